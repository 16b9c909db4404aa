/*
 * Settings screen that turns an app-lock password on or off and picks a notification tone. The
 * password lives in the "Prefs" preferences under "password", and the chosen tone's title lives in
 * "tune_Prefs" under "tune". onCreate binds the views, starts ads, reads both preference files and
 * sets the lock label from whether a password exists. Tapping the label opens the create or remove
 * dialog, after a loaded interstitial has closed or at once if none is ready. Both dialogs write
 * preferences and then call recreate(), because the cached password field is only reloaded in
 * onCreate.
 */
package com.belnedor.pad.my.notes.Settings_Class;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.belnedor.pad.my.notes.R;

import mx.meldanor.widget.SweetPassword;

public class Setting_Activity extends AppCompatActivity{
    TextView lockApp_tv,sound_tv,vibration_tv,sound_tone;
    CheckBox vibration_chkbox;
    Button ok_btn,cancel_btn,ok_btn1,canel_btn1;
    /**
     * A fresh Dialog is built every time one of the lock dialogs opens, and its widget fields are
     * re-bound to that instance.
     */
    Dialog dialog,dialog1;
    SweetPassword sweetPassword,sweetPassword2,sweetPassword3;
    /**
     * password is the value read in onCreate, and both dialog handlers compare against it, so it
     * stays stale until the activity is recreated.
     */
    String password,new_pasValue,re_enterValue,confirm_pass_value,ringtune,tone_prefString;
    SharedPreferences settings,tune_settings;
    SharedPreferences.Editor editor,tune_editor;
    ImageView image;
    AdView mAdView;
    InterstitialAd interstitial;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_);
        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must run before the preference reads below, which write into sound_tone and lockApp_tv
        // and would hit null views otherwise.
        initializeMain_setting();

        //Banner Ads
        MobileAds.initialize(this, getString(R.string.app_id));
        // The interstitial has to exist before the lock-label click or a back press calls isLoaded
        // on it.
        initializeInterstitialAd();
        initializeBannerAds();

        // The "" default makes a missing key read as "no lock set".
        settings = getSharedPreferences("Prefs",MODE_PRIVATE);
        password = settings.getString("password", "");

        // Tune SharedPreferences
         tune_settings = getSharedPreferences("tune_Prefs",MODE_PRIVATE);
         tone_prefString = tune_settings.getString("tune", "");

        // An empty string means no tone was ever saved, so the text from the layout stays.
        if(!tone_prefString.equals(""))
        {
            sound_tone.setText(tone_prefString);
        }


        // An empty password means the lock is off: offer activation, otherwise show the open-lock
        // icon and offer deactivation.
        if(password.equals(""))
        {
            lockApp_tv.setText("Activate app lock");
        }
        else {

            image.setImageResource(R.drawable.ic_lock_open_black_24dp);
            lockApp_tv.setText("Deactivate app lock");
        }
        lockApp_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When an ad is ready it is shown first and the matching dialog opens only in
                // onAdClosed, with a new interstitial requested for the next tap.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener(){
                        public void onAdClosed() {
                            super.onAdClosed();
                            initializeInterstitialAd();
                            if(password.equals(""))
                            {
                                Lock_AppDialogOpen();
                            }
                            else {
                                Unlock_appDialogOpen();
                            }
                        }

                    });
                } else {
                    // No ad ready: start loading a new one and open the dialog straight away, so
                    // the user is never blocked waiting on an ad.
                    initializeInterstitialAd();
                    if(password.equals(""))
                    {
                        Lock_AppDialogOpen();
                    }
                    else {
                        Unlock_appDialogOpen();
                    }
                }

            }
        });


    }// End_oncreate()

    /**
     * Looks the views up inside dialog's content, so it only works after dialog.setContentView has
     * run, as Lock_AppDialogOpen does.
     */
    public void initialize_widgets()
    {
        cancel_btn = dialog.findViewById(R.id.cancel_btn);
        ok_btn = dialog.findViewById(R.id.ok_btn);
        sweetPassword = dialog.findViewById(R.id.new_paswrd);
        sweetPassword2 = dialog.findViewById(R.id.re_enter_paswrd);
    }
    /**
     * Same as initialize_widgets but for the remove-lock dialog, and it needs dialog1's content
     * view set first.
     */
    public void initialize_widgets1()
    {
        canel_btn1 = dialog1.findViewById(R.id.cancel_btn1);
        ok_btn1 = dialog1.findViewById(R.id.ok_btn1);
        sweetPassword3 = dialog1.findViewById(R.id.confirm_password);
    }

    public void initializeMain_setting()
    {
        lockApp_tv = findViewById(R.id.lock_tv);
        image = findViewById(R.id.image_lock);
        sound_tone = findViewById(R.id.sound_tone);
        sound_tv = findViewById(R.id.sound_tv);
        sound_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_device_tones();
            }
        });
    }




    /**
     * Opens the system ringtone picker limited to notification sounds, with nothing preselected;
     * the choice comes back to onActivityResult under request code 5.
     */
    private void get_device_tones(){
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
        startActivityForResult(intent, 5);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 ties this result to get_device_tones; a cancelled picker gives a
        // different result code and leaves everything unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 5){
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // The picker returns a null URI when no tone is picked, for example "Silent". That
            // clears the stored title, and there is no ringtone to ask for one.
            if (uri != null) {
                Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
                // Only the human-readable title is persisted; the URI kept in ringtune lives in
                // memory and is gone after the activity is recreated.
                String tone = ringtone.getTitle(this);
                ringtune = uri.toString();
                sound_tone.setText(tone);
                tune_editor = tune_settings.edit();
                tune_editor.putString("tune",tone);
                tune_editor.apply();
                tune_editor.commit();

            } else {
                // ringtone default
                ringtune = null;
                // clear() empties the whole tune_Prefs file, so the next onCreate reads "" for
                // "tune" and shows the layout's default text.
                tune_editor = getSharedPreferences("tune_Prefs",MODE_PRIVATE).edit();
                tune_editor.clear();
                tune_editor.apply();


            }
        }
    }
    /**
     * Builds the remove-lock dialog, which asks for the current password once before clearing it.
     */
    private void Unlock_appDialogOpen()
    {
        dialog1 = new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        dialog1.setContentView(R.layout.alert_customdialog1);
        dialog1.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,R.drawable.ic_lock_open_black_24dp);
        dialog1.setTitle(" Deactivate App lock");
        initialize_widgets1();
        sweetPassword3.setInterpolator(new BounceInterpolator());
        sweetPassword3.setAnimDuration(400);
        canel_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        ok_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, as it was when the password was saved, so entering " 1234 "
                // matches a stored "1234".
                confirm_pass_value = sweetPassword3.getPassword().trim();
                if(confirm_pass_value.equals(""))
                {
                    Toast.makeText(Setting_Activity.this, "Enter password!", Toast.LENGTH_SHORT).show();
                }
                else if(confirm_pass_value.equals(password))
                {

                    // clear() removes every key in "Prefs", not just "password", so the next
                    // onCreate reads "" and shows the lock as off.
                    editor = getSharedPreferences("Prefs",MODE_PRIVATE).edit();
                    editor.clear();
                    editor.apply();
                    Toast.makeText(Setting_Activity.this, "Unlock app Successfully!", Toast.LENGTH_SHORT).show();
                    image.setImageResource(R.drawable.ic_lock_outline_black_24dp);
                    lockApp_tv.setText("Activate app lock");
                    // Rebuilding the activity reruns onCreate, which reloads the password field
                    // and resets the label and icon from preferences.
                    recreate();
                    dialog1.dismiss();

                }
                else {

                    // On a wrong entry the dialog stays open so the user can retry.
                    Toast.makeText(Setting_Activity.this, "Wrong password!", Toast.LENGTH_SHORT).show();
                }

            }
        });
        dialog1.show();
    }
    /**
     * Builds the create-password dialog, which needs the same value typed twice.
     */
    private void Lock_AppDialogOpen()
    {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        dialog.setContentView(R.layout.alertdialog_customlayout);
        dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,R.drawable.ic_lock_outline_black_24dp);
        dialog.setTitle(" Create Password");

        initialize_widgets();
        sweetPassword.setInterpolator(new BounceInterpolator());
        sweetPassword.setAnimDuration(400);
        sweetPassword2.setInterpolator(new BounceInterpolator());
        sweetPassword2.setAnimDuration(400);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new_pasValue = sweetPassword.getPassword().trim();
                re_enterValue = sweetPassword2.getPassword().trim();

                // Checks run in order: first box empty, second box empty, then equality; "abc" and
                // "abd" fail the last check and the dialog stays open.
                if(new_pasValue.equals(""))
                {
                    Toast.makeText(Setting_Activity.this, "Enter First value!", Toast.LENGTH_SHORT).show();
                }
                else if(re_enterValue.equals(""))
                {
                    Toast.makeText(Setting_Activity.this, "Enter second value!", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if(new_pasValue.equals(re_enterValue))
                    {

                        settings = getSharedPreferences("Prefs",MODE_PRIVATE);
                        editor = settings.edit();
                        // Stores the trimmed value, which the remove dialog later compares against
                        // after trimming its own input.
                        editor.putString("password", new_pasValue);
                        editor.apply();
                        editor.commit();
                        Toast.makeText(Setting_Activity.this, "Lock app Successfully!", Toast.LENGTH_SHORT).show();
                        lockApp_tv.setText("Deactivate App lock");
                        image.setImageResource(R.drawable.ic_lock_open_black_24dp);
                        // recreate() makes onCreate read the new password, so a later tap on the
                        // label opens the remove dialog instead.
                        recreate();
                        dialog.dismiss();
                    }
                    else {

                        Toast.makeText(Setting_Activity.this, "Password doesn't match!", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        dialog.show();
    }

    /**
     * Replaces the interstitial with a new instance and starts an asynchronous load; isLoaded
     * stays false until that load completes.
     */
    private void initializeInterstitialAd() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_key));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest1);
    }


    /**
     * Loads a banner into the adView from the activity layout, so it must run after
     * setContentView.
     */
    private void initializeBannerAds() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // When an ad is ready, leaving waits until it is closed; otherwise the screen finishes
        // right away.
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener(){
                public void onAdClosed() {
                    super.onAdClosed();
                    initializeInterstitialAd();
                    finish();
                }

            });
        } else {
            initializeInterstitialAd();
            finish();
        }

    }

}// End_main()
