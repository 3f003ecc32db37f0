/*
 * Shows the current location and each entry of Constants.tradesmanList as markers on a Google Maps
 * v2 map inside a SupportMapFragment. A custom info window shows each marker's details, and
 * tapping that window opens a dialog. onCreate gets the map only when Google Play services reports
 * success; otherwise it shows the services error dialog and googleMap stays null, which
 * initializeOverlayItems checks before drawing. Each tradesman marker's title carries its list
 * index after "@@". The info-window renderer and the click handler split that title again, showing
 * the name and using the index to pick the entry from Constants.tradesmanList. Choosing Details
 * stores the selection in Constants and has the parent TradesmanActivityGroup start
 * DetailsController.
 */
package com.app.beautyfinder.controllers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.beautyfinder.R;
import com.app.beautyfinder.customclasses.TradesmanActivityGroup;
import com.app.beautyfinder.customclasses.TradesmanMapOverlay;
import com.app.beautyfinder.dataobjects.Tradesman;
import com.app.beautyfinder.staticdata.Constants;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public class MapControllerNew extends FragmentActivity implements GoogleMap.OnInfoWindowClickListener{
	SupportMapFragment fm;
	private Button settingsButton;
	private TradesmanMapOverlay itemizedOverlay;
	private ArrayList<OverlayItem> overlayItems;
	private Button backNavigationBtn;
	GoogleMap googleMap;
	private com.google.android.maps.MapController mapController;
	LocationManager locationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.maplayout_new);

		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());

		if ( status!= ConnectionResult.SUCCESS ) {
			// Request code 10 goes only to the error dialog; this class's onActivityResult acts
			// only on request code 0.
			int requestCode = 10;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
			dialog.show();

		}else {
			fm = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
			googleMap = fm.getMap();
			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			// The device location layer stays off; the current position comes from Constants.lat
			// and Constants.longi instead.
			googleMap.setMyLocationEnabled(false);
		}

		settingsButton = (Button) findViewById(R.id.settingsNavigationButton);

		settingsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent goToNextActivity = new Intent(MapControllerNew.this.getApplicationContext(), SettingsController.class);
				// Settings is started through the parent activity with request code 0, the code
				// onActivityResult checks for.
				getParent().startActivityForResult(goToNextActivity, 0);
			}
		});
	}

	@Override
	protected void onStart()
	{    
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == 0){
			if(Constants.settingsChanged){
				Constants.movetoTab(getParent(), 1);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Markers are rebuilt on every resume from the current Constants values.
		initializeOverlayItems();

		// Back moves the parent to tab 2, whereas the list screen's back button moves it to tab 1.
		findViewById(R.id.backNavigationButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Constants.movetoTab(getParent(), 2);
			}
		});
	}

	private void setFontsofTheScreen() {
		/* Setting custom font for buttons */
		Typeface font=Typeface.createFromAsset(getAssets(),"leaguegothic-regular-webfont.ttf");
		settingsButton.setTypeface(font);
	}

	private void initializeOverlayItems() {

		if(googleMap != null){

			// clear removes the markers of the previous resume before redrawing, so pins are not
			// added twice.
			googleMap.clear();
			googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
			LatLng ll = new LatLng(Constants.lat, Constants.longi);
			googleMap.addMarker(new MarkerOptions()
			.position(ll)
			.title("Current Location")
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin2)));

			// Info-window taps go to onInfoWindowClick in this activity.
			googleMap.setOnInfoWindowClickListener(this);

			// The camera centers on the current location and then animates to zoom level 12,
			// without fitting the tradesman markers into view.
			googleMap.moveCamera(CameraUpdateFactory.newLatLng(ll));
			googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));

			// The list index is appended to the title after "@@" to find the tradesman on click
			for(int i = 0; i < Constants.tradesmanList.size(); i++){
				// Tradesman coordinates are strings; parseDouble throws NumberFormatException when
				// a value is not a number.
				double lat = Double.parseDouble(Constants.tradesmanList.get(i).latitude);
				double longi = Double.parseDouble(Constants.tradesmanList.get(i).longitude);

				// Each "||" in the address becomes ", " in the snippet. The title joins name and
				// index, so entry 3 named "Salon" gets the title "Salon@@3".
				googleMap.addMarker(new MarkerOptions()
				.position(new LatLng(lat, longi))
				.snippet(Constants.tradesmanList.get(i).address.replace("||", ", "))
				.title(Constants.tradesmanList.get(i).title+"@@"+i)
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.pin)));
			}
		}
	}

	/**
	 * Supplies the contents drawn inside the default info-window frame, reusing one inflated view
	 * for every marker.
	 */
	class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

		private final View mContents;

		CustomInfoWindowAdapter() {
			// Inflated once per adapter instance; each call to getInfoContents refills this same
			// view with the current marker's data.
			mContents = getLayoutInflater().inflate(R.layout.custome_info_contents, null);
		}

		@Override
		public View getInfoWindow(Marker marker) {
			// This means that getInfoContents will be called.
			return null;
		}

		@Override
		public View getInfoContents(Marker marker) {
			render(marker, mContents);
			return mContents;

		}

		private void render(Marker marker, View view) {

			// The title has the form "<name>@@<index>". titleParts[0] is the name, or the whole title
			// when there is no "@@", as with the current-location marker.
			String[] titleParts=marker.getTitle().split("@@");
			String title = titleParts[0];

			TextView titleUi = ((TextView) view.findViewById(R.id.txtTitle));
			SpannableString titleText = new SpannableString(title);
			// The name is colored black over its full length, while the address below is colored
			// gray.
			titleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, titleText.length(), 0);
			titleUi.setText(titleText);

			TextView snippetUi = ((TextView) view.findViewById(R.id.txtDetail));
			// The current-location marker is recognised by its exact title, ignoring case. It
			// hides the arrow and the address line, while tradesman markers show both.
			if(!marker.getTitle().equalsIgnoreCase("Current Location")){
				view.findViewById(R.id.imgArrow).setVisibility(View.VISIBLE);
				snippetUi.setVisibility(View.VISIBLE);
				if (marker.getSnippet() != null) {
					SpannableString snippetText = new SpannableString(marker.getSnippet());
					snippetText.setSpan(new ForegroundColorSpan(Color.GRAY), 0, marker.getSnippet().length(), 0);
					snippetUi.setText(snippetText);
				}
			}else{
				view.findViewById(R.id.imgArrow).setVisibility(View.GONE);
				snippetUi.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * Scans Constants.tradesmanList in order and returns the first entry whose parsed coordinates
	 * equal latLng exactly under double ==. When nothing matches it returns a new Tradesman rather
	 * than null.
	 */
	public Tradesman getTradesmanAt(LatLng latLng){
		Tradesman match=new Tradesman();
		for(Tradesman tradesman:Constants.tradesmanList){
			if(Double.parseDouble(tradesman.latitude)==latLng.latitude && Double.parseDouble(tradesman.longitude)==latLng.longitude){
				match=tradesman;
				break;
			}
		}
		return match;
	}

	@Override
	public void onInfoWindowClick(final Marker marker) {

		

		// The builder uses getParent() as its context, the same activity that starts
		// DetailsController below.
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setMessage(marker.getSnippet())
		.setCancelable(true)
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		// The current-location marker gets its plain title and only a Cancel button; tradesman
		// markers also get a Details button.
		if(!marker.getTitle().equalsIgnoreCase("Current Location")){
			// For "Salon@@3", indexOf("@@") is 5, so the dialog title is "Salon".
			builder.setTitle(marker.getTitle().substring(0, marker.getTitle().indexOf("@@")));
			builder.setPositiveButton("Details", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();

					// lastIndexOf("@")+1 points just past the second '@'. For "Salon@@3" that is
					// 7, giving "3" as the list index. parseInt throws NumberFormatException if
					// the text after it is not a number.
					Constants.selectedTradesman=Constants.tradesmanList.get(Integer.parseInt(marker.getTitle().substring(marker.getTitle().lastIndexOf("@")+1)));
					// True records that the details screen was opened from the map, unlike the
					// list screen, which sets it false.
					Constants.isComingFromMap=true;
					Intent detailsIntent = new Intent(getParent(), DetailsController.class);
					Constants.logo=null;
					TradesmanActivityGroup parentActivity = ((TradesmanActivityGroup)getParent());
					parentActivity.startChildActivity("DetailsController", detailsIntent,false);
				}
			});
		}else{
			builder.setTitle(marker.getTitle());
		}

		AlertDialog alert = builder.create();
		alert.show();

	}

}
