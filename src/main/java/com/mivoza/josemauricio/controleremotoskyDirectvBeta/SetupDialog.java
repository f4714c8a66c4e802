/*
 * Shows the settings dialog. Two checkboxes save the vibrate and lockscreen flags to
 * SharedPreferences on each change. Two buttons reopen ModelSelectionDialog for the set-top box
 * (device 2) or the TV (device 1), two more show fixed messages through
 * Managers.ControlManager.showMessage, and a close button closes the dialog. Every button
 * dismisses the settings dialog after acting.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.mivoza.controleremotoskyDirectvBeta.R;

import java.util.Objects;

class SetupDialog {
    /**
     * Kept as fields so the anonymous listeners can read each box's current state.
     */
    private CheckBox vibrateBox;
    private CheckBox lockScreenBox;

    void show(Activity activity) {

        // The editor and preferences both use the same preferences file: one for writing, the
        // other for reading the saved values.
        SharedPreferences.Editor editor = activity.getSharedPreferences("com.mivoza.controleremotoskyDirectvBeta", Context.MODE_PRIVATE).edit();
        SharedPreferences preferences = activity.getSharedPreferences("com.mivoza.controleremotoskyDirectvBeta", Context.MODE_PRIVATE);

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only a button closes the dialog; a tap outside is ignored.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.setup);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        vibrateBox = dialog.findViewById(R.id.checkBox);
        lockScreenBox = dialog.findViewById(R.id.checkBox2);
        final Button buttonSTB = dialog.findViewById(R.id.button_stp);
        final Button buttonTV = dialog.findViewById(R.id.button_tv);
        final Button buttonInfo = dialog.findViewById(R.id.button_info);
        final Button buttonXXX = dialog.findViewById(R.id.button_xxx);
        final Button buttonClose = dialog.findViewById(R.id.setup_close);

        vibrateBox.setText(activity.getString(R.string.e_config_geral_text01));
        lockScreenBox.setText(activity.getString(R.string.e_config_geral_text02));
        // When nothing is saved yet, vibrate defaults to on and lockscreen to off. The boxes are
        // set before their listeners are attached, so loading the stored values writes nothing
        // back.
        vibrateBox.setChecked(preferences.getBoolean("vibrate", true));
        lockScreenBox.setChecked(preferences.getBoolean("lockscreen", false));
        vibrateBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the box's new state right away; apply writes to disk asynchronously.
                editor.putBoolean("vibrate", vibrateBox.isChecked());
                editor.apply();
            }
        });
        lockScreenBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("lockscreen", lockScreenBox.isChecked());
                editor.apply();
            }
        });
        buttonSTB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The next dialog is shown before this one is dismissed, and each action button
                // follows that order.
                new ModelSelectionDialog().show(activity, (short) 2);
                dialog.dismiss();
            }
        });
        buttonTV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                new ModelSelectionDialog().show(activity, (short) 1);
                dialog.dismiss();
            }
        });
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // getInstance creates the shared manager on first use, and showMessage opens an
                // alert with one neutral button.
                Managers.ControlManager controlManager = Managers.ControlManager.getInstance();
                controlManager.showMessage(activity, activity.getString(R.string.new_13), activity.getString(R.string.e_info_text02));
                dialog.dismiss();
            }
        });
        buttonXXX.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Managers.ControlManager controlManager = Managers.ControlManager.getInstance();
                controlManager.showMessage(activity, activity.getString(R.string.new_14), activity.getString(R.string.e_info_text03));
                dialog.dismiss();
            }
        });
        // Uses the same label as the neutral button in showMessage's alert.
        buttonClose.setText(activity.getString(R.string.e_geral_text02));
        buttonClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
