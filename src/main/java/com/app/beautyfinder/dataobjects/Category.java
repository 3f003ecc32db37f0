/*
 * Holds a category's id, name and image path; the boolean constructor makes a placeholder marked
 * by isDummy.
 */
package com.app.beautyfinder.dataobjects;

public class Category 
{
	public String categoryId;
	public String categoryName;
	public String image_path;
	public boolean isDummy = false;
	
	public Category()
	{		
		
	}
	
	public Category(String id, String name,String path)
	{
		this.categoryId = id;
		this.categoryName = name;
		this.image_path = path;
	}
	
	public Category(boolean status)
	{		
		this.isDummy = status;
	}
}
