/*
 * Fills a SQLite database from SQL scripts in the app assets and moves a legacy single-table
 * setting into SharedPreferences. executeInputScripts runs two fixed scripts. loadControlBrands
 * reads a slash-separated list of script names, runs each script and records one table_marca row
 * per distinct brand and group code pair. migrateSystemTable converts the stored legacy codes
 * through mapControlCode and mapBrandCode into the codSTB and codTV preferences, which
 * Managers.ControlManager.getControl later reads, and then drops the old table.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads control data into the database from the app assets.
 */
public class DatabaseLoader {

    /**
     * Populates the SQLite database with input-related data from assets.
     * Stops at the first script that cannot be read or executed.
     *
     * @param context  Application or Activity context used to access assets.
     * @param db       Opened writable database instance.
     */
    public void executeInputScripts(Context context, SQLiteDatabase db) {
        // Runs inputs1.sql and then inputs2.sql; the bound of 3 limits the index to 1 and 2.
        for (int i = 1; i < 3; i++) {
            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(
                                context.getAssets().open("inputs" + i + ".sql"), "UTF-8"
                        )
                );
                // Lines are appended with no separator, so each file reaches execSQL as one string
                // with its line breaks removed.
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                db.execSQL(sb.toString());
            } catch (Exception e) {
                // A missing asset or a failing statement ends the loop, so if the first script
                // fails the second never runs; nothing is rethrown.
                break;
            }
        }
    }

    /**
     * Builds and loads all control definitions (codes and metadata)
     * from the app assets and registers each brand/group pair once.
     * Any failure stops the whole load.
     *
     * @param context  Application or Activity context used to access assets.
     * @param db       Opened writable database instance.
     */
    public void loadControlBrands(Context context, SQLiteDatabase db)
    {
        // One builder is reused, first for the list file and then for each script, and it is
        // cleared after each use.
        final StringBuilder sb = new StringBuilder();
        List<BrandItem> uniqueBrands = new ArrayList<>();
        BufferedReader reader = null;
        try {
            // Read the list of control files (listacontroles.txt)
            reader = new BufferedReader(
                    new InputStreamReader(
                            context.getAssets().open("listacontroles.txt"), "ISO-8859-1"
                    )
            );
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            // The list file is one text whose entries are separated by '/', and each entry is an
            // asset name without folder or extension.
            List<String> controlFileNames = new ArrayList<String>(Arrays.asList(
                    sb.toString().split("[/]")
            ));
            sb.setLength(0);

            // load each control script and register its brand
            for (int i = 0; i < controlFileNames.size(); i++){
                // An entry "abc12" is opened as controles/abc12.sql.
                BufferedReader scriptReader = new BufferedReader(
                        new InputStreamReader(
                                context.getAssets().open("controles/"+controlFileNames.get(i)+".sql"), "UTF-8"
                        )
                );
                while ((line = scriptReader.readLine()) != null) {
                    sb.append(line);
                }
                scriptReader.close();
                // The script is executed before its text is parsed, so its rows stay in the
                // database even if the parsing below throws.
                db.execSQL(sb.toString());
                BrandItem brand = new BrandItem();
                // Splits at each boundary between a digit and a non-digit, so "abc12" gives
                // ["abc", "12"], and the letters before the first digit become the brand name.
                String[] parts = controlFileNames.get(i).split("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)");
                brand.setMarcaNome(parts[0]);
                // Takes characters 330 to 339 of the joined script, splits them on commas, strips
                // the first two pieces down to digits and dots, and parses them. For example, a
                // slice "(12, 3, 45" yields brand 12 and group 3. A script shorter than 340
                // characters, or a piece left empty after stripping, throws and ends the whole
                // load.
                String[] brandGroupCodes = sb.toString().substring(330, 340).split("[,]");
                brand.setCodMarca(Integer.parseInt(brandGroupCodes[0].replaceAll("[^\\d.]", "")));
                brand.setCodGrupo(Integer.parseInt(brandGroupCodes[1].replaceAll("[^\\d.]", "")));
                // Scans the pairs already seen in this call, so two scripts with the same brand
                // and group codes insert only once, under the first script's name.
                boolean exists = false;
                for (BrandItem existing : uniqueBrands) {
                    if (existing.getCodMarca() == brand.getCodMarca() &&
                        existing.getCodGrupo() == brand.getCodGrupo()) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    uniqueBrands.add(brand);
                    ContentValues brandValues = new ContentValues();
                    brandValues.put("cod_marca", brand.getCodMarca());
                    brandValues.put("marca_nome", brand.getMarcaNome());
                    brandValues.put("cod_grupo", brand.getCodGrupo());
                    // CONFLICT_IGNORE skips a row that breaks a table constraint instead of
                    // failing the insert.
                    db.insertWithOnConflict("table_marca", "", brandValues, SQLiteDatabase.CONFLICT_IGNORE);
                }
                // Clearing here keeps the next script's text from being appended to this one,
                // which would also shift the slice read above.
                sb.setLength(0);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Migra o antigo modelo da tabela SISTEMA que registrava código de controle e
     * de marca em um único registro. Esta função salva a informação em SharedPreferences
     * e remove a tabela do banco de dados.
     */
    public void migrateSystemTable(Context context, SQLiteDatabase db){

        Cursor cursor = null;
        try{
            // If the sistema table does not exist, query throws; the catch swallows it and the
            // finally still drops the table.
            cursor = db.query("sistema", new String[]{"cod_controle","cod_marca"}, null, null, null, null, null);
            if (cursor.getCount() > 0) {
                SharedPreferences preferences = context.getSharedPreferences("com.mivoza.controleremotoskyDirectvBeta", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Every row writes to the same two keys, so when there are several rows the last
                // one wins; apply runs once per row.
                while (cursor.moveToNext()) {
                    // A code that maps to 0 is stored as 0, which getControl treats as no stored
                    // control, so it opens the model selection instead.
                    editor.putInt("codSTB", mapControlCode(cursor.getInt(cursor.getColumnIndex("cod_controle"))));
                    editor.putInt("codTV", mapBrandCode(cursor.getInt(cursor.getColumnIndex("cod_marca"))));
                    editor.apply();
                }
            }
        }catch(Exception e){

        }
        finally{
            if (cursor != null){
                cursor.close();
            }
            // Runs in finally, so the legacy table is removed whether or not the copy succeeded;
            // IF EXISTS makes it a no-op when the table is already gone.
            db.execSQL("DROP TABLE IF EXISTS sistema");
        }
    }

    /**
     * Maps legacy control indexes 0 to 22 to current control codes. Both 0 and 8 give 401, and any
     * other value, including a negative one, gives 0.
     */
    private int mapControlCode(final int oldCode) {
        switch (oldCode) {
            case 0: return 401;
            case 1: return 609;
            case 2: return 610;
            case 3: return 611;
            case 4: return 612;
            case 5: return 613;
            case 6: return 614;
            case 7: return 615;
            case 8: return 401;
            case 9: return 426;
            case 10:return 427;
            case 11:return 3360;
            case 12:return 428;
            case 13:return 2251;
            case 14:return 2209;
            case 15:return 2709;
            case 16:return 4726;
            case 17:return 60001;
            case 18:return 2038;
            case 19:return 2139;
            case 20:return 5123;
            case 21:return 4888;
            case 22:return 2808;
            default: return 0;
        }
    }

    /**
     * Listed legacy brand codes map to new ones, and several can share a target: 14, 15, 59 and 60
     * all give 636. An unlisted code below 61 is returned unchanged (7 stays 7), and 61 or more
     * gives 0.
     */
    private  int mapBrandCode(final int oldCode) {
        switch (oldCode) {
            case 14:case 15:case 59:case 60: 	return 636;
            case 6: 							return 595;
            case 44: 							return 2912;
            case 51: 							return 3242;
            case 52: 							return 1895;
            case 55: 							return 1723;
            case 58: 							return 321;

            case 23: 							return 3462;
            case 24: case 26: 					return 1130;
            case 28: 							return 310;
            case 30: 							return 3623;
            case 37: 							return 4152;
            case 47: 							return 1322;

            case 46: 							return 180;
            case 48: 							return 326;
            case 49: 							return 2822;
            case 57: 							return 1741;

            case 33: 							return 4200;
            case 36: 							return 606;
            case 40: 							return 2816;
            case 56: 							return 329;
            case 19: 							return 3157;
            case 20: case 21: 					return 3156;
            case 2: 							return 1006;
            case 50: 							return 2926;
            case 3: 							return 1970;
            default:
                // códigos a partir de 61 viram 0; os demais não mapeados ficam como estão
                return (oldCode >= 61 ? 0 : oldCode);
        }
    }
}
