/*
 * Stand-in for Google Maps v2, which no registry serves as a jar: a marker on the map.
 */
package com.google.android.gms.maps.model;

public final class Marker {
	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}
}
