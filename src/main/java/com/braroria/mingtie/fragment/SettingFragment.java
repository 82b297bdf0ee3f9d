/*
 * Shows an organization's settings page and turns taps on its rows into edits of one shared
 * OrgDetailEntity. The host pushes the entity in through refresh(), which stores it and calls
 * init() to fill the views. Until then, most handlers do nothing, and the permission-gated ones
 * only show a toast. The name, introduction, join and privacy editors are started through the host
 * activity with request codes; the public update methods later write a returned value into the
 * entity and re-run init(). Notification toggles flip 0/1 fields and hand the whole entity to the
 * host's updateUserAttr. Logo changes run photo pick or capture, then crop, then the host's
 * updateImg.
 */
package com.braroria.mingtie.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.network.CardInfoEntity;
import com.braroria.mingtie.network.OrgDetailEntity;
import com.braroria.mingtie.ui.EditTextActivity;
import com.braroria.mingtie.ui.IntroductionActivity;
import com.braroria.mingtie.ui.JoinConditionActivity;
import com.braroria.mingtie.ui.MyQRCodeActivity;
import com.braroria.mingtie.ui.OrgUserManagerActivity;
import com.braroria.mingtie.ui.OrganizationDetailActivity;
import com.braroria.mingtie.ui.PrivacyProtectActivity;
import com.braroria.mingtie.ui.TextActivity;
import com.braroria.mingtie.umeng.share.ShareWindow;
import com.braroria.mingtie.utils.PimUtils;
import com.braroria.mingtie.utils.Util;
import com.braroria.mingtie.view.ShowUploadPhotoDialog;

import java.io.File;

/**
 * Implements OnClickListener so that rows registered with setOnClickListener(this) are routed by
 * view id through the switch in onClick.
 */
public class SettingFragment extends Fragment implements OnClickListener {

	SimpleDraweeView logoimg;
	ImageView btnnext;
	TextView newmembersnum;
	TextView nameorg;
	RelativeLayout nameorglayout;
	TextView introductionorg;
	RelativeLayout introductionorglayout;
	TextView membersmanager;
	RelativeLayout membersmanagerlayout;
	TextView organizationalstructure;
	RelativeLayout organizationalstructurelayout;
	TextView organizationalimg;
	RelativeLayout organizationalimglayout;
	ImageView btnnext1;
	TextView mycard;
	TextView applycard;
	ToggleButton applycardnotification;
	RelativeLayout applycardlayout;
	TextView topmail;
	ToggleButton topmailnotification;
	RelativeLayout topmaillayout;
	TextView troublefree;
	ToggleButton troublefreenotification;
	RelativeLayout troublefreelayout;
	TextView shareaddress;
	RelativeLayout shareaddresslayout;
	TextView exitmanager;
	RelativeLayout exitlayout;
	TextView dissolutioncommunication;

	TextView org_num;
	RelativeLayout add_headimg;
	TextView jointype;
	RelativeLayout joinlayout;
	TextView privacyprotection;
	RelativeLayout privacyprotectionlayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null root, so the layout's root is not attached to or measured against
		// the container here.
		View view = inflater.inflate(R.layout.fragment_setting, null);
		// initView ends by calling init(). If refresh() ran before this view existed, init()
		// skipped then because org_num was null, and this call fills the views.
		initView(view);
		return view;
	}

	private void initView(View view) {
		logoimg = (SimpleDraweeView) view.findViewById(R.id.logo_img);
		btnnext = (ImageView) view.findViewById(R.id.btn_next);
		newmembersnum = (TextView) view.findViewById(R.id.new_members_num);
		nameorg = (TextView) view.findViewById(R.id.name_org);
		nameorglayout = (RelativeLayout) view.findViewById(R.id.name_org_layout);
		introductionorg = (TextView) view.findViewById(R.id.introduction_org);
		introductionorglayout = (RelativeLayout) view
				.findViewById(R.id.introduction_org_layout);
		membersmanager = (TextView) view.findViewById(R.id.members_manager);
		membersmanagerlayout = (RelativeLayout) view
				.findViewById(R.id.members_manager_layout);
		organizationalstructure = (TextView) view
				.findViewById(R.id.organizational_structure);
		organizationalstructurelayout = (RelativeLayout) view
				.findViewById(R.id.organizational_structure_layout);
		organizationalimg = (TextView) view.findViewById(R.id.organizational_img);
		organizationalimglayout = (RelativeLayout) view
				.findViewById(R.id.organizational_img_layout);
		btnnext1 = (ImageView) view.findViewById(R.id.btn_next1);
		mycard = (TextView) view.findViewById(R.id.my_card);
		applycard = (TextView) view.findViewById(R.id.apply_card);
		applycardnotification = (ToggleButton) view
				.findViewById(R.id.apply_card_notification);
		applycardlayout = (RelativeLayout) view.findViewById(R.id.apply_card_layout);
		topmail = (TextView) view.findViewById(R.id.top_mail);
		topmailnotification = (ToggleButton) view
				.findViewById(R.id.top_mail_notification);
		topmaillayout = (RelativeLayout) view.findViewById(R.id.top_mail_layout);
		troublefree = (TextView) view.findViewById(R.id.trouble_free);
		troublefreenotification = (ToggleButton) view
				.findViewById(R.id.trouble_free_notification);
		troublefreelayout = (RelativeLayout) view
				.findViewById(R.id.trouble_free_layout);
		shareaddress = (TextView) view.findViewById(R.id.share_address);
		shareaddresslayout = (RelativeLayout) view
				.findViewById(R.id.share_address_layout);
		exitmanager = (TextView) view.findViewById(R.id.exit_manager);
		exitlayout = (RelativeLayout) view.findViewById(R.id.exit_layout);
		dissolutioncommunication = (TextView) view
				.findViewById(R.id.dissolution_communication);

		org_num = (TextView) view.findViewById(R.id.org_num);
		add_headimg = (RelativeLayout) view.findViewById(R.id.add_headimg);
		jointype = (TextView) view.findViewById(R.id.join_type);
		joinlayout = (RelativeLayout) view.findViewById(R.id.join_layout);
		privacyprotection = (TextView) view.findViewById(R.id.privacy_protection);
		privacyprotectionlayout = (RelativeLayout) view
				.findViewById(R.id.privacy_protection_layout);
		// These rows share the fragment's own onClick; the remaining rows get their own anonymous
		// listeners below.
		joinlayout.setOnClickListener(this);
		privacyprotectionlayout.setOnClickListener(this);

		shareaddresslayout.setOnClickListener(this);

		// Needs only a loaded entity, not admin power. It shows the entity's tips text in
		// TextActivity under a fixed title.
		organizationalstructurelayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (result != null) {
					Intent intent = new Intent(getActivity(), TextActivity.class);
					intent.putExtra("titletext", "组织结构和批量导入");
					intent.putExtra("textstr", result.getTipsContent());
					startActivity(intent);
				}
			}
		});
		membersmanagerlayout.setOnClickListener(this);
		organizationalimglayout.setOnClickListener(this);

		add_headimg.setOnClickListener(this);

		// Flips the stored 0/1 exchange flag and sends the whole entity to the host. init() shows
		// this toggle checked when the flag is 0, so a tap on a checked button sets it to 1.
		applycardnotification.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (result != null) {
					if (result.getAllowExchangeState() == 0) {
						result.setAllowExchangeState(1);
					} else {
						result.setAllowExchangeState(0);
					}
					((OrganizationDetailActivity) getActivity())
							.updateUserAttr(result);
				}
			}
		});
		// Same pattern for the sticky flag, except that init() shows it checked when the flag is
		// 1.
		topmailnotification.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (result != null) {
					if (result.getIsSticky() == 0) {
						result.setIsSticky(1);
					} else {
						result.setIsSticky(0);
					}
					((OrganizationDetailActivity) getActivity())
							.updateUserAttr(result);
				}
			}
		});
		// Same pattern for the no-disturb flag, also shown checked when it is 1.
		troublefreenotification.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (result != null) {
					if (result.getNoDisturbState() == 0) {
						result.setNoDisturbState(1);
					} else {
						result.setNoDisturbState(0);
					}
					((OrganizationDetailActivity) getActivity())
							.updateUserAttr(result);
				}
			}
		});

		nameorglayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// hasPower() is false until refresh() has run, so this and the other guarded handlers
				// only toast while the entity is loading.
				if (hasPower()) {
					// Request code 1001 is the one updateText maps to the organization name.
					goEdit(1001, result.getOrgName());
				} else {
					Toast.makeText(getActivity(), "对不起您没有权限", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		introductionorglayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (hasPower()) {
					Intent intent = new Intent(getActivity(),
							IntroductionActivity.class);
					intent.putExtra("text", result.getIntroduction());
					// Started on the activity rather than on the fragment, so the result reaches
					// the activity's onActivityResult. Code 1002 is the one updateText maps to the
					// introduction.
					getActivity().startActivityForResult(intent, 1002);
				} else {
					Toast.makeText(getActivity(), "对不起您没有权限", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		// Exit and dissolve both need a loaded entity and both go through one confirm dialog. The
		// second argument selects the action.
		exitlayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (result != null) {
					showConfirmDialog("您确定退出通讯录?", 0);
				}
			}
		});

		dissolutioncommunication.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (result != null) {
					showConfirmDialog("您确定解散通讯录?", 1);
				}
			}
		});

		init();
	}

	// action 0: leave the organization, action 1: dissolve it
	private void showConfirmDialog(String mes, final int action) {
		// Built on the current activity, so the fragment must still be attached when a caller
		// reaches this point.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(mes);

		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						// action is only ever 0 (exit) or 1 (dissolve), per the two callers above.
						if (action == 0) {
							((OrganizationDetailActivity) getActivity())
									.deleteUser(result.getOrganUserId());
						} else if (action == 1) {
							((OrganizationDetailActivity) getActivity())
									.dismissOrg(result.getOrganId());
						}
						// The dialog is dismissed after the host call has been made, whichever
						// action ran.
						dialog.dismiss();
					}
				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Admins only. The current join condition string is passed in, and the chosen one is meant
		// to come back through updateJoin.
		case R.id.join_layout:

			if (hasPower()) {
				Intent intent = new Intent(getActivity(),
						JoinConditionActivity.class);
				intent.putExtra("joincondition", result.getJoinCondition());
				// Started on the activity with request code 999, the same code the members-manager
				// row uses.
				getActivity().startActivityForResult(intent, 999);
			} else {
				Toast.makeText(getActivity(), "对不起您没有权限", Toast.LENGTH_SHORT)
						.show();
			}
			break;

		case R.id.privacy_protection_layout:
			if (hasPower()) {
				Intent intent = new Intent(getActivity(),
						PrivacyProtectActivity.class);
				// The extra key is spelled as it stands, so the receiving activity must read the
				// same key.
				intent.putExtra("procacyset", result.getPrivacySet());
				getActivity().startActivityForResult(intent, 888);
			} else {
				Toast.makeText(getActivity(), "对不起您没有权限", Toast.LENGTH_SHORT)
						.show();
			}
			break;

		// Admins only. It opens the photo source dialog that starts the pick or capture, then
		// crop, chain.
		case R.id.add_headimg:
			if (hasPower()) {
				dialogshow();
			} else {
				Toast.makeText(getActivity(), "对不起您没有权限", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.members_manager_layout:
			if (hasPower()) {
				Intent intent = new Intent(getActivity(),
						OrgUserManagerActivity.class);
				// Passes the organization id, the viewer's identity and the privacy setting, so
				// the manager screen can apply the same role and visibility rules.
				intent.putExtra("orgid", result.getOrganId());
				intent.putExtra("orgIdentity", result.getOrgIdentity());
				intent.putExtra("privacySet", result.getPrivacySet());
				getActivity().startActivityForResult(intent, 999);
			} else {
				Toast.makeText(getActivity(), "对不起您没有权限", Toast.LENGTH_SHORT)
						.show();
			}
			break;

		case R.id.organizational_img_layout:
			if (result != null) {
				Intent intent = new Intent(getActivity(), MyQRCodeActivity.class);
				// The entity itself goes in as an extra, so OrgDetailEntity must be a Serializable
				// or Parcelable type for this putExtra overload.
				intent.putExtra("organization", result);
				startActivity(intent);
			}
			break;

		case R.id.share_address_layout:
			// Nothing to share until refresh() has brought the organization.
			if (result == null) {
				break;
			}
			// The invitation text joins the current user's card name, the organization name and
			// its id in parentheses.
			CardInfoEntity card = PimUtils.getInstance().getCardInfoEntity();
			String Mcontent = card.getUserName() + "邀请您加入" + result.getOrgName()
					+ "(" + result.getOrganId() + ")，请点击查看";

			// The share link comes from MyQRCodeActivity.getShareUrl with type 1; the organization
			// id is passed in both id positions.
			ShareWindow.dialogshow(
					getActivity(),
					MyQRCodeActivity.getShareUrl(1, result.getOrganId(),
							result.getOrgName(), result.getOrganId()),
					Mcontent);
			break;
		}
	}

	/**
	 * These request codes belong to the fragment's own startActivityForResult calls, so their
	 * results arrive in this fragment's onActivityResult below.
	 */
	private static final int SELECT_IMG = 1, TAKE_PHOTO = 2, CROP_IMG = 3;
	@SuppressLint("SdCardPath")
	public static String path = "/sdcard/MingTie/";
	private String cameraName = "camera.jpg";

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A pick or capture leads to cropPhoto. Its result comes back as CROP_IMG, which carries
		// the bitmap to the host.
		switch (requestCode) {
		case SELECT_IMG:
			if (resultCode == getActivity().RESULT_OK) {
				Uri uri = data.getData();
				cropPhoto(uri);
			}
			break;
		case TAKE_PHOTO:
			if (resultCode == getActivity().RESULT_OK) {
				// With EXTRA_OUTPUT set, the photo is read from the file given to the camera
				// rather than from the returned intent.
				File temp = new File(path + cameraName);
				cropPhoto(Uri.fromFile(temp));
			}
			break;
		case CROP_IMG:
			if (data != null) {
				Bundle extras = data.getExtras();
				// Because cropPhoto asks for return-data, the cropped bitmap comes back inline
				// under the "data" extra.
				head = extras.getParcelable("data");
				if (head != null) {
					if (head != null) {
						((OrganizationDetailActivity) getActivity())
								.updateImg(Util.comp(head));
					}
				}
			}
			break;
		}
		// Passed on to the base Fragment after the local handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Kept across taps so that dialogshow can tell whether a dialog is already on screen.
	 */
	ShowUploadPhotoDialog dialogto = null;
	/**
	 * Holds the last cropped bitmap before it is compressed with Util.comp and handed to the host.
	 */
	private Bitmap head;

	public void dialogshow() {
		// A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
		if (dialogto == null || !dialogto.isShowing()) {
			dialogto = new ShowUploadPhotoDialog(getActivity(),
					R.style.Mydialog, // 样式
					new ShowUploadPhotoDialog.UploadingPhotoDialog() { // 界面回调
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.dialog_layout:
								dialogto.dismiss();
								break;
							case R.id.take_btn:
								// 调用系统相机
								Intent intentCamera = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(new File(path, cameraName)));
								// The fragment's own startActivityForResult is used here, so
								// TAKE_PHOTO and SELECT_IMG return to this fragment.
								startActivityForResult(intentCamera, TAKE_PHOTO);
								dialogto.dismiss();
								break;
							case R.id.select_img:
								Intent intent = new Intent(Intent.ACTION_PICK,
										null);
								intent.setDataAndType(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										"image/*");
								startActivityForResult(intent, SELECT_IMG);
								dialogto.dismiss();
								break;
							case R.id.cancel_btn:
								dialogto.dismiss();
								break;
							}
						}
					}, "拍照", "从相册选择");
			// Pins the dialog window to the bottom of the screen.
			dialogto.getWindow().setGravity(Gravity.BOTTOM);
			dialogto.show();
		}
	}

	/**
	 * Asks the crop activity for a 1:1 selection, scaled to 300 by 300 pixels and returned inline,
	 * which the CROP_IMG branch reads from the extras.
	 */
	public void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CROP_IMG);
	}

	/**
	 * Needs both a loaded entity and created views; org_num stands in for the views. Every update
	 * method calls this again to repaint everything from the entity.
	 */
	private void init() {
		if (result != null && org_num != null) {
			org_num.setText(result.getOrganId());
			nameorg.setText(result.getOrgName());
			((BaseFragmentActivity) getActivity()).getImage(logoimg,
					result.getLogoUrl());
			introductionorg.setText(result.getIntroduction());
			// The super admin sees the dissolve entry and not exit. An admin or an ordinary member
			// sees exit and not dissolve.
			if (result.getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_SUPER_ADMIN)) {
				dissolutioncommunication.setVisibility(View.VISIBLE);
				exitlayout.setVisibility(View.GONE);
			} else if (result.getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_ADMIN)) {
				dissolutioncommunication.setVisibility(View.GONE);
				exitlayout.setVisibility(View.VISIBLE);
			} else {
				dissolutioncommunication.setVisibility(View.GONE);
				exitlayout.setVisibility(View.VISIBLE);
			}

			// The member count is shown in parentheses after the label, for example 12 members
			// gives "(12)".
			membersmanager.setText("成员管理(" + result.getMemberNum() + ")");
			// The check sense differs: exchange shows checked at 0, while sticky and no-disturb
			// show checked at 1.
			applycardnotification
					.setChecked(result.getAllowExchangeState() == 0);
			topmailnotification.setChecked(result.getIsSticky() == 1);
			troublefreenotification.setChecked(result.getNoDisturbState() == 1);

			// Only "allow", "approval" and "refuse" set a label. Any other value leaves the text
			// as it was.
			if (result.getJoinCondition().equals("allow")) {
				jointype.setText("任何人均可无条件加入");
			} else if (result.getJoinCondition().equals("approval")) {
				jointype.setText("需管理员审批后方可加入");
			} else if (result.getJoinCondition().equals("refuse")) {
				jointype.setText("拒绝任何人(需管理邀请)");
			}

			// Only "visible", "change" and "invisible" set a label. Any other value leaves the
			// text as it was.
			if (result.getPrivacySet().equals("visible")) {
				privacyprotection.setText("组织内成员可见");
			} else if (result.getPrivacySet().equals("change")) {
				privacyprotection.setText("成员需互换名片后可见");
			} else if (result.getPrivacySet().equals("invisible")) {
				privacyprotection.setText("不允许成员之间互换名片");
			}
		}
	}

	/**
	 * The one entity every handler reads. Toggles and update methods change it in place, and
	 * getResult hands out this same object.
	 */
	private OrgDetailEntity result;

	/**
	 * Replaces the entity and repaints. It is safe before the view exists, because init() then
	 * waits for initView.
	 */
	public void refresh(OrgDetailEntity result) {
		this.result = result;
		init();
	}

	// only admins and the super admin may change organization settings
	private boolean hasPower() {
		// No power while the entity is still loading. The identity string is not checked for null.
		return result != null && (result.getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_SUPER_ADMIN)
				|| result.getOrgIdentity().equals(OrgDetailEntity.ORG_IDENTITY_ADMIN)) ? true : false;
	}

	/**
	 * The title text is fixed, and the only caller passes 1001.
	 */
	private void goEdit(final int requestCode, String text) {
		Intent intent = new Intent(getActivity(), EditTextActivity.class);
		intent.putExtra("text", text);
		intent.putExtra("titletext", "名称");
		getActivity().startActivityForResult(intent, requestCode);
	}

	/**
	 * Code 1001 sets the name and 1002 the introduction. Any other code changes nothing but still
	 * repaints. Calls made before refresh() are ignored.
	 */
	public void updateText(int requestCode, String edittext) {
		if (result != null) {
			if (requestCode == 1001) {
				result.setOrgName(edittext);
			} else if (requestCode == 1002) {
				result.setIntroduction(edittext);
			}
			init();
		}

	}

	/**
	 * Stores the new logo URL, and init() reloads the image through the host's getImage.
	 */
	public void refreshImg(String imgurl) {
		if (result != null) {
			result.setLogoUrl(imgurl);
			init();
		}
	}

	/**
	 * Returns the live entity, so changes made by a caller show up at the next init().
	 */
	public OrgDetailEntity getResult() {
		return result;
	}

	/**
	 * Takes one of the join condition strings that init() labels, and repaints.
	 */
	public void updateJoin(String selected) {
		if (result != null) {
			result.setJoinCondition(selected);
			init();
		}
	}

	/**
	 * Takes one of the privacy strings that init() labels, and repaints.
	 */
	public void updatePrivate(String selected) {
		if (result != null) {
			result.setPrivacySet(selected);
			init();
		}
	}

}
