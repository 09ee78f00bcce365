/*
 * Holds an int id, a stage that starts at 0 and a long timestamp.
 */
package com.velverio.wallet.model;

import a.e.a.a.a.i;
import a.e.a.a.a.j;
import a.e.a.a.c.a_2;

@j("pwd_error")
public class PwdErrorBean {
    @i(a_2.AUTO_INCREMENT)
    public int id;
    public int stage = 0;
    public long timestamp;

    public PwdErrorBean() {

    }
}
