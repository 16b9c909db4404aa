/*
 * Creates or edits one note, made up of a title, body text, creation time, an optional camera
 * photo and an optional voice recording, and writes it to SQLite through SqliteHelper when the
 * save button is pressed. onCreate binds the views and reads the intent extras: "recorded_voice"
 * text, "btn_camera" equal to 1 to open the camera at once, "btn_voice" equal to 2 to show the
 * recorder, and the "id" of an existing note, which populateFields then loads. Photos and
 * recordings are created in the app's external Pictures folder, and their paths wait in
 * mCurrentPhotoPath and mCurrentAudioPath until saveState copies them into the shared model_class.
 * The single MediaRecorder and MediaPlayer fields are replaced on each record or play press, and
 * the activity itself is the Runnable that moves the seek bar. Banner and interstitial ads load at
 * start, and leaving by back shows the interstitial when it is ready.
 */
package com.belnedor.pad.my.notes.Activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.belnedor.pad.my.notes.Model_Class.Model_Class;
import com.belnedor.pad.my.notes.R;
import com.belnedor.pad.my.notes.SqliteHelper_Class.SqliteHelper;
import com.belnedor.pad.my.notes.datetime_pickers_class.DateTime_pickers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.view.View.VISIBLE;

/**
 * The activity is the click listener for the four recording and playback buttons, and also the
 * Runnable that seek starts on a background thread to move the seek bar.
 */
public class Edit_Note_Activity extends AppCompatActivity implements View.OnClickListener, Runnable {





     SqliteHelper sqliteHelper;
     /**
      * Row id of the note being edited, kept as a string. Null means a new note, and saveState
      * sets it after a successful insert so that a later save updates the row instead of inserting
      * again.
      */
     private String mRowId;
            EditText   note_et,noteTittle_et;
            ImageView  rcordAudio_btn,pauseAudio_btn,playAudio_btn,stopAudio_btn,pauseAudio_btn1,playAudio_btn1,
                  photo_image,save_databtn,toolbar_cameraImage,toolbar_voice_image,clearDateTime_img;
            TextView date_tv,time_tv,reminder_tv,currentDateTime_tv;
            /**
             * Absolute paths of the files made by createImageFile and audiofile. saveState stores
             * each one in the model only when it is non-null.
             */
            String mCurrentPhotoPath,mCurrentAudioPath;
            DateTime_pickers dateTime_pickers;
            /**
             * saveState fills the last three from the text fields and passes all five to the
             * model.
             */
            String alarmTime_value,alarmDate_value,createDateTime_value, noteTittle_et_value, note_et_value;
            Model_Class model_class;
            /**
             * File target of the latest camera request, which onActivityResult loads into
             * photo_image after a successful capture.
             */
            File photoFile = null;
            Uri photoURI = null;
            File audiofile = null;
            String  speech_to_text;
            /**
             * Flags from the starting intent. A value of 1 in "btn_camera" opens the camera on
             * start, and 2 in "btn_voice" shows the recorder controls. The default 0 does neither.
             */
            int btn_camera_value,btn_voice_value;
            /**
             * File names in the Pictures folder, filled by showImageList and used by
             * populateFields to check that stored paths still name existing files.
             */
            List listitem;
           /**
            * Request code for the camera activity. camera_Intent also uses the number 1 for its
            * permission request, which arrives in a different callback.
            */
           static final int REQUEST_IMAGE_CAPTURE = 1;
           /**
            * Request code for the combined storage and microphone request made before recording.
            */
           public static final int RequestPermissionCode = 2;
           Chronometer chronometer1;
           /**
            * Wall-clock time at which the last recording started, set in MediaRecorderReady.
            */
           long startingTimeMiliscnds = 0;
           /**
            * Milliseconds the chronometer counts from when recording starts. The stop handler sets
            * the base to now and then measures against it, so offset comes out at about 0 and the
            * next recording counts from 00:00 again.
            */
           long offset = 0;
            MediaRecorder mediaRecorder;
            MediaPlayer mediaPlayer;
            SeekBar seekbar;
           InterstitialAd interstitial;
           AdView mAdView;

         @Override
         protected void onCreate(Bundle savedInstanceState) {
                 super.onCreate(savedInstanceState);
                 setContentView(R.layout.edit_note_layout);
             dateTime_pickers=new DateTime_pickers(this);

             // Views must be bound before the calls below use them, for example currentDateTime_tv
             // and note_et.
             initialize();

             // Mobile Ads is initialized with the app id before either ad request is built.
             MobileAds.initialize(this,getString(R.string.app_id));

             //inilialize the interstitial ads
             initializeInterstitialAd();

             //initialize banner ads
             initializeBannerAds();

                 // The helper must exist before populateFields reads a note.
                 sqliteHelper=new SqliteHelper(this);
             // note model that holds the field data
             model_class=new Model_Class();

             // New notes show the current date and time. For an existing note, populateFields
             // overwrites it with the stored creation time, so an edit keeps the original value.
             dateTime_pickers.currentDateTime(currentDateTime_tv);

             // recognize speech to text to be set to text field
             speech_to_text = this.getIntent().getStringExtra("recorded_voice");
                 // Caller-supplied speech-to-text fills the body. If an existing note is loaded
                 // afterwards, its description replaces this text.
                 if (speech_to_text!=null) {
                     note_et.setText(speech_to_text);
                 }

              // get the data form intent to set the image in layout from camera
                 Intent intent= getIntent();
                 btn_camera_value = intent.getIntExtra("btn_camera", 0);
                 btn_voice_value = intent.getIntExtra("btn_voice", 0);

                 // The camera opens at once, after a permission prompt if one is needed.
                 if (btn_camera_value==1 ){
                    camera_Intent();

                 }
                 // Only the record button and timer are revealed; recording starts when the record
                 // button is pressed.
                 if (btn_voice_value==2 ){
                     rcordAudio_btn.setVisibility(View.VISIBLE);
                     chronometer1.setVisibility(View.VISIBLE);
                     toolbar_voice_image.setVisibility(View.GONE);

                 }

               // get row id to populate data and set in field
                  if (savedInstanceState==null){
                      mRowId=null;
                   }else {
                           mRowId=(String) savedInstanceState.getSerializable("id");
                           }
                         // A restored state is read first, and the intent's "id" extra is used
                         // only when that gives null. With neither, mRowId stays null and the note
                         // is treated as new.
                         if (mRowId==null){
                         Bundle extras=getIntent().getExtras();
                         mRowId=extras !=null ? extras.getString("id"):null;
                       }
               //populate note data and set on field
              populateFields();
               //initialize mediarecoder and mediaplayer
              mediaPlayer= new MediaPlayer();
              // Both media objects exist from the start, so the release calls in
              // MediaRecorderReady, the play handlers and onDestroy always have an object.
              mediaRecorder = new MediaRecorder();

              // media buttons on click
             mediabtnclicks();

             // Saving writes the note and then closes the screen. The back key closes the screen
             // without calling saveState.
             save_databtn.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {

                     saveState();
                     finish();
                 }
             });

             toolbar_cameraImage.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     camera_Intent();
                 }
             });

             // Reveals the recording controls and hides its own icon, so the reveal happens once.
             toolbar_voice_image.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     rcordAudio_btn.setVisibility(View.VISIBLE);
                     chronometer1.setVisibility(View.VISIBLE);
                     toolbar_voice_image.setVisibility(View.GONE);

                   }
            });




       }

       /**
        * Capturing needs both camera and storage permission. If either is missing, both are
        * requested with code 1, and onRequestPermissionsResult calls this method again once they
        * are granted. Otherwise an empty target file is created, wrapped in a FileProvider content
        * URI the camera app can write to, and the capture starts with REQUEST_IMAGE_CAPTURE.
        */
       public void  camera_Intent(){
                  if (ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA )!= PackageManager.PERMISSION_GRANTED
                          || ContextCompat.checkSelfPermission(this,WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                      ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                  }else {
                         Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                          // A null result means no installed app handles image capture, so only a
                          // toast is shown.
                          if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                                 try{
                                     // createImageFile also sets mCurrentPhotoPath, which
                                     // saveState later stores as the note's image unless the
                                     // capture is cancelled.
                                     photoFile = createImageFile();
                                     displayMessage(getBaseContext(),photoFile.getAbsolutePath());
                                     Log.i("NoteEditor",photoFile.getAbsolutePath());

                                      if (photoFile != null) {
                                           photoURI = FileProvider.getUriForFile(this,
                                                    "com.example.hpelitebook.notepadproject.fileprovider",
                                                    photoFile);
                                           takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                           startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                                       }
                                     }catch(Exception ex)  {
                                       // A failure in making the file or its URI ends here with
                                       // the message shown, and no capture starts.
                                       // mCurrentPhotoPath may already hold the new file's path at
                                       // this point.
                                       displayMessage(getBaseContext(),ex.getMessage());
                                    }

                         }
                     else
                         {
                             displayMessage(getBaseContext(),"Nullll");
                         }
                   }
               }



    /**
     * Short toast used for every status and error message on this screen.
     */
    private void displayMessage(Context context,String s) {
        Toast.makeText(context,s,Toast.LENGTH_SHORT).show();
    }

    /**
     * True only when both external storage write and microphone access are granted; checked before
     * each recording.
     */
    public boolean checkPermission() {

          int result = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
          int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), RECORD_AUDIO);

          return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for storage and microphone together under RequestPermissionCode. The result only shows
     * a toast, so the user presses record again after granting.
     */
    private void requestPermission() {

           ActivityCompat.requestPermissions(Edit_Note_Activity.this, new
                String[]{WRITE_EXTERNAL_STORAGE, RECORD_AUDIO}, RequestPermissionCode);

    }

       //check for camera and write external storage permission and perform operation accordingly
           @Override
           public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
               // Code 1 comes from camera_Intent, and RequestPermissionCode comes from
               // requestPermission.
               switch (requestCode) {
                   case 1:
                       // Index 0 is the camera and index 1 is storage, matching the array order in
                       // camera_Intent. When both are granted, the capture is retried.
                       if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                           camera_Intent();
                       } else {
                           displayMessage(getBaseContext(),"This app is not going to work without Camera Permission");
                       }
                       break;
                   case RequestPermissionCode:
                       if (grantResults.length> 0) {
                           // Index 0 is storage and index 1 is the microphone, following the order
                           // used in requestPermission.
                           boolean StoragePermission = grantResults[0] ==
                                   PackageManager.PERMISSION_GRANTED;
                           boolean RecordPermission = grantResults[1] ==
                                   PackageManager.PERMISSION_GRANTED;

                           if (StoragePermission && RecordPermission) {
                               Toast.makeText(Edit_Note_Activity.this, "Permission Granted", Toast.LENGTH_LONG).show();
                           } else {
                               Toast.makeText(Edit_Note_Activity.this, "Permission Denied", Toast.LENGTH_LONG).show();
                           }
                       }
                       break;
               }
           }


        @Override   //for display image in the layout that take from camera using glide
       protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                  // Only a successful capture updates the photo. A cancelled capture, or any other
                  // request code, falls through to the else branch.
                  if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
                      // Kept in the model too, so a later capture that is cancelled leaves this photo.
                      model_class.setImage(mCurrentPhotoPath);
                      try {
                          if (photoFile.getAbsoluteFile() != null) {
                              // Glide loads the captured file asynchronously into photo_image,
                              // which is then made visible.
                              Glide.with(this).load(photoFile.getAbsoluteFile()).into(photo_image);
                              photo_image.setVisibility(View.VISIBLE);
                          }
                      } catch (Exception e) {
                          Log.e("Camera error", "" + e);
                      }

                  }else {
                      // The empty file made for the capture is not saved as the note's image.
                      mCurrentPhotoPath=null;
                      displayMessage(getBaseContext(),"Request cancelled or something went wrong.");
                  }
              }


            // initialize data variable
             public void initialize(){

              // Binds the views from edit_note_layout. The second play and pause pair is bound
              // later in populateFields, only when a saved recording is found.
              noteTittle_et= findViewById(R.id.title_et);
              note_et= findViewById(R.id.notes_et);
              currentDateTime_tv=findViewById(R.id.current_date_time_tv);
              toolbar_voice_image= findViewById(R.id.toolbar_voice);
              toolbar_cameraImage= findViewById(R.id.toolbar_camera);
              photo_image=findViewById(R.id.main_imageView);
              save_databtn =findViewById(R.id.toolbar_savebtn);
              rcordAudio_btn=findViewById(R.id.record_audioId);
              playAudio_btn=findViewById(R.id.play_audioId);
              pauseAudio_btn=findViewById(R.id.pause_audioId);
              stopAudio_btn=findViewById(R.id.stopRecording_audioId);
              seekbar=findViewById(R.id.seekbar);
              chronometer1 = findViewById(R.id.chronometer1);



        }

        /**
         * Builds a fresh recorder that writes a 3GPP container with AAC audio to
         * mCurrentAudioPath, so audiofile must set that path first. The setters run in the order
         * MediaRecorder requires before prepare: source, then format, then encoder, then output
         * file.
         */
        public void MediaRecorderReady(){

             // The recorder made in onCreate or by an earlier press is released before a new one.
             mediaRecorder.release();
             mediaRecorder=new MediaRecorder();
             mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
             mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
             mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
             mediaRecorder.setOutputFile(mCurrentAudioPath);

        try {

            mediaRecorder.prepare();
            startingTimeMiliscnds = System.currentTimeMillis();

        }  catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            // start would throw on a recorder that did not prepare, so the caller shows the error.
            throw new IllegalStateException(e);
        }

            // Recording starts only after a successful prepare and runs until the stop button
            // handler ends it.
            mediaRecorder.start();

        }



        /**
         * For an existing row, reads the note and fills the text fields. Image and audio controls
         * appear only when the stored paths name files still present in the Pictures folder. The
         * helper is closed at the end.
         */
        private void populateFields() {
            if (mRowId != null) {
            // Replaces the empty model made in onCreate, so saveState writes the edits into the
            // loaded object and keeps any stored image or audio path this session does not
            // replace.
            model_class =sqliteHelper.getNote(mRowId);

            noteTittle_et.setText(model_class.getTittle());
            note_et.setText(model_class.getDescription());
            currentDateTime_tv.setText(model_class.getCreatedDateTime());
            if (model_class.getImage()!=null) {
            showImageList();
            if (listitem != null) {
            // For example, if the folder lists a.jpg and the stored image is the Pictures folder
            // path plus "/a.jpg", the photo is shown. If that file was deleted, the photo stays
            // hidden.
            for (int j = 0; j < listitem.size(); j++) {
            // The stored path is matched against the folder createImageFile writes to, joined
            // with each listed file name.
            if (model_class.getImage().equals(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + listitem.get(j))) {
            Glide.with(this).load(model_class.getImage()).into(photo_image);
            photo_image.setVisibility(VISIBLE);
             }
           }
         }
        }
            // Audio is matched against the same folder, because audiofile also writes recordings
            // into Pictures.
            if (model_class.getAudio()!=null) {
            showImageList();
            if (listitem != null) {
            for (int j = 0; j < listitem.size(); j++) {
            if (model_class.getAudio().equals(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + listitem.get(j))) {
                seekbar.setVisibility(VISIBLE);
                toolbar_voice_image.setVisibility(View.GONE);
                // A separate play and pause pair for the saved recording, apart from the pair used
                // for a recording made in this session.
                playAudio_btn1=findViewById(R.id.play_audioId1);
                pauseAudio_btn1=findViewById(R.id.pause_audioId1);
                playAudio_btn1.setVisibility(VISIBLE);
                seekbar.setVisibility(VISIBLE);
                toolbar_voice_image.setVisibility(View.GONE);

                playAudio_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new player is built on every press, because the pause handler stops and
                // releases the previous one; one that played to its end is released here.
                mediaPlayer.release();
                mediaPlayer=new MediaPlayer();
                try {
                    if (model_class.getAudio()!=null) {
                        mediaPlayer.setDataSource(model_class.getAudio());
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        Log.e("Audio file",model_class.getAudio());
                    }
                }catch (IOException e) {
                    e.printStackTrace();
                    displayMessage(Edit_Note_Activity.this,""+e);
                    return;
                }
                // seek sets the bar's maximum, starts the progress thread and installs a
                // completion listener for the session's pair of buttons.
                seek();

           // Replaces the listener seek just set, so that when the saved recording ends it is the
           // btn1 pair that is reset.
           mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

              @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                  playAudio_btn1.setVisibility(VISIBLE);
                  pauseAudio_btn1.setVisibility(View.GONE);


              }

           });
                playAudio_btn1.setVisibility(View.GONE);
                pauseAudio_btn1.setVisibility(VISIBLE);

                displayMessage(Edit_Note_Activity.this,"Start playing");
                }
            });
                pauseAudio_btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playAudio_btn1.setVisibility(VISIBLE);
                    pauseAudio_btn1.setVisibility(View.GONE);

                    // The player is stopped and released only while it is playing. The play
                    // handler builds a new one on the next press.
                    if(mediaPlayer.isPlaying()){
                        mediaPlayer.stop();
                        mediaPlayer.release();

                        displayMessage(Edit_Note_Activity.this,"Stop Playing");
                    }
                }
                });

              }
             }
            }
           }
                // Closes the helper after loading; saveState closes it again after writing.
                sqliteHelper.close();
          }
         }

         //for getting image list saved in sdcard using file
        private void showImageList(){
         // Lists the app-specific external Pictures folder, where both photos and recordings are
         // created.
         File directory=getExternalFilesDir(Environment.DIRECTORY_PICTURES);
         if (directory.exists()) {
       String[] fileListImages = directory.list();
         for (int i = 0; i < fileListImages.length; i++) {
                // Each pass assigns the same list. An empty folder skips the loop and leaves
                // listitem at its earlier value, which is null the first time.
                listitem=Arrays.asList(fileListImages);
                    Log.e("list of images",Arrays.toString(fileListImages));

           }

         }
      }

       //save field data which is not null
private  void saveState(){

        // Trimmed text is stored, so a blank field is saved as an empty string rather than null.
        noteTittle_et_value = noteTittle_et.getText().toString().trim();
        note_et_value = note_et.getText().toString().trim();
        createDateTime_value = currentDateTime_tv.getText().toString().trim();

        model_class.setTittle(noteTittle_et_value);
       model_class.setDescription(note_et_value);
       model_class.setAlarmDate(alarmDate_value);
       model_class.setAlarmTime(alarmTime_value);
       model_class.setCreatedDateTime(createDateTime_value);
       // mCurrentPhotoPath is null unless the last capture in this session gave a photo, so an image
       // loaded from an existing note is kept.
       if (mCurrentPhotoPath==null){
           mCurrentPhotoPath=null;
       }else {
           model_class.setImage(mCurrentPhotoPath);
       }
       // The same rule applies to audio: only a recording made in this session replaces a stored
       // path.
       if (mCurrentAudioPath==null){
           mCurrentAudioPath=null;
       }else {
            model_class.setAudio(mCurrentAudioPath);
       }
       // A new note is inserted, and a positive id from addNotes becomes mRowId so that any
       // further save updates that row.
       if (mRowId==null){

           long id= sqliteHelper.addNotes(model_class);

           if (id>0){
               mRowId=String.valueOf(id);
           }else {
               Log.e("saveState","failed to create note");
           }
       }else {
            // updateNote reports the number of rows changed, and 0 means no row was written.
            int raws=  sqliteHelper.updateNote(model_class);
           if (raws==0){
               Log.e("saveState","failed to update note");
           }
       }
       sqliteHelper.close();

    }
    //create an image file to save in sdcard in pictures folder
    private File createImageFile() throws IOException {

        // createTempFile adds a random part between prefix and suffix, giving a name of the form
        // JPEG_yyyyMMdd_HHmmss_<random>.jpg. The file exists, empty, as soon as this returns.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

       mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }
       // for clearing the date field
       private void clearDateTime(){

                date_tv.setVisibility(View.GONE);
                time_tv.setVisibility(View.GONE);
                date_tv.setText("");
                time_tv.setText("");
                clearDateTime_img.setVisibility(View.GONE);
                reminder_tv.setVisibility(View.VISIBLE);


      }

    @Override
    public void onClick(View view) {
        // Dispatches the four buttons registered in mediabtnclicks, by view id.
        switch (view.getId()) {

            case R.id.record_audioId:
                // Without both permissions, the handler requests them and does nothing else on
                // this press.
                if (checkPermission()) {

            try {
                                      try
            {
                // If creating the file fails, there is nothing to record into, so recording
                // does not start and the record button stays.
                audiofile=audiofile();
            } catch (IOException e)
            {
                e.printStackTrace();
                displayMessage(this,""+e);
                break;
            }
                // MediaRecorderReady rethrows a failed prepare as IllegalStateException, which the
                // catch below handles.
                MediaRecorderReady();
            }
            catch (IllegalArgumentException | IllegalStateException i) {
                displayMessage(this,i.getMessage());
                // The empty file of a recording that did not start is not saved with the note.
                mCurrentAudioPath=null;
                break;
            }

            displayMessage(this,audiofile.getAbsolutePath());
                stopAudio_btn.setVisibility(View.VISIBLE);
                rcordAudio_btn.setVisibility(View.GONE);
            // Setting the base offset milliseconds in the past makes the chronometer count up from
            // offset.
            chronometer1.setBase(SystemClock.elapsedRealtime() - offset);
            chronometer1.start();

            displayMessage(this,"Start recording");
                } else {
                     requestPermission();
                }
                break;

            case R.id.stopRecording_audioId:
                // Ends and frees the current recorder. MediaRecorderReady replaces it on the next
                // record press.
                if (mediaRecorder != null) {
                    mediaRecorder.stop();
                    mediaRecorder.release();
                }

                if (chronometer1 != null) {
                    chronometer1.stop();
                    chronometer1.setBase(SystemClock.elapsedRealtime());
                    offset = SystemClock.elapsedRealtime() - chronometer1.getBase();

                   }

                // After stopping, the play button and seek bar appear for the new recording, and
                // the record button stays hidden.
                stopAudio_btn.setVisibility(View.GONE);
                playAudio_btn.setVisibility(View.VISIBLE);
                chronometer1.setVisibility(View.GONE);
                seekbar.setVisibility(View.VISIBLE);

                displayMessage(this,"Recording completed");
               break;

           case R.id.pause_audioId:
                playAudio_btn.setVisibility(View.VISIBLE);
                pauseAudio_btn.setVisibility(View.GONE);

                // As with the saved recording, the player is stopped and released only while it is
                // playing.
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                    mediaPlayer.release();

               displayMessage(this,"Stop playing");


              }

            break;

            case R.id.play_audioId:

                // When no recording exists, prepare is skipped, and start on the unprepared player
                // throws IllegalStateException. The player of an earlier press is released first.
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                try {
                    if (mCurrentAudioPath != null) {
                        mediaPlayer.setDataSource(mCurrentAudioPath);
                        mediaPlayer.prepare();

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A player that did not prepare can't start, so the error is shown instead.
                    displayMessage(this,""+e);
                    break;
                }

                // After start, seek drives the progress bar, and its completion listener swaps the
                // play and pause buttons back.
                mediaPlayer.start();
                seek();

                playAudio_btn.setVisibility(View.GONE);
                pauseAudio_btn.setVisibility(View.VISIBLE);
                displayMessage(this,"playing");
                break;


        }

    }


       // Create a file to save the recorded audio
        private File audiofile()throws IOException{
                              // Produces a name of the form
                              // Audio_yyyyMMdd_HHmmss_<random>myRecordings.mp3 in Pictures, and
                              // sets mCurrentAudioPath for both the recorder and saveState. The
                              // data written is the 3GPP format set in MediaRecorderReady; the
                              // suffix only names the file.
                              String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                              String audiofilename="Audio_" + timeStamp + "_";
                              File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                              File audio = File.createTempFile(audiofilename,/* prefix */
                              "myRecordings.mp3",  /* suffix */
                                  storageDir/* directory */);
                              mCurrentAudioPath = audio.getAbsolutePath();
                              return audio;

   }

    @Override
    public void onBackPressed() {

        // A loaded interstitial is shown, and the screen finishes when the ad closes. Otherwise it
        // finishes at once. In both cases a new ad starts loading, and the note is not saved.
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
            @Override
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

    /**
     * Releases both media objects when the activity goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
        mediaRecorder.release();
    }

    @Override
    public void run() {
        // Runs on the thread started by seek. It polls the player once a second and moves the bar
        // until the position reaches the duration read at the start. For example, a 5000 ms clip
        // takes about five passes. Any exception, such as from a released player, ends the loop.
        int currentPosition = 0;
        int total = mediaPlayer.getDuration();
        while (mediaPlayer != null && currentPosition < total) {
            try {
                Thread.sleep(1000);
                currentPosition = mediaPlayer.getCurrentPosition();
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                return;
            }
            seekbar.setProgress(currentPosition);

            }
        }

    /**
     * Routes the four recording and playback buttons to this activity's onClick.
     */
    private void mediabtnclicks(){
        rcordAudio_btn.setOnClickListener(this);
        stopAudio_btn.setOnClickListener(this);
        playAudio_btn.setOnClickListener(this);
        pauseAudio_btn.setOnClickListener(this);
    }

    private void seek(){

        seekbar.setProgress(0);
        // The maximum is the duration in milliseconds, so the positions that run reports map
        // straight onto the bar.
        seekbar.setMax(mediaPlayer.getDuration());
        new Thread(Edit_Note_Activity.this).start();


        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playAudio_btn.setVisibility(View.VISIBLE);
                pauseAudio_btn.setVisibility(View.GONE);
            }
        });
    }

    private void initializeInterstitialAd(){

    // A new interstitial is built each time and loads asynchronously, so isLoaded stays false
    // until loading finishes.
    interstitial = new InterstitialAd(this);
    interstitial.setAdUnitId(getString(R.string.interstitial_key));
    // Create ad request.
    AdRequest adRequest1 = new AdRequest.Builder().build();
    // Begin loading your interstitial.
    interstitial.loadAd(adRequest1);

}

    private void initializeBannerAds() {

        // Loads a banner ad into the layout's adView.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }
}
