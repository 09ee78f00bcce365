/*
 * Carries one action code. The static constants give 0 and 1, and the no-argument constructor
 * leaves the code at 0.
 */
package com.velverio.wallet.model;

public class EventNtf {
    public int action;
    public static int ACTION_NEW_NTF_COME = 0;
    public static int ACTION_HAS_READ_ALL_NTF = 1;

    public EventNtf() {}

    public EventNtf(int action) {
        this.action = action;
    }
}
