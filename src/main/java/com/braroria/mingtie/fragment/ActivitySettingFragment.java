/*
 * Settings page for one activity, which relies on a host that is always a
 * YunActivityDetailActivity. initData stores the loaded entity and sets three toggles and the
 * leave or dissolve label from it. Toggle clicks turn into GET requests that the host sends after
 * it shows a progress dialog. Row clicks open the editor, member management or QR screens. Results
 * from the first two ask the host to reload. The stored entity stays null until initData, and
 * every request builder reads its id.
 */
package com.braroria.mingtie.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.braroria.mingtie.R;
import com.braroria.mingtie.network.ActivityTopRequest;
import com.braroria.mingtie.network.CancelActivityRequest;
import com.braroria.mingtie.network.QueryActivityInfoByIdResponse;
import com.braroria.mingtie.ui.CreatActivity;
import com.braroria.mingtie.ui.MemberManagementActivity;
import com.braroria.mingtie.ui.MyQRCodeActivity;
import com.braroria.mingtie.ui.YunActivityDetailActivity;

public class ActivitySettingFragment extends Fragment implements OnClickListener {
    /**
     * Mirrors the top state: checked means 1, and a click sends activityTop with the new state.
     */
    ToggleButton applycardnotification;
    TextView dissolutioncommunication;
    RelativeLayout exchangelayout;
    TextView exchangenot;
    /**
     * Null until initData receives a non-null entity; the click handlers check it before they read
     * the role or id.
     */
    QueryActivityInfoByIdResponse.ResultEntity inforesult;
    RelativeLayout modificationactivity;
    RelativeLayout nameorglayout;
    RelativeLayout qrcodelayout;
    TextView topcard;
    RelativeLayout topcardlayout;
    /**
     * Inverted against the allow-exchange state: it is unchecked when that state is 1 and checked
     * otherwise.
     */
    ToggleButton topmailnotification;
    TextView troublefree;
    RelativeLayout troublefreelayout;
    /**
     * Mirrors the no-disturb state: checked means 1.
     */
    ToggleButton troublefreenotification;
    /**
     * Holds the last request path built; each request method overwrites it.
     */
    String url;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_activity, null);
        initView(view);
        return view;
    }

    /**
     * Handles the four rows registered in initView; the three toggles have their own listeners.
     */
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Roles 0 and 2 get the leave prompt, role 1 gets the dissolve prompt and any other
            // role does nothing. Every confirmed prompt calls the same cancelActivity request.
            case R.id.dissolution_communication:
                if (this.inforesult != null) {
                    if (this.inforesult.getUserRole() == 0) {
                        this.dissolutioncommunication.setText("退出活动");
                        showConfirmDialog("您确定退出活动?");
                        return;
                    } else if (this.inforesult.getUserRole() == 1) {
                        showConfirmDialog("您确定解散活动?");
                        return;
                    } else if (this.inforesult.getUserRole() == 2) {
                        showConfirmDialog("您确定退出活动?");
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case R.id.modification_activity:
                // Only role 0 is refused. When no entity is loaded yet the editor still opens, in
                // "update" mode.
                if (this.inforesult == null || this.inforesult.getUserRole() != 0) {
                    intent = new Intent(getActivity(), CreatActivity.class);
                    try {
                        intent.putExtra("flag", "update");
                        intent.putExtra("inforesult", this.inforesult);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    // Code 1002 is matched in onActivityResult, which reloads the activity info.
                    startActivityForResult(intent, 1002);
                    return;
                }
                Toast.makeText(getActivity(), "对不起您没有权限", Toast.LENGTH_SHORT).show();
                return;
            case R.id.name_org_layout:
                // Member management needs the loaded activity for its id and the caller's role.
                if (this.inforesult != null && this.inforesult.getUserRole() != 0) {
                    // Passes the role so the member screen can act on it; code 1001 triggers the
                    // user-list refresh below.
                    intent = new Intent(getActivity(), MemberManagementActivity.class);
                    try {
                        intent.putExtra("UserRole", this.inforesult.getUserRole());
                        intent.putExtra("activityId", this.inforesult.getId());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    startActivityForResult(intent, 1001);
                    return;
                }
                Toast.makeText(getActivity(), "对不起您没有权限", Toast.LENGTH_SHORT).show();
                return;
            case R.id.qr_code_layout:
                // The QR screen is opened only once an entity exists, because the entity itself is
                // the extra.
                if (this.inforesult != null) {
                    intent = new Intent(getActivity(), MyQRCodeActivity.class);
                    intent.putExtra("activity", this.inforesult);
                    startActivity(intent);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * The positive button starts cancelActivity and then dismisses. The negative button only
     * dismisses, so nothing is sent.
     */
    private void showConfirmDialog(String mes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(mes);
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivitySettingFragment.this.cancelActivity();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Both refreshes cast the host to YunActivityDetailActivity and also set its message flag;
     * result codes other than RESULT_OK, and other request codes, change nothing here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            // Cancelled or other results cause no refresh.
            if (resultCode == Activity.RESULT_OK) {
                ((YunActivityDetailActivity) getActivity()).queryActivityUserList(1, true);
                ((YunActivityDetailActivity) getActivity()).haveMsg(true);
            }
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            ((YunActivityDetailActivity) getActivity()).queryActivityInfoById();
            ((YunActivityDetailActivity) getActivity()).haveMsg(true);
        }
        // Passes the result on to the superclass after this fragment's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reached only through the confirm dialog, which opens only when an entity is loaded, so the
     * id read below is present. With user 5 and activity 12 the path is
     * "realname/cancelActivity/5/12".
     */
    public void cancelActivity() {
        ((YunActivityDetailActivity) getActivity()).showProgressDialog(R.string.loading);
        CancelActivityRequest cancelActivityRequest = new CancelActivityRequest();
        this.url = "realname/cancelActivity/" + HeadItem.getInstance().getUserId() + "/" + this.inforesult.getId();
        cancelActivityRequest.setAction(this.url);
        ((YunActivityDetailActivity) getActivity()).makeJSONRequest(cancelActivityRequest, Request.Method.GET);
    }

    public void activityTop(int tag) {
        ((YunActivityDetailActivity) getActivity()).showProgressDialog(R.string.loading);
        ActivityTopRequest activityTopRequest = new ActivityTopRequest();
        // For example, user 5, activity 12 and tag 1 give "realname/activityTop/5/12/1". All four
        // request methods send a GET.
        this.url = "realname/activityTop/" + HeadItem.getInstance().getUserId() + "/" + this.inforesult.getId() + "/" + tag;
        activityTopRequest.setAction(this.url);
        ((YunActivityDetailActivity) getActivity()).makeJSONRequest(activityTopRequest, Request.Method.GET);
    }

    /**
     * Reuses the cancel request type with a different action path. The tag is 1 when the
     * no-disturb toggle is checked and 0 when it is not.
     */
    public void setMessageWarn(int tag) {
        ((YunActivityDetailActivity) getActivity()).showProgressDialog(R.string.loading);
        CancelActivityRequest cancelActivityRequest = new CancelActivityRequest();
        this.url = "realname/setMessageWarn/" + HeadItem.getInstance().getUserId() + "/" + this.inforesult.getId() + "/" + tag;
        cancelActivityRequest.setAction(this.url);
        ((YunActivityDetailActivity) getActivity()).makeJSONRequest(cancelActivityRequest, Request.Method.GET);
    }

    /**
     * The tag is the inverse of the toggle: checked sends 0 and unchecked sends 1, which matches
     * the inverted mapping in initData.
     */
    public void setAllowExchange(int tag) {
        ((YunActivityDetailActivity) getActivity()).showProgressDialog(R.string.loading);
        CancelActivityRequest cancelActivityRequest = new CancelActivityRequest();
        this.url = "realname/setAllowExchange/" + HeadItem.getInstance().getUserId() + "/" + this.inforesult.getId() + "/" + tag;
        cancelActivityRequest.setAction(this.url);
        ((YunActivityDetailActivity) getActivity()).makeJSONRequest(cancelActivityRequest, Request.Method.GET);
    }

    /**
     * Binds every view, sends the four rows to onClick and gives each toggle its own listener.
     */
    private void initView(View root) {
        this.modificationactivity = (RelativeLayout) root.findViewById(R.id.modification_activity);
        this.nameorglayout = (RelativeLayout) root.findViewById(R.id.name_org_layout);
        this.qrcodelayout = (RelativeLayout) root.findViewById(R.id.qr_code_layout);
        this.topcard = (TextView) root.findViewById(R.id.top_card);
        this.applycardnotification = (ToggleButton) root.findViewById(R.id.apply_card_notification);
        this.topcardlayout = (RelativeLayout) root.findViewById(R.id.top_card_layout);
        this.exchangenot = (TextView) root.findViewById(R.id.exchange_not);
        this.topmailnotification = (ToggleButton) root.findViewById(R.id.top_mail_notification);
        this.exchangelayout = (RelativeLayout) root.findViewById(R.id.exchange_layout);
        this.troublefree = (TextView) root.findViewById(R.id.trouble_free);
        this.troublefreenotification = (ToggleButton) root.findViewById(R.id.trouble_free_notification);
        this.troublefreelayout = (RelativeLayout) root.findViewById(R.id.trouble_free_layout);
        this.dissolutioncommunication = (TextView) root.findViewById(R.id.dissolution_communication);
        this.qrcodelayout.setOnClickListener(this);
        this.nameorglayout.setOnClickListener(this);
        this.modificationactivity.setOnClickListener(this);
        this.dissolutioncommunication.setOnClickListener(this);
        // By the time the listener runs, the click has already flipped the toggle, so isChecked
        // reads the new state. With no entity loaded the toggle still flips on screen but no
        // request is sent.
        this.applycardnotification.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (ActivitySettingFragment.this.inforesult != null) {
                    if (ActivitySettingFragment.this.applycardnotification.isChecked()) {
                        ActivitySettingFragment.this.activityTop(1);
                    } else {
                        ActivitySettingFragment.this.activityTop(0);
                    }
                }
            }
        });
        this.topmailnotification.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (ActivitySettingFragment.this.inforesult != null) {
                    if (ActivitySettingFragment.this.topmailnotification.isChecked()) {
                        ActivitySettingFragment.this.setAllowExchange(0);
                    } else {
                        ActivitySettingFragment.this.setAllowExchange(1);
                    }
                }
            }
        });
        this.troublefreenotification.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (ActivitySettingFragment.this.inforesult != null) {
                    if (ActivitySettingFragment.this.troublefreenotification.isChecked()) {
                        ActivitySettingFragment.this.setMessageWarn(1);
                    } else {
                        ActivitySettingFragment.this.setMessageWarn(0);
                    }
                }
            }
        });
    }

    /**
     * A null entity leaves the stored entity and all views unchanged. Role 3, like any unlisted
     * role, leaves the label as it was.
     */
    public void initData(QueryActivityInfoByIdResponse.ResultEntity inforesult) {
        if (inforesult != null) {
            this.inforesult = inforesult;
            if (inforesult.getTopState() == 1) {
                this.applycardnotification.setChecked(true);
            } else {
                this.applycardnotification.setChecked(false);
            }
            if (inforesult.getAllowExchangeState() == 1) {
                this.topmailnotification.setChecked(false);
            } else {
                this.topmailnotification.setChecked(true);
            }
            if (inforesult.getNoDisturbState() == 1) {
                this.troublefreenotification.setChecked(true);
            } else {
                this.troublefreenotification.setChecked(false);
            }
            if (inforesult.getUserRole() == 0) {
                this.dissolutioncommunication.setText("退出活动");
            } else if (inforesult.getUserRole() == 1) {
                this.dissolutioncommunication.setText("解散活动");
            } else if (inforesult.getUserRole() == 2) {
                this.dissolutioncommunication.setText("退出活动");
            } else if (inforesult.getUserRole() == 3) {
            }
        }
    }

    /**
     * Index 0 flips the top toggle, 1 flips no-disturb and 2 flips exchange; other values do
     * nothing. setChecked does not fire the click listeners, so no request is sent.
     */
    public void changeStatue(int i) {
        if (i == 0) {
            if (this.applycardnotification.isChecked()) {
                this.applycardnotification.setChecked(false);
            } else {
                this.applycardnotification.setChecked(true);
            }
        } else if (i == 1) {
            if (this.troublefreenotification.isChecked()) {
                this.troublefreenotification.setChecked(false);
            } else {
                this.troublefreenotification.setChecked(true);
            }
        } else if (i == 2) {
            if (this.topmailnotification.isChecked()) {
                this.topmailnotification.setChecked(false);
            } else {
                this.topmailnotification.setChecked(true);
            }
        }
    }
}
