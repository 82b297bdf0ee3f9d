/*
 * Shows benefit labels, each row holding a plain and a "chosen" text view with the same label.
 * Selection is kept in a static map from position to Boolean. The map is shared by every instance,
 * and each constructor replaces it with all-false entries. bindView shows the chosen view for
 * selected positions and the plain one otherwise. A change written through getIsSelected appears
 * once rows rebind.
 */
package com.braroria.mingtie.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braroria.mingtie.R;

import java.util.HashMap;

public class MoreBenefitsAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private Context context;
	Activity activity;
	/**
	 * Default labels, used by the one-argument constructor; the two-argument constructor replaces
	 * them.
	 */
	private String[] tit_name = { "结识新人脉", "免费", "有礼品相送", "参与抽奖", "结识帅哥美女", "提供车辆", "提供住宿",
			"提供餐饮" };
	/**
	 * Static, so a new adapter resets the selection seen by any older one.
	 */
	private static HashMap<Integer, Boolean> isSelected;

	@SuppressLint("UseSparseArrays")
	public MoreBenefitsAdapter(Context context, String[] tit_name) {
		this.context = context;
		// The context is cast to Activity, so a non-Activity context throws ClassCastException
		// here.
		activity = (Activity) context;
		this.tit_name = tit_name;
		this.mInflater = LayoutInflater.from(context);
		isSelected = new HashMap<Integer, Boolean>();
		// 初始化数据
		initDate();
	}

	public MoreBenefitsAdapter(Context context) {
		this.context = context;
		activity = (Activity) context;
		this.mInflater = LayoutInflater.from(context);
		isSelected = new HashMap<Integer, Boolean>();
		// 初始化数据
		initDate();
	}

	/**
	 * Puts false for positions 0 to length-1, e.g. keys 0 to 7 for the eight defaults.
	 */
	private void initDate() {
		for (int i = 0; i < tit_name.length; i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return tit_name == null ? 0 : tit_name.length;
	}

	@Override
	public Object getItem(int position) {
		return tit_name[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createView(position);
		}
		bindView(convertView, position);
		return convertView;
	}

	private View createView(int position) {
		View convertView = mInflater.inflate(R.layout.more_benefits_item, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.title_name = (TextView) convertView
				.findViewById(R.id.title_name);

		viewHolder.title_name_choose = (TextView) convertView
				.findViewById(R.id.title_name_choose);
		convertView.setTag(viewHolder);
		return convertView;
	}

	private void bindView(View convertView, int position) {
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.title_name.setText(tit_name[position]);
		viewHolder.title_name_choose.setText(tit_name[position]);

		// The Boolean is unboxed, so every shown position needs a key in the map; initDate
		// supplies one per label.
		if (getIsSelected().get(position)) {
			viewHolder.title_name_choose.setVisibility(View.VISIBLE);
			viewHolder.title_name.setVisibility(View.GONE);
		} else {
			viewHolder.title_name_choose.setVisibility(View.GONE);
			viewHolder.title_name.setVisibility(View.VISIBLE);
		}
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Replaces the map for every instance; it then needs a key for each position shown.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		MoreBenefitsAdapter.isSelected = isSelected;
	}

	public static class ViewHolder {
		public TextView title_name;
		public TextView title_name_choose;
	}
}
