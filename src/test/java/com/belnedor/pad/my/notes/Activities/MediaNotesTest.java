/*
 * Drives the app through Robolectric from the list screen into Edit_Note_Activity for photo, voice
 * and spoken notes. It checks what reaches the database, the list row and a reopened note. Setup
 * registers a camera activity and a media info provider so capture and playback can run without
 * real hardware. Each test grants or denies permissions through the shadow application before
 * acting. Helpers pop queued intents from the shadow activities, so the order of clicks and helper
 * calls decides which intent each helper sees.
 */
package com.belnedor.pad.my.notes.Activities;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belnedor.pad.my.notes.Model_Class.Model_Class;
import com.belnedor.pad.my.notes.NotesTest;
import com.belnedor.pad.my.notes.R;
import com.belnedor.pad.my.notes.SqliteHelper_Class.SqliteHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/** Photo, voice and spoken notes, with the permission and result branches. */
@RunWith(RobolectricTestRunner.class)
public class MediaNotesTest {

    /**
     * Reads the same database the activities write to, through the test application.
     */
    private final SqliteHelper db = new SqliteHelper(RuntimeEnvironment.getApplication());
    private ActivityController<Main_Activity> main;

    /**
     * Registers an activity with an image-capture filter under the DEFAULT category, which
     * implicit startActivity resolution requires, so the editor can find a camera app. Every media
     * source then reports a 3000 ms length and no preparation delay.
     */
    @Before
    public void startWithACameraApp() {
        ComponentName camera = new ComponentName("test.camera", "test.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        main = NotesTest.startApp();
    }

    /**
     * Marks the permissions granted in the shadow application, so permission checks made by the
     * activities report them as held.
     */
    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Sets a title, saves, refreshes the list and opens its first row, so it fits only tests where
     * the saved note is the only one.
     */
    private Edit_Note_Activity saveAndReopen(Edit_Note_Activity edit) {
        ((EditText) edit.findViewById(R.id.title_et)).setText("With media");
        edit.findViewById(R.id.toolbar_savebtn).performClick();
        NotesTest.list(main).getChildAt(0).performClick();
        return NotesTest.openNext(main.get());
    }

    // Pops the permission dialogs' requests that go before the camera app's.
    private static ShadowActivity.IntentForResult captureAsked(Activity edit) {
        // If no capture intent was queued, next becomes null and the loop ends in a
        // NullPointerException, failing the test.
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(edit).getNextStartedActivityForResult();
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction()));
        return next;
    }

    /**
     * Reads the first row without the pause and resume that list does, so it shows whatever
     * adapter was set last.
     */
    private static View row(ActivityController<Main_Activity> main) {
        return main.get().<RecyclerView>findViewById(R.id.notes_list).getChildAt(0);
    }

    @Test
    public void photoIsTakenSavedAndShownAgain() throws Exception {
        main.get().findViewById(R.id.camera_note).performClick();
        Edit_Note_Activity edit = NotesTest.openNext(main.get());
        // A note opened through the camera control asks at once for CAMERA and then
        // WRITE_EXTERNAL_STORAGE.
        ShadowActivity.PermissionsRequest asked = shadowOf(edit).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA, WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // Grants in the shadow as well as through the callback, so later checks agree with the
        // result passed in.
        grant(CAMERA, WRITE_EXTERNAL_STORAGE);
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});

        ShadowActivity.IntentForResult capture = captureAsked(edit);
        // The capture intent carries the output file as EXTRA_OUTPUT, and that file must be a .jpg
        // in the app's external Pictures directory.
        File photo = new File(capture.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
        assertEquals(edit.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getParentFile());
        assertTrue(photo.getName().endsWith(".jpg"));
        // Writes a 4×4 JPEG at that path before the OK result, so a file exists where the editor
        // will look.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.main_imageView).getVisibility());

        Edit_Note_Activity reopened = saveAndReopen(edit);
        // The stored image is the photo's absolute path, and the list row shows its photo icon.
        assertEquals(photo.getAbsolutePath(), db.getAllNotes().get(0).getImage());
        assertEquals(View.VISIBLE, row(main).findViewById(R.id.photo_image).getVisibility());
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.main_imageView).getVisibility());

        reopened.findViewById(R.id.toolbar_camera).performClick();
        // A cancelled capture on a reopened note must keep the stored path from the first photo.
        shadowOf(reopened).receiveResult(captureAsked(reopened).intent, Activity.RESULT_CANCELED, null);
        reopened.findViewById(R.id.toolbar_savebtn).performClick();
        assertEquals(photo.getAbsolutePath(), db.getAllNotes().get(0).getImage());
    }

    @Test
    public void deniedCameraAndCancelledCaptureToast() {
        main.get().findViewById(R.id.new_note).performClick();
        Edit_Note_Activity edit = NotesTest.openNext(main.get());
        // CAMERA is already held, yet the request below still lists both permissions in the same
        // order.
        grant(CAMERA);
        edit.findViewById(R.id.toolbar_camera).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(edit).getLastRequestedPermission();
        assertEquals(Arrays.asList(CAMERA, WRITE_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        // One denied entry in the results is enough for the camera warning toast.
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals("This app is not going to work without Camera Permission", ShadowToast.getTextOfLatestToast());

        grant(WRITE_EXTERNAL_STORAGE);
        // Once both permissions are held, the tap reaches the camera app, and a cancelled result
        // toasts and leaves the image view hidden.
        edit.findViewById(R.id.toolbar_camera).performClick();
        ShadowActivity.IntentForResult capture = captureAsked(edit);
        shadowOf(edit).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Request cancelled or something went wrong.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, edit.findViewById(R.id.main_imageView).getVisibility());
    }

    @Test
    public void voiceIsRecordedPlayedSavedAndOfferedAgain() {
        main.get().findViewById(R.id.voice_note).performClick();
        Edit_Note_Activity edit = NotesTest.openNext(main.get());
        // A note opened through the voice control shows the record button at once.
        View record = edit.findViewById(R.id.record_audioId);
        assertEquals(View.VISIBLE, record.getVisibility());

        grant(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        // Each tap swaps the visible control: record for stop, stop for the seek bar, then pause
        // back to play.
        record.performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.stopRecording_audioId).getVisibility());
        edit.findViewById(R.id.stopRecording_audioId).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.seekbar).getVisibility());
        edit.findViewById(R.id.play_audioId).performClick();
        // mediaPlayer and mCurrentAudioPath are read directly, which works because this test
        // shares the activity's package.
        assertTrue(edit.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(edit.mCurrentAudioPath), shadowOf(edit.mediaPlayer).getDataSource());
        edit.findViewById(R.id.pause_audioId).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.play_audioId).getVisibility());

        String audio = edit.mCurrentAudioPath;
        Edit_Note_Activity reopened = saveAndReopen(edit);
        assertEquals(audio, db.getAllNotes().get(0).getAudio());
        assertEquals(View.VISIBLE, row(main).findViewById(R.id.voice_image).getVisibility());
        // A reopened note with a recording offers a separate play and pause pair, play_audioId1
        // and pause_audioId1, which must play the saved path.
        View play = reopened.findViewById(R.id.play_audioId1);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        assertTrue(reopened.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(audio), shadowOf(reopened.mediaPlayer).getDataSource());
        reopened.findViewById(R.id.pause_audioId1).performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
    }

    /** A recorder that fails to prepare, as one does when its output file can't be written. */
    @Implements(MediaRecorder.class)
    public static class UnpreparedRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void prepare() {
            throw new IllegalStateException("prepare failed");
        }
    }

    @Test
    @Config(shadows = UnpreparedRecorder.class)
    public void recordingThatCannotStartSaysSo() throws Exception {
        main.get().findViewById(R.id.voice_note).performClick();
        Edit_Note_Activity edit = NotesTest.openNext(main.get());
        grant(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        File pictures = edit.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // delete only removes an empty directory, so asserting both calls checks that Pictures
        // really became a plain file.
        assertTrue(pictures.delete() && pictures.createNewFile());
        View record = edit.findViewById(R.id.record_audioId);
        // In this state the tap must not start recording, so the record button stays showing.
        record.performClick();
        assertEquals(View.VISIBLE, record.getVisibility());

        // With the directory back, the tap reaches the failing prepare, whose message must show in
        // the toast, and saving keeps no audio path.
        assertTrue(pictures.delete() && pictures.mkdir());
        record.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("prepare failed"));
        assertEquals(View.VISIBLE, record.getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.stopRecording_audioId).getVisibility());
        edit.findViewById(R.id.toolbar_savebtn).performClick();
        assertNull(db.getAllNotes().get(0).getAudio());
    }

    @Test
    public void playbackThatCannotStartSaysSo() {
        main.get().findViewById(R.id.voice_note).performClick();
        Edit_Note_Activity edit = NotesTest.openNext(main.get());
        grant(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        edit.findViewById(R.id.record_audioId).performClick();
        edit.findViewById(R.id.stopRecording_audioId).performClick();
        // Makes the shadow player throw this IOException when given the recording's path. The
        // toast is the exception's toString, class name included.
        ShadowMediaPlayer.addException(DataSource.toDataSource(edit.mCurrentAudioPath), new IOException("unreadable"));
        edit.findViewById(R.id.play_audioId).performClick();
        assertEquals("java.io.IOException: unreadable", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.play_audioId).getVisibility());

        // The reopened note's player hits the same registered exception because it gets the same
        // saved path.
        View play = saveAndReopen(edit).findViewById(R.id.play_audioId1);
        play.performClick();
        assertEquals("java.io.IOException: unreadable", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, play.getVisibility());
    }

    @Test
    public void deniedAudioPermissionToasts() {
        main.get().findViewById(R.id.voice_note).performClick();
        Edit_Note_Activity edit = NotesTest.openNext(main.get());
        // No permission is granted first, so the record tap asks for WRITE_EXTERNAL_STORAGE and
        // RECORD_AUDIO, in the opposite order from the camera request.
        edit.findViewById(R.id.record_audioId).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(edit).getLastRequestedPermission();
        assertEquals(Arrays.asList(WRITE_EXTERNAL_STORAGE, RECORD_AUDIO), Arrays.asList(asked.requestedPermissions));
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, edit.findViewById(R.id.stopRecording_audioId).getVisibility());
    }

    @Test
    public void spokenTextOpensANewNote() {
        main.get().findViewById(R.id.speech_note).performClick();
        // The speech control queues a recognizer request on the list screen itself, and the OK
        // result carries one phrase.
        ShadowActivity.IntentForResult asked = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        shadowOf(main.get()).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("call the bank"))));

        Edit_Note_Activity edit = NotesTest.openNext(main.get());
        // The phrase fills the note text, not the title, and is saved as the description.
        assertEquals("call the bank", ((EditText) edit.findViewById(R.id.notes_et)).getText().toString());
        edit.findViewById(R.id.toolbar_savebtn).performClick();
        Model_Class saved = db.getAllNotes().get(0);
        assertEquals("call the bank", saved.getDescription());
    }
}
