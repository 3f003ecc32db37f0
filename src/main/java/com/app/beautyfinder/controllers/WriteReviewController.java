/*
 * Submit checks both fields and then the network, shows a progress dialog, and calls
 * NetworkCalls.writeReview on a new thread. The thread stores the outcome in reviewAdded and posts
 * reviewReturned, which picks the alert. Settings is started through getParent() with request code
 * 0, so its result reaches onActivityResult by way of the group. onActivityResult moves to tab 1
 * when Constants.settingsChanged is set. Flurry sessions follow onStart and onStop.
 */
package com.app.beautyfinder.controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.app.beautyfinder.R;
import com.app.beautyfinder.network.NetworkCalls;
import com.app.beautyfinder.staticdata.Constants;
import com.flurry.android.FlurryAgent;

/**
 * Sends a review of Constants.selectedTradesman: a name, a comment and a rating of 1 to 5. It runs
 * as a child of a TradesmanActivityGroup, and finishing returns to the screen under it.
 */
public class WriteReviewController extends Activity {

	private EditText yourName;
	private EditText comment;
	private RatingBar rating;
	private Button submitReview;
	private Button backNavigationBtn;
	private Button settingsButton;
	private ProgressDialog dialog;
	/**
	 * Written on the worker thread and read in reviewReturned, which runOnUiThread queues only
	 * after the write.
	 */
	private boolean reviewAdded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.writereviewlayout);
		fetchUIReferences();
		setFontsofTheScreen();

		backNavigationBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// In a group child, finish() reaches TradesmanActivityGroup.finishFromChild, which
				// destroys this screen and shows the one under it.
				finish();
			}
		});

		settingsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent goToNextActivity = new Intent(getApplicationContext(), SettingsController.class);
				// Request code 0 is the value onActivityResult below checks for.
				getParent().startActivityForResult(goToNextActivity, 0);
			}
		});

		submitReview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String name = yourName.getText().toString().trim();
				String desc = comment.getText().toString().trim();
				// Both values are trimmed, so a name or comment of spaces alone is rejected.
				if (name.equals("") || desc.equals("")) {
					showAlert("", "Please enter your name and a comment.", false);
				} else if (NetworkCalls.isNetworkAvailable(getParent())) {
					dialog = ProgressDialog.show(getParent(), "", "One moment please", true);
					// The cast truncates, so a rating of 3.5 is sent as 3.
					startThread(name, desc, (int) rating.getRating());
				} else {
					showAlert("Internet unavailable!", "Please connect your device to internet.", false);
				}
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

	private void startThread(final String name, final String desc, final int stars) {
		new Thread(new Runnable() {
			public void run() {
				// Constants.selectedTradesman is read here at send time, so the screen that opened
				// this one must have set it.
				reviewAdded = NetworkCalls.writeReview(name, desc, Constants.selectedTradesman.tradesmanId, stars);
				runOnUiThread(reviewReturned);
			}
		}).start();
	}

	private Runnable reviewReturned = new Runnable() {
		public void run() {
			dialog.dismiss();
			if (reviewAdded) {
				// Only success passes true. A failure leaves the screen open with the form still
				// filled in for another try.
				showAlert("", "Thank you for your review.", true);
			} else {
				showAlert("", "Your review could not be sent. Please try again.", false);
			}
		}
	};

	/**
	 * With finishOnOk the alert's OK returns to the screen under this one.
	 */
	private void showAlert(String title, String message, final boolean finishOnOk) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setMessage(message).setTitle(title).setCancelable(false).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// This dialog is the DialogInterface parameter, not the ProgressDialog field.
				dialog.cancel();
				if (finishOnOk) {
					finish();
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void setFontsofTheScreen() {
		Typeface font = Typeface.createFromAsset(getAssets(), "leaguegothic-regular-webfont.ttf");
		settingsButton.setTypeface(font);
		backNavigationBtn.setTypeface(font);
		submitReview.setTypeface(font);
	}

	private void fetchUIReferences() {
		yourName = (EditText) findViewById(R.id.yourName);
		comment = (EditText) findViewById(R.id.comment);
		rating = (RatingBar) findViewById(R.id.stars);
		submitReview = (Button) findViewById(R.id.submitReview);
		backNavigationBtn = (Button) findViewById(R.id.backNavigationButton);
		settingsButton = (Button) findViewById(R.id.settingsNavigationButton);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This only acts when the result comes from this screen's Settings launch and a setting
		// changed. Tab 1 is the "category" tab, as HomeTest shows.
		if (requestCode == 0 && Constants.settingsChanged) {
			Constants.movetoTab(getParent(), 1);
		}
	}
}
