/*
 * Builds the detail screen for one Tradesman as a list of up to five fixed rows: a header with
 * name and logo, a description row with services, accreditations and categories, an address row, a
 * contact row and a reviews summary row. getCount adds the description and contact rows only when
 * descriptionExists and telephoneExists find data, and getView uses the same two checks to map a
 * visible position onto one of the row types 0 to 4, so both methods must keep agreeing. The logo
 * is fetched on a worker thread, shrunk by resizeDrawable and cached in the shared static
 * Constants.logo, while the reviews row reads the shared Constants.reviewsList. Within each row,
 * fields with empty text are removed from the freshly inflated layout so no blank headings remain.
 */
package com.app.beautyfinder.customclasses;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.beautyfinder.R;
import com.app.beautyfinder.dataobjects.Category;
import com.app.beautyfinder.dataobjects.Reviews;
import com.app.beautyfinder.dataobjects.Tradesman;
import com.app.beautyfinder.network.NetworkCalls;
import com.app.beautyfinder.staticdata.Constants;

import java.util.ArrayList;

public class DetailsListviewAdapter extends BaseAdapter 
{
    /**
     * Set by getView as a side effect when it builds the address row and the reviews row, holding
     * the visible position of each; they stay 0 until that row has been built, and being public
     * they can be read from outside the adapter.
     */
    public int directionsIndex;
    public int reviewsIndex;
    /**
     * The initial empty Tradesman is replaced by the constructor argument; every row reads from
     * this one object.
     */
    private Tradesman mData = new Tradesman();
    /**
     * Supplies the layout inflater, the font assets and the display density used by dpToPx.
     */
    private Context ctx;
    /**
     * When false the header never starts a network fetch and only shows whatever drawable is
     * already cached in Constants.logo.
     */
    private boolean loadImage;

    public DetailsListviewAdapter(Context context, Tradesman data, boolean loadImage) 
    {
            mData = data ;
            ctx = context;
            this.loadImage = loadImage;
    }

    @Override
    public int getCount() 
    {
    	// The header, address and reviews rows are always present, so the count ranges from 3 to
    	// 5; for example a tradesman with a description but every contact field empty gives 3 + 1
    	// = 4.
    	int row = 3;
    	if(descriptionExists())
    	{
    		row = row + 1;
    	}
    	if(telephoneExists())
    	{
    		row = row + 1;
    	}
    	
            return row;
    }
    
    /**
     * True when any of the three parts of the description row would show text: a non-blank
     * servicesDescription, non-blank accreditations, or at least one category name. It repeats the
     * category lookup of row type 1 so the row count matches what that row displays, and it is
     * recomputed on each getCount and several times per getView.
     */
    private boolean descriptionExists()
    {
    	String accreditationsText = "";
    	// A null accreditations value counts as empty; servicesDescription and categories are used
    	// without such a check, so they must not be null when this runs.
    	if(mData.accreditations == null)
    	{
    		accreditationsText = "";
    	}
    	else
    	{
    		accreditationsText = mData.accreditations.trim(); 
    	}
    	
    	String categoriesText = "";
		ArrayList<String> temp = new ArrayList<String>();
		// Each category id of the tradesman is looked up in Constants.categories; the break keeps
		// only the first matching name per id, and a match whose name equals
		// Constants.selectedCategoryTitle is skipped, so the category currently being browsed
		// never adds text.
		for(int i=0;i<mData.categories.length;i++)
		{
			String s = mData.categories [i] ;
			for (Category c : Constants.categories)
			{
				if (c.categoryId.equals(s) && !c.categoryName.equals(Constants.selectedCategoryTitle) )
				{
					temp.add(c.categoryName);
					break;
				}
			}
		}
		
		// Joins the names with ", " between them and nothing after the last, e.g. ["Hair",
		// "Nails"] becomes "Hair, Nails"; an empty list leaves "".
		for(int i=0;i<temp.size();i++)
		{
			String item = temp.get(i);
			if(i == temp.size()-1)
			{	
				categoriesText = categoriesText + item;
			}
			else
			{
				categoriesText = categoriesText + item + ", ";
			}
		}
		
		if((!mData.servicesDescription.trim().equals("")) || (!accreditationsText.equals("")) || (!categoriesText.equals("")))
		{
			return true;
		}
		return false;
    }
    
    private boolean telephoneExists()
    {    	
    	// False only when all six contact fields are exactly ""; any one non-empty field keeps the
    	// contact row. The fields are compared without trim, so a field holding only spaces counts
    	// as present, and none of them may be null.
    	if(mData.telephone.equals("") && mData.mobile.equals("") && mData.fax.equals("") && mData.contact.equals("") && mData.email.equals("") && mData.website.equals(""))
		{
			return false;
		}
		return true;
    }

    @Override
    public Object getItem(int position) 
    {
            // Every position returns the same Tradesman, since the rows are sections of one record
            // rather than separate items.
            return mData;
    }

    @Override
    public long getItemId(int position) 
    {
            return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        // Each row type is inflated afresh below, so convertView is only returned unchanged by the
        // default branch, which positions within getCount never reach.
        View v = convertView;
        LayoutInflater vi = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // tmpPosition is the row type (0 header, 1 description, 2 address, 3 contact, 4 reviews)
        // while position is where it appears; with no description but contact data, positions 1, 2
        // and 3 become types 2, 3 and 4, and with neither, positions 1 and 2 become types 2 and 4.
        int tmpPosition = position;
        
        // Map the visible row position to the row type, skipping sections that have no data
        if((position == 1) && !descriptionExists())
        {    
        	tmpPosition = 2;
        	// With the description row dropped, the address row moves up to position 1 and its
        	// index is recorded here.
        	directionsIndex = position;
        }
        else if((position == 2) && descriptionExists())
        	directionsIndex = position;
        else if(position == 2 && !descriptionExists() && !telephoneExists())
        {
        	// Checked before the plain no-description case below, because with neither description
        	// nor contact data the reviews row moves up to position 2.
        	tmpPosition = 4;
        	reviewsIndex = position;
        }
        else if(position == 2 && !descriptionExists())
        	tmpPosition = 3;
        else if(position == 3 && !descriptionExists())
        {
        	tmpPosition = 4;
        	reviewsIndex = position;
        }
        else if(position == 3 && !telephoneExists())
        {
        	// Reached only when a description exists, since the branch above already takes
        	// position 3 without one; with no contact row, position 3 is the last row, reviews.
        	tmpPosition = 4;
        	reviewsIndex = position;
        }
        else if(position == 4)
        	reviewsIndex = position;
        
        switch(tmpPosition) 
        {
                case 0:
                        v = vi.inflate(R.layout.detailsrow0, null);
                        if (mData != null) 
                        {
                                final ImageView logo = (ImageView) v.findViewById(R.id.logo);
                                
                                String logoPath = "";
                                // A null logo is treated like an empty path.
                                if(mData.logo == null)
                                	logoPath = "";
                                else
                                	logoPath = mData.logo;
                                
                                Log.v("LOGO", logoPath);
                                
                                // With no logo path the ImageView is taken out of its parent,
                                // which must be a LinearLayout in detailsrow0 for this cast to
                                // work, so no empty space is left.
                                if(logoPath.equals(""))
                                {
                                	LinearLayout linearLayout = (LinearLayout) logo.getParent();
                                    linearLayout.removeView(logo);
                                }
                                else if(loadImage && Constants.logo == null)
                                {
                                	// The Handler is created inside getView, so it is bound to the
                                	// thread running getView, normally the UI thread, and
                                	// handleMessage runs there; the worker thread below only
                                	// fetches and resizes, and the ImageView is touched only from
                                	// here.
                                	final Handler handler = new Handler()
                                	{
                                		@Override
                                		public void handleMessage(Message message)
                                		{
                                			// The result is stored in Constants.logo even when
                                			// null; a null result removes the ImageView, while a
                                			// non-null one lets later header rows skip the fetch
                                			// because the branch above starts one only when
                                			// Constants.logo is null.
                                			Constants.logo = (Drawable) message.obj;
                                			Log.v("IMAGE", "LOADED");
                                			if(Constants.logo == null)
                                            {
                                            	LinearLayout linearLayout = (LinearLayout) logo.getParent();
                                                linearLayout.removeView(logo);
                                            }
                                            else
                                            {
                                            	Log.v("IMAGE", "LOADED");
                                            	logo.setImageDrawable(Constants.logo);
                                            }                                            
                                		}
                                	};
                                	// The path is copied into a final local so the anonymous
                                	// Thread can capture it.
                                	final String s = logoPath;
                                	Thread fetchThread = new Thread()
                                	{
                                		@Override
                                		public void run()
                                		{
                                			// The download runs off the UI thread; a successful
                                			// drawable is resized before being sent, and a failed
                                			// fetch sends null through the same message.
                                			Drawable drawable = NetworkCalls.fetchDrawable(s);
                                			if(drawable != null)
                                			{
                                				drawable = resizeDrawable(drawable);
                                			}
                                			// obtainMessage(1, drawable) puts the drawable in
                                			// message.obj with what set to 1; handleMessage reads
                                			// only obj.
                                			Message message = handler.obtainMessage(1, drawable);
                                			handler.sendMessage(message);
                                		}
                                	};
                                	fetchThread.start();
                                }
                                else
                                {
                                	// Reached when a logo path exists but either loading is off or
                                	// a logo is already cached; the cached drawable is used
                                	// whatever logoPath is, and with nothing cached the image is
                                	// set to null.
                                	logo.setImageDrawable(Constants.logo);
                                }                                    
                                
                                TextView name = (TextView) v.findViewById(R.id.tradesmanTitle);
                                if (name != null) 
                                {
                                	// Typeface.createFromAsset reads the font file from the app
                                	// assets each time a row is built; every styled text in this
                                	// adapter repeats this.
                                	Typeface font = Typeface.createFromAsset(ctx.getAssets(),"leaguegothic-regular-webfont.ttf");
                                	name.setTypeface(font);
                                	
                                	name.setText(mData.title);
                                }
                        		
                        }
                        break;
                case 1:
                        v = vi.inflate(R.layout.detailsrow1, null);
                        if (mData != null) 
                        {                        	
                        	TextView desc = (TextView) v.findViewById(R.id.description);
                            if (desc != null) 
                            {
                            	Typeface font = Typeface.createFromAsset(ctx.getAssets(),"helveticaneueRoman.ttf");
                            	desc.setTypeface(font);
                            	
                            	desc.setText(mData.servicesDescription.trim());
                            }                            
                            TextView descTitle = (TextView) v.findViewById(R.id.descriptionTitle);
                            if (descTitle != null) 
                            {
                            	Typeface font = Typeface.createFromAsset(ctx.getAssets(),"leaguegothic-regular-webfont.ttf");
                            	descTitle.setTypeface(font);                            	
                            }
                            // Each part of the description row is removed together with its
                            // heading when its text is empty, so only parts with content show; the
                            // row exists at all only because descriptionExists found at least one.
                            if(mData.servicesDescription.trim().equals("") && desc != null)
                            {
                            	LinearLayout parentLayout = (LinearLayout) desc.getParent();
                            	parentLayout.removeView(desc);
                            	parentLayout.removeView(descTitle);
                            }
                            
                            TextView accreditations = (TextView) v.findViewById(R.id.accreditation);
                            String accreditationsText = "";
                            // Same null handling as in descriptionExists, so both see the same
                            // accreditations text.
                            if(mData.accreditations == null)
                            {
                            	accreditationsText = "";
                            }
                            else
                            {
                            	accreditationsText = mData.accreditations.trim();
                            }   
                            
                            if (accreditations != null) 
                            {
                            	Typeface font = Typeface.createFromAsset(ctx.getAssets(),"helveticaneueRoman.ttf");
                            	accreditations.setTypeface(font);
                            	
                            	accreditations.setText(accreditationsText);
                            }
                            TextView accreditationsTitle = (TextView) v.findViewById(R.id.accreditationTitle);
                            if (accreditationsTitle != null) 
                            {
                            	Typeface font = Typeface.createFromAsset(ctx.getAssets(),"leaguegothic-regular-webfont.ttf");
                            	accreditationsTitle.setTypeface(font);
                            	
                            }
                            if(accreditationsText.equals("") && accreditations != null)
                            {
                            	LinearLayout parentLayout = (LinearLayout) accreditations.getParent();
                            	parentLayout.removeView(accreditations);
                            	parentLayout.removeView(accreditationsTitle);
                            }
                            
                            TextView categoriesTitle = (TextView) v.findViewById(R.id.categoriesTitle);
                            if (categoriesTitle != null) 
                            {
                            	Typeface font = Typeface.createFromAsset(ctx.getAssets(),"leaguegothic-regular-webfont.ttf");
                            	categoriesTitle.setTypeface(font);
                            	
                            }
                            TextView categories = (TextView) v.findViewById(R.id.categories);
                            if (categories != null) 
                            {
                            	Typeface font = Typeface.createFromAsset(ctx.getAssets(),"helveticaneueRoman.ttf");
                            	categories.setTypeface(font);
                            	
                            	String categoriesText = "";
                    			ArrayList<String> temp = new ArrayList<String>();
                    			// Same lookup and join as in descriptionExists, so the categories
                    			// shown here are exactly the ones that made that check true.
                    			for(int i=0;i<mData.categories.length;i++)
                    			{
                    				String s = mData.categories [i] ;
                    				for (Category c : Constants.categories)
                    				{
                    					if (c.categoryId.equals(s) && !c.categoryName.equals(Constants.selectedCategoryTitle) )
                    					{
                    						temp.add(c.categoryName);
                    						break;
                    					}
                    				}
                    			}
                    			
                    			for(int i=0;i<temp.size();i++)
                    			{
                    				String item = temp.get(i);
                    				if(i == temp.size()-1)
                    				{	
                    					categoriesText = categoriesText + item;
                    				}
                    				else
                    				{
                    					categoriesText = categoriesText + item + ", ";
                    				}
                    			}
	                        	categories.setText(categoriesText);
	                        	
	                        	if(categoriesText.equals(""))
	                        	{
	                        		LinearLayout parentLayout = (LinearLayout) categories.getParent();
	                            	parentLayout.removeView(categories);
	                            	parentLayout.removeView(categoriesTitle);
	                        	}
                            }
                        }
                        break;
                case 2:
                        v = vi.inflate(R.layout.detailsrow2, null);
                        if (mData != null) 
                        {
                            TextView add1 = (TextView) v.findViewById(R.id.addressLine1);
                            if (add1 != null) 
                            {
                            	Typeface font = Typeface.createFromAsset(ctx.getAssets(),"helveticaneueRoman.ttf");
                            	add1.setTypeface(font);
                            	
                            	// processAddressline turns "||"-separated parts into lines, while
                            	// the blank check below uses the raw trimmed address.
                            	add1.setText(processAddressline(mData.address.trim()));
                            }
                            if(mData.address.trim().equals("") && add1 != null)
                            {
                            	LinearLayout parentLayout = (LinearLayout) add1.getParent();
                            	parentLayout.removeView(add1);
                            }
                            
                            TextView directions = (TextView) v.findViewById(R.id.directions);
                            if (directions != null) 
                            {
                            	Typeface font = Typeface.createFromAsset(ctx.getAssets(),"leaguegothic-regular-webfont.ttf");
                            	directions.setTypeface(font);
                            	
                            }
                        }
                        break;
                case 3:
                        v = vi.inflate(R.layout.detailsrow3, null);
                        if (mData != null) 
                        {
                            Button telephone = (Button) v.findViewById(R.id.telephoneBtn);
                            if (telephone != null) 
                            {
                            	Typeface font = Typeface.createFromAsset(ctx.getAssets(),"helveticaneueRoman.ttf");
                            	telephone.setTypeface(font);
                            	
                            	// Values are shown exactly as stored, without trim, matching the
                            	// checks in telephoneExists.
                            	telephone.setText(mData.telephone);
                            }
                            TextView telephonetext = (TextView) v.findViewById(R.id.telephone);
                            if (telephonetext != null) 
                            {
                            	Typeface font = Typeface.createFromAsset(ctx.getAssets(),"leaguegothic-regular-webfont.ttf");
                            	telephonetext.setTypeface(font);
                            	
                            }
                            // Telephone, mobile, contact, fax and email each sit with their label
                            // in a RelativeLayout inside an outer LinearLayout, and an empty value
                            // removes that whole RelativeLayout; changing those parent types in
                            // detailsrow3 would make these casts throw.
                            if(mData.telephone.equals("") && telephone != null)
                            {
                            	RelativeLayout parentLayoutInner = (RelativeLayout) telephone.getParent();
                            	LinearLayout parentLayout = (LinearLayout) parentLayoutInner.getParent();
                            	parentLayout.removeView(parentLayoutInner);
                            }
                            
                            Button mobile = (Button) v.findViewById(R.id.mobileBtn);
                            if (mobile != null) 
                            {
                            	Typeface font = Typeface.createFromAsset(ctx.getAssets(),"helveticaneueRoman.ttf");
                            	mobile.setTypeface(font);
                            	
                            	mobile.setText(mData.mobile);
                            }
                            TextView mobiletext = (TextView) v.findViewById(R.id.mobile);
                            if (mobiletext != null) 
                            {
                            	Typeface font = Typeface.createFromAsset(ctx.getAssets(),"leaguegothic-regular-webfont.ttf");
                            	mobiletext.setTypeface(font);
                            	
                            }
                            if(mData.mobile.equals("") && mobile != null)
                            {
                            	RelativeLayout parentLayoutInner = (RelativeLayout) mobile.getParent();
                            	LinearLayout parentLayout = (LinearLayout) parentLayoutInner.getParent();
                            	parentLayout.removeView(parentLayoutInner);
                            }
                            
                            TextView contact = (TextView) v.findViewById(R.id.contactName);
                            if (contact != null) 
                            {
                            	Typeface font = Typeface.createFromAsset(ctx.getAssets(),"helveticaneueRoman.ttf");
                            	contact.setTypeface(font);
                            	
                            	contact.setText(mData.contact);
                            }
                            TextView contacttext = (TextView) v.findViewById(R.id.contact);
                            if (contacttext != null) 
                            {
                            	Typeface font = Typeface.createFromAsset(ctx.getAssets(),"leaguegothic-regular-webfont.ttf");
                            	contacttext.setTypeface(font);
                            	
                            }
                            if(mData.contact.equals("") && contact != null)
                            {
                            	RelativeLayout parentLayoutInner = (RelativeLayout) contact.getParent();
                            	LinearLayout parentLayout = (LinearLayout) parentLayoutInner.getParent();
                            	parentLayout.removeView(parentLayoutInner);
                            }
                            
                            Button faxNumber = (Button) v.findViewById(R.id.faxNumber);
                            if (faxNumber != null) 
                            {
                            	Typeface font = Typeface.createFromAsset(ctx.getAssets(),"helveticaneueRoman.ttf");
                            	faxNumber.setTypeface(font);
                            	
                            	faxNumber.setText(mData.fax);
                            }
                            TextView fax = (TextView) v.findViewById(R.id.fax);
                            if (fax != null) 
                            {
                            	Typeface font = Typeface.createFromAsset(ctx.getAssets(),"leaguegothic-regular-webfont.ttf");
                            	fax.setTypeface(font);
                            	
                            }
                            if(mData.fax.equals("") && faxNumber != null)
                            {
                            	RelativeLayout parentLayoutInner = (RelativeLayout) faxNumber.getParent();
                            	LinearLayout parentLayout = (LinearLayout) parentLayoutInner.getParent();
                            	parentLayout.removeView(parentLayoutInner);
                            }
                            
                            TextView emailId = (TextView) v.findViewById(R.id.emailId);
                            if (emailId != null) 
                            {
                            	Typeface font = Typeface.createFromAsset(ctx.getAssets(),"helveticaneueRoman.ttf");
                            	emailId.setTypeface(font);
                            	
                            	emailId.setText(mData.email);
                            }
                            TextView email = (TextView) v.findViewById(R.id.email);
                            if (email != null) 
                            {
                            	Typeface font = Typeface.createFromAsset(ctx.getAssets(),"leaguegothic-regular-webfont.ttf");
                            	email.setTypeface(font);
                            	
                            }
                            if(mData.email.equals("") && emailId != null)
                            {
                            	RelativeLayout parentLayoutInner = (RelativeLayout) emailId.getParent();
                            	LinearLayout parentLayout = (LinearLayout) parentLayoutInner.getParent();
                            	parentLayout.removeView(parentLayoutInner);
                            }
                            
                            TextView website = (TextView) v.findViewById(R.id.website);
                            if (website != null) 
                            {
                            	Typeface font = Typeface.createFromAsset(ctx.getAssets(),"helveticaneueRoman.ttf");
                            	website.setTypeface(font);
                            	
                            	website.setText(mData.website);
                            }
                            // The website TextView sits directly in a LinearLayout, so only that
                            // view is removed.
                            if(mData.website.equals("") && website != null)
                            {
                            	LinearLayout parentLayout = (LinearLayout) website.getParent();
                            	parentLayout.removeView(website);
                            }
                        }
                        break;
                case 4:
                        v = vi.inflate(R.layout.detailsrow4, null);
                        if (mData != null) 
                        {
                        	int reviews = 0;
                            TextView reviewCount = (TextView) v.findViewById(R.id.reviewsCount);
                            if (reviewCount != null) 
                            {
                            	Typeface font = Typeface.createFromAsset(ctx.getAssets(),"leaguegothic-regular-webfont.ttf");
                            	reviewCount.setTypeface(font);
                            	
                            	// The count comes from the shared Constants.reviewsList rather
                            	// than from mData, e.g. "3 Reviews:", or "0 Reviews:" for an empty
                            	// list.
                            	reviewCount.setText(Integer.toString(Constants.reviewsList.size()) + " Reviews:");
                            }
                            // Each ReviewRating must parse as an int or parseInt throws
                            // NumberFormatException. Ratings 4, 5 and 3 sum to 12 and average 4.0,
                            // giving 4 stars; ratings 4 and 5 average 4.5, which Math.round turns
                            // into 5.
                            for (Reviews review : Constants.reviewsList)
                            	reviews += Integer.parseInt(review.ReviewRating);
                            // With an empty list the sum stays 0, so the division by a size of 0
                            // is skipped and no star is selected.
                            if(reviews > 0)
    						{
                            	reviews = (int) Math.round((double) reviews/Constants.reviewsList.size());
    						}    
                            
                            ImageView star1 = (ImageView) v.findViewById(R.id.star1);
                            ImageView star2 = (ImageView) v.findViewById(R.id.star2);
                            ImageView star3 = (ImageView) v.findViewById(R.id.star3);
                            ImageView star4 = (ImageView) v.findViewById(R.id.star4);
                            ImageView star5 = (ImageView) v.findViewById(R.id.star5);
                            
                            // Stars are marked through their selected state, filled from the first
                            // up to the rounded average; a freshly inflated row starts with none
                            // selected, and any value above 5 selects all five.
                            if(reviews >= 1)
                            	star1.setSelected(true);
                            if(reviews >= 2)
                            	star2.setSelected(true);
                            if(reviews >= 3)
                            	star3.setSelected(true);
                            if(reviews >= 4)
                            	star4.setSelected(true);
                            if(reviews >= 5)
                            	star5.setSelected(true);
                        }
                        break;
                default:
                        break;
        }
        return v;
    }
    
    /**
     * Scales the logo to fit a box 300 dp wide and 180 dp high while keeping its aspect ratio;
     * small images are enlarged too, since the scale can exceed 1. A null drawable returns null.
     */
    private Drawable resizeDrawable(Drawable drawable)
    {
		if(drawable == null)
		{
			return null;
		}
		// The drawable must be a BitmapDrawable, otherwise this cast throws ClassCastException.
		Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();			
		
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// At density 2 the box is 600 x 360 px; a 1200 x 400 image gets scales 0.5 and 0.9, uses
		// 0.5 and becomes 600 x 200, while a 100 x 100 image gets 6 and 3.6 and becomes 360 x 360.
		float bounding = dpToPx(300);
		float bounding2 = dpToPx(180);
		
		Log.i("Test", "original width = " + Integer.toString(width));
		Log.i("Test", "original height = " + Integer.toString(height));
		Log.i("Test", "bounding = " + Float.toString(bounding));
		
		// Use the smaller scale factor so the image always stays inside the
		// bounding box and one of its sides touches it.
		float scale = Math.min(bounding / width, bounding2 / height);
		Log.i("Test", "scaled width = " + Integer.toString(width));
		
		// Create a matrix for the scaling and add the scaling data
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);

		// Create a new bitmap and convert it to a format understood by the ImageView 
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		// width and height now hold the size of the new bitmap built from the full source area
		// with filtering on, and are used only for the log lines below.
		width = scaledBitmap.getWidth(); // re-use
		height = scaledBitmap.getHeight(); // re-use
		BitmapDrawable result = new BitmapDrawable(scaledBitmap);
		
		Log.i("Test", "scaled width = " + Integer.toString(width));
		Log.i("Test", "scaled height = " + Integer.toString(height));

		return result;
    }
    
    /**
     * Converts density-independent pixels to physical pixels with the display density, e.g. 300 dp
     * at density 1.5 gives 450 px.
     */
    private float dpToPx(int dp)
    {
	    float density = ctx.getResources().getDisplayMetrics().density;
	    return dp * density;
    }
    
    private String processAddressline(String address)
    {
    	// Splits at every literal "||", escaped because | is a regex operator, trims each piece
    	// and joins with newlines, so "12 High St || Town" becomes "12 High St\nTown". An address
    	// made only of separators, such as "||", splits into an empty array because split drops
    	// trailing empty strings, and combine then returns null.
    	String temp[] = address.split("\\|\\|");
    	
    	for(int i=0;i<temp.length;i++)
    	{
    		temp[i] = temp[i].trim();
    	}
        
        return combine( temp,"\n");                        
    }
    
    /**
     * Joins the array with glue between elements and none at the ends; a single element is
     * returned as it is, and an empty array returns null rather than "".
     */
    String combine(String[] s, String glue){
        int k = s.length;
        if (k == 0){
          return null;
        }
        StringBuilder out = new StringBuilder();
        out.append(s[0]);
        for (int x=1;x < k; ++x){
          out.append(glue).append(s[x]);
        }
        return out.toString();
      }
}
