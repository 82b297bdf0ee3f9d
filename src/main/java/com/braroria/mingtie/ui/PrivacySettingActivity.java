/*
 * Shows four privacy toggles that mirror integer flags in the app-wide cached user entity, and
 * sends each change to the server. Check-change listeners record each toggle's new state in a
 * boolean field. The matching click listener then calls SecuritySetting with that flag as 1 or 0
 * and the other three taken from the cached entity, so every request carries the full set of four.
 * SecuritySetting keeps the four values it sent in fields. handleSuccessResponse writes them into
 * the shared entity on success, and on failure it rolls the toggles back through initStuts.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.network.FeedbackResponse;
import com.braroria.mingtie.network.SecuritySettingRequest;
import com.braroria.mingtie.network.UserInfoEntity;
import com.braroria.mingtie.utils.Util;
import com.braroria.mingtie.view.Title;

public class PrivacySettingActivity extends BaseFragmentActivity
{
    Title title;
	
    RelativeLayout firstlayout;
    RelativeLayout secondlayout;
    RelativeLayout thirdlayout;
	RelativeLayout fourlayout;
    
    /**
     * Toggles 1 to 4 map in order to add-verification, phone search, QQ search and WeChat search,
     * matching the argument order of SecuritySetting.
     */
    ToggleButton applycardnotification1;

	ToggleButton applycardnotification2;
    
    ToggleButton applycardnotification3;

	ToggleButton applycardnotification4;
    
    /**
     * Each holds its toggle's latest checked state, written by the check-change listener and read
     * by the click listener that follows it.
     */
    boolean notification1;
	boolean notification2;
	boolean notification3;
	boolean notification4;
    
    /**
     * These are the values passed to the latest SecuritySetting call, kept until the response
     * arrives so they can be committed on success.
     */
    int addVerification;
    int allowTelSearch;
    int allowQqSearch;
    int allowWxSearch;
    
    /**
     * Read-only source for the three unchanged flags when one toggle is clicked, and for initStuts
     * when toggles are rolled back.
     */
    UserInfoEntity userInfoEntity;
    
    
    
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
       
		// A restored instance with no logged-in user id sends the user back to the splash screen
		// instead of building this screen.
		if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null)
		{
			Intent intent = new Intent().setClass(this, SplashActivity.class);
			this.startActivity(intent);
			this.finish();
		}
		else
		{
			setContentView(R.layout.activity_privacy_setting);
			initView();
			userInfoEntity = ManagerApplication.getInstance().getUserInfoEntity();
            
            // This must run after the entity is loaded and after initView has set the check-change
            // listeners, because each setChecked here fires them and so sets notification1 to
            // notification4 to match the cached flags.
            initStuts();
		}
	}
    
    /**
     * Maps 0 to unchecked and any other value to checked, so a flag of 2 also shows as on. It is
     * used both for the first display and to undo a toggle the server did not accept.
     */
    private void initStuts ()
    {
        if (userInfoEntity.getAddVerification() == 0) {
            applycardnotification1.setChecked(false);
        }else {
            applycardnotification1.setChecked(true);
        }
        
        if (userInfoEntity.getAllowTelSearch() == 0) {
            applycardnotification2.setChecked(false);
        }else {
            applycardnotification2.setChecked(true);
        }
        
        if (userInfoEntity.getAllowQqSearch() == 0) {
            applycardnotification3.setChecked(false);
        }else {
            applycardnotification3.setChecked(true);
        }
        
        if (userInfoEntity.getAllowWxSearch() == 0) {
            applycardnotification4.setChecked(false);
        }else {
            applycardnotification4.setChecked(true);
        }
        
        
    }
    

    /**
     * The shared entity and the toggles change only after the server reports success. On failure
     * the toggles go back to the cached entity and the message is shown.
     */
    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
        // The dialog closes for every action, including actions this screen does not handle.
        closeProgressDialog();
        
        if(action.equals("user/securitySetting")){
            FeedbackResponse response = (FeedbackResponse)responseEntity;
            if (response.getSuccess())
			{
				Toast.makeText(this, response.getResult(), Toast.LENGTH_SHORT).show();
                // The four setting fields hold exactly the values sent by the latest SecuritySetting
                // call, so the cache matches what the server accepted.
                ManagerApplication.getInstance().getUserInfoEntity().setAddVerification(addVerification);
                ManagerApplication.getInstance().getUserInfoEntity().setAllowTelSearch(allowTelSearch);
                ManagerApplication.getInstance().getUserInfoEntity().setAllowQqSearch(allowQqSearch);
                ManagerApplication.getInstance().getUserInfoEntity().setAllowWxSearch(allowWxSearch);
                
                // Refreshing the field makes the next click build its request from the values just
                // accepted, not from the older ones.
                userInfoEntity = ManagerApplication.getInstance().getUserInfoEntity();
                
                if (addVerification == 0)
                {
                    applycardnotification1.setChecked(false);
                }
                else 
                {
                    applycardnotification1.setChecked(true);
                }
                
                if (allowTelSearch == 0)
                {
                    applycardnotification2.setChecked(false);
                }
                else 
                {
                    applycardnotification2.setChecked(true);
                }
                
                if (allowQqSearch == 0)
                {
                    applycardnotification3.setChecked(false);
                }
                else 
                {
                    applycardnotification3.setChecked(true);
                }
                
                if (allowWxSearch == 0)
                {
                    applycardnotification4.setChecked(false);
                }
                else 
                {
                    applycardnotification4.setChecked(true);
                }
			} else
			{
                // The failed change was never written to the entity, so the toggles return to
                // their last accepted state.
                initStuts();
				Toast.makeText(this, response.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
			}
        }
        
    }
    
    
    private void initView ()
    {
        title = (Title)findViewById(R.id.title);
        applycardnotification1 = (ToggleButton) findViewById(R.id.apply_card_notification1);
        firstlayout = (RelativeLayout) findViewById(R.id.first_layout);
        applycardnotification2 = (ToggleButton) findViewById(R.id.apply_card_notification2);
        secondlayout = (RelativeLayout) findViewById(R.id.second_layout);
        applycardnotification3 = (ToggleButton) findViewById(R.id.apply_card_notification3);
        thirdlayout = (RelativeLayout) findViewById(R.id.third_layout);
        applycardnotification4 = (ToggleButton)findViewById(R.id.apply_card_notification4);
        fourlayout = (RelativeLayout)findViewById(R.id.four_layout);
        
        
        title.setTitle("隐私设置");
        
        // Only the boolean is updated here; sending happens in the click listener registered
        // below.
        applycardnotification1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                notification1 = isChecked;
            }
            
        });
        
        applycardnotification2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                notification2 = isChecked;
            }
            
        });
        
        applycardnotification3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                notification3 = isChecked;
            }
            
        });
        
        applycardnotification4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				notification4 = isChecked;
			}
		});
        
        // A ToggleButton flips its checked state before it calls the click listener, so
        // notification1 already holds the new state. For example, with the cached entity at
        // (0,1,1,0), turning toggle 1 on sends (1,1,1,0).
        applycardnotification1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                
                // Without a network connection no request is sent.
                if (Util.isNetworkAvailable(PrivacySettingActivity.this))
				{
                    if (notification1) 
                    {
                        SecuritySetting(1,userInfoEntity.getAllowTelSearch(),userInfoEntity.getAllowQqSearch(),userInfoEntity.getAllowWxSearch());
                    }
                    else 
                    {
                        SecuritySetting(0,userInfoEntity.getAllowTelSearch(),userInfoEntity.getAllowQqSearch(),userInfoEntity.getAllowWxSearch()  );
                    }
					
				} else
				{
                    // Restore the toggles to the saved state when offline
                    initStuts();
					Toast.makeText(PrivacySettingActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
				}
            }
        });
        
        // Same pattern as toggle 1, but only the phone-search flag comes from the toggle. With the
        // entity at (1,0,1,0), switching it on sends (1,1,1,0).
        applycardnotification2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                
                if (Util.isNetworkAvailable(PrivacySettingActivity.this))
				{
                    if (notification2) 
                    {
                        SecuritySetting(userInfoEntity.getAddVerification(),1,userInfoEntity.getAllowQqSearch(),userInfoEntity.getAllowWxSearch());
                    }
                    else 
                    {
                        SecuritySetting(userInfoEntity.getAddVerification(),0,userInfoEntity.getAllowQqSearch(),userInfoEntity.getAllowWxSearch());
                    }
					
				} else
				{
                    initStuts();
					Toast.makeText(PrivacySettingActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
				}
            }
        });
        
        // Only the QQ-search flag, the third argument, comes from the toggle; the other three are
        // taken from the entity.
        applycardnotification3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {                
                if (Util.isNetworkAvailable(PrivacySettingActivity.this))
				{
                    if (notification3)
					{
						SecuritySetting(userInfoEntity.getAddVerification(),userInfoEntity.getAllowTelSearch(),1,userInfoEntity.getAllowWxSearch());
					} else
					{
						SecuritySetting(userInfoEntity.getAddVerification(),userInfoEntity.getAllowTelSearch(),0,userInfoEntity.getAllowWxSearch());
					}
				} else
				{
                    // The toggle has already flipped visually, so it is reset to the cached value.
                    initStuts();
					Toast.makeText(PrivacySettingActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
				}
            }
        });
        
        // Only the WeChat-search flag, the last argument, comes from the toggle; the other three
        // are taken from the entity.
        applycardnotification4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {                
                if (Util.isNetworkAvailable(PrivacySettingActivity.this))
				{
                    if (notification4)
					{
						SecuritySetting(userInfoEntity.getAddVerification(),userInfoEntity.getAllowTelSearch(),userInfoEntity.getAllowQqSearch(), 1);
					} else
					{
						SecuritySetting(userInfoEntity.getAddVerification(),userInfoEntity.getAllowTelSearch(),userInfoEntity.getAllowQqSearch(), 0);
					}
				} else
				{
                    initStuts();
					Toast.makeText(PrivacySettingActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
				}
            }
        });
        
        
    }
    
    
    /**
     * Each call overwrites the four pending fields before posting, so handleSuccessResponse always
     * commits the values of the most recent call. The ints go out as decimal strings, so 1 becomes
     * "1".
     */
    private void SecuritySetting (int addVerification,int allowTelSearch,int allowQqSearch,int allowWxSearch)
    {  
        
        this.addVerification = addVerification;
        this.allowTelSearch = allowTelSearch;
        this.allowQqSearch = allowQqSearch;
        this.allowWxSearch = allowWxSearch;
        
        showProgressDialog(R.string.loading);
        SecuritySettingRequest request = new SecuritySettingRequest();
        // The request is tied to the user id held in the HeadItem singleton, not to the cached
        // entity.
        request.setId(HeadItem.getInstance().getUserId());
        request.setAddVerification(addVerification+"");
        request.setAllowTelSearch(allowTelSearch+"");
        request.setAllowQqSearch(allowQqSearch+"");
        request.setAllowWxSearch(allowWxSearch+"");
        makeJSONRequest(request, Request.Method.POST);
    }
    
   
}
