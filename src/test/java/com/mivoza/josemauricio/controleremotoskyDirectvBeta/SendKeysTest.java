/*
 * Presses the main screen's keys and checks what the recorded emitter receives against the signals
 * parsed from the seed files. Keys marked true in KEYS repeat while held and are driven with touch
 * events; the others are clicked. Channel digits fill a buffer that is saved as a favourite five
 * seconds after the first digit. Favourites and TV inputs are sent back through the source key.
 * Signal counts are running totals since clean(), which is why later checks ask sent() for the
 * total so far.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mivoza.controleremotoskyDirectvBeta.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** J6–J12, J14 and J20: sending keys from the main screen to the emitter. */
public class SendKeysTest extends AppHarness {

    /** Each key of the main screen, whether it is touched (repeating) and the column it sends. */
    private static final Object[][] KEYS = {
            {R.id.imageButton9, false, "rec"}, {R.id.button20, false, "pwr_toggle"}, {R.id.button15, false, "active"},
            {R.id.button21, false, "guide"}, {R.id.button24, false, "menu"}, {R.id.button25, false, "info"},
            {R.id.button22, false, "chup"}, {R.id.button26, false, "ent"}, {R.id.enter, false, "left"},
            {R.id.button17, false, "volup"}, {R.id.up, true, "exit"}, {R.id.rigth, true, "down"},
            {R.id.left, true, "up"}, {R.id.down, true, "list"}, {R.id.button18, true, "rigth"},
            {R.id.button19, true, "enter"}, {R.id.button23, true, "chdown"}, {R.id.button27, true, "chback"},
            {R.id.blue, false, "green"}, {R.id.green, false, "mute"}, {R.id.button8, false, "voldown"},
            {R.id.button9, false, "red"}, {R.id.play, false, "yellow"}, {R.id.pause, false, "blue"},
            {R.id.rf, false, "previos"}, {R.id.stop, false, "foward"}, {R.id.button13, false, "play"},
            {R.id.button14, false, "pause"}, {R.id.button12, false, "stop"}, {R.id.button11, false, "dash"},
            {R.id.button5, true, "n1"}, {R.id.button6, true, "n2"}, {R.id.button7, true, "n3"},
            {R.id.button4, true, "n4"}, {R.id.button2, true, "n5"}, {R.id.button3, true, "n6"},
            {R.id.number1, true, "n7"}, {R.id.button10, true, "n8"}, {R.id.button, true, "n9"},
            {R.id.number2, true, "n0"},
    };

    @Test
    public void everyKeySendsItsSignalOnce() throws Exception {
        MainActivity activity = startWith(STB_H67, TV_SAMSUNG);
        for (int i = 0; i < KEYS.length; i++) {
            // Each id is paired with the column the table gives it, not one read from the id's
            // name.
            View key = activity.findViewById((int) KEYS[i][0]);
            // Repeating keys answer to touch events rather than clicks, so they get a down and an
            // up.
            if ((boolean) KEYS[i][1]) {
                tap(key);
            } else {
                key.performClick();
            }
            // Waits for this key's signal, which is entry i because each key adds exactly one.
            List<ShadowConsumerIrManager.Sent> sent = ShadowConsumerIrManager.await(i + 1);
            assertSent(seeded("sky401", (String) KEYS[i][2]), sent.get(i));
        }
        // A final wait with its extra pause confirms that no key sent a second signal.
        assertEquals(KEYS.length, sent(KEYS.length).size());
    }

    @Test
    public void aHeldKeyRepeatsUntilReleased() throws Exception {
        View up = startWith(STB_H67, TV_SAMSUNG).findViewById(R.id.up);
        touch(up, MotionEvent.ACTION_DOWN);
        // With the key down, 1600 ms of looper time passes for the repeat, and the sleep adds real
        // time as well before release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Thread.sleep(600);
        touch(up, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Three signals are expected for the hold and none after release, even though sent() waits
        // for a fourth.
        assertEquals(3, sent(4).size());
    }

    @Test
    public void aPressReleasedJustAfterAShortInitialDelayClicksOnce() {
        int[] clicks = {0};
        View key = new View(app);
        // A standalone listener on a bare view; the click count lives in an array so the lambda
        // can change it.
        key.setOnTouchListener(new RepeatTouchListener(100, 500, v -> clicks[0]++));
        touch(key, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        touch(key, MotionEvent.ACTION_UP);
        // The release comes at 150 ms, after 100 and before 500, and the press must count as
        // exactly one click.
        assertEquals(1, clicks[0]);
    }

    @Test
    public void muteAndVolumeFallBackToTheTvRemote() throws Exception {
        // An STB code of 0 leaves only the TV remote, whose signals the volume and channel keys
        // then send.
        MainActivity activity = startWith(0, TV_SAMSUNG);
        activity.findViewById(R.id.button17).performClick();
        // button23 is a repeating key, so it is tapped rather than clicked.
        tap(activity.findViewById(R.id.button23));
        List<ShadowConsumerIrManager.Sent> sent = sent(2);
        assertSent(seeded("samsung636", "volup"), sent.get(0));
        assertSent(seeded("samsung636", "chdown"), sent.get(1));
    }

    @Test
    public void theSwitchSwapsRemoteLabelsAndSourceKey() throws Exception {
        MainActivity activity = startWith(STB_H67, TV_SAMSUNG);
        // The switch moves the screen to the TV remote: the title, the highlighted label and the
        // source icon change, and the keys send TV signals.
        activity.findViewById(R.id.switch1).performClick();
        assertEquals("Samsung TV (BN59)", ((TextView) activity.findViewById(R.id.textitle)).getText().toString());
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.text01)).getCurrentTextColor());
        assertEquals(Color.GREEN, ((TextView) activity.findViewById(R.id.text02)).getCurrentTextColor());
        assertEquals(R.mipmap.ic_launcher_inputs, shadowOf(((android.widget.ImageButton) activity.findViewById(R.id.source)).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.imageButton9).performClick();
        assertSent(seeded("samsung636", "rec"), sent(1).get(0));

        activity.findViewById(R.id.switch1).performClick();
        // Switching back restores the STB title, the green first label and the favourites icon.
        assertEquals("Sky HDTV H67", ((TextView) activity.findViewById(R.id.textitle)).getText().toString());
        assertEquals(Color.GREEN, ((TextView) activity.findViewById(R.id.text01)).getCurrentTextColor());
        assertEquals(R.mipmap.ic_launcher_fav, shadowOf(((android.widget.ImageButton) activity.findViewById(R.id.source)).getDrawable()).getCreatedFromResId());
    }

    private void type(MainActivity activity, int... keys) {
        // Digits are repeating keys, so each is tapped.
        for (int key : keys) {
            tap(activity.findViewById(key));
        }
    }

    /** The hits counted for a channel, or null when it has no row. */
    private Integer hits(String channel) {
        try (SQLiteDatabase db = new DatabaseHelper(app).getReadableDatabase();
             android.database.Cursor c = db.rawQuery("select hit from table_fav where channel = ?", new String[]{channel})) {
            // null tells a missing row apart from a row with a count.
            return c.moveToFirst() ? c.getInt(0) : null;
        }
    }

    @Test
    public void typedChannelsAreCountedFiveSecondsAfterTheFirstDigit() throws Exception {
        MainActivity activity = startWith(STB_H67, TV_SAMSUNG);
        type(activity, R.id.button5, R.id.button6, R.id.button7);
        // At 4900 ms after the digits nothing is saved; 200 ms more passes the five-second mark,
        // and one hit is counted for 123.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(null, hits("123"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, (int) hits("123"));

        type(activity, R.id.button5, R.id.button6, R.id.button7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Typing the same channel again adds to its existing row.
        assertEquals(2, (int) hits("123"));
    }

    @Test
    public void aFourthDigitDropsTheBufferAndALateDigitIsLeftOut() throws Exception {
        MainActivity activity = startWith(STB_H67, TV_SAMSUNG);
        // A fourth digit drops the buffer, so nothing is saved and findFavorites returns null for
        // the empty table.
        type(activity, R.id.button5, R.id.button6, R.id.button7, R.id.button4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(null, new ControlRepository().findFavorites(app));

        type(activity, R.id.button4);
        // Real time passes here, not looper time; the digit typed over two seconds later is not
        // joined to the 4.
        Thread.sleep(2100);
        type(activity, R.id.button2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, (int) hits("4"));
        // Only 4 is counted; 45 never forms.
        assertEquals(null, hits("45"));
    }

    @Test
    public void aFavouriteIsDialledDigitByDigit() throws Exception {
        ControlRepository repository = new ControlRepository();
        // 502 is saved twice and 7 once, so 502 heads the list as row 0.
        repository.saveFavorite(app, "7");
        repository.saveFavorite(app, "502");
        repository.saveFavorite(app, "502");
        MainActivity activity = startWith(STB_H67, TV_SAMSUNG);
        activity.findViewById(R.id.source).performClick();
        pick(dialog(), R.id.my_list, 0);
        // The channel is dialled as three digit signals, 5, 0 and 2, in order.
        List<ShadowConsumerIrManager.Sent> sent = sent(3);
        assertEquals(3, sent.size());
        assertSent(seeded("sky401", "n5"), sent.get(0));
        assertSent(seeded("sky401", "n0"), sent.get(1));
        assertSent(seeded("sky401", "n2"), sent.get(2));
    }

    @Test
    public void aTvInputIsSentAndGainsScore() throws Exception {
        MainActivity activity = startWith(STB_H67, TV_SAMSUNG);
        activity.findViewById(R.id.switch1).performClick();
        activity.findViewById(R.id.source).performClick();
        // Row 1 of the inputs listed for control 636 is HDMI 1.
        pick(dialog(), R.id.my_list, 1);
        assertSent(seededInput("inputs1.sql", TV_SAMSUNG, "HDMI 1", 1), sent(1).get(0));
        for (InputItem input : new ControlRepository().findInputs(app, TV_SAMSUNG, 1098, null)) {
            if (input.getName().equals("HDMI 1")) {
                // Sending an input raises its score; 0.5 is expected after one use.
                assertEquals(0.5f, input.getScore(), 0.001f);
            }
        }
    }

    @Test
    public void aLongPressOnSourceSendsTheTopInput() throws Exception {
        MainActivity activity = startWith(STB_H67, 3242);
        activity.findViewById(R.id.switch1).performClick();
        // A long press sends the top input without opening the list; control 3242 is of brand
        // 1177, hence 3 frames.
        activity.findViewById(R.id.source).performLongClick();
        assertSent(seededInput("inputs1.sql", 3242, "TV", 3), sent(1).get(0));
    }

    @Test
    public void aLongPressOnPowerSwitchesBothOn() throws Exception {
        MainActivity activity = startWith(STB_H67, TV_SAMSUNG);
        // A long press on power sends the STB power first and then the TV power.
        activity.findViewById(R.id.imageButton9).performLongClick();
        List<ShadowConsumerIrManager.Sent> sent = sent(2);
        assertEquals(2, sent.size());
        assertSent(seeded("sky401", "rec"), sent.get(0));
        assertSent(seeded("samsung636", "rec"), sent.get(1));
    }

    @Test
    public void aSentKeyVibratesOnlyWhileVibrateIsOn() throws Exception {
        MainActivity activity = startWith(STB_H67, TV_SAMSUNG);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        activity.findViewById(R.id.button15).performClick();
        sent(1);
        // The vibrator runs for 30 ms while vibrate is on.
        assertEquals(30, shadowOf(vibrator).getMilliseconds());

        prefs().edit().putBoolean("vibrate", false).commit();
        shadowOf(vibrator).reset();
        activity.findViewById(R.id.button15).performClick();
        // Two signals in total, this press being the second.
        sent(2);
        // With vibrate off, the reset vibrator stays at 0.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void nothingIsSentWhilePaused() throws Exception {
        prefs().edit().putInt("codSTB", STB_H67).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // While paused, a click sends nothing; after resume the same click sends one signal.
        controller.pause();
        controller.get().findViewById(R.id.button15).performClick();
        assertEquals(0, sent(0).size());
        controller.resume();
        controller.get().findViewById(R.id.button15).performClick();
        assertEquals(1, sent(1).size());
    }

    @Test
    public void signalsAreParsedByTheirFlag() throws Exception {
        // A first start creates the database before a row is inserted into table_controle.
        startWith(0, 0);
        ContentValues row = new ContentValues();
        row.put("cod_marca", 5);
        row.put("cod_grupo", 2);
        row.put("cod_controle", 777);
        row.put("controle_nome", "Test");
        // Flag 0100: the words after the header are taken as decimal µs, at the carrier set by
        // word 1.
        row.put("rec", "0100 006D 0002 0000 9000 4500 560 1690");
        row.put("active", "0000 006D");
        row.put("guide", "0100 006D 0001 0000 9000 45A0");
        new DatabaseHelper(app).getWritableDatabase().insert("table_controle", null, row);
        // 777 is saved as the STB code, so the STB keys read the inserted row.
        MainActivity activity = startWith(777, 0);
        activity.findViewById(R.id.button15).performClick();
        activity.findViewById(R.id.button21).performClick();
        activity.findViewById(R.id.imageButton9).performClick();
        // Of the three keys only rec's row yields a signal; the two-word active row and the guide
        // row with 45A0 send nothing.
        List<ShadowConsumerIrManager.Sent> sent = sent(1);
        assertEquals(1, sent.size());
        assertEquals(38028, sent.get(0).frequency());
        org.junit.Assert.assertArrayEquals(new int[]{9000, 4500, 560, 1690}, sent.get(0).pattern());
    }
}
