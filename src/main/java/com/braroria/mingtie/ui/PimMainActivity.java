/*
 * Backs up the phone's contacts to the server in one tap and links to the list of stored backups.
 * The upload reads every local contact through PimUtils, serializes them to a JSON string, and
 * posts that with the device model and the current user id. The "addressList/insert" response
 * closes the progress dialog and shows a success or failure toast.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.entity.LocalPimInfo;
import com.braroria.mingtie.network.InsertAddressRequest;
import com.braroria.mingtie.network.InsertAddressResponse;
import com.braroria.mingtie.utils.PimUtils;

import java.util.List;

public class PimMainActivity extends BaseFragmentActivity {

    Button upload, list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is recreated from saved state with no user id in HeadItem, it sends the
        // user to SplashActivity and finishes instead of building the screen.
        if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();

        } else {

            setContentView(R.layout.activity_pim_main);
            initView();
            findViewById(R.id.upload).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upload();
                }
            });
            findViewById(R.id.list).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list screen is opened without extras, since it loads its own data.
                    startActivity(new Intent(PimMainActivity.this, PimUploadListActivity.class));
                }
            });
        }
    }

    /**
     * Contacts are read on the calling thread before the request is sent, and the progress dialog
     * opened here stays up until handleSuccessResponse closes it.
     */
    private void upload() {

        showProgressDialog();
        InsertAddressRequest r = new InsertAddressRequest();
        r.setModel(android.os.Build.MODEL);
        r.setUserId(HeadItem.getInstance().getUserId());
        List<LocalPimInfo> pims = PimUtils.getInstance().readAllPhones();
        r.setPims(JSONObject.toJSONString(pims));
        makeJSONRequest(r, Request.Method.POST);

    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
        closeProgressDialog();

        if (action.equals("addressList/insert")) {
            InsertAddressResponse res = (InsertAddressResponse) responseEntity;
            if (res.isSuccess()) {

                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initView() {
        upload = (Button) findViewById(R.id.upload);
        list = (Button) findViewById(R.id.list);
    }
}
