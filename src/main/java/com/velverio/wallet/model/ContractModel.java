package com.velverio.wallet.model;

import a.e.a.a.a.i;
import a.e.a.a.a.j;
import a.e.a.a.a.l;
import a.e.a.a.c.a_2;

import android.content.Context;
import android.os.Handler;

/**
 * name is the caller-set (BY_MYSELF) key, so two contracts with the same name share one key.
 */
@j("contract_new")
public class ContractModel {
    private final int HKEY_BASE = 1000;

    @i(a_2.BY_MYSELF)
    @l
    public String name = "";
    public String address = "";
    public String abi = "";
    public String blockNumberDeployed = "0";
    public int startBlockNumberTdex = 0;

    /**
     * Runs ContractSyncTask and reports through ContractInfoCallback: what 1042 with the entries
     * on success, 1043 on failure.
     */
    public static void getAllContractInfo(Context activity, Handler handler) {
        c.b.b.a_2 disposables = new c.b.b.a_2();
        ContractSyncTask mTask = new ContractSyncTask(activity);
        ContractInfoCallback callback = new ContractInfoCallback(handler);
        c.b.d.b.b_2.a(mTask, "supplier is null");
        c.b.f.a_2.a(new c.b.d.e.b.c_2(mTask))
            .b(c.b.g.b_2.b())
            .a(c.b.a.b.b_2.a())
            .b(callback);
        disposables.b(callback);
    }

    public ContractModel() {

    }

    public ContractModel(String name, String address, String abi) {
        this.name = name;
        this.address = address;
        this.abi = abi;
    }
}
