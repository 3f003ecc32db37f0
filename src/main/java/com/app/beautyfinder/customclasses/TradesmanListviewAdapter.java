/*
 * Fills each row of a tradesman list with name, address, distance, review count and logo. getView
 * reuses a recycled row or inflates the tradesmanrow layout, reads the tradesman at that position
 * from Constants.tradesmanList, and sets each view it finds with a font and text. Distance is
 * shown either as a word or as a number in the unit held by Constants.selectedDistanceUnits. The
 * logo comes from one ImageLoader shared by all rows, with a default image when no bitmap is
 * returned.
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
import com.app.beautyfinder.dataobjects.Tradesman;
import com.app.beautyfinder.staticdata.Constants;
import com.app.beautyfinder.staticdata.ImageLoader;

import java.util.ArrayList;

public class TradesmanListviewAdapter extends ArrayAdapter<Tradesman>
{	
	/**
	 * Used to reach the layout inflater and the font assets in getView.
	 */
	private Context ctx;
	/**
	 * One loader for every row; its listener can update a row after getView has returned.
	 */
	ImageLoader imgLoader;


	public TradesmanListviewAdapter(Context context, int textViewResourceId, ArrayList<Tradesman> objects) 
	{
		super(context, textViewResourceId, objects);
		ctx = context;
		imgLoader = new ImageLoader();		
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{	    
		View v = convertView;

		// The list recycles rows, so only a missing row is inflated, and every field below is set
		// again each time to replace the old row's values.
		if (v == null) 
		{			
			LayoutInflater vi = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.tradesmanrow, null);
		}

		// Row data comes from the shared Constants.tradesmanList, not from the list given to the
		// constructor, so that list must hold the same items in the same order.
		final Tradesman tradesman = Constants.tradesmanList.get(position);

		if (tradesman != null) 
		{
			final TextView name = (TextView) v.findViewById(R.id.tradesmanName);
			if(name != null)
			{
				Typeface  tf =  Typeface.createFromAsset(ctx.getAssets(), "leaguegothic-regular-webfont.ttf");
				name.setTypeface(tf);                    
				name.setText(tradesman.title);
			}

			final TextView address = (TextView) v.findViewById(R.id.tradesmanAddress);
			if(address != null)
			{
				Typeface  tf =  Typeface.createFromAsset(ctx.getAssets(), "Ubuntu-C.ttf");
				address.setTypeface(tf); 
				
				// The address lines, separated by "||", are shown on one line, separated by ", ".
				String addressStr = tradesman.address.replace("||",", ");
				
				address.setText(addressStr);
			}

			final TextView lblDistence = (TextView) v.findViewById(R.id.lblDistence);
			final TextView distance = (TextView) v.findViewById(R.id.tradesmanDistance);
			if(distance != null)
			{
				Typeface  tf =  Typeface.createFromAsset(ctx.getAssets(), "Ubuntu-C.ttf");
				distance.setTypeface(tf);
				lblDistence.setTypeface(tf);
				
				// A distance of National is shown as the word itself instead of a number.
				if(tradesman.distance.equalsIgnoreCase("National"))
				{
					lblDistence.setText("Distence: ");
					distance.setText(""+tradesman.distance);
				}
				else
				{			
					String dist = "";	
					// stored distance is in miles; convert when kilometres are selected
					if(Constants.selectedDistanceUnits.equals("km"))
					{
						// requireDistance must parse as a number here. Miles are multiplied by 1.6
						// and rounded to two decimals: 3.456 gives 5.5296, times 100 is 552.96,
						// which rounds to 553, shown as 5.53 km.
						dist = Double.toString(Math.round(Double.parseDouble(tradesman.requireDistance)*(1.6) * 100.0)/100.0);
					}			
					else
					{
						// Miles are only rounded: 3.456 becomes 3.46.
						dist = Double.toString(Math.round(Double.parseDouble(tradesman.requireDistance)*100.0)/100.0);
					}
					
					lblDistence.setText("Distence: ");
					distance.setText(dist +" "+ Constants.selectedDistanceUnits);
				}					
			}

			final TextView reviewcount = (TextView) v.findViewById(R.id.tradesmanReviewCount);
			if(reviewcount != null)
			{
				Typeface  tf =  Typeface.createFromAsset(ctx.getAssets(), "Ubuntu-C.ttf");
				reviewcount.setTypeface(tf);                    
				reviewcount.setText(  " || "+ tradesman.reviewcount + " Reviews");
			}

			final ImageView logo = (ImageView)v.findViewById(R.id.tradsLogoImg);			
			// The listener sets the logo once a bitmap arrives and calls notifyDataSetChanged so
			// the list redraws; a null bitmap is ignored.
			Bitmap bitmap = imgLoader.loadImage(tradesman.logo,new ImageLoader.ImageLoadedListener() {

				@Override
				public void imageLoaded(Bitmap bm) {
					
					if(bm!=null)
					{
						try
						{
							logo.setImageBitmap(bm);														
							notifyDataSetChanged();
						}
						catch(NullPointerException e)
						{
							
						}
					}
				}
			});
			
			// A returned bitmap is shown at once; otherwise the default image fills the slot,
			// which also clears a logo left over in a recycled row.
			if(bitmap!=null)
			{
				logo.setImageBitmap(bitmap);
			}
			else
			{
				logo.setImageResource(R.drawable.listing_default);
			}
		}
		return v;
	}
}
