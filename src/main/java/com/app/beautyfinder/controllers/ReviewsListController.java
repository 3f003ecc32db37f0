/*
 * Lists the reviews held in Constants.reviewsList inside a TradesmanActivityGroup. The list is
 * filled once in onCreate. Back finishes this activity, and gotoWriteReview opens
 * WriteReviewController as a child in the same group. The settings button starts
 * SettingsController from the parent activity with request code 0. onActivityResult switches the
 * host to tab 1 when the code is 0 and Constants.settingsChanged is set.
 */
package com.app.beautyfinder.controllers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.beautyfinder.R;
import com.app.beautyfinder.customclasses.ReviewsListviewAdapter;
import com.app.beautyfinder.customclasses.TradesmanActivityGroup;
import com.app.beautyfinder.staticdata.Constants;
import com.flurry.android.FlurryAgent;

public class ReviewsListController extends Activity {

    private ListView reviewsList;

    private Button backNavigationBtn;
    private Button settingsButton;

    private TextView navigationTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reviewslayout);
        fetchUIReferences();

        backNavigationBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ReviewsListController.this.finish();
            }
        });
        setFontsofTheScreen();
        settingsButton.setOnClickListener(new View.OnClickListener() {    // this is for clicking the button
            public void onClick(View v) {
                // open the settings activity
                Intent goToNextActivity = new Intent(getApplicationContext(), SettingsController.class);
                // Started from the parent activity, because this activity is hosted inside a
                // group.
                getParent().startActivityForResult(goToNextActivity, 0);
            }
        });
        // Built only here; onResume does not reload it, so later changes to Constants.reviewsList
        // appear only when the activity is created again.
        loadListView();

    }

    @Override
    protected void onResume() {

        super.onResume();


    }


    /**
     * Takes a View so it has the signature of a click handler. The cast requires the parent to be
     * a TradesmanActivityGroup, and the child is registered under the id "WriteReviewController".
     */
    public void gotoWriteReview(View view) {
        Intent writeReviewIntent = new Intent(getParent(), WriteReviewController.class);
        TradesmanActivityGroup parentActivity = (TradesmanActivityGroup) getParent();
        parentActivity.startChildActivity("WriteReviewController", writeReviewIntent, false);

    }

    private void setFontsofTheScreen() {

        Typeface font = Typeface.createFromAsset(getAssets(), "leaguegothic-regular-webfont.ttf");
        settingsButton.setTypeface(font);
        backNavigationBtn.setTypeface(font);

    }

    private void fetchUIReferences() {
        // In reviewslayout the list view has the id categoriesList.
        reviewsList = (ListView) findViewById(R.id.categoriesList);
        backNavigationBtn = (Button) findViewById(R.id.backNavigationButton);
        settingsButton = (Button) findViewById(R.id.settingsNavigationButton);

    }


    private void loadListView() {

        // Uses this activity as context and the tradesmanrow layout for each row.
        reviewsList.setAdapter(new ReviewsListviewAdapter(this, R.layout.tradesmanrow, Constants.reviewsList));
        reviewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }


        });
    }

    @Override
    protected void onStart() {
        FlurryAgent.onStartSession(getApplicationContext(), Constants.FLURRY_KEY);
        super.onStart();
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(getApplicationContext());
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Constants.settingsChanged is cleared when SettingsController is created and set by any
        // change there, so the tab switch happens only after an actual edit.
        if (requestCode == 0 && Constants.settingsChanged) {
            Constants.movetoTab(getParent(), 1);

        }
    }


}
