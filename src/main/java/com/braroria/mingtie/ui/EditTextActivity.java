/*
 * Lets the user edit one text value handed in through the launching Intent and returns it to the
 * caller as an activity result. onCreate reads the extras: initial text, list position, title,
 * input kind, whether to show the delete row, and whether to cap the byte length. initView wires
 * the views and a TextWatcher, and onClick finishes with either the edited text through toNext or
 * a delete flag. Both outcomes use RESULT_OK, so the caller tells them apart by the "edittext" or
 * "delete" extra, and "position" is echoed back only when the caller supplied one.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.Utils;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;

import java.io.UnsupportedEncodingException;

public class EditTextActivity extends BaseFragmentActivity implements
	View.OnClickListener {

    ImageView back;
    LinearLayout titlelayout;
    TextView okbtn;
    RelativeLayout TitleLayout;
    EditText editcontent;
    TextView title;
    boolean cardtel;
    RelativeLayout delete;
    ImageView clear;
    String inputType;
    String titletext;
    boolean isname;
    String text = "";
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// A saved state with no user id in HeadItem means the activity is being rebuilt without a
	// logged-in session. In that case it opens SplashActivity and finishes without inflating this
	// screen.
	if (savedInstanceState != null
		&& HeadItem.getInstance().getUserId() == null) {
	    Intent i = new Intent().setClass(EditTextActivity.this,
		    SplashActivity.class);
	    startActivity(i);
	    finish();
	} else {
	    setContentView(R.layout.activity_edittext);
	    initView();
	    // getStringExtra gives null when the caller sends no "text". TextView.setText treats null
	    // as empty, so the box then starts blank.
	    text = getIntent().getStringExtra("text");
	    // -1 marks "no position sent". toNext and the delete branch check for it and then leave
	    // "position" out of the result.
	    position = getIntent().getIntExtra("position", -1);
	    cardtel = getIntent().getBooleanExtra("cardtel", false);
	    inputType = getIntent().getStringExtra("inputtype");
	    titletext = getIntent().getStringExtra("titletext");
	    isname = getIntent().getBooleanExtra("name", false);
	    title.setText(titletext);
	    // The "cardtel" extra alone decides whether the delete row can be reached.
	    if (cardtel)
		delete.setVisibility(View.VISIBLE);
	    else
		delete.setVisibility(View.GONE);

	    // The TextWatcher is already attached by initView, so this setText runs afterTextChanged
	    // once, which sets the clear icon for the initial text.
	    editcontent.setText(text);
	    // Only the exact, case-sensitive values "number" and "phone" change the keyboard. Any
	    // other or missing value keeps the input type from the layout.
	    if (inputType != null && inputType.equals("number")) {
		editcontent.setInputType(InputType.TYPE_CLASS_NUMBER);
	    } else if (inputType != null && inputType.equals("phone")) {
		editcontent.setInputType(InputType.TYPE_CLASS_PHONE);
	    }
	}
    }

    @Override
    public void handleSuccessResponse(String action,
	    BaseResponseEntity responseEntity) {

    }

    private void initView() {
	back = (ImageView) findViewById(R.id.back);
	title = (TextView) findViewById(R.id.title);
	titlelayout = (LinearLayout) findViewById(R.id.title_layout);
	okbtn = (TextView) findViewById(R.id.ok_btn);
	TitleLayout = (RelativeLayout) findViewById(R.id.TitleLayout);

	editcontent = (EditText) findViewById(R.id.edit_content);

	clear = (ImageView) findViewById(R.id.clear);
	delete = (RelativeLayout) findViewById(R.id.delete);
	clear.setOnClickListener(this);
	back.setOnClickListener(this);
	okbtn.setOnClickListener(this);
	delete.setOnClickListener(this);
	editcontent.addTextChangedListener(new TextWatcher() {
	    @Override
	    public void onTextChanged(CharSequence s, int start, int before,
		    int count) {
		
	    }

	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count,
		    int after) {

	    }

	    @Override
	    public void afterTextChanged(Editable s) {
		// When the "name" extra is true, the text is capped at 18 UTF-8 bytes. Deleting from the
		// Editable inside afterTextChanged fires this callback again, so one character is removed
		// per pass until the cap holds. For example, pasting seven CJK characters (3 bytes each,
		// 21 bytes) drops the last one, leaving six characters and 18 bytes. The removed character
		// is always the final one, wherever the cursor was.
		if (isname) {
		    try {
			if (s.toString().getBytes("UTF-8").length > 18) {
			    s.delete(s.length() - 1, s.length());
			}
		    } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		    }

		}
		// The clear icon shows only while there is text. This runs after every change, including
		// the one made by the clear button.
		if (editcontent.getText().toString().equals("")) {
		    clear.setVisibility(View.GONE);
		} else {
		    clear.setVisibility(View.VISIBLE);
		}
	    }
	});
    }

    @Override
    public void onClick(View arg0) {
	switch (arg0.getId()) {
	case R.id.back:
	    onBackPressed();
	    break;
	case R.id.ok_btn:
	    // Only "phone" input is checked with isMobile. Every other type is returned as
	    // typed, empty included.
	    if (inputType != null && inputType.equals("phone")) {
		// On a failed check the screen stays open with a toast and no result is set.
		if (isMobile(editcontent.getText().toString()))
		    toNext();
		else
		    Toast.makeText(EditTextActivity.this, "请输入正确手机号",
			    Toast.LENGTH_LONG).show();
	    } else {
		toNext();
	    }
	    
	    break;
	case R.id.delete:
	    Intent intent = new Intent();
	    intent.putExtra("delete", true);
	    if(position != -1){
		intent.putExtra("position", position);
	    }
	    setResult(RESULT_OK, intent);
	    finish();
	    break;
	case R.id.clear:
	    // Setting empty text goes through afterTextChanged, which hides the clear icon again.
	    editcontent.setText("");
	    break;
	}
    }
    
    /**
     * Walks the string one char at a time and adds 2 for each char in the given CJK range and 1
     * for any other. For example, "ab中文" gives 1+1+2+2 = 6.
     */
    public int String_length(String value) {
	int valueLength = 0;
	String chinese = "[\u4e00-\u9fa5]";
	// 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1
	for (int i = 0; i < value.length(); i++) {
	    // 获取一个字符
	    String temp = value.substring(i, i + 1);
	    // 判断是否为中文字符
	    if (temp.matches(chinese)) {
		// 中文字符长度为2
		valueLength += 2;
	    } else {
		// 其他字符长度为1
		valueLength += 1;
	    }
	}
	return valueLength;
    }

    private void toNext() {
	Intent intent = new Intent();
	// The text is returned exactly as typed, without trimming, and may be empty.
	intent.putExtra("edittext", editcontent.getText().toString());
	if(position != -1){
	    intent.putExtra("position", position);
	}
	setResult(RESULT_OK, intent);
	finish();
    }
    
}
