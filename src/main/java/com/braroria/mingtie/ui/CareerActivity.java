/*
 * Lets the user pick a career as a two-level choice and returns it as a "parent|child" string,
 * with a parent category on the left and a child on the right. onCreate loads every career entry
 * through PimUtils. It groups children under their parents in a map and builds an ordered list of
 * distinct parents for the left list. An incoming "current" extra in the same format preselects
 * both sides. refreshRight and rightClick update the right list and the composed text, and the OK
 * button hands that text back to the caller.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.CareerLeftAdapter;
import com.braroria.mingtie.adapter.CareerRightAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.entity.CareerEntity;
import com.braroria.mingtie.utils.PimUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CareerActivity extends BaseFragmentActivity {

	ImageView back;
	TextView title;
	LinearLayout titlelayout;

	TextView okbtn;

	RelativeLayout TitleLayout;

	TextView career;
	ListView leftlist;
	ListView rightlist;

	CareerLeftAdapter leftadapter;
	CareerRightAdapter rightadapter;

	List<CareerEntity> allcareer;

	/**
	 * Maps each parent name to its children, filled by resetData in the order the entries arrive;
	 * a HashMap keeps no order, so the left list is built separately in parentlist.
	 */
	Map<String,List<String>> map = new HashMap<>();

	/**
	 * Holds the distinct parents in first-seen order, shown in the left list.
	 */
	List<String> parentlist;



	/**
	 * Shows the children of the given parent in the right list; a parent absent from the map hands
	 * the adapter null.
	 */
	public void refreshRight(String leftclick){
		rightadapter.setList(map.get(leftclick));
		rightadapter.notifyDataSetChanged();
	}

	/**
	 * Builds the displayed value from the left selection and the tapped right item, e.g. left "X"
	 * and item "a" give "X|a", the same format onCreate parses from the "current" extra.
	 */
	public void rightClick(int rightposition){
		career.setText(leftadapter.getSelectText()+"|"+(String)rightadapter.getItem(rightposition));
	}



	/**
	 * Returns the text to the caller under the "edittext" extra with RESULT_OK, then closes this
	 * screen.
	 */
	public void doSave(String txt) {
		Intent intent = new Intent();
		intent.putExtra("edittext", txt);
		setResult(RESULT_OK, intent);
		finish();
	}



	/**
	 * Groups entries by parent, e.g. (X,a),(X,b),(Y,c) gives X→[a,b] and Y→[c]. The map is not
	 * cleared first, so each call appends the children again.
	 */
	private void resetData(){
		allcareer = PimUtils.getInstance().getAllCareers();
		for(CareerEntity career : allcareer){
			if(map.get(career.getParent())==null){
				List<String> children = new ArrayList<>();
				children.add(career.getChild());
				map.put(career.getParent(), children);
			}else{
				map.get(career.getParent()).add(career.getChild());
			}
		}
	}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a restore with no user id in HeadItem, sends the user to SplashActivity and returns
        // before any view is inflated.
        if(savedInstanceState != null){
            if (HeadItem.getInstance().getUserId() == null) {
                Intent intent = new Intent().setClass(this, SplashActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_career);
        initView();
		okbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSave(career.getText().toString());                
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();                
			}
		});

		String current = getIntent().getStringExtra("current");
		career.setText(current);

		// resetData has to run before the parent scan below, which reads allcareer.
		resetData();
		leftadapter = new CareerLeftAdapter(this);
		leftlist.setAdapter(leftadapter);


		// A linear scan keeps each parent once, in first-seen order: parents X, X, Y give [X, Y].
		parentlist = new ArrayList<>();
		for(CareerEntity career:allcareer){
			boolean isfound = false;
			for(String parent:parentlist){
				if(parent.equals(career.getParent())){
					isfound = true;
					break;
				}
			}
			if(!isfound){
				parentlist.add(career.getParent());
			}
		}

		// The pipe is escaped because split takes a regex. "X|a" gives two parts. "X" and "X|"
		// give one part, since trailing empty strings are dropped, and they fall back to the first
		// parent.
		String[] parts = current.split("\\|");

		leftadapter.setList(parentlist);
		if(parts.length==2){
			leftadapter.setSelectText(parts[0]);
			leftlist.smoothScrollToPosition(leftadapter.getSelectPosition());
			// Repeats the scroll to the same position 200 ms later on the main thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					leftlist.smoothScrollToPosition(leftadapter.getSelectPosition());
				}
			}, 200);
		}else {
			// With no two-part preset, the first parent is selected and its children fill the
			// right list below.
			leftadapter.setSelectText( (String) leftadapter.getItem(0));
		}

		leftadapter.notifyDataSetChanged();

		
		rightadapter = new CareerRightAdapter(this);
		// The right list mirrors the left choice: it shows the children of parts[0] with parts[1]
		// marked, and scrolls there after the same delay.
		if(parts.length==2){
			rightadapter.setList(map.get(parts[0]));
			rightadapter.setSelectText(parts[1]);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					rightlist.smoothScrollToPosition(rightadapter.getSelectPosition());
				}
			}, 200);
		}else {

			rightadapter.setList(map.get( (String) leftadapter.getItem(0)));
		}
		rightlist.setAdapter(rightadapter);
	}

	@Override
	public void handleSuccessResponse(String action,
			BaseResponseEntity responseEntity) {
		
	}


	private void initView() {
	
		 back = (ImageView) findViewById(R.id.back);
		 title = (TextView) findViewById(R.id.title);
		 titlelayout = (LinearLayout) findViewById(R.id.title_layout);
		 okbtn = (TextView) findViewById(R.id.ok_btn);
		 TitleLayout = (RelativeLayout) findViewById(R.id.TitleLayout);
		 career = (TextView) findViewById(R.id.career);
		 leftlist = (ListView) findViewById(R.id.leftlist);
		 rightlist = (ListView) findViewById(R.id.rightlist);
	
	}



	
}
