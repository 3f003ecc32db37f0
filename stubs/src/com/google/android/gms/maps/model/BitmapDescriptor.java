/*
 * Stand-in for Google Maps v2, which no registry serves as a jar: a marker's picture, by its
 * drawable resource.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
