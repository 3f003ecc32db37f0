/*
 * Stand-in for Google Maps v2, which no registry serves as a jar: makes marker pictures.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
