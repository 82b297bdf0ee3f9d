/*
 * Shows an organization's name, logo and introduction, and offers a join button to users who do
 * not yet belong to it. The host activity pushes data in through refresh, which stores the entity
 * that isMember later reads. onClick asks the host to apply only for non-members, and upButton
 * disables the button after an application. The fragment must sit in an OrganizationDetailActivity
 * that is also a BaseFragmentActivity, since it casts its host to both.
 */
package com.braroria.mingtie.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.network.OrgDetailEntity;
import com.braroria.mingtie.ui.OrganizationDetailActivity;

public class IntroductionFragment extends Fragment implements View.OnClickListener{
    TextView title;
    SimpleDraweeView logoimg;
    TextView content;
    TextView joinbtn;
    RelativeLayout join_layout;
    /**
     * Last entity given to refresh; it is null until then, which makes isMember return false.
     */
    OrgDetailEntity result;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduction, null);
        initView(view);
        return view;
    }
    private void initView(View root) {
        title= (TextView) root.findViewById(R.id.title);
        logoimg= (SimpleDraweeView) root.findViewById(R.id.logo_img);
        content= (TextView) root.findViewById(R.id.content);
        joinbtn= (TextView) root.findViewById(R.id.join_btn);
        join_layout= (RelativeLayout) root.findViewById(R.id.join_layout);
        joinbtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.join_btn:
                // A tap does nothing for members, and upButton also removes this listener, so a
                // second application cannot start from here.
                if(!isMember()){
                    ((OrganizationDetailActivity) getActivity()).applyAdd();
                }
                break;
        }
    }

    public OrgDetailEntity getResult() {
        return result;
    }

    /**
     * Needs onCreateView to have run first, since it writes into the views found there.
     */
    public void refresh(OrgDetailEntity result) {
        this.result=result;
        title.setText(result.getOrgName());
        ((BaseFragmentActivity) getActivity()).getImage(logoimg,result.getLogoUrl());
        content.setText(result.getIntroduction());

        // The layout holding the join button is hidden for members and shown for everyone else.
        if(isMember()){
            join_layout.setVisibility(View.GONE);
        }else {
            join_layout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * True only for the super admin, admin and member identities; any other identity, or a missing
     * entity, counts as not a member.
     */
    private boolean isMember(){
        boolean member=false;
        if(result!=null){
            if(result.getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_SUPER_ADMIN)){
                member=true;
            }else if(result.getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_ADMIN)){
                member=true;
            }else if(result.getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_MEMBER)){
                member=true;
            }
        }
        return member;
    }

    /**
     * Greys the join button, swaps its label and detaches the click listener, so the button stays
     * inert until the views are rebuilt.
     */
    public void upButton() {
        joinbtn.setBackgroundResource(R.drawable.circle_btn_grey);
        joinbtn.setText("已申请...");
        joinbtn.setOnClickListener(null);
    }
}
