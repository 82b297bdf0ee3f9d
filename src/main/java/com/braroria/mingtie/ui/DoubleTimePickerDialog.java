/*
 * A dialog with two time pickers for the start and the end of a range, both set to the same hour
 * and minute at first. The dialog is its own listener for the OK button. On a tap it reads both
 * pickers and passes their four values, with the pickers, to the callback given to the
 * constructor. Cancel just closes it.
 */
package com.braroria.mingtie.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.braroria.mingtie.R;

/**
 * Picks a time range: a start and an end TimePicker, both starting at the given time. OK hands
 * both times to the listener.
 */
public class DoubleTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /**
     * Called on OK with the start and end pickers and their hours and minutes.
     */
    public interface OnTimeSetListener {
        void onTimeSet(TimePicker startPicker, int startHour, int startMinute,
                       TimePicker endPicker, int endHour, int endMinute);
    }

    private final TimePicker startPicker;
    private final TimePicker endPicker;
    private final OnTimeSetListener callBack;

    public DoubleTimePickerDialog(Context context, int theme, OnTimeSetListener callBack,
                                  int hourOfDay, int minute, boolean is24HourView) {
        super(context, theme);
        this.callBack = callBack;
        setTitle("选择时间段");
        setButton(BUTTON_POSITIVE, "确定", this);
        // With a null listener, Cancel only dismisses the dialog and the callback is not called.
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.double_time_picker, null);
        setView(view);
        startPicker = (TimePicker) view.findViewById(R.id.startTimePicker);
        endPicker = (TimePicker) view.findViewById(R.id.endTimePicker);
        // Both pickers get the same clock mode and the same starting time.
        for (TimePicker picker : new TimePicker[]{startPicker, endPicker}) {
            picker.setIs24HourView(is24HourView);
            picker.setCurrentHour(hourOfDay);
            picker.setCurrentMinute(minute);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no callback, an OK tap only closes the dialog.
        if (callBack != null) {
            // Clearing focus takes in a value still being typed in a picker's field, so the
            // numbers read next are the ones on screen.
            startPicker.clearFocus();
            endPicker.clearFocus();
            // The two times are passed on as chosen: an end earlier than the start, such as 22:00
            // to 06:00, reaches the callback unchanged.
            callBack.onTimeSet(startPicker, startPicker.getCurrentHour(), startPicker.getCurrentMinute(),
                    endPicker, endPicker.getCurrentHour(), endPicker.getCurrentMinute());
        }
    }
}
