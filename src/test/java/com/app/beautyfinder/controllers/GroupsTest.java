/*
 * Each tab's TradesmanActivityGroup pushes screens on top and takes them off again on back.
 * Picking a new list restarts the list tab on a fresh ListController instead of leaving the old
 * Details screen on top. A setting changed from the list tab lands on the categories tab's first
 * screen.
 */
package com.app.beautyfinder.controllers;

import android.app.Activity;

import com.app.beautyfinder.R;
import com.app.beautyfinder.host.AppHost;
import com.app.beautyfinder.staticdata.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.app.beautyfinder.host.AppHost.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The screens that each tab's TradesmanActivityGroup stacks, shows and takes back. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
	@Test
	public void screensGoOnTopInsideTheirTabAndBackShowsTheOneUnder() {
		TabBarController tabs = AppHost.tabBar().get();
		// The browse helper searches the postcode, picks the first category and the first sub
		// category, and ends on the list tab.
		AppHost.browse(tabs, "SW1A 1AA", 0, 0);
		Activity list = screen(tabs);
		assertEquals("list", tabs.getTabHost().getCurrentTabTag());

		AppHost.pick(tabs, R.id.tradesmanList, 2);
		Activity details = screen(tabs);
		assertTrue(details instanceof DetailsController);
		AppHost.click(tabs, R.id.btnRewiew);
		AppHost.waitFor(() -> screen(tabs) instanceof ReviewsListController);

		AppHost.click(tabs, R.id.backNavigationButton);
		// assertSame shows that back restores the same DetailsController instance, not a new one.
		// finishFromChild restarts the id under the top screen with that screen's own intent.
		assertSame(details, screen(tabs));
		AppHost.click(tabs, R.id.backNavigationButton);
		assertSame(list, screen(tabs));

		tabs.getTabHost().setCurrentTab(1);
		AppHost.idle();
		assertTrue(screen(tabs) instanceof CategoriesController);
		// Back from the sub categories shows the parent grid inside the same tab.
		AppHost.click(tabs, R.id.backNavigationButton);
		assertTrue(screen(tabs) instanceof ParentCategoryController);
	}

	@Test
	public void aNewListOrSearchRestartsItsTabOnItsFirstScreen() {
		TabBarController tabs = AppHost.tabBar().get();
		AppHost.browse(tabs, "SW1A 1AA", 0, 0);
		Activity list = screen(tabs);
		AppHost.pick(tabs, R.id.tradesmanList, 0);

		tabs.getTabHost().setCurrentTab(1);
		AppHost.pick(tabs, R.id.categoriesList, 2);
		AppHost.waitFor(() -> screen(tabs) instanceof ListController);
		// The list tab was restarted on its root, so a new ListController replaces the screens
		// left there.
		assertNotSame(list, screen(tabs));
		assertEquals("Victoria Barbers", Constants.tradesmanList.get(0).title);

		tabs.getTabHost().setCurrentTab(0);
		AppHost.search(tabs, "M1 1AE");
		// A new search from home replaces the parent categories, and this postcode gives two.
		assertEquals(2, Constants.parentcategories.size());
	}

	@Test
	public void changingASettingFromTheListLandsOnTheCategoriesTab() {
		ActivityController<TabBarController> controller = AppHost.tabBar();
		TabBarController tabs = controller.get();
		AppHost.browse(tabs, "SW1A 1AA", 0, 0);
		AppHost.click(tabs, R.id.settingsNavigationButton);
		AppHost.runOver(controller, SettingsController.class, settings -> {
			settings.findViewById(R.id.km).performClick();
			settings.findViewById(R.id.backNavigationButton).performClick();
		});
		// Changing units sets settingsChanged, and the result forwarded by the group moves the app
		// to the categories tab's root screen.
		assertEquals("category", tabs.getTabHost().getCurrentTabTag());
		assertTrue(screen(tabs) instanceof ParentCategoryController);
	}
}
