/*
 * Drives the list tab of the app under Robolectric. The first three tests open the tab bar through
 * AppHost and browse by postcode to businesses served by AppServer. They then tap rows and buttons
 * and check the texts shown, the intents started and the alerts raised. The app and the tests
 * share state through Constants' static fields. The last test builds TradesmanListviewAdapter
 * alone over a hand-made list.
 */
package com.app.beautyfinder.controllers;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.beautyfinder.R;
import com.app.beautyfinder.customclasses.TradesmanListviewAdapter;
import com.app.beautyfinder.dataobjects.Reviews;
import com.app.beautyfinder.dataobjects.Tradesman;
import com.app.beautyfinder.host.AppHost;
import com.app.beautyfinder.staticdata.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static com.app.beautyfinder.host.AppHost.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The list tab's screens: businesses, a business's details, its reviews and writing one. */
@RunWith(RobolectricTestRunner.class)
public class ListDetailsTest {
	@Test
	public void listRowOpensDetailsWhoseButtonsStartTheirIntents() {
		// tabBar also starts the server once and resets the settings fields in Constants, so
		// distances show in miles and up to 50 results come back.
		TabBarController tabs = AppHost.tabBar().get();
		// Parent 0 and sub 0 pick the first parent category, then the "All" entry that the server
		// puts first among its sub-categories.
		AppHost.browse(tabs, "SW1A 1AA", 0, 0);
		// Child 2 is the third row; the server sorts businesses nearest first, so this is the
		// third nearest.
		View row = ((ListView) screen(tabs).findViewById(R.id.tradesmanList)).getChildAt(2);
		assertEquals("Mayfair Cutting Rooms", text(row, R.id.tradesmanName));
		assertEquals("0.85 mile", text(row, R.id.tradesmanDistance));
		assertEquals(" || 2 Reviews", text(row, R.id.tradesmanReviewCount));

		AppHost.pick(tabs, R.id.tradesmanList, 2);
		View details = screen(tabs).getWindow().getDecorView();
		assertEquals("Mayfair Cutting Rooms", text(details, R.id.tradesmanTitle));
		// The server joins address lines with "||"; this screen shows one per line, while a list
		// row (last test) joins them with ", ".
		assertEquals("14 Brook Street\nLondon\nW1S 1BD", text(details, R.id.txtAddress));
		assertEquals("Hairdressers", text(details, R.id.txtDetail));
		assertEquals("2 REVIEWS ", text(details, R.id.btnRewiew));
		// The logo is fetched from the server's images path, so the test polls, for up to 20
		// seconds, until the ImageView holds a drawable.
		AppHost.waitFor(() -> ((ImageView) details.findViewById(R.id.logo)).getDrawable() != null);

		// Mail, phone and mobile go through a chooser; chooserIntentAfter returns the intent
		// inside it.
		assertEquals("hello@mayfaircutting.example", chooserIntentAfter(tabs, R.id.imgMail).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		AppHost.click(tabs, R.id.imgWeb);
		assertEquals("http://mayfaircutting.example", started().getDataString());
		Constants.selectedTradesman.website = "mayfaircutting.example";
		AppHost.click(tabs, R.id.imgWeb);
		assertEquals("http://mayfaircutting.example", started().getDataString());
		assertEquals("tel:020 7946 0101", chooserIntentAfter(tabs, R.id.imgPhone).getDataString());
		assertEquals("tel:07700 900101", chooserIntentAfter(tabs, R.id.imgMobile).getDataString());
		AppHost.click(tabs, R.id.btnGetDirection);
		// saddr carries the searched point and daddr the chosen business's latitude and longitude
		// as the server sent them.
		assertEquals("http://maps.google.com/maps?saddr=51.50101,-0.14156&daddr=51.51288,-0.14658", started().getDataString());
	}

	@Test
	public void reviewsShowOldestFirstOrSayThereAreNone() {
		TabBarController tabs = AppHost.tabBar().get();
		AppHost.browse(tabs, "SW1A 1AA", 0, 0);
		AppHost.pick(tabs, R.id.tradesmanList, 2);
		AppHost.click(tabs, R.id.btnRewiew);
		AppHost.waitFor(() -> screen(tabs) instanceof ReviewsListController);
		ListView reviews = (ListView) screen(tabs).findViewById(R.id.categoriesList);
		assertEquals("Good colour", text(reviews.getChildAt(0), R.id.reviewsTitle));
		// Rows keep the server's order, stored reviews first and new ones appended, so the oldest
		// comes first.
		assertEquals("3 Feb 2026", text(reviews.getChildAt(1), R.id.reviewsDate));

		// Two backs lead from the reviews to the details and from the details to the list.
		AppHost.click(tabs, R.id.backNavigationButton);
		AppHost.click(tabs, R.id.backNavigationButton);
		// Row 0 is a business with no reviews, so Reviews raises an alert instead of opening a
		// screen.
		AppHost.pick(tabs, R.id.tradesmanList, 0);
		AppHost.click(tabs, R.id.btnRewiew);
		assertEquals("Sorry, there are no reviews", AppHost.alert());
	}

	@Test
	public void writtenReviewReachesTheServerUnlessAFieldIsEmptyOrTheNetworkIsDown() {
		TabBarController tabs = AppHost.tabBar().get();
		// Parent 1 and sub 1 pick the second parent category and its first real sub-category after
		// "All".
		AppHost.browse(tabs, "SW1A 1AA", 1, 1);
		AppHost.pick(tabs, R.id.tradesmanList, 0);
		assertEquals("Soho Nail Studio", Constants.selectedTradesman.title);
		AppHost.click(tabs, R.id.btnRewiew);
		AppHost.waitFor(() -> screen(tabs) instanceof ReviewsListController);
		AppHost.click(tabs, R.id.btnWriteRewiew);
		WriteReviewController write = (WriteReviewController) screen(tabs);
		((EditText) write.findViewById(R.id.yourName)).setText("Lee");
		// Only the name is filled in, so the app refuses with the validation alert.
		AppHost.click(tabs, R.id.submitReview);
		assertEquals("Please enter your name and a comment.", AppHost.alert());

		((EditText) write.findViewById(R.id.comment)).setText("Lovely gel nails");
		// The active network is kept so it can be put back; setting it to null makes the app see
		// no connection.
		ConnectivityManager network = write.getSystemService(ConnectivityManager.class);
		NetworkInfo connected = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		AppHost.click(tabs, R.id.submitReview);
		assertEquals("Please connect your device to internet.", AppHost.alert());

		shadowOf(network).setActiveNetworkInfo(connected);
		AppHost.click(tabs, R.id.submitReview);
		assertEquals("Thank you for your review.", AppHost.alert());
		assertTrue(screen(tabs) instanceof ReviewsListController);
		AppHost.click(tabs, R.id.backNavigationButton);
		AppHost.click(tabs, R.id.btnRewiew);
		// Reopening the reviews fetches them again; the wait ends once the last one, where the
		// server appends new reviews, carries the comment just sent.
		AppHost.waitFor(() -> screen(tabs) instanceof ReviewsListController
				&& Constants.reviewsList.get(Constants.reviewsList.size() - 1).ReviewDesc.equals("Lovely gel nails"));
	}

	@Test
	public void rowsShowKilometresNationalAndTheAddressOnOneLine() {
		// The adapter reads units from Constants, so km must be set before rows are built.
		Constants.selectedDistanceUnits = "km";
		Constants.tradesmanList = new ArrayList<Tradesman>();
		// "5.53 km" matches 3.456 × 1.6 = 5.5296 rounded to two places.
		Constants.tradesmanList.add(tradesman("3.456", "3.456", "1 Mill Lane||York"));
		// A national business shows the word "National" with no unit.
		Constants.tradesmanList.add(tradesman("National", "120", "Unit 4||Leeds"));
		TradesmanListviewAdapter adapter = new TradesmanListviewAdapter(RuntimeEnvironment.getApplication(), R.layout.tradesmanrow, Constants.tradesmanList);
		View local = adapter.getView(0, null, null);
		assertEquals("5.53 km", text(local, R.id.tradesmanDistance));
		assertEquals("1 Mill Lane, York", text(local, R.id.tradesmanAddress));
		assertEquals("National", text(adapter.getView(1, null, null), R.id.tradesmanDistance));
	}

	/**
	 * Fills only the fields a row shows; the rest keep their defaults.
	 */
	private static Tradesman tradesman(String distance, String requireDistance, String address) {
		Tradesman tradesman = new Tradesman();
		tradesman.title = "Salon";
		tradesman.distance = distance;
		tradesman.requireDistance = requireDistance;
		tradesman.address = address;
		tradesman.reviewcount = "0";
		tradesman.logo = "";
		return tradesman;
	}

	private static Intent chooserIntentAfter(TabBarController tabs, int id) {
		AppHost.click(tabs, id);
		return started().getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private static Intent started() {
		// Takes the next intent the app started off the shadow application, so each call sees a
		// different one.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
