package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports Home and Recent apps presses, both seen as ACTION_CLOSE_SYSTEM_DIALOGS. Home calls
 * onAccept and Recent apps calls onCancel.
 */
public class HomeKeyMonitor {

    private ResultCallback listener;
    private HomeKeyReceiver receiver;
    private Context context;
    private IntentFilter filter;

    public HomeKeyMonitor(Context context){
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    /**
     * setListener must be called first. Until then there is no receiver, and register does
     * nothing.
     */
    public void register(){
        if (receiver != null) {
            //registra o broadcast de deteccao de home button press
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Each call creates a fresh receiver. If a receiver is registered, call unregister before
     * setting a new listener, or the old one can no longer be unregistered here.
     */
    public void setListener(ResultCallback listener){
        this.listener = listener;
        receiver = new HomeKeyReceiver();
    }

    public void unregister(){
        //desregistra o broadcast de deteccao do home button press
        if (receiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, so pair this call with register.
            context.unregisterReceiver(receiver);
        }
    }

    class HomeKeyReceiver extends BroadcastReceiver {

        final String reasonExtra = "reason";
        final String recentAppsReason = "recentapps";
        final String homeKeyReason = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            // captura alguma acao do sistema:
            // - press hard home key
            // - press soft home key
            // - press recent applications key
            final String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonExtra);
                // A missing "reason" extra, or any reason other than these two, is ignored.
                if (reason != null) {
                    if( listener != null) {
                        if (reason.equals(homeKeyReason)) {
                            // Home button
                            listener.onAccept();

                        } else if (reason.equals(recentAppsReason)) {
                            // Recent apps button
                            listener.onCancel();
                        }
                    }
                }
            }
        }
    }
}
