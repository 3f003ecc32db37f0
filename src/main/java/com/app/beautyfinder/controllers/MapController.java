/*
 * Draws pins for the current location and for each entry of Constants.tradesmanList on a MapView,
 * then fits and centers the view around them. On every resume, initializeOverlayItems drops the
 * previous overlay and builds a fresh item list. addOverlayItemsandZoom loads those items into a
 * new TradesmanMapOverlay, attaches it and zooms, and panToShowAllPins centers the camera. The
 * three calls must run in that order, since the later ones read overlayItems, itemizedOverlay and
 * mapController, which the earlier ones set. The settings button starts SettingsController through
 * the parent activity with request code 0.
 */
package com.app.beautyfinder.controllers;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.beautyfinder.R;
import com.app.beautyfinder.customclasses.TradesmanMapOverlay;
import com.app.beautyfinder.staticdata.Constants;
import com.flurry.android.FlurryAgent;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the controller file for the screen where the tradesman map is displayed
 * @controller Map
 * @controller-for mapslayout.xml
 */
public class MapController extends MapActivity{

	private MapView mapView;
	private Button settingsButton;
	private TextView navigationTitle;
	private ArrayList<OverlayItem> overlayItems;
	private TradesmanMapOverlay itemizedOverlay;
	private List<Overlay> mapOverlays;
	private com.google.android.maps.MapController mapController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.mapslayout);
		fetchUIReferences();
		setFontsofTheScreen();
		mapView.setBuiltInZoomControls(true);
		navigationTitle.setText("Map");
		settingsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent goToNextActivity = new Intent(MapController.this.getApplicationContext(), SettingsController.class);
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
	protected void onResume(){
		super.onResume();
		initializeOverlayItems();
		addOverlayItemsandZoom();
		panToShowAllPins();

	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	private void setFontsofTheScreen() {
		/* Setting custom font for buttons */
		Typeface font=Typeface.createFromAsset(getAssets(),"leaguegothic-regular-webfont.ttf");
		navigationTitle.setTypeface(font);
		settingsButton.setTypeface(font);
	}

	/**
	 * Finds the bounding box of all pins in microdegrees and centers the map on its midpoint.
	 * Index 0 always exists because initializeOverlayItems adds the current-location item before
	 * any tradesman.
	 */
	private void panToShowAllPins(){
		
		GeoPoint firstPoint=overlayItems.get(0).getPoint();
		int minLat=firstPoint.getLatitudeE6();
		int maxLat=firstPoint.getLatitudeE6();
		int minLong=firstPoint.getLongitudeE6();
		int maxLong=firstPoint.getLongitudeE6();

		// Starting at 0 compares the first point with itself, which only keeps the starting
		// values.
		for(int i=0;i<overlayItems.size();i++){
			GeoPoint point=overlayItems.get(i).getPoint();
			
			if(point.getLatitudeE6()<minLat){
				minLat=point.getLatitudeE6();
			}
			if(point.getLatitudeE6()>maxLat){
				maxLat=point.getLatitudeE6();
			}
			if(point.getLongitudeE6()<minLong){
				minLong=point.getLongitudeE6();
			}
			if(point.getLongitudeE6()>maxLong){
				maxLong=point.getLongitudeE6();
			}
		}
		
		// The zoom comes from the span the overlay reports over the same items; the min and max
		// values here are used only for the center. For example, latitudes 10,000,000 and
		// 12,000,000 give a center latitude of 11,000,000.
		mapController.zoomToSpan(itemizedOverlay.getLatSpanE6(),itemizedOverlay.getLonSpanE6());

		// Center the map between the outermost pins
		mapController.animateTo(new GeoPoint(((minLat+maxLat)/2), ((minLong+maxLong)/2)));

	}	
	private void initializeOverlayItems() {

		// The map draws the overlays in this list, so removing the old overlay and later adding
		// the new one changes what is shown.
		mapOverlays = mapView.getOverlays();
		// The overlay of the previous resume is replaced, not added to.
		mapOverlays.remove(itemizedOverlay);
		overlayItems = new ArrayList<OverlayItem>();

		Drawable drawable = this.getResources().getDrawable(R.drawable.pin);
		itemizedOverlay = new TradesmanMapOverlay(drawable, this);
		// Coordinates become integer microdegrees, so 51.5 degrees becomes 51,500,000; the cast
		// truncates toward zero.
		GeoPoint point = new GeoPoint((int)(Constants.lat*1E6),(int)(Constants.longi*1E6));
		OverlayItem overlayitem = new OverlayItem(point, "Current Location", "");
		overlayItems.add(overlayitem);
		for(int i = 0; i < Constants.tradesmanList.size(); i++){
			// Tradesman coordinates are held as strings, and parseDouble throws
			// NumberFormatException when a value is not a number.
			double lat = Double.parseDouble(Constants.tradesmanList.get(i).latitude);
			double longi = Double.parseDouble(Constants.tradesmanList.get(i).longitude);
			GeoPoint tradesmanPoint = new GeoPoint((int)(lat*1000000), (int)(longi*1000000));
			OverlayItem tradesmanItem = new OverlayItem(tradesmanPoint, Constants.tradesmanList.get(i).title, 
					Constants.tradesmanList.get(i).address.replace("||", ""));
			overlayItems.add(tradesmanItem);
		}
	}

	private void addOverlayItemsandZoom(){
		for(int i = 0; i < overlayItems.size(); i++){
			itemizedOverlay.addOverlay(overlayItems.get(i));
		}


		mapOverlays.add(itemizedOverlay);

		// mapController is first assigned here, so panToShowAllPins, which uses it, has to run
		// after this method.
		mapController = mapView.getController();

		mapController.zoomToSpan(itemizedOverlay.getLatSpanE6(),
				itemizedOverlay.getLonSpanE6());

		// invalidate asks the map to redraw with the newly attached overlay.
		mapView.invalidate();
	}

	private void fetchUIReferences() {
		mapView = (MapView) findViewById(R.id.map_view);
		settingsButton=(Button) findViewById(R.id.settingsNavigationButton);
		navigationTitle = (TextView) findViewById(R.id.navigationTitle);
	}
}
