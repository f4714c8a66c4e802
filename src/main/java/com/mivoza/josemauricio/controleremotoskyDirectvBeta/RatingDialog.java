/*
 * Asks the user to rate the app. One button opens the app's store page when a network is
 * connected, and the other declines. Both record the outcome under status and contador in the
 * app's SharedPreferences, then close the dialog.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mivoza.controleremotoskyDirectvBeta.R;

public class RatingDialog {

    public void showRatingDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        final SharedPreferences preferences = activity.getSharedPreferences("com.mivoza.controleremotoskyDirectvBeta",Context.MODE_PRIVATE);
        // A single editor is created per dialog and shared by both button listeners, which write
        // through it and apply.
        final SharedPreferences.Editor editor = preferences.edit();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The user must press one of the two buttons, since a tap outside does not close the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.qualificacao);


        ((TextView) dialog.findViewById(R.id.text_dialog)).setText(activity.getString(R.string.e_mainactivity14));
        final Button qualificarYes = dialog.findViewById(R.id.qualificar_yes);
        final Button qualificarNo = dialog.findViewById(R.id.qualificar_no);
        qualificarYes.setText(activity.getString(R.string.e_teclas_text49));
        qualificarNo.setText(activity.getString(R.string.e_teclas_text50));
        qualificarYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try {
                    String appPackage = activity.getPackageName();
                    ConnectivityManager cm = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    // With no active connection nothing is put, so the apply in finally writes no
                    // change and the dialog just closes.
                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("market://details?id=" + appPackage));
                        activity.startActivity(i);
                        // These puts run only after startActivity returns, so a failed launch
                        // never sets status 1.
                        editor.putInt("status", 1);
                        editor.putInt("contador", 0);
                    }
                }catch(Exception e) {
                    // Any exception, including one from starting the view intent or a missing
                    // connectivity service, records status 0.
                    editor.putInt("status", 0);
                } finally {
                    editor.apply();
                }
                dialog.dismiss();
            }
        });
        qualificarNo.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                // Declining only resets contador and leaves status as it was.
                editor.putInt("contador", 0);
                editor.apply();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
