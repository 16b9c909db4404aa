/*
 * Gates entry to the notes' main screen behind a password saved in the "Prefs" shared preferences
 * under the key "password". On each tap of the next button, if an interstitial ad has loaded, it
 * is shown and the entry is checked only after the ad is closed; otherwise the entry is checked at
 * once. Both paths start loading a fresh interstitial, then compare the trimmed entry with the
 * saved password, opening Main_Activity and finishing on a match. Banner and interstitial requests
 * are made in onCreate, right after MobileAds is initialized.
 */
package com.belnedor.pad.my.notes.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.belnedor.pad.my.notes.R;

import mx.meldanor.widget.SweetPassword;

public class Unlock_App_Activity extends AppCompatActivity {

    Button next_btn;
    AdView mAdView;
    InterstitialAd interstitial;
    SweetPassword put_password;
    String password,et_passwordValue ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock__app_);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Must run before the SweetPassword setup and the click listener below, because it binds
        // next_btn and put_password, which both use.
        initi();
        MobileAds.initialize(this,getString(R.string.app_id));
        initializeInterstitialAd();
        initializeBannerAds();
        //SweetPassword code
        put_password.setInterpolator(new BounceInterpolator());
        put_password.setAnimDuration(400);

        SharedPreferences setpref= getSharedPreferences("Prefs",MODE_PRIVATE);
        // When no password was saved this is "", and because an empty entry is caught first, every
        // non-empty entry is then reported as wrong.
        password = setpref.getString("password","");

        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(interstitial.isLoaded()){
                    interstitial.show();
                    interstitial.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // A new ad object is built and its load started, so that a later tap
                            // can show an ad again.
                            initializeInterstitialAd();
                            // Trimming makes "  abc " match a saved "abc", and an entry of only
                            // spaces counts as empty.
                            et_passwordValue = put_password.getPassword().trim();

                            if (et_passwordValue.equals("")) {
                                Toast.makeText(Unlock_App_Activity.this,"Enter password!",Toast.LENGTH_SHORT).show();
                            } else if (et_passwordValue.equals(password)){
                                Intent_function();
                                // Finishing removes the lock screen from the back stack, so Back
                                // from the main screen does not return here.
                                finish();
                            } else{
                                Toast.makeText(Unlock_App_Activity.this,"Wrong password!",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // No ad is ready, so a new load is started and the entry is checked without
                    // waiting.
                    initializeInterstitialAd();
                    et_passwordValue = put_password.getPassword().trim();

                    if (et_passwordValue.equals("")) {
                        Toast.makeText(Unlock_App_Activity.this,"Enter password!",Toast.LENGTH_SHORT).show();
                    } else if (et_passwordValue.equals(password)){
                        Intent_function();
                        finish();
                    } else{
                        Toast.makeText(Unlock_App_Activity.this,"Wrong password!",Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    private void initi() {
        next_btn= findViewById(R.id.next);
        put_password = findViewById(R.id.put_password);
    }

    private void Intent_function() {
        Intent i = new Intent(this,Main_Activity.class);
        startActivity(i);
    }

    /**
     * Replaces the interstitial field each time, so any listener set on the earlier object no
     * longer applies to the field.
     */
    private void initializeInterstitialAd(){
        interstitial= new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_key));
        AdRequest adRequest =new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);
    }

    private void initializeBannerAds (){
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

}
