/*
 * Hosts the category screens in a TradesmanActivityGroup and starts ParentCategoryController as
 * its child under the id "ListActivity", restarting it on resume when either shared flag is set.
 */
package com.app.beautyfinder.controllers;

import android.content.Intent;
import android.os.Bundle;

import com.app.beautyfinder.customclasses.TradesmanActivityGroup;
import com.app.beautyfinder.staticdata.Constants;

public class CategoryActivityGroup extends TradesmanActivityGroup {
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Intent intent = new Intent(this, ParentCategoryController.class);
		startChildActivity("ListActivity", intent, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restart the category list after a settings change or a home-screen search
		if (Constants.settingsChanged || Constants.isSearchedFromHomeScreen) {
			Intent intent = new Intent(this, ParentCategoryController.class);
			startChildActivity("ListActivity", intent, true);
		}
		// Both flags are cleared on every resume, whether or not they caused a restart, so a
		// single change triggers only one restart.
		Constants.settingsChanged = false;
		Constants.isSearchedFromHomeScreen = false;
	}
}
