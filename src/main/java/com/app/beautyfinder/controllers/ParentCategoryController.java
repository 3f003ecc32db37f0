/*
 * Shows the parent categories in a grid inside an activity group and opens the sub categories of
 * the one tapped. onResume either refetches through refetchCategories, when
 * Constants.needToRefresh is set, or rebuilds the grid from the cached Constants.parentcategories.
 * Each fetch runs on a worker thread that writes a static list in Constants and then posts a
 * Runnable back to the UI thread. categoriesReturned rebuilds the grid, and subCategoriesReturned
 * opens CategoriesController or shows an alert. The shared progress dialog must be shown before a
 * worker starts, because each posted callback dismisses it.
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
import android.widget.GridView;
import android.widget.TextView;

import com.app.beautyfinder.R;
import com.app.beautyfinder.customclasses.ParentCategoryListViewAdapter;
import com.app.beautyfinder.customclasses.TradesmanActivityGroup;
import com.app.beautyfinder.dataobjects.Category;
import com.app.beautyfinder.network.NetworkCalls;
import com.app.beautyfinder.staticdata.Constants;
import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.util.ArrayList;

public class ParentCategoryController extends Activity {

    private GridView categoriesList;

    private Button backNavigationBtn;
    private Button settingsButton;

    private TextView navigationTitle;
    /**
     * Progress dialog shared by both fetch paths; refetchCategories and startThread assign it just
     * before starting a worker, and the Runnable that worker posts dismisses it.
     */
    private ProgressDialog dialog;
    /**
     * Last tapped parent category, also copied to Constants.selectedParentCategory;
     * tradesmanListReturned reads its name, so it must be set by a tap before that callback runs.
     */
    private Category cat;

    @Override
    protected void onStart() {
        // The Flurry session is opened here and closed in onStop, so it spans the time the
        // activity is visible.
        FlurryAgent.onStartSession(getApplicationContext(), Constants.FLURRY_KEY);
        super.onStart();
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(getApplicationContext());
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before fetchUIReferences looks up views, and the views must
        // exist before fonts and listeners are applied to them.
        setContentView(R.layout.parent_category_layout);
        fetchUIReferences();
        setFontsofTheScreen();

        //setting Listeners for settings Button
        settingsButton.setOnClickListener(new Button.OnClickListener() {    // this is for clicking the button
            public void onClick(View v) {
                // open the settings activity
                Intent goToNextActivity = new Intent(
                        getApplicationContext(), SettingsController.class);
                // Request code 0. After settings, the refresh does not come through a result here;
                // SettingsController raises Constants.needToRefresh, which onResume reads.
                startActivityForResult(goToNextActivity, 0);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When SettingsController has set Constants.needToRefresh the categories are fetched
        // again; otherwise the grid is rebuilt from the cached Constants.parentcategories.
        if (Constants.needToRefresh) {
            refetchCategories();
        } else {
            loadListView();
        }
        // Each return to this screen empties the shared tradesman list and clears the selected
        // category.
        Constants.tradesmanList.clear();
        Constants.selectedCategory = null;

        // Attached on every resume; a View keeps one click listener, so the newer one replaces the
        // older. Tab 0 is the home tab in TabBarController's order.
        backNavigationBtn.setOnClickListener(new Button.OnClickListener() {    // this is for clicking the button
            public void onClick(View v) {
                Constants.movetoTab(getParent(), 0);
            }
        });
    }


    private void refetchCategories() {
        // When offline, an alert is shown and Constants.needToRefresh stays true, so the next
        // onResume tries the fetch again.
        if (NetworkCalls.isNetworkAvailable(getParent())) {
            // The dialog is shown on the parent activity, because this activity runs inside a
            // group.
            dialog = ProgressDialog.show(getParent(), "", "One moment please", true);
            // Constants.isCurrentLocation selects a query by device location or one by
            // Constants.postCode.
            if (Constants.isCurrentLocation) {

                startCurrentLocationThread();
            } else {
                startThreadZipCode();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
            builder.setMessage("Please connect your device to internet.").setTitle("Internet unavailable!").setCancelable(false).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    private void startCurrentLocationThread() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Written on the worker thread; the grid reads the list only after runOnUiThread
                // delivers categoriesReturned.
                Constants.parentcategories = NetworkCalls.fetchParentCategoriesByCurrentLocation(getParent());
                runOnUiThread(categoriesReturned);
            }

        });
        thread.start();


    }

    private void startThreadZipCode() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // On IOException the earlier Constants.parentcategories stays in place and
                    // categoriesReturned still runs, so the dialog is dismissed and the old list
                    // is shown again.
                    Constants.parentcategories = NetworkCalls.fetchParentCategoriesByZipCode(Constants.postCode, getParent());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                runOnUiThread(categoriesReturned);
            }

        });
        thread.start();


    }


    private void setFontsofTheScreen() {

        // The typeface is loaded from the asset file each time this runs.
        Typeface font = Typeface.createFromAsset(getAssets(), "leaguegothic-regular-webfont.ttf");
        settingsButton.setTypeface(font);
        backNavigationBtn.setTypeface(font);

    }

    private Runnable categoriesReturned = new Runnable() {

        @Override
        public void run() {
            // Relies on refetchCategories having shown the dialog before the worker that posted
            // this Runnable was started.
            dialog.dismiss();
            loadListView();


        }
    };

    private void loadListView() {
        // Clearing the flag means later resumes reuse the cached list until SettingsController
        // raises the flag again.
        Constants.needToRefresh = false;
        // The adapter uses the parent activity as context and one categoriesrow layout per cell
        // over the shared list.
        categoriesList.setAdapter(new ParentCategoryListViewAdapter(getParent(), R.layout.categoriesrow, Constants.parentcategories));
        categoriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the same list the adapter was just built from.
                cat = Constants.parentcategories.get(position);
                Constants.selectedParentCategory = cat;
                // Checked here and again in startThread; when offline, the same "Internet
                // unavailable" alert is shown and no fetch starts.
                if (NetworkCalls.isNetworkAvailable(getParent())) {
                    startThread();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
                    builder.setMessage("Please connect your device to internet.").setTitle("Internet unavailable!").setCancelable(false).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
    }

    private void fetchUIReferences() {
        // All three ids are looked up in parent_category_layout, which onCreate sets first.
        categoriesList = (GridView) findViewById(R.id.categoriesList);
        backNavigationBtn = (Button) findViewById(R.id.backNavigationButton);
        settingsButton = (Button) findViewById(R.id.settingsNavigationButton);

    }

    //Methods for separating sub categories

    private Runnable subCategoriesReturned = new Runnable() {

        @Override
        public void run() {
            // Dismisses the dialog that startThread showed before its worker was started.
            dialog.dismiss();
            // A non-empty list opens CategoriesController as a child of the TradesmanActivityGroup
            // under the id "CategoryController". An empty list keeps this screen and shows an
            // alert. The cast requires the parent to be a TradesmanActivityGroup.
            if (Constants.categories.size() > 0) {
                Intent categoriesIntent = new Intent(getParent(), CategoriesController.class);
                TradesmanActivityGroup parentActivity = (TradesmanActivityGroup) getParent();
                parentActivity.startChildActivity("CategoryController", categoriesIntent, false);

            }
            else
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
                builder.setMessage("No sub category found for the selected category.").setCancelable(false).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }


        }
    };

    private void startThread() {
        if (NetworkCalls.isNetworkAvailable(getParent())) {
            // Same dialog field as refetchCategories; subCategoriesReturned dismisses it.
            dialog = ProgressDialog.show(getParent(), "", "One moment please", true);
            if (Constants.isCurrentLocation) {

                startCurrentLocationThreadSubCategory();
            } else {
                startThreadZipCodeSubCategory();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
            builder.setMessage("Please connect your device to internet.").setTitle("Internet unavailable!").setCancelable(false).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    private void startCurrentLocationThreadSubCategory() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Written on the worker thread and read by subCategoriesReturned after it is
                // posted to the UI thread.
                Constants.categories = NetworkCalls.fetchCategoriesByCurrentLocation(getParent());
                runOnUiThread(subCategoriesReturned);
            }

        });
        thread.start();
    }

    private void startThreadZipCodeSubCategory() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Constants.categories = NetworkCalls.fetchCategoriesByZipCode(Constants.postCode, getParent());
                } catch (IOException e) {
                    // A failed fetch finds no sub categories, so the callback shows its alert and
                    // not the list of an earlier category.
                    Constants.categories = new ArrayList<Category>();
                    e.printStackTrace();
                }
                runOnUiThread(subCategoriesReturned);
            }

        });
        thread.start();


    }


    /**
     * A non-empty tradesman list records cat's name as the selected title and switches the host to
     * tab 2, the list tab. An empty list shows an alert.
     */
    private Runnable tradesmanListReturned = new Runnable() {

        @Override
        public void run() {
            dialog.dismiss();
            if (Constants.tradesmanList.size() > 0) {
                Constants.selectedCategoryTitle = cat.categoryName;
                Constants.movetoTab(getParent(), 2);
            }
            else
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
                builder.setMessage("No Hair and Beauty found for the selected category.").setCancelable(false).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }

        }
    };


}
