package com.app.beautyfinder.host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.ComponentCaller;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.app.beautyfinder.R;
import com.app.beautyfinder.SplashScreen;
import com.app.beautyfinder.controllers.CategoriesController;
import com.app.beautyfinder.controllers.ListController;
import com.app.beautyfinder.controllers.ParentCategoryController;
import com.app.beautyfinder.controllers.TabBarController;
import com.app.beautyfinder.staticdata.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

/**
 * Does the host's part in running the app under Robolectric: it starts the activities that the
 * app starts, as Android would, and brings results back to the activity that Android answers.
 */
public final class AppHost {

	/** Starts the server replacement, which the app reaches through the hosts file. */
	public static void startServer() {
		try {
			AppServer.start();
		} catch (IOException e) {
			throw new IllegalStateException("The server replacement could not start", e);
		}
	}

	/** Launches SplashScreen as the launcher does. */
	public static ActivityController<SplashScreen> launch() {
		return Robolectric.buildActivity(SplashScreen.class).setup();
	}

	/** Waits for the splash's timer, then opens what it started: the tab bar. */
	public static ActivityController<TabBarController> openTabBar(SplashScreen splash) {
		waitFor(splash::isFinishing);
		return open(TabBarController.class);
	}

	/** Opens the activity that the app started last, which must be of the given class. */
	public static <T extends Activity> ActivityController<T> open(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/**
	 * Runs the activity that the app started last over host, as a user would use it, until it
	 * finishes; then brings its result back and resumes host.
	 */
	public static <T extends Activity> void runOver(ActivityController<?> host, Class<T> type, Consumer<T> use) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		host.pause().stop();
		ActivityController<T> started = open(type);
		use.accept(started.get());
		idle();
		started.pause().stop().destroy();
		host.restart();
		Object[] request = HostShadows.HostedActivity.resultRequests.remove(new Intent.FilterComparison(intent));
		// Android answers only an activity of its own, not one inside an ActivityGroup
		if (request != null && (Integer) request[2] >= 0 && ((Activity) request[0]).getParent() == null) {
			ReflectionHelpers.callInstanceMethod(request[0], "dispatchActivityResult", from(String.class, request[1]),
					from(int.class, request[2]), from(int.class, Activity.RESULT_CANCELED), from(Intent.class, null),
					from(ComponentCaller.class, null), from(String.class, "ACTIVITY_RESULT"));
		}
		host.resume();
		idle();
	}

	/** Opens the tab bar as the splash does, with the settings that it loads at their defaults. */
	public static ActivityController<TabBarController> tabBar() {
		startServer();
		Constants.distance = 50;
		Constants.numberOfResults = 50;
		Constants.selectedDistanceUnits = "mile";
		Constants.selectedCategory = null;
		Constants.settingsChanged = false;
		return Robolectric.buildActivity(TabBarController.class).setup();
	}

	/** Searches from the home tab by postcode and waits for the categories grid. */
	public static void search(TabBarController tabs, String postcode) {
		((EditText) screen(tabs).findViewById(R.id.defineLocationTxt)).setText(postcode);
		click(tabs, R.id.defineLocation);
		waitFor(() -> screen(tabs) instanceof ParentCategoryController);
	}

	/** Searches by postcode, then picks a parent and a sub category, and waits for the list tab. */
	public static void browse(TabBarController tabs, String postcode, int parent, int sub) {
		search(tabs, postcode);
		pick(tabs, R.id.categoriesList, parent);
		waitFor(() -> screen(tabs) instanceof CategoriesController);
		pick(tabs, R.id.categoriesList, sub);
		waitFor(() -> screen(tabs) instanceof ListController);
	}

	/** Taps the item at position of the list or grid with this id, on the screen shown. */
	public static void pick(TabBarController tabs, int id, int position) {
		AdapterView<?> list = (AdapterView<?>) screen(tabs).findViewById(id);
		list.performItemClick(null, position, position);
		idle();
	}

	/**
	 * Waits for the alert that the app shows, other than its progress dialog, taps its Ok and
	 * answers its message.
	 */
	public static String alert() {
		waitFor(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing();
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		return shadowOf(dialog).getMessage().toString();
	}

	/** The screen shown: the current tab's activity, or the child on top of its group. */
	public static Activity screen(TabBarController tabs) {
		Activity tab = tabs.getLocalActivityManager().getCurrentActivity();
		return tab instanceof ActivityGroup ? ((ActivityGroup) tab).getLocalActivityManager().getCurrentActivity() : tab;
	}

	/** Taps the view with this id on the screen shown. */
	public static void click(TabBarController tabs, int id) {
		screen(tabs).findViewById(id).performClick();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the app's threads and the UI thread run until done holds. */
	public static void waitFor(BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("Timed out");
			}
			idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		idle();
	}

	/** Writes what the activity shows to target/name.png. */
	public static void picture(Activity activity, String name) throws IOException {
		idle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
