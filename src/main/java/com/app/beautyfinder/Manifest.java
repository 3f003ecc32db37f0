/*
 * Groups two custom permission name strings as constants under a nested permission class.
 */
package com.app.beautyfinder;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.app.beautyfinder.permission.C2D_MESSAGE";
		public static final String MAPS_RECEIVE = "com.app.beautyfinder.permission.MAPS_RECEIVE";
	}
}
