package com.braroria.mingtie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.braroria.mingtie.R;
import com.braroria.mingtie.ui.AddNewProcessActivity;
import com.braroria.mingtie.ui.DoubleTimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Backs an editable list of rows, each with a description in describeStr and a time range in
 * timeStr at the same index. Both lists are added to and removed from together, so they stay the
 * same length.
 */
public class MyPrecessAdapter extends BaseAdapter {
    public ArrayList<String> describeStr;
    // 填充数据的list
    public ArrayList<String> timeStr;
    boolean deleteclose;
    boolean editboolean;
    boolean timeclose;
    boolean skipNextSave = false;
    int focusedPosition;
    String lasttext = "";
    String lasttime = "";
    boolean close = false;
    private LayoutInflater inflater;

    // 上下文
    private Context context;
    private int hourOfDay;
    private int minute;

    public MyPrecessAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        // The time picker opens at the hour and minute when the adapter was built, not when the
        // row is clicked.
        Calendar calendar = Calendar.getInstance();
        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        describeStr = new ArrayList<String>();
        timeStr = new ArrayList<String>();


        // Runs once, so the list starts with one empty row.
        for (int i = 0; i < 1; i++) {
            describeStr.add("");
            timeStr.add("");
        }
    }

    @Override
    public int getCount() {
        return describeStr.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.add_time_item, null);
        }
        final TextView time_clock = (TextView) convertView.findViewById(R.id.time_clock);
        final EditText describe = (EditText) convertView.findViewById(R.id.describe);
        describe.setText(describeStr.get(position));
        time_clock.setText(timeStr.get(position));
        TextView del = (TextView) convertView.findViewById(R.id.del);
        if (close == true) {
            describe.setFocusable(true);
        }


        // Every focus change saves the field's text into describeStr. If the row index equals the
        // list size, the text goes into the last entry instead.
        describe.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusedPosition = position;
                if (describeStr.size() > 0) {
                    ((AddNewProcessActivity) context).editboolean=true;
                    if (position < describeStr.size()) {
                        lasttext = describe.getText().toString();
                        // skipNextSave is set when the focused row was just deleted. It skips one
                        // write-back of that row's text and is cleared right after.
                        if (!skipNextSave) {
                            describeStr.set(position, describe.getText().toString());
                        }
                    } else if (position == describeStr.size()) {
                        lasttext = describe.getText().toString();
                        if (!skipNextSave) {
                            describeStr.set(position - 1, describe.getText().toString());
                        }
                    }
                }
                skipNextSave = false;


                // After closeEditText, the first focus change clears close and calls onokbtn once.
                if (close == true) {
                    close = false;
                    ((AddNewProcessActivity) context).onokbtn();
                }

            }


        });

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // focusedPosition holds the last row whose field changed focus.
                if (focusedPosition == position) {
                    skipNextSave = true;
                }
                // The list takes the focus before the rows shift, so a focused field saves its
                // text into its own row and not into the one that takes its index.
                parent.requestFocus();
                describeStr.remove(position);
                timeStr.remove(position);
                notifyDataSetChanged();
            }
        });

        time_clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DoubleTimePickerDialog dialog = new DoubleTimePickerDialog(
                        context, 0, new DoubleTimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker startPicker, int startHour, int startMinute, TimePicker endPicker, int endHour, int endMinute) {
                        // Formats the range as HH:MM-HH:MM. For example, 9, 5, 17 and 30 give
                        // "09:05-17:30".
                        lasttime = twoDigits(startHour) + ":" + twoDigits(startMinute) + "-" + twoDigits(endHour) + ":" + twoDigits(endMinute);
                        time_clock.setText(lasttime);
                        if (timeStr.size() > 0) {
                            if (position < timeStr.size()) {
                                timeStr.set(position, lasttime);
                            } else if (position == timeStr.size()) {
                                timeStr.set(position - 1, lasttime);
                            }
                        }
                    }

                    @NonNull
                    private String twoDigits(int value) {
                        String text = "" + value;
                        // Adds a leading zero to values below 10, so 7 becomes "07".
                        if (value < 10) {
                            text = "0" + value;
                        }
                        return text;
                    }
                }, hourOfDay, minute, true);
                dialog.show();
            }
        });


        return convertView;
    }

    /**
     * Sets close and redraws, so every row is bound again with close on.
     */
    public void closeEdittext() {
        close = true;
        this.notifyDataSetChanged();
    }

}
