/*
 * Shows a list of cards, titled "people you may know", taken from a serialized
 * NetWorkCloudQueryResponse.ResultEntity passed in the "entity" extra. The entity's list is handed
 * to a CardListAdapter, and the activity makes no network request of its own.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.CardListAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.network.NetWorkCloudQueryResponse;
import com.braroria.mingtie.view.Title;

public class CardListActivity extends BaseFragmentActivity {

    Title title;
    ListView list;
    CardListAdapter adapter;
    NetWorkCloudQueryResponse.ResultEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            if (HeadItem.getInstance().getUserId() == null) {
                Intent intent = new Intent().setClass(this, SplashActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_card_list);
        initView();
        entity = (NetWorkCloudQueryResponse.ResultEntity) getIntent().getSerializableExtra("entity");
        // Without the extra no adapter is attached, so the list stays empty.
        if (entity != null) {
            adapter = new CardListAdapter(CardListActivity.this);
            adapter.setList(entity.getList());
            list.setAdapter(adapter);
        }

    }

    @Override
    public void handleSuccessResponse(String type, BaseResponseEntity baseResponseEntity) {

    }


    private void initView() {
        title = (Title) findViewById(R.id.title);
        list = (ListView) findViewById(R.id.list);
        title.setTitle("可能认识的人");
    }


}
