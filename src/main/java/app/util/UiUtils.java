/*
 * Offers static helpers for the media screens: weakly held picture and video caches, one reused
 * Toast, and a status bar setup that tries MIUI and Flyme reflection before the standard Android
 * flag.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import app.model.MediaFile;

import com.velverio.wallet.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class UiUtils {
    /**
     * Weak references let these lists be garbage collected once nothing else holds them, after
     * which get() returns null.
     */
    private static WeakReference<ArrayList<MediaFile>> pictureCache;
    private static WeakReference<ArrayList<MediaFile>> videoCache;
    /**
     * One Toast is created with the first caller's context and then reused, so a new message
     * replaces the text of the one already showing.
     */
    private static Toast toast;

    public static void showToast(Context context, String message) {
        showToastMessage(context, message, 0, false);
    }

    public static void setPictureCache(ArrayList<MediaFile> photoList) {
        pictureCache = new WeakReference<>(photoList);
    }

    /**
     * Returns a new empty list only when no cache was set or it was cleared; a reference that was
     * set and then collected yields null.
     */
    public static ArrayList<MediaFile> getPictureCache(){
        if (pictureCache != null) {
            return pictureCache.get();
        }
        return new ArrayList<>();
    }

    public static void showToastResource(Context context, int resource) {
        showToastMessage(context, "", resource, false);
    }

    public static ArrayList<MediaFile> getVideoCache() {
        if (videoCache != null) {
            return videoCache.get();
        }
        return new ArrayList<>();
    }

    /**
     * A non-empty message takes precedence over messageId, and an empty message with a messageId
     * of 0 or less shows nothing. Calls made off the main thread return without showing anything.
     */
    private static void showToastMessage(Context context, String message, int messageId, boolean isLongTime) {
        StringBuffer sb = new StringBuffer();

        if (!TextUtils.isEmpty(message)) {
            sb.append(message);
        } else {
            if (messageId > 0) {
                sb.append(context.getString(messageId));
            }
        }

        if (TextUtils.isEmpty(sb) || Looper.getMainLooper() != Looper.myLooper()) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }

        if (isLongTime) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setText(sb);
        toast.show();
    }

    public static void setVideoCache(ArrayList<MediaFile> list) {
        videoCache = new WeakReference<>(list);
    }

    /**
     * Clearing the references and nulling the fields makes both getters return new empty lists.
     */
    public static void clearCaches() {
        if (pictureCache != null) {
            pictureCache.clear();
            pictureCache = null;
        }
        if (videoCache != null) {
            videoCache.clear();
            videoCache = null;
        }
    }

    /**
     * Sets the status bar color and asks for dark or light status bar icons. The MIUI, Flyme and
     * API 23 methods are tried in that order, and result skips the later ones once one succeeds;
     * any exception thrown by reflection is swallowed and control falls through to the next
     * method.
     */
    public static void setStatusBarColor2(Activity activity, int statusColor, boolean fontIconDark) {
        int flag = activity.getWindow().getAttributes().flags;
        // 如果当前页面是全屏显示，我们就直接退出。（全面屏实现沉浸式状态栏，我们不做处理）
        if ((flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            return;
        }
        //允许窗口绘制系统栏背景
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


        // 因为要重绘状态栏颜色，所以绘制系统状态栏的透明度的 FLAG_TRANSLUCENT_STATUS 首先要被清除掉
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //小米（MIUI）：通过反射设置状态栏深色字体
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int miuiTintColor;
                String tintColorField;
                int fullScreenTintColor = 0;
                // These lookups throw where the MIUI class or field does not exist, which lands in
                // the catch and leaves result false.
                Class layoutParam = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParam.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                miuiTintColor = field.getInt(layoutParam);
                tintColorField = "setExtraFlags";
                // setExtraFlags takes the flag values and then a mask: dark passes the bit in
                // both, light passes 0 with the bit as mask so the bit is cleared;
                // fullScreenTintColor is 0, so ORing with it changes nothing.
                Method extraFlagField = clazz.getMethod(tintColorField, int.class, int.class);
                if (fontIconDark) {
                    extraFlagField.invoke(window, fullScreenTintColor | miuiTintColor, fullScreenTintColor | miuiTintColor);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, fullScreenTintColor, fullScreenTintColor | miuiTintColor);
                }
                result = true;
            } catch (Exception e) {
            }
        }
        //魅族（Flyme）：通过反射设置状态栏深色图标
        if (!result) {
            Window meizugWindow = activity.getWindow();
            if (meizugWindow != null) {
                try {
                    WindowManager.LayoutParams lp = meizugWindow.getAttributes();
                    Field dFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field mFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                    dFlag.setAccessible(true);
                    mFlags.setAccessible(true);
                    // The dark-icon constant is static, hence getInt(null); the per-window
                    // meizuFlags value is toggled in the attributes, which are then applied with
                    // setAttributes.
                    int value = dFlag.getInt(null);
                    int flags = mFlags.getInt(lp);
                    if (fontIconDark) {
                        flags |= value;
                    } else {
                        flags &= ~value;
                    }
                    mFlags.setInt(lp, flags);
                    meizugWindow.setAttributes(lp);
                    result = true;
                } catch (Exception e) {
                }
            }
        }
        if (!result) {

            //Android6.0以上改变状态栏字体黑白
            if (Build.VERSION.SDK_INT >= 23) {
                int ui = fontIconDark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
                // setSystemUiVisibility replaces every visibility flag on the decor view with this
                // value.
                activity.getWindow().getDecorView().setSystemUiVisibility(ui);
                // Android6.0以下
            } else {
                // Below API 23 the requested color is replaced by R.color.hint_45 and no icon flag
                // is set.
                statusColor = activity.getResources().getColor(R.color.hint_45);
            }
        }
        activity.getWindow().setStatusBarColor(statusColor);
    }

}
