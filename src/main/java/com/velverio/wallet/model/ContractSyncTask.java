/*
 * Fetches the contract list from the server and merges it into the local contract store, then
 * returns the response entries wrapped in an RxJava Observable. call() builds a protobuf request,
 * posts it, and parses the reply into Envelope6. It writes to the store only when the reply header
 * code is 0, and each entry either updates the stored contract of the same name or adds a new one.
 * The Observable carries the entries even when the code is non-zero, so subscribers get the list
 * whether or not the store changed.
 */
package com.velverio.wallet.model;

import android.content.Context;

import app.proto.ContractListRequest;
import app.proto.Envelope6;

import com.google.protobuf.nano.MessageNano;
import com.velverio.wallet.cache.ContractStore;
import com.velverio.wallet.cache.DatabaseHolder;
import com.velverio.wallet.util.ApiUrls;
import com.velverio.wallet.util.NetworkClient;

import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableJust;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

final class ContractSyncTask implements Callable {
    final Context context;

    ContractSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public Object call() throws Exception {
        ContractListRequest request = new ContractListRequest();
        request.header = NetworkClient.buildHeader(23021);
        byte[] response = NetworkClient.postProto(request, ApiUrls.getApiUrl(), request.header.cmd);
        // A null body from postProto ends the task with an exception, which reaches whoever
        // invokes the Callable.
        if (response == null) {
            throw new Exception("null");
        }
        Envelope6 resPack = new Envelope6();
        MessageNano.mergeFrom(resPack, response, 0, response.length);
        if (resPack.header.code == 0) {
            for (Envelope6.Entries.Entry entry : resPack.entries.entries) {
                // 删除以小写名称保存的旧合约记录
                ContractModel oldContract = ContractStore.getContract(entry.name.toLowerCase());
                // The lowercase check keeps an entry whose name is already lowercase from deleting
                // the record it is about to update.
                if (oldContract != null && !entry.name.toLowerCase().equals(entry.name)) {
                    DatabaseHolder.getDatabase().delete(oldContract);
                }
                ContractModel model = ContractStore.getContract(entry.name);
                if (model != null) {
                    model.name = entry.name;
                    model.address = entry.label;
                    model.abi = entry.url;
                    model.blockNumberDeployed = String.valueOf(entry.count);
                    // startBlockNumberTdex only moves forward: with count 100, a stored 50 becomes
                    // 100 while a stored 200 stays 200.
                    if (model.startBlockNumberTdex < entry.count) {
                        model.startBlockNumberTdex = entry.count;
                    }
                    ContractStore.saveContract(model);
                } else {
                    ContractStore.addContract(entry.name, entry.label, entry.url);
                }
            }
        }
        Envelope6.Entries body = resPack.entries;
        // 等同于 Observable.just(body)
        ObjectHelper.requireNonNull(body, "The item is null");
        return RxJavaPlugins.onAssembly(new ObservableJust(body));
    }
}
