/*
 * Shows a list of address book types for the user to pick from. A "flag" extra, if present, is
 * passed to the adapter as the preselected row. Tapping a row returns its index under "flag" with
 * result code 111 and closes the screen.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.AddressTypeAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.view.Title;

public class AddressBookType extends BaseFragmentActivity {
    Title title;
    ListView list;
    AddressTypeAdapter addressTypeAdapter;
    int flag = -1;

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
        setContentView(R.layout.activity_address_book_type);
        initView();
        title.setTitle("通讯录类型");
        addressTypeAdapter = new AddressTypeAdapter(this);
        flag = getIntent().getIntExtra("flag", -1);
        // -1 means the caller passed no current type, so the adapter keeps its default selection.
        if (flag != -1) {
            addressTypeAdapter.setFlag(flag);
        }
        list.setAdapter(addressTypeAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is recorded by list position, so the returned flag is the row
                // index, not an id.
                addressTypeAdapter.setFlag(position);
                addressTypeAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("flag", position);
                setResult(111, intent);
                finish();
            }
        });

    }

    @Override
    public void handleSuccessResponse(String type, BaseResponseEntity baseResponseEntity) {

    }


    private void initView() {
        title = (Title) findViewById(R.id.title);
        list = (ListView) findViewById(R.id.list);
    }


}
