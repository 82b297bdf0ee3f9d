/*
 * Shows a QR code and a header for one person, activity or organization, taken from the first
 * non-null of the myinfo, activity, organization, CardResultEntity and CardInfoEntity extras; any
 * later extras are ignored. Each branch fills the avatar, name and subtitle, picks the prompt
 * text, and passes a URL from getShareUrl to ManagerApplication.createQRImage. getShareUrl also
 * stores the type, id and share text in static fields. The OK button's share dialog reads those
 * fields back, so it shares whatever the most recent getShareUrl call in the process recorded.
 * Share SDK results come back through onActivityResult.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareAPI;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.network.CardInfoEntity;
import com.braroria.mingtie.network.CardResultEntity;
import com.braroria.mingtie.network.OrgDetailEntity;
import com.braroria.mingtie.network.QueryActivityInfoByIdResponse;
import com.braroria.mingtie.network.UserInfoEntity;
import com.braroria.mingtie.umeng.share.ShareWindow;
import com.braroria.mingtie.utils.AESCrypt;
import com.braroria.mingtie.utils.PimUtils;

/**
 * 自己的二维码展示界面
 * 传myinfo显示个人二维码
 * activityinfo显示活动二维码
 * organization显示组织二维码
 */
public class MyQRCodeActivity extends BaseFragmentActivity {
	TextView title;
	SimpleDraweeView img;
	TextView tvname, tvcompany,qr_text;
	ImageView back,imgqr;
	LinearLayout titlelayout;
	RelativeLayout TitleLayout;
	TextView okbtn;
	//分享
	public static  final String ORGAN_SHARE_URL="http://203.0.113.10:9911/share/organ?";
	public static  final String USER_SHARE_URL="http://203.0.113.10:9911/share/user?";
	public static  final String ACTIVITY_SHARE_URL="http://203.0.113.10:9911/share/activity?";
	/**
	 * These are static and shared by every caller of getShareUrl, including other screens. Mtype
	 * and Mid hold the type and id of the latest call. Mcontent holds the text built by the latest
	 * call that had a non-empty name.
	 */
	static String Mcontent;
	static String Mid;
	static int Mtype;
	//用户信息
	UserInfoEntity myinfo;
	//我的名片信息
	CardInfoEntity cardinfo;
	//我的名片信息
	CardResultEntity cardresult;
	//活动信息
	QueryActivityInfoByIdResponse.ResultEntity activityinfo;
	//组织信息
	OrgDetailEntity organization;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the activity is rebuilt from saved state and HeadItem has no user id, it opens
		// SplashActivity and finishes, and no view or extra is touched.
		if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
			Intent intent = new Intent().setClass(this,SplashActivity.class);
			this.startActivity(intent);
			this.finish();
		} else {
			setContentView(R.layout.activity_my_qr_code);
			initView();
			myinfo = (UserInfoEntity) getIntent().getSerializableExtra(
					"myinfo");
			activityinfo = (QueryActivityInfoByIdResponse.ResultEntity)getIntent().getSerializableExtra("activity");
			organization = (OrgDetailEntity)getIntent().getSerializableExtra("organization");
			cardresult = (CardResultEntity)getIntent().getSerializableExtra("CardResultEntity");
			cardinfo = (CardInfoEntity)getIntent().getSerializableExtra("CardInfoEntity");

			// Only one branch runs. If none of the five extras is present, the views keep their
			// layout defaults and no QR image is made.
			if (myinfo != null) {
				Uri uri = Uri
						.parse(ManagerApplication.getInstance().getBaseImageUrl()
								+ myinfo.getHeadUrl());
				img.setImageURI(uri);
				tvname.setText(myinfo.getUserName());
				// The subtitle comes from the card stored in PimUtils, not from myinfo, so it
				// shows that card's company for any myinfo passed in.
				tvcompany.setText(PimUtils.getInstance().getCardInfoEntity().getCompanyName());
				// The prompt reads "add my card" only when the shown id equals the logged-in user
				// id; otherwise it reads "exchange cards".
				if(myinfo.getId().equals(HeadItem.getInstance().getUserId())){
					qr_text.setText("扫描二维码，加我名片");
				}else{
					qr_text.setText("扫描二维码，交换名片");
				}
				// Type 0 builds a user share URL. The number argument is unused for this type.
				ManagerApplication.getInstance().createQRImage(getShareUrl(0,myinfo.getId(),myinfo.getUserName(),""),imgqr);
			}else if (activityinfo!=null){
				Uri uri = Uri
						.parse(ManagerApplication.getInstance().getBaseImageUrl()
								+ activityinfo.getLogo());
				img.setImageURI(uri);
				tvname.setText(activityinfo.getTitle());
				tvcompany.setText("活动号:"+activityinfo.getId());
				qr_text.setText("扫描二维码，加入活动");
				// Type 2 (activity). The int id is turned into a string and used both as the
				// encrypted id and as the number shown in brackets in the share text.
				ManagerApplication.getInstance().createQRImage(getShareUrl(2,activityinfo.getId()+"",activityinfo.getTitle(),activityinfo.getId()+""),imgqr);
			}else if(organization!=null){
				Uri uri = Uri
						.parse(ManagerApplication.getInstance().getBaseImageUrl()
								+ organization.getLogoUrl());
				img.setImageURI(uri);
				tvname.setText(organization.getOrgName());
				tvcompany.setText("组织号:"+organization.getOrganId());
				qr_text.setText("扫描二维码，加入组织");
				// Type 1 (organization), with organId as both the encrypted id and the bracketed
				// number.
				ManagerApplication.getInstance().createQRImage(getShareUrl(1,organization.getOrganId(),organization.getOrgName(),organization.getOrganId()),imgqr);
			}else if(cardresult!=null){
				Uri uri = Uri
						.parse(ManagerApplication.getInstance().getBaseImageUrl()
								+ cardresult.getHeadUrl());
				img.setImageURI(uri);
				tvname.setText(cardresult.getName());
				if(cardresult.getUserId().equals(HeadItem.getInstance().getUserId())){
					qr_text.setText("扫描二维码，加我名片");
				}else{
					qr_text.setText("扫描二维码，交换名片");
				}
				// The company is set only when the list has at least one entry; an empty or null
				// list leaves the layout's default text.
				if (cardresult.getCardCompanyList()!=null&&cardresult.getCardCompanyList().size()>0) {
					tvcompany.setText(cardresult.getCardCompanyList().get(0).getCompanyName());
				}
				ManagerApplication.getInstance().createQRImage(getShareUrl(0,cardresult.getUserId(),cardresult.getName(),""),imgqr);
			}else if(cardinfo!=null){
				Uri uri = Uri
						.parse(ManagerApplication.getInstance().getBaseImageUrl()
								+ cardinfo.getHeadUrl());
				img.setImageURI(uri);
				tvname.setText(cardinfo.getUserName());
				tvcompany.setText(cardinfo.getCompanyName());
				if(cardinfo.getUserId().equals(HeadItem.getInstance().getUserId())){
					qr_text.setText("扫描二维码，加我名片");
				}else{
					qr_text.setText("扫描二维码，交换名片");
				}
				ManagerApplication.getInstance().createQRImage(getShareUrl(0,cardinfo.getUserId(),cardinfo.getUserName(),""),imgqr);
			}
		}
	}
	/**
	 * Any type other than 0 or 1 falls into the activity branch. An empty username leaves Mcontent
	 * unchanged, so a call with "" reuses the text from the earlier call. For example, with type
	 * 1, username "Club" and number "7", Mcontent becomes the stored card's user name +
	 * "邀请您加入Club(7)，请点击查看". The URL becomes ORGAN_SHARE_URL + "organId=" + the encrypted id.
	 */
	public static String getShareUrl(int type,String id,String username,String number){
		CardInfoEntity cardInfoentity = PimUtils.getInstance()
				.getCardInfoEntity();
		String shareurl ="";
		Mtype = type;
		Mid= id;
		if (type==0){
			if (!username.equals("")) {
				Mcontent = cardInfoentity.getUserName() + "向您分享了" + username
						+ "的名片，请点击查看";
			}
			// The Base64 text may contain '+', which query decoding reads as a space, so it is
			// written as %2B; other characters are left as they are.
			shareurl=USER_SHARE_URL+"userId="+ AESCrypt.encryptBase64(id).replaceAll("\\+", "%2B");
		}else if (type==1){
			if (!username.equals("")) {
				Mcontent =cardInfoentity.getUserName()+"邀请您加入" + username + "("+number+")，请点击查看";
			}
			shareurl=ORGAN_SHARE_URL+"organId="+AESCrypt.encryptBase64(id).replaceAll("\\+", "%2B");
		}else{
			if (!username.equals("")) {
				Mcontent = cardInfoentity.getUserName()+"邀请您参加" + username+ "("+number+")，请点击查看";
			}
			shareurl=ACTIVITY_SHARE_URL+"activityId="+AESCrypt.encryptBase64(id).replaceAll("\\+", "%2B");
		}
		return shareurl;
	}

	@Override
	public void handleSuccessResponse(String action, BaseResponseEntity response) {

	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		titlelayout = (LinearLayout) findViewById(R.id.title_layout);
		okbtn = (TextView) findViewById(R.id.ok_btn);
		TitleLayout = (RelativeLayout) findViewById(R.id.TitleLayout);
		img = (SimpleDraweeView) findViewById(R.id.img);
		tvname = (TextView) findViewById(R.id.tv_name);
		tvcompany = (TextView) findViewById(R.id.tv_company);
		imgqr = (ImageView) findViewById(R.id.img_qr);
		qr_text = (TextView)findViewById(R.id.qr_text);
		okbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Java evaluates the arguments left to right, so Mcontent is read after this
				// getShareUrl call. Because the name is "", that call keeps the text set in
				// onCreate and only refreshes Mtype and Mid.
				ShareWindow.dialogshow(MyQRCodeActivity.this,getShareUrl(Mtype,Mid,"",""),Mcontent);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyQRCodeActivity.this.onBackPressed();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears a static dialog reference held by ShareWindow so it does not outlive this screen.
		ShareWindow.dialogto1 = null;
	}

	/**
	 * 授权回调
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to the share SDK so that platform authorization started from the
		// share dialog can finish.
		UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
	}
}
