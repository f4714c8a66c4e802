package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.mivoza.controleremotoskyDirectvBeta.R;
import com.c.a.a_2;

/**
 * Centralizes global state used across the app to avoid reloading data from storage/DB every time.
 * <p>
 * Provides access to in-memory caches/singletons for:
 * - Current STB remote control layout
 * - Current TV remote control layout
 * - SDK instance and its helper
 * <p>
 * Keeping these objects in singletons avoids re-instantiating them and reading
 * the same values from persistent storage repeatedly.
 * <p>
 * Use static getters to lazily initialize and reuse shared objects during the app lifecycle.
 */
public class Managers {

    public static class ControlManager {

        private static ControlManager instance;
        /**
         * These caches are static, so they outlive any single Activity and are shared by all
         * callers.
         */
        private static RemoteControl stbControl;
        private static RemoteControl tvControl;
        private static a_2 sdk;
        public static com.c.a.b.a productInfo;
        private com.c.a.c.a helper = null;

        public static ControlManager getInstance() {
            if (instance == null) {
                instance = new ControlManager();
            }
            return instance;
        }

        /**
         * Gets the control of the respective device (STB or TV) from cache or database.
         * Avoids repetitive database access to retrieve the same data.
         * It checks the static field cache. If it doesn't exist, loads from DB using the repository.
         * When no stored control is found, opens the model selection and returns an empty control.
         *
         * @param forceRefresh forces a new query to the DB, ignoring the cache.
         * @return {@link RemoteControl}
         */
        public RemoteControl getControl(Activity activity, short device, boolean forceRefresh)
        {
            // Device 2 is the STB. Any other value takes the TV branch.
            if (device == 2) {
                if (!forceRefresh && stbControl != null) {
                    return stbControl;
                }
                SharedPreferences preferences = activity.getSharedPreferences("com.mivoza.controleremotoskyDirectvBeta", Context.MODE_PRIVATE);
                ControlRepository controlRepository = new ControlRepository();
                int codeSTB = preferences.getInt("codSTB", 0);
                // A code of zero or less, either the default or a migrated 0, skips the lookup and
                // opens model selection.
                if (codeSTB > 0) {
                    // A failed lookup stores null here, which clears the cache, so the next call
                    // queries again.
                    stbControl = controlRepository.findControlByCode(activity, codeSTB);
                    if (stbControl != null) return stbControl;
                }
                new ModelSelectionDialog().show(activity, (short) 2);
                // The empty control is not cached. Each later call repeats the lookup and shows
                // the selection dialog again.
                RemoteControl emptyControl = new RemoteControl();
                emptyControl.setButtons(new ButtonMap());
                return emptyControl;
            } else { // TV
                if (!forceRefresh && tvControl != null) {
                    return tvControl;
                }
                SharedPreferences preferences = activity.getSharedPreferences("com.mivoza.controleremotoskyDirectvBeta", Context.MODE_PRIVATE);
                ControlRepository controlRepository = new ControlRepository();
                int codeTV = preferences.getInt("codTV", 0);
                if (codeTV > 0) {
                    tvControl = controlRepository.findControlByCode(activity, codeTV);
                    if (tvControl != null) return tvControl;
                }
                new ModelSelectionDialog().show(activity, (short) 1);
                RemoteControl emptyControl = new RemoteControl();
                emptyControl.setButtons(new ButtonMap());
                return emptyControl;
            }
        }

        /**
         * Gets the singleton SDK instance, so the SDK is not recreated on each use. It is
         * initialized once with the app name.
         *
         * @return {@link a_2}, or null when the SDK reports Undefined or Obsolete.
         */
        public a_2 getSdk(Context context) {
            // After Undefined or Obsolete, sdk is reset to null, so every call retries
            // construction. productInfo keeps the value from the last attempt.
            if (sdk == null) {
                productInfo = new com.c.a.b.a(context.getString(R.string.app_name));
                sdk = new a_2(context, productInfo);
                com.c.a.d.c availability = sdk.a();
                if (availability == com.c.a.d.c.Undefined || availability == com.c.a.d.c.Obsolete) {
                    sdk = null;
                    return null;
                }
                sdk.a(availability);
            }
            return sdk;
        }

        /**
         * The helper is built from the static productInfo. If getSdk has not run yet, it is built
         * with null and cached that way.
         */
        public com.c.a.c.a getHelper() {
            if (helper == null) {
                helper = new com.c.a.c.a(productInfo);
            }
            return helper;
        }

        public void showMessage(Activity activity, String title, String message) {
            new AlertDialog.Builder(activity, R.style.DialogeTheme)
                    .setTitle(title)
                    .setMessage(message)
                    .setNeutralButton(activity.getString(R.string.e_geral_text02), null)
                    .show();
        }
    }
}
