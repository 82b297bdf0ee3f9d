/*
 * Shows the phone's address-book contacts in a single-page pager and lets the user go on to
 * PimUploadListActivity. onCreate builds the views, puts one LocalPhoneFragment into fragmentList,
 * binds that list to the ViewPager through TabAdapter, then shows a loading dialog and starts
 * SearchLocalTask. The task reads every contact on a background thread and hands the list to the
 * fragment on the UI thread, closing the dialog. Two quick taps on the title bar scroll the
 * fragment's list back to the top.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.entity.LocalPimInfo;
import com.braroria.mingtie.fragment.LocalPhoneFragment;
import com.braroria.mingtie.network.CreateFaceGroupResponse;
import com.braroria.mingtie.utils.PimUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalPimActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{

    //点击时间戳
    private long mCurTime ;
    /**
     * Holds the time of the tap before the latest one on the title bar, in milliseconds; the title
     * listener shifts mCurTime into it before reading the clock again, so the two fields always
     * hold the last two tap times.
     */
    private long mLastTime;

    ImageView back;
    TextView tvpersoninfo;
    ImageView ivpersoninfo;
    RelativeLayout lypersoninfo;
    TextView tvinter;
    ImageView ivinter;
    RelativeLayout lyinter;
    LinearLayout top;
    ViewPager pager;
    //确定
    TextView ok_btn;

    /**
     * The pager's only page. It is set in initFragment before the title listener or
     * SearchLocalTask can call scrollTop or refreshData on it.
     */
    LocalPhoneFragment localFragment;
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the activity is recreated from saved state but HeadItem has no user id, it opens
        // SplashActivity and finishes instead of building this screen, so none of the views below
        // are set up.
        if(savedInstanceState != null && HeadItem.getInstance().getUserId() == null){
            Intent intent = new Intent().setClass(this,SplashActivity.class);
            startActivity(intent);
            finish();
        }else{
            setContentView(R.layout.activity_local_pim);
            initView();
            //双击列表回顶部
            findViewById(R.id.TitleLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On the very first tap mLastTime becomes 0 and mCurTime the current clock, so
                    // the gap is huge and no scroll happens.
                    mLastTime = mCurTime;
                    mCurTime = System.currentTimeMillis();

                    // Example: taps at 1000 ms and 1200 ms give 200, which is under 300, so the
                    // list scrolls up; a tap at 1500 ms after one at 1000 ms gives 500 and is
                    // ignored.
                    if(mCurTime - mLastTime < 300){//若两次点击间隔小于300 则算双击
                        localFragment.scrollTop();
                    }
                }
            });

            // initFragment must run before initTab, because TabAdapter reads fragmentList for its
            // pages and count.
            initFragment();
            initTab();

            // This listener replaces the one initView set on ok_btn, so the activity's onClick
            // never receives ok_btn taps.
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(LocalPimActivity.this,PimUploadListActivity.class));
                }
            });

            // The dialog shown here is closed in SearchLocalTask.onPostExecute once the contacts
            // arrive.
            showProgressDialog(R.string.loading);
            // The empty string only fills keyword; the contact read itself takes no argument.
            new SearchLocalTask().execute("");
        }
    }

    /**
     * 搜索结果
     */
    class SearchLocalTask extends AsyncTask<String, Void, List<LocalPimInfo>> {
        String keyword = "";


        @Override
        protected List<LocalPimInfo> doInBackground(String... params) {
            keyword = params[0];
            // Runs off the UI thread, so the contact read does not block the screen.
            return PimUtils.readAllContacts();
        }

        @Override
        protected void onPostExecute(List<LocalPimInfo> localPimInfos) {
            super.onPostExecute(localPimInfos);
            // onPostExecute runs on the UI thread, so it may close the dialog and hand the list to
            // the fragment directly.
            closeProgressDialog();
            localFragment.refreshData(localPimInfos);

        }
    }

    private void initFragment(){
        // Takes the fragment that restoredPage returns for page 0, giving it a fresh
        // LocalPhoneFragment to work with.
        localFragment = restoredPage(0, new LocalPhoneFragment());
        fragmentList.add(localFragment);
    }

    //初始化ViewPager
    private void initTab(){
        FragmentPagerAdapter mAdapter=new TabAdapter(getSupportFragmentManager());
        pager.setAdapter(mAdapter);
        pager.setCurrentItem(0);
        //给ViewPager添加事件
        pager.setOnPageChangeListener(this);

    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        tvpersoninfo = (TextView) findViewById(R.id.tv_personinfo);
        ivpersoninfo = (ImageView) findViewById(R.id.iv_personinfo);
        lypersoninfo = (RelativeLayout) findViewById(R.id.ly_personinfo);
        tvinter = (TextView) findViewById(R.id.tv_inter);
        ivinter = (ImageView) findViewById(R.id.iv_inter);
        lyinter = (RelativeLayout) findViewById(R.id.ly_inter);
        top = (LinearLayout) findViewById(R.id.top);
        pager = (ViewPager) findViewById(R.id.pager);
        ok_btn = (TextView) findViewById(R.id.ok_btn);
        lypersoninfo.setOnClickListener(this);
        lyinter.setOnClickListener(this);
        back.setOnClickListener(this);
        ok_btn.setOnClickListener(this);
    }


    class TabAdapter extends FragmentPagerAdapter{

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // Position indexes straight into fragmentList, so the pager can ask only for positions
            // below getCount.
            return fragmentList.get(position);
        }
        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
        // The dialog is closed for every response, before the action is checked.
        closeProgressDialog();
        if (action.equals("faceGroup/createFaceGroup")) {
            if (responseEntity instanceof CreateFaceGroupResponse) {
                CreateFaceGroupResponse response = (CreateFaceGroupResponse) responseEntity;
                // A create-face-group reply opens ExangeListActivity and passes the result under
                // the "exangeResult" key.
                Intent intent = new Intent(this,ExangeListActivity.class);
                intent.putExtra("exangeResult",response.getResult());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The selected tab gets blue text and a visible indicator image, while the other tab gets
        // dark text and a hidden indicator.
        if (position == 0) {
            tvpersoninfo.setTextColor(Color.parseColor("#3293FE"));
            ivpersoninfo.setVisibility(View.VISIBLE);
            tvinter.setTextColor(Color.parseColor("#2c2e3b"));
            ivinter.setVisibility(View.INVISIBLE);
        }else if(position == 1){
            tvpersoninfo.setTextColor(Color.parseColor("#2c2e3b"));
            ivpersoninfo.setVisibility(View.INVISIBLE);
            tvinter.setTextColor(Color.parseColor("#3293FE"));
            ivinter.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
