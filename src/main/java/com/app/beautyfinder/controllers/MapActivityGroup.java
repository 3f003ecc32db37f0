package com.app.beautyfinder.controllers;

import android.content.Intent;
import android.os.Bundle;

import com.app.beautyfinder.customclasses.TradesmanActivityGroup;
import com.app.beautyfinder.staticdata.Constants;

/**
 * Maps tab host whose root child is MapControllerNew, started under the id "MapController".
 */
public class MapActivityGroup extends TradesmanActivityGroup {
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		startChildActivity("MapController", new Intent(this, MapControllerNew.class), true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A different category's list shows on the map, not on a Details screen left from before
		if (Constants.needToRefresh) {
			startChildActivity("MapController", new Intent(this, MapControllerNew.class), true);
		}
	}
}
