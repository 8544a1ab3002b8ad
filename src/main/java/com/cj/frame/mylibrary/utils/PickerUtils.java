/*
 * Builds and shows bottom pickers from the bigkoo pickerview library, attached to the content view
 * of the Activity passed in. Each time-picker init method builds a new TimePickerView into the one
 * shared pvTime field, so the last init call decides what showTimerPickerView opens, and the
 * chosen date goes straight to the OnTimeSelectListener given to that init. initPickerView builds
 * a one-column list picker into pvOptions, whose selection goes through notifySelect to the
 * listener set by setOnSelectListener. An init method must run before the matching show method,
 * and the Context must be an Activity because every builder casts it to one.
 */
package com.cj.frame.mylibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.List;

public class PickerUtils {
    /**
     * Used as the builder context and, cast to Activity, to find the android.R.id.content view the
     * pickers attach to.
     */
    private Context mContext;

    /**
     * Holds only the picker from the latest time init call; each init replaces it.
     */
    private TimePickerView pvTime;
    private OptionsPickerView pvOptions;

    /**
     * Optional; while it is null, list selections are dropped.
     */
    private OnOptionsSelectListener listener;

    public PickerUtils(Context context) {
        this.mContext = context;
    }

    /**
     * 带选中值
     */
    private void notifySelect(List option1Items,int option1, int option2, int option3, View v){
        // Reports only the first-column index and the list item at that index, cast to String; the
        // other indices and the view are not passed on. With a list of "A", "B", "C" and the
        // middle row picked, the listener gets (1, "B").
        if(listener!=null){
            listener.onSelect(option1,(String)option1Items.get(option1));
        }
    }

    /**
     * 生日专用选择时间
     */
    public void initBirsthdayPickerView(String mTitle,OnTimeSelectListener listener){
        // Only selectedDate is passed to the builder, so the picker opens at the moment of this
        // call.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The six flags line up with the six unit labels passed to setLabel(...), so this shows
        // only the year, month and day columns.
        pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(mContext, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确认")
                .setContentTextSize(18)
                .setTitleSize(20)
                .setContentTextSize(20)
                .setTitleText(mTitle)
                .setOutSideCancelable(true)
                .isCyclic(false)//设置“年”“月”“日”的时间是否为无限循环
                .setTitleColor(0xFF000000)
                .setSubmitColor(Color.parseColor("#2A7FF6"))
                .setCancelColor(Color.parseColor("#2A7FF6"))
                .setDate(selectedDate)
                .setLabel("年", "月", "日", "时","分","秒")
                .isCenterLabel(false)
                .isDialog(false)
                .setDecorView((ViewGroup) ((Activity)mContext).getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
    }

    /**
     * 日历筛选专用选择时间
     */
    public void initCalendarViewPickerView(String mTitle,OnTimeSelectListener listener){
        // Same year-month-day layout as the birthday picker but without setDate, so the opening
        // position is left to the library's default.
        pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(mContext, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确认")
                .setContentTextSize(18)
                .setTitleSize(20)
                .setContentTextSize(20)
                .setTitleText(mTitle)
                .setOutSideCancelable(true)
                .isCyclic(false)//设置“年”“月”“日”的时间是否为无限循环
                .setTitleColor(0xFF000000)
                .setSubmitColor(Color.parseColor("#2A7FF6"))
                .setCancelColor(Color.parseColor("#2A7FF6"))
                .setLabel("年", "月", "日", "时","分","秒")
                .isCenterLabel(false)
                .isDialog(false)
                .setDecorView((ViewGroup) ((Activity)mContext).getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
    }

    /**
     * 停车时间筛选专用选择时间
     */
    public void initSMPickerView(String mTitle,OnTimeSelectListener listener){
        // Only the hour and minute columns are enabled, so no year, month or day column is shown.
        pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(mContext, listener)
                .setType(new boolean[]{false, false, false, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确认")
                .setContentTextSize(18)
                .setTitleSize(20)
                .setContentTextSize(20)
                .setTitleText(mTitle)
                .setOutSideCancelable(true)
                .isCyclic(false)//设置“年”“月”“日”的时间是否为无限循环
                .setTitleColor(0xFF000000)
                .setSubmitColor(Color.parseColor("#2A7FF6"))
                .setCancelColor(Color.parseColor("#2A7FF6"))
                .setLabel("年", "月", "日", "时","分","秒")
                .isCenterLabel(false)
                .isDialog(false)
                .setDecorView((ViewGroup) ((Activity)mContext).getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
    }

    /**
     * 开始时间
     */
    public void initStartPickerView(String mTitle,Calendar selectedDate, OnTimeSelectListener listener){
        Calendar startDate = Calendar.getInstance();
        // The range starts on the 1st of the month six months back. Calendar is lenient by
        // default, so a negative month rolls into the previous year: in March (MONTH 2) this sets
        // month -4, which becomes September of the year before. Hour, minute and second keep the
        // current time of day, because set(year, month, date) changes only those three fields.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH)-6, 1);  //设置起始时间是近6个月
        // The range ends at the moment of this call.
        Calendar endDate = Calendar.getInstance();

        // Shows year through minute and opens on the caller's selectedDate rather than now, inside
        // the six-month window computed above.
        pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(mContext, listener)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确认")
                .setContentTextSize(18)
                .setTitleSize(20)
                .setContentTextSize(20)
                .setTitleText(mTitle)
                .setOutSideCancelable(true)
                .isCyclic(false)//设置“年”“月”“日”的时间是否为无限循环
                .setTitleColor(0xFF000000)
                .setSubmitColor(Color.parseColor("#2A7FF6"))
                .setCancelColor(Color.parseColor("#2A7FF6"))
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLabel("年", "月", "日", "时","分","秒")
                .isCenterLabel(false)
                .isDialog(false)
                .setDecorView((ViewGroup) ((Activity)mContext).getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
    }

    /**
     * 结束时间
     */
    public void initEndPickerView(String mTitle,OnTimeSelectListener listener){
        // Unlike initStartPickerView, the first selection is always the current moment, which is
        // also the range end.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH)-6, 1);  //设置起始时间是近6个月
        Calendar endDate = Calendar.getInstance();

        pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(mContext, listener)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确认")
                .setContentTextSize(18)
                .setTitleSize(20)
                .setContentTextSize(20)
                .setTitleText(mTitle)
                .setOutSideCancelable(true)
                .isCyclic(false)//设置“年”“月”“日”的时间是否为无限循环
                .setTitleColor(0xFF000000)
                .setSubmitColor(Color.parseColor("#2A7FF6"))
                .setCancelColor(Color.parseColor("#2A7FF6"))
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLabel("年", "月", "日", "时","分","秒")
                .isCenterLabel(false)
                .isDialog(false)
                .setDecorView((ViewGroup) ((Activity)mContext).getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
    }

    /**
     * 选择时间
     */
    public void initTimePickerView(String mTitle,OnTimeSelectListener listener){
        // Year through minute with neither setDate nor setRangDate, so no range limit is set here.
        pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(mContext, listener)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确认")
                .setContentTextSize(18)
                .setTitleSize(20)
                .setContentTextSize(20)
                .setTitleText(mTitle)
                .setOutSideCancelable(true)
                .isCyclic(false)//设置“年”“月”“日”的时间是否为无限循环
                .setTitleColor(0xFF000000)
                .setSubmitColor(Color.parseColor("#2A7FF6"))
                .setCancelColor(Color.parseColor("#2A7FF6"))
                .setLabel("年", "月", "日", "时","分","秒")
                .isCenterLabel(false)
                .isDialog(false)
                .setDecorView((ViewGroup) ((Activity)mContext).getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
    }



    /**
     * The callback is built in a lambda that closes over this list. The same list is then handed
     * to setPicker(...), so an index from the callback points into the list that was displayed.
     */
    public void initPickerView(String mTitle, List<String> list) {
        // Unlike the time pickers, no cancel or submit text is set, so those buttons keep the
        // library defaults; setOutSideColor(0) makes the area outside the picker fully
        // transparent.
        pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
            notifySelect(list,options1,option2,options3,v);
        })
                .setTitleText(mTitle)
                .setDividerColor(0xFF000000)
                .setTextColorCenter(0xFF000000)
                .setSubmitColor(Color.parseColor("#2A7FF6"))
                .setCancelColor(Color.parseColor("#2A7FF6"))
                .setContentTextSize(20)
                .setOutSideColor(0)
                .setDecorView((ViewGroup) ((Activity)mContext).getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // A single list gives a single column, whose rows are the list's items in order.
        pvOptions.setPicker(list);
    }


    /**
     * Receives the index and text of the row chosen in initPickerView's picker.
     */
    public interface OnOptionsSelectListener {
        void onSelect(int position,String value);
    }



    /**
     * 选择时间弹框
     */
    public void showTimerPickerView() {
        // Throws NullPointerException if no time-picker init method has been called yet.
        pvTime.show();
    }

    //选择弹框
    public void showPickerView() {
        // Likewise needs initPickerView to have run first.
        pvOptions.show();
    }

    /**
     * 设置选择器监听
     */
    public void setOnSelectListener(OnOptionsSelectListener listener){
        // May be set before or after initPickerView, because notifySelect reads the field at
        // selection time.
        this.listener = listener;
    }


}
