/*
 * Builds the app's five tabs on a TabHost: home, category, list, maps and advertise. Each tab runs
 * its own activity or activity group from an Intent. Each indicator is a view inflated from the
 * tab layout with the tab's drawable as background. Home is selected first, and the tabs at
 * indices 1 to 3 start disabled, so touching them does nothing.
 */
package com.app.beautyfinder.controllers;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.app.beautyfinder.R;

public class TabBarController extends TabActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listtab);


        Resources res = getResources(); // Resource object to get Drawables
        TabHost tabHost = getTabHost();  // The activity TabHost

        // Tabs whose content is an Intent need the local activity manager to run their activities.
        tabHost.setup(getLocalActivityManager());


        Intent intent; // Reusable Intent for each tab
        TabHost.TabSpec spec; // Reusable TabHost.TabSpec for each tab


        // Create an Intent to launch an Activity for the tab (to be reused)
        intent = new Intent().setClass(this, HomeController.class);

        // Initialize a TabSpec for each tab and add it to the TabHost
        spec = tabHost.newTabSpec("home").setIndicator(prepareTabView(this, "1", res.getDrawable(R.drawable.hometab))).setContent(intent);
        tabHost.addTab(spec);


        // Do the same for the other tabs
        intent = new Intent().setClass(this, CategoryActivityGroup.class);
        spec = tabHost.newTabSpec("category").setIndicator(prepareTabView(this, "2", res.getDrawable(R.drawable.categoriestab)))
                .setContent(intent);
        tabHost.addTab(spec);

        intent = new Intent().setClass(this, ContainerActivityGroup.class);
        spec = tabHost.newTabSpec("list").setIndicator(prepareTabView(this, "3", res.getDrawable(R.drawable.listtab)))
                .setContent(intent);
        tabHost.addTab(spec);

        intent = new Intent().setClass(this, MapActivityGroup.class);
        spec = tabHost.newTabSpec("maps").setIndicator(prepareTabView(this, "4", res.getDrawable(R.drawable.maptab))).setContent(intent);
        tabHost.addTab(spec);

        intent = new Intent().setClass(this, AdvertiseActivity.class);
        spec = tabHost.newTabSpec("advertise").setIndicator(prepareTabView(this, "5", res.getDrawable(R.drawable.advertisetab))).setContent(intent);
        tabHost.addTab(spec);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
            }
        });
        // The order of addTab fixes the indices: home 0, category 1, list 2, maps 3, advertise 4.
        // The controllers move to tabs 0, 1 and 2 by these numbers.
        tabHost.setCurrentTab(0);
        // A disabled tab view ignores touches, so the category, list and maps tabs can't be chosen
        // from the bar.
        tabHost.getTabWidget().getChildTabViewAt(1).setEnabled(false);
        tabHost.getTabWidget().getChildTabViewAt(2).setEnabled(false);
        tabHost.getTabWidget().getChildTabViewAt(3).setEnabled(false);
    }

    public View prepareTabView(Context context, String text, Drawable background) {
        // Inflated without a parent; the TabHost attaches the view as the indicator.
        View view = LayoutInflater.from(context).inflate(R.layout.tab, null);
        view.setBackgroundDrawable(background);
        return view;
    }

}
