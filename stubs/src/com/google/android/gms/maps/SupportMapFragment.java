/*
 * Stand-in for Google Maps v2, which no registry serves as a jar: a fragment that shows a plain
 * view in place of the map and hands out its GoogleMap.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(inflater.getContext());
		view.setBackgroundColor(Color.rgb(200, 225, 200));
		return view;
	}

	public final GoogleMap getMap() {
		return map;
	}
}
