/*
 * Shows the extra inputs stored for one remote model. On a tap it sends that input's key on a
 * background thread and raises its score by 0.1, both in memory and in table_inputs. Each
 * showInputs call builds a fresh repository, list and adapter, and the click listener then works
 * through those fields.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivoza.controleremotoskyDirectvBeta.R;
import com.c.a.c.c;

import java.util.ArrayList;

public class InputDialog {

    private ControlRepository repository;
    private ArrayList<InputItem> inputs;
    private Activity activity;

    InputDialog(Activity activity){
        this.activity = activity;
    }

    /**
     * Does nothing when the SDK is unavailable or the control is null. Otherwise a single send
     * runs on a new thread, so the click handler returns without waiting for it.
     */
    private void sendControl(final c control){

        if(Managers.ControlManager.getInstance().getSdk(activity) != null) {

            if (control != null) {
                Thread th = new Thread() {
                    public void run() {
                        Managers.ControlManager.getInstance().getSdk(activity).a(Managers.ControlManager.getInstance().getHelper().a(control));
                    }
                };
                th.start();
            }
        }

    }

    public void showInputs(int controlCode, int protocol){

        final Dialog dialog;

        this.repository = new ControlRepository();
        dialog = new Dialog(activity);
        // A null result skips the dialog entirely.
        this.inputs = this.repository.findInputs(activity , controlCode, protocol, null);

        if ( inputs != null){

            InputAdapter adapter = new InputAdapter(activity, R.layout.iteminputs, inputs);

            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.fav_input);

            TextView title = dialog.findViewById(R.id.title);
            ListView list = dialog.findViewById(R.id.my_list);

            title.setText(activity.getString(R.string.new_06));
            list.setAdapter(adapter);

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The send is started before the score update and runs alongside it.
                    sendControl(inputs.get(position).getControl());

                    ContentValues values = new ContentValues();
                    // For example, 0.3 becomes 0.4 in the item and in its row. Because float
                    // addition is not exact, long runs of taps can land slightly off whole tenths.
                    inputs.get(position).setScore(inputs.get(position).getScore() + 0.1f);
                    values.put("score", inputs.get(position).getScore());
                    // The id becomes the only argument for the id=? clause, so only the row with
                    // that primary key changes.
                    String[] whereArgs = {inputs.get(position).getId()+""};
                    repository.updateTable(activity, DatabaseHelper.TABLE_INPUTS, values, "id=?", whereArgs);

                    dialog.dismiss();
                }
            });

            dialog.show();
        }

    }
}
