/*
 * Field-less event; an instance signals only through its type.
 */
package com.velverio.wallet.event;

public class MarkerEvent {
    public MarkerEvent() {
    }
}
