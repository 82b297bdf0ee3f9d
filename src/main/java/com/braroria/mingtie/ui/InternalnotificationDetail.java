/*
 * Shows one internal notice fetched by id. onCreate reads the msgid extra and sends a GET through
 * getNotice. handleSuccessResponse passes the result to update, which fills the title, the author
 * and date line, the body and an optional image. Leaving the screen reports RESULT_OK to the
 * caller in every case.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.network.GetOrgNoticeRequest;
import com.braroria.mingtie.network.GetOrgNoticeResponse;
import com.braroria.mingtie.network.MsgListEntity;
import com.braroria.mingtie.view.Title;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InternalnotificationDetail extends BaseFragmentActivity {
    Title title;
    TextView toptex;
    TextView timetex;
    SimpleDraweeView logoimg;
    TextView content;
    String msgid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored without a signed-in user id, the screen can't load the notice, so it hands over
        // to SplashActivity before inflating the layout.
        if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) { // 被系统回收
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_internalnotification_detail);
        initView();
        // msgid must be set before getNotice, which copies it into the request.
        msgid=getIntent().getStringExtra("msgid");
        getNotice();
        title.setTitle("内部通知详情");
        title.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    private void getNotice()
    {
        GetOrgNoticeRequest r =new GetOrgNoticeRequest();
        r.setNoticeId(msgid);
        makeJSONRequest(r, Request.Method.GET);
    }
    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
        // Matched with startsWith rather than equals, so any action beginning with this path is
        // handled here.
        if (action.startsWith("organNotice/getOrganNoticeInfo"))
        {
            GetOrgNoticeResponse data = (GetOrgNoticeResponse) responseEntity;
            if (data.isSuccess()) {
                update(data.getResult());
            } else {
                Toast.makeText(this, data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK whether or not the notice loaded.
        setResult(RESULT_OK);
        finish();
    }
    private void update(MsgListEntity result)
    {
        toptex.setText(result.getTitle());
        content.setText(result.getContent());
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        // createTime is read as epoch milliseconds and shown as yyyy-MM-dd, after the creator's
        // name and two spaces.
        timetex.setText(result.getCreateUserName()+"  "+sdf.format(new Date(result.getCreateTime())));
        // An empty picUrl leaves logoimg unset; otherwise picUrl is appended to the base image
        // URL.
        if (!result.getPicUrl().equals("")){
            Uri uri = Uri.parse(ManagerApplication.getInstance().getBaseImageUrl()+result.getPicUrl());
            Log.d("uri","url "+uri);
            logoimg.setImageURI(uri);
        }
    }
    private void initView()
    {
        title=(Title)findViewById(R.id.title);
        toptex=(TextView)findViewById(R.id.top_tex);
        timetex=(TextView)findViewById(R.id.time_tex);
        logoimg=(SimpleDraweeView)findViewById(R.id.logo_img);
        content=(TextView)findViewById(R.id.content);
    }
}
