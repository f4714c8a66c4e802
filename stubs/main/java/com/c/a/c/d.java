// Stand-in for the IR SDK (no registry serves it): the unit of a signal's pattern.
package com.c.a.c;

/**
 * Intervals: on/off durations in microseconds. Cycles: on/off durations in carrier cycles.
 */
public enum d {
    Intervals, Cycles
}
