// Stand-in for Android-PickerView 4.1.9 (com.bigkoo.pickerview.view.TimePickerView): year, month, day, hour,
// minute and second columns as setType shows them; confirm reports the chosen date, kept within the range.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final int startYear;

    public TimePickerView(PickerOptions options) {
        super(options);
        startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        int[] from = {startYear, 1, 1, 0, 0, 0};
        // Months, days and times span their full range in every year here, and the start and end
        // dates are applied only on confirm, while the library narrows these columns in the first
        // and last year of the range.
        int[] to = {endYear, 12, 31, 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            wheels[i] = addColumn();
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            String[] items = new String[to[i] - from[i] + 1];
            for (int k = 0; k < items.length; k++) items[k] = (from[i] + k) + options.labels[i];
            int value = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            setItems(wheels[i], items, value - from[i]);
        }
        wheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> fitDays());
        wheels[1].setOnValueChangedListener((picker, oldVal, newVal) -> fitDays());
        fitDays();
    }

    /**
     * Limits the day column to the days of the chosen month.
     */
    private void fitDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(startYear + wheels[0].getValue(), wheels[1].getValue(), 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
    }

    @Override
    protected void onSubmit(View v) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(startYear + wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue() + 1,
                wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        if (mPickerOptions.startDate != null && date.before(mPickerOptions.startDate)) {
            date = (Calendar) mPickerOptions.startDate.clone();
        }
        if (mPickerOptions.endDate != null && date.after(mPickerOptions.endDate)) {
            date = (Calendar) mPickerOptions.endDate.clone();
        }
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(date.getTime(), v);
        }
    }
}
