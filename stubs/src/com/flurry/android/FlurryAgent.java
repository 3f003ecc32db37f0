/*
 * Stand-in for the Flurry analytics SDK, which no registry serves: it only keeps count of the
 * sessions that the screens open and close, and sends nothing.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static int openSessions = 0;

	public static void onStartSession(Context context, String apiKey) {
		openSessions++;
		Log.v("FlurryAgent", "session started, " + openSessions + " open");
	}

	public static void onEndSession(Context context) {
		openSessions--;
		Log.v("FlurryAgent", "session ended, " + openSessions + " open");
	}
}
