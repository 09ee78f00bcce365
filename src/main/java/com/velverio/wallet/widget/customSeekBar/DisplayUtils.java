/*
 * Static helpers for the seek bar that check whether the system property ro.miui.ui.version.name
 * is set and convert sp and dp values to pixels with the system display metrics. The property
 * check is cached after its first call.
 */
package com.velverio.wallet.widget.customSeekBar;

import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

class DisplayUtils {

    private static Properties props = new Properties();
    private static Boolean miuiCache;

    static boolean isMiui() {
        if (miuiCache != null) {
            return miuiCache;
        }
        // Below Android O the property is looked up in build.prop under the system root, and a
        // failed read leaves props without the key, so the result is false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                props.load(fis);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            miuiCache = props.containsKey("ro.miui.ui.version.name");
        } else {
            // From Android O on, SystemProperties.get is called by reflection, and any exception
            // counts as false.
            try {
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method get = clazz.getDeclaredMethod("get", String.class);
                String name = (String) get.invoke(null, "ro.miui.ui.version.name");
                miuiCache = !TextUtils.isEmpty(name);
            } catch (Exception e) {
                miuiCache = false;
            }
        }
        return miuiCache;
    }

    /**
     * The int cast truncates, so 10 sp at a scale of 1.25 gives 12.5, which becomes 12.
     */
    static int spToPx(int spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, Resources.getSystem().getDisplayMetrics());
    }

    static int dpToPx(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }
}
