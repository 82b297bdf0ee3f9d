/*
 * Lets the user pick benefit tags from eight fixed labels and enter free text, then returns both
 * to the caller. An optional "benefitVo" extra preselects tags and fills the text. isSelected maps
 * each label index to its state; initDate fills it with false before inithousesTag builds the tag
 * views and marks the preselected ones. sendmes joins the chosen labels in index order with commas
 * and finishes with RESULT_OK, carrying "content" and "tagContent".
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.MoreBenefitsAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.entity.BenefitVoEntity;
import com.braroria.mingtie.view.FlowLayout;

import java.util.HashMap;

public class JoinBenefitsActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	FlowLayout flow;
	private BenefitVoEntity benefitVo;
	RelativeLayout TitleLayout;
	TextView title, okbtn;
	EditText moretext;
	/**
	 * Used as scratch space by the tag click listeners; inithousesTag's loop also writes it, but
	 * each listener recomputes it before use.
	 */
	int position;
	ImageView back;

	GridView gridview1;

	MoreBenefitsAdapter moreBenefitsAdapter;
	LinearLayout titlelayout;

	/**
	 * A label's index is its key in isSelected and sets its place in the returned tagContent.
	 */
	private String[] tit_name = { "结识新人脉", "免费", "有礼品相送", "参与抽奖", "结识帅哥美女", "提供车辆",
			"提供住宿", "提供餐饮" };

	/**
	 * Every key from 0 to tit_name.length - 1 must be present, because unboxing get(i) on a
	 * missing key would throw.
	 */
	HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	private TextView limit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null
				&& HeadItem.getInstance().getUserId() == null) {
			Intent intent = new Intent().setClass(this, SplashActivity.class);
			startActivity(intent);
			finish();
		} else {
			setContentView(R.layout.activity_join_benefits);
			initView();
			benefitVo = (BenefitVoEntity) getIntent().getSerializableExtra(
					"benefitVo");
			// initDate has to run before inithousesTag, or the preselection and click code would
			// read keys that do not exist yet.
			initDate();
			inithousesTag();
		}
	}

	private void initDate() {
		for (int i = 0; i < tit_name.length; i++) {
			isSelected.put(i, false);
		}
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
		moretext = (EditText) findViewById(R.id.more_text);
		flow = (FlowLayout) findViewById(R.id.flow);
		limit = (TextView) findViewById(R.id.limit);

		back.setOnClickListener(this);
		okbtn.setOnClickListener(this);
		moretext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The counter shows the current length against 200; this listener only displays
				// the count and does not trim the input.
				limit.setText(moretext.getText().toString().length() + "/200");

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.ok_btn:
			sendmes();
			break;
		default:
			break;
		}
	}

	String tagContent;

	private void sendmes() {
		try {
			tagContent = "";
			// Walking the indices in order builds, for example, tit_name[0] + "," + tit_name[2] +
			// "," when those two are chosen; the trailing comma is cut below.
			for (int i = 0; i < isSelected.size(); i++) {
				if (isSelected.get(i)) {
					tagContent = tagContent + tit_name[i] + ",";
				}
			}
			// The result is refused only when both the text and the tags are empty; either one
			// alone is enough.
			if (moretext.getText().toString().equals("") && tagContent.equals("")) {
				Toast.makeText(JoinBenefitsActivity.this, "请至少选择一种参与活动的益处",
						Toast.LENGTH_SHORT).show();
			} else {
				if (!tagContent.equals("")) {
					tagContent = tagContent.substring(0, tagContent.length() - 1);
				}

				Intent intent = new Intent();
				intent.putExtra("content", moretext.getText().toString());
				intent.putExtra("tagContent", tagContent);
				setResult(RESULT_OK, intent);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void inithousesTag() {
		// Clearing first keeps a rebuild from adding duplicate tag views.
		flow.removeAllViews();
		for (int i = 0; i < tit_name.length; i++) {

			// Each tag has a normal and a chosen text view with the same label; selection is shown
			// by swapping their visibility.
			View v = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.more_benefits_item, null);
			final TextView textView1 = (TextView) v
					.findViewById(R.id.title_name);
			final TextView textView2 = (TextView) v
					.findViewById(R.id.title_name_choose);
			final String keyword = tit_name[i];
			textView1.setText(keyword);
			textView2.setText(keyword);
			if (benefitVo != null) {
				if (benefitVo.getTagContent() != null
						&& !benefitVo.getTagContent().equals("")) {
					// The preselection split matches exact labels separated by commas, the same
					// format that sendmes returns.
					String ss[] = benefitVo.getTagContent().split(",");
					for (int j = 0; j < ss.length; j++) {
						if (ss[j].equals(tit_name[i])) {
							isSelected.put(i, true);
							textView2.setVisibility(View.VISIBLE);
							textView1.setVisibility(View.GONE);
						}
					}
				}
				// The saved text is set once for each tag, always with the same value.
				moretext.setText(benefitVo.getContent());

			}
			flow.addView(v);
			this.position = i;
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					String s = keyword;
					// Labels are unique, so the scan finds this tag's own index, which equals the
					// loop's i.
					for (int j = 0; j < tit_name.length; j++) {
						if (tit_name[j].equals(keyword)) {
							position = j;
						}
					}
					if (isSelected.get(position)) {
						textView2.setVisibility(View.GONE);
						textView1.setVisibility(View.VISIBLE);
						isSelected.put(position, false);
					} else {
						textView2.setVisibility(View.VISIBLE);
						textView1.setVisibility(View.GONE);
						isSelected.put(position, true);
					}

				}

			});
		}
	}
}
