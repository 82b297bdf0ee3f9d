/*
 * Manages the user's contact backups on the server: it lists them, uploads a new one, deletes one,
 * and restores one over the phone's contacts. Every request goes through makeJSONRequest, and
 * every reply arrives in handleSuccessResponse, which dispatches on the action string. A restore
 * takes three steps: overWriteLocal asks for confirmation, getServer fetches the backup by id, and
 * the detail reply is handed to restoreLocalPim, which replaces the local contacts. A successful
 * upload reloads the list, and a successful delete removes the stored row from the adapter.
 */
package com.braroria.mingtie.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.PimAddressListAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.entity.LocalPimInfo;
import com.braroria.mingtie.network.AddressListdeleteRequest;
import com.braroria.mingtie.network.FeedbackResponse;
import com.braroria.mingtie.network.GetAddressByIdRequest;
import com.braroria.mingtie.network.GetAddressByIdResponse;
import com.braroria.mingtie.network.InsertAddressRequest;
import com.braroria.mingtie.network.InsertAddressResponse;
import com.braroria.mingtie.network.LocalPimEntity;
import com.braroria.mingtie.network.QueryAddressListRequest;
import com.braroria.mingtie.network.QueryAddressListResponse;
import com.braroria.mingtie.utils.PimUtils;
import com.braroria.mingtie.view.Title;

import java.util.List;

public class PimUploadListActivity extends BaseFragmentActivity {

    Title title;
    ListView list;
    PimAddressListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same session guard as the other screens: recreated state without a user id
        // returns the user to SplashActivity.
        if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();

        } else {

            setContentView(R.layout.activity_pim_upload);
            initView();
            adapter = new PimAddressListAdapter(this);
            list.setAdapter(adapter);
            title.setTitle("通讯录");
            // The title's right button triggers a fresh upload of the current contacts.
            title.setRightVisibility(View.VISIBLE);
            title.setRightOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upload();
                }
            });
            getAddresslist();
        }
    }


    private void upload() {
        showProgressDialog();
        // The payload matches PimMainActivity: model, user id and contacts as a JSON array string,
        // which a restore parses.
        InsertAddressRequest r = new InsertAddressRequest();
        r.setModel(android.os.Build.MODEL);
        r.setUserId(HeadItem.getInstance().getUserId());
        List<LocalPimInfo> pims = PimUtils.getInstance().readAllPhones();
        LocalPimEntity entity = new LocalPimEntity();
        entity.setList(pims);
        r.setPims(JSONObject.toJSONString(pims));
        makeJSONRequest(r, Request.Method.POST);

    }


    /**
     * Fetches the first page with a page size of 1000, so all backups up to that count appear on
     * one screen without paging.
     */
    private void getAddresslist() {
        showProgressDialog();
        QueryAddressListRequest r = new QueryAddressListRequest();
        r.setPage(1);
        r.setPageSize(1000);
        makeJSONRequest(r);
    }
    /**
     * Holds the row index of the latest delete call; it is read when that reply arrives to remove
     * the row from the adapter.
     */
    int position;
    String url;
    public void delete(String id, int position) {
        this.position = position;
        showProgressDialog(R.string.loading);
        AddressListdeleteRequest request = new AddressListdeleteRequest();
        // The backup id is appended to the action path, so id "42" gives "addressList/delete/42",
        // which is why the reply is matched with startsWith.
        url = "addressList/delete/" + id;
        request.setAction(url);

        makeJSONRequest(request, Request.Method.GET);
    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
        closeProgressDialog();
        // Query and insert replies are matched exactly, while detail and delete are matched by
        // prefix so that an action carrying an id suffix still reaches its branch.
        if (action.equals("addressList/query")) {
            QueryAddressListResponse res = (QueryAddressListResponse) responseEntity;
            if (res.isSuccess()) {
                adapter.setList(res.getResult().getList());
                adapter.notifyDataSetChanged();

            } else {
                Toast.makeText(this, res.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (action.startsWith("addressList/detail")) {

            GetAddressByIdResponse res = (GetAddressByIdResponse) responseEntity;

            if (res.isSuccess()) {
                restoreLocalPim(res.getResult());

            } else {
                Toast.makeText(this, res.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }

        } else if (action.equals("addressList/insert")) {
            InsertAddressResponse res = (InsertAddressResponse) responseEntity;
            if (res.isSuccess()) {

                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                // Reloading after a successful upload makes the new backup appear in the list.
                getAddresslist();
            } else {
                Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        } else if (action.startsWith("addressList/delete")) {
            FeedbackResponse data = (FeedbackResponse) responseEntity;
            if (data.getSuccess()) {
                adapter.remove(position);
                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }


    }

    private void restoreLocalPim(String pims) {
        showProgressDialog();
        // Both upload paths store the contacts as a JSON array.
        List<LocalPimInfo> list = JSON.parseArray(pims, LocalPimInfo.class);
        // Every local contact is removed before the backup's entries are added, so the result is
        // exactly the backup rather than a merge; an empty backup leaves no contacts.
        PimUtils.removeAllContacts();
        for (LocalPimInfo pim : list) {
            PimUtils.addContacts(pim.getName(), pim.getPhone());
        }
        closeProgressDialog();
        Toast.makeText(this, "恢复中，请稍后查看！", Toast.LENGTH_SHORT).show();
    }

    /**
     * The reply to this request comes back as a detail action and is passed to restoreLocalPim.
     */
    private void getServer(String id) {
        showProgressDialog();
        GetAddressByIdRequest r = new GetAddressByIdRequest();
        r.setId(id);
        makeJSONRequest(r, Request.Method.GET);
    }


    /**
     * Nothing is fetched until the user confirms; cancelling only dismisses the dialog and leaves
     * the local contacts untouched.
     */
    public void overWriteLocal(final String id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this); //先得到构造器
        builder.setTitle("提示"); //设置标题
        builder.setMessage("点击确定后，将会把目前本地通讯录完全恢复为此备份的通讯录，是否继续？"); //设置内容
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                getServer(id);

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }


    private void initView() {

        title = (Title) findViewById(R.id.title);
        list = (ListView) findViewById(R.id.list);
    }
}
