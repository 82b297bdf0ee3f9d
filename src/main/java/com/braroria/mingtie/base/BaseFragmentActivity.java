/*
 * Base class for the app's fragment screens. It registers each screen with ManagerApplication on
 * create and removes it on back press and on destroy, and it reports pause and resume to
 * MobclickAgent. It also keeps at most one ProgressHUD open at a time. Its request methods send a
 * BaseRequestEntity through VolleyWrapper as JSON, form, file or text. On a reply they look up the
 * response class for the request's action in RequestResponseMatching, build that entity and pass
 * it to the subclass's handleSuccessResponse. Transport errors and JSON parse failures go to
 * handleVolleyError, which always closes the HUD first.
 */
package com.braroria.mingtie.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.base.common.volleywrapper.VolleyWrapper;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.RequestResponseMatching;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.braroria.mingtie.R;
import com.braroria.mingtie.ui.ConflictLoginActivity;
import com.braroria.mingtie.view.ProgressHUD;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseFragmentActivity extends FragmentActivity implements DialogInterface.OnCancelListener {

    public final String TAG = "BaseFragmentActivity";

    /**
     * The single HUD reference; showProgressDialog closes any showing one before replacing it.
     */
    private ProgressHUD mProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ManagerApplication.getInstance().addActivity(this);



        // requestWindowFeature must run before content is set, so subclasses call super.onCreate
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Log.d("activity", "activity = " + this);
    }

    /**
     * Accepts exactly eleven digits starting 13x, 15x with x not 4, or 18x; e.g. "13812345678"
     * matches, "15412345678" does not, and a null number throws from Pattern.matcher.
     */
    public static boolean isMobile(String number) {
        String regex = "^((13[0-9])|(15[^4,\\D])|(18[0,0-9]))\\d{8}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(number);

        return matcher.matches();
    }

    /**
     * A resid of 0 shows the HUD without a message. The HUD can be cancelled, and cancelling calls
     * onCancel here. A HUD still showing is closed first, so only one is ever up.
     */
    public void showProgressDialog(int resid) {
        String msg = null;
        if (resid != 0) {
            msg = getResources().getString(resid);
        }
        closeProgressDialog();
        mProgressHUD = ProgressHUD.show(this, msg, true, false, this);
    }

    public void showProgressDialog() {
        showProgressDialog(R.string.loading);

    }

    public void closeProgressDialog() {
        // Dismisses only a HUD that is showing; the reference is kept, and closing again is
        // harmless.
        if (mProgressHUD != null && mProgressHUD.isShowing()) mProgressHUD.dismiss();
    }

    /**
     * The page at position of the screen's R.id.pager: a screen recreated from saved state gets its
     * fragments back from the FragmentManager, under the tags FragmentPagerAdapter gave them, and
     * the pager shows those; fresh is for a new screen.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T restoredPage(int position, T fresh) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        // The cast is unchecked, so a fragment of another type under that tag surfaces as a
        // ClassCastException at the caller.
        return fragment != null ? (T) fragment : fresh;
    }

    @Override
    protected void onDestroy() {
        Log.d("trace", "onDestroy");
        // The HUD is closed before super.onDestroy so its window is not left attached to a
        // destroyed activity.
        closeProgressDialog();
        ManagerApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Removal happens here as well as in onDestroy, which still runs when the back press
        // finishes the screen.
        ManagerApplication.getInstance().removeActivity(this);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume so the analytics session brackets the
        // visible period.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public boolean handleVolleyError(String action, VolleyError error) {
        // Returns false only for HTTP codes not listed below, letting the caller show its own
        // message; the HUD is closed in every case.
        boolean isHandle = true;
        closeProgressDialog();
        // A null error shows a toast and counts as handled.
        if (error == null) {
            Toast.makeText(BaseFragmentActivity.this, "server error", Toast.LENGTH_LONG).show();
        } else if (error.networkResponse == null) {
            Toast.makeText(BaseFragmentActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
        } else if (error.networkResponse.statusCode == 500 || error.networkResponse.statusCode == 404) {
            // handled without a message
        } else if (error.networkResponse.statusCode == 503) {
            // A 503 opens ConflictLoginActivity; FLAG_ACTIVITY_CLEAR_TOP removes any activities
            // above an existing instance of it in the task.
            Intent intent = new Intent(BaseFragmentActivity.this, ConflictLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (error.networkResponse.statusCode == 406) {
            // handled without a message
        } else if (error.networkResponse.statusCode == 500) {
            Toast.makeText(BaseFragmentActivity.this, "system error 500", Toast.LENGTH_LONG).show();
        } else {
            // Codes such as 400 or 401 fall through here and are reported as unhandled.
            isHandle = false;
        }

        return isHandle;
    }

    public void makeJSONRequest(final BaseRequestEntity request) {
        // With no method given, the request is sent as POST.
        makeJSONRequest(request, Request.Method.POST);
    }


    public void makeJSONRequest(final BaseRequestEntity request, int method) {
        VolleyWrapper.getJson(request, method, new Response.Listener<JSONObject>() {


            @Override
            public void onResponse(JSONObject response) {
                Log.d("request", "onResponse" + request.getAction());

                // The action name picks the response class. When no class is registered, the reply
                // is dropped and handleSuccessResponse never runs. A reply that fails to parse, or a
                // handler that throws, goes to handleVolleyError as a ParseError, as a reply that
                // is no JSON at all does.
                Class<? extends BaseResponseEntity> clazz = RequestResponseMatching.getClass(request.getAction());

                if (clazz != null) {
                    try {

                        // newInstance needs an accessible no-arg constructor; the instance serves
                        // only to supply the runtime class for toJavaObject, and the parsed object
                        // replaces it.
                        BaseResponseEntity entity = clazz.newInstance();

                        entity = JSON.toJavaObject(response, entity.getClass());
                        // Handlers can read the originating request from the entity; the form and
                        // file paths below do not attach it.
                        entity.setRequest(request);


                        handleSuccessResponse(request.getAction(), entity);
                        Log.d("request", "parse success");
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        handleVolleyError(request.getAction(), new ParseError(e));
                    }
                }
            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {

                handleVolleyError(request.getAction(), error);
            }
        });
    }

    public void getImage(SimpleDraweeView img, String imgurl) {
        // Image paths here are appended to ManagerApplication's base image URL, not to
        // BaseRequestEntity's base URL.
        String url = ManagerApplication.getInstance().getBaseImageUrl() + imgurl;
        Log.d("upload", "url = " + url);
        Uri uri = Uri.parse(url);
        img.setImageURI(uri);
    }

    /**
     * The method argument is passed through as the HTTP method.
     */
    public void makePostFormJSONRequest(final BaseRequestEntity request, int method) {
        // Same reply handling as makeJSONRequest, sent through postFormJson.
        VolleyWrapper.postFormJson(request, method, new Response.Listener<JSONObject>() {


            @Override
            public void onResponse(JSONObject response) {
                Log.d("request", "onResponse");

                Class<? extends BaseResponseEntity> clazz = RequestResponseMatching.getClass(request.getAction());

                if (clazz != null) {
                    try {

                        BaseResponseEntity entity = clazz.newInstance();

                        // A runtime exception from parsing or from the handler goes to
                        // handleVolleyError, as in makeJSONRequest.
                        entity = JSON.toJavaObject(response, entity.getClass());


                        handleSuccessResponse(request.getAction(), entity);
                        Log.d("request", "parse success");
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        handleVolleyError(request.getAction(), new ParseError(e));
                    }
                }
            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {

                handleVolleyError(request.getAction(), error);
            }
        });
    }

    public void makePostFileRequest(final BaseRequestEntity request, int method) {
        // The request's form entity is passed to postFileJson as the upload body; reply handling
        // matches the form path.
        VolleyWrapper.postFileJson(request, method, new Response.Listener<JSONObject>() {


            @Override
            public void onResponse(JSONObject response) {
                Log.d("request", "onResponse");

                Class<? extends BaseResponseEntity> clazz = RequestResponseMatching.getClass(request.getAction());

                if (clazz != null) {
                    try {

                        BaseResponseEntity entity = clazz.newInstance();

                        entity = JSON.toJavaObject(response, entity.getClass());


                        handleSuccessResponse(request.getAction(), entity);
                        Log.d("request", "parse success");
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        handleVolleyError(request.getAction(), new ParseError(e));
                    }
                }
            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {

                handleVolleyError(request.getAction(), error);
            }
        }, request.getFormEntity());
    }

    /**
     * Called with the reply's action and parsed entity; subclasses branch on action to tell their
     * requests apart.
     */
    public abstract void handleSuccessResponse(String action, BaseResponseEntity entity);

    @Override
    public void onCancel(DialogInterface dialog) {
        // Closing on cancel only hides the HUD; nothing here cancels the request, so its callbacks
        // still fire later.
        closeProgressDialog();
    }

    public void makeTextRequest(final BaseRequestEntity request, int method) {
        // The reply is not parsed: the raw body goes into the entity through setResponesText.
        VolleyWrapper.getText(request, method, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                Log.d("request", "onResponse");

                Class<? extends BaseResponseEntity> clazz = RequestResponseMatching.getClass(request.getAction());

                if (clazz != null) {
                    try {

                        BaseResponseEntity entity = clazz.newInstance();

                        // Only the two reflection exceptions are caught here, so a runtime
                        // exception from handleSuccessResponse propagates out of the listener
                        // instead of reaching handleVolleyError.
                        entity.setResponesText(response);


                        handleSuccessResponse(request.getAction(), entity);
                        Log.d("request", "parse success");
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {

                handleVolleyError(request.getAction(), error);
            }
        });
    }
}
