/*
 * Rounds an image view's corners by clipping the canvas around the whole draw pass, so the
 * background and the image are cut by one outline.
 */
package com.cj.frame.mylibrary.view.roundedImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView with rounded corners (5dp): the view, background included, is clipped to a
 * rounded rectangle.
 */
public class RoundedImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Radius in pixels is 5dp times the screen density, for example 5 × 3.0 = 15px, computed
        // once per view.
        radius = 5 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        // Rebuilt from the current width and height on each draw, so the outline follows a resize;
        // reset drops the previous rectangle first.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving before the clip and restoring after keeps the clip from staying on the canvas for
        // whatever draws next.
        canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restore();
    }
}
