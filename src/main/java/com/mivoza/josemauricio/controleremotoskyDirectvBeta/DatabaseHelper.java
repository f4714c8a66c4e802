/*
 * Creates and upgrades the app's SQLite database with four tables: brands, remote models with one
 * column per key, extra inputs with a float score, and favourite channels. SQLiteOpenHelper calls
 * onCreate on the first open and onUpgrade when the stored version is lower than the one given to
 * the constructor. onUpgrade drops every table and rebuilds through onCreate, so seeding happens
 * only inside onCreate, after the tables exist.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Table names are package-visible so other classes can name them directly, as InputDialog does
     * when updating table_inputs.
     */
    static final String TABLE_CONTROL = "table_controle";
    static final String TABLE_INPUTS = "table_inputs";
    static final String TABLE_FAV = "table_fav";
    static final String TABLE_BRAND = "table_marca";
    Context context;
    private DatabaseLoader seeder;

    /**
     * This is passed to SQLiteOpenHelper as the schema version. Raising it makes the next open run
     * onUpgrade, which drops and reseeds all four tables, favourites included.
     */
    static final private int DATABASE_UPGRADE_NUMBER = 16;
    static final private String DATABASE_NAME = "ControleSkyfree.db";


    public DatabaseHelper(Context c) {
        super(c, DATABASE_NAME, null, DATABASE_UPGRADE_NUMBER);
        this.context = c;
        // The loader is created once per helper and reused by both onCreate and onUpgrade, which
        // calls onCreate.
        seeder = new DatabaseLoader();

    }

    @Override
    public void onCreate(SQLiteDatabase database) {

       final String DATABASE_BRAND = String.format("create table IF NOT EXISTS %s (" +
                        "%s integer primary key autoincrement, %s integer, %s integer, %s String);",
                TABLE_BRAND, "id", "cod_grupo", "cod_marca", "marca_nome");

        database.execSQL(DATABASE_BRAND);

       // The placeholders and the names below must stay paired one to one: the table name plus 45
       // columns. A missing name makes String.format throw, while an extra name is silently
       // ignored.
       final String DATABASE_CREATE = String.format("create table IF NOT EXISTS %s (" +
                        "%s integer primary key autoincrement, %s integer, %s integer, %s integer, %s String, " +
                        "%s String, %s String, %s String, %s String, %s String, %s String, %s String, %s String, " +
                        "%s String, %s String, %s String, %s String, %s String, %s String, %s String, %s String, " +
                        "%s String, %s String, %s String, %s String, %s String, %s String, %s String, %s String, " +
                        "%s String, %s String, %s String, %s String, %s String, %s String, %s String, %s String, " +
                        "%s String, %s String, %s String, %s String, %s String, %s String, %s String, %s String);"  ,
                        TABLE_CONTROL, "id", "cod_marca", "cod_grupo", "cod_controle",
                        "controle_nome", "pwr_toggle", "active",
                        "guide", "menu", "info", "exit", "list", "up",
                        "down", "left", "rigth", "enter", "chup", "chdown",
                        "chback", "volup", "voldown",
                        "mute", "red", "green", "yellow",
                        "blue", "play", "pause", "previos",
                        "foward", "rec", "stop", "n1",
                        "n2", "n3", "n4", "n5", "n6",
                        "n7", "n8", "n9", "n0", "dash",
                        "ent");

      final String DATABASE_INPUTS = String.format("create table IF NOT EXISTS %s (" +
                        "%s integer primary key autoincrement, %s integer, %s String, %s String, %s float);",
                TABLE_INPUTS, "id", "cod_controle", "name_input",
                "hex", "score");

      final String DATABASE_FAV = String.format("create table IF NOT EXISTS %s (" +
                        "%s integer primary key autoincrement, %s integer, %s String, %s integer);",
                TABLE_FAV, "id", "channel", "nomechannel",
                "hit");

        // Seeding runs only after all four tables are created, and both loader calls work on the
        // same open database.
        database.execSQL(DATABASE_CREATE);
        database.execSQL(DATABASE_INPUTS);
        database.execSQL(DATABASE_FAV);
        seeder.loadControlBrands(context, database);
        seeder.executeInputScripts(context, database);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Any version increase discards all current data, since no table is altered in place.
        if (newVersion > oldVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAND);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_INPUTS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTROL);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAV);

            // For databases at version 12 or older, the migration runs after the four current
            // tables are dropped but before the three legacy tables are, so the legacy tables
            // still exist while it runs.
            if (oldVersion <= 12){
                seeder.migrateSystemTable(context, db);
                db.execSQL("DROP TABLE IF EXISTS marca");
                db.execSQL("DROP TABLE IF EXISTS controle");
                db.execSQL("DROP TABLE IF EXISTS controleSTB");
            }
            // Recreates and reseeds everything on the same database handle.
            onCreate(db);

        }
    }

}
