package com.cj.frame.mylibrary.utils;

import android.widget.TextView;

import i.a.e1.b_2;
import i.a.l_2;
import i.a.s0.d.a_2;
import i.a.u0.c_2;

import java.util.concurrent.TimeUnit;

public class RxTimerUtil {

    /**
     * 录制时间
     */
    public static c_2 recordTime(TextView tv){
        // The tick value l is formatted as minutes and seconds and written to tv.
        return l_2.n3(1L, TimeUnit.SECONDS)
                .j6(b_2.d())
                .j4(a_2.c())
                .d6((l) -> {
                    tv.setText(DateUtils.getNumberTime(String.valueOf(l),DateUtils.FormatType.mmss));
                });
    }


    /**
     * 倒计时时间
     */
    public c_2 countDownTime(final int time, final TextView tv, final OnCountDownTimeListening listener) {
        // The text shows time - l. Ticks 0 through time (time + 1 values) run the display from the
        // full time down to zero. For time = 3 it shows 3, 2, 1, 0.
        return l_2.p3(0L, time + 1, 0L, 1L, TimeUnit.SECONDS)
                .j6(b_2.d())
                .j4(a_2.c())
                .b2(l -> tv.setText(
                        DateUtils.getCountDownTime(String.valueOf(time - l),"HH:mm:ss")))
                .V1(() -> {
                    tv.setText("重新倒计时");
                    // listener must not be null; it is called with no check.
                    listener.onEnd();
                }).c6();
    }

    /**
     * 倒计时时间
     */
    public c_2 countDownTime(final int time,final OnCountDownTimeListening listener) {
        return l_2.p3(0L, time + 1, 0L, 1L, TimeUnit.SECONDS)
                .j6(b_2.d())
                .j4(a_2.c())
                .b2(l -> {
                    String countDownTime = DateUtils.getCountDownTime(String.valueOf(time - l),"HH:mm:ss");
                    // This relies on the formatted string having at least three colon-separated
                    // parts. Otherwise index 1 or 2 is out of bounds.
                    listener.onNext(countDownTime.split(":")[0],countDownTime.split(":")[1],countDownTime.split(":")[2]);
                })
                .V1(() -> {
                    listener.onEnd();
                }).c6();
    }

    public interface OnCountDownTimeListening {

        void onNext(String time,String time1,String time2);

        void onEnd();

    }

}
