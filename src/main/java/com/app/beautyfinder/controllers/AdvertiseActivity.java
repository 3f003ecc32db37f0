/*
 * Shows the advertise screen and wires three buttons: one opens a dial intent through a chooser,
 * one switches to tab index 0 through Constants.movetoTab, and one opens SettingsController for a
 * result. A FlurryAgent session is started in onStart and ended in onStop. When settings returns
 * under request code 0 and the shared Constants.settingsChanged flag is set, the screen switches
 * to tab index 1.
 */
package com.app.beautyfinder.controllers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.app.beautyfinder.R;
import com.app.beautyfinder.staticdata.Constants;
import com.flurry.android.FlurryAgent;

public class AdvertiseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.advertise_layout);
		

		findViewById(R.id.imgCall).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						try {
							// ACTION_DIAL only fills the dialer with the number; the user still
							// has to press call, so no call permission is needed.
							Intent callIntent = new Intent(Intent.ACTION_DIAL);
							callIntent.setData(Uri
									.parse("tel:0800 000 0000"));
							// The chooser lets the user pick among the apps that can dial.
							startActivity(Intent.createChooser(callIntent,
									"Choose call option"));
						} catch (ActivityNotFoundException activityException) {
							activityException.printStackTrace();
							// Reached when no app can take the dial intent; the error is logged
							// and a long toast is shown.
							Toast.makeText(getParent(),
									"No voice call available in this device.",
									Toast.LENGTH_LONG).show();
						}

					}
				});
		
		findViewById(R.id.navigationalHomeBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Constants.movetoTab(AdvertiseActivity.this, 0);
			}
		});
		
		findViewById(R.id.settingsNavigationButton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent goToNextActivity = new Intent(getApplicationContext(),
						SettingsController.class);
				// Request code 0 is the value onActivityResult checks to recognise the return from
				// settings.
				AdvertiseActivity.this.startActivityForResult(goToNextActivity,
						0);
				
			}
		});
	}

	@Override
	protected void onStart() {
		FlurryAgent.onStartSession(getApplicationContext(), Constants.FLURRY_KEY);
		super.onStart();
	}

	@Override
	protected void onStop() {
		FlurryAgent.onEndSession(getApplicationContext());
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Returning from settings: jump to the categories tab if anything changed
		if (requestCode == 0) {
			if(Constants.settingsChanged)
				Constants.movetoTab(AdvertiseActivity.this, 1);
		}
	}
	
}
