/*
 * Static helpers for a crypto wallet app: converting amounts between a smallest unit and decimal
 * text, checking and switching address prefixes between the "0x" and "t0" forms, formatting
 * numbers and times, and driving screens such as the keyboard, clipboard, dialogs, text spans and
 * app store launches. Most methods stand alone. Some build on each other: the address checks go
 * through isValidAddress, showCountdown through splitSeconds, formatApproxValue through
 * getCurrencySymbol, and handleNotificationIntent through parseNtfJumpInfo. The settings they
 * share are read from EnvSettings, namely the currency type and the language id. resetAppData
 * clears every local store it names, one after another. showFingerprintDialog ties a keystore
 * cipher to a fingerprint prompt shown in a dialog.
 */
package com.velverio.wallet.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.security.keystore.KeyGenParameterSpec;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import app.env.EnvSettings;
import app.proto.AppInfo;
import app.proto.Timestamp;
import app.text.GeneralUtils;

import com.velverio.wallet.R;
import com.velverio.wallet.cache.AddressDao;
import com.velverio.wallet.cache.ContractStore;
import com.velverio.wallet.cache.NtfJumpStore;
import com.velverio.wallet.cache.PwdErrorDao;
import com.velverio.wallet.cache.TdexOrderDao;
import com.velverio.wallet.cache.TokenDao;
import com.velverio.wallet.cache.TokenPriceDao;
import com.velverio.wallet.activity.BillDetailActivity;
import com.velverio.wallet.activity.NtfListActivity;
import com.velverio.wallet.activity.RiskWarningActivity;
import com.velverio.wallet.activity.TigrisBillDetailActivity;
import com.velverio.wallet.activity.VoteDetailActivity;
import com.velverio.wallet.activity.WebActivity;
import com.velverio.wallet.model.NtfJumpInfo;
import com.velverio.wallet.widget.DesTextView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.json.JSONObject;

/**
 * Holds only static methods and one nested callback interface. There are no fields, so nothing
 * persists between calls except what the called stores and settings keep.
 */
public class WalletUtils {

  /**
   * Puts an approximately sign, a space and the symbol from getCurrencySymbol in front of the
   * text, without parsing or rounding it. For currency type 2 and "12.5" the result is "≈ $12.5",
   * and an unknown type gives "≈ 12.5".
   */
  public static String formatApproxValue(String s) {
    String str = getCurrencySymbol();
    return "≈ ".concat(str).concat(s);
  }

    /**
     * Multiplies the decimal text by UnitConstants.ETHER_IN_WEI, then toBigInteger drops any
     * leftover fraction by truncating toward zero instead of rounding. Empty, null or non-numeric
     * text throws, since nothing here catches the exception from the BigDecimal constructor.
     */
    public static String toSmallestUnit(String str) {
        BigDecimal b1 = new BigDecimal(str);
        BigDecimal b2 = b1.multiply(UnitConstants.ETHER_IN_WEI);
        return b2.toBigInteger().toString();
    }

    /**
     * Inverse of toSmallestUnit that never throws. Empty or null input is treated as "0", and any
     * failure, whether unparsable text or an ArithmeticException from the divide, makes it return
     * "0". The result is in BigDecimal.toString form, which can use exponent notation for very
     * small values.
     */
    public static String fromSmallestUnit(String str) {
        String s = "0";
        String s1 = TextUtils.isEmpty(str) ? s : str;
        try {
            BigDecimal decimal = new BigDecimal(s1);
            // divide without a MathContext must produce an exact quotient. One that cannot be
            // represented exactly throws and ends in the catch below.
            decimal = decimal.divide(UnitConstants.ETHER_IN_WEI);
            s = decimal.toString();
            return s;
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Same division as fromSmallestUnit, but on a BigDecimal and with no catch, so a null amount
     * or an inexact quotient throws to the caller.
     */
    public static BigDecimal toUnitAmount(BigDecimal amount) {
        return amount.divide(UnitConstants.ETHER_IN_WEI);
    }

    public static BigDecimal toDecimalAmount(String s) {
        // Anything empty or not made only of digits, such as "-5" or "1.5", is read as zero rather
        // than rejected. Negative or fractional input therefore yields zero instead of an error.
        String s1 = TextUtils.isEmpty(s) || !TextUtils.isDigitsOnly(s) ? "0" : s;
        BigDecimal decimal = new BigDecimal(s1);
        return decimal.divide(UnitConstants.ETHER_IN_WEI);
    }

    /**
     * Maps the stored currency type to an ISO code: 1 is CNY, 2 is USD, 3 is KRW, and any other
     * value falls back to USD.
     */
    public static String currencyCode(boolean flag) {
        int currencyType = EnvSettings.getCurrencyType();
        // Type 4 is folded into type 2 before the lookup, so it reports "USD".
        if (currencyType == 4) {
            currencyType = 2;
        }

        String result;
        if (currencyType == 1) {
            result = "CNY";
        } else if (currencyType == 2) {
            result = "USD";
        } else if (currencyType == 3) {
            result = "KRW";
        } else {
            result = "USD";
        }
        return result;
    }

    /**
     * Returns false when there is no active network; otherwise returns whether that network
     * reports itself connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null ? networkInfo.isConnected() : false;
    }

    /**
     * Does nothing if the clipboard service is unavailable. Null text is not skipped: it is stored
     * as an empty string under an empty label.
     */
    public static void copyToClipboard(Context context, CharSequence sequence) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            if (sequence == null) {
                sequence = "";
            }
            ClipData clipData;
            if ((clipData = ClipData.newPlainText("", (CharSequence) sequence)) != null) {
                clipboardManager.setPrimaryClip(clipData);
            }
        }
    }

    /**
     * Prefers the platform's own status_bar_height dimension, looked up by name in the "android"
     * package. getIdentifier returns 0 when no such resource exists, and then the app's default
     * dimension is used.
     */
    public static int getStatusBarHeight(Context context) {
        int defaultHeight = context.getResources().getDimensionPixelSize(R.dimen.status_bar_height_default);
        int identifier;
        return (identifier = context.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android")) > 0 ? context.getResources().getDimensionPixelSize(identifier) : defaultHeight;
    }

  /**
   * True only for text that passes isValidAddress and starts with the lowercase "t0". Both "T0..."
   * and a 41-character string give false.
   */
  public static boolean isTataAddress(String address) {
    if (TextUtils.isEmpty(address)) {
      return false;
    } else {
      String tPrefix = "t0";
      if (!isValidAddress(address)) {
        return false;
      }
      if (address.startsWith(tPrefix)) {
        return true;
      } else {
        return false;
      }
    }
  }

  /**
   * Same check as isTataAddress, but for the lowercase "0x" prefix; "0X..." fails.
   */
  public static boolean isHexAddress(String address) {
    if (TextUtils.isEmpty(address)) {
      return false;
    } else {
      String prefix = "0x";
      if (!isValidAddress(address)) {
        return false;
      }

        if (address.startsWith(prefix)) {
            return true;
        } else {
            return false;
        }
    }
  }

  // A valid address has 42 characters: a two-character prefix followed by hex digits
  public static boolean isValidAddress(String address) {
    if (TextUtils.isEmpty(address)) {
      return false;
    } else if (address.length() != 42) {
      return false;
    } else {
      // Only the total length and the characters after the first two are checked, so the two
      // prefix characters may be anything. For example, "zz" followed by 40 hex digits passes,
      // which is why isTataAddress and isHexAddress test the prefix themselves.
      String hex = address.substring(2);
      if (!TextUtils.isEmpty(hex) && hex.matches("[a-fA-F0-9]+")) {
        return true;
      } else {
        return false;
      }
    }
  }


    /**
     * Hex-form addresses come back unchanged. Any other valid address keeps its last 40 characters
     * and gets "0x" in place of its first two, so "t0ab..." becomes "0xab...". Invalid input
     * throws IllegalArgumentException with the address in the message.
     */
    public static String normalizeToHex(String address) {
    if (isHexAddress(address)) {
      return address;
    } else {
      if (!isValidAddress(address)) {
        throw new IllegalArgumentException(GeneralUtils.concatStrings(address, "is not a address"));
      }

      StringBuilder sb = GeneralUtils.newBuilderWith("0x");
      sb.append(address.substring(2));
      String newAddress = sb.toString();
      return newAddress;
    }
  }

    /**
     * Mirror of normalizeToHex toward the "t0" form, except that invalid input is returned as it
     * is instead of throwing. Callers cannot assume the result is a valid address.
     */
    public static String normalizeToTata(String address) {
    if (isTataAddress(address)) {
      return address;
    }
    if(isValidAddress(address)){
      StringBuilder sb = GeneralUtils.newBuilderWith("t0");
      sb.append(address.substring(2));
      String newAddress = sb.toString();
      return newAddress;

    }
    return address;
  }

    /**
     * Replaces the first two characters with "0x" for any text longer than two characters, with no
     * validity check, so "ab12" becomes "0x12". Null, empty or two-character input is returned
     * unchanged.
     */
    public static String toHexAddress(String address) {
    if(!TextUtils.isEmpty(address) && address.length()>2){
      StringBuilder sb = GeneralUtils.newBuilderWith("0x");
      sb.append(address.substring(2));
      String newAddress = sb.toString();
      return newAddress;
    }
    return address;
  }

    /**
     * Needs API 23 or higher, detected hardware and at least one enrolled fingerprint. On older
     * releases it returns false without querying the fingerprint manager.
     */
    public static boolean isFingerprintAvailable(Context context) {
    boolean isAvailable = false;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
      isAvailable = manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }
    return isAvailable;
  }

    /**
     * Requests a single vibration lasting 300 milliseconds.
     */
    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(300);
    }

    /**
     * Posts an empty message with what value 0 to a RestartHandler on the main looper, to be
     * delivered after 500 milliseconds. The calling thread does not wait for it.
     */
    public static void scheduleDelayedMessage(Context context) {
    RestartHandler handler = new RestartHandler(Looper.getMainLooper(), context);
    handler.sendEmptyMessageDelayed(0, 500L);
  }

    /**
     * First sends a push token registration with an empty token, then wipes preferences,
     * password-error records, saved addresses, Amounts, tokens, token prices, contracts and TDEX
     * orders, in that order.
     */
    public static void resetAppData(Context context) {
        WalletRequests.registerPushToken(context, "", 1, null);
        String address = WalletPrefs.getTtcAddress();
        if (!TextUtils.isEmpty(address) && address.length() > 40) {
            address = address.substring(2);
        }

        // Each clear is a separate call with no catch, so an exception from one leaves every store
        // after it untouched.
        WalletPrefs.clearPrefs();
        PwdErrorDao.clearAll();
        AddressDao.deleteAll();
        Amounts.reset();
        TokenDao.deleteAll();
        TokenPriceDao.deleteAll();
        ContractStore contractStore = ContractStore.INSTANCE;
        ContractStore.clearContracts();
        TdexOrderDao.deleteAll();
    }

    /**
     * Returns the text of the first clip item. If the service, clip, item or its text is missing,
     * it returns "", so a clip holding no text also gives "".
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        if (clipboardManager != null) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null && !TextUtils.isEmpty(item.getText())) {

                    return item.getText().toString();
                }
            }
        }
        return "";
    }


    /**
     * Counts the characters after the first dot: "1.2345" with 3 gives true, and "1.23" with 3
     * gives false. Text with no dot, or with a trailing dot such as "5.", gives false because
     * split drops the empty trailing part. Null text throws.
     */
    public static boolean hasMoreDecimalsThan(String s, int decimalsNum) {
    String[] arr = s.split("\\.");
    if (arr.length >= 2) {
      int decimals = arr[1].length();
      return decimals > decimalsNum;
    } else {
      return false;
    }
  }
    /**
     * Needs a focused view, because its window token is what the input method hides against. With
     * no focused view, nothing happens.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            View v = activity.getCurrentFocus();
            InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (v != null && im != null) {
                im.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

        }
    }

    /**
     * Requests focus before asking for the keyboard, so the input method has a focused view to
     * attach to. A null view does nothing.
     */
    public static void showKeyboard(Context context, View v) {
        if (v != null) {
            v.requestFocus();
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
        }
    }

    /**
     * Strips the suffix once if the text ends with it, so "10 USD" with " USD" gives "10". Text
     * equal to the suffix gives "", and other text no longer than the suffix is returned
     * unchanged. Null arguments throw.
     */
    public static String removeSuffix(String realAmount, String suffix) {
    if (realAmount.equals(suffix)) {
      return "";
    } else {
      int suffixLen = suffix.length();
      int realAmountLen = realAmount.length();
      return realAmountLen <= suffixLen ? realAmount : (realAmount.substring(realAmountLen - suffixLen).equals(suffix) ? realAmount.substring(0, realAmountLen - suffixLen) : realAmount);
    }
  }
    /**
     * Trims, then splits on runs of whitespace, so "a  b\nc " gives ["a","b","c"]. Null or empty
     * input gives null rather than an empty array, while text of only spaces gives an array
     * holding one empty string.
     */
    public static String[] splitWords(String input) {
        if (!TextUtils.isEmpty(input)) {
            input = input.trim();
            String[] words = input.split("[\\s\\n]+");
            return words;
        } else {
            return null;
        }
    }

    /**
     * Joins with single spaces, so joinWords(splitWords(s)) collapses irregular spacing. Null
     * gives "", and so does an empty array.
     */
    public static String joinWords(String[] words) {
        if (words == null) {
            {
                return "";
            }
        } else {
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < words.length; ++i) {
                if (i > 0) {
                    sb.append(" ");
                }

                sb.append(words[i]);
            }

            String text = sb.toString();

            return text;
        }
    }

    /**
     * Reads a system property by reflection on the hidden android.os.SystemProperties class. Any
     * failure, including a missing class or method, returns null instead of throwing.
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", new Class[]{String.class});
            Object result = getMethod.invoke((Object)null, new Object[]{key});
            return result != null ? (String)result : null;
        } catch (Throwable e) {
            return null;
        }
    }

    // Maps a TDEX token name to its display symbol
    public static String getTdexSymbol(String token) {
        // Null, empty or unknown names give "", never the input itself.
        if (!TextUtils.isEmpty(token)) {
            switch (token) {
                case "TDEXACN":
                    return "ACN";
                case "TDEXCLAY":
                    return "CLAY";
                case "TDEXCUSD":
                    return "CUSD";
                case "TDEXCCNY":
                    return "CCNY";
                case "TDEXCKRW":
                    return "CKRW";
                default:
                    break;
            }
        }
        return "";
    }

    /**
     * Cuts the fraction to six digits without rounding: "1.23456789" becomes "1.234567". Shorter
     * fractions and text without a dot come back unchanged, and null throws.
     */
    public static String truncateDecimals(String decimals) {
        String result = decimals;
        String[] decimalsArr = decimals.split("\\.");
        if (decimalsArr.length >= 2 && decimalsArr[1].length() > 6) {
            result = decimalsArr[0] + "." + decimalsArr[1].substring(0, 6);
        }

        return result;
    }

    /**
     * Keeps at most six fraction digits, rounds down and drops trailing zeros, using an English
     * locale so the separator is always a dot. For example, "1234.5678909" becomes "1234.56789".
     * The pattern has no required integer digit, so 0.5 is rendered as ".5"; completeDecimal can
     * add the missing zero. Empty or null input is returned as it is, and non-numeric text throws
     * NumberFormatException.
     */
    public static String formatDecimal(String realAmount) {
    if (!TextUtils.isEmpty(realAmount)) {
      DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getNumberInstance(new Locale("en", "UK"));
      decimalFormat.applyPattern("#.######");
      decimalFormat.setRoundingMode(RoundingMode.DOWN);
      realAmount = decimalFormat.format(new BigDecimal(realAmount));

    }
    return realAmount;
  }

    /**
     * Counts fraction digits only when the text has exactly one dot with something after it.
     * "3.25" gives 2, while "3", "3." and "1.2.3" give 0.
     */
    public static int getDecimalPlaces(String s) {
        int place = 0;
        if (!TextUtils.isEmpty(s)) {
            String[] arr = s.split("\\.");
            if (arr.length == 2) {
                place = arr[1].length();
            }
        }
        return place;
    }

    // Adds a zero before a leading or after a trailing decimal point
    public static String completeDecimal(String s) {
        // Empty or null input becomes "0" first. A lone "." becomes "0." and then "0.0", and ".5"
        // becomes "0.5".
        if (TextUtils.isEmpty(s)) {
            s = "0";
        }
        if (s.startsWith(".")) {
            s = GeneralUtils.concatStrings("0", s);
        }
        return s.endsWith(".") ? GeneralUtils.concatStrings(s, "0") : s;
    }

    /**
     * Unlike currencyCode there is no fallback here: an unknown currency type gives an empty
     * symbol.
     */
    public static String getCurrencySymbol() {
        int currencyType = EnvSettings.getCurrencyType();

        String symbol;
        switch (currencyType) {
            case 1:
                symbol = "¥";
                break;
            case 2:
                symbol = "$";
                break;
            case 3:
                symbol = "₩";
                break;
            case 4:
                symbol = "₫";
                break;
            default:
                symbol = "";
        }
        return symbol;
    }
    /**
     * Shows fewer fraction digits as the value grows: six below 10,000, down to none from one
     * billion up, always rounding down. It uses the default locale, so grouping and separators
     * follow the device. In an English locale, 123456.789 falls in the band below 1,000,000, gets
     * four digits and prints "123,456.789". Every negative value is below 10,000 and keeps six
     * digits.
     */
    public static String formatLargeNumber(BigDecimal decimal) {
        int fractionDigits;
        if (decimal.compareTo(new BigDecimal("10000")) < 0) {
            fractionDigits = 6;
        } else if (decimal.compareTo(new BigDecimal("100000")) < 0) {
            fractionDigits = 5;
        } else if (decimal.compareTo(new BigDecimal("1000000")) < 0) {
            fractionDigits = 4;
        } else if (decimal.compareTo(new BigDecimal("10000000")) < 0) {
            fractionDigits = 3;
        } else if (decimal.compareTo(new BigDecimal("100000000")) < 0) {
            fractionDigits = 2;
        } else if (decimal.compareTo(new BigDecimal("1000000000")) < 0) {
            fractionDigits = 1;
        } else {
            fractionDigits = 0;
        }

        NumberFormat numberFormat;
        (numberFormat = NumberFormat.getNumberInstance()).setMaximumFractionDigits(fractionDigits);
        numberFormat.setRoundingMode(RoundingMode.DOWN);
        return numberFormat.format(decimal);
    }
    /**
     * Walks the whole installed package list and stops at the first exact, case-sensitive name
     * match.
     */
    public static boolean isPackageInstalled(Context context, String pkg) {
        PackageManager packageManager = context.getPackageManager();
        boolean installed = false;
        for (PackageInfo info : packageManager.getInstalledPackages(0)) {
            if (info.packageName.equals(pkg)) {
                installed = true;
                break;
            }
        }
        return installed;
    }
    /**
     * Shows the dialog only for a non-null value whose e is not 2 and whose b is greater than 34.
     * Back and outside touches cannot dismiss it, and when e is 1 the cancel button is hidden.
     * Confirm opens c as a VIEW intent but closes the dialog only when e is 0, so for any other e
     * the dialog stays on screen after confirming.
     */
    public static void showUpdateDialog(Activity activity, Timestamp update) {
        if (update != null) {
            if (update.e != 2) {
                if (update.b > 34) {
                    View dialogView = View.inflate(activity, R.layout.comfirm_cancel_layout, null);
                    TextView titleTextView = (TextView) dialogView.findViewById(R.id.confirm_cancel_title);
                    TextView contentTextView = (TextView) dialogView.findViewById(R.id.confirm_cancel_content);
                    TextView cancelTextView = (TextView) dialogView.findViewById(R.id.confirm_cancel_cancel);
                    TextView confirmTextView = (TextView) dialogView.findViewById(R.id.confirm_cancel_confirm);
                    AlertDialog dialog = (new AlertDialog.Builder((Context) activity)).setView(dialogView).create();
                    cancelTextView.setOnClickListener((View.OnClickListener) (new DialogCloseListener(dialog)));
                    confirmTextView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                        public final void onClick(View v) {
                            try {
                                // A failure to start the intent, such as no app handling the URI,
                                // is only logged, so the dismiss check below still runs.
                                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(update.c)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (update.e == 0) {
                                dialog.dismiss();
                            }

                        }
                    }));
                    titleTextView.setText(update.a);
                    contentTextView.setText(update.d);
                    dialog.setCancelable(false);
                    if (update.e == 1) {
                        cancelTextView.setVisibility(View.GONE);
                    }

                    dialog.show();
                }
            }
        }
    }
    /**
     * A null package name returns early, and a package with no launch intent is skipped silently.
     * The order id and the current time in milliseconds go to the launched app as extras.
     */
    public static void launchAppByPackage(Context context, String orderId, String packageName) {
        Intent it;
        if (packageName == null) {
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        if ((it = packageManager.getLaunchIntentForPackage(packageName)) != null) {
            it.setAction("android.intent.action.MAIN");
            it.addCategory("android.intent.category.LAUNCHER");
            it.setFlags(270532608);
            it.putExtra("order_id", orderId);
            it.putExtra("timestamp", System.currentTimeMillis());
            context.startActivity(it);
        }
    }

    /**
     * Adds "name=value" after "&" if the URL already contains "?", otherwise after "?". For
     * example, "a?x=1" with "y" and "2" gives "a?x=1&y=2". Neither name nor value is URL-encoded,
     * and a null URL yields "".
     */
    public static String appendQueryParam(String url, String paramName, String param) {
        StringBuilder builder = new StringBuilder();
        if (url != null) {
            builder.append(url);
            if (builder.toString().contains("?")) {
                builder.append("&");
            } else {
                builder.append("?");
            }

            builder.append(paramName);
            builder.append("=");
            builder.append(param);
        }
        return builder.toString();
    }
  /**
   * Builds "ttc:1:order:" followed by the address, a colon and the chain id, so "0xab" with 5
   * gives "ttc:1:order:0xab:5". A null address appears as "null".
   */
  public static String buildOrderId(String address, int chainId) {
    StringBuilder sb = new StringBuilder();
    sb.append("ttc:1:order:");
    sb.append(address);
    sb.append(":");
    sb.append(chainId);
    return sb.toString();
  }
  public static void openAppStore(Context context, AppInfo appInfo) {
        boolean open = false;
        if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }

            intent.setData(Uri.parse(GeneralUtils.newBuilderWith("http://www.samsungapps.com/appquery/appDetail.as?appId=").append(appInfo.packageName).toString()));
            intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");

            try {
                context.startActivity(intent);
                open = true;
            } catch (Exception e) {
                open = false;
            }
        }

        if (!open) {
            Intent intent = new Intent("android.intent.action.VIEW");
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }

            // Only for language id 1 and an app named tataUFO in any case. downloadUrl always
            // becomes ApiUrls.playStoreUrl joined with the fixed package. Only when the Play Store
            // package is installed is the package name swapped and the intent pinned to that
            // store's URL handler activity.
            if (EnvSettings.getLanguageId() == 1) {
                String h5Url;
                // This branch overwrites packageName and downloadUrl on the passed object, so the
                // caller sees the changed values.
                if (appInfo.name.equalsIgnoreCase("tataUFO")) {
                    h5Url = "com.tata.tataufo";
                    appInfo.downloadUrl = GeneralUtils.appendAndBuild(new StringBuilder(), ApiUrls.playStoreUrl, h5Url);
                    if (isPackageInstalled(context, "com.android.vending")) {
                        appInfo.packageName = h5Url;
                        intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
                    }
                }
            }

            // With a pinned component, the market URI goes to that activity; otherwise the system
            // picks any app that handles market links. resolveActivity returning null means
            // nothing can, and the same intent is reused with the download URL.
            intent.setData(Uri.parse(GeneralUtils.newBuilderWith("market://details?id=").append(appInfo.packageName).toString()));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else if (!TextUtils.isEmpty(appInfo.downloadUrl)) {
                intent.setData(Uri.parse(appInfo.downloadUrl));
                context.startActivity(intent);
            } else {
                ToastUtil.showLong(context.getString(R.string.string_id_not_installed, new Object[]{appInfo.name}));
            }
        }
    }

    /**
     * Picks the largest unit that fits, using plural resources: seconds under a minute, minutes
     * under an hour, hours under a day and days under 30 days. For example, 7,200,000 ms ago is
     * 7,200 seconds, which falls in the hour band and shows 2 hours. Older times show a date:
     * month and day in the current year, the full date otherwise, in the default time zone.
     */
    public static String formatRelativeTime(Context context, long lastUpdateTime) {
        String text = "";

        try {
            long currentTime = System.currentTimeMillis();
            long duration = currentTime - lastUpdateTime;
            // Whole seconds, truncated. A time in the future makes the duration negative, which
            // lands in the seconds branch with a negative count.
            int durationSecond = (int) (duration / 1000L);
            if (duration < 60000L) {
                text =
                    context.getResources().getQuantityString(R.plurals.string_id_s_ago, durationSecond, new Object[]{durationSecond});
            } else if (duration < 3600000L) {
                int minutes = durationSecond / 60;
                text =
                    context.getResources().getQuantityString(R.plurals.string_id_m_ago, minutes, new Object[]{minutes});
            } else if (duration < 86400000L) {
                int hours = durationSecond / 60 / 60;
                text =
                    context.getResources().getQuantityString(R.plurals.string_id_h_ago, hours, new Object[]{hours});
            } else if (duration < 2592000000L) {
                int days = durationSecond / 60 / 60 / 24;
                text =
                    context.getResources().getQuantityString(R.plurals.string_id_d_ago, days, new Object[]{days});
            } else {
                Calendar calendar = Calendar.getInstance();

                calendar.setTimeInMillis(currentTime);
                int currentYear = calendar.get(Calendar.YEAR);

                calendar.setTimeInMillis(lastUpdateTime);
                int lastUpdateYear = calendar.get(Calendar.YEAR);

                if (lastUpdateYear == currentYear) {
                    text = new SimpleDateFormat("MM-dd").format(new Date(lastUpdateTime));
                } else {
                    text = new SimpleDateFormat("yyyy-MM-dd").format(new Date(lastUpdateTime));
                }
            }
            return text;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Colors only the first occurrence of highLightStr and makes it clickable, with both spans
     * covering its exact length. When the substring is absent, the content is set with no spans.
     * When content, highlight text or a positive color id is missing, the TextView is not touched
     * at all.
     */
    public static void highlightText(Context context, TextView transferDetailTv, String content, String highLightStr, int colorResId, ClickableSpan clickableSpan) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(highLightStr) && colorResId > 0) {
            int clickableStart = content.indexOf(highLightStr);
            int clickableLength = highLightStr.length();

            int foreColor = context.getResources().getColor(colorResId);
            spannableStringBuilder.append(content);
            if (clickableStart >= 0 && clickableLength > 0) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(foreColor);
                spannableStringBuilder.setSpan(colorSpan, clickableStart, clickableStart + clickableLength, 17);
                spannableStringBuilder.setSpan(clickableSpan, clickableStart, clickableStart + clickableLength, 17);
            }

            transferDetailTv.setText(spannableStringBuilder);
        }
    }

    /**
     * Zero or negative times give "". Others are formatted in 24-hour form in the device's default
     * time zone and locale.
     */
    public static String formatTimestamp(long timeInMills) {
        if (timeInMills <= 0L) {
            return "";
        } else {
            String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeInMills));
            return timeStr;
        }
    }

    /**
     * Shows at most two units from splitSeconds, largest first. Days come with hours when hours
     * are non-zero, otherwise alone; failing that, hours with minutes or hours alone; then
     * minutes. Seconds appear only when days, hours and minutes are all zero. For parts [2,3,x,y]
     * it shows day_hour with 2 and 3, and for [0,0,0,45] the seconds text with 45. The chosen text
     * fills the res format string.
     */
    public static void showCountdown(Context context, TextView textView, int res, int countdown) {
        int[] parts = splitSeconds(countdown);
        String text = context.getString(res, new Object[]{parts[0] > 0 ? (parts[1] > 0 ? context.getResources().getString(R.string.day_hour, new Object[]{parts[0], parts[1]}) : context.getResources().getString(R.string.string_id_days, new Object[]{parts[0]})) : (parts[1] > 0 ? (parts[2] > 0 ? context.getResources().getString(R.string.hour_minute, new Object[]{parts[1], parts[2]}) : context.getResources().getString(R.string.string_id_hours, new Object[]{parts[1]})) : (parts[2] > 0 ? context.getResources().getString(R.string.string_id_minutes, new Object[]{parts[2]}) : context.getResources().getString(R.string.string_id_seconds, new Object[]{parts[3]})))});
        textView.setText(text);
    }

    // Splits a number of seconds into days, hours, minutes and seconds
    public static int[] splitSeconds(int seconds) {
    // Seconds are computed last, as what remains after subtracting whole days, hours and minutes.
    // The four parts therefore always add back up to the input, whatever divideResidual returns.
    int[] arr = new int[4];
    // Integer division, so negative input truncates toward zero.
    arr[0] = seconds / 86400;
    arr[1] = GeneralUtils.divideResidual(arr[0], 86400, seconds, 3600);
    arr[2] = GeneralUtils.divideResidual(arr[1], 3600, seconds - arr[0] * 86400, 60);
    arr[3] = seconds - arr[0] * 86400 - arr[1] * 3600 - arr[2] * 60;
    return arr;
  }

    /**
     * Only null and "" count as empty; whitespace-only text returns false.
     */
    public static boolean isNullOrEmpty(String s) {
        if (s != null) {
            String tmp = "";
            if (s.equals(tmp)) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Wraps the resource string in square brackets, so "OK" becomes "[OK]".
     */
    public static String wrapInBrackets(Context context, int resId) {
        return GeneralUtils.concatThreeStrings("[", context.getString(resId), "]");
    }

    /**
     * Shows the dialog before building the crypto setup, so any of the declared keystore
     * exceptions reach the caller while the dialog is already on screen. Each call generates an
     * AES key under the fixed alias that requires user authentication and, from API 24, is
     * invalidated when new biometrics are enrolled. The key is read back from AndroidKeyStore to
     * initialise an AES/CBC/PKCS7 cipher, which authenticate receives inside a CryptoObject.
     * Results go to FingerprintAuthCallback along with the dialog, text view and caller's
     * AuthCallback.
     */
    public static void showFingerprintDialog(final Context context, final AuthCallback authCallback) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, NoSuchPaddingException {
        View view = View.inflate(context, R.layout.dialog_open_finger_print, null);
        DesTextView destv = view.findViewById(R.id.open_fp_dialog_destv);
        TextView cancelTv = view.findViewById(R.id.open_fp_dialog_cancel_tv);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
        dialog.setCancelable(false);
        dialog.show();
        final CancellationSignal cancellationSignal = new CancellationSignal();

        // The cancel text gets the same CancellationSignal that is handed to authenticate below,
        // tying it to this attempt.
        cancelTv.setOnClickListener(new DialogCancelSignalListener(dialog, cancellationSignal));
        final FingerprintAuthCallback fingerAuthCallback = new FingerprintAuthCallback(dialog, authCallback, cancellationSignal, destv, context);
        FingerprintManagerCompat managerCompat = FingerprintManagerCompat.from(context);
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        KeyGenParameterSpec.Builder builder = (new KeyGenParameterSpec.Builder("com.velverio.wallet.finger_print", 3))
                .setBlockModes(new String[]{"CBC"})
                .setUserAuthenticationRequired(true)
                .setEncryptionPaddings(new String[]{"PKCS7Padding"});
        if (Build.VERSION.SDK_INT >= 24) {
            builder.setInvalidatedByBiometricEnrollment(true);
        }

        keyGenerator.init(builder.build());
        keyGenerator.generateKey();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The AndroidKeyStore must be loaded with null before getKey. The key is fetched by the
        // alias it was just generated under.
        keyStore.load(null);
        cipher.init(1, (SecretKey) keyStore.getKey("com.velverio.wallet.finger_print", null));
        managerCompat.authenticate(new FingerprintManagerCompat.CryptoObject(cipher), 0, cancellationSignal, fingerAuthCallback, null);
    }

    /**
     * Nothing happens for a null intent or when jumpInfo is missing or not JSON. Action 1 opens a
     * web page; 2, 4, 5, 7 and 101 to 104 share BillDetailActivity with both tx hash and id; 3
     * opens vote detail; 8 opens a risk warning; 9 opens the Tigris bill detail. Every other
     * action, including 0 from a missing field, opens the notification list. The notification is
     * marked read only after startActivity returns, so an exception there leaves it unread.
     */
    public static void handleNotificationIntent(Context context, Intent intent) {
    if (intent != null) {
      Intent it;
      String title = intent.getStringExtra("title");
      String text = intent.getStringExtra("text");
      String jumpInfo = intent.getStringExtra("jumpInfo");
      NtfJumpInfo ntfJumpInfo = parseNtfJumpInfo(jumpInfo);
      if (ntfJumpInfo != null) {
        int action = ntfJumpInfo.action;
        switch (action) {
          case 1:
            it = new Intent(context, WebActivity.class);
            it.putExtra("web_url", ntfJumpInfo.jumpUrl);
            break;

          case 2:
          case 4:
          case 5:
          case 7:
          case 101:
          case 102:
          case 103:
          case 104:
            it = new Intent(context, BillDetailActivity.class);
            it.putExtra("tx_hash", ntfJumpInfo.txHash);
            it.putExtra("tx_id", ntfJumpInfo.txId);
            break;

          case 3:
            it = new Intent(context, VoteDetailActivity.class);
            it.putExtra("node_id", ntfJumpInfo.nodeId);
            break;

          case 8:
            it = new Intent(context, RiskWarningActivity.class);
            it.putExtra("ntfId", ntfJumpInfo.ntfId);
            break;

          case 9:
            it = new Intent(context, TigrisBillDetailActivity.class);
            it.putExtra("tx_hash", ntfJumpInfo.txHash);
            break;

          default:
            it = new Intent(context, NtfListActivity.class);
        }

        if (!(context instanceof Activity)) {
          it.addFlags(268435456);
        }

        context.startActivity(it);
        NtfJumpStore.INSTANCE.markRead(ntfJumpInfo.ntfId);
      }
    }
  }

    /**
     * String.matches tests the whole text against the pattern, and null text throws.
     */
    public static boolean isPrintableAscii(String text) {
        String pattern = "^[a-zA-Z0-9`~!@#$%^&*()-_+=|{}':;,\\[\\].<>/]$";
        return text.matches(pattern);
    }
    /**
     * Returns null for null input or malformed JSON. Missing fields take optInt's 0 or optString's
     * "", so a payload without an action reaches the default branch of handleNotificationIntent.
     */
    public static NtfJumpInfo parseNtfJumpInfo(String jumpStr) {
    if (jumpStr != null) {
      try {
        NtfJumpInfo ntfJumpInfo = new NtfJumpInfo();
        JSONObject jSONObject = new JSONObject(jumpStr);
        ntfJumpInfo.action = jSONObject.optInt("action");
        ntfJumpInfo.ntfId = jSONObject.optString("ntfId");
        ntfJumpInfo.txHash = jSONObject.optString("txHash");
        ntfJumpInfo.nodeId = jSONObject.optInt("nodeId");
        ntfJumpInfo.jumpUrl = jSONObject.optString("jumpUrl");
        ntfJumpInfo.txId = jSONObject.optInt("txId");
        return ntfJumpInfo;
      } catch (Exception e) {
        e.printStackTrace();
        return null;
      }
    }
    return null;
  }
    /**
     * Decodes the whole resource without sampling and shows it clipped to a circle.
     */
    public static void setCircularImage(Context context, ImageView view, int resId) {
        Resources res = context.getResources();
        Bitmap src = BitmapFactory.decodeResource(res, resId);
        RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(res, src);
        dr.setCircular(true);
        view.setImageDrawable(dr);
    }

    /**
     * Result hooks supplied by the caller, which showFingerprintDialog passes on to
     * FingerprintAuthCallback; that class decides which one fires.
     */
    public interface AuthCallback {
        void onSuccess();
        void onFailure();
    }
}
