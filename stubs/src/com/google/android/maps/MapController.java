/*
 * Stand-in for the Google Maps add-on (maps v1), which no registry serves: it keeps the centre and
 * span that it is given. It draws nothing.
 */
package com.google.android.maps;

public class MapController {
	private GeoPoint center;
	private int latSpanE6;
	private int lonSpanE6;

	public void animateTo(GeoPoint point) {
		center = point;
	}

	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		this.latSpanE6 = latSpanE6;
		this.lonSpanE6 = lonSpanE6;
	}
}
