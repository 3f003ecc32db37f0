/*
 * Fills each category row with its name in a custom font and its image, reusing row views through
 * convertView. Images come from one ImageLoader: a bitmap it returns at once is shown directly,
 * otherwise a default image is shown until its listener delivers one.
 */
package com.app.beautyfinder.customclasses;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.beautyfinder.R;
import com.app.beautyfinder.dataobjects.Category;
import com.app.beautyfinder.staticdata.Constants;
import com.app.beautyfinder.staticdata.ImageLoader;

import java.util.ArrayList;

public class ParentCategoryListViewAdapter extends ArrayAdapter<Category> 
{
    private Context ctx;
    ImageLoader imgLoader;

    public ParentCategoryListViewAdapter(Context context, int textViewResourceId, ArrayList<Category> objects) 
    {
            super(context, textViewResourceId, objects);
            ctx = context;
            imgLoader =new ImageLoader();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
            View v = convertView;
            if (v == null) 
            {
                    LayoutInflater vi = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.parent_category_row, null);
            }
            // The row's data comes from Constants.parentcategories by position, while the row
            // count comes from the list passed to the constructor, so the two lists must line up.
            Category category = Constants.parentcategories.get(position);

            if (category != null) 
            {                    
                    TextView categoryName = (TextView) v.findViewById(R.id.categoryName);
                    if(categoryName!=null)
                    {
                    	Typeface font = Typeface.createFromAsset(ctx.getAssets(),"leaguegothic-regular-webfont.ttf");
                    	categoryName.setTypeface(font);
                    	categoryName.setText(category.categoryName);
                    }
                    
                    final ImageView imgCategory = (ImageView) v.findViewById(R.id.imgCategory);
                    // When loadImage returns null the default listing image is shown; the
                    // listener, given a non-null bitmap later, sets it on this row's ImageView and
                    // calls notifyDataSetChanged so the list redraws. A NullPointerException
                    // raised there is caught and ignored.
                    Bitmap bitmap=imgLoader.loadImage(category.image_path,
                            new ImageLoader.ImageLoadedListener() 
                            {
                                @Override
                                public void imageLoaded(Bitmap imageBitmap) 
                                {
                                	if(imageBitmap!=null)
                                	{
	                                	try
	                                	{
		                                	imgCategory.setImageBitmap(imageBitmap);
		                                	notifyDataSetChanged();
	                                	}
	                                	catch(NullPointerException ex)
	                                	{
	                                		
	                                	}
                                	}
                                	
                                }
                        });
                    if (bitmap!=null) 
                    {
                    	imgCategory.setImageBitmap(bitmap);
                    }
                    else
                    {
                    	imgCategory.setImageResource(R.drawable.listing_default);
                    }
                    
            }

            return v;
    }
}
