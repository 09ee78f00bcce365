/*
 * Labelled list item. Each constructor sets the label plus either an id or a selected flag;
 * otherwise id stays 0 and selected stays false.
 */
package com.velverio.wallet.model;

public class MncBean {

    public int id;
    public String label = "";
    public boolean selected = false;

    public MncBean(String label) {
        this.label = label;
    }

    public MncBean(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public MncBean(String label, boolean selected) {
        this.label = label;
        this.selected = selected;
    }
}
