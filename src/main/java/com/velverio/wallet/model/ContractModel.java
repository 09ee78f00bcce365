/*
 * Holds a contract's name, address, ABI and deployment block fields, and starts an asynchronous
 * fetch of contract info. getAllContractInfo wraps a ContractSyncTask in a deferred Observable and
 * runs it on the I/O scheduler. It observes on the main thread and lets ContractInfoCallback pass
 * the outcome to the handler.
 */
package com.velverio.wallet.model;

import a.e.a.a.a.i;
import a.e.a.a.a.j;
import a.e.a.a.a.l;
import a.e.a.a.c.a_2;

import android.content.Context;
import android.os.Handler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableDefer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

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

    public static void getAllContractInfo(Context activity, Handler handler) {
        CompositeDisposable disposables = new CompositeDisposable();
        ContractSyncTask mTask = new ContractSyncTask(activity);
        ContractInfoCallback callback = new ContractInfoCallback(handler);
        ObjectHelper.requireNonNull(mTask, "supplier is null");
        // ObservableDefer calls the task only when subscribeWith subscribes, so the work starts on
        // the io scheduler rather than the caller's thread. The method returns before any result
        // arrives.
        RxJavaPlugins.onAssembly(new ObservableDefer(mTask))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(callback);
        disposables.add(callback);
    }

    public ContractModel() {

    }

    public ContractModel(String name, String address, String abi) {
        this.name = name;
        this.address = address;
        this.abi = abi;
    }
}
