/*
 * Checks the settings screen, the advertise tab and the maps tab inside the tab bar. Settings runs
 * as an activity of its own: runOver pauses the tab bar, opens the SettingsController that was
 * started and lets the test use it. It then destroys it and resumes the tab bar with a cancelled
 * result. The map test reads the markers, info-window adapter and click listener of map.googleMap
 * by field name and calls them as the map would.
 */
package com.app.beautyfinder.controllers;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.beautyfinder.R;
import com.app.beautyfinder.SplashScreen;
import com.app.beautyfinder.host.AppHost;
import com.app.beautyfinder.staticdata.Constants;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static com.app.beautyfinder.host.AppHost.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/** Settings, the advertise tab and the maps tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAdvertiseMapTest {
	@Test
	public void settingsShowWhatIsSavedSaveEachChangeAndTheNextStartLoadsIt() {
		// The controller is kept because runOver must pause, restart and resume the tab bar around
		// settings.
		ActivityController<TabBarController> controller = AppHost.tabBar();
		TabBarController tabs = controller.get();
		// Tab 4 is the advertise tab, which has the settings and call buttons.
		tabs.getTabHost().setCurrentTab(4);
		AppHost.click(tabs, R.id.settingsNavigationButton);
		AppHost.runOver(controller, SettingsController.class, settings -> {
			SeekBar results = (SeekBar) settings.findViewById(R.id.seekbarNumberofResults);
			// Progress is the value less 5: 50 results show as 45, and below, progress 15 is saved
			// as 20 results and progress 5 as a distance of 10.
			assertEquals(45, results.getProgress());
			assertTrue(((RadioButton) settings.findViewById(R.id.mile)).isChecked());
			results.setProgress(15);
			((SeekBar) settings.findViewById(R.id.seekbardistance)).setProgress(5);
			settings.findViewById(R.id.km).performClick();
			settings.findViewById(R.id.backNavigationButton).performClick();
		});
		// Closing settings leaves the tab bar on its "category" tab.
		assertEquals("category", tabs.getTabHost().getCurrentTabTag());

		// Setting 50 first means the 20 read after launch can only come from what settings saved.
		Constants.numberOfResults = 50;
		// The splash loads the saved settings during setup, before its timer ends.
		SplashScreen splash = AppHost.launch().get();
		assertEquals(20, Constants.numberOfResults);
		assertEquals(10, Constants.distance);
		assertEquals("km", Constants.selectedDistanceUnits);
		AppHost.waitFor(splash::isFinishing);
		AppHost.click(tabs, R.id.settingsNavigationButton);
		// A new SettingsController starts from the saved values, so its controls show them again.
		SettingsController settings = AppHost.open(SettingsController.class).get();
		assertEquals(15, ((SeekBar) settings.findViewById(R.id.seekbarNumberofResults)).getProgress());
		assertEquals(5, ((SeekBar) settings.findViewById(R.id.seekbardistance)).getProgress());
		assertTrue(((RadioButton) settings.findViewById(R.id.km)).isChecked());
	}

	@Test
	public void advertiseCallStartsADialChooserAndHomeGoesToTheHomeTab() {
		TabBarController tabs = AppHost.tabBar().get();
		tabs.getTabHost().setCurrentTab(4);
		// Call starts a chooser around a dial intent for the advertise number.
		AppHost.click(tabs, R.id.imgCall);
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent dial = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0800 000 0000", dial.getDataString());
		AppHost.click(tabs, R.id.navigationalHomeBtn);
		assertEquals("home", tabs.getTabHost().getCurrentTabTag());
	}

	@Test
	public void mapMarksTheLocationAndEachBusinessAndOpensDetailsFromAMarker() {
		ActivityController<TabBarController> controller = AppHost.tabBar();
		TabBarController tabs = controller.get();
		// browse fills Constants.tradesmanList, which the map marks.
		AppHost.browse(tabs, "SW1A 1AA", 0, 0);
		// Tab 3 is the maps tab; idle lets it build the map and add its markers.
		tabs.getTabHost().setCurrentTab(3);
		AppHost.idle();
		MapControllerNew map = (MapControllerNew) screen(tabs);
		List<Marker> markers = getField(map.googleMap, "markers");
		// One marker for the current location, at index 0, plus one per business in list order.
		assertEquals(1 + Constants.tradesmanList.size(), markers.size());
		assertEquals("Current Location", markers.get(0).getTitle());

		// Marker 3 is business 2, the same row as in the list tests, since the location marker
		// shifts each index by one.
		Marker mayfair = markers.get(3);
		GoogleMap.InfoWindowAdapter windows = getField(map.googleMap, "infoWindowAdapter");
		// Building the location marker's window first makes the checks below cover a window built
		// after that one.
		windows.getInfoContents(markers.get(0));
		View window = windows.getInfoContents(mayfair);
		assertEquals("Mayfair Cutting Rooms", ((TextView) window.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals("14 Brook Street, London, W1S 1BD", ((TextView) window.findViewById(R.id.txtDetail)).getText().toString());
		assertEquals(View.VISIBLE, window.findViewById(R.id.txtDetail).getVisibility());
		assertEquals(View.VISIBLE, window.findViewById(R.id.imgArrow).getVisibility());

		((GoogleMap.OnInfoWindowClickListener) getField(map.googleMap, "infoWindowClickListener")).onInfoWindowClick(mayfair);
		// Tapping the info window asks for confirmation, and its positive button opens the
		// business's details.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		assertTrue(screen(tabs) instanceof DetailsController);
		assertEquals("Mayfair Cutting Rooms", Constants.selectedTradesman.title);
		assertEquals("maps", tabs.getTabHost().getCurrentTabTag());

		// Details open inside the maps tab, so one back returns to the same map activity.
		AppHost.click(tabs, R.id.backNavigationButton);
		assertEquals(map, screen(tabs));
		// A back from the map itself switches to the "list" tab.
		AppHost.click(tabs, R.id.backNavigationButton);
		assertEquals("list", tabs.getTabHost().getCurrentTabTag());

		tabs.getTabHost().setCurrentTab(3);
		AppHost.click(tabs, R.id.settingsNavigationButton);
		// Changing units from the maps tab likewise ends on the "category" tab once settings
		// close.
		AppHost.runOver(controller, SettingsController.class, settings -> {
			settings.findViewById(R.id.km).performClick();
			settings.findViewById(R.id.backNavigationButton).performClick();
		});
		assertEquals("category", tabs.getTabHost().getCurrentTabTag());
	}
}
