/*
 * Wraps a title-less Dialog that holds two NumberPickers, rather than extending Dialog. The
 * constructor builds the year and month label arrays and sets up each picker to index into its
 * array, so a picker's value is an array index, not a year or month. On confirm the dialog closes
 * and the listener gets the labels at those indices. Callers chain setOnTimePickerSelectListener
 * and then call show().
 */
package com.bridenia.petty.pettyloan.customview.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import com.bridenia.petty.pettyloan.R;

import java.util.Calendar;

/**
 * Year/month picker for a credit card's validity date: years from this year to ten years on,
 * months 01..12. 确定 reports both as strings, e.g. ("2031", "08").
 */
public class TimePicker {

    /**
     * Eleven entries: this year plus the next ten.
     */
    private static final int YEARS = 11;

    private Dialog dialog;
    private NumberPicker npYear;
    private NumberPicker npMonth;
    private String[] years = new String[YEARS];
    private String[] months = new String[12];
    private OnTimePickerSelectListener onTimePickerSelectListener;

    /**
     * container is the screen the picker is opened over; the dialog needs only the context.
     */
    public TimePicker(Context context, View container) {
        // Read once at construction, so a picker kept across New Year still starts at the old
        // year.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < YEARS; i++) {
            years[i] = String.valueOf(thisYear + i);
        }
        for (int i = 0; i < 12; i++) {
            // %02d pads to two digits, e.g. i = 0 gives "01" and i = 11 gives "12".
            months[i] = String.format("%02d", i + 1);
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_time_picker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        npYear = (NumberPicker) dialog.findViewById(R.id.npYear);
        npMonth = (NumberPicker) dialog.findViewById(R.id.npMonth);
        initPicker(npYear, years);
        initPicker(npMonth, months);

        dialog.findViewById(R.id.tvTimeCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tvTimeConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback; the pickers still hold their values after
                // dismiss.
                dialog.dismiss();
                if (onTimePickerSelectListener != null) {
                    // getValue lies in 0..length - 1 because of initPicker, so it always picks a
                    // real element, e.g. year index 3 gives the label thisYear + 3.
                    onTimePickerSelectListener.onTimePickerSelect(years[npYear.getValue()], months[npMonth.getValue()]);
                }
            }
        });
    }

    private void initPicker(NumberPicker picker, String[] values) {
        // Min 0 and max length - 1 make the value an index into values; setDisplayedValues needs
        // at least max - min + 1 entries, which values supplies exactly.
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Without wrapping, scrolling stops at the first and last entries.
        picker.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the picker's inner edit field from taking focus and
        // opening the keyboard, so values are chosen only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Returns this picker so it can be built in one chain.
     */
    public TimePicker setOnTimePickerSelectListener(OnTimePickerSelectListener onTimePickerSelectListener) {
        this.onTimePickerSelectListener = onTimePickerSelectListener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnTimePickerSelectListener {
        void onTimePickerSelect(String year, String month);
    }
}
