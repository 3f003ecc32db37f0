/*
 * Shows the shared Constants.tradesmanList in a list and opens the details screen for a tapped
 * row. onCreate binds the views and the settings button, and onResume rebuilds the adapter so each
 * return to the screen shows the current list. Tapping a row stores the chosen entry and resets
 * related shared state in Constants. The parent TradesmanActivityGroup then starts
 * DetailsController inside itself. Settings is started through the parent activity with request
 * code 0, and when that request returns with Constants.settingsChanged set, the parent moves to
 * tab 1.
 */
package com.app.beautyfinder.controllers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.beautyfinder.R;
import com.app.beautyfinder.customclasses.TradesmanActivityGroup;
import com.app.beautyfinder.customclasses.TradesmanListviewAdapter;
import com.app.beautyfinder.staticdata.Constants;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

/**
 * This is the controller file for the screen where the tradesman list is displayed
 * @controller list
 * @controller-for tradesmanlayout.xml
 */
public class ListController extends Activity{

	private ListView tradesmanList;
	private Button backNavigationBtn;
	private Button settingsButton;
	private TextView navigationTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before fetchUIReferences, since findViewById looks views up in
		// it.
		setContentView(R.layout.tradesmanlayout);
		fetchUIReferences();
		setFontsofTheScreen();

		settingsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent goToNextActivity = new Intent(ListController.this.getApplicationContext(), SettingsController.class);
				// Request code 0 is the value onActivityResult checks for to react to a settings
				// change.
				getParent().startActivityForResult(goToNextActivity, 0);
			}
		});

	}

	@Override
	protected void onStart()
	{    
		// The Flurry session opened here is closed by the matching end call in onStop.
		FlurryAgent.onStartSession(getApplicationContext(), Constants.FLURRY_KEY);
		super.onStart();
	}
	@Override
	protected void onStop()
	{
		FlurryAgent.onEndSession(getApplicationContext());
		super.onStop();
	}
	@Override
	protected void onResume()
	{
		super.onResume();

		// The adapter and listener are rebuilt on every resume, not only in onCreate, so changes
		// made to Constants.tradesmanList while the screen was hidden appear when it returns.
		loadListView();
		backNavigationBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constants.movetoTab(getParent(), 1);
			}
		});

		Log.v("LOG","ONRESUME");
	}

	private void setFontsofTheScreen() {
		/* Setting custom font for buttons */
		Typeface font=Typeface.createFromAsset(getAssets(),"leaguegothic-regular-webfont.ttf");
		settingsButton.setTypeface(font);
	}

	private void fetchUIReferences() {
		tradesmanList = (ListView) findViewById(R.id.tradesmanList);
		backNavigationBtn = (Button) findViewById(R.id.backNavigationButton);
		settingsButton=(Button) findViewById(R.id.settingsNavigationButton);
	}

	private void loadListView() {
		tradesmanList.setAdapter(new TradesmanListviewAdapter(this, R.layout.tradesmanrow,
				Constants.tradesmanList));
		tradesmanList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row position equals the index in Constants.tradesmanList because the adapter is
				// built from that same list.
				Constants.selectedTradesman=Constants.tradesmanList.get(position);
				// The previous selection's reviews and logo are cleared. isComingFromMap is false
				// to record that the details screen was opened from the list; the map screen sets
				// it to true.
				Constants.reviewsList=new ArrayList<>();
				Constants.isComingFromMap=false;
				Constants.logo=null;
				Intent detailsIntent = new Intent(getParent(), DetailsController.class);
				// getParent() must be a TradesmanActivityGroup, or this cast throws
				// ClassCastException.
				TradesmanActivityGroup parentActivity = ((TradesmanActivityGroup)getParent());
				parentActivity.startChildActivity("DetailsController", detailsIntent,false);
			}
		});



	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == 0){
			if(Constants.settingsChanged){
				Constants.movetoTab(getParent(), 1);
			}
		}
	}

}
