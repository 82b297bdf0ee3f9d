/*
 * Edits a long block of text and returns it to the calling activity. The text and title arrive in
 * the "text" and "titletext" extras, a counter shows the current length as "n/500", and OK sends
 * the content back as "edittext" with RESULT_OK before finishing. Back closes the screen without
 * setting a result.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;

public class LongEditTextActivity extends BaseFragmentActivity implements View.OnClickListener {

    ImageView back;
    TextView title;
    LinearLayout titlelayout;
    TextView okbtn;
    RelativeLayout TitleLayout;
    EditText editcontent;
    TextView limittex;
    /**
     * Replaced in onCreate by the "text" extra; it becomes null when the caller sends none.
     */
    String text = "";
    String titletext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null && HeadItem.getInstance().getUserId() == null){
            Intent intent = new Intent().setClass(this,SplashActivity.class);
            startActivity(intent);
            finish();
        }else{
            setContentView(R.layout.long_edittext);
            initView();
            // The extras are read after initView, so the text watcher is already attached when the
            // text is set.
            text = getIntent().getStringExtra("text");
            titletext = getIntent().getStringExtra("titletext");
            // Setting the text fires the watcher, so the counter shows the starting length right
            // away; a null extra leaves the field empty.
            editcontent.setText(text);
            title.setText(titletext);
        }

    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {

    }

    private void initView(){
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        titlelayout = (LinearLayout) findViewById(R.id.title_layout);
        okbtn = (TextView) findViewById(R.id.ok_btn);
        TitleLayout = (RelativeLayout) findViewById(R.id.TitleLayout);
        limittex = (TextView) findViewById(R.id.limit_tex);
        editcontent = (EditText) findViewById(R.id.edit_content);

        back.setOnClickListener(this);
        okbtn.setOnClickListener(this);
        editcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts the characters in the whole field, not just the change; for example, 12
                // characters show "12/500".
                limittex.setText(editcontent.getText().toString().length()+"/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                // Leaves without calling setResult, so the caller gets the default
                // RESULT_CANCELED.
                onBackPressed();
                break;
            case R.id.ok_btn:
                toNext();
                break;
            default:
                break;
        }
    }

    private void toNext() {
        Intent intent = new Intent();
        // The edited text goes back under the "edittext" key with RESULT_OK, and finish returns
        // control to the caller's onActivityResult.
        intent.putExtra("edittext",editcontent.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
