/*
 * Lists the categories held in the shared Constants.categories and, on a tap, decides whether the
 * tradesman list for that category must be fetched again. A fetch runs on a plain background
 * thread that writes Constants.tradesmanList and hands tradesmanListReturned back to the UI
 * thread. That runnable dismisses the progress dialog and then either switches to tab index 2 or
 * clears the selection and shows a message. Dialogs and tab switches use getParent() as their
 * context.
 */
package com.app.beautyfinder.controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.beautyfinder.R;
import com.app.beautyfinder.customclasses.CategoriesListviewAdapter;
import com.app.beautyfinder.dataobjects.Category;
import com.app.beautyfinder.network.NetworkCalls;
import com.app.beautyfinder.staticdata.Constants;
import com.flurry.android.FlurryAgent;

import java.io.IOException;

public class CategoriesController extends Activity {
	private Button backNavigationBtn;
	private Button settingsButton;
	private ListView categoriesList;
	/**
	 * Each fetch path shows this dialog before starting its thread, and the callback runnables
	 * dismiss it.
	 */
	private ProgressDialog dialog;
	/**
	 * The category last tapped; the background fetch and tradesmanListReturned both read it after
	 * the click handler has returned.
	 */
	private Category cat;
	private TextView navigationTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categorieslayout);
		fetchUIReferences();
		setFontsofTheScreen();

		settingsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent goToNextActivity = new Intent(getApplicationContext(),
						SettingsController.class);
				startActivity(goToNextActivity);

			}
		});
	}

	@Override
	protected void onStart() {
		FlurryAgent.onStartSession(getApplicationContext(),
				Constants.FLURRY_KEY);
		super.onStart();
	}

	@Override
	protected void onStop() {
		FlurryAgent.onEndSession(getApplicationContext());
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is rebuilt on every resume, so the current contents of Constants.categories
		// are shown each time the screen comes back.
		loadListView();
		backNavigationBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// This method is not used anywhere

	private void refetchCategories() {
		if (NetworkCalls.isNetworkAvailable(getParent())) {
			dialog = ProgressDialog.show(getParent(), "", "One moment please",
					true);
			// The source is chosen by Constants.isCurrentLocation: either the device location or
			// the stored Constants.postCode. Both threads finish through categoriesReturned.
			if (Constants.isCurrentLocation) {
				startCurrentLocationThread();
			} else {
				startThreadZipCode();
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			builder.setMessage("Please connect your device to internet.")
					.setTitle("Internet unavailable!").setCancelable(false)
					.setNegativeButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	private void startCurrentLocationThread() {
		new Thread(new Runnable() {
			public void run() {
				Constants.categories = NetworkCalls
						.fetchCategoriesByCurrentLocation(getParent());
				runOnUiThread(categoriesReturned);
			}
		}).start();
	}

	private void startThreadZipCode() {
		new Thread(new Runnable() {
			public void run() {
				// An IOException is only logged and the assignment is skipped.
				// Constants.categories keeps its previous list, and categoriesReturned still runs,
				// so the dialog is dismissed.
				try {
					Constants.categories = NetworkCalls
							.fetchCategoriesByZipCode(Constants.postCode,
									getParent());
				} catch (IOException e) {
					e.printStackTrace();
				}
				runOnUiThread(categoriesReturned);
			}
		}).start();
	}

	private void setFontsofTheScreen() {
		Typeface font = Typeface.createFromAsset(getAssets(), "leaguegothic-regular-webfont.ttf");
		settingsButton.setTypeface(font);
		backNavigationBtn.setTypeface(font);
	}

	private void loadListView() {
		// The adapter and the click handler both index the same Constants.categories list, so a
		// row's position maps directly to its category.
		categoriesList.setAdapter(new CategoriesListviewAdapter(this,
				R.layout.categoriesrow, Constants.categories));
		categoriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				cat = Constants.categories.get(position);
				// Only refetch the tradesman list when a different category is picked
				if (Constants.selectedCategory != null) {
					// For example, if the tapped category's categoryId equals the stored
					// selection's, needToRefresh becomes false and no network call is made. A null
					// stored selection or a different id forces a fetch.
					if (cat.categoryId
							.equals(Constants.selectedCategory.categoryId)) {
						Constants.needToRefresh = false;
					} else {
						Constants.needToRefresh = true;
					}
				} else {
					Constants.needToRefresh = true;
				}
				// Stored before any fetch, so the next pick is compared against this one; a fetch
				// that finds nothing clears it again.
				Constants.selectedCategory = cat;
				// The tradesman list already held in Constants is reused, and the screen goes
				// straight to tab index 2.
				if (!Constants.needToRefresh) {
					Constants.movetoTab(getParent(), 2);
				} else {
					if (NetworkCalls.isNetworkAvailable(getParent())) {
						// The dialog is assigned before the thread starts, so
						// tradesmanListReturned finds it set when it dismisses it.
						dialog = ProgressDialog.show(getParent(), "",
								"One moment please", true);
						startThread();
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								getParent());
						builder.setMessage(
								"Please connect your device to internet.")
								.setTitle("Internet unavailable!")
								.setCancelable(false)
								.setNegativeButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});
						AlertDialog alert = builder.create();
						alert.show();
					}
				}
			}
		});
	}

	private void fetchUIReferences() {
		categoriesList = (ListView) findViewById(R.id.categoriesList);
		backNavigationBtn = (Button) findViewById(R.id.backNavigationButton);
		settingsButton = (Button) findViewById(R.id.settingsNavigationButton);
	}

	private void startThread() {
		new Thread(new Runnable() {
			public void run() {
				// The network call runs off the UI thread. Its result goes through the shared
				// Constants.tradesmanList, and the UI work is posted back with runOnUiThread,
				// because views and dialogs may only be touched there.
				Constants.tradesmanList = NetworkCalls.fetchTradesmanList(
						getParent(), cat);
				runOnUiThread(tradesmanListReturned);
			}
		}).start();
	}

	private Runnable tradesmanListReturned = new Runnable() {

		@Override
		public void run() {
			dialog.dismiss();
			// A non-empty list stores the category name as Constants.selectedCategoryTitle and
			// moves to tab index 2. An empty list nulls the selection, so tapping the same
			// category again forces a fresh fetch.
			if (Constants.tradesmanList.size() > 0) {
				Constants.selectedCategoryTitle = cat.categoryName;
				Constants.movetoTab(getParent(), 2);
			} else {
				Constants.selectedCategory = null;
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getParent());
				builder.setMessage(
						"No Hair and Beauty found for the selected category.")
						.setCancelable(false)
						.setNegativeButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	};

	private Runnable categoriesReturned = new Runnable() {

		@Override
		public void run() {
			// Rebuilds the list from whatever the fetch thread left in Constants.categories.
			dialog.dismiss();
			loadListView();
		}
	};
}
