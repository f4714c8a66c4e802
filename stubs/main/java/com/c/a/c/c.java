// Stand-in for the IR SDK (no registry serves it): one IR signal, a carrier frequency and an
// on/off pattern.
package com.c.a.c;

public class c {

    private final d unit;
    private final int frequency;
    private final int[] pattern;

    /**
     * @param unit      what the pattern counts: microseconds or carrier cycles
     * @param frequency the carrier frequency in Hz
     * @param pattern   alternating on and off durations, starting with on
     */
    public c(d unit, int frequency, int[] pattern) {
        this.unit = unit;
        this.frequency = frequency;
        this.pattern = pattern;
    }

    public d a() {
        return unit;
    }

    public int b() {
        return frequency;
    }

    public int[] c() {
        return pattern;
    }
}
