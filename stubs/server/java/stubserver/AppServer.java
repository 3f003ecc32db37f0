/*
 * Replacement for the app's server (http://api.example/index.php/...) and for the geocoder
 * (http://maps.google.com/maps/api/geocode/json), neither of which can be had here. It answers
 * what NetworkCalls sends, from the businesses, categories, postcodes and reviews in
 * appserver.json, on 127.0.0.1 port 80; runs point both host names there with a hosts file.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AppServer {

	static class Data {
		List<Postcode> postcodes;
		List<Parent> parents;
		List<Business> businesses;
		List<Review> reviews;
	}

	static class Postcode {
		String postcode;
		double lat, lng;
	}

	static class Parent {
		String id, name, image;
		List<Sub> subs;
	}

	static class Sub {
		String id, name;
	}

	static class Business {
		String id, title, contact, telephone, mobile, fax, email, website, description, accreditations, logo;
		List<String> address, categories;
		double lat, lng;
		boolean national;
	}

	static class Review {
		String business, title, desc, rating, date;
	}

	/** The devices that setAppUser recorded: udid to its latitude and longitude. */
	public static final Map<String, String> appUsers = new HashMap<String, String>();

	private static final Gson gson = new Gson();
	private static Data data;
	private static HttpServer server;

	/** Starts the server once; later calls find it running. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		data = gson.fromJson(new InputStreamReader(AppServer.class.getResourceAsStream("/appserver.json"), StandardCharsets.UTF_8), Data.class);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", AppServer::handle);
		server.start();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		form.putAll(parse(exchange.getRequestURI().getRawQuery()));
		byte[] body;
		String type = "application/json";
		synchronized (AppServer.class) {
			if (path.startsWith("/images/")) {
				InputStream image = AppServer.class.getResourceAsStream(path);
				if (image == null) {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				body = image.readAllBytes();
				type = "image/png";
			} else if (path.equals("/maps/api/geocode/json")) {
				body = gson.toJson(geocode(form.get("address"))).getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("/index.php/reviews/add/")) {
				body = addReview(form).getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("/index.php/appservice/setAppUser")) {
				appUsers.put(form.get("udid"), form.get("latitude") + "," + form.get("longitude"));
				body = "1".getBytes(StandardCharsets.UTF_8);
			} else {
				body = gson.toJson(answer(path, form)).getBytes(StandardCharsets.UTF_8);
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Object answer(String path, Map<String, String> form) {
		if (path.startsWith("/index.php/reviews/getReviews/")) {
			return reviewsOf(path.substring("/index.php/reviews/getReviews/".length()));
		}
		double lat = Double.parseDouble(form.get("latitude"));
		double lng = Double.parseDouble(form.get("longitude"));
		double distance = Double.parseDouble(form.get("distance"));
		List<Object> result = new ArrayList<Object>();
		if (path.equals("/index.php/category/getParentCategories")) {
			for (Parent parent : data.parents) {
				if (hasBusinessInRange(parent, lat, lng, distance)) {
					result.add(category(parent.id, parent.name, "http://api.example/images/" + parent.image));
				}
			}
		} else if (path.equals("/index.php/category/getSubCategories")) {
			for (Parent parent : data.parents) {
				if (!parent.id.equals(form.get("parent_category_id"))) {
					continue;
				}
				for (Sub sub : parent.subs) {
					if (!inRange(sub.id, lat, lng, distance).isEmpty()) {
						result.add(category(sub.id, sub.name, ""));
					}
				}
				if (!result.isEmpty()) {
					result.add(0, category(parent.id, "All", ""));
				}
			}
		} else if (path.equals("/index.php/habfwebservice/getListing")) {
			List<Business> found = inRange(form.get("categoryId"), lat, lng, distance);
			found.sort(Comparator.comparingDouble(b -> miles(lat, lng, b.lat, b.lng)));
			int count = Integer.parseInt(form.get("numberOfResults"));
			for (Business business : found.subList(0, Math.min(count, found.size()))) {
				result.add(tradesman(business, miles(lat, lng, business.lat, business.lng)));
			}
		}
		return result;
	}

	private static boolean hasBusinessInRange(Parent parent, double lat, double lng, double distance) {
		if (!inRange(parent.id, lat, lng, distance).isEmpty()) {
			return true;
		}
		for (Sub sub : parent.subs) {
			if (!inRange(sub.id, lat, lng, distance).isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/** The businesses of the category, all with an empty one, that serve this point. */
	private static List<Business> inRange(String categoryId, double lat, double lng, double distance) {
		List<Business> found = new ArrayList<Business>();
		for (Business business : data.businesses) {
			boolean inCategory = categoryId.isEmpty() || business.categories.contains(categoryId);
			if (inCategory && (business.national || miles(lat, lng, business.lat, business.lng) <= distance)) {
				found.add(business);
			}
		}
		return found;
	}

	private static Map<String, Object> category(String id, String name, String imagePath) {
		Map<String, Object> category = new LinkedHashMap<String, Object>();
		category.put("categoryId", id);
		category.put("categoryName", name);
		category.put("image_path", imagePath);
		return category;
	}

	private static Map<String, Object> tradesman(Business business, double miles) {
		List<Object> reviews = new ArrayList<Object>();
		int number = 0;
		for (Review review : data.reviews) {
			if (review.business.equals(business.id)) {
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("id", business.id + "-" + ++number);
				item.put("title", review.title);
				item.put("desc", review.desc);
				item.put("rating", review.rating);
				item.put("date", review.date);
				reviews.add(item);
			}
		}
		List<String> categoryNames = new ArrayList<String>();
		for (Parent parent : data.parents) {
			if (business.categories.contains(parent.id)) {
				categoryNames.add(parent.name);
			}
			for (Sub sub : parent.subs) {
				if (business.categories.contains(sub.id)) {
					categoryNames.add(sub.name);
				}
			}
		}
		String requireDistance = String.format(Locale.US, "%.2f", miles);
		Map<String, Object> tradesman = new LinkedHashMap<String, Object>();
		tradesman.put("tradesmanId", business.id);
		tradesman.put("title", business.title);
		tradesman.put("address", String.join("||", business.address));
		tradesman.put("contact", business.contact);
		tradesman.put("telephone", business.telephone);
		tradesman.put("mobile", business.mobile);
		tradesman.put("fax", business.fax);
		tradesman.put("email", business.email);
		tradesman.put("website", business.website);
		tradesman.put("servicesDescription", business.description);
		tradesman.put("latitude", Double.toString(business.lat));
		tradesman.put("longitude", Double.toString(business.lng));
		tradesman.put("distance", business.national ? "National" : requireDistance);
		tradesman.put("requireDistance", requireDistance);
		tradesman.put("accreditations", business.accreditations);
		tradesman.put("categories", categoryNames);
		tradesman.put("review", reviews);
		tradesman.put("logo", business.logo.isEmpty() ? "" : "http://api.example/images/" + business.logo);
		tradesman.put("reviewcount", Integer.toString(reviews.size()));
		return tradesman;
	}

	private static List<Object> reviewsOf(String businessId) {
		List<Object> reviews = new ArrayList<Object>();
		int number = 0;
		for (Review review : data.reviews) {
			if (review.business.equals(businessId)) {
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("tradesmanId", businessId);
				item.put("ReviewID", businessId + "-" + ++number);
				item.put("ReviewTitle", review.title);
				item.put("ReviewDesc", review.desc);
				item.put("ReviewRating", review.rating);
				item.put("ReviewDate", review.date);
				reviews.add(item);
			}
		}
		return reviews;
	}

	/** Keeps the review in memory and answers 1, or 0 for a business that is not known. */
	private static String addReview(Map<String, String> form) {
		for (Business business : data.businesses) {
			if (business.id.equals(form.get("trademenId"))) {
				Review review = new Review();
				review.business = business.id;
				review.title = form.get("reviewTitle");
				review.desc = form.get("reviewDesc");
				review.rating = form.get("reviewRating");
				review.date = new SimpleDateFormat("d MMM yyyy", Locale.US).format(new Date());
				data.reviews.add(review);
				return "1";
			}
		}
		return "0";
	}

	/** Looks the postcode up, ignoring case and spaces, as the geocoder's JSON. */
	private static Map<String, Object> geocode(String address) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		List<Object> results = new ArrayList<Object>();
		for (Postcode postcode : data.postcodes) {
			// A postcode matches only when equal once spaces are removed and case is ignored,
			// whereas the public Google geocoder also resolves partial and free-text addresses.
			if (address != null && postcode.postcode.replace(" ", "").equalsIgnoreCase(address.replace(" ", ""))) {
				Map<String, Object> location = new LinkedHashMap<String, Object>();
				location.put("lat", postcode.lat);
				location.put("lng", postcode.lng);
				// Each result carries only geometry.location, whereas the public geocoder's
				// results also carry fields such as formatted_address, address_components,
				// place_id and types.
				results.add(Map.of("geometry", Map.of("location", location)));
			}
		}
		// A missing address gives ZERO_RESULTS here, whereas the public geocoder answers
		// INVALID_REQUEST when neither an address nor components are given.
		answer.put("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
		answer.put("results", results);
		return answer;
	}

	/** Great-circle distance in miles. */
	static double miles(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static Map<String, String> parse(String encoded) {
		Map<String, String> values = new HashMap<String, String>();
		if (encoded == null || encoded.isEmpty()) {
			return values;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return values;
	}
}
