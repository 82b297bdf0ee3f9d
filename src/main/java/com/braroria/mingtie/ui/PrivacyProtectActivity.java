/*
 * Lets the user pick one of three privacy levels and returns the choice to the caller. The current
 * choice arrives either as an index in the "flag" extra or as a name in "procacyset", which is
 * mapped to its index in attrs, and click shows the checkmark for that index. Tapping a row stores
 * the new index, marks it, and onselected finishes with result code 111, carrying both the index
 * and its name.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.view.Title;

public class PrivacyProtectActivity extends BaseFragmentActivity implements View.OnClickListener {

    ImageView select1, select2, select3;
    Title title;
    RelativeLayout firstlayout, secondlayout, thirdlayout;
    String flag = "";

    /**
     * The order matters: flags "0", "1" and "2" map to these names through
     * attrs[Integer.parseInt(flag)].
     */
    String[] attrs = new String[]{"visible", "change", "invisible"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();

        } else {

            setContentView(R.layout.activity_privacy_protect);
            initView();
            title.setTitle("隐私保护");

            // A "flag" extra takes priority, and the name is looked up only when it is absent; for
            // example, "change" gives flag "1". An unknown or missing name leaves flag null, so no
            // checkmark is shown.
            flag = getIntent().getStringExtra("flag");
            if (flag == null) {
                String procacyset = getIntent().getStringExtra("procacyset");
                for (int i = 0; i < attrs.length; i++) {
                    if (attrs[i].equals(procacyset)) {
                        flag = i + "";
                        break;
                    }
                }
            }
            if (flag != null && !flag.equals("")) {
                click(flag);
            }
        }
    }

    /**
     * This screen sends no requests, so there is nothing to handle.
     */
    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.first_layout:
                flag = "0";
                click(flag);
                onselected();
                break;
            case R.id.second_layout:
                flag = "1";
                click(flag);
                onselected();
                break;
            case R.id.third_layout:
                flag = "2";
                click(flag);
                onselected();
                break;
        }
    }

    /**
     * The result bundle holds "flag" as the index string and "selected" as its name; tapping the
     * third row, for example, returns "2" and "invisible".
     */
    private void onselected() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        bundle.putString("selected", attrs[Integer.parseInt(flag)]);
        intent.putExtras(bundle);
        setResult(111, intent);
        finish();
    }

    private void initView() {

        title = (Title) findViewById(R.id.title);
        select1 = (ImageView) findViewById(R.id.select1);
        firstlayout = (RelativeLayout) findViewById(R.id.first_layout);
        select2 = (ImageView) findViewById(R.id.select2);
        secondlayout = (RelativeLayout) findViewById(R.id.second_layout);
        select3 = (ImageView) findViewById(R.id.select3);
        thirdlayout = (RelativeLayout) findViewById(R.id.third_layout);

        firstlayout.setOnClickListener(this);
        secondlayout.setOnClickListener(this);
        thirdlayout.setOnClickListener(this);

    }

    /**
     * Exactly one of the three checkmarks is made visible for "0", "1" or "2"; any other value
     * leaves all three as they were.
     */
    private void click(String flag) {
        if (flag.equals("0")) {
            select1.setVisibility(View.VISIBLE);
            select2.setVisibility(View.GONE);
            select3.setVisibility(View.GONE);
        } else if (flag.equals("1")) {
            select1.setVisibility(View.GONE);
            select2.setVisibility(View.VISIBLE);
            select3.setVisibility(View.GONE);
        } else if (flag.equals("2")) {
            select1.setVisibility(View.GONE);
            select2.setVisibility(View.GONE);
            select3.setVisibility(View.VISIBLE);
        }

    }
}
