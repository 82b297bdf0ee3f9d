/*
 * Shows a titled list backed by CityStructureListAdapter, with a search field bound from the
 * layout; it sends no requests, and its success handler does nothing.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.CityStructureListAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.view.Title;

public class CityStructureListActivity extends BaseFragmentActivity{

    Title title;
    EditText searchtex;
    ListView structurelist;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored without a user id, redirects to SplashActivity and stops before inflating the
        // layout.
        if(savedInstanceState != null){
            if (HeadItem.getInstance().getUserId() == null) {
                Intent intent = new Intent().setClass(this, SplashActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_city_structure_list);
        initView();

        title.setTitle("");

        // The adapter is built from this activity alone; no data is passed to it here.
        CityStructureListAdapter listAdapter = new CityStructureListAdapter(CityStructureListActivity.this);
        structurelist.setAdapter(listAdapter);

    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {

    }

    private void initView(){
        title = (Title)findViewById(R.id.title);
        searchtex = (EditText)findViewById(R.id.search_tex);
        structurelist = (ListView)findViewById(R.id.structure_list);
    }


}
