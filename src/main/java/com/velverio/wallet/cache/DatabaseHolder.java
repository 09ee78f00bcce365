/*
 * Holds the one handle that init builds from a Context and the name "ttc.db"; every DAO copies
 * getDatabase() into its own static field when that DAO first loads, so init must run before any
 * of them is used.
 */
package com.velverio.wallet.cache;

import android.content.Context;

public class DatabaseHolder {
    private static a.e.a.a_2 database;


    public static void init(final Context context) {
        database = a.e.a.a_2.a(context, "ttc.db");
    }

    public static a.e.a.a_2 getDatabase() {
        return database;
    }

}
