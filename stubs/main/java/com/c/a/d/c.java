// Stand-in for the IR SDK (no registry serves it): how IR can be sent on this device.
package com.c.a.d;

/**
 * Undefined: no ConsumerIrManager or no emitter; Obsolete: Android older than 4.4 (API 19);
 * Native: the device's own emitter, through ConsumerIrManager.
 */
public enum c {
    Undefined, Obsolete, Native
}
