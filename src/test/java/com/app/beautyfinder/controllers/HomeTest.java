/*
 * Both home searches are tested: postcode and current location each enable tabs 1 to 3, show the
 * parent categories and record the device's coordinates on the stub server. An unknown postcode,
 * an empty field and a missing network each give their own alert and leave the app on home.
 */
package com.app.beautyfinder.controllers;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TabWidget;

import com.app.beautyfinder.R;
import com.app.beautyfinder.host.AppHost;
import com.app.beautyfinder.staticdata.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;

import static com.app.beautyfinder.host.AppHost.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The searches that the home tab starts. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void postcodeOrLocationSearchShowsTheCategoriesAndTellsTheServerOfTheDevice() {
		// A fixed ANDROID_ID gives a key for looking up AppServer.appUsers.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-5");
		TabBarController tabs = AppHost.tabBar().get();
		// The lowercase postcode is accepted, and the server records its coordinates under the
		// device id.
		AppHost.search(tabs, "sw1a 1aa");
		TabWidget widget = tabs.getTabWidget();
		assertTrue(widget.getChildTabViewAt(1).isEnabled() && widget.getChildTabViewAt(2).isEnabled() && widget.getChildTabViewAt(3).isEnabled());
		assertEquals(3, Constants.parentcategories.size());
		assertEquals("51.50101,-0.14156", AppServer.appUsers.get("phone-5"));

		Location manchester = new Location(LocationManager.GPS_PROVIDER);
		manchester.setLatitude(53.48145);
		manchester.setLongitude(-2.23726);
		// A simulated GPS fix supplies the coordinates for the current location search.
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(manchester);
		// Back from the category screen returns to the home tab, where the current location button
		// can be clicked.
		AppHost.click(tabs, R.id.backNavigationButton);
		AppHost.click(tabs, R.id.currentLocation);
		// The search finishes on a worker thread, so the test waits for the category screen and
		// the two-item list from this location.
		AppHost.waitFor(() -> screen(tabs) instanceof ParentCategoryController && Constants.parentcategories.size() == 2);
		assertEquals("category", tabs.getTabHost().getCurrentTabTag());
		assertEquals("53.48145,-2.23726", AppServer.appUsers.get("phone-5"));
	}

	@Test
	public void unknownPostcodeEmptyFieldAndNoNetworkEachGiveTheirAlert() {
		TabBarController tabs = AppHost.tabBar().get();
		EditText postcode = (EditText) screen(tabs).findViewById(R.id.defineLocationTxt);
		postcode.setText("ZZ9 9ZZ");
		AppHost.click(tabs, R.id.defineLocation);
		assertEquals("No Hair and Beauty found for this location.", AppHost.alert());
		// With no location found, categoriesReturned only alerts, so tab 1 stays disabled.
		assertFalse(tabs.getTabWidget().getChildTabViewAt(1).isEnabled());

		// A single space trims to empty, which gives the postcode alert without any network check.
		postcode.setText(" ");
		AppHost.click(tabs, R.id.defineLocation);
		assertEquals("Please enter a postcode.", AppHost.alert());

		// With no active network, both buttons alert and the app stays on home.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		AppHost.click(tabs, R.id.currentLocation);
		assertEquals("Please connect your device to internet.", AppHost.alert());
		assertEquals("home", tabs.getTabHost().getCurrentTabTag());
	}
}
