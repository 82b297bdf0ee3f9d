/*
 * Collects a name, company, job title and head photo to complete the user's card, then saves them
 * to the server. The photo goes through dialogshow (camera or gallery), onActivityResult,
 * cropPhoto to a 300x300 square, and an upload whose reply sets imgurl and shows the image.
 * updateCard won't save until all four are present. A successful save ends the screen with
 * RESULT_OK; back ends it with RESULT_CANCELED. The title bar's ok button instead offers a logout
 * that clears the stored login and opens LoginActivity.
 */
package com.braroria.mingtie.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.entity.CompanyEntity;
import com.braroria.mingtie.network.AddCardResultEntity;
import com.braroria.mingtie.network.CardInfoEntity;
import com.braroria.mingtie.network.SaveMyCardInfoRequest;
import com.braroria.mingtie.network.SaveMyCardInfoResponse;
import com.braroria.mingtie.network.UploadImageRequest;
import com.braroria.mingtie.network.UploadImageResponse;
import com.braroria.mingtie.utils.MyPreferences;
import com.braroria.mingtie.utils.PimUtils;
import com.braroria.mingtie.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImproveInfomationActivity extends BaseFragmentActivity implements View.OnClickListener {


    ImageView back;
    TextView title;
    LinearLayout titlelayout;
    TextView okbtn;
    RelativeLayout TitleLayout;
    SimpleDraweeView ivhead;
    EditText etname;
    EditText etcompany;
    EditText ettitle;
    Button btnfinish;

    /**
     * The card being completed, passed by the caller under "CardInfoEntity"; updateCard reads its
     * card id and user id, so the extra must be present.
     */
    CardInfoEntity cardInfoEntity;
    /**
     * Server id of the uploaded head image; it stays unset until an upload succeeds, and
     * updateCard requires it.
     */
    String imgurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored activity with no user id in HeadItem goes to SplashActivity and finishes
        // instead of building the form.
        if (savedInstanceState != null) {
            if (HeadItem.getInstance().getUserId() == null) {
                Intent intent = new Intent().setClass(this, SplashActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_improve_infomation);
        cardInfoEntity = (CardInfoEntity)getIntent().getSerializableExtra("CardInfoEntity");
        initView();
        // back and ok_btn get this same listener in initView, so onClick handles all four ids.
        btnfinish.setOnClickListener(this);
        ivhead.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.ok_btn:
                showConfirmDialog();
                break;
            case R.id.iv_head:
                dialogshow();
                break;
            case R.id.btn_finish:
                updateCard();
                break;
            default:
                break;
        }
    }

    private void showConfirmDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您是否确认注销");
        builder.setTitle("提示");
        // Confirming clears the in-memory login info, the stored login info and all cached card
        // results, then opens LoginActivity and finishes this screen.
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //注销
                ManagerApplication.getInstance().setCurrentLoginInfo(null);
                MyPreferences.clearUserLoginInfo();
                PimUtils.getInstance().removeAllCardResult();
                Intent intent = new Intent(ImproveInfomationActivity.this, LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so the caller gets RESULT_CANCELED; the back icon
        // also routes here.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void updateCard(){
        // Checks run in the order name, company, title, photo; the first one missing is toasted
        // and nothing is sent.
        if(Util.isEmpty(etname.getText().toString())){
            Toast.makeText(getApplication(), "姓名必须填写", Toast.LENGTH_SHORT).show();
            return;
        }
        if(Util.isEmpty(etcompany.getText().toString())){
            Toast.makeText(getApplication(), "单位信息必须填写", Toast.LENGTH_SHORT).show();
            return;
        }
        if(Util.isEmpty(ettitle.getText().toString())){
            Toast.makeText(getApplication(), "职务必须填写", Toast.LENGTH_SHORT).show();
            return;
        }
        if(Util.isEmpty(imgurl)){
            Toast.makeText(getApplication(), "头像必须上传", Toast.LENGTH_SHORT).show();
            return;
        }

        showProgressDialog();
        SaveMyCardInfoRequest request = new SaveMyCardInfoRequest();
        AddCardResultEntity addCardResultEntity = new AddCardResultEntity();
        addCardResultEntity.setUserId(""+ HeadItem.getInstance().getUserId());
        addCardResultEntity.setName(etname.getText().toString());
        addCardResultEntity.setHeadUrl(imgurl);

        // The card id comes from the passed CardInfoEntity. The first phone is the login id, and
        // the other two are sent as empty strings.
        addCardResultEntity.setId(cardInfoEntity.getCardId());
        addCardResultEntity.setTel1(MyPreferences.getLoginId());
        addCardResultEntity.setTel2("");
        addCardResultEntity.setTel3("");

        // Exactly one company entry is sent. It is built from the company and title fields, uses
        // the login id as its phone and the passed card's user id.
        List<CompanyEntity> companyEntitys = new ArrayList<>();
        CompanyEntity companyEntity = new CompanyEntity();
        companyEntity.setPhoneNum(MyPreferences.getLoginId());
        companyEntity.setCompanyName(etcompany.getText().toString());
        companyEntity.setUserId(""+cardInfoEntity.getUserId());
        companyEntity.setPosition(ettitle.getText().toString());
        companyEntitys.add(companyEntity);
        addCardResultEntity.setCardCompanies(companyEntitys);

        request.setCard(addCardResultEntity);
        // The reply arrives as "card/saveMyCardInfo" in handleSuccessResponse.
        makeJSONRequest(request, Request.Method.POST);

    }

    /**
     * Request codes that onActivityResult uses to tell a gallery pick, a camera shot and a crop
     * apart.
     */
    private static final int SELECT_IMG = 1;
    private static final int TAKE_PHOTO = 2;
    private static final int CROP_IMG = 3;
    @SuppressLint("SdCardPath")
    public static String path = "/sdcard/MingTie/";
    private String cameraName = "camera.jpg";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SELECT_IMG:
                if (resultCode == Activity.RESULT_OK) {
                    // The gallery returns the chosen image's uri in the result intent, and that
                    // uri goes straight to cropping.
                    Uri uri = data.getData();
                    cropPhoto(uri);
                }
                break;
            case TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera result is not read for a uri here; the file named by EXTRA_OUTPUT
                    // at launch is cropped instead.
                    File temp = new File(path + cameraName);
                    Uri uri = Uri.fromFile(temp);
                    cropPhoto(uri);
                }
                break;
            case CROP_IMG:
                // The crop asks for return-data, so the image comes back as a Bitmap under "data".
                // It is compressed with Util.comp, then uploaded with mode type "1". A crop app that
                // closes without an image (cancelled or failed) may answer with no extras.
                if (data != null && data.getExtras() != null) {
                    Bitmap photo = data.getExtras().getParcelable("data");
                    if (photo != null){
                             if (photo != null) {
                                 photo = Util.comp(photo);
                                 showProgressDialog(R.string.loading);
                                 UploadImageRequest request = new UploadImageRequest();
                                 request.setModeType("1");
                                 request.setUpload(photo);
                                 makePostFileRequest(request, Request.Method.POST);
                            }
                        }
                }
                break;
            default:
                break;
        }
        // super runs for every request code, including ones this switch ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity response) {
        closeProgressDialog();
        if(action.equals("image/upload.json")) {
            if (response instanceof UploadImageResponse) {
                UploadImageResponse uploadImageResponse = (UploadImageResponse) response;
                // For uploads, the success flag and the new image id sit in the nested result. For
                // example, an id of 123 gives imgurl "123" and a preview loaded from the base url
                // plus "/image/show/123".
                if (uploadImageResponse.getResult().isSuccess()) {//成功
                    imgurl = ""+uploadImageResponse.getResult().getResult();
                    String url = BaseRequestEntity.getBaseUrl()+"/image/show/"+uploadImageResponse.getResult().getResult();
                    Log.d("upload","url = "+url);
                    Uri uri = Uri.parse(url);
                    ivhead.setImageURI(uri);
                } else {
                    Toast.makeText(getApplication(), uploadImageResponse.getResult().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }else if(action.equals("card/saveMyCardInfo")) {
            SaveMyCardInfoResponse saveMyCardInfoResponse = (SaveMyCardInfoResponse)response;
            if(saveMyCardInfoResponse.isSuccess()){
                // RESULT_OK tells the caller the card was saved.
                setResult(Activity.RESULT_OK);
                finish();
            }else{
                Toast.makeText(getApplication(), saveMyCardInfoResponse.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private final int RESPONSE_CODE_VIEW_PIC = 10004;

    /**
     * Kept in a field so the click handler inside it can dismiss it and later taps can see whether
     * it is showing.
     */
    com.braroria.mingtie.view.ShowUploadPhotoDialog dialogto = null;

    public void dialogshow() {
        // A new dialog is built only when none is showing, so repeated taps on the head image
        // don't stack dialogs.
        if (dialogto == null || !dialogto.isShowing()) {
            dialogto = new com.braroria.mingtie.view.ShowUploadPhotoDialog(this, R.style.Mydialog,
                    new com.braroria.mingtie.view.ShowUploadPhotoDialog.UploadingPhotoDialog() {

                        @Override
                        public void onClick(View v) {

                            switch (v.getId()) {
                                case R.id.dialog_layout:
                                    dialogto.dismiss();
                                    break;
                                case R.id.take_btn:
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // The camera writes its photo to the same file that the
                                    // TAKE_PHOTO branch later crops.
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path, cameraName)));
                                    startActivityForResult(intent, TAKE_PHOTO);
                                    dialogto.dismiss();
                                    break;
                                case R.id.select_img:
                                    Intent imageIntent = new Intent(Intent.ACTION_PICK, null);
                                    imageIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    startActivityForResult(imageIntent, SELECT_IMG);
                                    dialogto.dismiss();
                                    break;
                                case R.id.cancel_btn:
                                    dialogto.dismiss();
                                    break;

                            }
                        }

                    }, "拍照", "从相册选择");

            // Places the photo-source dialog at the bottom of the screen.
            dialogto.getWindow().setGravity(Gravity.BOTTOM);

            dialogto.show();
        }
    }

    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Asks for a 1:1 crop scaled to 300x300, scaled up if the selection is smaller.
        // return-data requests the bitmap inside the result rather than a file.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_IMG);
    }
    private void initView(){
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        titlelayout = (LinearLayout) findViewById(R.id.title_layout);
        okbtn = (TextView) findViewById(R.id.ok_btn);
        TitleLayout = (RelativeLayout) findViewById(R.id.TitleLayout);
        ivhead = (SimpleDraweeView)findViewById(R.id.iv_head);
        etname = (EditText)findViewById(R.id.et_name);
        etcompany = (EditText)findViewById(R.id.et_company);
        ettitle = (EditText)findViewById(R.id.et_title);
        btnfinish = (Button)findViewById(R.id.btn_finish);
        // iv_head and btn_finish are wired in onCreate; together they cover every case in onClick.
        back.setOnClickListener(this);
        okbtn.setOnClickListener(this);
    }
}
