/*
 * Loads a province-city-district tree from a JSON string and shows it as a cascading picker that
 * writes the chosen address into a TextView. startAnalysisData posts a message to mHandler, which
 * starts one background thread to parse the JSON and build three parallel nested lists; that
 * thread posts a success message, and the handler marks the data loaded and opens the picker if
 * setShow(true) was called. A selection updates the stored indices, notifies whichever listener
 * the constructor received and rewrites the TextView. The dash-separated text becomes
 * mAddressAttr, which the next parse uses to preselect rows. The object must be created on a
 * thread with a Looper, since mHandler binds to it.
 */
package com.cj.frame.mylibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.cj.frame.mylibrary.bean.JsonBean;
import com.google.gson.Gson;

import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;

import org.json.JSONArray;

public class SelectAddressUtils {

    /**
     * Receives the ids of the three chosen levels.
     */
    public interface OnOptionsSelectIdListener {
        void onSelectId(int provinceId,int cityId,int placeId);
    }

    private OnOptionsSelectIdListener listener;

    /**
     * Receives the names of the three chosen levels.
     */
    public interface OnOptionsSelectStringListener {
        void onSelectId(String province,String city,String place);
    }

    private OnOptionsSelectStringListener mPlacelistener;



    private TextView mAddressView;

    private Context mContext;

    /**
     * The three lists are parallel: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(c) holds the districts of city c in province i.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean>>> options3Items = new ArrayList<>();

    /**
     * Row indices the picker opens on, filled from mAddressAttr during parsing and from each
     * selection.
     */
    private int options1Index = 0;
    private int options2Index = 0;
    private int options3Index = 0;


    /**
     * Set once and never cleared, so only the first MSG_LOAD_DATA starts a parse.
     */
    private Thread thread;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * isLoaded turns true on MSG_LOAD_SUCCESS; isShow decides whether that success opens the
     * picker at once.
     */
    private boolean isLoaded = false;
    private boolean isShow = false;

    private String title = "城市选择";
    /**
     * Also controls how much of the address setmAddressAttr leaves in the TextView.
     */
    private int type = 3;

    /**
     * Parts of the last address written by setmAddressAttr, split on "-": three parts for
     * province-city-district, two when the city level was left out.
     */
    private String[] mAddressAttr;

    public SelectAddressUtils(Context context, TextView mAddressView,OnOptionsSelectStringListener listener) {
        this.mContext = context;
        this.mAddressView = mAddressView;
        this.mPlacelistener = listener;
    }


    public SelectAddressUtils(Context context, TextView mAddressView) {
        this.mContext = context;
        this.mAddressView = mAddressView;
    }

    public SelectAddressUtils(Context context, TextView mAddressView,OnOptionsSelectIdListener listener) {
        this.mContext = context;
        this.mAddressView = mAddressView;
        this.listener = listener;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only MSG_LOAD_DATA carries the JSON string; for the other messages obj is null.
            String jsonData = (String) msg.obj;
            switch (msg.what) {
                case MSG_LOAD_DATA:

                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs off the handler thread. The lists it fills are read by
                                // showPickerView only after MSG_LOAD_SUCCESS comes back to the
                                // handler.
                                initJsonData(jsonData);
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    // Lets a caller ask for the picker before loading finishes: setShow(true) and
                    // then startAnalysisData opens it as soon as parsing succeeds.
                    if (isShow) {
                        showPickerView();
                    }
                    break;

                case MSG_LOAD_FAILED:
                    isLoaded = false;
                    break;
            }
        }
    };

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void startAnalysisData(String jsonData) {
        // Drops pending messages so that only this request's data is queued; this happens only
        // when the handler runs on the main looper.
        if (mHandler != null && mHandler.getLooper() == Looper.getMainLooper()) {
            mHandler.removeCallbacksAndMessages(null);
        }
        Message message = new Message();
        message.what = MSG_LOAD_DATA;
        message.obj = jsonData;
        mHandler.sendMessage(message);
    }

    //显示级数类型：1 省，2 省市，其他 省市区
    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private void initJsonData(String jsonData) {

        ArrayList<JsonBean> jsonBean = parseData(jsonData);//用Gson 转成实体
        // On a parse failure parseData has already posted MSG_LOAD_FAILED, so no success message
        // follows and the lists keep their previous contents.
        if (jsonBean == null) return;

        options1Items = jsonBean;

        boolean isOption2True = true;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份

            ArrayList<JsonBean.CityBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<JsonBean.CityBean>> place = new ArrayList<>();//该省所有城市的地区列表

            String oldProvince = jsonBean.get(i).getName();

            // Picks the province row that matches the first stored address part, when at least two
            // parts are stored.
            if (mAddressAttr != null && mAddressAttr.length >= 2 && jsonBean.get(i).getName().equals(mAddressAttr[0])) {
                options1Index = i;
            }

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                JsonBean.CityBean city = new JsonBean.CityBean();
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                int cityId = jsonBean.get(i).getCityList().get(c).getId();
                city.setName(cityName);
                city.setId(cityId);
                cityList.add(city);

                // With three parts the city row is found by name. With two parts the city was left
                // out of the text, so the row is chosen by whether the stored district contains 县
                // (row 1) or not (row 0), once per matching province.
                if (mAddressAttr != null) {
                    switch (mAddressAttr.length) {
                        case 3:
                            if (oldProvince.equals(mAddressAttr[0]) && cityName.equals(mAddressAttr[1])) {
                                options2Index = c;
                            }
                            break;
                        case 2:
                            if (oldProvince.equals(mAddressAttr[0]) && isOption2True) {
                                if (mAddressAttr[1].contains("县")) {
                                    options2Index = 1;
                                } else {
                                    options2Index = 0;
                                }
                                isOption2True = false;
                            }
                            break;
                    }
                }

                ArrayList<JsonBean.CityBean> placeList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getPlace() == null || jsonBean.get(i).getCityList().get(c).getPlace().size() == 0) {
                    placeList.add(new JsonBean.CityBean());
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getPlace().size(); d++) {//该城市对应地区所有数据
                        JsonBean.CityBean placeBean = new JsonBean.CityBean();
                        placeBean.setName(jsonBean.get(i).getCityList().get(c).getPlace().get(d).getName());
                        placeBean.setId(jsonBean.get(i).getCityList().get(c).getPlace().get(d).getId());
                        placeList.add(placeBean);

                        if (mAddressAttr != null) {
                            switch (mAddressAttr.length) {
                                case 3:
                                    if (oldProvince.equals(mAddressAttr[0]) && cityName.equals(mAddressAttr[1]) && placeBean.getName().equals(mAddressAttr[2])) {
                                        options3Index = d;
                                    }
                                    break;
                                case 2:
                                    // In the two-part form the stored second part is the district,
                                    // so it is compared with district names in every city of the
                                    // province, and a later match overwrites an earlier one.
                                    if (oldProvince.equals(mAddressAttr[0]) && placeBean.getName().equals(mAddressAttr[1])) {
                                        options3Index = d;
                                    }
                                    break;
                            }
                        }

                    }
                }
                place.add(placeList);//添加该省所有地区数据
            }
            options2Items.add(cityList);

            //添加地区数据
            options3Items.add(place);
        }
        // Posted only after all three lists are complete, so the picker never sees a partly built
        // tree.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            // Throws for text that is not a JSON array. optJSONObject returns null for an element
            // that is not an object, so toString throws too, and both cases land in the catch
            // below.
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // Each element is converted on its own. If an element fails, nothing is returned.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Sends the failure message; the caller gets null and loads nothing.
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
            return null;
        }
        return detail;
    }


    private void onOptionsSelected(int options1, int option2, int options3, View v) {

        // Storing the indices makes the next showPickerView open on this selection.
        options1Index = options1;
        options2Index = option2;
        options3Index = options3;

        //三个级别选中项的文字
        String province = options1Items.get(options1).getPickerViewText();
        // The same indices read all three lists even when fewer columns are shown, relying on
        // every city having at least one district entry.
        String city = options2Items.get(options1).get(option2).getPickerViewText();
        String district = options3Items.get(options1).get(option2).get(options3).getPickerViewText();


        // Each constructor sets at most one listener, so at most one of these calls runs.
        if(listener!=null){
            listener.onSelectId(options1Items.get(options1).getId(),
                    options2Items.get(options1).get(option2).getId(),
                    options3Items.get(options1).get(option2).get(options3).getId());
        }
        if(mPlacelistener!=null){
            mPlacelistener.onSelectId(options1Items.get(options1).getName(),
                    options2Items.get(options1).get(option2).getName(),
                    options3Items.get(options1).get(option2).get(options3).getName());
        }

        setmAddressAttr(province,city,district);

    }

    public void setmAddressAttr(String province,String city,String district) {
        boolean isDirectCity = false;
        // A city named 县 or one of the four listed municipalities is dropped from the text. For
        // province P, city C and district D the view shows P-C-D and mAddressAttr gets three
        // parts; for a municipality it shows P-D and two parts, the form initJsonData matches as
        // case 2.
        if(city.equals("县")||city.equals("北京市")||
                city.equals("天津市")||city.equals("重庆市")||city.equals("上海市")){
            isDirectCity = true;
        }
        if(isDirectCity){
            mAddressView.setText(province + "-" +
                    district);
        }else{
            mAddressView.setText(province + "-" +
                    city + "-" +
                    district);
        }
        // The split is taken before the type checks below shorten the text, so mAddressAttr keeps
        // the full path.
        mAddressAttr = mAddressView.getText().toString().split("-");

        if (type == 1) {
            mAddressView.setText(province);
        }
        if (type == 2) {
            if(isDirectCity){
                mAddressView.setText(province);
            }else{
                mAddressView.setText(province + "-" + city);
            }
        }
    }

    /**
     * Joins the parts without separators, does not update mAddressAttr and ignores type, so it has
     * no effect on preselection.
     */
    public void setmAddressAttr(String province,String city,String district,String place) {
        boolean isDirectCity = false;
        if(city.equals("县")||city.equals("北京市")||
                city.equals("天津市")||city.equals("重庆市")||city.equals("上海市")){
            isDirectCity = true;
        }
        if(isDirectCity){
            mAddressView.setText(province +
                    district + place);
        }else{
            mAddressView.setText(province +
                    city +
                    district + place);
        }
    }


    public void showPickerView() {// 弹出选择器

        // Builds a new picker on every call, opening on the stored indices; if called before
        // loading succeeds, the lists are still empty.
        OptionsPickerView pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
            onOptionsSelected(options1, option2, options3, v);
        }).setTitleText(title)
                        .setDividerColor(0xFF000000)
                        .setTextColorCenter(0xFF000000)//设置选中项的颜色
                        .setContentTextSize(20)
                        .setSelectOptions(options1Index,options2Index,options3Index).build();

        if (type == 1) {
            pickerView.setPicker(options1Items);
        } else if (type == 2) {
            pickerView.setPicker(options1Items,options2Items);
        } else {
            pickerView.setPicker(options1Items,options2Items,options3Items);
        }
        pickerView.show();//弹出选择器
    }
}
