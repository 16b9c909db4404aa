/*
 * Covers the list screen end to end with Robolectric. Notes are seeded straight into the database
 * or made through the editor, then the list, its rows and their delete and share controls are
 * checked. Its static helpers are shared with the other test classes: launchIntent and startApp
 * start the app as the launcher would, openNext builds the editor from the next queued intent, and
 * list forces a refresh. The list screen is not resumed by itself after an editor saves, so tests
 * call list to see changes.
 */
package com.belnedor.pad.my.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnedor.pad.my.notes.Activities.Edit_Note_Activity;
import com.belnedor.pad.my.notes.Activities.Main_Activity;
import com.belnedor.pad.my.notes.Model_Class.Model_Class;
import com.belnedor.pad.my.notes.SqliteHelper_Class.SqliteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/** The notes list and what its rows and controls do. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Same database the app uses, for seeding and checking notes.
     */
    private final SqliteHelper db = new SqliteHelper(RuntimeEnvironment.getApplication());

    /**
     * The package manager's launch intent carries the MAIN action, so Main_Activity applies its
     * lock check to it.
     */
    public static Intent launchIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.belnedor.pad.my.notes");
    }

    /**
     * setup drives the screen through onResume, so the list is already filled from the database.
     */
    public static ActivityController<Main_Activity> startApp() {
        return Robolectric.buildActivity(Main_Activity.class, launchIntent()).setup();
    }

    /**
     * Takes one intent off the queue, so each call consumes the next start, and fails if that
     * intent is not for the editor.
     */
    public static Edit_Note_Activity openNext(android.app.Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(Edit_Note_Activity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Edit_Note_Activity.class, next).setup().get();
    }

    /**
     * Pausing and resuming reruns onResume, which sets a new adapter from the database.
     */
    public static RecyclerView list(ActivityController<Main_Activity> main) {
        return main.pause().resume().get().findViewById(R.id.notes_list);
    }

    /**
     * Inserts directly and stores the id returned by addNotes as a string, so later lookups by id
     * find this row.
     */
    private Model_Class note(String title, String text, String image, String audio) {
        Model_Class note = new Model_Class();
        note.setTittle(title);
        note.setDescription(text);
        note.setCreatedDateTime("01-02-2026, 10:30 AM");
        note.setImage(image);
        note.setAudio(audio);
        note.setId(String.valueOf(db.addNotes(note)));
        return note;
    }

    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void listShowsEachNoteWithItsIcons() {
        // Rows follow insertion order here. A text-only note shows just the text icon, and one
        // with empty text and both files shows the photo and voice icons.
        note("Shopping", "milk", null, null);
        note("Trip", "", "/tmp/a.jpg", "/tmp/a.mp3");
        RecyclerView list = list(startApp());

        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("Shopping", ((TextView) first.findViewById(R.id.tittle_id)).getText().toString());
        assertEquals("01-02-2026, 10:30 AM", ((TextView) first.findViewById(R.id.dateTime_id)).getText().toString());
        assertEquals(View.VISIBLE, shown(first, R.id.text_image));
        assertEquals(View.GONE, shown(first, R.id.photo_image));
        assertEquals(View.GONE, shown(first, R.id.voice_image));
        assertEquals(View.GONE, shown(second, R.id.text_image));
        assertEquals(View.VISIBLE, shown(second, R.id.photo_image));
        assertEquals(View.VISIBLE, shown(second, R.id.voice_image));
    }

    @Test
    public void newNoteIsStoredAndListed() throws Exception {
        ActivityController<Main_Activity> main = startApp();
        main.get().findViewById(R.id.new_note).performClick();
        Edit_Note_Activity edit = openNext(main.get());

        // Parses the editor's shown creation time with a 12-hour, minute-precision pattern and
        // accepts it within two minutes of now either way. For example, a label of 10:30 AM passes
        // until 10:32 AM.
        long shownAt = new SimpleDateFormat("dd-MM-yyyy, hh:mm a")
                .parse(((TextView) edit.findViewById(R.id.current_date_time_tv)).getText().toString()).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - shownAt) < 120_000);

        ((EditText) edit.findViewById(R.id.title_et)).setText("Groceries");
        ((EditText) edit.findViewById(R.id.notes_et)).setText("eggs and bread");
        // Saving a new note closes the editor and toasts.
        edit.findViewById(R.id.toolbar_savebtn).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("Note created", ShadowToast.getTextOfLatestToast());

        RecyclerView list = list(main);
        assertEquals(1, list.getChildCount());
        assertEquals("Groceries", ((TextView) list.getChildAt(0).findViewById(R.id.tittle_id)).getText().toString());
        assertEquals("eggs and bread", db.getAllNotes().get(0).getDescription());
    }

    @Test
    public void tappedRowOpensTheNoteAndSavingUpdatesIt() {
        Model_Class stored = note("Draft", "first words", null, null);
        ActivityController<Main_Activity> main = startApp();
        ((RecyclerView) main.get().findViewById(R.id.notes_list)).getChildAt(0).performClick();
        Edit_Note_Activity edit = openNext(main.get());

        EditText title = edit.findViewById(R.id.title_et);
        assertEquals("Draft", title.getText().toString());
        assertEquals("first words", ((EditText) edit.findViewById(R.id.notes_et)).getText().toString());
        title.setText("Final");
        edit.findViewById(R.id.toolbar_savebtn).performClick();

        RecyclerView list = list(main);
        assertEquals(1, list.getChildCount());
        assertEquals("Final", ((TextView) list.getChildAt(0).findViewById(R.id.tittle_id)).getText().toString());
        // Saving updates the same row by id instead of adding one, so the count stays at one.
        assertEquals("Final", db.getNote(stored.getId()).getTittle());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheNote() {
        note("Old", "gone soon", "/tmp/old.jpg", "/tmp/old.mp3");
        note("Kept", "", null, null);
        RecyclerView list = startApp().get().findViewById(R.id.notes_list);

        list.getChildAt(0).findViewById(R.id.delete_note).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this note?", shadowOf(ask).getMessage().toString());
        // Declining leaves both the list and the database untouched.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the dialog's click and any list update finish before rows
        // are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getChildCount());
        assertEquals(2, db.getAllNotes().size());

        list.getChildAt(0).findViewById(R.id.delete_note).performClick();
        // Confirming removes the first note, which has both attachments.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getChildCount());
        assertEquals("Kept", db.getAllNotes().get(0).getTittle());
        assertEquals("Note deleted", ShadowToast.getTextOfLatestToast());
        // The row that showed the deleted note now shows one with no attachments.
        for (int icon : new int[]{R.id.text_image, R.id.photo_image, R.id.voice_image}) {
            assertEquals(View.GONE, shown(list.getChildAt(0), icon));
        }
    }

    @Test
    public void shareSendsPhotoVoiceAndTextInOneChooser() throws Exception {
        note("Trip", "meet at noon", "/tmp/trip.jpg", "/tmp/trip.mp3");
        note("Empty", "", null, null);
        Main_Activity main = startApp().get();
        RecyclerView list = main.findViewById(R.id.notes_list);

        // Sharing wraps one SEND_MULTIPLE intent in a chooser, with streams ordered photo, voice,
        // then a .txt file holding the note's text.
        list.getChildAt(0).findViewById(R.id.share_note).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, streams.size());
        assertEquals("/tmp/trip.jpg", streams.get(0).getPath());
        assertEquals("/tmp/trip.mp3", streams.get(1).getPath());
        File text = new File(streams.get(2).getPath());
        assertTrue(text.getName().endsWith(".txt"));
        // The text file's content is exactly the description, with nothing added.
        assertEquals("meet at noon", new String(Files.readAllBytes(text.toPath())));

        // A note with no text, photo or voice starts nothing and only toasts.
        list.getChildAt(1).findViewById(R.id.share_note).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Nothing to share", ShadowToast.getTextOfLatestToast());
    }
}
