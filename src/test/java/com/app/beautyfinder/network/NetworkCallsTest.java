/*
 * Calls NetworkCalls directly against the running server, with no screens: postcode lookup,
 * category and business lists, and writing and reading reviews. NetworkCalls takes the distance,
 * the result limit and the chosen parent category from Constants and writes the geocoded point
 * there. For that reason the tests set those fields before each call.
 */
package com.app.beautyfinder.network;

import android.content.Context;

import com.app.beautyfinder.dataobjects.Category;
import com.app.beautyfinder.dataobjects.Reviews;
import com.app.beautyfinder.dataobjects.Tradesman;
import com.app.beautyfinder.host.AppHost;
import com.app.beautyfinder.staticdata.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The searches, lists and reviews that the app asks the server replacement for. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCallsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// The server starts once per run and keeps written reviews in memory, so they remain for
		// later tests; only the limits are reset here.
		AppHost.startServer();
		Constants.distance = 50;
		Constants.numberOfResults = 50;
	}

	@Test
	public void postcodeSearchFindsCategoriesSubCategoriesAndNearestBusinesses() throws Exception {
		// The server ignores case and spaces in postcodes, so this and "M11AE" below find the same
		// point.
		ArrayList<Category> parents = NetworkCalls.fetchParentCategoriesByZipCode("m1 1ae", context);
		assertEquals(53.48145, Constants.lat, 1e-6);
		assertEquals("[Hair, Beauty]", names(parents));

		// The sub-category call takes its parent from Constants, not from an argument, so this
		// must be set first.
		Constants.selectedParentCategory = parents.get(0);
		ArrayList<Category> subs = NetworkCalls.fetchCategoriesByZipCode("M11AE", context);
		assertEquals("[All, Hairdressers, Barbers, Hair Extensions]", names(subs));

		// Sub 0 is "All": four businesses within 50 miles, nearest first, a national one counted
		// whatever its distance.
		ArrayList<Tradesman> all = NetworkCalls.fetchTradesmanList(context, subs.get(0));
		assertEquals(4, all.size());
		assertEquals("Piccadilly Barber Co", all.get(0).title);
		Tradesman national = all.get(3);
		assertEquals("National", national.distance);
		assertEquals("Unit 4 Enterprise Park||Leeds||LS11 5QX", national.address);

		ArrayList<Tradesman> hairdressers = NetworkCalls.fetchTradesmanList(context, subs.get(1));
		Tradesman hair = hairdressers.get(0);
		assertEquals(1, hairdressers.size());
		assertEquals("Northern Quarter Hair", hair.title);
		assertEquals("0.17", hair.requireDistance);
		assertEquals("Hairdressers", hair.categories[0]);
		assertEquals("1", hair.reviewcount);
		assertEquals("Great service", hair.review.get(0).title);
		assertTrue(NetworkCalls.fetchBitMap(hair.logo) != null);

		// The server returns the first min(numberOfResults, found) businesses, so 2 of the 4 come
		// back.
		Constants.numberOfResults = 2;
		assertEquals(2, NetworkCalls.fetchTradesmanList(context, subs.get(0)).size());
	}

	@Test
	public void unknownPostcodeOrFarDistanceFindsNothing() throws Exception {
		// An unknown postcode gives one dummy category rather than an empty list.
		ArrayList<Category> parents = NetworkCalls.fetchParentCategoriesByZipCode("ZZ9 9ZZ", context);
		assertEquals(1, parents.size());
		assertTrue(parents.get(0).isDummy);

		Constants.distance = 5;
		assertEquals("[Hair, Beauty, Wellbeing]", names(NetworkCalls.fetchParentCategoriesByZipCode("SW1A 1AA", context)));
		Constants.selectedParentCategory = new Category("3", "Wellbeing", "");
		// Wellbeing is listed within 5 miles because a business tagged with its own id is in
		// range, yet none of its sub-categories has one, so the list is empty and gets no "All"
		// entry.
		assertEquals(0, NetworkCalls.fetchCategoriesByZipCode("SW1A 1AA", context).size());
	}

	@Test
	public void writtenReviewIsReturnedWithTheOthersOldestFirst() {
		Tradesman soho = new Tradesman();
		soho.tradesmanId = "103";
		Constants.selectedTradesman = soho;
		// The name goes as the review title; the server answers 1 for a known business.
		assertTrue(NetworkCalls.writeReview("Kim", "Quick and tidy", "103", 4));

		ArrayList<Reviews> reviews = NetworkCalls.fetchReviews(context, soho);
		assertEquals("Neat nails", reviews.get(0).ReviewTitle);
		Reviews last = reviews.get(reviews.size() - 1);
		assertEquals("Kim", last.ReviewTitle);
		assertEquals("Quick and tidy", last.ReviewDesc);
		assertEquals("4", last.ReviewRating);

		// An unknown business id makes the server answer 0, so writeReview returns false.
		assertEquals(false, NetworkCalls.writeReview("Kim", "Lost", "999", 4));
	}

	private static String names(ArrayList<Category> categories) {
		ArrayList<String> names = new ArrayList<String>();
		for (Category category : categories) {
			names.add(category.categoryName);
		}
		return names.toString();
	}
}
