/*
 * Drives the remote chooser through the UI. A first start with no saved codes opens the row list,
 * and the setup dialog reopens it for the set-top box or the TV. Each row leads to a test dialog
 * that sends one candidate's key. No moves to the next candidate or closes after the last; yes
 * saves the code and restarts the activity. Signals accumulate over a whole test, so the count
 * passed to test() is the running total, not the press number. The setup dialog's check boxes and
 * the keep-screen-on flag are checked too.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivoza.controleremotoskyDirectvBeta.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** J2–J5, J13 and J15: choosing the remotes, and the setup options. */
public class ChooseRemoteTest extends AppHarness {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static boolean shown(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private Dialog setup(MainActivity activity) {
        activity.findViewById(R.id.setup).performClick();
        idle();
        return dialog();
    }

    /** Presses the test key of the RemoteTestDialog on top and returns the signal it sent. */
    private ShadowConsumerIrManager.Sent test(Dialog dialog, int count) throws Exception {
        click(dialog, R.id.qualificar);
        // sent() returns every signal recorded since clean(), so the one this press produced is at
        // count - 1.
        return sent(count).get(count - 1);
    }

    @Test
    public void theStbRowsOpenTheirRemotesOrTheBrandList() throws Exception {
        start();
        // With no codes saved, start() opens the row list at once.
        ListView rows = dialog().findViewById(R.id.enquete_list);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(R.drawable.h67, shadowOf(((ImageView) row.findViewById(R.id.imgcontrole)).getBackground()).getCreatedFromResId());
        pick(dialog(), R.id.enquete_list, 2);
        Dialog test = dialog();
        assertEquals(app.getString(R.string.e_config_controle_text09), text(test, R.id.text_dialog));
        assertSent(seeded("sky401", "chup"), test(test, 1));
        // No moves on to the next candidate, sky428, whose signal is the second recorded overall.
        click(test, R.id.qualificar_no);
        assertSent(seeded("sky428", "chup"), test(test, 2));

        // A second activity opens its own row list; there, row 3 leads to the brand list instead
        // of a test dialog.
        start();
        pick(dialog(), R.id.enquete_list, 3);
        assertEquals(app.getString(R.string.new_05), text(dialog(), R.id.title));
    }

    @Test
    public void eachTvRowOpensItsBrandsRemotes() throws Exception {
        MainActivity activity = startWith(STB_H67, 0);
        String[] files = {"samsung636", "lg2912", "sony3242", "philco1895", "philips1723", "toshiba321"};
        for (int row = 0; row < files.length; row++) {
            click(setup(activity), R.id.button_tv);
            // Seven rows: the six brands tried in the loop and a last one that opens the brand
            // list.
            assertEquals(7, ((ListView) dialog().findViewById(R.id.enquete_list)).getAdapter().getCount());
            pick(dialog(), R.id.enquete_list, row);
            assertEquals(app.getString(R.string.e_config_controle_text10), text(dialog(), R.id.text_dialog));
            // Row 2 is the brand whose patterns repeat three times, hence 3 frames; row + 1
            // because each pass adds one signal to the running total.
            assertSent(seeded(files[row], "volup", row == 2 ? 3 : 1), test(dialog(), row + 1));
        }
        click(setup(activity), R.id.button_tv);
        pick(dialog(), R.id.enquete_list, 6);
        assertEquals("samsung", ((ListView) dialog().findViewById(R.id.config_list)).getAdapter().getItem(0));
    }

    @Test
    public void yesSavesTheRemoteAndRestartsWithIt() throws Exception {
        MainActivity activity = startWith(STB_H67, 0);
        click(setup(activity), R.id.button_tv);
        pick(dialog(), R.id.enquete_list, 0);
        Dialog test = dialog();
        test(test, 1);
        assertTrue(shown(test, R.id.qualificar_yes) && shown(test, R.id.qualificar_no));
        // After a test press, yes and no take the place of the test key.
        assertFalse(shown(test, R.id.qualificar));
        // Closing while yes and no are shown keeps the dialog open; it returns to the test key and
        // changes the close label.
        click(test, R.id.config_close);
        assertTrue(shown(test, R.id.qualificar) && !shown(test, R.id.qualificar_yes));
        assertEquals(app.getString(R.string.e_geral_text02), text(test, R.id.config_close));
        test(test, 2);
        click(test, R.id.qualificar_no);
        test(test, 3);
        // The third press came from the second candidate, so 595 is saved; the activity finishes
        // and queues an intent to start again.
        click(test, R.id.qualificar_yes);

        assertEquals(595, prefs().getInt("codTV", 0));
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The new activity is built from the queued restart intent and must read the saved TV
        // code.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        again.findViewById(R.id.switch1).performClick();
        assertEquals("Samsung TV (AA59)", ((TextView) again.findViewById(R.id.textitle)).getText().toString());
        again.findViewById(R.id.imageButton9).performClick();
        // Three test presses came before, so the power key's signal is the fourth.
        assertSent(seeded("samsung595", "rec"), sent(4).get(3));
    }

    @Test
    public void noPastTheLastCandidateCloses() throws Exception {
        startWith(0, 0);
        // Row 0 offers a single candidate, so the first no closes the test dialog.
        pick(dialog(), R.id.enquete_list, 0);
        Dialog test = dialog();
        test(test, 1);
        click(test, R.id.qualificar_no);
        assertFalse(test.isShowing());
    }

    @Test
    public void theBrandListOpensABrandsOrAllTheGroupsRemotes() throws Exception {
        MainActivity activity = startWith(STB_H67, TV_SAMSUNG);
        click(setup(activity), R.id.button_stp);
        pick(dialog(), R.id.enquete_list, 3);
        Dialog brands = dialog();
        ListView list = brands.findViewById(R.id.config_list);
        // Index 1 is directv and the last entry stands for all of the group's remotes.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("directv", list.getAdapter().getItem(1));
        assertEquals(app.getString(R.string.e_config_controle_text02), list.getAdapter().getItem(2));
        // The confirm button stays disabled until an entry is picked.
        assertFalse(brands.findViewById(R.id.config_list_button).isEnabled());
        pick(brands, R.id.config_list, 1);
        assertTrue(brands.findViewById(R.id.config_list_button).isEnabled());
        click(brands, R.id.config_list_button);
        assertFalse(brands.isShowing());
        Dialog test = dialog();
        assertSent(seeded("directv60001", "chup"), test(test, 1));
        click(test, R.id.qualificar_no);
        assertFalse(test.isShowing());

        click(setup(activity), R.id.button_stp);
        pick(dialog(), R.id.enquete_list, 3);
        pick(dialog(), R.id.config_list, 2);
        click(dialog(), R.id.config_list_button);
        test = dialog();
        for (String file : new String[]{"sky401", "sky428", "directv60001"}) {
            // Signals from the first half are still recorded, so the expected total is the current
            // count plus one.
            int count = ShadowConsumerIrManager.await(0).size() + 1;
            assertSent(seeded(file, "chup"), test(test, count));
            click(test, R.id.qualificar_no);
        }
        assertFalse(test.isShowing());
    }

    @Test
    public void setupSavesItsBoxesAtOnceAndShowsItsMessages() {
        MainActivity activity = startWith(STB_H67, TV_SAMSUNG);
        Dialog setup = setup(activity);
        CheckBox vibrate = setup.findViewById(R.id.checkBox);
        CheckBox lockscreen = setup.findViewById(R.id.checkBox2);
        // Defaults: vibrate on, lock screen off.
        assertTrue(vibrate.isChecked());
        assertFalse(lockscreen.isChecked());
        vibrate.performClick();
        lockscreen.performClick();
        // Each box writes its preference as soon as it is clicked, before the dialog is closed.
        assertFalse(prefs().getBoolean("vibrate", true));
        assertTrue(prefs().getBoolean("lockscreen", false));
        click(setup, R.id.setup_close);
        assertFalse(setup.isShowing());

        assertFalse(((CheckBox) setup(activity).findViewById(R.id.checkBox)).isChecked());
        click(dialog(), R.id.button_info);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.e_info_text02), shadowOf(info).getMessage().toString());
        click(setup(activity), R.id.button_xxx);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.new_14), shadowOf(about).getTitle().toString());
        assertEquals(app.getString(R.string.e_info_text03), shadowOf(about).getMessage().toString());
    }

    @Test
    public void theScreenStaysOnOnlyWhenSaved() {
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // flags & keepOn isolates the one bit: 0 when it is off, the flag's own value when it is
        // on.
        assertEquals(0, startWith(STB_H67, 0).getWindow().getAttributes().flags & keepOn);
        prefs().edit().putBoolean("lockscreen", true).commit();
        assertEquals(keepOn, start().getWindow().getAttributes().flags & keepOn);
    }
}
