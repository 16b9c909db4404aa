/*
 * Entry screen of the notes app: onCreate first decides whether a launcher start must divert to
 * the lock screen, then wires five buttons to one onClick switch. Each return to the screen
 * rebuilds the list adapter from the SQLite helper, so the list follows the database. Three
 * buttons open the note editor with different extras. The speech button asks a recognizer app for
 * text, which onActivityResult forwards to the editor as a new note.
 */
package com.belnedor.pad.my.notes.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.belnedor.pad.my.notes.Adapter.ReyclerView_Adapter;
import com.belnedor.pad.my.notes.R;
import com.belnedor.pad.my.notes.Settings_Class.Setting_Activity;
import com.belnedor.pad.my.notes.SqliteHelper_Class.SqliteHelper;

import java.util.ArrayList;

/**
 * The start: lists every note and opens new text, photo, voice and spoken notes and the settings.
 * Started from the launcher while a password is stored in "Prefs", it hands over to the lock
 * screen, which opens this screen again once unlocked.
 */
public class Main_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that ties the recognizer's answer in onActivityResult to the call made in
     * onClick.
     */
    static final int REQUEST_SPEECH = 3;
    RecyclerView recyclerView;
    SqliteHelper sqliteHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the launcher's MAIN action is checked. An intent that names this class directly, as
        // the lock screen's does, opens the list even with a password stored, so unlocking does
        // not loop back to the lock screen.
        if (Intent.ACTION_MAIN.equals(getIntent().getAction())
                && !getSharedPreferences("Prefs", MODE_PRIVATE).getString("password", "").equals("")) {
            startActivity(new Intent(this, Unlock_App_Activity.class));
            // Finishing and returning skips the layout and listeners for a screen that is already
            // closing.
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        sqliteHelper = new SqliteHelper(this);
        recyclerView = findViewById(R.id.notes_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.new_note).setOnClickListener(this);
        findViewById(R.id.camera_note).setOnClickListener(this);
        findViewById(R.id.voice_note).setOnClickListener(this);
        findViewById(R.id.speech_note).setOnClickListener(this);
        findViewById(R.id.settings).setOnClickListener(this);
    }

    // Reloaded on every return, so a saved or deleted note shows at once.
    @Override
    protected void onResume() {
        super.onResume();
        recyclerView.setAdapter(new ReyclerView_Adapter(this, sqliteHelper.getAllNotes()));
    }

    @Override
    public void onClick(View view) {
        // The camera and voice buttons open the same editor as the new-note button, differing only
        // by the extra key they add.
        switch (view.getId()) {
            case R.id.new_note:
                startActivity(new Intent(this, Edit_Note_Activity.class));
                break;
            case R.id.camera_note:
                startActivity(new Intent(this, Edit_Note_Activity.class).putExtra("btn_camera", 1));
                break;
            case R.id.voice_note:
                startActivity(new Intent(this, Edit_Note_Activity.class).putExtra("btn_voice", 2));
                break;
            case R.id.speech_note:
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // When no app can handle the recognizer intent, startActivityForResult throws
                // ActivityNotFoundException, and the toast is shown instead of a crash.
                try {
                    startActivityForResult(intent, REQUEST_SPEECH);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Speech recognition is not available", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.settings:
                startActivity(new Intent(this, Setting_Activity.class));
                break;
        }
    }

    // The first text heard opens a new note with that text filled in.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recognizer, another request code or missing data leaves the screen as it is.
        if (requestCode == REQUEST_SPEECH && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (result != null && !result.isEmpty()) {
                startActivity(new Intent(this, Edit_Note_Activity.class).putExtra("recorded_voice", result.get(0)));
            }
        }
    }
}
