/*
 * Holds an isEmulator flag and an info string, both unset by default.
 */
package com.velverio.wallet.model;

public class EmulatorRes {
    public boolean isEmulator;
    public String info;
}
