package com.velverio.wallet.model;

import a.e.a.a.a.i;
import a.e.a.a.a.j;
import a.e.a.a.c.a_2;

/**
 * An address sent to, kept for the transfer screen's address history. One row per address; time
 * is when it was last used, the order of the history.
 */
@j("address")
public class AddressBean {
    @i(a_2.BY_MYSELF)
    private String address;
    private long time;

    public AddressBean(String address, long time) {
        this.address = address;
        this.time = time;
    }

    public String getAddress() {
        return address;
    }
}
