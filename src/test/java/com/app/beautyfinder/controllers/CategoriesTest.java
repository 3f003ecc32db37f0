/*
 * The test drives the tab bar against the stub server through AppHost. A postcode search fills the
 * parent grid, and picks lead through sub categories to a business list. Alerts cover categories
 * with nothing under them, and a distance change from Settings refetches the grid. ImageLoader is
 * checked for returning what it has kept and for handing null on a failed fetch.
 */
package com.app.beautyfinder.controllers;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.beautyfinder.R;
import com.app.beautyfinder.dataobjects.Category;
import com.app.beautyfinder.dataobjects.Tradesman;
import com.app.beautyfinder.host.AppHost;
import com.app.beautyfinder.staticdata.Constants;
import com.app.beautyfinder.staticdata.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static com.app.beautyfinder.host.AppHost.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The categories tab: the parent grid, the sub categories, and the pictures they show. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
	@Test
	public void browsingGoesFromTheGridThroughSubCategoriesToTheList() {
		TabBarController tabs = AppHost.tabBar().get();
		AppHost.search(tabs, "SW1A 1AA");
		GridView grid = (GridView) screen(tabs).findViewById(R.id.categoriesList);
		assertEquals("Hair", ((TextView) grid.getChildAt(0).findViewById(R.id.categoryName)).getText().toString());
		ImageView image = (ImageView) grid.getChildAt(0).findViewById(R.id.imgCategory);
		// The picture arrives off the UI thread through ImageLoader, so the test polls until a
		// pixel has the colour of the served image.
		AppHost.waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1) == 0xFF8D6E63);

		AppHost.pick(tabs, R.id.categoriesList, 0);
		AppHost.waitFor(() -> screen(tabs) instanceof CategoriesController);
		ListView subs = (ListView) screen(tabs).findViewById(R.id.categoriesList);
		// The child is a bare TextView because CategoriesListviewAdapter rows are single
		// TextViews.
		assertEquals("Barbers", ((TextView) subs.getChildAt(2)).getText().toString());
		AppHost.pick(tabs, R.id.categoriesList, 2);
		AppHost.waitFor(() -> screen(tabs) instanceof ListController);
		assertEquals("Barbers", Constants.selectedCategoryTitle);
		// The list is kept so a later pick can be checked for reusing it.
		ArrayList<Tradesman> barbers = Constants.tradesmanList;

		tabs.getTabHost().setCurrentTab(1);
		AppHost.pick(tabs, R.id.categoriesList, 2);
		assertEquals("list", tabs.getTabHost().getCurrentTabTag());
		// Picking the same sub category again switches to the list tab, and assertSame shows that
		// no new list was fetched.
		assertSame(barbers, Constants.tradesmanList);

		tabs.getTabHost().setCurrentTab(1);
		// Back from the sub categories returns to the parent grid. The grid's settings button then
		// starts SettingsController as a separate activity, and back from the grid lands on home.
		AppHost.click(tabs, R.id.backNavigationButton);
		AppHost.click(tabs, R.id.settingsNavigationButton);
		assertEquals(SettingsController.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		AppHost.click(tabs, R.id.backNavigationButton);
		assertEquals("home", tabs.getTabHost().getCurrentTabTag());
	}

	@Test
	public void aCategoryWithoutSubCategoriesOrWithoutBusinessesGivesItsAlert() {
		TabBarController tabs = AppHost.tabBar().get();
		AppHost.search(tabs, "SW1A 1AA");
		AppHost.pick(tabs, R.id.categoriesList, 2);
		// In the stub data, the third parent category has no sub categories.
		assertEquals("No sub category found for the selected category.", AppHost.alert());

		AppHost.pick(tabs, R.id.categoriesList, 0);
		AppHost.waitFor(() -> screen(tabs) instanceof CategoriesController);
		// The sub category is swapped for one the server returns no businesses for, so the
		// businesses alert is reached.
		Constants.categories.set(1, new Category("99", "Brow Bars", ""));
		AppHost.pick(tabs, R.id.categoriesList, 1);
		assertEquals("No Hair and Beauty found for the selected category.", AppHost.alert());
		// A second pick gives the same alert and leaves the sub category screen in place.
		AppHost.pick(tabs, R.id.categoriesList, 1);
		assertEquals("No Hair and Beauty found for the selected category.", AppHost.alert());
		assertTrue(screen(tabs) instanceof CategoriesController);
	}

	@Test
	public void aDistanceChangedFromTheGridFetchesItsCategoriesAgain() {
		ActivityController<TabBarController> controller = AppHost.tabBar();
		TabBarController tabs = controller.get();
		AppHost.search(tabs, "EH1 1YZ");
		// This postcode gives three parent categories, and a distance of 5 narrows the refetched
		// grid to two.
		assertEquals(3, ((GridView) screen(tabs).findViewById(R.id.categoriesList)).getCount());
		AppHost.click(tabs, R.id.settingsNavigationButton);
		AppHost.runOver(controller, SettingsController.class, settings -> {
			((SeekBar) settings.findViewById(R.id.seekbardistance)).setProgress(5);
			settings.findViewById(R.id.backNavigationButton).performClick();
		});
		// The refetch runs in the background, so the test waits for the new count instead of
		// asserting it at once.
		AppHost.waitFor(() -> ((GridView) screen(tabs).findViewById(R.id.categoriesList)).getCount() == 2);
	}

	@Test
	public void imageLoaderHandsOverWhatItFetchedAndThenKeepsIt() {
		AppHost.startServer();
		ImageLoader loader = new ImageLoader();
		Bitmap[] loaded = new Bitmap[1];
		// The first request has nothing kept yet, so it returns null and later hands the bitmap to
		// the listener.
		assertNull(loader.loadImage("http://api.example/images/logo.png", bitmap -> loaded[0] = bitmap));
		AppHost.waitFor(() -> loaded[0] != null);
		// The second request returns the kept bitmap at once. The fail() listener proves that no
		// second fetch happens.
		assertSame(loaded[0], loader.loadImage("http://api.example/images/logo.png", bitmap -> fail()));

		boolean[] failed = new boolean[1];
		// A failed fetch hands null to the listener and keeps nothing.
		assertNull(loader.loadImage("http://api.example/images/none.png", bitmap -> failed[0] = bitmap == null));
		AppHost.waitFor(() -> failed[0]);
	}
}
