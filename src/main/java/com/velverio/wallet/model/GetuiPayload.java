/*
 * Plain holder for a title, a text and a jumpInfo string.
 */
package com.velverio.wallet.model;

public class GetuiPayload {
    public String title;
    public String text;

    public String jumpInfo;
}
