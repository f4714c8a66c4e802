/*
 * Holds seven int constants in a nested class, all set once in a static initializer to consecutive
 * values. Nothing in this file reads or changes them.
 */
package com.google.android.gms.ads.d;

public final class a {

    public final static class a_2 {
        public final static int s1;
        public final static int s2;
        public final static int s3;
        public final static int s4;
        public final static int s5;
        public final static int s6;
        public final static int s7;

        static {
            // Each constant is one more than the one before it, so s7 equals s1 plus 6.
            s1 = 2131558592;
            s2 = 2131558593;
            s3 = 2131558594;
            s4 = 2131558595;
            s5 = 2131558596;
            s6 = 2131558597;
            s7 = 2131558598;
        }
    }
}
