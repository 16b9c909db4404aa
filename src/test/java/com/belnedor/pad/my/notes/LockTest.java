/*
 * Exercises the password lock through Robolectric: setting it in the settings dialog, the launcher
 * diverting to Unlock_App_Activity, unlocking, clearing it, and the SweetPassword eye. Tests seed
 * or read the stored value straight from the "Prefs" preferences, the same key Main_Activity
 * checks. They rebuild screens after each change so labels reflect the stored state.
 */
package com.belnedor.pad.my.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import com.belnedor.pad.my.notes.Activities.Main_Activity;
import com.belnedor.pad.my.notes.Activities.Unlock_App_Activity;
import com.belnedor.pad.my.notes.Settings_Class.Setting_Activity;

import mx.meldanor.widget.SweetPassword;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The app lock, the lock screen and its password field. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {

    /**
     * Relies on SweetPassword adding its EditText as child 0.
     */
    static void type(View field, String text) {
        ((EditText) ((SweetPassword) field).getChildAt(0)).setText(text);
    }

    /**
     * Returns the empty string when no password is stored, the state Main_Activity treats as
     * unlocked.
     */
    private static String stored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Prefs", Context.MODE_PRIVATE).getString("password", "");
    }

    /**
     * commit writes at once, so an activity built right after sees the value.
     */
    private static void storePassword(String password) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Prefs", Context.MODE_PRIVATE)
                .edit().putString("password", password).commit();
    }

    // The list as the lock screen opens it, then its settings control.
    static Setting_Activity openSettings() {
        // Built without the launcher action, so a stored password does not send it to the lock
        // screen.
        Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
        main.findViewById(R.id.settings).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Setting_Activity.class, next).setup().get();
    }

    private static String lockLabel(Activity settings) {
        return ((TextView) settings.findViewById(R.id.lock_tv)).getText().toString();
    }

    /**
     * Clicks the dialog button and returns the latest toast. If the click showed none, the text
     * comes from an earlier toast.
     */
    private static String okToast(Dialog dialog, int ok) {
        dialog.findViewById(ok).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void activatingNeedsTwoMatchingEntries() {
        Setting_Activity settings = openSettings();
        assertEquals("Activate app lock", lockLabel(settings));
        settings.findViewById(R.id.lock_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // The checks run in order: first entry, then second entry, then a match, and a failed
        // check stores nothing.
        assertEquals("Enter First value!", okToast(dialog, R.id.ok_btn));
        type(dialog.findViewById(R.id.new_paswrd), "1234");
        assertEquals("Enter second value!", okToast(dialog, R.id.ok_btn));
        type(dialog.findViewById(R.id.re_enter_paswrd), "4321");
        assertEquals("Password doesn't match!", okToast(dialog, R.id.ok_btn));
        assertEquals("", stored());

        // Spaces around a matching entry are accepted, and the stored value has none.
        type(dialog.findViewById(R.id.re_enter_paswrd), " 1234 ");
        assertEquals("Lock app Successfully!", okToast(dialog, R.id.ok_btn));
        assertEquals("1234", stored());
        // Runs pending main-thread work before a freshly built settings screen reads its label
        // from the stored state.
        ShadowLooper.idleMainLooper();
        assertEquals("Deactivate app lock", lockLabel(openSettings()));
    }

    @Test
    public void aStoredPasswordStartsTheLockScreen() {
        storePassword("1234");
        // create alone is enough, since the diversion happens inside onCreate.
        Main_Activity main = Robolectric.buildActivity(Main_Activity.class, NotesTest.launchIntent()).create().get();
        assertTrue(main.isFinishing());
        assertEquals(Unlock_App_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unlockOpensTheListOnlyForTheRightPassword() {
        storePassword("1234");
        Unlock_App_Activity lock = Robolectric.buildActivity(Unlock_App_Activity.class).setup().get();
        View next = lock.findViewById(R.id.next);

        next.performClick();
        assertEquals("Enter password!", ShadowToast.getTextOfLatestToast());
        // A wrong password only toasts, and no activity is started.
        type(lock.findViewById(R.id.put_password), "12345");
        next.performClick();
        assertEquals("Wrong password!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lock).getNextStartedActivity());

        type(lock.findViewById(R.id.put_password), "1234");
        next.performClick();
        // The right one starts an intent naming Main_Activity and closes the lock screen.
        Intent opened = shadowOf(lock).getNextStartedActivity();
        assertEquals(Main_Activity.class.getName(), opened.getComponent().getClassName());
        assertTrue(lock.isFinishing());
        // That intent must not divert again even though the password is still stored.
        Main_Activity main = Robolectric.buildActivity(Main_Activity.class, opened).setup().get();
        assertFalse(main.isFinishing());
    }

    @Test
    public void deactivatingNeedsTheStoredPassword() {
        storePassword("1234");
        Setting_Activity settings = openSettings();
        assertEquals("Deactivate app lock", lockLabel(settings));
        settings.findViewById(R.id.lock_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertEquals("Enter password!", okToast(dialog, R.id.ok_btn1));
        type(dialog.findViewById(R.id.confirm_password), "0000");
        // A wrong confirmation leaves the stored password as it was.
        assertEquals("Wrong password!", okToast(dialog, R.id.ok_btn1));
        assertEquals("1234", stored());

        type(dialog.findViewById(R.id.confirm_password), "1234");
        assertEquals("Unlock app Successfully!", okToast(dialog, R.id.ok_btn1));
        // Success clears the stored value, after which a launcher start is no longer diverted.
        assertEquals("", stored());
        ShadowLooper.idleMainLooper();
        assertEquals("Activate app lock", lockLabel(openSettings()));
        assertFalse(NotesTest.startApp().get().isFinishing());
    }

    @Test
    public void tappingTheEyeShowsAndHidesThePassword() {
        storePassword("1234");
        Unlock_App_Activity lock = Robolectric.buildActivity(Unlock_App_Activity.class).setup().get();
        SweetPassword field = lock.findViewById(R.id.put_password);
        EditText text = (EditText) field.getChildAt(0);
        View eye = field.getChildAt(1);
        type(field, "secret");
        // The field starts masked.
        assertTrue(text.getTransformationMethod() instanceof PasswordTransformationMethod);

        eye.performClick();
        // The first tap unmasks the text, and the eye's animation carries a bounce interpolator
        // and a 400 ms duration as the lock screen sets them.
        assertNull(text.getTransformationMethod());
        Animation animation = eye.getAnimation();
        assertTrue(animation.getInterpolator() instanceof BounceInterpolator);
        assertEquals(400, animation.getDuration());

        eye.performClick();
        assertTrue(text.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The second tap masks again and reuses the same animation object, and neither tap changes
        // the typed text.
        assertSame(animation, eye.getAnimation());
        assertEquals("secret", field.getPassword());
    }
}
