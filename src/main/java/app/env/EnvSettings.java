package app.env;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.velverio.wallet.R;
import com.velverio.wallet.util.Amounts;
import com.velverio.wallet.util.UnitConstants;
import java.math.BigInteger;

import org.web3j.protocol.Web3j;
import org.web3j.protocol.http.HttpService;

/**
 * The app's own settings, kept apart from the wallet's ("env_settings", so deleting the wallet
 * keeps them): language, currency, the switches the settings reply sends, the device id, and
 * where the servers are. The server keys (api_url, rpc_url, rpc_url_testnet) default to the
 * strings of the same names in res/values/settings.xml; a value stored under the key wins.
 */
public class EnvSettings {
    private static Context context;
    private static SharedPreferences prefs;

    /** Call once from the Application, before any screen. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        prefs = context.getSharedPreferences("env_settings", Context.MODE_PRIVATE);
    }

    /** 1 CNY, 2 USD (the default), 3 KRW, 4 VND. */
    public static int getCurrencyType() {
        return prefs.getInt("currency_type", 2);
    }

    public static void setCurrencyType(int type) {
        prefs.edit().putInt("currency_type", type).apply();
    }

    /** 0 Chinese, 1 English (the default), 2 Korean, 3 Vietnamese. */
    public static int getLanguageId() {
        return prefs.getInt("language_id", 1);
    }

    public static void setLanguageId(int languageId) {
        prefs.edit().putInt("language_id", languageId).apply();
    }

    /** 0 lets the user send; any other value shows the not-open notice. */
    public static int getEnableTrade() {
        return prefs.getInt("enable_trade", 0);
    }

    public static void setEnableTrade(int flag) {
        prefs.edit().putInt("enable_trade", flag).apply();
    }

    /** 0 shows the recharge entries; any other value hides them. */
    public static int getEnableRecharge() {
        return prefs.getInt("enable_recharge", 0);
    }

    public static void setEnableRecharge(int flag) {
        prefs.edit().putInt("enable_recharge", flag).apply();
    }

    /** Id of the app update download to install; -1 while there is none. */
    public static long getNewApkId() {
        return prefs.getLong("new_apk_id", -1L);
    }

    /** The device id saved by saveDeviceInfo, "" before that. */
    public static String getDeviceInfo() {
        return prefs.getString("device_info", "");
    }

    /** Saves the phone's device id; callers hold READ_PHONE_STATE. */
    public static void saveDeviceInfo() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        prefs.edit().putString("device_info", telephony.getDeviceId()).apply();
    }

    public static String getApiUrl() {
        return prefs.getString("api_url", context.getString(R.string.api_url));
    }

    /** The node of the selected network: rpc_url on mainnet, rpc_url_testnet on testnet. */
    public static String getRpcUrl() {
        if (prefs.getInt("ttcnet_state", 0) == 1) {
            return prefs.getString("rpc_url_testnet", context.getString(R.string.rpc_url_testnet));
        }
        return prefs.getString("rpc_url", context.getString(R.string.rpc_url));
    }

    /** The mainnet node the settings reply names; an empty one keeps the current node. */
    public static void setRpcFromServer(String rpcUrl) {
        if (!TextUtils.isEmpty(rpcUrl)) {
            prefs.edit().putString("rpc_url", rpcUrl).apply();
            useRpcUrl();
        }
    }

    /** 0 mainnet, 1 testnet. */
    public static void setTtcnetState(int state) {
        prefs.edit().putInt("ttcnet_state", state).apply();
        // The other network's chain counts this wallet's sends from its own start.
        Amounts.nonce = BigInteger.ZERO;
        useRpcUrl();
    }

    /** Points the shared chain client at the node now selected. */
    private static void useRpcUrl() {
        UnitConstants.web3j = Web3j.build(new HttpService(getRpcUrl()));
    }
}
