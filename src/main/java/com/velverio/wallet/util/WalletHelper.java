/*
 * Static helpers for sharing text, showing or reusing HintPopupWindow menus, making round bitmaps,
 * starting screens with their intent extras, and decrypting stored strings with AES. The popup
 * methods return the window they show so callers can pass it back next time. getStoredKey() feeds
 * decryptAes: it reads the key string from WalletPrefs, swaps its first and eighth characters and
 * Base64-decodes it. decryptAes then uses that key with the IV carried in the ciphertext.
 */
package com.velverio.wallet.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.Nullable;

import app.proto.Record3;

import com.google.protobuf.nano.MessageNano;
import com.velverio.wallet.R;
import com.velverio.wallet.activity.BillDetailActivity;
import com.velverio.wallet.activity.ImportWalletActivity;
import com.velverio.wallet.activity.MainActivity;
import com.velverio.wallet.activity.SetPwdActivity;
import com.velverio.wallet.activity.VoteDetailActivity;
import com.velverio.wallet.activity.WebActivity;
import com.velverio.wallet.model.SelectNameModel;
import com.velverio.wallet.widget.HintPopupWindow;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class WalletHelper {

    public static void shareText(Activity activity, String text) {
        // Exceptions from starting the chooser are printed and swallowed, so a failure leaves the
        // user on the current screen.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.string_id_share_to)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HintPopupWindow showPopupMenu(Activity activity, HintPopupWindow popupWindow, List<String> dataList, List<View.OnClickListener> clickListenerList, View rootView, int width, int height) {
        // A null window is created with the given height. An existing one is rebuilt with the new
        // items and width only, so it keeps its earlier height.
        if (popupWindow == null) {
            popupWindow = new HintPopupWindow(activity, dataList, clickListenerList, rootView, width, height);
        } else {
            popupWindow.buildTextItems(dataList, clickListenerList, rootView, width);
        }
        // show() is skipped while the window is already visible, so calling again with new data
        // only refreshes its items.
        if (!popupWindow.isShowing()) {
            popupWindow.show();
        }
        return popupWindow;
    }

    public static HintPopupWindow showNamePopup(Activity activity, HintPopupWindow popupWindow, List<SelectNameModel> dataList, View rootView) {
        if (popupWindow == null) {
            popupWindow = new HintPopupWindow(activity, 0, dataList, rootView);
        } else {
            popupWindow.buildNameItems(dataList, rootView);
        }
        if (!popupWindow.isShowing()) {
            popupWindow.show();
        }
        return popupWindow;
    }

    @Nullable
    public static Bitmap createCircleBitmap(Context context, int radius, int circleImage) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), circleImage);
        // decodeResource yields null when the resource is not a bitmap, for example a vector
        // drawable, and the method then returns null.
        if (bitmap == null)
            return null;
        // Scaling to a square of twice the radius makes w equal twice the radius. With radius 20
        // the bitmap is 40 by 40, the circle is centred at 20, 20 with radius 20, and left and top
        // are 0.
        bitmap = Bitmap.createScaledBitmap(bitmap, radius * 2, radius * 2, false);
        if (bitmap != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int w = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap circleBmp = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(circleBmp);
            canvas.drawCircle(w / 2, w / 2, w / 2, paint);
            // SRC_IN keeps the bitmap's pixels only where the circle was drawn, which cuts the
            // square image to a disc with anti-aliased edges.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            float left = -(bitmap.getWidth() - w) / 2f;
            float top = -(bitmap.getHeight() - w) / 2f;
            canvas.drawBitmap(bitmap, left, top, paint);
            return circleBmp;
        } else {
            return null;
        }
    }

    public static void startMainActivity(Context context, byte[] upgradeInfo) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so callers need to pass an Activity context.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("upgrade_info", upgradeInfo);
        context.startActivity(intent);
    }

    public static boolean isNotEmpty(List<?> list) {
        return !(list == null || list.size() == 0);
    }

    public static void openWebActivity(Context context, String url, String backTitle, String h5Id) {
        // Changing an extra key here means changing it wherever WebActivity reads it too.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("back_title", backTitle);
        intent.putExtra("h5_id", h5Id);
        context.startActivity(intent);
    }

    public static void openBillDetailActivity(Context context, String txHash, int txId) {
        Intent intent = new Intent(context, BillDetailActivity.class);
        intent.putExtra("tx_hash", txHash);
        intent.putExtra("tx_id", txId);
        context.startActivity(intent);
    }

    public static void openSetPwdActivity(Activity context, int source, String prvKey, String[] mnemonicWords, int requestCode) {
        Intent intent = new Intent(context, SetPwdActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("mnemonics", mnemonicWords);
        intent.putExtra("prv_key", prvKey);
        // The result comes back to onActivityResult of the passed activity with the same
        // requestCode.
        context.startActivityForResult(intent, requestCode);
    }

    public static void openImportWalletActivity(Activity context, WalletConstants.ImportMode source) {
        Intent intent = new Intent(context, ImportWalletActivity.class);
        // The enum goes in as a Serializable extra, so the reader needs getSerializableExtra.
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    public static void openVoteDetailActivity(Context context, int voteId, String voteAddrHex, Record3 myVoteRecord) {
        Intent intent = new Intent(context, VoteDetailActivity.class);
        intent.putExtra("address", voteAddrHex);
        intent.putExtra("node_id", voteId);
        if (myVoteRecord != null) {
            // The record is serialised into an array of exactly its serialized size. With a null
            // record the extra is left out, so readers must allow it to be absent.
            byte[] bytes = new byte[myVoteRecord.getSerializedSize()];
            MessageNano.toByteArray(myVoteRecord, bytes, 0, bytes.length);
            intent.putExtra("my_vote_info", bytes);
        }
        context.startActivity(intent);
    }

    public static byte[] getStoredKey() {
        return getStoredKey(WalletPrefs.getSecretKeyNew());
    }

    /** The key that secretKeyEnc holds, stored the same way as the mnemonics' key. */
    public static byte[] getStoredKey(String secretKeyEnc) {
        // Null or empty input returns null, which decryptAes then treats as no key.
        if (TextUtils.isEmpty(secretKeyEnc)) {
            return null;
        }
        char[] keyChars = secretKeyEnc.toCharArray();
        // When the string has more than seven characters, characters 0 and 7 are swapped before
        // decoding, so a stored ABCDEFGHIJ is decoded as HBCDEFGAIJ; shorter strings are decoded
        // unchanged.
        if (keyChars.length > 7) {
            char c = keyChars[0];
            keyChars[0] = keyChars[7];
            keyChars[7] = c;
            secretKeyEnc = new String(keyChars);
        }
        // Invalid Base64 makes Base64.decode throw IllegalArgumentException, which is not caught
        // here.
        return Base64.decode(secretKeyEnc, Base64.DEFAULT);
    }

    /**
     * AES/CBC 解密，密文前16字节为IV；失败时返回原字符串
     */
    public static String decryptAes(String tokenEnc, byte[] keyBytes) {
        // Every path that cannot decrypt returns tokenEnc unchanged, including a null or empty
        // token and a null key.
        if (TextUtils.isEmpty(tokenEnc) || keyBytes == null) {
            return tokenEnc;
        }
        try {
            byte[] tokenBytes = Base64.decode(tokenEnc, Base64.DEFAULT);

            byte[] iVBytes = new byte[16];
            // A decoded token of 48 bytes splits into a 16-byte IV and 32 bytes of ciphertext. A
            // token shorter than 16 bytes makes this array size negative, and the
            // NegativeArraySizeException is caught below.
            byte[] contentBytes = new byte[tokenBytes.length - 16];

            System.arraycopy(tokenBytes, 0, iVBytes, 0, 16);
            System.arraycopy(tokenBytes, 16, contentBytes, 0, tokenBytes.length - 16);

            // The key must be 16, 24 or 32 bytes for AES; any other length fails in init with
            // InvalidKeyException, which is caught.
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iVBytes));

            byte[] decryptBytes = cipher.doFinal(contentBytes);
            if (decryptBytes != null) {
                return new String(decryptBytes, StandardCharsets.UTF_8);
            }
        } catch (NoSuchAlgorithmException | IllegalBlockSizeException | BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalArgumentException | NegativeArraySizeException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return tokenEnc;
    }
}
