/*
 * Shows a full-screen list of remote models for one device. Device 2 is the set-top box, as in
 * getControl, and any other value is the TV. Each entry pairs an image with a label through
 * ListItem and ImageAdapter. A tap turns the entry's position into a ControlRepository query whose
 * results go to a RemoteTestDialog. The last entry of either list instead opens
 * ControlConfigDialog, and the selection dialog then closes.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivoza.controleremotoskyDirectvBeta.R;

import java.util.ArrayList;
import java.util.Objects;

class ModelSelectionDialog {
    void show(final Activity activity, final short device) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A tap outside the list closes the dialog with no selection and no query.
        dialog.setCanceledOnTouchOutside(true);
        // The layout must be set before findViewById, which searches the dialog's content view.
        dialog.setContentView(R.layout.telainicial);

        TextView title = dialog.findViewById(R.id.title2);
        ListView listView = dialog.findViewById(R.id.enquete_list);
        // Stretches the window to fill the screen in both directions; requireNonNull throws at
        // once if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ArrayList<ListItem> items = new ArrayList<>();

        // Device 2 gets four entries and any other device gets seven. The order of the add calls
        // fixes the positions that the click handler switches on.
        if (device == 2) {
            title.setText(activity.getString(R.string.new_04));
            ListItem item = new ListItem();
            item.setImageId(R.drawable.h67);
            item.setText("Sky HDTV/DitecTV H67\n\n");
            items.add(item);

            item = new ListItem();
            item.setImageId(R.drawable.skydigital);
            item.setText("Sky/DitecTV Digital\n\n");
            items.add(item);

            item = new ListItem();
            item.setImageId(R.drawable.skyzapper);
            item.setText("Sky Zapper\n\n");
            items.add(item);

            item = new ListItem();
            item.setImageId(R.drawable.skyoutromodelo);
            item.setText(activity.getString(R.string.new_01) + "\n\n");
            items.add(item);
        }
        else {
            title.setText(activity.getString(R.string.new_02));
            ListItem item = new ListItem();
            item.setImageId(R.drawable.samsung);
            item.setText("SAMSUNG\n\n");
            items.add(item);

            item = new ListItem();
            item.setImageId(R.drawable.lg);
            item.setText("LG\n\n");
            items.add(item);

            item = new ListItem();
            item.setImageId(R.drawable.sony);
            item.setText("SONY\n\n");
            items.add(item);

            item = new ListItem();
            item.setImageId(R.drawable.philco);
            item.setText("PHILCO\n\n");
            items.add(item);

            item = new ListItem();
            item.setImageId(R.drawable.philips);
            item.setText("PHILIPS\n\n");
            items.add(item);

            item = new ListItem();
            item.setImageId(R.drawable.toshiba);
            item.setText("TOSHIBA\n\n");
            items.add(item);

            item = new ListItem();
            item.setImageId(R.drawable.skyoutromodelo);
            item.setText(activity.getString(R.string.new_03) + "\n\n");
            items.add(item);
        }
        ImageAdapter adapter = new ImageAdapter(activity, R.layout.itemcamcontrole, items);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position is the index into items, so for device 2 only cases 0 to 3 can occur, while
            // the TV list reaches cases 0 to 6.
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {

                ControlRepository controlRepository = new ControlRepository();
                ArrayList<RemoteControl> controls = null;
                RemoteTestDialog testDialog = null;
                switch (position) {
                    case 0:
                        // The codes are passed as bound arguments for the "?" placeholders, not
                        // concatenated into the selection clause.
                        if (device == 2)
                            controls = controlRepository.findControls(activity, "cod_controle=?", new String[]{"401"});
                        else
                            controls = controlRepository.findControls(activity, "cod_marca=? AND cod_grupo=?", new String[]{"1098", "1"});
                        // The matching controls, possibly several rows, are handed to the test
                        // dialog together with the device.
                        testDialog = new RemoteTestDialog(activity, controls, device);

                        testDialog.show();
                        break;

                    case 1:
                        // For device 2 the clause joins three control codes with OR, so a row
                        // matching any one of them is returned.
                        if (device == 2)
                            controls = controlRepository.findControls(activity, "cod_controle=? OR cod_controle=? OR cod_controle=?", new String[]{"60001", "428", "401"});
                        else
                            controls = controlRepository.findControls(activity, "cod_marca=? AND cod_grupo=?", new String[]{"723", "1"});
                        testDialog = new RemoteTestDialog(activity, controls, device);

                        testDialog.show();
                        break;

                    case 2:
                        if (device == 2)
                            controls = controlRepository.findControls(activity, "cod_controle=? OR cod_controle=?", new String[]{"428", "401"});
                        else
                            controls = controlRepository.findControls(activity, "cod_marca=? AND cod_grupo=?", new String[]{"1177", "1"});
                        testDialog = new RemoteTestDialog(activity, controls, device);
                        testDialog.show();
                        break;

                    case 3:
                        // For device 2 the fourth entry is the last one and opens the
                        // configuration dialog instead of a test. For the TV it is a brand query
                        // matching either of two brand codes, with no group condition.
                        if (device == 2) {
                            new ControlConfigDialog().showConfigDialog(activity, (short) 2);
                        }
                        else {
                            controls = controlRepository.findControls(activity, "cod_marca=? OR cod_marca=?", new String[]{"983", "1386"});
                            testDialog = new RemoteTestDialog(activity, controls, device);
                            testDialog.show();
                        }
                        break;

                    // Cases 4 and 5 build TV queries without checking the device, since only the
                    // seven-entry TV list has these positions.
                    case 4:
                        controls = controlRepository.findControls(activity, "cod_marca=? AND cod_grupo=?", new String[]{"984", "1"});
                        testDialog = new RemoteTestDialog(activity, controls, device);
                        testDialog.show();
                        break;

                    case 5:
                        controls = controlRepository.findControls(activity, "cod_marca=? AND cod_grupo=?", new String[]{"1286", "1"});
                        testDialog = new RemoteTestDialog(activity, controls, device);
                        testDialog.show();
                        break;

                    // Position 6 is the TV list's final entry and opens the TV configuration
                    // dialog.
                    case 6:
                        new ControlConfigDialog().showConfigDialog(activity, (short) 1);
                        break;
                }
                // Runs after every branch, so the selection list closes whichever dialog opens
                // next; a position with no case still closes it.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Classe do dialog TELAINICIAL para configuração do modelo de controle (formato: imagem + texto)
     */
    class ListItem {
        /**
         * Drawable resource id shown beside the text; ImageAdapter receives these items through
         * the items list.
         */
        private int imageId;
        private String text;

        int getImageId() {
            return imageId;
        }

        void setImageId(int imageId) {
            this.imageId = imageId;
        }

        void setText(String text) {
            this.text = text;
        }

        String getText() {
            return text;
        }
    }
}
