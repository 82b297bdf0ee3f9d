/*
 * Startup screen that first stores the app and OS versions in the shared request header. It then
 * starts a phone-contact read and the push service on background threads, and after a one-second
 * timer tries to log in again with saved credentials. A saved login id and password are tried
 * first, then a saved third-party type, code and token; if neither is stored, the login screen
 * opens after two seconds. A successful login opens MainActivity with the gotoactivity, id and
 * name extras taken from the launching intent. A rejected login opens LoginActivity, and a network
 * error still opens MainActivity.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.baidu.android.pushservice.PushManager;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.Utils;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.network.LoginMingtieRequest;
import com.braroria.mingtie.network.LoginMingtieResponse;
import com.braroria.mingtie.network.OpenLoginRequest;
import com.braroria.mingtie.utils.AESCrypt;
import com.braroria.mingtie.utils.MyPreferences;
import com.braroria.mingtie.utils.PimUtils;
import com.braroria.mingtie.utils.Util;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseFragmentActivity{

	/**
	 * Delay in milliseconds before LoginActivity opens when no saved credentials exist.
	 */
	private static final int sleepTime = 2000;
	/**
	 * Forwarded to MainActivity. Once it is non-null, onNewIntent no longer replaces it.
	 */
	String gotoactivity;	
	String id;
	String name;

	private Handler handler;
	private Timer timer;
	private SharedPreferences mPreference;
	private String namefromwifi;
	/**
	 * These three third-party values are copied from preferences before openLogin runs, and are
	 * written back only after that login succeeds.
	 */
	String thirdType;
	String openid;
	String access_token; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
			Intent intent = new Intent().setClass(this, SplashActivity.class);
			startActivity(intent);
			finish();
		} else {
			setContentView(R.layout.activity_splash);			
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int densityDpi = dm.densityDpi;
			float density = getResources().getDisplayMetrics().density;
			String osversion = Build.VERSION.RELEASE;
			String version = Utils.getAppVersionName(this);
			HeadItem.getInstance().setVersion(version);
			HeadItem.getInstance().setOsversion(osversion);

			// The timer task runs one second later on the timer's own thread and posts through
			// handler, which is assigned a few lines below.
			initNext();

			// Both codes, 10000 for a later start and 10001 for the first start, lead to the same
			// login check. The Handler is created on the main thread, so startLoginView runs there
			// even though the timer sends from another thread.
			handler = new Handler() {  
				public void handleMessage(Message msg) {   
					super.handleMessage(msg);
					if (msg.what == 10000) {
						SplashActivity.this.startLoginView();     
					} else if (msg.what == 10001) {
						SplashActivity.this.startLoginView();                   
					}       
				}  
			};

			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					PimUtils.readAllPhones();
				}
			});
			
			thread.start();

			new Thread(new Runnable() {
				@Override
				public void run() {
					// Push: start the push service with the API key
					PushManager.startWork(getApplicationContext(),
							0,
							"YOUR_PUSH_API_KEY");
				}
			}).start();
			
			Log.d("msgtype", " splashactivity oncreate "+this);
			Log.d("msgtype", " splashactivity oncreate  "+getIntent().getStringExtra("gotoactivity"));
			
			// Reads the intent extras that gotoMain later forwards.
			processData();	
			
			testAes();
		}
	} 
	
	/**
	 * Encrypts a fixed string with AESCrypt, decrypts the Base64 result back into text using
	 * AESCrypt.charset, and logs both so the two lines can be compared.
	 */
	public void testAes(){
		String content="12345678";
		String encryptStr=AESCrypt.encryptBase64(content);
		Log.d("aes", "aes:"+encryptStr);
		
		String decryptStr=null;
		try {
			decryptStr = new String(AESCrypt.decrypt(encryptStr),AESCrypt.charset);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("aes", "base64:"+decryptStr.trim());
		
	}

	public void startWelcomeActivity() {
	}

	/**
	 * A saved id and password, both non-empty, take priority. The third-party path is used only
	 * when all three of its values are non-empty. With no network, either path goes straight to
	 * MainActivity with the current login info set to null.
	 */
	public void startLoginView() {
		if(!MyPreferences.getLoginId().equals("")&&!MyPreferences.getLoginPwd().equals("")){
			if (Util.isNetworkAvailable(this)) {
				login(MyPreferences.getLoginId(),MyPreferences.getLoginPwd());
			} else {
				gotoMain();
				ManagerApplication.getInstance().setCurrentLoginInfo(null);
				finish();
			}
		}else if(!MyPreferences.getThirdType().equals("") && !MyPreferences.getThirdCode().equals("") && !MyPreferences.getThirdToken().equals("")){
			if (Util.isNetworkAvailable(this)) {
				// Copied into fields so the success handler can save the same values back.
				thirdType = MyPreferences.getThirdType();
				openid = MyPreferences.getThirdCode();
				access_token = MyPreferences.getThirdToken();
				openLogin();
			} else {
				gotoMain();
				ManagerApplication.getInstance().setCurrentLoginInfo(null);
				finish();
			}
		}else{
			// No saved credentials: the login screen opens after sleepTime, which is 2000 ms, and
			// the splash closes.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				}
			}, sleepTime);
		}
	}

	@Override 
	protected void onStart() {
		super.onStart();		
	}

	@Override
	public void handleSuccessResponse(String action,
			BaseResponseEntity responseEntity) {
		// The progress dialog is closed first, whatever the action.
		closeProgressDialog();
		if (action.equals("base/login")) {
			LoginMingtieResponse data = (LoginMingtieResponse) responseEntity;
			if (data.getSuccess()) {
				ManagerApplication.getInstance().setCurrentLoginInfo(data);
				gotoMain();
				finish();
			}else{
				Toast.makeText(getApplicationContext(), data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}else if(action.equals("base/openLogin")){
			LoginMingtieResponse data = (LoginMingtieResponse) responseEntity;
			if (data.getSuccess()) {				
				// When the id is "-1", no login info is set and the third-party values are not
				// re-saved; only thirdUserId is passed on.
				if(data.getResult().getId().equals("-1")){//走完善资料页
					Intent intent = new Intent(this, VerifyInformation.class);
					intent.putExtra("thirdUserId",data.getResult().getThirdUserId());
					startActivity(intent);
					finish();
				}else{
					ManagerApplication.getInstance().setCurrentLoginInfo(data);		
					// Writes back the values that startLoginView read.
					MyPreferences.setThirdType(thirdType);	
					MyPreferences.setThirdCode(openid);
					MyPreferences.setThirdToken(access_token);
					gotoMain();
					finish();
				}
			}else{
				Toast.makeText(this, data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timer is created in initNext. Cancelling it drops a pending task, so nothing posts to
		// handler after the activity is destroyed.
		if (timer != null) timer.cancel();
	}

	/**
	 * A network error on either login request still opens MainActivity with the forwarded extras.
	 * False is returned after the base class has handled the error.
	 */
	@Override
	public boolean handleVolleyError(String action, VolleyError error) {
		super.handleVolleyError(action, error);
		gotoMain();
		finish();
		return false;
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
		Log.d("msgtype", " splashactivity onNewIntent"+this);
        super.onNewIntent(intent);  
        // Only the first gotoactivity is kept. After processData has set a non-null value, later
        // intents are neither adopted nor read.
        if(gotoactivity==null){
        setIntent(intent);
        processData();}
    }
	
	private void processData(){
		gotoactivity = getIntent().getStringExtra("gotoactivity");
		Log.d("msgtype", " processData gotoactivity "+gotoactivity);
		id = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("name");
	}
	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing MainActivity in the task
	 * instead of stacking a new one over them.
	 */
	private void gotoMain(){
		Intent intent = new Intent(this, MainActivity.class);
		Log.d("msgtype", " splashactivity gotoactvitity "+gotoactivity);
		intent.putExtra("gotoactivity", gotoactivity);
		intent.putExtra("id", id);
		intent.putExtra("name", name);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	/**
	 * The request also carries the push channel id from the header and the device IMEI. Its result
	 * comes back through handleSuccessResponse or handleVolleyError.
	 */
	private void login(String phonenumber,String pwd){
		LoginMingtieRequest request=new LoginMingtieRequest();
		request.setUserName(phonenumber);
		request.setPassword(pwd);
		request.setChannelId(HeadItem.getInstance().getPushId());
		request.setPhoneType("android");
		request.setDeviceid(ManagerApplication.getInstance().getImei());
		makeJSONRequest(request, Request.Method.POST);		
	}
	
	private void openLogin(){
		OpenLoginRequest request = new OpenLoginRequest();
		request.setThirdType(thirdType);
		request.setThirdCode(openid);
		request.setThirdToken(access_token);
		request.setDeviceid(ManagerApplication.getInstance().getImei());
		request.setChannelId(HeadItem.getInstance().getPushId());
		request.setPhoneType("android");
		makeJSONRequest(request, Request.Method.POST);
	}

	/**
	 * "first_start" defaults to true and is set to false with commit on the first run. As a result
	 * only that run posts 10001 and every later run posts 10000, and both wait 1000 ms.
	 */
	public void initNext() {
		mPreference = PreferenceManager.getDefaultSharedPreferences(this);
		boolean firstFlag = mPreference.getBoolean("first_start", true);
		
		if(firstFlag){
			mPreference.edit().putBoolean("first_start", false).commit();
			timer = new Timer();
			TimerTask task = new TimerTask() {			
			@Override
			public void run() {		
				handler.sendEmptyMessage(10001);    
				}
			};
			timer.schedule(task, 1000);
		}else{
			timer = new Timer();
			TimerTask task = new TimerTask() {     
			@Override
			public void run() {     
				handler.sendEmptyMessage(10000);    
				}
			};
			timer.schedule(task, 1000);
		}	
		
	}
	
}
