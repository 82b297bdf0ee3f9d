/*
 * Lets the user enter or edit one company record and returns it to the calling activity as a
 * result intent. onCreate reads the existing record, its list position and a flag that shows the
 * delete row from the launch intent, then fills the fields. The OK listener checks the fields in
 * order and, once they pass, sends every field back with RESULT_OK. The delete listener instead
 * returns a delete flag with the same position. No network work is done here, so
 * handleSuccessResponse stays empty.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.entity.CompanyEntity;
import com.braroria.mingtie.utils.Util;

public class CompanyActivity extends BaseFragmentActivity{
	ImageView back;
	TextView title;
	LinearLayout titlelayout;
	TextView okbtn;
	RelativeLayout titleLayout;
	EditText companyname;
	EditText dutiesname;
	EditText telname;
	EditText addressname;
	EditText emailname;
	EditText webname;
	boolean cardcompany;
	RelativeLayout delete;
	/**
	 * -1 marks "no position given"; it is also the default passed to getIntExtra, so an intent
	 * without the extra leaves it at -1.
	 */
	int position = -1;
	/**
	 * This instance is replaced in onCreate by the intent extra, which can be null when the caller
	 * passes no record.
	 */
	CompanyEntity companyEntity = new CompanyEntity();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored after the process was killed and the user id is gone: restart at the splash
        // screen and skip the layout entirely.
        if(savedInstanceState!= null&&HeadItem.getInstance().getUserId()==null){
            Intent intent = new Intent().setClass(this, SplashActivity.class);
    		startActivity(intent);
    		this.finish();
        }else{
		setContentView(R.layout.activity_company);
		initView();
		companyEntity = (CompanyEntity) getIntent().getSerializableExtra("companylist");
		position = getIntent().getIntExtra("position", -1);
		cardcompany = getIntent().getBooleanExtra("cardcompany", false);
		// Only callers that set cardcompany to true can offer deletion; otherwise the row is
		// removed from layout.
		if(cardcompany){
			delete.setVisibility(View.VISIBLE);
		}else{
			delete.setVisibility(View.GONE);
		}
		// Fields are prefilled only when editing an existing record; a new record starts blank.
		if(companyEntity!= null){
			companyname.setText(companyEntity.getCompanyName());
			dutiesname.setText(companyEntity.getPosition());
			telname.setText(companyEntity.getPhoneNum());;
			addressname.setText(companyEntity.getAddress());
			emailname.setText(companyEntity.getEmail());
			webname.setText(companyEntity.getInternetSite());
		}
        }
    }
	@Override
	public void handleSuccessResponse(String requestAddress, BaseResponseEntity entity) {
		
	}
	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		titlelayout = (LinearLayout) findViewById(R.id.title_layout);
		okbtn = (TextView) findViewById(R.id.ok_btn);
		titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
		companyname = (EditText) findViewById(R.id.company_name);
		dutiesname = (EditText) findViewById(R.id.duties_name);
		telname = (EditText) findViewById(R.id.tel_name);
		addressname = (EditText) findViewById(R.id.address_name);
		emailname = (EditText) findViewById(R.id.email_name);
		webname = (EditText) findViewById(R.id.web_name);
		delete=(RelativeLayout)findViewById(R.id.delete);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		okbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Company name, duty and phone are required and are checked in that order, so only
				// the first empty one is reported.
				if(companyname.getText().toString().equals("")){
					Toast.makeText(CompanyActivity.this,"单位名称必须填写", Toast.LENGTH_SHORT).show();
				}else if(dutiesname.getText().toString().equals("")){
					Toast.makeText(CompanyActivity.this,"单位职务必须填写", Toast.LENGTH_SHORT).show();
				}else if(telname.getText().toString().equals("")){
					Toast.makeText(CompanyActivity.this,"单位电话必须填写", Toast.LENGTH_SHORT).show();
				}else if(!emailname.getText().toString().equals("")){
					if(!Util.isEmail(emailname.getText().toString())){
						Toast.makeText(CompanyActivity.this,"请填写正确邮箱地址", Toast.LENGTH_SHORT).show();
					}else{
						Intent intent = new Intent();
						intent.putExtra("companyname",companyname.getText().toString());
						intent.putExtra("dutiesname",dutiesname.getText().toString());
						intent.putExtra("telname",telname.getText().toString());
						intent.putExtra("addressname",addressname.getText().toString());
						intent.putExtra("emailname",emailname.getText().toString());
						intent.putExtra("webname",webname.getText().toString());
						// The id is sent only for an existing record, so the caller can tell an
						// edit from a new entry.
						if(companyEntity!= null){
							intent.putExtra("id",companyEntity.getId());
						}
						// Position is added only when it was supplied; with -1 the extra is left
						// out rather than sent as -1.
						if(position!= -1){
							intent.putExtra("position",position);
						}
						setResult(RESULT_OK, intent);
						finish();
					}
				}else{
					Intent intent = new Intent();
					intent.putExtra("companyname",companyname.getText().toString());
					intent.putExtra("dutiesname",dutiesname.getText().toString());
					intent.putExtra("telname",telname.getText().toString());
					intent.putExtra("addressname",addressname.getText().toString());
					intent.putExtra("emailname",emailname.getText().toString());
					intent.putExtra("webname",webname.getText().toString());
					if(companyEntity!= null){
						intent.putExtra("id",companyEntity.getId());
					}
					if(position!= -1){
						intent.putExtra("position",position);
					}
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		  // Deleting skips all field validation and returns only the delete flag and, when known,
		  // the position.
		  delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("delete",true);
					if(position!= -1){
						intent.putExtra("position",position);
					}
					setResult(RESULT_OK, intent);
					finish();
					
				}
			});
	}
}
