/*
 * Static helpers that pass AddressBean records and queries to the shared handle from
 * DatabaseHolder, casting it to a.e.a.a.d.a_2 before each call.
 */
package com.velverio.wallet.cache;

import com.velverio.wallet.model.AddressBean;

import java.util.ArrayList;

import a.e.a.a.b.c_2;

public class AddressDao {

    /**
     * This is read once, when the class first loads, so DatabaseHolder.init must already have run;
     * if it has not, this field stays null for the life of the class.
     */
    private static a.e.a.a_2 database = DatabaseHolder.getDatabase();

    public static ArrayList getAllAddresses(){
        c_2 query = new c_2<>(AddressBean.class);
        query.a("time");
        ArrayList addresses = ((a.e.a.a.d.a_2) database).a(query);
        return addresses;
    }

    public static void saveAddress(AddressBean addr) {
        ((a.e.a.a.d.a_2) database).b(addr);
    }
    public static int addAddress(AddressBean addr) {
        int count = ((a.e.a.a.d.a_2) database).a(addr);
        return count;
    }

    public static void deleteAll(){
        ((a.e.a.a.d.a_2) database).b(AddressBean.class);
    }
}
