/*
 * Checks that the launcher intent resolves to Main_Activity and, with no password stored, opens
 * the list empty instead of diverting to the lock screen.
 */
package com.belnedor.pad.my.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;

import com.belnedor.pad.my.notes.Activities.Main_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherIntentStartsTheNotesList() {
        Intent launch = NotesTest.launchIntent();
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(Main_Activity.class.getName(), info.activityInfo.name);

        // setup runs the full lifecycle, so onResume has already filled the list from the empty
        // database.
        Main_Activity main = Robolectric.buildActivity(Main_Activity.class, launch).setup().get();
        assertFalse(main.isFinishing());
        assertEquals(0, main.<RecyclerView>findViewById(R.id.notes_list).getChildCount());
    }
}
