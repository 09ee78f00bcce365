/*
 * Registers the device for push messages once the Firebase instance-ID lookup finishes. When the
 * task succeeded and has a result, its token string goes to WalletRequests.registerPushToken with
 * the MainActivity's activity reference, 0 and a null handler.
 */
package com.velverio.wallet.activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import com.velverio.wallet.util.WalletRequests;

class FcmTokenListener implements OnCompleteListener<InstanceIdResult> {
        final MainActivity activity;

        FcmTokenListener(MainActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onComplete(Task<InstanceIdResult> task) {
            // A null or failed task is dropped silently, so no registration happens and nothing
            // here retries it.
            if(task == null || !task.isSuccessful()) {
                return;
            }

            if(task.getResult() != null) {
                InstanceIdResult instanceIdResult = task.getResult();
                String token = instanceIdResult.getToken();
                WalletRequests.registerPushToken(activity.activity, token, 0, null);
            }
        }
    }
