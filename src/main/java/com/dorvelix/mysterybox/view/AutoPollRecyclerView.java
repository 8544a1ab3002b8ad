/*
 * RecyclerView that scrolls itself sideways by a fixed step every two seconds once start is
 * called, and pauses while touched. start posts AutoPollRunnable, which scrolls and reposts itself
 * as long as both flags stay set.
 */
package com.dorvelix.mysterybox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.frame.mylibrary.utils.DensityUtils;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {
    private boolean isPolling;
    private boolean wasPolling;
    private static final long POLL_INTERVAL_MS = 2000;
    public int scrollDistance = DensityUtils.dp2px(82.0F);
    public AutoPollRunnable pollRunnable = new AutoPollRunnable(this);

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds the view weakly so that a pending post does not keep a detached view alive.
     */
    public static class AutoPollRunnable implements Runnable {
        private final WeakReference<AutoPollRecyclerView> viewRef;

        public AutoPollRunnable(AutoPollRecyclerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            AutoPollRecyclerView view = viewRef.get();
            if (view != null && view.isPolling && view.wasPolling) {
                // Scrolls 82 dp, converted to pixels, horizontally at constant speed.
                view.smoothScrollBy(view.scrollDistance, 0, new LinearInterpolator());
                view.postDelayed(view.pollRunnable, POLL_INTERVAL_MS);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isPolling) {
                    stop();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // wasPolling is never cleared, so once started the view resumes on every lift,
                // even after stop.
                if (wasPolling) {
                    start();
                }
                break;
        }

        return super.onTouchEvent(e);
    }

    public void start() {
        // Guards against posting a second runnable, which would double the scroll rate.
        if (isPolling) return;
        wasPolling = true;
        isPolling = true;
        postDelayed(pollRunnable, POLL_INTERVAL_MS);
    }

    public void stop() {
        isPolling = false;
        // Removing the pending post stops the loop at once; the check in run alone would only end
        // it on the next tick.
        removeCallbacks(pollRunnable);
    }
}
