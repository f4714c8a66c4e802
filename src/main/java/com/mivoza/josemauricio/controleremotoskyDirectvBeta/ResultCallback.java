/*
 * Callback with one method for an accepted outcome and one for a cancelled one.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

public interface ResultCallback {

    void onAccept();

    void onCancel();
}
