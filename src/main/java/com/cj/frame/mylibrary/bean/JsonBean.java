package com.cj.frame.mylibrary.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of assets/region.json: {"id", "name", "cityList": [{"id", "name", "place": [{"id",
 * "name"}]}]}. The picker shows getPickerViewText.
 */
public class JsonBean implements IPickerViewData {
    private int id;
    private String name;
    private List<CityBean> cityList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * A city (with its districts in place) or a district.
     */
    public static class CityBean implements IPickerViewData {
        private int id;
        private String name;
        private List<CityBean> place;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CityBean> getPlace() {
            return place;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
