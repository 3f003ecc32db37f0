/*
 * Stand-in for Google Play services, which no registry serves as a jar: the status codes.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
	public static final int SUCCESS = 0;
}
