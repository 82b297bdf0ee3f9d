/*
 * Drives a two-page face-to-face card exchange screen. Page 0 joins an existing group by password,
 * and page 1 creates one at a typed location. The ok button reads the fragment of the current page
 * and posts AddFaceGroupRequest or CreateFaceGroupRequest through makeJSONRequest.
 * handleSuccessResponse routes replies by action string and opens ExangeListActivity with the
 * resulting group, using request code 1001 so the group list reloads when that screen closes. The
 * user's groups, fetched by getMyExange, are split by creator between the two fragments, and
 * delFaceGroupInfo stores a row position in a field that the delete reply later reads.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.fragment.CreatFaceToFaceFragment;
import com.braroria.mingtie.fragment.JoinFaceToFaceFragment;
import com.braroria.mingtie.network.AddFaceGroupRequest;
import com.braroria.mingtie.network.AddFaceGroupResponse;
import com.braroria.mingtie.network.CreateFaceGroupRequest;
import com.braroria.mingtie.network.CreateFaceGroupResponse;
import com.braroria.mingtie.network.DelFaceGroupInfoRequest;
import com.braroria.mingtie.network.DeleteOrganNoticeResponse;
import com.braroria.mingtie.network.FaceGroupItem;
import com.braroria.mingtie.network.GetMyFaceGroupRequest;
import com.braroria.mingtie.network.GetMyFaceGroupResponse;

import java.util.ArrayList;
import java.util.List;

public class ExangeCardActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    ImageView back;
    TextView tvpersoninfo;
    ImageView ivpersoninfo;
    RelativeLayout lypersoninfo;
    TextView tvinter;
    ImageView ivinter;
    RelativeLayout lyinter;
    LinearLayout top;
    ViewPager pager;
    TextView ok_btn;
    JoinFaceToFaceFragment joinFaceToFaceFragment;
    CreatFaceToFaceFragment creatFaceToFaceFragment;
    /**
     * The list order is the pager's page order: index 0 is the join fragment and index 1 is the
     * create fragment. onClick, onPageSelected and the delete reply all rely on these indexes.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * Holds the row passed to the latest delFaceGroupInfo call, read back when the
     * "faceGroup/delFaceGroupInfo" reply arrives. A newer call overwrites it.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
	    Intent i = new Intent().setClass(ExangeCardActivity.this, SplashActivity.class);
	    startActivity(i);
	    finish();
	} else {
	    setContentView(R.layout.activity_exange_card);
	    initView();
	    initFragment();
	    initTab();
	    getMyExange();
	}
    }

    private void initFragment() {
	// The indexes given to restoredPage match each fragment's place in fragmentList and the pager.
	joinFaceToFaceFragment = restoredPage(0, new JoinFaceToFaceFragment());
	creatFaceToFaceFragment = restoredPage(1, new CreatFaceToFaceFragment());
	fragmentList.add(joinFaceToFaceFragment);
	fragmentList.add(creatFaceToFaceFragment);
    }

    private void initTab() {
	TabAdapter adapter = new TabAdapter(getSupportFragmentManager());
	pager.setAdapter(adapter);
	// This runs before the listener is attached, so onPageSelected does not fire for the first
	// page. The starting tab colours and indicators come from the layout.
	pager.setCurrentItem(0);

	pager.setOnPageChangeListener(this);
    }

    class TabAdapter extends FragmentPagerAdapter {
	public TabAdapter(FragmentManager fm) {
	    super(fm);
	}

	@Override
	public Fragment getItem(int arg0) {
	    return fragmentList.get(arg0);
	}

	@Override
	public int getCount() {
	    return fragmentList.size();
	}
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

    @Override
    public void onClick(View view) {
	switch (view.getId()) {
	case R.id.back:
	    onBackPressed();
	    break;
	case R.id.ok_btn:
	    // On the join page the password is sent as the fragment returns it. On the create page an
	    // empty location only shows a toast and sends nothing.
	    if (pager.getCurrentItem() == 0) {
		String pwd = joinFaceToFaceFragment.getPwd();
		addExange(pwd);
	    } else {
		String location = creatFaceToFaceFragment.getLocation();
		if (location.equals("")) {
		    Toast.makeText(ExangeCardActivity.this, "请输入地点", Toast.LENGTH_SHORT).show();
		} else {
		    createExange(location);
		}
	    }
	    break;
	case R.id.ly_personinfo:
	    pager.setCurrentItem(0);
	    break;
	case R.id.ly_inter:
	    pager.setCurrentItem(1);
	    break;
	}
    }

    private void createExange(String location) {
	// The dialog opened here is closed at the top of handleSuccessResponse.
	showProgressDialog(R.string.loading);
	CreateFaceGroupRequest request = new CreateFaceGroupRequest();
	request.setAddress(location);
	// The active time is always the string "60" and is not taken from user input.
	request.setActiveTime("60");
	makeJSONRequest(request, Request.Method.POST);
    }

    private void addExange(String pwd) {
	showProgressDialog(R.string.loading);
	AddFaceGroupRequest request = new AddFaceGroupRequest();
	request.setPassword(pwd);
	makeJSONRequest(request, Request.Method.POST);
    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
	// The dialog is closed for every reply that reaches this method, before the action is checked.
	closeProgressDialog();
	if (action.equals("faceGroup/createFaceGroup") && responseEntity instanceof CreateFaceGroupResponse) {
	    CreateFaceGroupResponse response = (CreateFaceGroupResponse) responseEntity;
	    Intent intent = new Intent(ExangeCardActivity.this, ExangeListActivity.class);
	    intent.putExtra("exangeResult", response.getResult());
	    startActivityForResult(intent, 1001);
	} else if (action.equals("faceGroup/addFaceGroup") && responseEntity instanceof AddFaceGroupResponse) {
	    AddFaceGroupResponse response = (AddFaceGroupResponse) responseEntity;
	    if (response.isSuccess()) {
		Intent intent = new Intent(ExangeCardActivity.this, ExangeListActivity.class);
		intent.putExtra("exangeResult", response.getResult());
		startActivityForResult(intent, 1001);
	    } else {
		Toast.makeText(ExangeCardActivity.this, response.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
	    }
	} else if (action.equals("faceGroup/getMyFaceGroup") && responseEntity instanceof GetMyFaceGroupResponse) {
	    GetMyFaceGroupResponse response = (GetMyFaceGroupResponse) responseEntity;
	    // Each group goes to one page by creator. For example, if the user created A and someone
	    // else created B, the join page shows only B and the create page shows only A. Both lists
	    // are fresh copies, so the removeAll calls leave the response's own list unchanged.
	    if (response.getResult() != null && response.getResult().getList() != null) {
		List<FaceGroupItem> joinlist = new ArrayList<>();
		List<FaceGroupItem> toDel = new ArrayList<>();
		joinlist.addAll(response.getResult().getList());
		for (FaceGroupItem af : joinlist) {
		    if (af.getCreatePin().equals(HeadItem.getInstance().getUserId())) {
			toDel.add(af);
		    }
		}
		joinlist.removeAll(toDel);
		joinFaceToFaceFragment.refreshList(joinlist);
		
		List<FaceGroupItem> createlist = new ArrayList<>();
		List<FaceGroupItem> toDel1 = new ArrayList<>();
		createlist.addAll(response.getResult().getList());
		for (FaceGroupItem af : createlist) {
		    if (!af.getCreatePin().equals(HeadItem.getInstance().getUserId())) {
			toDel1.add(af);
		    }
		}
		createlist.removeAll(toDel1);
		creatFaceToFaceFragment.refreshList(createlist);
	    }
	} else if (action.equals("faceGroup/delFaceGroupInfo")) {
	    DeleteOrganNoticeResponse data = (DeleteOrganNoticeResponse) responseEntity;
	    if (data.getSuccess()) {
		// position is the one saved by the most recent delFaceGroupInfo call, in the list of the
		// page showing (the row was long-pressed there).
		if (pager.getCurrentItem() == 0)
		    joinFaceToFaceFragment.updateList(position);
		else
		    creatFaceToFaceFragment.updateList(position);
		Toast.makeText(ExangeCardActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
	    } else {
		Toast.makeText(ExangeCardActivity.this, data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
	    }
	}

    }

    private void getMyExange() {
	showProgressDialog(R.string.loading);
	GetMyFaceGroupRequest request = new GetMyFaceGroupRequest();
	// The groups are requested for the user id held in HeadItem, which the split below compares
	// against getCreatePin.
	request.setUserId(HeadItem.getInstance().getUserId());
	makeJSONRequest(request, Request.Method.POST);
    }

    public void delFaceGroupInfo(int faceGroupId, int position) {
	// The position is saved before the request goes out, so the reply handler knows which row to
	// drop.
	this.position = position;
	showProgressDialog(R.string.loading);
	DelFaceGroupInfoRequest request = new DelFaceGroupInfoRequest();
	request.setUserId(HeadItem.getInstance().getUserId());
	request.setFaceGroupId(faceGroupId);
	makeJSONRequest(request, Request.Method.POST);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
	// The selected tab gets the blue text and a visible indicator, and the other tab gets the dark
	// text and an invisible one. Pages other than 0 and 1 change nothing.
	if (arg0 == 0) {
	    tvpersoninfo.setTextColor(Color.parseColor("#3293FE"));
	    ivpersoninfo.setVisibility(View.VISIBLE);
	    tvinter.setTextColor(Color.parseColor("#2c2e3b"));
	    ivinter.setVisibility(View.INVISIBLE);

	} else if (arg0 == 1) {
	    tvpersoninfo.setTextColor(Color.parseColor("#2c2e3b"));
	    ivpersoninfo.setVisibility(View.INVISIBLE);
	    tvinter.setTextColor(Color.parseColor("#3293FE"));
	    ivinter.setVisibility(View.VISIBLE);
	}
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Reloads for any result code from ExangeListActivity, including a plain back press, so both
	// pages reflect joins or creations made there.
	if(requestCode == 1001){
	    getMyExange();
	}
	super.onActivityResult(requestCode, resultCode, data);
    }
}
