package com.app.beautyfinder.dataobjects;

public class Category 
{
	public String categoryId;
	public String categoryName;
	public String image_path;
	/**
	 * The boolean constructor sets only this flag and leaves the other fields null.
	 */
	public boolean isDummy = false;
	
	public Category()
	{		
		
	}
	
	public Category(String i, String n,String path)
	{
		this.categoryId = i;
		this.categoryName = n;
		this.image_path = path;
	}
	
	public Category(boolean status)
	{		
		this.isDummy = status;
	}
}
