// Stand-in for the device's IR emitter: Robolectric publishes no consumer_ir service, so this
// shadow of ConsumerIrManager answers instead. Registered for every run in robolectric.properties.
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The emitter is present unless a test takes it away. Every transmit is recorded and printed as
 * one line.
 */
@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {

    /** One transmitted signal: carrier frequency in Hz and on/off pattern in µs. */
    public record Sent(int frequency, int[] pattern) {
    }

    private static boolean emitter = true;
    private static final List<Sent> sent = new ArrayList<>();

    /** Puts the emitter back and forgets what was sent. */
    public static synchronized void reset() {
        emitter = true;
        sent.clear();
    }

    public static synchronized void takeEmitterAway() {
        emitter = false;
    }

    /** Waits up to 5 s for at least count signals, then returns all sent so far. */
    public static synchronized List<Sent> await(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (sent.size() < count && System.currentTimeMillis() < end) {
            ShadowConsumerIrManager.class.wait(50);
        }
        return new ArrayList<>(sent);
    }

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        synchronized (ShadowConsumerIrManager.class) {
            // Answers from the shared flag, not hardware, and stays false after takeEmitterAway
            // until reset.
            return emitter;
        }
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        synchronized (ShadowConsumerIrManager.class) {
            // Copies and prints the pattern instead of emitting it; notifyAll wakes await.
            sent.add(new Sent(carrierFrequency, pattern.clone()));
            System.out.println("IR " + carrierFrequency + " Hz " + Arrays.toString(pattern));
            ShadowConsumerIrManager.class.notifyAll();
        }
    }
}
