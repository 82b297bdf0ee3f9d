/*
 * Edits a block of text and returns it. onCreate prefills the EditText from the text extra. A
 * title extra replaces the heading and hides both the hint and the /500 counter. Ok sends the text
 * back under edittext with RESULT_OK.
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

public class IntroductionActivity extends BaseFragmentActivity implements View.OnClickListener {
    LinearLayout titlelayout;
    ImageView back;
    TextView title;
    RelativeLayout TitleLayout;
    EditText editcontent;
    TextView limittex;
    TextView okbtn;
    String text="";
    String titletex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) { // 被系统回收
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_introduction);
        initView();
        text = getIntent().getStringExtra("text");
        titletex=getIntent().getStringExtra("title");
        // Without a title extra, the layout's own title, hint and counter stay as they are.
        if (titletex!=null)
        {
            title.setText(titletex);
            editcontent.setHint("");
            limittex.setVisibility(View.GONE);
        }
        // initView has already attached the watcher, so this setText fires onTextChanged and the
        // counter shows the starting length.
        editcontent.setText(text);
    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {

    }
    private void initView()
    {

        back=(ImageView)findViewById(R.id.back);
        title=(TextView)findViewById(R.id.title);
        titlelayout=(LinearLayout)findViewById(R.id.title_layout);
        okbtn=(TextView)findViewById(R.id.ok_btn);
        TitleLayout=(RelativeLayout)findViewById(R.id.TitleLayout);
        limittex=(TextView)findViewById(R.id.limit_tex);
        editcontent=(EditText)findViewById(R.id.edit_content);
        back.setOnClickListener(this);
        okbtn.setOnClickListener(this);
        editcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recounts the whole text after each change; for example, 12 characters shows
                // 12/500.
                limittex.setText(editcontent.getText().toString().length()+"/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.ok_btn:
                toNext();
                break;
        }
    }
    private void toNext()
    {
        // Returns the current text under edittext, the key the calling screens read, and returns
        // an empty string when the field was cleared.
        Intent intent =new Intent();
        intent.putExtra("edittext",editcontent.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
