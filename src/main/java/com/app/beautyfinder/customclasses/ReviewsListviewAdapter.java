/*
 * Shows each review as a row with its title and date in one font and its description in another,
 * reading the review at the same position from the list given to the constructor.
 */
package com.app.beautyfinder.customclasses;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.beautyfinder.R;
import com.app.beautyfinder.dataobjects.Reviews;

import java.util.ArrayList;

public class ReviewsListviewAdapter extends ArrayAdapter<Reviews> 
{
    private ArrayList<Reviews> reviews = new ArrayList<Reviews>();
    private Context ctx;

    public ReviewsListviewAdapter(Context context, int textViewResourceId, ArrayList<Reviews> objects) 
    {
            super(context, textViewResourceId, objects);
            ctx = context;
            // The same list is handed to ArrayAdapter, so the count and the positions used in
            // getView refer to the same items.
            reviews = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	LayoutInflater vi = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is not reused.
        View v = vi.inflate(R.layout.reviewsrow1, null);
    		
         TextView reviewTitle = (TextView) v.findViewById(R.id.reviewsTitle);
 		TextView reviewDesc = (TextView) v.findViewById(R.id.reviewsDesc);
 		TextView reviewDate = (TextView) v.findViewById(R.id.reviewsDate);
 		
 		Typeface font = Typeface.createFromAsset(ctx.getAssets(),"leaguegothic-regular-webfont.ttf");
 		reviewTitle.setTypeface(font);
 		reviewDate.setTypeface(font);
 		
 		font = Typeface.createFromAsset(ctx.getAssets(),"OpenSans-Regular.ttf");
 		reviewDesc.setTypeface(font);
 		
 		// Concatenation with "" turns each field into text, so a null field appears as the word
 		// "null".
 		reviewTitle.setText("" + reviews.get(position).ReviewTitle);
 		reviewDesc.setText("" + reviews.get(position).ReviewDesc);
 		reviewDate.setText("" + reviews.get(position).ReviewDate);
 		

        return v;

    }
}
