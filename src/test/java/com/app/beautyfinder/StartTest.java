/*
 * SplashScreen loads the seeded preferences into Constants. The tab bar then opens on home with
 * five tabs, and only the first and last are enabled. A splash finished early starts no activity.
 */
package com.app.beautyfinder;

import android.widget.TabWidget;

import com.app.beautyfinder.controllers.HomeController;
import com.app.beautyfinder.controllers.TabBarController;
import com.app.beautyfinder.host.AppHost;
import com.app.beautyfinder.staticdata.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashLoadsSettingsThenOpensTheTabBarOnHome() {
		// commit() writes synchronously, so the values are stored before the launch reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit()
				.putInt("distance", 20).putInt("numberOfResults", 10).putString("selectedDistanceUnits", "km").commit();
		SplashScreen splash = AppHost.launch().get();
		assertEquals(20, Constants.distance);
		assertEquals(10, Constants.numberOfResults);
		assertEquals("km", Constants.selectedDistanceUnits);

		TabBarController tabs = AppHost.openTabBar(splash).get();
		TabWidget widget = tabs.getTabWidget();
		assertEquals(5, widget.getTabCount());
		assertEquals("home", tabs.getTabHost().getCurrentTabTag());
		assertTrue(AppHost.screen(tabs) instanceof HomeController);
		assertTrue(widget.getChildTabViewAt(0).isEnabled() && widget.getChildTabViewAt(4).isEnabled());
		// Tabs 1 to 3 stay disabled until a search in HomeController enables them.
		assertFalse(widget.getChildTabViewAt(1).isEnabled() || widget.getChildTabViewAt(2).isEnabled() || widget.getChildTabViewAt(3).isEnabled());
	}

	@Test
	public void backDuringTheSplashOpensNothing() throws InterruptedException {
		ActivityController<SplashScreen> splash = AppHost.launch();
		splash.get().finish();
		splash.pause().stop().destroy();
		// The sleep gives the splash's timer time to fire if it were still armed, so a null next
		// activity shows that the destroyed splash started nothing.
		Thread.sleep(3500);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
