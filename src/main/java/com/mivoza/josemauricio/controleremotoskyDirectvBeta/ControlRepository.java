/*
 * Reads and writes the app's SQLite tables through DatabaseHelper: controls, brands, favorite
 * channels and per-control inputs. Each method opens its own helper and database, runs one query
 * or write, and closes everything in a finally block, so no connection is held between calls.
 * Stored signals are text that parseSignal turns into com.c.a.c.c objects. The lookups pass either
 * a control's cod_marca or a caller-given protocol as the protocol argument. Errors are swallowed
 * rather than thrown, so callers must check for null, 0 or false results.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Has no fields, so callers such as ControlConfigDialog can create an instance wherever they need
 * one.
 */
public class ControlRepository {

    /**
     * Turns one stored signal string into a com.c.a.c.c, or returns null if any step throws. That
     * happens with a null string, fewer than four tokens, no tokens after the fourth, or a token
     * that does not parse. Tokens are separated by single spaces. The first picks the parsing
     * mode, the second gives the frequency, the third and fourth are skipped, and the rest become
     * the pattern.
     */
    private com.c.a.c.c parseSignal(String signal, int protocol) {

        int[] pattern;
        boolean isCarrierLess = false;

        try {
            ArrayList<String> s = new ArrayList<>(Arrays.asList(signal.split(" ")));

            // A first token of zero, read as hex, makes the remaining tokens hex and the result
            // Cycles. Any other value keeps the tokens decimal and the result Intervals. remove
            // shifts the list, so index 0 then holds the next token.
            if (Integer.parseInt(s.remove(0), 16) == 0) {
                isCarrierLess = true;
            }

            // The second token, read as hex, gives the frequency. For "6D" (109), 109 * 0.241246 =
            // 26.2958 and 1000000 / 26.2958 is about 38028.9, which the next line truncates to
            // 38028. A zero token does not throw: the double division gives infinity, and the int
            // cast yields Integer.MAX_VALUE.
            double frequency = 1000000 / ((Integer.parseInt(s.remove(0), 16)) * 0.241246);
            int carrierFrequency = (int) frequency;
            // The third and fourth tokens are dropped unread. Both must exist, or remove throws
            // and the method returns null.
            s.remove(0);
            s.remove(0);

            if (isCarrierLess) {

                // Hex tokens are rewritten as decimal strings, for example "1A" becomes "26", so
                // the shared step below can read every token as decimal.
                for (int i = 0; i < s.size(); i++) {

                    int intValue = Integer.parseInt(s.get(i), 16);
                    s.set(i, Integer.toString(intValue));
                }

            } else {
                // These tokens must already be decimal. Parsing and printing them again checks
                // them and turns forms like "007" into "7". A hex letter throws, giving null.
                for (int i = 0; i < s.size(); i++) {

                    int intValue = Integer.parseInt(s.get(i));
                    s.set(i, Integer.toString(intValue));
                }
            }

            // The tokens are joined with a trailing comma and split again. String.split drops the
            // trailing empty string, so str holds the same tokens as s. With no tokens left, str
            // is {""} and the parse below throws.
            String execStr = "";
            for (String str : s) {
                execStr = execStr + str + ",";
            }
            String[] str = execStr.split(",");

            // Protocol 1177 repeats the pattern three times
            if (protocol == 1177) {
                // With tokens {10, 20}, the pattern has length 6 and i % 2 cycles through them:
                // {10, 20, 10, 20, 10, 20}.
                pattern = new int[str.length * 3];
                for (int i = 0; i < pattern.length; i++) {
                    pattern[i] = Integer.parseInt(str[i % str.length]);
                }
            } else {
                pattern = new int[str.length];
                for (int i = 0; i < pattern.length; i++) {
                    pattern[i] = Integer.parseInt(str[i]);
                }
            }

            // Intervals goes with the decimal path and Cycles with the hex path. Both get the same
            // truncated frequency and pattern.
            return !isCarrierLess ? new com.c.a.c.c(com.c.a.c.d.Intervals, carrierFrequency, pattern) : new com.c.a.c.c(com.c.a.c.d.Cycles, carrierFrequency, pattern);

        } catch (Exception ignored) {
            // Do nothing
        }
        // Reached only after an exception, so callers get null for any missing or malformed
        // signal.
        return null;
    }

    /**
     * Runs SQLiteDatabase.update with the caller's table, values and WHERE clause, and returns the
     * number of rows changed. 0 means either that no row matched or that the update threw, because
     * the exception is swallowed. The database and helper are closed on every path.
     */
    public int updateTable(final Context context, String tableName, ContentValues contentValues, String whereClause, String[] whereArgs) {
        DatabaseHelper dh = new DatabaseHelper(context);
        SQLiteDatabase db = dh.getWritableDatabase();
        int rows = 0;
        try {
            rows = db.update(tableName, contentValues, whereClause, whereArgs);
        } catch (Exception ignored) {
            // Do nothing
        } finally {
            db.close();
            dh.close();
        }
        return rows;
    }

    /**
     * Loads one control with all its button signals. Returns null when no row matches or the query
     * fails. If several rows share the code, the last row read wins. The cod_marca value, read
     * back through getBrandCode, is what parseSignal gets as the protocol.
     */
    public RemoteControl findControlByCode(final Context context, int controlCode) {
        DatabaseHelper dh = new DatabaseHelper(context);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        // The code is bound as a string to the placeholder, so 42 becomes "42".
        String[] where = new String[]{controlCode + ""};
        RemoteControl rc = null;

        try {
            // If opening fails, db stays null and the finally block skips closing it, and the
            // method returns null.
            db = dh.getWritableDatabase();
            cursor = db.query(
                    "table_controle", // The table to query
                    new String[]{
                            "id",
                            "cod_marca",
                            "cod_grupo",
                            "cod_controle",
                            "controle_nome",
                            "pwr_toggle",
                            "active",
                            "guide",
                            "menu",
                            "info",
                            "exit",
                            "list",
                            "up",
                            "down",
                            "left",
                            "rigth",
                            "enter",
                            "chup",
                            "chdown",
                            "chback",
                            "volup",
                            "voldown",
                            "mute",
                            "red",
                            "green",
                            "yellow",
                            "blue",
                            "play",
                            "pause",
                            "previos",
                            "foward",
                            "rec",
                            "stop",
                            "n1",
                            "n2",
                            "n3",
                            "n4",
                            "n5",
                            "n6",
                            "n7",
                            "n8",
                            "n9",
                            "n0",
                            "dash",
                            "ent"
                    },
                    "cod_controle=?",               // The columns for the WHERE clause
                    where,                                      // The values for the WHERE clause
                    null,                                       // don't group the rows
                    null,                                       // don't filter by row groups
                    null                                        // The sort order
            );

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    rc = new RemoteControl();
                    ButtonMap buttonMap = new ButtonMap();

                    rc.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    // Set before any button is parsed, because every parseSignal call below reads
                    // the protocol back from rc.
                    rc.setBrandCode(cursor.getInt(cursor.getColumnIndex("cod_marca")));
                    rc.setGroupCode((short) cursor.getInt(cursor.getColumnIndex("cod_grupo")));
                    rc.setControlCode(cursor.getInt(cursor.getColumnIndex("cod_controle")));
                    rc.setName(cursor.getString(cursor.getColumnIndex("controle_nome")));
                    // Each setter reads the column written in its own call, not the one that
                    // shares its name. For example, setActive reads pwr_toggle, setMenu reads
                    // active, setInfo reads guide and setPower reads rec; only n1 to n0 line up by
                    // name. A signal that fails to parse passes null to its setter.
                    buttonMap.setActive(parseSignal(cursor.getString(cursor.getColumnIndex("pwr_toggle")), rc.getBrandCode()));
                    buttonMap.setMenu(parseSignal(cursor.getString(cursor.getColumnIndex("active")), rc.getBrandCode()));
                    buttonMap.setInfo(parseSignal(cursor.getString(cursor.getColumnIndex("guide")), rc.getBrandCode()));
                    buttonMap.setExit(parseSignal(cursor.getString(cursor.getColumnIndex("menu")), rc.getBrandCode()));
                    buttonMap.setList(parseSignal(cursor.getString(cursor.getColumnIndex("info")), rc.getBrandCode()));
                    buttonMap.setUp(parseSignal(cursor.getString(cursor.getColumnIndex("exit")), rc.getBrandCode()));
                    buttonMap.setDown(parseSignal(cursor.getString(cursor.getColumnIndex("list")), rc.getBrandCode()));
                    buttonMap.setLeft(parseSignal(cursor.getString(cursor.getColumnIndex("up")), rc.getBrandCode()));
                    buttonMap.setRight(parseSignal(cursor.getString(cursor.getColumnIndex("down")), rc.getBrandCode()));
                    buttonMap.setEnter(parseSignal(cursor.getString(cursor.getColumnIndex("left")), rc.getBrandCode()));
                    buttonMap.setChUp(parseSignal(cursor.getString(cursor.getColumnIndex("rigth")), rc.getBrandCode()));
                    buttonMap.setChDown(parseSignal(cursor.getString(cursor.getColumnIndex("enter")), rc.getBrandCode()));
                    buttonMap.setChBack(parseSignal(cursor.getString(cursor.getColumnIndex("chup")), rc.getBrandCode()));
                    buttonMap.setVolUp(parseSignal(cursor.getString(cursor.getColumnIndex("chdown")), rc.getBrandCode()));
                    buttonMap.setVolDown(parseSignal(cursor.getString(cursor.getColumnIndex("chback")), rc.getBrandCode()));
                    buttonMap.setMute(parseSignal(cursor.getString(cursor.getColumnIndex("volup")), rc.getBrandCode()));
                    buttonMap.setRed(parseSignal(cursor.getString(cursor.getColumnIndex("voldown")), rc.getBrandCode()));
                    buttonMap.setGreen(parseSignal(cursor.getString(cursor.getColumnIndex("mute")), rc.getBrandCode()));
                    buttonMap.setYellow(parseSignal(cursor.getString(cursor.getColumnIndex("red")), rc.getBrandCode()));
                    buttonMap.setBlue(parseSignal(cursor.getString(cursor.getColumnIndex("green")), rc.getBrandCode()));
                    buttonMap.setPlay(parseSignal(cursor.getString(cursor.getColumnIndex("yellow")), rc.getBrandCode()));
                    buttonMap.setPause(parseSignal(cursor.getString(cursor.getColumnIndex("blue")), rc.getBrandCode()));
                    buttonMap.setPrevious(parseSignal(cursor.getString(cursor.getColumnIndex("play")), rc.getBrandCode()));
                    buttonMap.setForward(parseSignal(cursor.getString(cursor.getColumnIndex("pause")), rc.getBrandCode()));
                    buttonMap.setRecord(parseSignal(cursor.getString(cursor.getColumnIndex("previos")), rc.getBrandCode()));
                    buttonMap.setStop(parseSignal(cursor.getString(cursor.getColumnIndex("foward")), rc.getBrandCode()));
                    buttonMap.setPower(parseSignal(cursor.getString(cursor.getColumnIndex("rec")), rc.getBrandCode()));
                    buttonMap.setDash(parseSignal(cursor.getString(cursor.getColumnIndex("stop")), rc.getBrandCode()));
                    buttonMap.setN1(parseSignal(cursor.getString(cursor.getColumnIndex("n1")), rc.getBrandCode()));
                    buttonMap.setN2(parseSignal(cursor.getString(cursor.getColumnIndex("n2")), rc.getBrandCode()));
                    buttonMap.setN3(parseSignal(cursor.getString(cursor.getColumnIndex("n3")), rc.getBrandCode()));
                    buttonMap.setN4(parseSignal(cursor.getString(cursor.getColumnIndex("n4")), rc.getBrandCode()));
                    buttonMap.setN5(parseSignal(cursor.getString(cursor.getColumnIndex("n5")), rc.getBrandCode()));
                    buttonMap.setN6(parseSignal(cursor.getString(cursor.getColumnIndex("n6")), rc.getBrandCode()));
                    buttonMap.setN7(parseSignal(cursor.getString(cursor.getColumnIndex("n7")), rc.getBrandCode()));
                    buttonMap.setN8(parseSignal(cursor.getString(cursor.getColumnIndex("n8")), rc.getBrandCode()));
                    buttonMap.setN9(parseSignal(cursor.getString(cursor.getColumnIndex("n9")), rc.getBrandCode()));
                    buttonMap.setN0(parseSignal(cursor.getString(cursor.getColumnIndex("n0")), rc.getBrandCode()));
                    buttonMap.setEnt(parseSignal(cursor.getString(cursor.getColumnIndex("dash")), rc.getBrandCode()));
                    buttonMap.setPrevChannel(parseSignal(cursor.getString(cursor.getColumnIndex("ent")), rc.getBrandCode()));
                    rc.setButtons(buttonMap);
                }
            }

        } catch (Exception ignored) {
            // Do Nothing
        } finally {
            // Runs even after an exception. Each resource is checked for null because the failure
            // may have come before it was opened.
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            dh.close();
        }
        return rc;
    }

    /**
     * Returns up to ten favorites, highest hit count first. It returns null, not an empty list,
     * when the table is empty or the query fails.
     */
    public ArrayList<Channel> findFavorites(final Context context) {

        DatabaseHelper dh = new DatabaseHelper(context);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<Channel> favorites = null;

        try {
            db = dh.getWritableDatabase();
            cursor = db.query(
                    "table_fav", // The table to query
                    new String[]{
                            "id",
                            "channel",
                            "nomechannel",
                            "hit"},
                    null,                                       // The columns for the WHERE clause
                    null,                                       // The values for the WHERE clause
                    null,                                       // don't group the rows
                    null,                                       // don't filter by row groups
                    "hit DESC",                         // The sort order
                    "10");

            if (cursor.getCount() > 0) {
                favorites = new ArrayList<>();
                while (cursor.moveToNext()) {
                    Channel channel = new Channel();
                    channel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    // The channel column is read as an int and turned back into text, so 12
                    // becomes "12".
                    channel.setChannel(cursor.getInt(cursor.getColumnIndex("channel")) + "");
                    channel.setTitle(cursor.getString(cursor.getColumnIndex("nomechannel")));
                    // The hit count becomes the channel's rating, and it is also the sort key of
                    // the query above.
                    channel.setRating(cursor.getInt(cursor.getColumnIndex("hit")));
                    favorites.add(channel);
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            dh.close();
        }
        return favorites;
    }

    /**
     * Loads the inputs stored for one control, highest score first. protocol goes to parseSignal
     * for every hex value. limit goes to SQLite as the row cap, and null means no cap. Returns
     * null when nothing matches or the query fails.
     */
    public ArrayList<InputItem> findInputs(final Context context, int codControle, int protocol, String limit) {

        DatabaseHelper dh = new DatabaseHelper(context);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String[] where = new String[]{codControle + ""};
        ArrayList<InputItem> inputs = null;

        try {
            db = dh.getWritableDatabase();
            cursor = db.query(
                    "table_inputs", // The table to query
                    new String[]{
                            "id",
                            "name_input",
                            "hex",
                            "score"},
                    "cod_controle=?",               // The columns for the WHERE clause
                    where,                                      // The values for the WHERE clause
                    null,                                       // don't group the rows
                    null,                                       // don't filter by row groups
                    "score DESC",                       // The sort order
                    limit);

            if (cursor.getCount() > 0) {

                inputs = new ArrayList<>();

                while (cursor.moveToNext()) {
                    InputItem inputItem = new InputItem();
                    inputItem.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    inputItem.setName(cursor.getString(cursor.getColumnIndex("name_input")));
                    // A hex value that does not parse gives this input a null control, but the
                    // item is still added to the list.
                    inputItem.setControl(parseSignal(cursor.getString(cursor.getColumnIndex("hex")), protocol));
                    inputItem.setScore(cursor.getFloat(cursor.getColumnIndex("score")));
                    inputs.add(inputItem);
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            dh.close();
        }
        return inputs;
    }

    /**
     * Loads brands with the caller's WHERE clause and arguments; a null clause returns every row.
     * Unlike the other finders, no match gives an empty list, while a failure gives null.
     */
    public ArrayList<BrandItem> findBrands(final Context context, String whereClause, String[] whereArgs) {

        DatabaseHelper dh = new DatabaseHelper(context);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<BrandItem> brandItems = new ArrayList<>();

        try {
            db = dh.getWritableDatabase();
            cursor = db.query(
                    "table_marca", // The table to query
                    new String[]{
                            "cod_marca",
                            "cod_grupo",
                            "marca_nome"
                    },
                    whereClause,               // The columns for the WHERE clause
                    whereArgs,                                      // The values for the WHERE clause
                    null,                                       // don't group the rows
                    null,                                       // don't filter by row groups
                    null                                        // The sort order
            );

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    BrandItem brandItem = new BrandItem();
                    brandItem.setCodMarca(cursor.getInt(cursor.getColumnIndex("cod_marca")));
                    brandItem.setCodGrupo(cursor.getInt(cursor.getColumnIndex("cod_grupo")));
                    brandItem.setMarcaNome(cursor.getString(cursor.getColumnIndex("marca_nome")));
                    brandItems.add(brandItem);
                }
            }
            // Returned from inside try, so the finally block still closes the cursor and database
            // before the list reaches the caller. Only an exception falls through to the null
            // below.
            return brandItems;
        } catch (Exception ignored) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            dh.close();
        }
        return null;
    }

    /**
     * Counts a visit to a channel. An existing row has its hit value raised by one; otherwise a
     * new row is inserted with hit 1. Returns true when the query and the write run without an
     * exception, and false on any error.
     */
    public boolean saveFavorite(final Context context, String channel) {

        DatabaseHelper dh = new DatabaseHelper(context);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String[] where = new String[]{channel};

        try {
            db = dh.getWritableDatabase();
            cursor = db.query(
                    "table_fav", // The table to query
                    new String[]{
                            "id",
                            "hit"},
                    "channel=?",               // The columns for the WHERE clause
                    where,                                      // The values for the WHERE clause
                    null,                                       // don't group the rows
                    null,                                       // don't filter by row groups
                    null,                                       // The sort order
                    null);

            ContentValues cv = new ContentValues();

            if (cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    // Only the first matching row is raised, for example hit 4 becomes 5. Any
                    // further rows with the same channel are left as they are.
                    cv.put("hit", cursor.getInt(cursor.getColumnIndex("hit")) + 1);
                    db.update("table_fav", cv, "id=?", new String[]{id + ""});
                } else {
                    return false;
                }

            } else {
                cv.put("channel", channel);
                cv.put("hit", 1);
                // insertOrThrow turns an insert failure into an exception, which the catch below
                // turns into false.
                db.insertOrThrow("table_fav", "", cv);
            }
            return true;
        } catch (Exception ignored) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            dh.close();
        }
        return false;
    }

    /**
     * Loads the controls that match the caller's WHERE clause, with only three signals each:
     * pwr_toggle, volup and chup. They go to the same setters as in findControlByCode. The rest of
     * each ButtonMap stays as a new ButtonMap has it. Returns null when nothing matches or the
     * query fails.
     */
    public ArrayList<RemoteControl> findControls(final Context context, String whereClause, String[] whereArgs) {

        DatabaseHelper dh = new DatabaseHelper(context);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<RemoteControl> remoteControls = null;

        try {
            db = dh.getWritableDatabase();
            cursor = db.query(
                    "table_controle", // The table to query
                    new String[]{
                            "id",
                            "cod_marca",
                            "cod_grupo",
                            "cod_controle",
                            "controle_nome",
                            "pwr_toggle",
                            "volup",
                            "chup"
                    },
                    whereClause,               // The columns for the WHERE clause
                    whereArgs,                 // The values for the WHERE clause
                    null,                      // don't group the rows
                    null,                      // don't filter by row groups
                    null                       // The sort order
            );
            if (cursor.getCount() > 0) {
                remoteControls = new ArrayList<>();
                while (cursor.moveToNext()) {
                    RemoteControl rc = new RemoteControl();
                    rc.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    // The brand code (cod_marca) then feeds parseSignal as the protocol.
                    rc.setBrandCode(cursor.getInt(cursor.getColumnIndex("cod_marca")));
                    rc.setGroupCode((short) cursor.getInt(cursor.getColumnIndex("cod_grupo")));
                    rc.setControlCode(cursor.getInt(cursor.getColumnIndex("cod_controle")));
                    rc.setName(cursor.getString(cursor.getColumnIndex("controle_nome")));
                    ButtonMap bm = new ButtonMap();
                    bm.setActive(parseSignal(cursor.getString(cursor.getColumnIndex("pwr_toggle")), rc.getBrandCode()));
                    bm.setMute(parseSignal(cursor.getString(cursor.getColumnIndex("volup")), rc.getBrandCode()));
                    bm.setChBack(parseSignal(cursor.getString(cursor.getColumnIndex("chup")), rc.getBrandCode()));
                    rc.setButtons(bm);
                    remoteControls.add(rc);
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            dh.close();
        }

        // No sort order is requested, so the list follows the order SQLite returns the rows in.
        return remoteControls;
    }

}
