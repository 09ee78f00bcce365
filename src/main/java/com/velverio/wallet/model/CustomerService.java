/*
 * Holds a customer-service entry for one language, with a title and a staff id read through
 * getters.
 */
package com.velverio.wallet.model;

import a.e.a.a.a.i;
import a.e.a.a.a.j;
import a.e.a.a.c.a_2;

@j("customer_service")
public class CustomerService {
    private int languageId = 0;
    @i(a_2.BY_MYSELF)
    private String id = "";
    private String csTitle = "";
    private String staffId = "";

    public CustomerService(int language, String title, String staff) {
        // id is the language number as text, for example language 2 gives "2", so entries for the
        // same language share an id.
        this.id = String.valueOf(language); // the primary key
        this.languageId = language;
        this.csTitle = title;
        this.staffId = staff;
    }

    public String getCsTitle() {
        return csTitle;
    }

    public int getLanguageId() {
        return languageId;
    }

    public String getStaffId() {
        return staffId;
    }
}
