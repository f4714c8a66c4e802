/*
 * Builds a full-screen dialog that lists the brands of one group, lets the user pick one row, and
 * then opens RemoteTestDialog with the matching controls. Brands come from
 * ControlRepository.findBrands, filtered by cod_grupo. The list shows their names plus one final
 * row that stands for the whole group. Tapping a row stores its position in selectedIndex and
 * enables the confirm button. Pressing the button maps that position back to a brand's cod_marca,
 * or to a group-wide query for the last row, and then closes this dialog.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivoza.controleremotoskyDirectvBeta.R;

import java.util.ArrayList;
import java.util.Objects;

public class ControlConfigDialog {

    /**
     * Position of the last tapped row. It equals list.size() when the group-wide row was picked.
     * The item listener writes it and the button listener reads it.
     */
    private short selectedIndex;

    /**
     * The confirm button starts disabled, so selectedIndex is read only after a row click has set
     * it.
     */
    void showConfigDialog(final Activity activity, final short groupCode) {

        final Dialog dialog = new Dialog(activity);

        final ControlRepository repository = new ControlRepository();
        // groupCode is bound as a string to the cod_grupo placeholder, so group 3 becomes "3".
        final ArrayList<BrandItem> list = repository.findBrands(activity, "cod_grupo=?", new String[]{groupCode + ""});

        dialog.setContentView(R.layout.configdevicelist);
        // Stretches the dialog to fill the screen. requireNonNull throws NullPointerException if
        // the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        final TextView title = dialog.findViewById(R.id.title);
        title.setText(activity.getString(R.string.new_05));
        final ListView configList = dialog.findViewById(R.id.config_list);
        final Button buttonList = dialog.findViewById(R.id.config_list_button);
        buttonList.setClickable(false);
        buttonList.setEnabled(false);
        configList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // One slot per brand plus one for the group-wide row. With 4 brands, indexes 0-3 hold
        // names and index 4 holds the extra text.
        String[] names = new String[list.size() + 1];

        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getMarcaNome();
        }

        // Extra last entry: search across all brands of the group
        names[list.size()] = activity.getString(R.string.e_config_controle_text02);

        configList.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.select_dialog_singlechoice, names) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                // Only the final row is drawn green. Every other row is set back to white, which
                // matters because recycled views would otherwise keep a previous row's green.
                if (position == names.length - 1) {
                    ((TextView) view).setTextColor(Color.GREEN);

                } else {
                    ((TextView) view).setTextColor(Color.WHITE);
                }
                return view;
            }
        });

        configList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                buttonList.setText(activity.getString(R.string.e_teclas_text48));
                buttonList.setClickable(true);
                buttonList.setEnabled(true);
                // Positions match list indexes one to one, except the last row, whose position
                // equals list.size().
                selectedIndex = (short) position;
            }
        });
        buttonList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList<RemoteControl> controls;

                // The extra row matches every control of the group, whatever its brand. controls is
                // null when no control matches.
                if (selectedIndex == list.size()) {
                    controls = repository.findControls(activity, "cod_grupo=?", new String[]{groupCode + ""});
                } else {
                    // A brand row narrows the search to that brand's cod_marca within the same
                    // group.
                    controls = repository.findControls(activity, "cod_marca=? AND cod_grupo=?", new String[]{list.get(selectedIndex).getCodMarca() + "", groupCode + ""});
                }
                new RemoteTestDialog(activity, controls, groupCode).show();
                // Dismissed after the test dialog is shown, so the brand list does not stay open
                // behind it.
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
