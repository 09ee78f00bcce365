/*
 * Event built from an int index that the constructor does not keep.
 */
package com.velverio.wallet.event;

public class IndexEvent {
    public IndexEvent(int index) {}
}
