/*
 * Shows places as tappable map markers and opens a dialog for a tapped marker. addOverlay adds one
 * item at a time and repopulates, so size and createItem read the updated list. Item 0 is not a
 * tradesman; item i stands for entry i-1 of Constants.tradesmanList, so tradesmen must be added in
 * list order after item 0. Tapping needs the two-argument constructor, with a context hosted in a
 * TradesmanActivityGroup.
 */
package com.app.beautyfinder.customclasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.app.beautyfinder.controllers.DetailsController;
import com.app.beautyfinder.staticdata.Constants;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public class TradesmanMapOverlay extends ItemizedOverlay<OverlayItem> 
{
	private ArrayList<OverlayItem> mapOverlays = new ArrayList<OverlayItem>();
    private Context context;

    public TradesmanMapOverlay(Drawable defaultMarker) 
    {
        // boundCenterBottom anchors the bottom centre of the marker image on the item's point.
        super(boundCenterBottom(defaultMarker));
    }

    public TradesmanMapOverlay(Drawable defaultMarker, Context ctx) 
    {
        this(defaultMarker);        
        context=ctx;
    }

    @Override
    protected boolean onTap(int index) 
    {
    	
    	final int tappedIndex = index;
    	
      OverlayItem item = mapOverlays.get(index);
      // The dialog is built on the parent activity, the group that hosts this screen.
      AlertDialog.Builder dialog = new AlertDialog.Builder(((Activity)context).getParent());
      dialog.setMessage(item.getSnippet())
      .setTitle(item.getTitle())               
      .setCancelable(true)      
      .setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
      {
    	  @Override
    	  public void onClick(DialogInterface dialog, int id)
    	  {
    		  dialog.cancel();
    	  }
      });
      
      // item 0 is not a tradesman, so it gets no details button
      if(index!=0)
      {
	      dialog.setPositiveButton("Details", new DialogInterface.OnClickListener() 
	      {
	          public void onClick(DialogInterface dialog, int which) 
	          {
	            dialog.cancel();            
	            
	            // Shifted by one because item 0 is not a tradesman: tapping item 3 selects
	            // tradesmanList entry 2.
	            Constants.selectedTradesman =  Constants.tradesmanList.get(tappedIndex-1);	  	  	            
		  	    Constants.isComingFromMap=true;
		  	    
		  	   Intent detailsIntent = new Intent(((Activity)context).getParent(),DetailsController.class);
			   TradesmanActivityGroup parentActivity = ((TradesmanActivityGroup)((Activity)context).getParent());
			   // Opens the details screen inside the activity group rather than as a separate
			   // activity.
			   parentActivity.startChildActivity("DetailsController", detailsIntent, false);
	          }
	      });        
      }
      AlertDialog alert = dialog.create();
      alert.show();

       return super.onTap(index);
    }

    @Override
    protected OverlayItem createItem(int i) 
    {
        return mapOverlays.get(i);
    }

    @Override
    public int size()
    {
        return mapOverlays.size();
    }

    public void addOverlay(OverlayItem overlay)
    {
        mapOverlays.add(overlay);
        // populate must follow each change so the overlay rereads size and createItem.
        this.populate();
    }

}
