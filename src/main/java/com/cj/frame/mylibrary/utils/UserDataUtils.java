/*
 * Reads the saved user location from the SPUtils store under fixed keys and returns a fallback
 * when nothing is stored: placeholder text for the address, an empty string for the time and 0 for
 * the coordinates.
 */
package com.cj.frame.mylibrary.utils;

import android.text.TextUtils;

import com.cj.frame.mylibrary.utils.sp.SPUtils;

public class UserDataUtils {

    /**
     * 获取用户定位地址
     */
    public static String getUserLocAddress(){
        String pasStr = SPUtils.getInstance().get("user_loc_address","");
        if(TextUtils.isEmpty(pasStr)){
            return "未定位成功...";
        }
        return pasStr;
    }

    /**
     * 获取定位时间
     */
    public static String getUserLocTime(){
        String pasStr = SPUtils.getInstance().get("user_loc_time","");
        if(TextUtils.isEmpty(pasStr)){
            return "";
        }
        return pasStr;
    }

    /**
     * 获取定位经度
     */
    public static double getUserLocLon(){
        // The cast requires the stored value to be a Double; 0d is the default when nothing is
        // stored.
        Object pasStr = SPUtils.getInstance().get("user_loc_lon",0d);
        return (double) pasStr;
    }

    /**
     * 获取定位纬度
     */
    public static double getUserLocLat(){
        Object pasStr = SPUtils.getInstance().get("user_loc_lat",0d);
        return (double) pasStr;
    }
}
