/*
 * Static helpers that reach the app's backend, a public geocoding service and image URLs, turning
 * JSON replies into Category, Tradesman and Reviews lists with Gson. Location lookups by post code
 * or by the device's last known fix write their coordinates into the shared Constants fields, and
 * later calls such as fetchTradesmanList and sendPushToken read those fields back, so a location
 * lookup has to run first. fetchCategoriesApiCall also reads Constants.selectedParentCategory, and
 * fetchReviews reads Constants.selectedTradesman. Most failures are swallowed, and the caller gets
 * an empty list, false or null instead of an exception.
 */
package com.app.beautyfinder.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.app.beautyfinder.dataobjects.Category;
import com.app.beautyfinder.dataobjects.Reviews;
import com.app.beautyfinder.dataobjects.Tradesman;
import com.app.beautyfinder.staticdata.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no fields of its own; any state that lasts between
 * calls lives in Constants and is overwritten by each lookup.
 */
public class NetworkCalls {

	/**
	 * Fetch parent category by zip code
	 * 
	 * @param zipcode
	 * @param context
	 * @return ArrayList<Category>
	 * @throws IOException
	 */
	public static ArrayList<Category> fetchParentCategoriesByZipCode(
			String zipcode, Context context) throws IOException {

		// Overwrites the shared post code and mode flag that an earlier lookup may have set.
		Constants.postCode = zipcode;
		Constants.isCurrentLocation = false;
		ArrayList<Category> categories = new ArrayList<Category>();
		JSONObject jsonObject = getLocationInfo(zipcode);
		// getLatLong always writes Constants.lat and Constants.longi, resetting them to 0.0 when
		// geocoding fails, so the check below tests this lookup and not a stale one; a real
		// coordinate of exactly 0.0 on either axis is handled like no result.
		getLatLong(jsonObject); // will set lat long in constants if found
		if (Constants.lat != 0.0 && Constants.longi != 0.0) {
			Log.d("Log.d ", "lat long  " + Constants.lat + " "
					+ (Constants.longi) + " Zipcode " + zipcode);
			categories = NetworkCalls.fetchParentCategoriesApiCall(
					Constants.lat, Constants.longi);
		}

		else {
			// When no coordinates are found the list holds one Category built with true rather
			// than being empty.
			Category category = new Category(true);
			categories.add(category);
		}

		return categories;
	}

	/**
	 * Fetch parent categories By user Current location
	 * 
	 * @param context
	 * @return ArrayList<Category>
	 * 
	 * */

	public static ArrayList<Category> fetchParentCategoriesByCurrentLocation(
			Context context) {

		Constants.isCurrentLocation = true;
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		ArrayList<Category> categories = new ArrayList<Category>();
		// Providers are tried in the order getAllProviders returns them, and the list is rebuilt
		// on every pass, so if every provider has no fix the result holds exactly one placeholder,
		// and with no providers at all it is empty. For example, with gps returning null and
		// network returning a fix, the API is called with the network coordinates.
		for (String provider : locationManager.getAllProviders()) {
			categories = new ArrayList<Category>();
			Log.v("PROVIDER", provider);
			// Only a cached fix is read; no new location request is made, so the coordinates can
			// be old.
			Location loc = locationManager.getLastKnownLocation(provider);
			if (loc != null) {
				Double latitude = loc.getLatitude();
				Double longitude = loc.getLongitude();
				Log.v("LAT", Double.toString(latitude));
				Log.v("LONG", Double.toString(longitude));
				// Stored so that fetchTradesmanList and sendPushToken use the same coordinates as
				// this lookup.
				Constants.lat = latitude;
				Constants.longi = longitude;

				categories = NetworkCalls.fetchParentCategoriesApiCall(
						latitude, longitude);
				break;
			} else {
				Category category = new Category(true);
				categories.add(category);
			}
		}
		return categories;
	}

	/**
	 * Fetch categories by zip code
	 * 
	 * @param zipcode
	 * @param context
	 * @return ArrayList<Category>
	 * @throws IOException
	 */

	public static ArrayList<Category> fetchCategoriesByZipCode(String zipcode,
			Context context) throws IOException {

		Constants.postCode = zipcode;
		Constants.isCurrentLocation = false;
		ArrayList<Category> categories = new ArrayList<Category>();
		JSONObject jsonObject = getLocationInfo(zipcode);
		getLatLong(jsonObject); // will set lat long in constants if found
		if (Constants.lat != 0.0 && Constants.longi != 0.0) {
			Log.d("Log.d ", "lat long  " + Constants.lat + " "
					+ (Constants.longi) + " Zipcode " + zipcode);
			// fetchCategoriesApiCall also reads Constants.selectedParentCategory, which must be
			// set before this method is called.
			categories = NetworkCalls.fetchCategoriesApiCall(Constants.lat,
					Constants.longi);
		}

		else {
			Category category = new Category(true);
			categories.add(category);
		}

		return categories;
	}

	/**
	 * Fetch Categories by user current location
	 * 
	 * @param context
	 * @return ArrayList<Category>
	 */
	public static ArrayList<Category> fetchCategoriesByCurrentLocation(
			Context context) {
		Constants.isCurrentLocation = true;
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		ArrayList<Category> categories = new ArrayList<Category>();
		// Same provider loop as fetchParentCategoriesByCurrentLocation, with the same reset and
		// placeholder rules.
		for (String provider : locationManager.getAllProviders()) {
			categories = new ArrayList<Category>();
			Log.v("PROVIDER", provider);
			Location loc = locationManager.getLastKnownLocation(provider);
			if (loc != null) {
				Double latitude = loc.getLatitude();
				Double longitude = loc.getLongitude();
				Log.v("LAT", Double.toString(latitude));
				Log.v("LONG", Double.toString(longitude));
				Constants.lat = latitude;
				Constants.longi = longitude;

				categories = NetworkCalls.fetchCategoriesApiCall(latitude,
						longitude);
				break;
			} else {
				Category category = new Category(true);
				categories.add(category);
			}
		}
		return categories;

	}

	/**
	 * Fetch list of Tradesman
	 * 
	 * @param context
	 * @param cat
	 * @return ArrayList<Tradesman>
	 */
	public static ArrayList<Tradesman> fetchTradesmanList(Context context,
			Category cat) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(Constants.GET_TRADESMAN_LIST_URL);
		ArrayList<Tradesman> tradesmanList = new ArrayList<Tradesman>();
		try {
			// The 2 is only an initial capacity; the list grows to hold the five fields.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("latitude", Double
					.toString(Constants.lat)));
			nameValuePairs.add(new BasicNameValuePair("longitude", Double
					.toString(Constants.longi)));
			nameValuePairs.add(new BasicNameValuePair("distance", Integer
					.toString(Constants.distance)));
			nameValuePairs
					.add(new BasicNameValuePair("numberOfResults", Integer
							.toString(Constants.numberOfResults)));
			// The category named "All" is sent with an empty categoryId. A null categoryName
			// throws here and is absorbed by the outer catch, which yields an empty list.
			String catID = cat.categoryId;
			if (cat.categoryName.equals("All")) {
				catID = "";
			}
			nameValuePairs.add(new BasicNameValuePair("categoryId", catID));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Reading the form entity for the log does not use it up, because a
			// UrlEncodedFormEntity is repeatable and can still be sent below.
			Log.v("Select Category Url",
					EntityUtils.toString(httppost.getEntity()));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			String resp = null;
			if (resEntity != null) {
				resp = EntityUtils.toString(resEntity);
				Log.v("RESP", resp);
				Gson json = new Gson();

				// Parse errors are caught here and network errors in the outer catch; in both
				// cases the empty list made above is returned.
				try {
					Type collectionType = new TypeToken<ArrayList<Tradesman>>() {
					}.getType();
					ArrayList<Tradesman> tmpTradesman = json.fromJson(resp,
							collectionType);
					// Gson yields null for an empty body, which keeps the empty list.
					if (tmpTradesman != null) {
						tradesmanList = tmpTradesman;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (ClientProtocolException e) {
		} catch (Exception e) {
		}
		return tradesmanList;

	}

	/**
	 * get Reviews
	 * 
	 * @param context
	 * @param tradesman
	 * @return ArrayList<Reviews>
	 */
	public static ArrayList<Reviews> fetchReviews(Context context,
			Tradesman tradesman) {
		HttpClient httpclient = new DefaultHttpClient();
		// The URL path uses the tradesman argument, but the form field below comes from
		// Constants.selectedTradesman, so that field must be set before calling.
		HttpPost httppost = new HttpPost(Constants.GET_REVIEWS + tradesman.tradesmanId);
		ArrayList<Reviews> reviewsList = new ArrayList<Reviews>();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("trademenId",
					Constants.selectedTradesman.tradesmanId));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			String resp = null;
			if (resEntity != null) {
				resp = EntityUtils.toString(resEntity);
				Log.v("RESP", resp);
				Gson json = new Gson();
				Type collectionType = new TypeToken<ArrayList<Reviews>>() {
				}.getType();
				ArrayList<Reviews> tmpReviews = json.fromJson(resp,
						collectionType);
				if (tmpReviews != null) {
					reviewsList = tmpReviews;
					// Reviews are ordered oldest first by parsing each ReviewDate with the
					// Date(String) constructor. A date it cannot parse throws out of the sort into
					// the outer catch; the parsed list is still returned, but its order is then
					// not guaranteed.
					Collections.sort(reviewsList, new Comparator<Reviews>() {
						@Override
						public int compare(Reviews r1, Reviews r2) {
							String date1 = r1.ReviewDate;
							String date2 = r2.ReviewDate;
							Date parseDate1 = new Date(date1);
							Date parseDate2 = new Date(date2);
							return parseDate1.compareTo(parseDate2);
						}
					});
				}
			}
		} catch (ClientProtocolException e) {
		} catch (Exception e) {
		}

		return reviewsList;
	}

	/**
	 * Is Network available in device
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// True only when an active network exists and reports itself connected; this does not show
		// that the server can be reached.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Call the Api for getting parent category
	 * 
	 * @param lati
	 * @param longi
	 * @return
	 */
	private static ArrayList<Category> fetchParentCategoriesApiCall(
			Double lati, Double longi) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(Constants.GET_PARENT_CATEGORIES_URL);
		ArrayList<Category> categories = new ArrayList<Category>();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("latitude", Double
					.toString(lati)));
			nameValuePairs.add(new BasicNameValuePair("longitude", Double
					.toString(longi)));
			nameValuePairs.add(new BasicNameValuePair("distance", Integer
					.toString(Constants.distance)));
			// The parent-category request sends only latitude, longitude and the shared distance.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.v("Get Categories Url", httppost.getEntity().toString());
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			String resp = null;
			if (resEntity != null) {
				resp = EntityUtils.toString(resEntity);
				Log.v("RESP", resp);
				Gson json = new Gson();

				// Gson failures are swallowed here; the outer catches cover only
				// ClientProtocolException and IOException, so any other runtime error raised in
				// the try reaches the caller.
				try {
					Type collectionType = new TypeToken<ArrayList<Category>>() {
					}.getType();
					ArrayList<Category> tmpCategories = json.fromJson(resp,
							collectionType);
					if (tmpCategories != null) {
						categories = tmpCategories;
					}
				} catch (Exception e) {
				}
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}

		// In case of any Exception
		return categories;
	}

	/**
	 * Fetch Categories Api Call
	 * 
	 * @param lati
	 * @param longi
	 * @return
	 */
	private static ArrayList<Category> fetchCategoriesApiCall(Double lati,
			Double longi) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(Constants.GET_ALL_CATEGORIES_URL);
		ArrayList<Category> categories = new ArrayList<Category>();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("latitude", Double
					.toString(lati)));
			nameValuePairs.add(new BasicNameValuePair("longitude", Double
					.toString(longi)));
			nameValuePairs.add(new BasicNameValuePair("distance", Integer
					.toString(Constants.distance)));
			// A null Constants.selectedParentCategory throws a NullPointerException that these
			// catch clauses do not handle, so it propagates to the caller.
			nameValuePairs.add(new BasicNameValuePair("parent_category_id",
					Constants.selectedParentCategory.categoryId));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.v("Get Categories Url", httppost.getEntity().toString());
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			String resp = null;
			if (resEntity != null) {
				resp = EntityUtils.toString(resEntity);
				Log.v("RESP", resp);
				Gson json = new Gson();

				try {
					Type collectionType = new TypeToken<ArrayList<Category>>() {
					}.getType();
					ArrayList<Category> tmpCategories = json.fromJson(resp,
							collectionType);
					if (tmpCategories != null) {
						categories = tmpCategories;
					}
				} catch (Exception e) {
				}
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}

		return categories;
	}

	/**
	 * Write review of selected tradesman
	 * 
	 * @param reviewTitle
	 * @param reviewDesc
	 * @param tradesmanID
	 * @param rating
	 */

	public static boolean writeReview(String reviewTitle, String reviewDesc,
			String tradesmanID, int rating) {

		boolean result = false;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(Constants.WRITE_REVIEWS);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("trademenId", tradesmanID));
			nameValuePairs
					.add(new BasicNameValuePair("reviewTitle", reviewTitle));
			nameValuePairs.add(new BasicNameValuePair("reviewDesc", reviewDesc));
			nameValuePairs.add(new BasicNameValuePair("reviewRating", Integer
					.toString(rating)));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			String resp = null;
			if (resEntity != null) {
				resp = EntityUtils.toString(resEntity);
				Log.v("RESP", resp);
				// Only a body that is exactly "1" counts as success; a trailing newline or any
				// other text, a missing entity or any exception gives false.
				if (resp.equals("1")) {
					result = true;
				} else {
					result = false;
				}
			}

		} catch (ClientProtocolException e) {
		} catch (Exception e) {
		}
		return result;

	}

	/**
	 * Creates a Drawable from the image at the given URL, or null on failure.
	 * 
	 * @param urlString
	 *            - URL of the image
	 */

	public static Drawable fetchDrawable(String urlString) {

		Drawable drawable = null;
		try {
			// A failure anywhere, including a null entity inside fetch, leaves drawable null. The
			// stream is closed only when no exception occurs.
			InputStream stream = NetworkCalls.fetch(urlString);
			drawable = Drawable.createFromStream(stream, "src");
			stream.close();
		} catch (MalformedURLException e) {
		} catch (Exception e) {
		}
		return drawable;
	}

	/**
	 * Create a BitMap
	 * 
	 * @param urlString
	 * @return
	 */
	public static Bitmap fetchBitMap(String urlString) {
		Bitmap bmp = null;
		try {

			URL url = new URL(urlString);
			URLConnection conn = url.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];
			int len = 0;
			// The whole response is buffered in memory, 1024 bytes per read, before decoding.
			while ((len = bis.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}

			byte[] buf = out.toByteArray();
			// The threshold is 50 * 1024 = 51200 bytes of encoded data. For example, an 80000-byte
			// download takes the branch below and is decoded with inSampleSize 2, halving each
			// dimension to about a quarter of the pixels, while a 30000-byte one is decoded at
			// full size.
			int MAX_BM_SIZE = 50 * 1024;
			Log.e("AVAIL", buf.length + "--" + MAX_BM_SIZE);
			// Larger images are decoded at half size
			if (buf.length > MAX_BM_SIZE) {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inScaled = true;
				opt.inDither = true;
				opt.inSampleSize = 2;
				opt.inTempStorage = new byte[16 * 1000];
				// The bounds-only pass only fills the size fields of opt and its return value is
				// discarded; the second pass below does the real decode with the same options.
				opt.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(buf, 0, buf.length, opt);

				opt.inJustDecodeBounds = false;
				bmp = BitmapFactory.decodeByteArray(buf, 0, buf.length, opt);
			} else {
				// decodeByteArray returns null for bytes it cannot decode, so callers can receive
				// null without an exception.
				bmp = BitmapFactory.decodeByteArray(buf, 0, buf.length);
			}
			// Streams are closed only on the success path; an exception skips straight to the
			// catch.
			out.close();

			if (is != null)
				is.close();
			if (bis != null)
				bis.close();
			return bmp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}

	/**
	 * Opens a GET request and returns the response body stream.
	 * 
	 * @param urlString
	 *            - URL to fetch
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	private static InputStream fetch(String urlString)
			throws MalformedURLException, IOException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		Log.v("LOGO", urlString);
		HttpGet request = new HttpGet(urlString);
		// The response is not consumed here; the caller owns the returned stream and must close
		// it. A response without an entity throws a NullPointerException.
		HttpResponse response = httpClient.execute(request);
		return response.getEntity().getContent();
	}

	/**
	 * Get latitude and Longitude from JSON object
	 * 
	 * @param jsonObject
	 */
	public static void getLatLong(JSONObject jsonObject) {

		// Defaults stay 0.0 unless every step below succeeds, which is the "not found" signal the
		// fetch methods check.
		Double lon = 0.0;
		Double lat = 0.0;
		try {
			// A missing status key, an empty results array or any other absent key throws
			// JSONException, which is caught so that 0.0 is kept. For example, a reply whose
			// status is OK and whose first result has geometry.location lat 51.5 and lng -0.12
			// sets lat to 51.5 and longi to -0.12.
			if (!jsonObject.get("status").toString()
					.equalsIgnoreCase("ZERO_RESULTS")) {
				lon = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
						.getJSONObject("geometry").getJSONObject("location")
						.getDouble("lng");
				lat = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
						.getJSONObject("geometry").getJSONObject("location")
						.getDouble("lat");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both fields are written on every call, even when parsing failed, which resets any
		// earlier coordinates.
		Constants.lat = lat;
		Constants.longi = lon;

	}

	/**
	 * Geocode an address and return the raw JSON response
	 * 
	 * @param address
	 * @return
	 */
	public static JSONObject getLocationInfo(String address) {

		StringBuilder stringBuilder = new StringBuilder();
		try {
			// URLEncoder applies form encoding, which turns spaces into "+", so they are swapped
			// for "%20" to suit a URL query; for example "AB1 2CD" becomes "AB1%202CD".
			address = URLEncoder.encode(address, "UTF-8").replace("+", "%20");
			// Sent as a POST with all parameters in the query string and no body.
			HttpPost httppost = new HttpPost(
					"http://maps.google.com/maps/api/geocode/json?address="
							+ address + "&sensor=false");
			HttpClient client = new DefaultHttpClient();
			HttpResponse response;
			stringBuilder = new StringBuilder();
			response = client.execute(httppost);
			HttpEntity entity = response.getEntity();
			InputStream stream = entity.getContent();
			int b;
			// Each byte becomes one char, so only ASCII text in the reply comes through unchanged.
			while ((b = stream.read()) != -1) {
				stringBuilder.append((char) b);
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}

		// When the request failed the builder is empty, parsing "" throws, and this empty
		// JSONObject is returned; getLatLong then fails on the missing status key and sets both
		// coordinates to 0.0.
		JSONObject jsonObject = new JSONObject();
		try {
			Log.d("res", "Location json " + stringBuilder.toString());
			jsonObject = new JSONObject(stringBuilder.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * Send device token and and location to server
	 * 
	 * @param id
	 * @return
	 */

	public static boolean sendPushToken(String id) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(Constants.SEND_PUSH_URL);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			// Sends the coordinates left by the most recent location lookup, or whatever Constants
			// holds if none has run.
			nameValuePairs.add(new BasicNameValuePair("latitude", Double
					.toString(Constants.lat)));
			nameValuePairs.add(new BasicNameValuePair("longitude", Double
					.toString(Constants.longi)));
			nameValuePairs.add(new BasicNameValuePair("udid", id));
			nameValuePairs.add(new BasicNameValuePair("device_type", "android"));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.v("Get Categories Url", httppost.getEntity().toString());
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			String resp = null;
			// Any reply that has an entity counts as success, whatever its content or HTTP status;
			// only a missing entity or an IO error gives false.
			if (resEntity != null) {
				resp = EntityUtils.toString(resEntity);
				Log.v("RESP", resp);
				return true;
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {

		}
		return false;
	}
}
