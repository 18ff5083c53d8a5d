/*
 * Web screen for the rewards hub that can record a check-in on creation and defers its page load
 * until a profile request answers. When the intent carries EXTRA_CHECKIN as true, onCreate calls
 * FiveHundredFriendsManager.recordCheckin. Both profile callbacks then run WebActivity's load
 * through mainHandler, onSuccess first switching url to the profile's hub URL when one is given.
 */
package com.belravel.nba.mobile.rewards;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.BelravelAccountManager.AccountRequestListener;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.web.WebActivity;

public class FFLoyaltyActivity extends WebActivity implements AccountRequestListener{
	
	public static String EXTRA_CHECKIN = "Five Hundred Friends checkin";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		webView.getSettings().setDisplayZoomControls(false);
		
		
		//Record checkin if flag is passed in
		Intent intent = getIntent();
		if (intent.getBooleanExtra(EXTRA_CHECKIN, false)){
			FiveHundredFriendsManager.recordCheckin(this);
		}
	}
	
	/**
	 * Replaces the direct page load: the real load happens in onSuccess or onFailure once the
	 * profile request answers.
	 */
	@Override
	protected void load(){
		
		//For FF apps, we may update the url
		BelravelAccountManager.getProfileSegment("FIVEHUNDREDFRIENDS", this, false);
		
	}

	@Override
	public void onSuccess(AccountRequestType type, Object responseData) {

		// The response is cast to ProfileData; a null or empty hub URL leaves url unchanged.
		ProfileData profile = (ProfileData)responseData;
		
		//Only update if the url is present
		if (!TextUtils.isEmpty(profile.getFFHubUrl())){
			url = profile.getFFHubUrl();
		}
		
		mainHandler.post(new Runnable(){
			public void run(){
				FFLoyaltyActivity.super.load();
			}
		});

		
	}

	@Override
	public void onFailure(AccountRequestType type, int responseCode, SSOErrorResponse response) {
		
		//nothing, continue to load url
		mainHandler.post(new Runnable(){
			public void run(){
				FFLoyaltyActivity.super.load();
			}
		});
	}

}
