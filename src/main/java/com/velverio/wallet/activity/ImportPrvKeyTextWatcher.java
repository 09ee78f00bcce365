/*
 * Keeps ImportPrvKeyActivity.privateKey in step with the edited text. After each change it stores
 * the first word from WalletUtils.splitWords, or "" when that returns null or no words. It then
 * disables the activity's stateTextView style for an empty key, and resets it otherwise.
 */
package com.velverio.wallet.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.velverio.wallet.util.WalletUtils;

class ImportPrvKeyTextWatcher implements TextWatcher {
  final ImportPrvKeyActivity activity;

  ImportPrvKeyTextWatcher(ImportPrvKeyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    String[] split = WalletUtils.splitWords(s.toString());
    if (split!=null&&split.length>0){
      activity.privateKey = split[0];
    }else {
      activity.privateKey = "";
    }
    if (TextUtils.isEmpty(activity.privateKey)){
      activity.stateTextView.applyDisabledStyle();
    }else {
      activity.stateTextView.resetStyle();
    }
  }
}
