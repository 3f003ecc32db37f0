/*
 * Shows the details screen for the tradesman held in Constants.selectedTradesman, running as a
 * child of a TradesmanActivityGroup whose context is used for dialogs and child screens. onCreate
 * binds the widgets, wires navigation, then setUIValues fills the text, hides rows whose source
 * field is blank, and attaches listeners that launch email, web, dial, map and review intents. The
 * logo is downloaded on a background thread, scaled by resizeDrawable, and stored in
 * Constants.logo through a Handler on the UI thread, so later calls reuse it while it is non-null.
 * Tapping the review count fetches reviews on a worker thread into Constants.reviewsList, then
 * tradesmanReviewsReturned runs on the UI thread to open the list or report that there are none.
 */
package com.app.beautyfinder.controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.beautyfinder.R;
import com.app.beautyfinder.customclasses.DetailsListviewAdapter;
import com.app.beautyfinder.customclasses.TradesmanActivityGroup;
import com.app.beautyfinder.network.NetworkCalls;
import com.app.beautyfinder.staticdata.Constants;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

/**
 * This class will handle the Details screen operations.
 * 
 */
public class DetailsController extends Activity {
	
	/**
	 * Bound by fetchUIReferences and filled by loadListView with a DetailsListviewAdapter.
	 */
	private ListView detailsList;
	private  DetailsListviewAdapter adapter;
	private Button backNavigationBtn,settingsButton;
	private TextView txtReviewList,txtWriteAReview,txtGetDirection,txtCategories;
	/**
	 * Labels paired with value views; setUIValues hides each label together with its value
	 * whenever the value is blank.
	 */
	private TextView lblCategory,lblAccreditations,lblDesc,lblAddress,lblContact;
	private TextView txtTitle,txtReview,txtContact,txtAddress,txtAccreditations,txtDesc;
	/**
	 * Contact icons; each is shown, along with its surrounding row view, only when the matching
	 * tradesman field is non-blank.
	 */
	private ImageView imgEmail,imgWeb,imgTelephone,imgMobile;
	
	/**
	 * Set by startThread before the worker starts; tradesmanReviewsReturned dismisses it, so it
	 * must be assigned before that runnable runs.
	 */
	private ProgressDialog dialog;
	
	/**
	 * Hidden when the tradesman has no logo URL or when the download yields no drawable.
	 */
	private ImageView imgLogo;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
	
		// Analytics session opened here and closed in onStop, so each visible period of the screen
		// counts as one session.
		FlurryAgent.onStartSession(getApplicationContext(), Constants.FLURRY_KEY);
		super.onStart();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
	
		FlurryAgent.onEndSession(getApplicationContext());
		super.onStop();
	}
	
	/** Called when the activity is first created. 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The layout must be set before fetchUIReferencesnew, because findViewById returns null
		// until a content view exists.
		setContentView(R.layout.detaillayout_new);
		
		// Get the Controls references
		fetchUIReferencesnew();
		 
		// Back only finishes this child activity; the parent group decides what is shown next.
		backNavigationBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				finish();
				
			}
		});
		
		settingsButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				Intent goToNextActivity = new Intent(getApplicationContext(), SettingsController.class);
				// Launched through the parent with request code 0, the value that onActivityResult
				// checks.
				getParent().startActivityForResult(goToNextActivity, 0);
			}
		});
		
		// Both calls use the references bound by fetchUIReferencesnew, so they must come after it.
		setUIValues();
		setFontsofTheScreen();
	}
	
	private void setUIValues()
	{
		// Every tradesman field read here must be non-null, since trim() on null throws;
		// whitespace-only text counts as empty and hides both value and label.
		if(!Constants.selectedTradesman.address.trim().equals(""))
		{
			// set address
			txtAddress.setVisibility(View.VISIBLE);
			lblAddress.setVisibility(View.VISIBLE);
			// Address parts stored with "||" separators become one line each, e.g. "1 High St ||
			// Leeds" becomes "1 High St\nLeeds".
			txtAddress.setText(""+processAddressline(Constants.selectedTradesman.address));
		}
		else
		{
			txtAddress.setVisibility(View.GONE);
			lblAddress.setVisibility(View.GONE);
		}
		
		if(!Constants.selectedTradesman.contact.trim().equals(""))
		{
			txtContact.setVisibility(View.VISIBLE);
			lblContact.setVisibility(View.VISIBLE);
			txtContact.setText(""+Constants.selectedTradesman.contact);
		}
		else
		{
			txtContact.setVisibility(View.GONE);
			lblContact.setVisibility(View.GONE);
		}
		
		// Visibility only; the email address itself is read again when the icon is clicked.
		if(!Constants.selectedTradesman.email.trim().equals(""))
		{
			imgEmail.setVisibility(View.VISIBLE);
			findViewById(R.id.viewMail).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.viewMail).setVisibility(View.GONE);
			imgEmail.setVisibility(View.GONE);
		}
		
		if(!Constants.selectedTradesman.website.trim().equals(""))
		{
			imgWeb.setVisibility(View.VISIBLE);
			findViewById(R.id.viewWeb).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.viewWeb).setVisibility(View.GONE);
			imgWeb.setVisibility(View.GONE);
		}
		
		if(!Constants.selectedTradesman.telephone.trim().equals(""))
		{
			imgTelephone.setVisibility(View.VISIBLE);
			findViewById(R.id.viewPhone).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.viewPhone).setVisibility(View.GONE);
			imgTelephone.setVisibility(View.GONE);
		}
		
		if(!Constants.selectedTradesman.mobile.trim().equals(""))
		{
			findViewById(R.id.viewMobile).setVisibility(View.VISIBLE);
			imgMobile.setVisibility(View.VISIBLE);
		}
		else
		{			
			findViewById(R.id.viewMobile).setVisibility(View.GONE);
			imgMobile.setVisibility(View.GONE);
		}
		
		txtTitle.setText(""+Constants.selectedTradesman.title);
		
		ArrayList<String> categories = new ArrayList<String>();
		String tempCategory = "";
		String combinedCategory = "";
		// Joins categories with ", " except after the last, e.g. {"Hair","Nails"} gives "Hair,
		// Nails"; an empty array leaves "" and the category section stays hidden.
		for (int i=0;i<Constants.selectedTradesman.categories.length;i++)
		{
			tempCategory = Constants.selectedTradesman.categories[i];
			if(i == Constants.selectedTradesman.categories.length-1)
			{
				combinedCategory = combinedCategory+tempCategory;
			}
			else
			{
				combinedCategory = combinedCategory+tempCategory+", ";
			}
		}
		
		// All optional sections are hidden first and then each is shown only when its text is
		// non-blank, so no section stays visible from the layout defaults.
		findViewById(R.id.imgRow1).setVisibility(View.GONE);
		findViewById(R.id.imgRow2).setVisibility(View.GONE);
		findViewById(R.id.imageViewDesc).setVisibility(View.GONE);
		txtAccreditations.setVisibility(View.GONE);
		txtCategories.setVisibility(View.GONE);
		lblCategory.setVisibility(View.GONE);
		lblAccreditations.setVisibility(View.GONE);
		txtDesc.setVisibility(View.GONE);
		lblDesc.setVisibility(View.GONE);
		
		if(!Constants.selectedTradesman.servicesDescription.trim().equals(""))
		{
			txtDesc.setText(""+Constants.selectedTradesman.servicesDescription);
			findViewById(R.id.imageViewDesc).setVisibility(View.VISIBLE);
			txtDesc.setVisibility(View.VISIBLE);
			lblDesc.setVisibility(View.VISIBLE);
		}
		
		if(!Constants.selectedTradesman.accreditations.trim().equals(""))
		{
			txtAccreditations.setText(""+Constants.selectedTradesman.accreditations);
			findViewById(R.id.imgRow2).setVisibility(View.VISIBLE);
			txtAccreditations.setVisibility(View.VISIBLE);
			lblAccreditations.setVisibility(View.VISIBLE);
		}
		
		if(!combinedCategory.trim().equals(""))
		{
			txtCategories.setText(combinedCategory);
			findViewById(R.id.imgRow1).setVisibility(View.VISIBLE);
			txtCategories.setVisibility(View.VISIBLE);
			lblCategory.setVisibility(View.VISIBLE);
		}
		
		// Only the first review's text is shown as a preview; a null or empty list leaves the
		// layout's text in place.
		if(Constants.selectedTradesman.review != null && Constants.selectedTradesman.review.size() > 0)
		{
			txtReview.setText(""+Constants.selectedTradesman.review.get(0).desc);
		}
		
		
		imgEmail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				Intent i = new Intent(Intent.ACTION_SEND);
				// The message/rfc822 type makes the chooser offer mail apps; if no activity is
				// found the catch leaves the tap with no effect.
				i.setType("message/rfc822");
				i.putExtra(Intent.EXTRA_EMAIL  , new String[]{Constants.selectedTradesman.email+""});
				i.putExtra(Intent.EXTRA_SUBJECT, "A new enquiry from the Hair & Beauty Finder!");
				i.putExtra(Intent.EXTRA_TEXT   , "");
				try {
				    startActivity(Intent.createChooser(i, "Send mail..."));
				} catch (android.content.ActivityNotFoundException ex) {

				}
			}
		});
		
		imgWeb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String url = Constants.selectedTradesman.website;
				Intent i = new Intent(Intent.ACTION_VIEW);
				// Uri.parse adds no scheme, so a website stored without one gets http:// for a
				// browser to take it.
				if (!url.startsWith("http://") && !url.startsWith("https://"))
					url = "http://" + url;
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});
		
		
		imgTelephone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					// ACTION_DIAL opens the dialer with the number filled in but does not place
					// the call.
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
					callIntent.setData(Uri.parse("tel:"+Constants.selectedTradesman.telephone));
					startActivity(Intent.createChooser(callIntent, "Choose call option"));
				
				}catch(ActivityNotFoundException activityException){
					activityException.printStackTrace();
					// The parent is used as the Toast context because this activity runs embedded
					// in the group.
					Toast.makeText(getParent(), "No voice call available in this device.", Toast.LENGTH_LONG).show();
				}
				
			}
		});
		
		imgMobile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try{
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
					// Same flow as the telephone icon, using the mobile number instead.
					callIntent.setData(Uri.parse("tel:"+Constants.selectedTradesman.mobile));
					startActivity(Intent.createChooser(callIntent, "Choose call option"));
				
				}catch(ActivityNotFoundException activityException){
					activityException.printStackTrace();
					Toast.makeText(getParent(), "No voice call available in this device.", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		txtGetDirection.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				 try {
					 
					
					/* Open Google Maps, provide geolaction coordinates to display a route between them*/
					 String lat1 = Double.toString(Constants.lat);
					 // Builds a route URL from the device position in Constants.lat/longi to the
					 // tradesman's stored coordinate strings, e.g.
					 // saddr=51.5,-0.12&daddr=53.8,-1.55; any exception is logged and ignored.
					 String long1 = Double.toString(Constants.longi);
					 String lat2 = Constants.selectedTradesman.latitude;
					 String long2 = Constants.selectedTradesman.longitude;
					 Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
							 Uri.parse("http://maps.google.com/maps?saddr="+lat1+","+long1+"&daddr="+lat2+","+long2));
					 
					 
					 startActivity(intent);

				} catch (Exception e) { 
					
					Log.d("error", "err"+e);
				}
			}
		});
		
		txtWriteAReview.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				Intent writeReviewIntent = new Intent(getParent(), WriteReviewController.class);				
				// Opening the review form through the parent keeps it inside the group; the cast
				// requires the parent to be a TradesmanActivityGroup.
				TradesmanActivityGroup parentActivity = (TradesmanActivityGroup) getParent();						
				parentActivity.startChildActivity("WriteReviewController", writeReviewIntent, false);
				
			}
		});
		if(!Constants.selectedTradesman.reviewcount.trim().equals(""))
		{
			// A count of "12" shows as "12 REVIEWS "; a blank count keeps the layout's text.
			txtReviewList.setText(Constants.selectedTradesman.reviewcount + " REVIEWS ");
		}
		
		txtReviewList.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				startThread();
				
			}
		});

		
			
		String logo;
		// A null logo is normalised to "" so a single equals check covers both the missing and the
		// empty case.
		if(Constants.selectedTradesman.logo == null)
		{
			logo = "";
		}
		else
		{
			logo = Constants.selectedTradesman.logo;
		}
		
		Log.v("LOGO", logo);
		
		if(logo.equals(""))
		{
			imgLogo.setVisibility(View.GONE);
		}
		else
		{
			// Constants.logo is shared across screens; the download runs only while it is null,
			// otherwise the stored drawable is reused.
			if(Constants.logo == null)
			{
				
				final String s = logo;				
				
				// Created on the UI thread, so handleMessage runs there and may update imgLogo,
				// which the worker thread must not touch.
				final Handler handler = new Handler()
				{
					public void handleMessage(Message message)
					{
						// A null result is stored as well, so the cache stays empty (a later call
						// downloads again) and the logo view is hidden.
						Constants.logo = (Drawable)message.obj;
						Log.v("IMAGE", "LOADED");
						if(Constants.logo == null)
						{
							imgLogo.setVisibility(View.GONE);
						}
						else
						{
							imgLogo.setImageDrawable(Constants.logo );
						}
					}
				};
				
				Thread thread = new Thread()
				{
					
					public void run()
					{
						// Network work runs off the UI thread; a null bitmap is sent as a null
						// drawable with message code 1.
						Bitmap bitmap = NetworkCalls.fetchBitMap(s);
						BitmapDrawable logoDrawable = null;
						if(bitmap != null)
						{
							logoDrawable = resizeDrawable(bitmap);
						}
												
						Message message = handler.obtainMessage(1, logoDrawable);
						handler.sendMessage(message);
						
					}
				};
				thread.start();
			}
			else
			{
					
					imgLogo.setImageDrawable(Constants.logo );
					
			}
		}
		
		
	}

	/* 
	 * Scales the logo to fit within 300 x 180 dp, keeping its aspect ratio
	 */
	private BitmapDrawable resizeDrawable(Bitmap bitmap)
	{
		// Scales the bitmap by the smaller of the two ratios so it fits the box; e.g. density 2
		// gives a 600x360 px box, and a 1200x400 bitmap gets ratios 0.5 and 0.9, so scale 0.5 and
		// a 600x200 result. Images smaller than the box are scaled up.
		BitmapDrawable resizedDrawable = null;
		if(bitmap== null)
		{
			resizedDrawable = null;
		}
		else
		{
			int bWidth = bitmap.getWidth();
		    int bHeight = bitmap.getHeight();

		    // Create a matrix for the manipulation
		    Matrix matrix = new Matrix();

		    // Create resized bitmap
		    float newWidth = dpToPx(300);
		    float newHeight = dpToPx(180);

		    float scaleWidth = newWidth / bWidth;
		    float scaleHeight = newHeight / bHeight;
		    float scale = Math.min(scaleWidth, scaleHeight);
		    matrix.postScale(scale, scale);

		    // The final true enables filtering, giving smoother results when scaling.
		    Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bWidth,bHeight, matrix, true);
		    resizedDrawable = new BitmapDrawable(resizedBitmap);
		    
			
		}
				
		
		return resizedDrawable;
	}
	
	private float dpToPx(int dp){
		// Reads density from the parent's resources; resizeDrawable calls this on the logo worker
		// thread.
		Resources r = this.getParent().getResources();
		float px = dp * r.getDisplayMetrics().density;
		return px;
	}
	
	private String processAddressline(String address)
	{
		String processedAddress = "";
		// The regex matches a literal "||"; split drops trailing empty parts and each remaining
		// part is trimmed.
		String[] temp = address.split("\\|\\|");
		
		for (int i=0;i<temp.length;i++)
		{
			temp[i] = temp[i].trim();
		}
		processedAddress = combine(temp, "\n");
		return processedAddress;
	}
	
	String combine(String[] s, String glue)
	{
		// An empty array returns null; otherwise parts are joined with glue, e.g. {"a","b"} with
		// "\n" gives "a\nb". processAddressline never passes an empty array, since split always
		// returns at least one element.
		int k = s.length;
	    if ( k == 0 )
	    {
	        return null;
	    }
	            StringBuilder out = new StringBuilder();
	    out.append( s[0] );
	    for ( int x=1; x < k; ++x )
	    {
	        out.append(glue).append(s[x]);
	    }
	    return out.toString();
	}
	
	/**
	 * This will Fetch the references of Widgets of the View
	 */
	private void fetchUIReferencesnew()
	{
		// Every id must exist in detaillayout_new, or the field stays null and the first use in
		// setUIValues or setFontsofTheScreen throws.
		backNavigationBtn = (Button)findViewById(R.id.backNavigationButton);	
		settingsButton = (Button)findViewById(R.id.settingsNavigationButton);
		imgLogo = (ImageView)findViewById(R.id.logo);
		txtTitle = (TextView) findViewById(R.id.tradesmanTitle);
		txtContact = (TextView)findViewById(R.id.txtContact);
		txtGetDirection = (TextView) findViewById(R.id.btnGetDirection);
		txtCategories = (TextView)findViewById(R.id.txtDetail);
		txtWriteAReview = (TextView) findViewById(R.id.btnWriteRewiew);		
		txtAddress = (TextView)findViewById(R.id.txtAddress);
		txtReview = (TextView)findViewById(R.id.txtReview);
		txtReviewList = (TextView) findViewById(R.id.btnRewiew);
		txtAccreditations = (TextView)findViewById(R.id.txtAccreditations);
		txtDesc = (TextView)findViewById(R.id.txtDesc);
		lblAddress = (TextView)findViewById(R.id.lblAddress);
		lblContact = (TextView)findViewById(R.id.lblContact);
		lblAccreditations = (TextView)findViewById(R.id.lblAccreditations);
		lblCategory = (TextView)findViewById(R.id.lblCategory);
		lblDesc = (TextView)findViewById(R.id.lblDesc);
		imgEmail = (ImageView)findViewById(R.id.imgMail);
		imgWeb = (ImageView)findViewById(R.id.imgWeb);
		imgMobile = (ImageView)findViewById(R.id.imgMobile);
		imgTelephone = (ImageView)findViewById(R.id.imgPhone);
		
	}
	
	private Runnable tradesmanReviewsReturned = new Runnable(){

		
		
		// Runs on the UI thread via runOnUiThread; Constants.reviewsList must be non-null here,
		// since size() on null throws.
		public void run() {
			
			dialog.dismiss();
			if (Constants.reviewsList.size() > 0 )
			{
				// At least one review opens the list inside the group; none shows an alert whose
				// OK button only closes it.
				Intent reviewsIntent = new Intent(getParent(), ReviewsListController.class);				
				TradesmanActivityGroup parentActivity = (TradesmanActivityGroup) getParent();						
				parentActivity.startChildActivity("ReviewsController", reviewsIntent, false);
			}
			else
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
				builder.setMessage("Sorry, there are no reviews")
				       .setCancelable(false)
				       .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				                dialog.cancel();
				           }
				       });
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
		
	};
	
	
	  private void startThread()
	{
		
		// Without a network connection an alert is shown instead, and its OK button also finishes
		// this screen.
		if(NetworkCalls.isNetworkAvailable(this))
		{
			// Indeterminate progress dialog on the parent; the worker stores Constants.reviewsList
			// before posting, so the runnable reads the new list.
			dialog = ProgressDialog.show(getParent(), "", "One moment please", true);
		       new Thread(new Runnable() {
					   public void run() {						
							  Constants.reviewsList = NetworkCalls.fetchReviews(DetailsController.this,Constants.selectedTradesman);
						      runOnUiThread(tradesmanReviewsReturned);
					   }
				 }).start();
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			builder.setMessage("Please connect your device to internet.")
			       .setTitle("Internet unavailable!")
			       .setCancelable(false)
			       .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			                finish();
			           }
			       });
			AlertDialog alert = builder.create();
			alert.show();
		}		
	  }
	  
	  
	/**
	 * This will call the fonts from the Assets folder and will set to the required widgets
	 */

	  private void setFontsofTheScreen()
	  {
		  // Loads each font from the assets folder with one call per font; the four fonts are
		  // applied to titles, bold values, light labels and body text.
		  Typeface tf = Typeface.createFromAsset(getAssets(),"leaguegothic-regular-webfont.ttf");
		  settingsButton.setTypeface(tf);
		  backNavigationBtn.setTypeface(tf);
		  txtTitle.setTypeface(tf);
		  
		  tf = Typeface.createFromAsset(getAssets(),"OpenSans-Bold.ttf");		  
		  txtAddress.setTypeface(tf);
		  txtContact.setTypeface(tf);
		  txtGetDirection.setTypeface(tf);		  
		  txtWriteAReview.setTypeface(tf);
		  txtReviewList.setTypeface(tf);
		  
		  
		  tf = Typeface.createFromAsset(getAssets(),"OpenSans-Light.ttf");
		  txtReview.setTypeface(tf);
		  lblDesc.setTypeface(tf);
		  lblAddress.setTypeface(tf);
		  lblContact.setTypeface(tf);
		  lblAccreditations.setTypeface(tf);
		  lblCategory.setTypeface(tf);
		  
		  tf = Typeface.createFromAsset(getAssets(),"Ubuntu-C.ttf");
		  txtCategories.setTypeface(tf); 
		  txtAccreditations.setTypeface(tf);
		  txtDesc.setTypeface(tf);
	  }
	  
	  /**
	 * This will Fetch the references of Widgets of the View
	 */
	private void fetchUIReferences()
	{
		// Binds only the list and navigation buttons, for use with loadListView.
		detailsList = (ListView)findViewById(R.id.detailsList);
		backNavigationBtn = (Button)findViewById(R.id.backNavigationButton);			
		settingsButton = (Button)findViewById(R.id.settingsNavigationButton);			
		
	}
	
	/** This will load the matched Tradesman details into the List view.
	 * @param loadImage
	 */
	private void loadListView(boolean loadImage)
	{
		// loadImage is passed straight to the adapter, which lays out the rows from the selected
		// tradesman.
		adapter = new DetailsListviewAdapter(this, Constants.selectedTradesman, loadImage);
		detailsList.setAdapter(adapter);
	
		detailsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				if (position == adapter.directionsIndex)
				{
				}
				else if (position == adapter.reviewsIndex)
				{
				}
			}
		});
		
	}
	

	
	
	
	
	/** On click Listener for the Directions list item for Google Maps
	 * @param view
	 */
	public void gotoDirections(View view) {

		  try {
			  
			 
				/* Open Google Maps, provide geolaction coordinates to display a route between them*/
			 	String lat1 = Double.toString(Constants.lat);
			 	String long1 = Double.toString(Constants.longi);
			 	String lat2 = Constants.selectedTradesman.latitude;
			 	String long2 = Constants.selectedTradesman.longitude;
				// Same route URL as the Get Direction listener, but started through the parent
				// activity with FLAG_ACTIVITY_NEW_TASK.
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
				Uri.parse("http://maps.google.com/maps?saddr="+lat1+","+long1+"&daddr="+lat2+","+long2));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				TradesmanActivityGroup parentActivity = (TradesmanActivityGroup) getParent();
				parentActivity.startActivity(intent);
				
			}

			   catch (Exception e) { 
				
				Log.d("error", "err"+e);
		 	}

	}
	
	
	/** On click of Reviews link, calling the ReviewsListController screen
	 * @param view
	 */
	public void gotoReviews(View view)
	{
		
		// Opens the reviews list directly, without the network check and fetch that startThread
		// performs.
		Intent reviewsIntent = new Intent(getParent(), ReviewsListController.class);				
		TradesmanActivityGroup parentActivity = (TradesmanActivityGroup) getParent();
		parentActivity.startChildActivity("ReviewsController", reviewsIntent, false);
		
	}
	
	/** On click of Phone link, making a Phone Dialer call to the Tradesman
	 * @param v
	 */
	public void callNumber(View v)
	{
		// The tapped view must be a Button whose text is the number to dial; the cast throws for
		// any other view.
		final  Button btn = (Button)v;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle("Hair and Beauty Finder");
		builder.setMessage("Do you really want to make a call?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				
				try
				{
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
					// Reached only after the user confirms; the button text is appended to "tel:"
					// as shown, and NO simply closes the dialog.
					callIntent.setData(Uri.parse("tel:"+btn.getText()));
					startActivity(Intent.createChooser(callIntent, "Choose call option"));
				
				}catch(ActivityNotFoundException activityException){
					activityException.printStackTrace();
					Toast.makeText(getParent(), "No voice call available in this device.", Toast.LENGTH_LONG).show();
				}
			}			
		});
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		
		builder.show();
		
		
	}
	
	/** Launching  the weburl(Tradesman website) in external application.
	 * @param v
	 */
	public void openWebsite(View v)
	{
		// The view's text is used as the URL as is, with no scheme added, unlike the web icon
		// listener.
		String url = ((TextView) v).getText().toString();
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
			
		// Request code 0 matches the settings launch; when settings changed, the parent group is
		// switched to tab 1.
		if(requestCode==0 && Constants.settingsChanged)
		{		
			Constants.movetoTab(getParent(),1);			
		}

	}
	
	
}
