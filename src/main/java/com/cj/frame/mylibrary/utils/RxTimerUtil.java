/*
 * Drives a TextView or a callback from RxJava timers that tick once a second on the io scheduler
 * and deliver each tick on the Android main thread. Every method returns the Disposable, which the
 * caller must dispose to stop the timer early.
 */
package com.cj.frame.mylibrary.utils;

import android.widget.TextView;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RxTimerUtil {

    /**
     * 录制时间
     */
    public static Disposable recordTime(TextView tv){
        // interval emits 0, 1, 2 and so on, with the first value after one second, and keeps going
        // until disposed.
        return Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((l) -> {
                    tv.setText(DateUtils.getNumberTime(String.valueOf(l),DateUtils.FormatType.mmss));
                });
    }


    /**
     * 倒计时时间
     */
    public Disposable countDownTime(final int time, final TextView tv, final OnCountDownTimeListening listener) {
        // intervalRange(0, time + 1, 0, 1s) emits 0 through time, starting at once and then once a
        // second, so time - l counts down to 0: with time 3 the view shows 3, 2, 1, 0 and then the
        // stream completes.
        return Observable.intervalRange(0L, time + 1, 0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(l -> tv.setText(
                        DateUtils.getCountDownTime(String.valueOf(time - l),"HH:mm:ss")))
                .doOnComplete(() -> {
                    tv.setText("重新倒计时");
                    listener.onEnd();
                }).subscribe();
    }

    /**
     * 倒计时时间
     */
    public Disposable countDownTime(final int time,final OnCountDownTimeListening listener) {
        return Observable.intervalRange(0L, time + 1, 0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(l -> {
                    String countDownTime = DateUtils.getCountDownTime(String.valueOf(time - l),"HH:mm:ss");
                    // Relies on getCountDownTime returning three colon-separated fields for hours,
                    // minutes and seconds.
                    listener.onNext(countDownTime.split(":")[0],countDownTime.split(":")[1],countDownTime.split(":")[2]);
                })
                .doOnComplete(() -> {
                    listener.onEnd();
                }).subscribe();
    }

    public interface OnCountDownTimeListening {

        void onNext(String hours,String minutes,String seconds);

        void onEnd();

    }

}
