/*
 * Lets the user set an age by picking a birth date, then returns the age to the caller. The date
 * picker callback computes whole years between the picked date and today, which were captured in
 * onCreate, and stores them in age_num. The OK button sends age_num under "edittext" with result
 * code 111, or -1 if it is negative.
 */
package com.braroria.mingtie.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;

import java.util.Calendar;

public class AgesActivity extends BaseFragmentActivity implements View.OnClickListener {
    ImageView back;
    TextView title;
    LinearLayout titlelayout;
    TextView okbtn;
    RelativeLayout TitleLayout;
    TextView age;
    RelativeLayout chooseage;
    /**
     * Today's date, captured once in onCreate; it is both the reference for the age calculation
     * and the picker's initial date.
     */
    private int yearNow, monthNow, dayOfMonthNow;
    /**
     * Display text supplied by the caller, shown until a birth date is picked.
     */
    String text;
    /**
     * Defaults to 0, so pressing OK without picking a date returns 0.
     */
    int age_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            if (HeadItem.getInstance().getUserId() == null) {
                Intent intent = new Intent().setClass(this, SplashActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_ages);
        initView();
        Calendar now = Calendar.getInstance();
        yearNow = now.get(Calendar.YEAR);
        monthNow = now.get(Calendar.MONTH);
        dayOfMonthNow = now.get(Calendar.DAY_OF_MONTH);
        text = getIntent().getStringExtra("text");
        age.setText(text);

    }

    @Override
    public void handleSuccessResponse(String type, BaseResponseEntity baseResponseEntity) {

    }


    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        titlelayout = (LinearLayout) findViewById(R.id.title_layout);
        okbtn = (TextView) findViewById(R.id.ok_btn);
        TitleLayout = (RelativeLayout) findViewById(R.id.TitleLayout);
        age = (TextView) findViewById(R.id.age);
        chooseage = (RelativeLayout) findViewById(R.id.choose_age);
        back.setOnClickListener(this);
        okbtn.setOnClickListener(this);
        chooseage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.ok_btn:
                Intent intent = new Intent();
                // A negative age_num, left by a birth date after today, is reported as -1.
                if (age_num >= 0) {
                    intent.putExtra("edittext", age_num);
                } else {
                    intent.putExtra("edittext", -1);
                }
                setResult(111, intent);
                finish();
                break;
            case R.id.choose_age:
                DatePickerDialog birthdayPicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int yearBirth, int monthBirth, int dayOfMonthBirth) {
                        // Starts from the year difference and subtracts one if this year's
                        // birthday has not yet come. Example: today is month index 5, day 10, and
                        // birth is 30 years earlier at month 5, day 20; the months are equal and
                        // 10 < 20, so the age is 29. Both months are zero-based, so the comparison
                        // holds.
                        age_num = yearNow - yearBirth;
                        if (monthNow <= monthBirth) {
                            if (monthNow == monthBirth) {
                                // monthNow==monthBirth
                                if (dayOfMonthNow < dayOfMonthBirth) {
                                    age_num--;
                                }
                            } else {
                                // monthNow<monthBirth
                                age_num--;
                            }
                        }
                        // A future birth date gives a negative age. Only a toast is shown and the
                        // label is unchanged, but age_num keeps the negative value.
                        if (age_num >= 0) {
                            age.setText(age_num + "岁");
                        } else {
                            Toast.makeText(AgesActivity.this, "请重新设置", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, yearNow, monthNow, dayOfMonthNow);
                birthdayPicker.show();
                break;

        }
    }


}
