/*
 * Shows the splash layout, copies the saved distance, result-count and distance-unit settings into
 * static Constants fields, and after a three-second delay opens the tab bar screen and finishes
 * itself. A Flurry session runs from onStart to onStop, and onDestroy cancels the delay timer.
 */
package com.app.beautyfinder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.app.beautyfinder.controllers.TabBarController;
import com.app.beautyfinder.staticdata.Constants;
import com.flurry.android.FlurryAgent;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends Activity {
	
	private Timer timer;
	
	 /** Called when the activity is first created. */ 
    public void onCreate(Bundle savedInstanceState) { 
          super.onCreate(savedInstanceState); 
          
          setContentView(R.layout.splash); 
          
          TimerTask task = new TimerTask() { 
 
            @Override 
            public void run() { 
                   
              // Finishing after starting the tab screen takes the splash off the back stack, so
              // Back does not return to it.
              Intent mainIntent = new Intent(SplashScreen.this, TabBarController.class); 
              SplashScreen.this.startActivity(mainIntent); 
              SplashScreen.this.finishscreen(); 
            } 
                    
    }; 
        
    timer = new Timer(); 
        // Fires once after 3000 ms on the timer's own thread, not the UI thread. onDestroy
        // cancels it, so leaving or recreating the splash opens the tab screen only once.
        timer.schedule(task, 3000); 
        
        // The defaults of 50, 50 and "mile" apply whenever a key is missing from the private
        // preferences file, for example on first launch.
        SharedPreferences settings = getSharedPreferences(Constants.PREF_FILE, MODE_PRIVATE);
        Constants.distance=settings.getInt("distance", 50);
        Constants.numberOfResults=settings.getInt("numberOfResults", 50);
        Constants.selectedDistanceUnits=settings.getString("selectedDistanceUnits", "mile");
        
       
    } 
    @Override
    protected void onStart() {
        //flurry monitoring method
        FlurryAgent.onStartSession(this.getApplicationContext(),Constants.FLURRY_KEY);
        super.onStart();
    }
      @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this.getApplicationContext());
		super.onStop();
    }
    
    @Override
    protected void onDestroy() {
        // timer is never null here because onCreate assigns it before the activity can be
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }
    
    private void finishscreen() 
    { 
          finish(); 
          
            
    }
}
