/*
 * Checks ControlRepository against the database seeded from the assets. It covers the brand list,
 * the keys of a control, the three-frame repeat of brand 1177, input order and favourite counts.
 * It also covers the upgrade from version 12, which moves the old codes into preferences and drops
 * the old tables. Each query goes through the repository with the app context, so the tests need
 * no setup beyond clean().
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.c.a.c.c;
import com.c.a.c.d;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J19: the database, seeded from assets, and its upgrade from version 12. */
public class DatabaseTest extends AppHarness {

    private final ControlRepository repository = new ControlRepository();

    @Test
    public void brandsAreSeededOncePerBrandAndGroup() {
        List<String> brands = new ArrayList<>();
        for (BrandItem brand : repository.findBrands(app, null, null)) {
            brands.add(brand.getMarcaNome() + " " + brand.getCodMarca() + "/" + brand.getCodGrupo());
        }
        // The order is that of the seed; sky and directv form group 2, the TV brands group 1.
        assertEquals(List.of("samsung 1098/1", "lg 723/1", "sony 1177/1", "philco 983/1", "philips 984/1",
                "toshiba 1286/1", "sky 1577/2", "directv 1578/2"), brands);
    }

    @Test
    public void everyKeyOfASeededRemoteHasItsSignal() throws Exception {
        RemoteControl remote = repository.findControlByCode(app, TV_SAMSUNG);
        assertEquals("Samsung TV (BN59)", remote.getName());
        int keys = 0;
        // Counts every public ButtonMap getter returning c and asserts none is null, so a key
        // missing from the seed fails under the getter's name.
        for (Method getter : ButtonMap.class.getMethods()) {
            if (getter.getReturnType() == c.class) {
                assertNotNull(getter.getName(), getter.invoke(remote.getButtons()));
                keys++;
            }
        }
        // 40 such getters, the same number as the main screen keys listed in SendKeysTest.
        assertEquals(40, keys);
        c power = remote.getButtons().getPower();
        assertEquals(d.Cycles, power.a());
        assertEquals(38028, power.b());
        assertEquals(0xAB, power.c()[0]);
        // An unknown code gives null rather than an exception.
        assertNull(repository.findControlByCode(app, 999));
    }

    @Test
    public void brand1177RepeatsItsPatternThreeTimesAndOthersSendItOnce() throws Exception {
        int[] sony = repository.findControlByCode(app, 3242).getButtons().getPower().c();
        // Control 3242 is of brand 1177: its 26-entry pattern is sent three times, 78 entries,
        // with the first and last frames equal.
        assertEquals(3 * 26, sony.length);
        assertArrayEquals(Arrays.copyOfRange(sony, 0, 26), Arrays.copyOfRange(sony, 52, 78));
        int[] philips = repository.findControlByCode(app, 1723).getButtons().getPower().c();
        // Control 1723, of another brand, keeps the single-frame length that pronto() computes.
        assertEquals(seeded("philips1723", "rec").pattern().length, philips.length);
    }

    @Test
    public void inputsComeInScoreOrder() {
        List<String> names = new ArrayList<>();
        for (InputItem input : repository.findInputs(app, 1723, 984, null)) {
            names.add(input.getName());
            assertNotNull(input.getControl());
        }
        assertEquals(List.of("TV", "HDMI 1", "HDMI 2", "AV"), names);
        // A third argument of "1" leaves one input for control 321.
        assertEquals(1, repository.findInputs(app, 321, 1286, "1").size());
        // A set-top box control of brand 1577 has no inputs, and the result is null rather than an
        // empty list.
        assertNull(repository.findInputs(app, STB_H67, 1577, null));
    }

    @Test
    public void favouritesCountHitsAndListTheTopTen() {
        // Channel n is saved n times, so the hits run from 1 to 12.
        for (int channel = 1; channel <= 12; channel++) {
            for (int hit = 0; hit < channel; hit++) {
                repository.saveFavorite(app, "" + channel);
            }
        }
        ArrayList<Channel> favourites = repository.findFavorites(app);
        // Only ten are listed, most hits first: 12 down to 3, leaving 1 and 2 out.
        assertEquals(10, favourites.size());
        assertEquals("12", favourites.get(0).getChannel());
        assertEquals(12, favourites.get(0).getRating());
        assertEquals("3", favourites.get(9).getChannel());
    }

    @Test
    public void anUpgradeFromVersion12MovesTheOldCodesIntoPreferences() {
        // Builds a version-12 database by hand under the old file name, with the two tables the
        // upgrade is expected to drop.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("ControleSkyfree.db"), null);
        old.execSQL("create table sistema (cod_controle integer, cod_marca integer)");
        old.execSQL("insert into sistema values (12, 14)");
        old.execSQL("create table controle (id integer)");
        old.setVersion(12);
        old.close();

        // Any query opens the database, which runs the upgrade.
        repository.findBrands(app, null, null);
        // Old codes 12 and 14 are expected to end up as 428 and 636.
        assertEquals(428, prefs().getInt("codSTB", 0));
        assertEquals(636, prefs().getInt("codTV", 0));
        try (Cursor tables = new DatabaseHelper(app).getReadableDatabase()
                .rawQuery("select name from sqlite_master where name in ('sistema', 'controle')", null)) {
            // moveToFirst is false only when neither old table remains.
            assertFalse(tables.moveToFirst());
        }
        MainActivity activity = start();
        Managers.ControlManager manager = Managers.ControlManager.getInstance();
        // Argument 2 gives the saved set-top box control and 1 the TV control, both from the
        // preferences the upgrade wrote.
        assertEquals("Sky Digital Zapper", manager.getControl(activity, (short) 2, false).getName());
        assertEquals("Samsung TV (BN59)", manager.getControl(activity, (short) 1, false).getName());
    }
}
