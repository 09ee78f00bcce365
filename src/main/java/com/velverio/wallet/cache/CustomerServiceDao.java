/*
 * Passes CustomerService records to the shared database handle and fetches one back, using the int
 * id written as a decimal string as the key.
 */
package com.velverio.wallet.cache;

import com.velverio.wallet.model.CustomerService;

public class CustomerServiceDao {
    private static a.e.a.a_2 database = DatabaseHolder.getDatabase();

    public static void save(CustomerService cs){
        ((a.e.a.a.d.a_2) database).b(cs);
    }


    public static CustomerService getById(int id){
        CustomerService customerService = ((a.e.a.a.d.a_2) database).a(String.valueOf(id), CustomerService.class);
        return  customerService;
    }
}
