/*
 * Stand-in for Google Maps v2, which no registry serves as a jar: a map that keeps the markers,
 * camera, listener and info-window adapter that it is given. It draws nothing.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final ArrayList<Marker> markers = new ArrayList<Marker>();
	private LatLng cameraTarget;
	private float cameraZoom;
	private int mapType;
	private boolean myLocationEnabled;
	private OnInfoWindowClickListener infoWindowClickListener;
	private InfoWindowAdapter infoWindowAdapter;

	public void setMapType(int type) {
		mapType = type;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void clear() {
		markers.clear();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			cameraTarget = update.target;
		}
		if (!Float.isNaN(update.zoom)) {
			cameraZoom = update.zoom;
		}
	}

	/**
	 * This stub applies the update at once through moveCamera, unlike Google Maps, which animates
	 * the camera over time to the new position.
	 */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}
}
