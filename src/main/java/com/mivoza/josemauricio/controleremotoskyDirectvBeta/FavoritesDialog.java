/*
 * Loads the saved favourites from ControlRepository into a title-less dialog list backed by
 * ChannelAdapter, and on a tap turns the chosen channel string into a series of digit-key sends.
 * The RemoteControl given at construction supplies the digit keys through its ButtonMap.
 * showFavorites must run before any send, because it stores the Activity that sendDigits uses to
 * reach the SDK.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivoza.controleremotoskyDirectvBeta.R;
import com.c.a.c.c;

import java.util.ArrayList;

/**
 * Shows saved favourite channels. On a tap, it sends the chosen channel's number through
 * the SDK one digit at a time, using the remote's number buttons.
 */
public class FavoritesDialog {

    private RemoteControl remote;
    private ArrayList<Channel> channels;
    /**
     * Null until showFavorites runs; the background send thread reads it later.
     */
    private Activity activity;

    FavoritesDialog(RemoteControl remote){
        this.remote = remote;
    }

    private void sendDigits(final String digits){

        // Only this first check runs on the calling thread; the SDK is fetched again inside the
        // thread for each digit.
        if(Managers.ControlManager.getInstance().getSdk(activity) != null){

            // Sending runs off the UI thread because it sleeps between keys, and the dialog is
            // already dismissed while it runs.
            Thread thread = new Thread(){
                public void run () {

                    try {
                        // For example, "105" sends n1, waits 300 ms, sends n0, waits, then sends
                        // n5 and waits again, about 900 ms in all, since a pause also follows the
                        // last digit.
                        for (int i = 0; i < digits.length(); i++) {

                            c control = controlForDigit(digits.substring(i, i+1));

                            // A non-digit character or an unassigned digit key gives null, so
                            // nothing is sent for it, but the 300 ms wait still happens.
                            if (control != null) {
                                Managers.ControlManager.getInstance().getSdk(activity).a(Managers.ControlManager.getInstance().getHelper().a(control));
                            }
                            Thread.sleep(300);

                        }
                    } catch (InterruptedException iex) {
                        // Do not print the error; thread was just interrupted
                    }
                }
            };

            thread.start();
        }

    }

    /**
     * Expects a one-character string; anything other than "0" to "9" falls through to null.
     */
    private c controlForDigit(String digit){

        switch (digit) {
            case "0":
                return remote.getButtons().getN0();
            case "1":
                return remote.getButtons().getN1();
            case "2":
                return remote.getButtons().getN2();
            case "3":
                return remote.getButtons().getN3();
            case "4":
                return remote.getButtons().getN4();
            case "5":
                return remote.getButtons().getN5();
            case "6":
                return remote.getButtons().getN6();
            case "7":
                return remote.getButtons().getN7();
            case "8":
                return remote.getButtons().getN8();
            case "9":
                return remote.getButtons().getN9();
        }
        return null;
    }

    public void showFavorites(Activity activity) {

        final Dialog dialog;
        ControlRepository repository = new ControlRepository();
        this.activity = activity;
        dialog = new Dialog(activity);
        // A null result opens no dialog, while an empty list still opens an empty one.
        channels = repository.findFavorites(activity);

        if (channels != null) {

            ChannelAdapter adapter = new ChannelAdapter(activity, R.layout.itemfav, channels);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.fav_input);

            TextView title = dialog.findViewById(R.id.title);
            ListView list = dialog.findViewById(R.id.my_list);

            title.setText(activity.getString(R.string.new_07));
            list.setAdapter(adapter);

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    sendDigits(channels.get(position).getChannel());

                    dialog.dismiss();
                }
            });

            list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // Returning true consumes the long press, so it does not also fire the click
                    // handler and send digits.
                    return true;
                }
            });

            dialog.show();
        }
    }

}
