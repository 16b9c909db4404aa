/*
 * Checks that SqliteHelper round-trips notes through its "Notes" table. addNotes returns
 * increasing row ids, and getNote returns every field of a note by its id. getAllNotes lists notes
 * in the order they were added, while updateNote and deleteNote touch only the row whose id
 * matches. The first test asserts that the table starts empty.
 */
package com.belnedor.pad.my.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnedor.pad.my.notes.Model_Class.Model_Class;
import com.belnedor.pad.my.notes.SqliteHelper_Class.SqliteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the notes rest on: the "Notes" table's add, get, list, update and delete. */
@RunWith(RobolectricTestRunner.class)
public class SqliteHelperTest {

    /**
     * JUnit builds a new test object for each method, so each test gets its own helper on
     * Robolectric's application context.
     */
    private final SqliteHelper db = new SqliteHelper(RuntimeEnvironment.getApplication());

    /**
     * Every field is derived from the title, so a field read back shows which note it came from;
     * the id is left unset because the database assigns it.
     */
    private Model_Class note(String title) {
        Model_Class note = new Model_Class();
        note.setTittle(title);
        note.setDescription("text of " + title);
        note.setImage("/pictures/" + title + ".jpg");
        note.setAudio("/pictures/" + title + ".mp3");
        return note;
    }

    @Test
    public void addGetAndListKeepEveryField() {
        assertTrue(db.getAllNotes().isEmpty());
        long first = db.addNotes(note("a"));
        long second = db.addNotes(note("b"));
        // Row ids are positive and grow with each insert, for example 1 and then 2.
        assertTrue(first > 0 && second > first);

        // Ids travel as strings: the long row id is turned into text for the lookup and comes back
        // as text from getId.
        Model_Class read = db.getNote(String.valueOf(second));
        assertEquals(String.valueOf(second), read.getId());
        assertEquals("b", read.getTittle());
        assertEquals("text of b", read.getDescription());
        assertEquals("/pictures/b.jpg", read.getImage());
        assertEquals("/pictures/b.mp3", read.getAudio());
        assertEquals(2, db.getAllNotes().size());
        // The note added first is listed first.
        assertEquals("a", db.getAllNotes().get(0).getTittle());
    }

    @Test
    public void updateAndDeleteMatchByIdOnly() {
        Model_Class kept = note("kept");
        // The assigned id is put on the model because updateNote and deleteNote pick the row by
        // getId.
        kept.setId(String.valueOf(db.addNotes(kept)));
        Model_Class other = note("other");
        other.setId(String.valueOf(db.addNotes(other)));

        kept.setTittle("renamed");
        // updateNote returns the number of rows changed: 1 here, and 0 below for id 999, which no
        // row has.
        assertEquals(1, db.updateNote(kept));
        assertEquals("renamed", db.getNote(kept.getId()).getTittle());
        assertEquals("other", db.getNote(other.getId()).getTittle());

        Model_Class absent = note("absent");
        absent.setId("999");
        assertEquals(0, db.updateNote(absent));

        db.deleteNote(other);
        // Deleting an id that no row has leaves the table as it was and does not throw.
        db.deleteNote(absent);
        assertEquals(1, db.getAllNotes().size());
        assertEquals("renamed", db.getAllNotes().get(0).getTittle());
    }
}
