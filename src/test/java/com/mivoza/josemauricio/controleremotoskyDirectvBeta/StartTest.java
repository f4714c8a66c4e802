/*
 * Checks what the app shows at launch: the receiver-model list with nothing saved, the remote for
 * a saved model, and the no-infrared alert without an emitter.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.mivoza.controleremotoskyDirectvBeta.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** J1: the start. */
public class StartTest extends AppHarness {

    @Test
    public void withNothingSavedTheStbModelListOpensWithItsFourRows() {
        start();
        Dialog dialog = dialog();
        assertEquals("Escolha o modelo do receptor", ((TextView) dialog.findViewById(R.id.title2)).getText().toString());
        // Counted through the adapter, so every row counts, not only those laid out on screen.
        assertEquals(4, ((ListView) dialog.findViewById(R.id.enquete_list)).getAdapter().getCount());
    }

    @Test
    public void withASavedStbTheRemoteIsLoaded() {
        MainActivity activity = startWith(STB_H67, 0);
        assertEquals("Sky HDTV H67", ((TextView) activity.findViewById(R.id.textitle)).getText().toString());
    }

    @Test
    public void withoutAnEmitterTheNoInfraredMessageShows() {
        // Taken away before startWith, because the alert is expected from startup itself; the flag
        // stays off until reset().
        ShadowConsumerIrManager.takeEmitterAway();
        startWith(STB_H67, 0);
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadow = org.robolectric.Shadows.shadowOf(message);
        assertEquals(app.getString(R.string.e_geral_text04), shadow.getTitle().toString());
        assertEquals(app.getString(R.string.e_geral_text07), shadow.getMessage().toString());
    }
}
