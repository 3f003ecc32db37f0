/*
 * Both search buttons check the network, show a progress dialog on getParent() and run the fetch
 * on a new thread that writes Constants.parentcategories. The thread then calls sendPushToken and
 * posts categoriesReturned to the UI thread. categoriesReturned dismisses the dialog and either
 * switches to tab 1 or shows an alert. The dialog field is set just before each thread starts, and
 * only categoriesReturned dismisses it, so one search must end before the next begins. Flurry
 * sessions open in onStart and close in onStop.
 */
package com.app.beautyfinder.controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.beautyfinder.R;
import com.app.beautyfinder.dataobjects.Category;
import com.app.beautyfinder.network.NetworkCalls;
import com.app.beautyfinder.staticdata.Constants;
import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Home tab: searches the parent categories by the phone's location or by a postcode, and on a
 * result enables tabs 1 to 3 and shows the categories tab.
 */
public class HomeController extends Activity {

	private Button currentLocation;
	private Button defineLocation;
	private Button settingsButton;
	private TextView txtOrText;
	private EditText defineLocationTxt;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homelayout);
		fetchUIReferences();
		setFontsofTheScreen();

		currentLocation.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (NetworkCalls.isNetworkAvailable(getParent())) {
					// Assigned before the thread starts, so categoriesReturned always has a dialog
					// to dismiss.
					dialog = ProgressDialog.show(getParent(), "", "One moment please", true);
					startCurrentLocationThread();
				} else {
					showAlert("Internet unavailable!", "Please connect your device to internet.");
				}
			}
		});

		defineLocation.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Trimmed, so a field holding only spaces counts as empty and gets the postcode
				// alert.
				String postCode = defineLocationTxt.getText().toString().trim();
				if (postCode.equals("")) {
					showAlert("", "Please enter a postcode.");
					Constants.showKeyboard(HomeController.this, defineLocationTxt);
				} else if (NetworkCalls.isNetworkAvailable(getParent())) {
					// The keyboard is hidden before the progress dialog covers the screen.
					Constants.hideKeyboard(HomeController.this, defineLocationTxt);
					dialog = ProgressDialog.show(getParent(), "", "One moment please", true);
					startThreadZipCode(postCode);
				} else {
					showAlert("Internet unavailable!", "Please connect your device to internet.");
				}
			}
		});

		settingsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Started with plain startActivity, unlike WriteReviewController's
				// getParent().startActivityForResult, so no Settings result comes back to this
				// screen.
				Intent goToNextActivity = new Intent(getApplicationContext(), SettingsController.class);
				startActivity(goToNextActivity);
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

	private void startCurrentLocationThread() {
		new Thread(new Runnable() {
			public void run() {
				// Runs on the worker thread and writes the shared static list that isLocationFound
				// and the category screens read later.
				Constants.parentcategories = NetworkCalls.fetchParentCategoriesByCurrentLocation(getParent());
				sendPushToken();
				runOnUiThread(categoriesReturned);
			}
		}).start();
	}

	private void startThreadZipCode(final String postCode) {
		new Thread(new Runnable() {
			public void run() {
				try {
					// Without this catch the thread would end before it posts categoriesReturned,
					// and the progress dialog would stay up. The empty list makes isLocationFound
					// false, so the not-found alert shows.
					Constants.parentcategories = NetworkCalls.fetchParentCategoriesByZipCode(postCode, getParent());
				} catch (IOException e) {
					Constants.parentcategories = new ArrayList<Category>();
					e.printStackTrace();
				}
				// Called on the worker thread before the UI is told, so this network call never
				// runs on the UI thread.
				sendPushToken();
				runOnUiThread(categoriesReturned);
			}
		}).start();
	}

	/**
	 * A result with a found location tells the server of this device and where it is.
	 */
	private void sendPushToken() {
		if (isLocationFound()) {
			// The device's ANDROID_ID is the key sent to the server, and HomeTest finds the
			// searched coordinates stored under it.
			NetworkCalls.sendPushToken(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		}
	}

	/**
	 * The dummy Category(true) leads the result when no location was found.
	 */
	private boolean isLocationFound() {
		// The size check comes first, so an empty list never reaches get(0). For example, [] gives
		// false, [dummy] gives false and [Hair, Nails] gives true.
		return Constants.parentcategories.size() > 0 && !Constants.parentcategories.get(0).isDummy;
	}

	private Runnable categoriesReturned = new Runnable() {
		public void run() {
			// Dismissed on both branches before any alert, so an alert never sits under the
			// spinner.
			dialog.dismiss();
			if (isLocationFound()) {
				// CategoryActivityGroup restarts its list on resume when this is set, and the list
				// shows these categories without fetching them again.
				Constants.isSearchedFromHomeScreen = true;
				// Cleared so that the list and map groups keep their current screens, because
				// their onResume restarts the root only while this flag is set.
				Constants.needToRefresh = false;
				Constants.enableTabs(HomeController.this);
				Constants.movetoTab(HomeController.this, 1);
			} else {
				showAlert("", "No Hair and Beauty found for this location.");
			}
		}
	};

	private void showAlert(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		// Not cancelable, so only OK closes the alert. The dialog parameter hides the
		// ProgressDialog field here.
		builder.setMessage(message).setTitle(title).setCancelable(false).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void setFontsofTheScreen() {
		// The font is loaded from assets every time this method runs.
		Typeface font = Typeface.createFromAsset(getAssets(), "leaguegothic-regular-webfont.ttf");
		currentLocation.setTypeface(font);
		defineLocation.setTypeface(font);
		txtOrText.setTypeface(font);
		settingsButton.setTypeface(font);
	}

	private void fetchUIReferences() {
		currentLocation = (Button) findViewById(R.id.currentLocation);
		txtOrText = (TextView) findViewById(R.id.txtOrText);
		defineLocation = (Button) findViewById(R.id.defineLocation);
		defineLocationTxt = (EditText) findViewById(R.id.defineLocationTxt);
		settingsButton = (Button) findViewById(R.id.settingsNavigationButton);
	}
}
