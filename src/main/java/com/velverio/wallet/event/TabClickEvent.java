/*
 * Event holding a clicked tab index; AssetsFragment reloads the config only for index 0.
 */
package com.velverio.wallet.event;

public class TabClickEvent {
    public int tabIndex;

    public TabClickEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
