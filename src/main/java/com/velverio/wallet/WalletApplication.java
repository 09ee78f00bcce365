package com.velverio.wallet;

import android.app.Application;

import app.env.EnvSettings;

import com.google.firebase.FirebaseApp;

import com.velverio.wallet.cache.DatabaseHolder;
import com.velverio.wallet.util.ToastUtil;
import com.velverio.wallet.util.WalletPrefs;

/**
 * The app's Application: runs, before any screen, what the screens and stores expect to have run.
 */
public class WalletApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        EnvSettings.init(this);
        WalletPrefs.initPrefs(this);
        DatabaseHolder.init(this);
        ToastUtil.init(this);
        FirebaseApp.initializeApp(this);
    }
}
