/*
 * Fetches user info on a TaskExecutor thread and reports the outcome to a handler. The request is
 * an Envelope3 with command 23037 and an empty body. A reply with header code 0 becomes message
 * 1074 carrying the body, after the KYC state is stored and both encrypted keys are passed to
 * decryptPrivateKey. Every other outcome becomes message 1075.
 */
package com.velverio.wallet.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.proto.Envelope3;
import app.proto.Header2;
import app.proto.wallet.api.UserInfoReply;

import com.google.protobuf.nano.MessageNano;
import com.velverio.wallet.util.ApiUrls;
import com.velverio.wallet.util.NetworkClient;
import com.velverio.wallet.util.TaskExecutor;
import com.velverio.wallet.util.WalletPrefs;

public class UserInfoModel {

    public static void getUserInfo(Context context, Handler handler) {
        TaskExecutor.getInstance().execute(() -> {
            Envelope3 msg = new Envelope3();
            Header2 header = NetworkClient.buildHeader(23037);
            Envelope3.Empty body = new Envelope3.Empty();
            msg.header = header;
            msg.body = body;
            String url = ApiUrls.getApiUrl();
            byte[] resp = NetworkClient.postProto(msg, url, header.cmd);
            Message msgUI = new Message();
            // 1075 is the default, so no reply, a reply without a header, or a parse failure each
            // report failure with a null obj.
            msgUI.what = 1075;
            if (resp != null) {
                try {
                    UserInfoReply response = new UserInfoReply();
                    MessageNano.mergeFrom(response, resp, 0, resp.length);
                    if (response.header != null) {
                        if (response.header.code == 0) {
                            msgUI.what = 1074;
                            msgUI.obj = response.body;
                            WalletPrefs.setKycState(response.body.kycState);
                            WalletPrefs.decryptPrivateKey(response.body.encryptedKey);
                            WalletPrefs.decryptPrivateKey(response.body.encryptedKeyBackup);

                        } else {
                            // A non-zero code sends 1075 with the reply's message string as obj
                            // when one is present.
                            if (response.header.message != null) {
                                msgUI.obj = response.header.message;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // With a null handler the result is dropped, but state stored after a success is kept.
            if (handler != null) {
                handler.sendMessage(msgUI);
            }
        });
    }
}
