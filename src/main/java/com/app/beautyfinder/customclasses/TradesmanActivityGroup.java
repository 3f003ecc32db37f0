package com.app.beautyfinder.customclasses;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Tab host that keeps a stack of child screens, each started under an id, and shows the one on
 * top.
 */
public class TradesmanActivityGroup extends ActivityGroup {

	private ArrayList<String> idList = new ArrayList<String>();

	/**
	 * Shows the child started from intent under id. With clear the screens already here are
	 * destroyed first and the child becomes the only one; else it goes on top of them.
	 */
	public void startChildActivity(String id, Intent intent, boolean clear) {
		LocalActivityManager manager = getLocalActivityManager();
		if (clear) {
			manager.removeAllActivities();
			idList.clear();
		}
		Window window = manager.startActivity(id, intent);
		if (window != null) {
			idList.add(id);
			setContentView(window.getDecorView());
		}
	}

	/**
	 * A child's finish() comes here: it is destroyed and the screen under it is shown again,
	 * resumed. The last screen finishes the group.
	 */
	@Override
	public void finishFromChild(Activity child) {
		LocalActivityManager manager = getLocalActivityManager();
		int index = idList.size() - 1;
		if (index < 1) {
			finish();
			return;
		}
		manager.destroyActivity(idList.remove(index), true);
		String lastId = idList.get(index - 1);
		Window window = manager.startActivity(lastId, manager.getActivity(lastId).getIntent());
		setContentView(window.getDecorView());
	}

	/**
	 * A child that starts Settings through getParent() gets its result here; the child on top
	 * handles it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
			onActivityResult.setAccessible(true);
			onActivityResult.invoke(getLocalActivityManager().getCurrentActivity(), requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
