/*
 * Edits the result count, search distance and distance unit. Each change is written both to a
 * static field in Constants and to the SharedPreferences file Constants.PREF_FILE. onCreate first
 * fills the controls from the current values and only then attaches the seekbar listeners. It ends
 * by clearing Constants.settingsChanged, which any later edit sets to true. The back button raises
 * Constants.needToRefresh and finishes, so ParentCategoryController fetches again on its next
 * resume.
 */
package com.app.beautyfinder.controllers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.beautyfinder.R;
import com.app.beautyfinder.staticdata.Constants;
import com.flurry.android.FlurryAgent;

public class SettingsController extends Activity {

    private TextView numberOfresultsText;
    private TextView numberOfresultsmin;
    private TextView numberOfresultsmax;
    private TextView distance;
    private TextView distancemin;
    private TextView distancemax;
    private TextView kmmile;
    private TextView about;
    private TextView abouttext;
    private SeekBar seekbarNumberofResults;
    private SeekBar seekbardistance;
    private RadioButton km;
    private RadioButton mile;

    private Button backNavigationBtn;
    private Button settingsButton;

    private TextView navigationTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingslayout);
        fetchUIReferences();
        // Runs before handleSeekbarsChange, so setting the bars' starting progress does not
        // trigger the listeners that write preferences and mark settings as changed.
        updateUI();
        setFontsofTheScreen();
        handleSeekbarsChange();
        // A fixed description shown in the about section.
        abouttext.setText("The Hair & Beauty Finder is a service that puts you in touch with the very best beauty professionals in your area. It couldn\u00edt be easier to operate, simply key in your postcode or current location, select the service you\u00edre looking for and The Hair & Beauty Finder does the rest, bringing up all the best most relevant providers within a pre-chosen distance.");
        backNavigationBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Raised before finishing, so ParentCategoryController sees it in onResume and
                // refetches its categories with the new settings.
                Constants.needToRefresh = true;
                SettingsController.this.finish();
            }

        });
        // Cleared last, so opening this screen alone does not count as a change; only listener or
        // radio-button writes set it again.
        Constants.settingsChanged = false;

    }

    private void updateUI() {
        // The bars start at 5, as the listeners below read them.
        seekbarNumberofResults.setProgress(Constants.numberOfResults-5);
        seekbardistance.setProgress(Constants.distance-5);

        // Any unit value other than exactly "km" checks the mile button.
        if (Constants.selectedDistanceUnits.equals("km")) {
            km.setChecked(true);
            mile.setChecked(false);
        } else {
            km.setChecked(false);
            mile.setChecked(true);
        }
    }

    private void handleSeekbarsChange() {

        //Handling number of Results Seekbar
        seekbarNumberofResults.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Position 0 maps to 5 results, so this bar never yields fewer than 5.
                Constants.numberOfResults = progress+5;
                SharedPreferences settings = getSharedPreferences(Constants.PREF_FILE, MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("numberOfResults", Constants.numberOfResults);
                // commit writes synchronously, and it runs on every progress step during a drag.
                editor.commit();
                Constants.settingsChanged = true;


            }
        });

        // Handle Distance seekbar
        seekbardistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The same +5 offset as updateUI uses: a position of 0 gives a distance of 5.
                Constants.distance = progress+5;
                SharedPreferences settings = getSharedPreferences(Constants.PREF_FILE, MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("distance", Constants.distance);
                editor.commit();
                Constants.settingsChanged = true;
            }
        });

    }

    private void setFontsofTheScreen() {

        // League Gothic is used for the section headings; Ubuntu-C, loaded below, is used for the
        // min/max labels, the unit buttons and the about text.
        Typeface font = Typeface.createFromAsset(getAssets(), "leaguegothic-regular-webfont.ttf");
        numberOfresultsText.setTypeface(font);
        distance.setTypeface(font);
        kmmile.setTypeface(font);
        about.setTypeface(font);

        font = Typeface.createFromAsset(getAssets(), "Ubuntu-C.ttf");
        numberOfresultsmin.setTypeface(font);
        numberOfresultsmax.setTypeface(font);
        distancemin.setTypeface(font);
        distancemax.setTypeface(font);
        km.setTypeface(font);
        mile.setTypeface(font);
        abouttext.setTypeface(font);

    }

    private void fetchUIReferences() {
        numberOfresultsText = (TextView) findViewById(R.id.numberOfResults);
        seekbarNumberofResults = (SeekBar) findViewById(R.id.seekbarNumberofResults);
        numberOfresultsmin = (TextView) findViewById(R.id.numberofResultsmin);
        numberOfresultsmax = (TextView) findViewById(R.id.numberofResultsmax);
        distance = (TextView) findViewById(R.id.distance);
        distancemin = (TextView) findViewById(R.id.distancemin);
        distancemax = (TextView) findViewById(R.id.distancemax);
        seekbardistance = (SeekBar) findViewById(R.id.seekbardistance);
        kmmile = (TextView) findViewById(R.id.kmmile);
        km = (RadioButton) findViewById(R.id.km);
        mile = (RadioButton) findViewById(R.id.mile);
        about = (TextView) findViewById(R.id.about);
        abouttext = (TextView) findViewById(R.id.abouttext);

        backNavigationBtn = (Button) findViewById(R.id.backNavigationButton);
        settingsButton = (Button) findViewById(R.id.settingsNavigationButton);
    }


    // Radio Button 
    public void onRadioButtonClicked(View v) {
        // Store the distance unit named by the clicked button
        RadioButton rb = (RadioButton) v;
        if (rb.getText().toString().equals("Km")) {
            Constants.selectedDistanceUnits = "km";
        } else {
            Constants.selectedDistanceUnits = "mile";
        }

        SharedPreferences settings = getSharedPreferences(Constants.PREF_FILE, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("selectedDistanceUnits", Constants.selectedDistanceUnits);
        editor.commit();
        Constants.settingsChanged = true;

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


}
