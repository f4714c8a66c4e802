/*
 * Covers what happens around the main screen rather than its keys. The rating prompt is counted in
 * "contador" and settled in "status". The back key opens a confirm dialog, and the tests check
 * which banner shows. A close-system-dialogs broadcast with reason homekey turns interstitials
 * back on until the activity is destroyed. Preferences persist between start() calls within a
 * test, so counts carry from one start to the next.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import com.mivoza.controleremotoskyDirectvBeta.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** J16–J18: the rating prompt, leaving, the ads and the Home key. */
public class RatingAdsTest extends AppHarness {

    private Dialog ratingAfterStarts(int starts) {
        // Both codes are saved, so start() opens no remote chooser and the prompt is the only
        // dialog left to find.
        prefs().edit().putInt("codSTB", STB_H67).putInt("codTV", TV_SAMSUNG).commit();
        for (int i = 0; i < starts; i++) {
            // Clearing the recorded dialogs makes getLatestDialog refer to this start alone.
            ShadowDialog.reset();
            start();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The rating prompt is told apart from other dialogs by its qualificar_yes view.
        return dialog != null && dialog.findViewById(R.id.qualificar_yes) != null ? dialog : null;
    }

    @Test
    public void theSeventhStartAsksForARatingAndYesOpensTheStore() {
        // Six starts pass without a prompt and leave the count at 6; the seventh start asks.
        assertNull(ratingAfterStarts(6));
        assertEquals(6, prefs().getInt("contador", 0));
        Dialog rating = ratingAfterStarts(1);
        assertEquals(app.getString(R.string.e_mainactivity14), ((android.widget.TextView) rating.findViewById(R.id.text_dialog)).getText().toString());
        click(rating, R.id.qualificar_yes);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.mivoza.controleremotoskyDirectvBeta", store.getDataString());
        // Yes records status 1 and resets the count; with status set, even eight more starts do
        // not ask.
        assertEquals(1, prefs().getInt("status", 0));
        assertEquals(0, prefs().getInt("contador", -1));
        assertNull(ratingAfterStarts(8));
    }

    @Test
    public void noResetsTheCountAndOfflineNothingIsAsked() {
        prefs().edit().putInt("contador", 6).commit();
        click(ratingAfterStarts(1), R.id.qualificar_no);
        assertEquals(0, prefs().getInt("contador", -1));
        // No resets the count but leaves status unset, so the prompt can return later.
        assertFalse(prefs().contains("status"));

        prefs().edit().putInt("contador", 6).commit();
        // With no active network, the seventh start asks nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(ratingAfterStarts(1));
    }

    private static void back(MainActivity activity) {
        // Down then up, as a real key press delivers them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = startWith(STB_H67, TV_SAMSUNG);
        back(activity);
        Dialog confirm = dialog();
        // The confirm dialog shows its banner's close button.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.adView_banner_close).getVisibility());
        // next keeps the app open; cancel, below, is the button that finishes it.
        click(confirm, R.id.next);
        assertFalse(confirm.isShowing());
        assertFalse(activity.isFinishing());

        back(activity);
        click(dialog(), R.id.cancel);
        assertFalse(confirm.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAdMobBannerReplacesTheFailedFacebookOne() {
        MainActivity activity = startWith(STB_H67, TV_SAMSUNG);
        // Here the first banner container ends hidden and the adView_banner view is shown instead.
        assertEquals(View.GONE, activity.findViewById(R.id.banner_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView_banner).getVisibility());
        activity.findViewById(R.id.switch1).performClick();
        // After the switch is clicked, adsAvailable is false while interstitials stay enabled.
        assertFalse((boolean) ReflectionHelpers.getField(activity, "adsAvailable"));
        assertTrue((boolean) ReflectionHelpers.getField(activity, "interstitialEnabled"));
    }

    @Test
    public void theHomeKeyTurnsInterstitialsBackOnUntilDestroyed() {
        prefs().edit().putInt("codSTB", STB_H67).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Forced off so that the broadcast's effect can be seen.
        ReflectionHelpers.setField(activity, "interstitialEnabled", false);
        // A reason other than homekey leaves the flag alone.
        closeSystemDialogs("recentapps");
        assertFalse((boolean) ReflectionHelpers.getField(activity, "interstitialEnabled"));
        closeSystemDialogs("homekey");
        assertTrue((boolean) ReflectionHelpers.getField(activity, "interstitialEnabled"));

        controller.pause().stop().destroy();
        // Once the activity is destroyed, the same broadcast no longer changes the field.
        ReflectionHelpers.setField(activity, "interstitialEnabled", false);
        closeSystemDialogs("homekey");
        assertFalse((boolean) ReflectionHelpers.getField(activity, "interstitialEnabled"));
    }

    private void closeSystemDialogs(String reason) {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        idle();
    }
}
