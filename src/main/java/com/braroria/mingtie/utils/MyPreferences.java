/*
 * Static store for login and version data, kept in one private SharedPreferences file. load sets
 * the shared preferences and editor fields, and it must run before any getter or setter; until
 * then both fields are null and every call throws NullPointerException. Each setter writes one key
 * and commits at once. The two clear methods call several setters in turn. Most getters return ""
 * for a missing key; getPimVersion returns null instead.
 */
package com.braroria.mingtie.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * 一些必须信息
 */
public class MyPreferences {

	/**
	 * Log tag, used only when load fails.
	 */
	private final static String TAG = "MyPreferences";

	/**
	 * Both fields are shared by all methods and assigned only in load; they are public, so other
	 * code can read or write them directly.
	 */
	public static SharedPreferences mPreferences;
	public static SharedPreferences.Editor mEditor;
	/**
	 * Name of the preferences file. Renaming it makes values saved under the old name unreadable
	 * here.
	 */
	private static final String FILE_NAME = "mingtie_preferences_cache";
	// 登录账号
	private static final String LOGIN_ID = "LOGIN_ID";
	// 登录密码
	private static final String LOGIN_PWD = "LOGIN_PWD";
	// 当前版本号
	private static final String PIM_VERSION = "PIM_VERSION";
	//云端更新时间
	private static final String YUN_UPDATE_TIME = "YUN_UPDATE_TIME";
	//登录token
	private static final String LOGINTOKEN = "LOGINTOKEN";
	//登录用户生成的id
	private static final String USERID = "USERID";
	//第三方登录后返回的type
	private static final String ThirdType = "ThirdType";
	//第三方登录后返回的Code
	private static final String ThirdCode = "ThirdCode";
	//第三方登录后返回的Token
	private static final String ThirdToken = "ThirdToken";
	//更新所有的名片信息
	private static final String UPDATE_ALLBC = "UPDATE_ALLBC";

	public static void load(Context context) {
		try {
			mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);// 创建一个属于当前包名的文件。
			// 设置private模式，这个文件不能被其它应用读取。
			mEditor = mPreferences.edit();
		} catch (Exception e) {
			// On failure the exception is only logged, so the fields keep whatever they held
			// before, which is null on first use.
			Log.e(TAG, " load :" + e);
		}
	}

	/**
	 * 当前版本号
	 */
	public static String getPimVersion() {
		// The default is null, unlike the other getters, so callers can tell "never stored" from
		// an empty value.
		return mPreferences.getString(PIM_VERSION,null);
	}

	public static void setPimVersion(String value) {
		mEditor.putString(PIM_VERSION, value);
		// commit writes synchronously on the calling thread, so each setter costs one disk write.
		mEditor.commit();
	}

	/**
	 * get login userId
	 */
	public static String getLoginId() {
		return mPreferences.getString(LOGIN_ID, "");
	}

	/**
	 * set login userId
	 */
	public static void setLoginId(String value) {
			mEditor.putString(LOGIN_ID, value);
			mEditor.commit();
	}

	/**
	 * get login password
	 */
	public static String getLoginPwd() {
		return mPreferences.getString(LOGIN_PWD, "");
	}

	/**
	 * set login password
	 */
	public static void setLoginPwd(String value) {
			mEditor.putString(LOGIN_PWD, value);
			mEditor.commit();
	}

	/**
	 * 在登录失败的情况下，需要删除该用户的信息
	 */
	public static void clearUserLoginInfo() {
		// Sets six keys to "" with six separate commits. The login token, user id and version are
		// left as they are. Because the getters default to "", a cleared key reads the same as one
		// never stored.
		setLoginPwd("");
		setLoginId("");
		setLastYUNtime("");
		setThirdType("");
		setThirdCode("");
		setThirdToken("");
	}

	public static String getLastYUNTime(){
		return mPreferences.getString(YUN_UPDATE_TIME,"");
	}

	public static void setLastYUNtime(String value){
		mEditor.putString(YUN_UPDATE_TIME,value);
		mEditor.commit();
	}

	/**
	* 登录token
	*/
	public static String getLoginToken() {
		return mPreferences.getString(LOGINTOKEN,"");
	}

	public static void setLoginToken(String value) {
		mEditor.putString(LOGINTOKEN,value);
		mEditor.commit();
	}

	/**
	 * 登录userId
	 */
	public static void setUserId(String value) {
		mEditor.putString(USERID,value);
		mEditor.commit();
	}

	public static String getUserId() {
		return mPreferences.getString(USERID,"");
	}

	/**
	 * 保存第三方登录返回的type
	 */
	public static void setThirdType(String value) {
		mEditor.putString(ThirdType,value);
		mEditor.commit();
	}

	public static String getThirdType() {
		return mPreferences.getString(ThirdType,"");
	}

	/**
	 * 保存第三方登录返回的Code
	 */
	public static void setThirdCode(String value) {
		mEditor.putString(ThirdCode,value);
		mEditor.commit();
	}

	public static String getThirdCode() {
		return mPreferences.getString(ThirdCode,"");
	}

	/**
	 * 保存第三方登录返回的Token
	 */
	public static void setThirdToken(String value) {
		mEditor.putString(ThirdToken,value);
		mEditor.commit();
	}

	public static String getThirdToken() {
		return mPreferences.getString(ThirdToken,"");
	}

    /**
     * Resets only the three third-party keys, which are the same ones clearUserLoginInfo also
     * resets.
     */
    public static void clearThirdInfo(){
        setThirdType("");
        setThirdCode("");
        setThirdToken("");
    }
}
