/*
 * Lets the user pick a city from two lists: tapping a province on the left fills the right list
 * with its cities from a fixed table, and tapping a city ends the screen with the pair as its
 * result. The index of the province on show is kept in a field between the two taps. The screen's
 * title comes from the caller's intent.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.view.Title;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks a city: a province on the left, then one of its cities on the right. The choice goes back
 * as resultCode 1001 with "town" = "province city", e.g. "广东 深圳". The extra "title" names what
 * is picked (hometown or current city).
 */
public class CitiesActivity extends BaseFragmentActivity {

    /** Each province, then its cities. */
    private static final String[][] CITIES = {
            {"北京", "东城", "西城", "朝阳", "海淀", "丰台"},
            {"上海", "黄浦", "徐汇", "长宁", "浦东", "闵行"},
            {"广东", "广州", "深圳", "珠海", "佛山", "东莞"},
            {"江苏", "南京", "苏州", "无锡", "常州", "南通"},
            {"浙江", "杭州", "宁波", "温州", "绍兴", "嘉兴"},
            {"山东", "济南", "青岛", "烟台", "潍坊"},
            {"湖北", "武汉", "宜昌", "襄阳", "荆州"},
            {"四川", "成都", "绵阳", "德阳", "宜宾"},
    };

    private Title title;
    private ListView leftlist;
    private ListView rightlist;

    private ArrayAdapter<String> rightadapter;
    /**
     * Index into CITIES of the province whose cities are listed on the right; showCities sets it
     * together with the list, and the city tap reads it to build the result.
     */
    private int province;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the screen is rebuilt from saved state but no user id is set any more, the user is
        // sent back through SplashActivity instead of seeing the picker.
        if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_cities);
        initView();
        title.setTitle(getIntent().getStringExtra("title"));

        List<String> provinces = new ArrayList<String>();
        for (String[] p : CITIES) {
            provinces.add(p[0]);
        }
        // Single choice together with the activated row layout keeps the chosen province
        // highlighted.
        leftlist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        leftlist.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1, provinces));
        rightadapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        rightlist.setAdapter(rightadapter);
        // The first province is shown at start, so the right list already holds cities when the
        // screen opens.
        showCities(0);

        leftlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCities(position);
            }
        });
        rightlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The row position counts from the first city, because the province name is left
                // out of the right list: with 北京 shown, row 2 gives "北京 朝阳".
                intent.putExtra("town", CITIES[province][0] + " " + rightadapter.getItem(position));
                setResult(1001, intent);
                finish();
            }
        });
    }

    /**
     * Marks the province and lists its cities.
     */
    private void showCities(int position) {
        province = position;
        leftlist.setItemChecked(position, true);
        rightadapter.clear();
        // subList(1, length) drops the province name at index 0 and leaves only its cities.
        rightadapter.addAll(Arrays.asList(CITIES[position]).subList(1, CITIES[position].length));
    }

    private void initView() {
        title = (Title) findViewById(R.id.title);
        leftlist = (ListView) findViewById(R.id.leftlist);
        rightlist = (ListView) findViewById(R.id.rightlist);
    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
    }
}
