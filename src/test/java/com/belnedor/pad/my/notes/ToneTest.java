/*
 * Checks the settings screen's notification tone. Clicking sound_tv starts the ringtone picker for
 * a result, and the test answers with a picked URI. The screen then shows the file name, for
 * example Chime.ogg from .../Chime.ogg, and stores it under "tune" in "tune_Prefs". A freshly
 * opened screen reads that name back, and picking silence (a null URI) empties both.
 */
package com.belnedor.pad.my.notes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.TextView;

import com.belnedor.pad.my.notes.Settings_Class.Setting_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The notification tone picked in the settings. */
@RunWith(RobolectricTestRunner.class)
public class ToneTest {

    private static String shownTone(Activity settings) {
        return ((TextView) settings.findViewById(R.id.sound_tone)).getText().toString();
    }

    /**
     * Asserts the started intent is the ringtone picker, then delivers RESULT_OK with the tone in
     * EXTRA_RINGTONE_PICKED_URI; a null tone stands for silence.
     */
    private static void pick(Setting_Activity settings, Uri tone) {
        settings.findViewById(R.id.sound_tv).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
    }

    /**
     * Gives "" when the key is absent, so after clearing, a removed key and an empty value both
     * pass.
     */
    private static String kept() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tune_Prefs", Context.MODE_PRIVATE).getString("tune", "");
    }

    @Test
    public void pickedToneIsShownAndKeptAndSilentClearsIt() {
        Uri chime = Uri.parse("file:///system/media/audio/notifications/Chime.ogg");
        // Robolectric's shadow MediaPlayer rejects data sources it has no info for, so this
        // registers the chime with a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), chime),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        Setting_Activity settings = LockTest.openSettings();
        pick(settings, chime);
        assertEquals("Chime.ogg", shownTone(settings));
        assertEquals("Chime.ogg", kept());
        // A new screen must show the name from preferences, not from the first screen's view.
        assertEquals("Chime.ogg", shownTone(LockTest.openSettings()));

        pick(settings, null);
        assertEquals("", kept());
        assertEquals("", shownTone(LockTest.openSettings()));
    }
}
