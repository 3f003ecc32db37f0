/*
 * Holds the app's web service URLs and the mutable static state that screens share: loaded
 * category, tradesman and review lists, search settings, the current selection and location flags.
 * It also offers helpers for the tab host and the soft keyboard. The tab helpers cast the context
 * to an Activity and look up android.R.id.tabhost in its parent activity, so they need an activity
 * embedded in a parent that holds that view.
 */
package com.app.beautyfinder.staticdata;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TabHost;

import com.app.beautyfinder.dataobjects.Category;
import com.app.beautyfinder.dataobjects.Reviews;
import com.app.beautyfinder.dataobjects.Tradesman;

import java.util.ArrayList;

public final class Constants {
	public static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";
	public static final String GET_PARENT_CATEGORIES_URL = "http://api.example/index.php/category/getParentCategories";
	public static final String GET_ALL_CATEGORIES_URL = "http://api.example/index.php/category/getSubCategories";
	public static final String GET_TRADESMAN_LIST_URL = "http://api.example/index.php/habfwebservice/getListing";
	public static final String PREF_FILE = "MyPrefsFile";
	public static final String SEND_PUSH_URL = "http://api.example/index.php/appservice/setAppUser";
	public static final String GET_REVIEWS = "http://api.example/index.php/reviews/getReviews/";
	public static final String WRITE_REVIEWS = "http://api.example/index.php/reviews/add/";
	/**
	 * These lists are static, so any screen that fills them shares the same contents with every
	 * other screen until the process ends or code clears them.
	 */
	public static ArrayList<Category> parentcategories = new ArrayList<Category>();
	public static ArrayList<Category> categories = new ArrayList<Category>();
	public static ArrayList<Tradesman> tradesmanList = new ArrayList<Tradesman>();
	public static ArrayList<Reviews> reviewsList = new ArrayList<Reviews>();
	/**
	 * The default search radius is 50, read in the unit named by selectedDistanceUnits, which
	 * starts as mile.
	 */
	public static int distance = 50;
	public static int numberOfResults = 50;
	public static String postCode;
	public static String selectedDistanceUnits = "mile";
	public static String selectedCategoryTitle = "";
	public static Tradesman selectedTradesman = null;
	public static Category selectedCategory = null;
	public static Category selectedParentCategory = null;
	public static boolean settingsChanged = false;
	public static Drawable logo = null;
	
	public static boolean isCurrentLocation = false;
	public static boolean isSearchedFromHomeScreen = false;
	public static boolean isComingFromMap = false;
	public static boolean needToRefresh = true;
	/**
	 * Coordinates start at 0.0 and stay there until code assigns them.
	 */
	public static double lat = 0.0;
	public static double longi = 0.0;
	 
	/**
	 * Disables tab views 1 to 3 and leaves tab 0 usable, so the host needs at least four tabs.
	 */
	public static final void disableTabs(Context ctx){
		TabHost host = (TabHost)((Activity) ctx).getParent().findViewById(android.R.id.tabhost);
        Log.v("TABHOST",host.toString());
        host.getTabWidget().getChildTabViewAt(1).setEnabled(false);
        host.getTabWidget().getChildTabViewAt(2).setEnabled(false);
        host.getTabWidget().getChildTabViewAt(3).setEnabled(false);
	}
	
	/**
	 * Re-enables the same three tabs that disableTabs turns off.
	 */
	public static final void enableTabs(Context ctx){
		TabHost host = (TabHost)((Activity) ctx).getParent().findViewById(android.R.id.tabhost);
		host.getTabWidget().getChildTabViewAt(1).setEnabled(true);
        host.getTabWidget().getChildTabViewAt(2).setEnabled(true);
        host.getTabWidget().getChildTabViewAt(3).setEnabled(true);
	}
	
	/**
	 * The index goes straight to setCurrentTab, so 0 selects the first tab.
	 */
	public static final void movetoTab(Context ctx, int index){
		TabHost host = (TabHost)((Activity) ctx).getParent().findViewById(android.R.id.tabhost);
		host.setCurrentTab(index);
	}
	
	/**
	 * Uses the field's window token, so the field must be attached to a window for the keyboard to
	 * close.
	 */
	public static final void hideKeyboard(Context ctx, EditText edt){
		InputMethodManager keyboard = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.hideSoftInputFromWindow(edt.getWindowToken(), 0);
	}
	
	
	/**
	 * Asks the input method to show the keyboard for this field, with no flags.
	 */
	public static final void showKeyboard(Context ctx, EditText edt){
		InputMethodManager keyboard = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(edt, 0);
	}

	
}
