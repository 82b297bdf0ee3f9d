/*
 * Fragment that shows an activity's introduction: title, a logo loaded by URL, the introduction
 * text, benefit text, the sign-up end date and a join button. initData fills these views from the
 * query result, so it must run after onCreateView has looked them up. The button's label decides
 * what a click does, and the host must be YunActivityDetailActivity. upButton and hideCheck later
 * change that same button after the host has acted.
 */
package com.braroria.mingtie.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.network.QueryActivityInfoByIdResponse;
import com.braroria.mingtie.ui.YunActivityDetailActivity;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class ActivityIntroductionFragment extends Fragment implements View.OnClickListener{
    SimpleDraweeView logoimg;
    TextView title,content;
    TextView joinbtn;
    TextView activityBenefitVo;
    RelativeLayout join_layout;
    TextView endTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduction,null);
        initView(view);
        return view;
    }

    private void initView(View root)
    {
        title = (TextView)root.findViewById(R.id.title);
        logoimg = (SimpleDraweeView) root.findViewById(R.id.logo_img);
        content = (TextView) root.findViewById(R.id.content);
        joinbtn = (TextView) root.findViewById(R.id.join_btn);
        activityBenefitVo = (TextView)root.findViewById(R.id.activityBenefitVo);
        join_layout = (RelativeLayout)root.findViewById(R.id.join_layout);
        endTime = (TextView)root.findViewById(R.id.endTime);
        joinbtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.join_btn:
                    // A label reading the sign-in text calls the host's checkSelf; any other label
                    // calls joinActivity. Because the choice rests on the shown text, changing
                    // joinbtn's label in initData also changes what a click does.
                    if(joinbtn.getText().toString().equals("签到"))
                    {
                        ((YunActivityDetailActivity)getActivity()).checkSelf();
                    }
                    else
                    {
                        ((YunActivityDetailActivity)getActivity()).joinActivity();
                    }

                break;
        }
    }

    public void initData(QueryActivityInfoByIdResponse.ResultEntity result)
    {
        if(result != null) {
            title.setText(result.getTitle());
            // The image URL is the base URL, then /image/show/, then the logo value. For example,
            // a logo of abc.png gives the base URL followed by /image/show/abc.png.
            String url =  BaseRequestEntity.getBaseUrl()+"/image/show/"+result.getLogo();
            Log.d("upload","url = "+url);
            Uri uri = Uri.parse(url);
            logoimg.setImageURI(uri);
            content.setText(result.getIntroduction());
            if (result.getActivityBenefitVo() != null) {

                // The benefit text takes the first case that holds: both parts non-empty shows the
                // tag, a comma and the content; otherwise only the tag, then only the content,
                // then just the heading. For example, tag A and content B show A,B under the
                // heading. A null benefit object leaves the view's text unchanged.
                if (result.getActivityBenefitVo().getTagContent()!= null && !result.getActivityBenefitVo().getTagContent().equals("") && result.getActivityBenefitVo().getContent()!= null && !result.getActivityBenefitVo().getContent().equals("")) {
                    activityBenefitVo.setText("参与活动的益处:\n" + result.getActivityBenefitVo().getTagContent()+","+result.getActivityBenefitVo().getContent());
                }
                else if(result.getActivityBenefitVo().getTagContent()!= null && !result.getActivityBenefitVo().getTagContent().equals(""))
                {
                    activityBenefitVo.setText("参与活动的益处:\n" + result.getActivityBenefitVo().getTagContent());

                }
                else if(result.getActivityBenefitVo().getContent()!=null && !result.getActivityBenefitVo().getContent().equals(""))
                {
                    activityBenefitVo.setText("参与活动的益处:\n" + result.getActivityBenefitVo().getContent());
                }
                else {
                    activityBenefitVo.setText("参与活动的益处:\n");
                }


            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The end time is passed to java.sql.Date as epoch milliseconds and formatted as
            // year-month-day in the default time zone.
            endTime.setText("报名截至: "+sdf.format(new Date(result.getEndTime())));

            // Role 3 always shows the join area. Any other role hides it unless the host intent
            // carries a fromScan extra; in that case the area shows and the button turns into the
            // sign-in button.
            if(result.getUserRole()!=3) {
                join_layout.setVisibility(View.GONE);

                if(getActivity()!=null && getActivity().getIntent()!=null && getActivity().getIntent().getStringExtra("fromScan")!=null)
                {
                    join_layout.setVisibility(View.VISIBLE);
                    joinbtn.setText("签到");
                }
            }
            else
            {
                join_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void upButton()
    {
        joinbtn.setBackgroundResource(R.drawable.circle_btn_grey);
        joinbtn.setText("已申请...");
        // Clearing the listener makes the button inert after an application, so a second tap does
        // nothing.
        joinbtn.setOnClickListener(null);
    }

    public void hideCheck()
    {
        // Only the sign-in form of the button is hidden; a join or applied button stays visible.
        if(joinbtn.getText().toString().equals("签到"))
        {
            join_layout.setVisibility(View.GONE);
        }
    }
}
