/*
 * Shows one level of an organization's structure tree as a list and lets the user drill down into
 * it. The top screen fetches the whole flat structure list for an organization id, keeps it in
 * strdata, and shows only the level-0 entries whose parent is the empty string. Tapping a branch
 * opens another instance of this activity with the next level, the tapped entry's id as parent,
 * and the full list, so deeper screens filter locally without a new request. Tapping a leaf opens
 * OrgNewFriendListActivity for that node.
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
import com.braroria.mingtie.adapter.StructureItemAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.network.GetStructureByOrganIdRequest;
import com.braroria.mingtie.network.GetStructureByOrganIdResponse;
import com.braroria.mingtie.view.Title;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrganizationStructureActivity extends BaseFragmentActivity{

    Title title;
    ListView structurelist;
    StructureItemAdapter structureItemAdapter;
    int level=0;
    String parentId;
    List<GetStructureByOrganIdResponse.StructureEntity> strdata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is recreated from saved state and HeadItem holds no user id, the user is
        // sent to SplashActivity and the screen is not built.
        if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();

        } else {

            setContentView(R.layout.activity_organization_structure);

            String orgid=getIntent().getStringExtra("orgid");
            // With no orgid, this screen was opened from a branch tap, so level, parentId and the
            // full list come from the intent; with an orgid present, level stays 0.
            if (orgid==null){
                level=getIntent().getIntExtra("level",0);
                parentId=getIntent().getStringExtra("parentId");
                strdata= (List<GetStructureByOrganIdResponse.StructureEntity>) getIntent().getSerializableExtra("strdata");
            }

            initView();
            structureItemAdapter=new StructureItemAdapter(this);
            structurelist.setAdapter(structureItemAdapter);

            // Level 0 loads over the network and fills the list in handleSuccessResponse; deeper
            // levels filter the list handed down by the parent screen.
            if (level==0){
                getData(orgid);

            }else{
                structureItemAdapter.setList(resetDataByLevelAndParent(strdata,parentId));
                structureItemAdapter.notifyDataSetChanged();
            }



            structurelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    GetStructureByOrganIdResponse.StructureEntity structureEntity=(GetStructureByOrganIdResponse.StructureEntity) structureItemAdapter.getItem(position);
                    // A leaf passes its orgId, id and name to the member list screen. A branch
                    // reopens this screen one level deeper; for example, tapping a level-1 node
                    // with id "7" starts level 2 filtered to parent "7".
                    if (structureEntity.isIsLeaf()) {
                        Intent intent = new Intent(OrganizationStructureActivity.this, OrgNewFriendListActivity.class);
                        intent.putExtra("orgid",((GetStructureByOrganIdResponse.StructureEntity)structureItemAdapter.getItem(position)).getOrgId());
                        intent.putExtra("orgStructureId", ((GetStructureByOrganIdResponse.StructureEntity)structureItemAdapter.getItem(position)).getId());
                        intent.putExtra("orgStructureName",((GetStructureByOrganIdResponse.StructureEntity)structureItemAdapter.getItem(position)).getStructureName());
                        startActivityForResult(intent, 999);
                    }else{
                        Intent intent = new Intent(OrganizationStructureActivity.this, OrganizationStructureActivity.class);
                        intent.putExtra("level",level+1);
                        intent.putExtra("parentId",structureEntity.getId());
                        intent.putExtra("title", structureEntity.getStructureName());
                        // The whole unfiltered list is passed, not just the visible rows, because
                        // each deeper screen filters it again by its own level and parent.
                        intent.putExtra("strdata", (Serializable)strdata);
                        startActivityForResult(intent, 999);
                    }


                }
            });
        }
    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
        closeProgressDialog();

        if (action.equals("OrganStructure/getStructureByOrganId")){
            GetStructureByOrganIdResponse res=(GetStructureByOrganIdResponse)responseEntity;
            // Keeping the full result here is what lets branch taps forward it to child screens.
            strdata=res.getResult();
            structureItemAdapter.setList(resetDataByLevelAndParent(res.getResult(),""));
            structureItemAdapter.notifyDataSetChanged();

        }
    }
    //通过获得的结构去掉level和parent不对应的数据
    private List<GetStructureByOrganIdResponse.StructureEntity> resetDataByLevelAndParent(List<GetStructureByOrganIdResponse.StructureEntity> orilist,String parentId){

        List<GetStructureByOrganIdResponse.StructureEntity> list= new ArrayList<GetStructureByOrganIdResponse.StructureEntity>();
        for (GetStructureByOrganIdResponse.StructureEntity structure:orilist) {
            if (structure.getLevel().equals(""+level)&&structure.getParent().equals(parentId))
            list.add(structure);
        }
        return list;
    }


    private void initView() {

        title = (Title) findViewById(R.id.title);
        structurelist= (ListView) findViewById(R.id.structure_list);
        title.setTitle(getIntent().getStringExtra("title"));

    }
    /**
     * Shows a progress dialog that handleSuccessResponse closes; the request carries only the
     * organization id.
     */
    private void getData(String orgid){
        showProgressDialog();
        GetStructureByOrganIdRequest r = new GetStructureByOrganIdRequest();
        r.setOrgId(orgid);
        makeJSONRequest(r);
    }

}
