/*
 * Edits a title, body text and picture, then either hands them back to the caller as an
 * organization introduction or posts them as an internal notice, depending on the "mark" extra.
 * Tapping the picture opens a dialog that leads to the camera or the gallery; both go through
 * cropPhoto, and the cropped bitmap is uploaded. The upload reply stores the server's image id in
 * imgurl, which OK requires. A notice is posted with the orgid extra, and a successful post sets
 * RESULT_OK and finishes.
 */
package com.braroria.mingtie.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.network.CreateOrganNoticeRequest;
import com.braroria.mingtie.network.CreateOrganNoticeResponse;
import com.braroria.mingtie.network.UploadImageRequest;
import com.braroria.mingtie.network.UploadImageResponse;
import com.braroria.mingtie.utils.Util;
import com.braroria.mingtie.view.ShowUploadPhotoDialog;

import java.io.File;

/**
 * 组织简介 --新建内部通知
 */
public class CreatintroductionActivity extends BaseFragmentActivity implements View.OnClickListener {
    String text = "";
    /**
     * "notification" means post a notice via createMsg; any other value, including null, means
     * return the fields to the caller.
     */
    String mark;      //标志位
    /**
     * Holds the server's image id, not a full URL; display URLs are built as base URL +
     * "/image/show/" + id.
     */
    String imgurl = "";
    ImageView back;
    TextView title;
    TextView okbtn;
    SimpleDraweeView logoimg;
    String edit_name;
    /**
     * Read only from the intent and used only as the notice's organization id.
     */
    String orgid;
    EditText title_edit;
    TextView limit_tex;
    RelativeLayout TitleLayout;
    EditText editcontent;
    private Bitmap head;
    /**
     * Request codes that let onActivityResult tell gallery, camera and crop results apart.
     */
    private static final int SELECT_IMG = 1;
    private static final int TAKE_PHOTO = 2;
    private static final int CROP_IMG = 3;
    @SuppressLint("SdCardPath")
    public static String path = "/sdcard/MingTie/";
    private String cameraName = "camera.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            if (HeadItem.getInstance().getUserId() == null) {
                Intent intent = new Intent().setClass(CreatintroductionActivity.this, SplashActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_creat_introduction);
        initView();

        text = getIntent().getStringExtra("text");
        mark = getIntent().getStringExtra("mark");
        // Without an image id (or with a null one) imgurl stays empty, and OK asks for a picture.
        imgurl = getIntent().getStringExtra("imgUrl") == null ? "" : getIntent().getStringExtra("imgUrl");
        edit_name = getIntent().getStringExtra("edit_name");
        orgid = getIntent().getStringExtra("orgid");
        // A null mark falls to the introduction title.
        if (mark != null && mark.equals("notification")) {
            title.setText("新建内部通知");
        } else {
            title.setText("简介");
        }
        editcontent.setText(text);
        title_edit.setText(edit_name);
        // Shows a picture passed in by the caller; for example, id X loads from base URL +
        // "/image/show/X".
        if (imgurl != null && !imgurl.equals("")) {
            String url = BaseRequestEntity.getBaseUrl() + "/image/show/" + imgurl;
            Uri uri = Uri.parse(url);
            logoimg.setImageURI(uri);
        }
    }


    private final int RESPONSE_CODE_VIEW_PIC = 10004;



    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
        closeProgressDialog();
        // The two response checks are independent, and each pairs the action string with a type
        // check before casting.
        if (action.equals("image/upload.json") && responseEntity instanceof UploadImageResponse) {
            UploadImageResponse response = (UploadImageResponse) responseEntity;
            if (response.getResult().isSuccess()) {
                // Concatenating with "" turns the returned id into a String; this is the value OK
                // checks and that is sent or returned later.
                imgurl = "" + response.getResult().getResult();
                String url = BaseRequestEntity.getBaseUrl() + "/image/show/" + response.getResult().getResult();
                Log.d("upload", "url = " + url);
                Uri uri = Uri.parse(url);
                logoimg.setImageURI(uri);
            } else {
                Toast.makeText(getApplication(), response.getResult().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (action.equals("organNotice/createOrganNotice") && responseEntity instanceof CreateOrganNoticeResponse) {
            CreateOrganNoticeResponse response = (CreateOrganNoticeResponse) responseEntity;
            if (response.isSuccess()) {
                Toast.makeText(getApplication(), "创建成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(getApplication(), response.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

            }

        }
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        okbtn = (TextView) findViewById(R.id.ok_btn);
        TitleLayout = (RelativeLayout) findViewById(R.id.TitleLayout);
        editcontent = (EditText) findViewById(R.id.edit_content);
        logoimg = (SimpleDraweeView) findViewById(R.id.logo_img);
        title_edit = (EditText) findViewById(R.id.title_edit);
        limit_tex = (TextView) findViewById(R.id.limit_tex);
        back.setOnClickListener(this);
        logoimg.setOnClickListener(this);

        okbtn.setOnClickListener(this);

        title_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @Override
            public void afterTextChanged(Editable editable) {
                // Warns only when the length is exactly 16; this listener does not cut the text.
                if (title_edit.getText().toString().length() == 16) {
                    Toast.makeText(CreatintroductionActivity.this, "最多16个字", Toast.LENGTH_SHORT).show();
                }
            }
        });
        editcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Live counter, for example 12 characters shows "12/500".
                limit_tex.setText(editcontent.getText().toString().length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Warns on every change at or above 500 characters and does not trim the text.
                if (editcontent.getText().toString().length() >= 500) {
                    Toast.makeText(CreatintroductionActivity.this, "最多500个字", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Reads the current field contents directly, so unsaved edits are included; the reply arrives
     * as "organNotice/createOrganNotice".
     */
    private void createMsg() {
        showProgressDialog(R.string.loading);
        CreateOrganNoticeRequest r = new CreateOrganNoticeRequest();
        r.setOrgId(orgid);
        r.setContent(editcontent.getText().toString());
        r.setTitle(title_edit.getText().toString());
        r.setPicUrl(imgurl);

        makeJSONRequest(r, Request.Method.POST);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.ok_btn:
                // Checks run in order (title, body, picture), and only the first missing item is
                // reported.
                if (title_edit.getText().toString().equals("")) {
                    Toast.makeText(this, "请填写标题信息", Toast.LENGTH_SHORT).show();
                } else if (editcontent.getText().toString().equals("")) {
                    Toast.makeText(this, "请填写简介信息", Toast.LENGTH_SHORT).show();
                } else if (imgurl.equals("")) {
                    Toast.makeText(this, "请添加图片", Toast.LENGTH_SHORT).show();
                } else {

                    if (mark != null && mark.equals("notification")) {
                        createMsg();
                    } else {
                        Intent intent = new Intent();
                        // The keys edittext, imgUrl and title_edit are the ones
                        // CreateNewOrgActivity reads in its 666 case.
                        intent.putExtra("edittext", editcontent.getText().toString());
                        intent.putExtra("imgUrl", imgurl);
                        intent.putExtra("title_edit", title_edit.getText().toString());
                        setResult(RESULT_OK, intent);

                        finish();
                    }
                }
                break;
            case R.id.logo_img:
                dialogshow();
                break;
        }
    }

    ShowUploadPhotoDialog dialogto = null;

    public void dialogshow() {
        // A new dialog is built only when none is showing, so repeated taps don't stack dialogs.
        if (dialogto == null || !dialogto.isShowing()) {
            dialogto = new ShowUploadPhotoDialog(CreatintroductionActivity.this, R.style.Mydialog, new ShowUploadPhotoDialog.UploadingPhotoDialog() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.dialog_layout:
                            dialogto.dismiss();
                            break;
                        case R.id.take_btn:
                            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // EXTRA_OUTPUT is the key the camera reads to write the full image to
                            // this file.
                            intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path, cameraName)));  // 传递路径
                            startActivityForResult(intent1, TAKE_PHOTO);// 用户点击了从照相机获取
                            dialogto.dismiss();
                            break;
                        case R.id.select_img:
                            Intent intent2 = new Intent(Intent.ACTION_PICK,null);
                            intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // 开启Pictures画面Type设定为image
                            startActivityForResult(intent2, SELECT_IMG);// 用户点击了从相册获取
                            dialogto.dismiss();
                            break;
                        case R.id.cancel_btn:
                            dialogto.dismiss();
                            break;
                    }
                }
            }, "拍照", "从相册选择");
            // Anchors the dialog to the bottom of the screen.
            dialogto.getWindow().setGravity(Gravity.BOTTOM);
            dialogto.show();
        }
    }

    /**
     * Asks the system crop activity for a 300×300 square; "return-data" makes the cropped bitmap
     * come back in the result's "data" extra, which CROP_IMG reads.
     */
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_IMG);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        switch (requestCode) {
            // 如果是直接从相册获取
            case SELECT_IMG:
                if (resultCode == RESULT_OK) {
                    // The gallery's content Uri goes straight to cropping, and nothing is uploaded
                    // until the crop returns.
                    cropPhoto(imageReturnedIntent.getData());
                }
                break;
            // 如果是调用相机拍照时
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // Reads the file that the camera intent was told to write, at the same path.
                    File temp = new File(path + cameraName);
                    cropPhoto(Uri.fromFile(temp));// 裁剪图片
                }
                break;
            // 取得裁剪后的图片
            case CROP_IMG:
                // Only a returned intent is handled here; resultCode is not checked.
                if (imageReturnedIntent != null) {
                    head = imageReturnedIntent.getExtras().getParcelable("data");
                        if (head != null) {
                            /**
                             * 上传服务器代码
                             */
                            if (head != null) {
                                // The bitmap is passed through Util.comp before upload, and the
                                // reply is handled under "image/upload.json".
                                Bitmap ss = Util.comp(head);
                                showProgressDialog(R.string.loading);
                                UploadImageRequest request = new UploadImageRequest();
                                // setModeType takes a String, so the number is concatenated into
                                // one.
                                request.setModeType(1 + "");
                                request.setUpload(ss);
                                makePostFileRequest(request, Request.Method.POST);
                            }
                        }
                }
                break;
        }
    }
}
