/*
 * Holds the process-wide state of the app. onCreate sets the static instance and starts the
 * preferences, the request queue and the image pipeline. Screens then reach the instance through
 * getInstance to share the signed-in user, the list of open activities and values passed between
 * screens. Sign-in state lives in three places, the userInfoEntity field, HeadItem (read as
 * request headers) and MyPreferences, and setCurrentLoginInfo updates all three together. The
 * class also draws QR code bitmaps and picks a device id.
 */
package com.braroria.mingtie.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.VolleyWrapper;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.braroria.mingtie.entity.ProcessVoListEntity;
import com.braroria.mingtie.network.LoginMingtieResponse;
import com.braroria.mingtie.network.UserInfoEntity;
import com.braroria.mingtie.utils.MyPreferences;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * The app: it starts the preferences, the request queue and the image pipeline, keeps the open
 * activities, the signed-in user and what the screens hand each other (the role in the activity
 * or organisation being shown, the programme being edited).
 */
public class ManagerApplication extends Application {

    /**
     * Side length, in pixels, of the square QR bitmap.
     */
    private static final int QR_SIZE = 400;

    /**
     * Null until onCreate has run.
     */
    private static ManagerApplication instance;

    /**
     * Filled and emptied through addActivity and removeActivity; exit finishes whatever is listed.
     */
    private final List<Activity> activities = new ArrayList<>();
    private UserInfoEntity userInfoEntity;
    private String orgIdentity;
    private String privacySet;
    private int userRole;
    private List<ProcessVoListEntity> processVoList;

    public static ManagerApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that anything reached during the start-up steps below can already use
        // getInstance.
        instance = this;
        MyPreferences.load(this);
        // Must run before any request is sent, since the senders use the queue created here.
        VolleyWrapper.init(this);
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open activity.
     */
    public void exit(Activity activity) {
        // Loops over a copy, so a removeActivity call made during the loop cannot disturb the
        // iteration.
        for (Activity a : new ArrayList<>(activities)) {
            a.finish();
        }
        activities.clear();
        // The given activity is finished as well, whether or not it was in the list.
        activity.finish();
    }

    public String getBaseImageUrl() {
        return BaseRequestEntity.getBaseUrl() + "/image/show/";
    }

    public String getImei() {
        try {
            TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Needs phone-state permission. Without it the call can throw SecurityException, a
            // RuntimeException caught below, and it can also return null.
            String id = telephony.getDeviceId();
            if (id != null) {
                return id;
            }
        } catch (RuntimeException e) {
            // no access to the phone's id: the device's own id below stands in
        }
        // Falls back to the Android ID from the secure settings when no phone id is available.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Shows content as a QR code in target.
     */
    public void createQRImage(String content, ImageView target) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            // Pixels are ARGB in row-major order, so module (x=3, y=2) lands at index 2*400+3 =
            // 803.
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_SIZE, 0, 0, QR_SIZE, QR_SIZE);
            target.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // If encoding fails, the error is printed and target keeps its previous image.
            e.printStackTrace();
        }
    }

    /**
     * Makes the user of a sign-in reply the current one, whose id and token go with every
     * request; null signs out.
     */
    public void setCurrentLoginInfo(LoginMingtieResponse data) {
        UserInfoEntity user = data == null ? null : data.getResult();
        userInfoEntity = user;
        // On sign-out HeadItem gets nulls, so later requests carry no userId or token headers at
        // all.
        HeadItem.getInstance().setUserId(user == null ? null : user.getId());
        HeadItem.getInstance().setToken(user == null ? null : user.getToken());
        // The preferences get "" instead of null for a signed-out user or a missing token.
        MyPreferences.setUserId(user == null ? "" : user.getId());
        MyPreferences.setLoginToken(user == null || user.getToken() == null ? "" : user.getToken());
    }

    /**
     * Signs out and forgets the saved sign-in.
     */
    public void logout() {
        setCurrentLoginInfo(null);
        MyPreferences.clearUserLoginInfo();
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    public String getPrivacySet() {
        return privacySet;
    }

    public void setPrivacySet(String privacySet) {
        this.privacySet = privacySet;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public List<ProcessVoListEntity> getProcessVoList() {
        return processVoList;
    }

    public void setProcessVoList(List<ProcessVoListEntity> processVoList) {
        // Stores the caller's list itself, so later changes made through either reference are seen
        // by both.
        this.processVoList = processVoList;
    }
}
