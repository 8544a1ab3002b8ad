// Stand-in for Android-PickerView 4.1.9 (com.bigkoo.pickerview.view.BasePickerView): a bottom panel over the
// decor view with cancel, title and confirm above a row of wheel columns (NumberPicker).
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final LinearLayout columns;
    private final FrameLayout rootView;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        rootView = new FrameLayout(options.context);
        rootView.setBackgroundColor(options.outSideColor);
        rootView.setOnClickListener(v -> {
            if (options.cancelable) dismiss();
        });
        LinearLayout panel = new LinearLayout(options.context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(options.context);
        bar.addView(text(options.textContentCancel, options.textColorCancel, options.textSizeContent, v -> dismiss()));
        TextView title = text(options.textContentTitle, options.textColorTitle, options.textSizeTitle, null);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(text(options.textContentConfirm, options.textColorConfirm, options.textSizeContent, v -> {
            onSubmit(v);
            dismiss();
        }));
        panel.addView(bar);
        columns = new LinearLayout(options.context);
        panel.addView(columns);
        rootView.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView text(String text, int color, int sizeSp, View.OnClickListener listener) {
        TextView view = new TextView(mPickerOptions.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        int padding = (int) (12 * mPickerOptions.context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        if (listener != null) view.setOnClickListener(listener);
        return view;
    }

    /**
     * Adds a wheel column; hidden columns keep their place out of view.
     */
    protected NumberPicker addColumn() {
        // The library draws its own WheelView columns; this stub uses the platform NumberPicker.
        NumberPicker picker = new NumberPicker(mPickerOptions.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // the wheel draws the chosen item itself; its text field is not used
        picker.getChildAt(0).setVisibility(View.INVISIBLE);
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Puts the items into a column and selects one (clamped to the items).
     */
    protected void setItems(NumberPicker picker, String[] items, int selected) {
        if (items.length == 0) items = new String[]{""};
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(items.length - 1);
        picker.setDisplayedValues(items);
        picker.setValue(Math.max(0, Math.min(selected, items.length - 1)));
        picker.setWrapSelectorWheel(mPickerOptions.cyclic);
    }

    protected abstract void onSubmit(View v);

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    /**
     * Adds the panel at once, without the slide-in animation the library plays.
     */
    public void show() {
        if (isShowing()) return;
        ViewGroup parent = mPickerOptions.decorView;
        if (parent == null) {
            parent = (ViewGroup) ((Activity) mPickerOptions.context).getWindow().getDecorView();
        }
        parent.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes the panel at once, while the library first plays a slide-out animation and removes
     * the view when it ends.
     */
    public void dismiss() {
        if (isShowing()) ((ViewGroup) rootView.getParent()).removeView(rootView);
    }
}
