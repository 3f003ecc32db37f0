package com.app.beautyfinder;

import com.app.beautyfinder.controllers.TabBarController;
import com.app.beautyfinder.host.AppHost;
import com.app.beautyfinder.staticdata.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, run by the README's start command: the server replacement starts, SplashScreen
 * launches as the launcher would, and after its timer the tab bar opens. Each screen shown is
 * written to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
	@Test
	public void start() throws Exception {
		AppHost.startServer();
		System.out.println("Server replacement listening on 127.0.0.1:80 for api.example and maps.google.com");
		SplashScreen splash = AppHost.launch().get();
		AppHost.picture(splash, "start-1-splash");
		System.out.println("SplashScreen shown (target/start-1-splash.png); settings loaded: " + Constants.numberOfResults
				+ " results, " + Constants.distance + " " + Constants.selectedDistanceUnits);
		TabBarController tabs = AppHost.openTabBar(splash).get();
		AppHost.picture(tabs, "start-2-tabbar");
		StringBuilder disabled = new StringBuilder();
		for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
			disabled.append(tabs.getTabWidget().getChildTabViewAt(i).isEnabled() ? "" : " " + i);
		}
		System.out.println("TabBarController opened with " + tabs.getTabWidget().getTabCount() + " tabs (disabled:" + disabled
				+ ") on tab " + tabs.getTabHost().getCurrentTabTag() + ", showing " + AppHost.screen(tabs).getClass().getSimpleName()
				+ " (target/start-2-tabbar.png)");
	}
}
