// Stand-in for the IR SDK (no registry serves it): the transmitter, sending through the device's
// ConsumerIrManager.
package com.c.a;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;

import com.c.a.d.c;

public class a_2 {

    private final Context context;
    private ConsumerIrManager manager;
    private volatile boolean started;

    public a_2(Context context, com.c.a.b.a product) {
        this.context = context;
    }

    /**
     * How this device can send IR.
     */
    public c a() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return c.Obsolete;
        }
        ConsumerIrManager ir = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        if (ir == null || !ir.hasIrEmitter()) {
            return c.Undefined;
        }
        return c.Native;
    }

    /**
     * Sets the transmitter up for the given availability; only Native can send.
     */
    public void a(c availability) {
        manager = availability == c.Native
                ? (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE)
                : null;
    }

    /**
     * Sends a signal whose pattern is in microseconds (see com.c.a.c.a), while started.
     */
    public void a(com.c.a.c.c signal) {
        if (started && manager != null) {
            manager.transmit(signal.b(), signal.c());
        }
    }

    public void b() {
        started = true;
    }

    public void c() {
        started = false;
    }
}
