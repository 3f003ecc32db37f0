/*
 * Holds one tradesman's listing data, all as strings except the categories and the reviews.
 */
package com.app.beautyfinder.dataobjects;

import java.util.ArrayList;

public class Tradesman {
	
	public String tradesmanId;
	public String title;
	/**
	 * Lines are separated by ||, which the list shows as commas.
	 */
	public String address;
	public String contact;
	public String telephone;
	public String mobile;
	public String fax;
	public String email;
	public String website;
	public String servicesDescription;
	public String latitude;
	public String longitude;
	public String distance;
	/**
	 * Read by the list as a number of miles, while distance may hold National.
	 */
	public String requireDistance;
	public String accreditations;
	public String[] categories;
	public ArrayList<Review> review;
	public String logo;
	public String reviewcount;
}
