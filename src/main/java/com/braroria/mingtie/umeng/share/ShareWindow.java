/*
 * Opens one of two share dialogs and turns their button taps into Umeng ShareAction calls.
 * dialogshow and dialogshow2 store the share text, URL and application context in static fields,
 * then build a dialog only if none of that kind is showing. The click handlers read ShareContent
 * and Url at tap time, so a later call changes what an already open dialog shares. Dismiss and
 * activity-destroy listeners null the static dialog fields. umShareListener reports each share
 * outcome as a toast.
 */
package com.braroria.mingtie.umeng.share;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.braroria.mingtie.R;

/**
 * Static share helper. All state is static, so both dialogs share the one Url, ShareContent and
 * mAppContext.
 */
public class ShareWindow {
    /**
     * The application context of the activity from the latest dialogshow call, so that no
     * destroyed activity is held. umShareListener uses it for its toasts.
     */
    private static Context mAppContext;

    /**
     * The open dialog of each kind. A dismissed dialog is let go (see releaseOnDismiss), and so is
     * one still open when the activity that opened it is destroyed (see releaseOnDestroy), so
     * neither keeps a destroyed activity.
     */
    public static ShowBottomDialog dialogto1 = null;
    public static ShowBottomDialogTwo dialogto2 = null;
    public static String imageUrl = "http://www.umeng.com/images/pic/social/integrated_3.png";
    /**
     * Default target; each dialogshow or dialogshow2 call replaces it, and the handlers read it
     * when a share button is tapped.
     */
    public static String Url = "http://www.baidu.com";
    public static String ShareContent = "mmm...发现一个神秘新应用，变得更有意思了";

    /**
     * Sets ShareContent, mAppContext and Url before the showing check. If a dialog is already up,
     * no new one is built, but its buttons now share the new text and URL.
     */
    public static void dialogshow(final Activity activity, String url, String shareContent) {

        ShareContent = shareContent;
        mAppContext = activity.getApplicationContext();
        Url = url;
        // Built from the launcher icon on every call and captured by the handler. It is attached
        // to all five platform shares of this dialog.
        final UMImage image = new UMImage(activity, R.drawable.ic_launcher);//资源文件
        // A missing or hidden dialog is replaced by a new one; a showing dialog is kept as it is.
        if (dialogto1 == null || !dialogto1.isShowing()) {
            dialogto1 = new ShowBottomDialog(activity, R.style.TransparentStyleBottom, new ShowBottomDialog.ShareDialogListener() {

                public void onClick(View v) {
                    switch (v.getId()) {
                        // Tapping the backdrop or cancel dismisses the dialog, and the listener
                        // from releaseOnDismiss then nulls dialogto1. Share buttons do not
                        // dismiss, so the dialog stays open after a share starts.
                        case R.id.allpage:
                            dialogto1.dismiss();
                            break;
                        case R.id.cancel:
                            dialogto1.dismiss();
                            break;
                        case R.id.WeChatFriend:
                            // Of the five shares here, only WeChat friend and QQ set a title. This
                            // one uses the share text itself as the title, while QQ uses a fixed
                            // title.
                            new ShareAction(activity)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                    .setCallback(umShareListener)
                                    .withMedia(image)
                                    .withText(ShareContent)
                                    .withTitle(ShareContent)
                                    .withTargetUrl(Url)
                                    .share();
                            break;
                        case R.id.WeChatCircle:
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                                    .withText(ShareContent)
                                    .withMedia(image)
                                    .withTargetUrl(Url)
                                    .share();
                            break;
                        case R.id.Sina:
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                                    .withText(ShareContent)
                                    .withTargetUrl(Url)
                                    .withMedia(image)
                                    .share();
                            break;
                        case R.id.QQFriend:
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                                    .withText(ShareContent)
                                    .withMedia(image)
                                    .withTitle("名帖分享")
                                    .withTargetUrl(Url)
                                    .share();
                            break;
                        case R.id.Qzone:
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
                                    .withText(ShareContent)
                                    .withMedia(image)
                                    .withTargetUrl(Url)
                                    .share();
                            break;
                    }
                }
            });
            // Set before show so the window is centred vertically when it first appears.
            dialogto1.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            dialogto1.show();
            // Tapping outside, or pressing back, dismisses the dialog through the same dismiss
            // listener as the cancel button.
            dialogto1.setCanceledOnTouchOutside(true);
            dialogto1.setCancelable(true);
            // Both listeners are attached to the dialog now held in dialogto1, so they can compare
            // against the right object later.
            releaseOnDismiss(dialogto1);
            releaseOnDestroy(activity, dialogto1);
        }
    }


    /**
     * Follows the same flow as dialogshow. It uses ShowBottomDialogTwo with its own layout and
     * three share targets: WeChat, QQ and SMS.
     */
    public static void dialogshow2(final Activity activity, String url, String shareContent) {
        ShareContent = shareContent;
        mAppContext = activity.getApplicationContext();
        Url = url;
        final UMImage image = new UMImage(activity, R.drawable.ic_launcher);//资源文件
        if (dialogto2 == null || !dialogto2.isShowing()) {
            dialogto2 = new ShowBottomDialogTwo(activity, R.style.TransparentStyleBottom, new ShowBottomDialogTwo.ShareDialogListener2() {
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.allpage:
                            dialogto2.dismiss();
                            break;
                        case R.id.cancel:
                            dialogto2.dismiss();
                            break;
                        // In this dialog, the button with id WeChatCircle sends to
                        // SHARE_MEDIA.WEIXIN.
                        case R.id.WeChatCircle:
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                                    .withText(ShareContent)
                                    .withMedia(image)
                                    .withTargetUrl(Url)
                                    .share();
                            break;
                        case R.id.QQFriend:
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                                    .setCallback(umShareListener)
                                    .withText(ShareContent)
                                    .withMedia(image)
                                    .withTitle("名帖分享")
                                    .withTargetUrl(Url)
                                    .share();
                            break;
                        case R.id.Message:
                            new ShareAction(activity)
                                    .setPlatform(SHARE_MEDIA.SMS)
                                    .setCallback(umShareListener)
                                    .withText(ShareContent + Url)
                                    .share();
                            break;
                    }
                }
            });
            dialogto2.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            dialogto2.show();
            dialogto2.setCanceledOnTouchOutside(true);
            dialogto2.setCancelable(true);
            releaseOnDismiss(dialogto2);
            releaseOnDestroy(activity, dialogto2);
        }
    }

    /**
     * Clears the static field that holds the dialog once it is dismissed. A newer dialog, opened
     * before this one's dismissal was delivered, stays.
     */
    private static void releaseOnDismiss(Dialog dialog) {
        // The same listener body is used for both kinds of dialog, so it checks both static fields
        // against the dialog that closed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface closed) {
                if (dialogto1 == closed) dialogto1 = null;
                if (dialogto2 == closed) dialogto2 = null;
            }
        });
    }

    /**
     * Makes the opening activity the dialog's owner, so that ownerDestroyed clears the dialog's
     * static field when that activity is destroyed. The unregister before the register keeps
     * ownerDestroyed in the application's list once.
     */
    private static void releaseOnDestroy(Activity activity, Dialog dialog) {
        dialog.setOwnerActivity(activity);
        activity.getApplication().unregisterActivityLifecycleCallbacks(ownerDestroyed);
        activity.getApplication().registerActivityLifecycleCallbacks(ownerDestroyed);
    }

    /**
     * Clears the static field whose dialog belongs to an activity that is being destroyed.
     */
    private static final Application.ActivityLifecycleCallbacks ownerDestroyed = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            // Compares the owner set in releaseOnDestroy with the activity being destroyed.
            // Dialogs owned by other activities keep their fields.
            if (dialogto1 != null && dialogto1.getOwnerActivity() == activity) dialogto1 = null;
            if (dialogto2 != null && dialogto2.getOwnerActivity() == activity) dialogto2 = null;
        }

        // Only onActivityDestroyed does anything; the other lifecycle callbacks are empty.
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };

    /**
     * One callback serves both dialogs. Its toasts go to mAppContext, the application context of
     * whichever activity opened a dialog most recently.
     */
    private static UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A successful SMS share shows no toast. Errors and cancels still show one for every
            // platform, including SMS. The platform enum's string form starts each message.
            if (platform != SHARE_MEDIA.SMS)
                Toast.makeText(mAppContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The Throwable is not shown or logged; only the platform name appears in the toast.
            Toast.makeText(mAppContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mAppContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
