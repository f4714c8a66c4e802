// Stand-in for the IR SDK (no registry serves it): turns a signal into what the transmitter sends.
package com.c.a.c;

public class a {

    public a(com.c.a.b.a product) {
    }

    /**
     * Returns the signal with its pattern in microseconds, as ConsumerIrManager takes it. A
     * pattern in carrier cycles is converted: each count lasts count × 1,000,000 / frequency µs.
     */
    public c a(c signal) {
        if (signal.a() == d.Intervals) {
            return signal;
        }
        int[] cycles = signal.c();
        int[] micros = new int[cycles.length];
        for (int i = 0; i < cycles.length; i++) {
            micros[i] = (int) (cycles[i] * 1000000L / signal.b());
        }
        return new c(d.Intervals, signal.b(), micros);
    }
}
