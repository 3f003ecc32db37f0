/*
 * Holds one review's id, title, text, rating and date as strings.
 */
package com.app.beautyfinder.dataobjects;

public class Review 
{
	public String id;
	public String title;
	public String desc;
	public String rating;
	public String date;
}
