/*
 * Handles DownloadManager completion broadcasts. When the finished download is the one whose id
 * EnvSettings recorded as the new APK, it looks up the local file and starts the system package
 * installer on it. The file path comes from COLUMN_LOCAL_URI on Android 7.0 and later and from
 * COLUMN_LOCAL_FILENAME before that. The install intent uses a FileProvider content URI or a plain
 * file URI to match.
 */
package com.velverio.wallet.receiver;

import app.env.EnvSettings;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class DownloadManagerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {

            DownloadManager downloadManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            long id = EnvSettings.getNewApkId();
            // A missing extra reads as 0, so it matches only if the stored APK id is also 0.
            long downloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            if (id == downloadId && downloadManager != null) {
                query.setFilterById(downloadId);
                Cursor c = downloadManager.query(query);
                try {
                // An empty cursor, meaning there is no record for this id, skips the install; the
                // finally block still closes the cursor.
                if (c.moveToFirst()) {
                    String uri = c.getString(c
                            .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    String filePath = null;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        if (uri != null) {
                            filePath = Uri.parse(uri).getPath();// 安卓7.0以上路径
                        }
                    } else {
                        filePath = c
                                .getString(c
                                        .getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    }
                    // A null path, for example when the local URI column is empty, ends handling
                    // here without starting the installer.
                    if (filePath != null) {
                        File apkFile = new File(filePath);
                        Intent installIntent = new Intent(Intent.ACTION_VIEW);
                        //版本在7.0以上是不能直接通过uri访问的
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            // FLAG_ACTIVITY_NEW_TASK is required in both branches because a
                            // receiver's context is not an Activity.
                            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The authority must match a FileProvider declared in the manifest
                            // under the package name plus .fileprovider, or getUriForFile throws
                            // IllegalArgumentException.
                            Uri apkUri = FileProvider.getUriForFile(
                                    context,
                                    context.getPackageName() + ".fileprovider",
                                    apkFile);
                            installIntent.setDataAndType(apkUri,
                                    "application/vnd.android.package-archive");
                        } else {
                            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            installIntent.setDataAndType(
                                    Uri.fromFile(apkFile),
                                    "application/vnd.android.package-archive");
                        }
                        context.startActivity(installIntent);
                    }
                }
                } finally {
                    c.close();
                }
            }
            if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent
                    .getAction())) {
            }
        }
    }
}
