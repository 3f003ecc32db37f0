/*
 * Holds one review as strings, together with the id of its tradesman.
 */
package com.app.beautyfinder.dataobjects;

public class Reviews 
{
	public String tradesmanId;
	public String ReviewID;
	public String ReviewTitle;
	public String ReviewDesc;
	public String ReviewRating;
	public String ReviewDate;
}
