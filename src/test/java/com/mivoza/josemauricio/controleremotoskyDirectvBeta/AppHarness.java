/*
 * Gives every test a fresh start and shared helpers. clean() clears Managers.ControlManager's
 * static fields and the recorded emitter signals before each test, so nothing loaded in one test
 * carries into the next. start() and startWith() build MainActivity, the second after committing
 * the codes it reads. The other helpers drive dialogs, lists and touches, each followed by idle()
 * so posted work has run before the test looks. seeded() and seededInput() read a signal from the
 * first line of an asset and turn its Pronto code into the frequency and pattern that assertSent()
 * compares.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

/**
 * What the app's tests share: a clean start (Managers' static caches and the emitter stand-in
 * reset), the app's preferences, and the seeded signal of a key read straight from the assets.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    /**
     * Control codes of the seeded files sky401 and samsung636; the tests show their names as "Sky
     * HDTV H67" and "Samsung TV (BN59)".
     */
    static final int STB_H67 = 401;
    static final int TV_SAMSUNG = 636;

    Application app;

    @Before
    public void clean() {
        app = RuntimeEnvironment.getApplication();
        // Static fields outlive a single test, so these are set to null to keep a control cached
        // by an earlier test from answering for this one.
        for (String field : new String[]{"instance", "stbControl", "tvControl", "sdk", "productInfo"}) {
            ReflectionHelpers.setStaticField(Managers.ControlManager.class, field, null);
        }
        ShadowConsumerIrManager.reset();
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("com.mivoza.controleremotoskyDirectvBeta", Context.MODE_PRIVATE);
    }

    MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs tasks the activity posted during setup, such as the chooser dialog a first start
        // opens, before the caller inspects the screen.
        idle();
        return activity;
    }

    MainActivity startWith(int codSTB, int codTV) {
        // commit() writes synchronously, so the codes are stored before the activity reads them.
        prefs().edit().putInt("codSTB", codSTB).putInt("codTV", codTV).commit();
        return start();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    static void pick(Dialog dialog, int listId, int position) {
        ListView list = dialog.findViewById(listId);
        // Until populateItems runs the ListView has laid out no rows, so the row view is taken
        // from the adapter and passed with position as both position and id.
        shadowOf(list).populateItems();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static void touch(View key, int action) {
        // A bare event at time 0 and point (0, 0); only the action differs between calls.
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        idle();
    }

    static void tap(View key) {
        touch(key, MotionEvent.ACTION_DOWN);
        touch(key, MotionEvent.ACTION_UP);
    }

    /** Waits for count signals, then a little longer, so that any extra one shows too. */
    static List<ShadowConsumerIrManager.Sent> sent(int count) throws InterruptedException {
        ShadowConsumerIrManager.await(count);
        // The pause gives a signal beyond count time to be recorded, so the caller can assert the
        // exact size of the list that await(0) then returns.
        Thread.sleep(200);
        return ShadowConsumerIrManager.await(0);
    }

    /**
     * The signal that a seeded control file holds in a column, as the emitter should receive it:
     * a Pronto code (hex carrier cycles) turned into Hz and µs.
     */
    ShadowConsumerIrManager.Sent seeded(String file, String column) throws Exception {
        return seeded(file, column, 1);
    }

    ShadowConsumerIrManager.Sent seeded(String file, String column, int frames) throws Exception {
        String sql = read("controles/" + file + ".sql");
        // Expects one INSERT whose first parentheses hold the column list and whose values are
        // separated by ", "; a column that is absent gives index -1 and an exception.
        String columns = sql.substring(sql.indexOf('(') + 1, sql.indexOf(')'));
        List<String> names = java.util.Arrays.asList(columns.split(", "));
        String[] values = sql.substring(sql.indexOf("VALUES (") + 8).split(", ");
        // Strips the quotes, parentheses and semicolon left around the value.
        return pronto(values[names.indexOf(column)].replaceAll("[');]", ""), frames);
    }

    static ShadowConsumerIrManager.Sent pronto(String code, int frames) {
        String[] words = code.trim().split(" ");
        // Pronto word 1 sets the carrier: its value times 0.241246 µs is one period. Example: 006D
        // = 109, 109 × 0.241246 ≈ 26.296 µs, 1000000 / 26.296 ≈ 38028.8, cast down to 38028.
        int frequency = (int) (1000000 / (Integer.parseInt(words[1], 16) * 0.241246));
        // The first four words are the header; the rest are burst durations counted in carrier
        // cycles.
        int length = words.length - 4;
        int[] pattern = new int[length * frames];
        for (int i = 0; i < pattern.length; i++) {
            // i % length restarts the words for each frame, so 26 words with frames 3 give 78
            // entries. Each count becomes µs, computed in long to avoid int overflow: 342 cycles
            // at 38028 Hz is 342000000 / 38028 = 8993.
            pattern[i] = (int) (Integer.parseInt(words[4 + i % length], 16) * 1000000L / frequency);
        }
        return new ShadowConsumerIrManager.Sent(frequency, pattern);
    }

    /** The seeded signal of a TV input, from inputs1.sql or inputs2.sql. */
    ShadowConsumerIrManager.Sent seededInput(String file, int codControle, String name, int frames) throws Exception {
        // Matches the tuple that starts with the control code and the quoted input name, and
        // captures the third, quoted field as the Pronto code.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\(" + codControle + ", '" + name + "', '([^']*)'")
                .matcher(read(file));
        assertTrue(m.find());
        return pronto(m.group(1), frames);
    }

    static void assertSent(ShadowConsumerIrManager.Sent expected, ShadowConsumerIrManager.Sent actual) {
        org.junit.Assert.assertEquals(expected.frequency(), actual.frequency());
        org.junit.Assert.assertArrayEquals(expected.pattern(), actual.pattern());
    }

    String read(String asset) throws Exception {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(app.getAssets().open(asset), "UTF-8"))) {
            // Only the first line is returned, so a seed file must hold its whole statement on one
            // line.
            return reader.readLine();
        }
    }
}
