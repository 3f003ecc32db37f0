package com.app.beautyfinder.controllers;

import android.content.Intent;
import android.os.Bundle;

import com.app.beautyfinder.customclasses.TradesmanActivityGroup;
import com.app.beautyfinder.staticdata.Constants;

/**
 * List tab host whose root child is ListController, started under the id "ListController".
 */
public class ContainerActivityGroup extends TradesmanActivityGroup {
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		startChildActivity("ListController", new Intent(this, ListController.class), true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A different category's list shows from the list screen, not from a Details screen
		// left from before
		if (Constants.needToRefresh) {
			startChildActivity("ListController", new Intent(this, ListController.class), true);
		}
	}
}
