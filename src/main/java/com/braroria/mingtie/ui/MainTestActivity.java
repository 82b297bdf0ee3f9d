/*
 * Test screen that loads one image with Glide into an ImageView, center-cropped, with the launcher
 * icon shown while loading and on error. It also fills a list through TestListAdapter and sends a
 * folder-info request for organization id "1". Replies are only logged by their action. Back needs
 * two presses within 2000 ms, and the second press ends the process directly.
 */
package com.braroria.mingtie.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.bumptech.glide.Glide;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.TestListAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.network.GetFolderInfoPageByOrgidRequest;

import java.util.Timer;
import java.util.TimerTask;

public class MainTestActivity extends BaseFragmentActivity{
    /**
     * Its own static flag, separate from MainActivity's; the timer started on the first back press
     * clears it.
     */
    private static boolean isExit = false;
    private ListView list;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_test);
        list = (ListView) findViewById(R.id.list);
        ImageView imageView = (ImageView) findViewById(R.id.img);
        Glide.with(this)
                .load("http://img.example/file/getFile/20150727Lunch")
                .centerCrop()
                .placeholder(R.drawable.ic_launcher)
                .error(R.drawable.ic_launcher)
                .into(imageView);
        list.setAdapter(new TestListAdapter(this));
        GetFolderInfoPageByOrgidRequest request =new GetFolderInfoPageByOrgidRequest();
        request.setOrgid("1");
        makeJSONRequest(request, Request.Method.GET);
    }
    @Override
    public void onBackPressed(){
        if (!isExit){
        isExit = true;
        Toast.makeText(this, "back again", Toast.LENGTH_SHORT).show();
        Timer tExit = new Timer();
        tExit.schedule(new TimerTask() {
            @Override
            public void run() {
                isExit = false;
            }
        }, 2000); // 2秒
    } else {
        System.exit(0);
    }
    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
        Log.d("volley",action);
    }

}
