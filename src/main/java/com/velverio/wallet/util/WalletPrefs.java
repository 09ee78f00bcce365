/*
 * Keeps the wallet's settings in one SharedPreferences file that initPrefs opens, and adds wallet
 * key handling, order syncing from chain logs, and shared popup, dialog and status-bar helpers.
 * The prefs field starts null, so initPrefs must run before any getter or setter, or they throw
 * NullPointerException. Mnemonics are stored under "mnemonics_new" as AES/CBC ciphertext in
 * Base64, with the key made on first save and kept as Base64 text under "secret_key_new".
 * saveWallet writes the keystore JSON and the "t0"-prefixed address, which decryptPrivateKey,
 * getTtcAddress and syncTdexEvents later read. syncTdexEvents moves a per-contract block
 * checkpoint forward and turns each matching "TE" log into a TdexOrder row.
 */
package com.velverio.wallet.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import app.proto.ClaimRewardInfo;

import c.a.a.a.a.a_2;
import c.a.a.a.o;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.velverio.wallet.R;
import com.velverio.wallet.cache.ContractStore;
import com.velverio.wallet.cache.TdexOrderDao;
import com.velverio.wallet.model.ContractModel;
import com.velverio.wallet.model.TdexOrder;
import com.velverio.wallet.widget.DialogDismissCallback;
import com.velverio.wallet.widget.DialogShowCallback;
import com.velverio.wallet.widget.TigrisText;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.util.encoders.Hex;
import org.web3j.abi.EventEncoder;
import org.web3j.abi.FunctionReturnDecoder;
import org.web3j.abi.TypeEncoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Event;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.crypto.CipherException;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Wallet;
import org.web3j.crypto.WalletFile;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameter;
import org.web3j.protocol.core.methods.request.EthFilter;
import org.web3j.protocol.core.methods.response.EthBlockNumber;
import org.web3j.protocol.core.methods.response.EthLog;
import org.web3j.protocol.core.methods.response.Log;
import org.web3j.utils.Numeric;

public class WalletPrefs {
  /**
   * Shared handle set by initPrefs; every accessor below goes through it with no null check, so
   * calls made before initPrefs fail.
   */
  private static SharedPreferences prefs;

  /**
   * Wraps the callback in a SubscribeAdapter as the Observable source and in a CallbackObserver as
   * the subscriber. The work runs on the computation scheduler and results come back on the
   * Android main thread, so the callback's UI-facing side may touch views.
   */
  public static <T> void runAsync(@NonNull ResultCallback<T> callback) {
    Observable.create(new SubscribeAdapter<>(callback))
                  .subscribeOn(Schedulers.computation())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new CallbackObserver<>(callback));
  }

  public static void clearSemiTransparentStatusBar(@NonNull Activity activity) {
    // The reflected field is only read on API 24 and above. Any lookup or access failure is
    // printed and ignored, so the status bar keeps its default tint.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      try {
        Field field = Class.forName("com.android.internal.policy.DecorView").getDeclaredField(
            "mSemiTransparentStatusBarColor");
        field.setAccessible(true);
        // Writes an int value of zero into the hidden field on this activity's decor view,
        // replacing the semi-transparent colour the platform would paint.
        field.setInt(activity.getWindow().getDecorView(), 0x00000000);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static void setShowHomePoster(String routerUrl) {
    prefs.edit().putString("show_home_poster", routerUrl).apply();
  }

  // 获取 当前 展示 首页 bannder
  public static String getShowHomePoster() {
    // Empty string is the "nothing stored" value; callers test for it instead of null.
    return prefs.getString("show_home_poster", "");
  }

  public static int getLoginPwdType() {
    return prefs.getInt("login_pwd_type", 0);
  }

  /**
   * TTCWallet 偏好设置
   */

  public static int getTigrisState() {
    // Unlike the other int settings, which default to 0, this one reports 2 until setTigrisState
    // has stored a value.
    return prefs.getInt("tigris_state", 2);
  }

  public static void setTigrisState(int tigrisState) {
    prefs.edit().putInt("tigris_state", tigrisState).apply();
  }

  public static boolean isTigrisStatusChecked() {
    return prefs.getBoolean("tigris_status_checked", false);
  }

  public static boolean isTigrisReachCeiling() {
    return prefs.getBoolean("tigris_reach_ceiling", false);
  }

  public static void setTigrisReachCeiling(boolean b) {
    prefs.edit().putBoolean("tigris_reach_ceiling", b).apply();
  }

  public static boolean isFirstBorrow() {
    return prefs.getBoolean("is_first_borrow", false);
  }

  public static void setFirstBorrow(boolean flag) {
    prefs.edit().putBoolean("is_first_borrow", flag).apply();
  }

  public static boolean isTigrisOuterNtf() {
    return prefs.getBoolean("tigris_outer_ntf", false);
  }

  public static void setTigrisOuterNtf(boolean flag) {
    prefs.edit().putBoolean("tigris_outer_ntf", flag).apply();
  }

  public static boolean isFirstVotePrompt() {
    return prefs.getBoolean("first_vote_prompt", false);
  }

  public static void markFirstVotePromptShown() {
    prefs.edit().putBoolean("first_vote_prompt", true).apply();
  }

  public static boolean isChangeVoteNodePrompt() {
    return prefs.getBoolean("change_vote_node_prompt", false);
  }

  public static void markChangeVoteNodePromptShown() {
    prefs.edit().putBoolean("change_vote_node_prompt", true).apply();
  }

  public static String getLiquidationNtfId() {
    return prefs.getString("liquidation_ntf_id", "");
  }

  public static void setLiquidationNtfId(String id) {
    prefs.edit().putString("liquidation_ntf_id", id).apply();
  }

  public static boolean isInternal() {
    return prefs.getBoolean("internal", false);
  }

  public static void setInternal(boolean flag) {
    prefs.edit().putBoolean("internal", flag).apply();
  }

  public static void setOpenGoogleAuth(boolean flag) {
    prefs.edit().putBoolean("open_google_auth", flag).apply();
  }

  public static boolean isOpenGoogleAuth() {
    return prefs.getBoolean("open_google_auth", false);
  }

  public static int getKycState() {
    return prefs.getInt("kyc_state", 0);
  }

  public static boolean isHaveStaked() {
    return prefs.getBoolean("have_staked", false);
  }

  public static void setHaveStaked(boolean flag) {
    prefs.edit().putBoolean("have_staked", flag).apply();
  }

  public static boolean isShowBannerRechargeTtc() {
    return prefs.getBoolean("show_banner_recharge_ttc", false);
  }

  public static void setShowBannerRechargeTtc(boolean flag) {
    prefs.edit().putBoolean("show_banner_recharge_ttc", flag).apply();
  }

  public static void setKycState(int state) {
    prefs.edit().putInt("kyc_state", state).apply();
  }

  public static void setPasteAddress(String address) {
    prefs.edit().putString("paste_address", address).apply();
  }

  public static String getPasteAddress() {
    return prefs.getString("paste_address", "");
  }

  public static String getSecretKeyNew() {
    return prefs.getString("secret_key_new", "");
  }

  public static void setSecretKeyNew(String key) {
    prefs.edit().putString("secret_key_new", key).apply();
  }

  /** The server's key (app config reply), kept apart from the mnemonics' key above. */
  public static String getSecretKey() {
    return prefs.getString("secret_key", "");
  }

  public static void setSecretKey(String key) {
    prefs.edit().putString("secret_key", key).apply();
  }

  public static boolean isHaveWallet() {
    return prefs.getBoolean("is_have_wallet", false);
  }

  public static void setHaveWallet(boolean flag) {
    prefs.edit().putBoolean("is_have_wallet", flag).apply();
  }

  public static String getTtcAddress() {
    String address = prefs.getString("ttc_address", "");
    // Addresses saved by saveWallet already start with "t0" and pass through unchanged. Any other
    // value, including the empty default, goes through WalletUtils.normalizeToTata.
    return address.startsWith("t0") ? address : WalletUtils.normalizeToTata(address);
  }

  public static String[] getMnemonics() {
    // Holds Base64 ciphertext when saveMnemonics managed to encrypt, otherwise the joined words in
    // plain form.
    String storedStr = prefs.getString("mnemonics_new", "");
    if ("".equals(storedStr)) {
      return null;
    }
    // The key must match the one saveMnemonics used; if it is null the stored string is split as
    // it is.
    byte[] key = WalletHelper.getStoredKey();
    if (!TextUtils.isEmpty(storedStr) && key != null) {
      try {
        byte[] bytes = Base64.decode(storedStr, Base64.DEFAULT);
        SecretKey secretKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is a new byte array of one cipher block, built the same way as in saveMnemonics.
        // Decryption only works while both sides build it identically.
        IvParameterSpec ivParam = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParam);

        if (bytes != null) {
          byte[] decrypted = cipher.doFinal(bytes);
          if (decrypted != null) {
            storedStr = new String(decrypted, StandardCharsets.UTF_8);
          }
        }

      } catch (NoSuchAlgorithmException | IllegalBlockSizeException |
          BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException |
          IllegalArgumentException | NoSuchPaddingException e) {
        // On any of these failures storedStr is left as the Base64 text, so the words returned are
        // not the mnemonic.
        e.printStackTrace();
      }
    }
    // splitWords gets either the decrypted words or, after a failure, the raw stored string.
    return WalletUtils.splitWords(storedStr);
  }

  public static void saveMnemonics(String[] mnemonics) {
    String mnemonicStr = WalletUtils.joinWords(mnemonics);
    byte[] key;
    // 首次保存助记词时生成随机 AES 密钥，用来加密助记词
    if (TextUtils.isEmpty(getSecretKeyNew())) {
      key = null;
      try {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        // 256-bit AES key, so the encoded key is 32 bytes and its Base64 form is longer than 7
        // characters.
        keyGenerator.init(256);
        SecretKey generateKey = keyGenerator.generateKey();
        if (generateKey != null) {
          key = generateKey.getEncoded();
          if (key != null) {
            String keyInString = Base64.encodeToString(key, Base64.DEFAULT);
            if (!TextUtils.isEmpty(keyInString)) {
              char[] chars = keyInString.toCharArray();
              // Swaps characters 0 and 7 of the Base64 text before storing it. The swap is its own
              // inverse: doing it again on the stored text restores real Base64.
              if (chars.length > 7) {
                char temp = chars[7];
                chars[7] = chars[0];
                chars[0] = temp;
                keyInString = new String(chars);
              }
              // Only the altered text is persisted; the local key variable keeps the raw bytes for
              // the encryption below.
              setSecretKeyNew(keyInString);
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        // Any generator failure leaves key null, which skips encryption so the words are stored in
        // joined plain form.
        key = null;
      }
    } else {
      key = WalletHelper.getStoredKey();
    }

    // An empty word list or a missing key skips encryption, and mnemonicStr is written as is.
    if (!TextUtils.isEmpty(mnemonicStr) && key != null) {
      SecretKey secretKey = new SecretKeySpec(key, "AES");
      try {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec ivParam = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParam);
        byte[] encrypted = cipher.doFinal(mnemonicStr.getBytes(StandardCharsets.UTF_8));
        if (encrypted != null) {
          mnemonicStr = Base64.encodeToString(encrypted, Base64.DEFAULT);
        }
      } catch (NoSuchAlgorithmException | IllegalBlockSizeException |
          BadPaddingException | InvalidKeyException
          | InvalidAlgorithmParameterException | IllegalArgumentException |
          NoSuchPaddingException e) {
        // If encryption throws, mnemonicStr still holds the joined words and that is what gets
        // stored.
        e.printStackTrace();
      }
    }

    // apply() writes to disk asynchronously, but the in-memory value is visible to getMnemonics at
    // once.
    prefs.edit().putString("mnemonics_new", mnemonicStr).apply();
  }

  public static long getBackstageTimestamp() {
    return prefs.getLong("backstage_timestamp", 0);
  }

  public static void setBackstageTimestamp(long timestamp) {
    // Zero or negative timestamps set WalletConstants.sessionState to 2 before storing, so
    // clearing the timestamp also changes session state.
    if (timestamp <= 0) {
      WalletConstants.sessionState = 2;
    }
    prefs.edit().putLong("backstage_timestamp", timestamp).apply();
  }

  public static void setLoginPwdType(int type) {
    if (type == 0) {
      // Switching to type 0 goes through setBackstageTimestamp(0), which updates sessionState as
      // above before the type is saved.
      setBackstageTimestamp(0);
    }
    prefs.edit().putInt("login_pwd_type", type).apply();
  }

  public static String getGesturePwd() {
    return prefs.getString("gesture_pwd", "");
  }

  public static void setGesturePwd(String pwd) {
    prefs.edit().putString("gesture_pwd", pwd).apply();
  }

  /**
   * ------------------------------- 钱包功能 --------------------------------
   */

  public static void initPrefs(Context context) {
    // MODE_PRIVATE keeps the "TTC_SP" file readable only by this app's uid. Every key used in this
    // class lives in this single file.
    prefs = context.getSharedPreferences("TTC_SP", Context.MODE_PRIVATE);
  }

  public static String[] createMnemonic() {
    StringBuilder sb = new StringBuilder();
    // The entropy buffer is sized by o.TWELVE.byteLength() and filled from SecureRandom.
    byte[] entropy = new byte[o.TWELVE.byteLength()];
    new SecureRandom().nextBytes(entropy);
    // Each piece handed to sb::append is appended, so sb accumulates the whole word string before
    // it is split.
    new c.a.a.a.e_2(a_2.INSTANCE)
            .a(entropy, sb::append);
    return WalletUtils.splitWords(sb.toString());
  }

  public static WalletFile createWalletFromMnemonic(@NonNull String password,
      @NonNull String[] words)
      throws CipherException {
    String mnemonic = WalletUtils.joinWords(words);
    // coin-type 60
    c.a.a.b.f_2 cointType = c.a.a.b.d_2.a().a().a(60);
    // account 0 -> external chain -> address #0
    c.a.a.b.b_2 key = cointType.a(0).a().a(0);
    // 由助记词计算种子
    byte[] entropy = new c.a.a.a.k()
            .a(mnemonic, "");
    // 生成 master hd 节点
    io.github.novacrypto.bip32.g_2 rootNode =
            io.github.novacrypto.bip32.g_2.a(entropy, io.github.novacrypto.bip32.networks.c_2.MAIN_NET);
    rootNode.a();
    // 派生出地址 #0 的节点
    io.github.novacrypto.bip32.g_2 newWallet
            = rootNode.a(key, c.a.a.b.b_2.a_5);
    newWallet.a();
    // 由私钥生成密钥对
    byte[] privateKey = newWallet.b();
    // ECKeyPair.create turns the derived private-key bytes into web3j's key pair, from which the
    // address is computed.
    ECKeyPair ecKeyPair = ECKeyPair.create(privateKey);
    // createLight encrypts the key with lighter scrypt settings than web3j's standard wallet, so
    // the result is a keystore whose unlock is quicker.
    WalletFile walletFile = Wallet.createLight(password, ecKeyPair);
    LogUtils.w(walletFile.toString());
    return walletFile;
  }

  /**
   * Returns the private key as exactly 64 hex characters with no "0x" prefix, left-padded with
   * zeros. It returns null when no keystore is saved, the password is empty, or parsing or
   * decryption throws; a wrong password surfaces as a CipherException and ends up as null.
   */
  public static String decryptPrivateKey(String password) {

    String keystore = getKeystore();
    if (!TextUtils.isEmpty(keystore) && !TextUtils.isEmpty(password)) {
      ObjectMapper mapper= new ObjectMapper(null, null, null);

      try {

         // The keystore string is the JSON saveWallet wrote, so it parses back into the same
         // WalletFile shape.
         WalletFile wallet1= mapper.readValue(keystore, WalletFile.class);
         if (wallet1 != null) {
          ECKeyPair ecKeyPair = Wallet.decrypt(password, wallet1);
           return Numeric.toHexStringNoPrefixZeroPadded(ecKeyPair.getPrivateKey(), 64);
        }

      }catch (Exception e){
        e.printStackTrace();
      }

    }
    return null;
  }

  public static WalletFile createWalletFromPrivateKey(@NonNull String password,
      @NonNull String privateKey) {

    if(TextUtils.isEmpty(privateKey))
    {
      return null;
    }
    // A leading "0x" is skipped: "0xab12" becomes "ab12", while a key without the prefix is used
    // whole.
    int stdpri=null!=privateKey && privateKey.startsWith("0x")?2:0;
    String prikey=privateKey.substring(stdpri);
    try {
      // Hex.decode throws on characters that are not hex, which the catch turns into a null
      // return.
      byte[] pri= Hex.decode(prikey);
      ECKeyPair ecKeyPair = ECKeyPair.create(pri);
      WalletFile walletFile = Wallet.createLight(password, ecKeyPair);
      LogUtils.w(walletFile.toString());
      return walletFile;
    }catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return null;

  }

  public static String getKeystore() {
    return prefs.getString("keystore", "");
  }

  /**
   * Stores the keystore JSON and the account address as two separate edits. Any serialization
   * failure is printed and nothing is written.
   */
  public static void saveWallet(WalletFile walletFile) {
    try {

      ObjectMapper mapper =new ObjectMapper(null,null,null);
      String keystore = mapper.writeValueAsString(walletFile);
      if (walletFile != null) {
        prefs.edit().putString("keystore", keystore).apply();
        String address = walletFile.getAddress();
        // The address gets a "t0" prefix unless it has one already: "ab12…" is stored as
        // "t0ab12…".
        address = address.startsWith("t0") ? address : "t0" + address;
        prefs.edit().putString("ttc_address", address).apply();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public static void clearPrefs() {
    // Removes every key in "TTC_SP", including the keystore, the encrypted mnemonics and their
    // key.
    prefs.edit().clear().apply();
  }

  /**
   * Scans one window of blocks for this wallet's "TE" events on the given contract and mirrors
   * them into TdexOrder rows. The window runs from the checkpoint plus one to the chain head,
   * capped at range blocks past the start; a null contract does nothing. IO errors from the two
   * node calls propagate to the caller.
   */
  public static void syncTdexEvents(Web3j web3j, ContractModel contract, BigInteger range)
      throws IOException {
    if (contract == null) {
      return;
    }
    // Six parameters, with only the Address marked indexed, so it goes into a topic and the five
    // Uint256 values stay in the log data, decoded in this order below.
    List<TypeReference<?>> list = Arrays.asList(
        new TypeReference<Uint256>() {},
        new TypeReference<Address>(true) {},
        new TypeReference<Uint256>() {},
        new TypeReference<Uint256>() {},
        new TypeReference<Uint256>() {},
        new TypeReference<Uint256>() {}
    );

    Event event = new Event("TE", list);
    // The saved checkpoint is the last block already scanned, so scanning resumes one block after
    // it.
    BigInteger startNumber = new BigInteger(String.valueOf(contract.startBlockNumberTdex))
        .add(BigInteger.ONE);
    LogUtils.w("start_filter_event:" + startNumber);

    // The head block comes from UnitConstants.web3j, while the log query uses the web3j argument.
    EthBlockNumber blockNumber = UnitConstants.web3j.ethBlockNumber().send();
    BigInteger curBlockNumber = blockNumber.getBlockNumber();
    BigInteger endBlock = startNumber.add(range);
    // Nothing to scan when the head has not passed the start block. Example: checkpoint 100, head
    // 101 gives start 101, and 101 ≤ 101 returns.
    if (curBlockNumber.compareTo(startNumber) <= 0) {
      return;
    }
    // Caps the end block. Example: start 101, range 5000, head 9000 gives end 5101, so the next
    // call resumes at 5102.
    if (curBlockNumber.compareTo(endBlock) >= 0) {
      curBlockNumber = endBlock;
    }

    LogUtils.w("end_filter_event:" + curBlockNumber);

    DefaultBlockParameter start = DefaultBlockParameter.valueOf(startNumber);
    DefaultBlockParameter end = DefaultBlockParameter.valueOf(curBlockNumber);
    String address = WalletUtils.toHexAddress(contract.address);
    EthFilter ethFilter = new EthFilter(start, end, address);
    ethFilter.addSingleTopic(EventEncoder.encode(event));
    // Second topic slot is the ABI-encoded current wallet address, so only events whose indexed
    // Address equals getTtcAddress() are returned.
    ethFilter.addOptionalTopics("0x"
        + TypeEncoder.encode(new Address(WalletUtils.toHexAddress(getTtcAddress()))));
    EthLog send = web3j.ethGetLogs(ethFilter).send();
    List<EthLog.LogResult> logs = send.getLogs();
    // Saves the end block as the checkpoint before any log is handled, narrowed to int.
    contract.startBlockNumberTdex = curBlockNumber.intValue();
    ContractStore.saveContract(contract);
    if (logs != null && logs.size() > 0) {

      for (EthLog.LogResult<Log> ele : logs) {
        Log elements = ele.get();
        System.out.println(elements.getBlockNumber());
        try {
          // results follow the non-indexed order: type, order id, block index, amount, price. A
          // log with fewer than five values is skipped without touching orders.
          List<Type> results = FunctionReturnDecoder.decode(elements.getData(),
              event.getNonIndexedParameters());

          if (results != null && results.size() >= 5) {
            BigInteger orderType = ((Uint256) results.get(0)).getValue();
            BigInteger orderId = ((Uint256) results.get(1)).getValue();
            BigInteger blockIndex = ((Uint256) results.get(2)).getValue();
            BigInteger amount = ((Uint256) results.get(3)).getValue();
            BigInteger price = ((Uint256) results.get(4)).getValue();

            BigInteger blockNumber1 = elements.getBlockNumber();
            String txHash = elements.getTransactionHash();

            // Each handled log writes its own block as the checkpoint, so after the loop the saved
            // value is the block of the last handled log, not the window's end.
            contract.startBlockNumberTdex = blockNumber1.intValue();
            ContractStore.saveContract(contract);

            String symbol = WalletUtils.getTdexSymbol(contract.name);
            // Types 1 and 2 create or refresh an order by transaction hash, 3 and 4 add fills to
            // an existing order, and 5 and 6 mark an existing order with status 2. Any other type
            // changes no order but still triggers the timestamp request below.
            switch (orderType.intValue()) {
              case 1:{
                // Looked up by transaction hash, so rescanning the same block updates the row
                // instead of adding a duplicate.
                TdexOrder order = TdexOrderDao.findByTxHash(txHash);
                if (order == null) {
                  order = new TdexOrder();
                }
                order.symbol =symbol;
                order.address = getTtcAddress();
                order.orderId = orderId.intValue();
                // Price and avgPrice both start at the placed price, converted from the smallest
                // unit; later fills move avgPrice.
                order.price = WalletUtils.fromSmallestUnit(price.toString());
                order.avgPrice = WalletUtils.fromSmallestUnit(price.toString());
                order.indexBlock = blockIndex.toString();
                order.blockNumber = blockNumber1.toString();
                order.txHash = txHash;
                order.type = orderType.intValue();
                order.status = 0;
                order.setTotalAmount(amount.toString());
                TdexOrderDao.save(order);
                LogUtils.w("block event: $order, $type");
                break;
              }


              case 2:{
                TdexOrder order = TdexOrderDao.findByTxHash(txHash);
                if (order == null) {
                  order = new TdexOrder();
                }
                order.symbol = symbol;
                order.address = getTtcAddress();
                order.orderId = orderId.intValue();
                order.price = WalletUtils.fromSmallestUnit(price.toString());
                order.avgPrice = WalletUtils.fromSmallestUnit(price.toString());
                order.indexBlock = blockIndex.toString();
                order.blockNumber = blockNumber1.toString();
                order.txHash = txHash;
                order.type = orderType.intValue();
                order.status = 0;
                order.setTotalAmount(amount.toString());
                TdexOrderDao.save(order);
                LogUtils.w("block event: $order, $type");
                break;
              }

              case 3:
              case 4:{
                // Fills find the order by symbol and order id because the fill transaction differs
                // from the placing one; a fill whose order is not stored locally is ignored.
                TdexOrder order = TdexOrderDao.findBySymbolAndOrderId(symbol, orderId.intValue());
                if(order!=null)
                {
                  String avgPrice = calcAvgPrice(order, amount, WalletUtils.fromSmallestUnit(price.toString()));
                  BigInteger orderAmount= new BigInteger(order.doneAmount).add(amount);

                  // The done amount is capped at the total. Example: total 1000, done 900, fill
                  // 200 gives 1100, which is stored as 1000 and sets status 1.
                  if(orderAmount.compareTo(new BigInteger( order.totalAmount))>0)
                  {
                    orderAmount=new BigInteger( order.totalAmount);
                  }
                  order.setDoneAmount(orderAmount.toString());
                  if(orderAmount.compareTo(new BigInteger( order.totalAmount))==0)
                  {
                    order.status=1;
                  }

                  order.avgPrice=avgPrice;
                  TdexOrderDao.save(order);
                  LogUtils.w("block event: $order, $type");
                }
                break;
              }
              case 5:
              case 6:
              {
                TdexOrder order= TdexOrderDao.findBySymbolAndOrderId(symbol, orderId.intValue());
                if(order!=null)
                {
                  order.status=2;
                  // The row's txHash becomes this event's transaction, so a later lookup by the
                  // original placing hash no longer finds it.
                  order.txHash=txHash;
                  TdexOrderDao.save(order);
                  LogUtils.w("block event: $order, $type");
                }
                break;

              }


            }
            // Runs for every decoded log whatever its type, keyed by symbol, order id and the
            // log's block.
            TimestampSync.requestBlockTimestamp(symbol, orderId.intValue(), blockNumber1);
          }
        } catch (Exception ex) {
          // A failing log is only logged, when the exception has a message, and the loop goes on;
          // its checkpoint write may already have happened.
          if (ex.getMessage() != null) {
            LogUtils.w(ex.getMessage());
          }
        }
      }

      LogUtils.w("filter event, size:" + logs.size());
    }
  }

  /**
   * Weights the old average by the done amount and the new price by the fill amount, truncated to
   * 6 decimals. Example: done 100 at avg 2, fill 50 at 3 gives (200 + 150) / 150 = 2.333333. If
   * done plus fill is zero the divide throws ArithmeticException, which the caller's per-log catch
   * absorbs.
   */
  private static String calcAvgPrice(TdexOrder order, BigInteger amount, String price) {
    BigDecimal priceAmount = new BigDecimal(order.doneAmount);
    BigDecimal ret = priceAmount.multiply(new BigDecimal( order.avgPrice)).add(new BigDecimal(amount).multiply(new BigDecimal(price)))
            .divide(priceAmount.add(new BigDecimal(amount)), 6, RoundingMode.DOWN);
    return ret.toString();
  }

  /**
   * ---------------------------------- Tigris 弹窗 ----------------------------------
   */

  public static PopupWindow showDescriptionPopup(Activity activity, View anchorView, String description) {
    View popupView = View.inflate(activity, R.layout.tigris_popup_description, null);
    // Both -1 sizes are MATCH_PARENT, so the popup covers the whole window. Since it is not
    // focusable, the back key is not taken by the popup.
    PopupWindow window = new PopupWindow(popupView, -1, -1);
    window.setOutsideTouchable(false);
    window.setFocusable(false);
    window.setTouchable(true);
    window.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    ViewGroup rootLayout = popupView.findViewById(R.id.root_layout);
    ImageView basePopupClose = popupView.findViewById(R.id.tigris_popup_des_close);
    TextView title = popupView.findViewById(R.id.tigris_popup_des_content);
    ViewGroup container = popupView.findViewById(R.id.tigris_popup_des_container);
    // Only the root layout is wired, to a PopupCloseListener holding the window; the window is
    // returned so the caller can also dismiss it.
    rootLayout.setOnClickListener(new PopupCloseListener(window));
    title.setText(description);
    return window;
  }

  public static PopupWindow showClaimRewardPopup(Activity activity, View anchorView,
      ClaimRewardInfo reward, View.OnClickListener withdrawListener,
      View.OnClickListener depositListener) {
    View popupView = View.inflate(activity, R.layout.tigris_claim_reward, null);

    ImageView rewardClose = popupView.findViewById(R.id.tigris_claim_reward_close);
    TextView rewardPrice = popupView.findViewById(R.id.tigris_special_state_content);
    TextView rewardWithdrawBtn = popupView.findViewById(R.id.tigris_staking_withdraw_btn);
    TextView rewardDepositBtn = popupView.findViewById(R.id.tigris_staking_deposit_btn);
    TextView ttcInterest = popupView.findViewById(R.id.ttc_interest_ttc);
    TextView clayInterestTtc = popupView.findViewById(R.id.clay_interest_ttc);
    TextView clayInterestClay = popupView.findViewById(R.id.clay_interest_clay);

    PopupWindow window = new PopupWindow(popupView, -1, -1);
    window.setOutsideTouchable(false);
    window.setFocusable(false);
    window.setTouchable(true);
    window.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    rewardClose.setOnClickListener(new PopupCloseListener(window));

    // Empty interest strings are replaced with "0" on the caller's reward object itself before
    // formatting; rewardAmount gets no such default.
    if (reward.ttcInterest.isEmpty()) {
      reward.ttcInterest = "0";
    }

    if (reward.clayInterestTtc.isEmpty()) {
      reward.clayInterestTtc = "0";
    }

    if (reward.clayInterestClay.isEmpty()) {
      reward.clayInterestClay = "0";
    }

    // Each amount is turned into a decimal by toDecimalAmount, then shortened for display by
    // formatLargeNumber.
    rewardPrice.setText(WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(reward.rewardAmount)));
    ttcInterest.setText(WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(reward.ttcInterest)) + " TTC");
    clayInterestTtc.setText(WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(reward.clayInterestTtc)) + " TTC");
    clayInterestClay.setText(WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(reward.clayInterestClay)) + " CLAY");
    rewardWithdrawBtn.setOnClickListener(withdrawListener);
    rewardDepositBtn.setOnClickListener(depositListener);

    return window;
  }

  public static void showSpecialPopup(Activity activity, View anchorView) {
    View popupView = View.inflate(activity, R.layout.tigris_special_layout, null);
    // Same full-screen, non-focusable setup as the other Tigris popups; nothing keeps a reference,
    // so only the button's listener can close it.
    PopupWindow window = new PopupWindow(popupView, -1, -1);
    window.setOutsideTouchable(false);
    window.setFocusable(false);
    window.setTouchable(true);
    window.showAtLocation(anchorView, Gravity.CENTER, 0, 0);

    TigrisText specialStateBtn = popupView.findViewById(R.id.tigris_special_state_btn);
    // The button's enabled styling is applied before the listener is attached, for the TigrisText
    // widget.
    specialStateBtn.applyEnabledStyle();
    specialStateBtn.setOnClickListener(new PopupCloseListener(window));
  }

  public static void showTigrisConfirmDialog(Activity activity, String title, String content) {
    View commonConfirmView = View.inflate(activity, R.layout.tigris_comfirm_cancel_layout, null);

    TextView commonConfirmTitle = commonConfirmView.findViewById(R.id.confirm_cancel_title);
    TextView commonConfirmContent = commonConfirmView.findViewById(R.id.confirm_cancel_content);
    TextView commonConfirmConfirm = commonConfirmView.findViewById(R.id.confirm_cancel_confirm);

    AlertDialog tigrisConfirmDialog = new AlertDialog.Builder(activity)
        .setView(commonConfirmView)
        .create();

    // An empty title or content hides its view entirely instead of showing a blank line.
    if (!TextUtils.isEmpty(title)) {
      commonConfirmTitle.setText(title);
      commonConfirmTitle.setVisibility(View.VISIBLE);
    } else {
      commonConfirmTitle.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(content)) {
      commonConfirmContent.setText(content);
      commonConfirmContent.setVisibility(View.VISIBLE);
    } else {
      commonConfirmContent.setVisibility(View.GONE);
    }

    // Not cancelable, so back and outside touches are ignored and only the confirm button closes
    // the dialog.
    tigrisConfirmDialog.setCancelable(false);
    commonConfirmConfirm.setOnClickListener(new DialogCloseListener(tigrisConfirmDialog));
    tigrisConfirmDialog.show();
  }

  /**
   * ---------------------------------- ALERT ----------------------------------
   */
  private static void showConfirmCancelDialog(
          Activity activity, String title, String content, String cancel, String confirm,
          DialogShowCallback cancelCallback, DialogDismissCallback confirmCallback,
          boolean isSingle, boolean canCancelByClickOutSide) {
    View commonConfirmView = View.inflate(activity, R.layout.comfirm_cancel_layout, null);
    TextView commonConfirmTitle = commonConfirmView.findViewById(R.id.confirm_cancel_title);
    TextView commonConfirmContent = commonConfirmView.findViewById(R.id.confirm_cancel_content);
    TextView commonConfirmCancel = commonConfirmView.findViewById(R.id.confirm_cancel_cancel);
    TextView commonConfirmConfirm = commonConfirmView.findViewById(R.id.confirm_cancel_confirm);
    AlertDialog commonConfirmDialog = new AlertDialog.Builder(activity)
            .setView(commonConfirmView)
            .create();

    if (!TextUtils.isEmpty(title)) {
      commonConfirmTitle.setText(title);
      commonConfirmTitle.setVisibility(View.VISIBLE);
    } else {
      commonConfirmTitle.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(content)) {
      commonConfirmContent.setText(content);
      commonConfirmContent.setVisibility(View.VISIBLE);
    } else {
      commonConfirmContent.setVisibility(View.GONE);
    }
    // Empty cancel or confirm labels keep whatever text the layout defines.
    if (!TextUtils.isEmpty(cancel)) {
      commonConfirmCancel.setText(cancel);
    }
    if (!TextUtils.isEmpty(confirm)) {
      commonConfirmConfirm.setText(confirm);
    }
    // Single mode hides the cancel button, leaving only confirm.
    if (isSingle) {
      commonConfirmCancel.setVisibility(View.GONE);
    }
    // The same flag controls both the back key and touches outside the dialog.
    commonConfirmDialog.setCancelable(canCancelByClickOutSide);
    // With a callback, the cancel button uses a DialogCancelListener carrying the callback and the
    // dialog; without one it gets a plain DialogCloseListener.
    if (cancelCallback != null) {
      commonConfirmCancel.setOnClickListener(new DialogCancelListener(cancelCallback, commonConfirmDialog));
    } else {
      commonConfirmCancel.setOnClickListener(new DialogCloseListener(commonConfirmDialog));
    }
    if (confirmCallback != null) {
      commonConfirmConfirm.setOnClickListener(new DialogConfirmListener(confirmCallback, commonConfirmDialog));
    } else {
      commonConfirmConfirm.setOnClickListener(new DialogCloseListener(commonConfirmDialog));
    }

    commonConfirmDialog.show();
  }

  public static void showConfirmCancelDialog(
          Activity activity, String title, String content, String cancel, String confirm,
          DialogShowCallback cancelCallback, DialogDismissCallback confirmCallback, boolean canCancelByClickOutSide) {
        // Two-button form: passes isSingle false so both buttons show.
        WalletPrefs.showConfirmCancelDialog(activity, title,
        content, cancel, confirm, cancelCallback, confirmCallback, false, canCancelByClickOutSide);
  }

  public static void showConfirmCancelDialog(
          Activity activity, String title, String content, String confirm,
          DialogDismissCallback confirmCallback, boolean canCancelByClickOutSide) {
    // Single-button form: an empty cancel label and null cancel callback, with isSingle true
    // hiding the cancel button.
    showConfirmCancelDialog(activity, title, content, "",
            confirm, null, confirmCallback, true, canCancelByClickOutSide);
  }

  public static void showPosterPopup(Activity activity, View target, String imgUrl, PopupActionListener listener) {
    View popupView = LayoutInflater.from(activity).inflate(R.layout.item_popup_poster, null);
    ImageView basePopupImg = popupView.findViewById(R.id.item_popup_poster);
    ImageView basePopupClose = popupView.findViewById(R.id.item_popup_close);
    PopupWindow window = new PopupWindow(popupView, -1, -1);
    window.setOutsideTouchable(false);
    // Unlike the Tigris popups this one is focusable, so it gets key events such as back;
    // ADJUST_NOTHING keeps the window from resizing for the keyboard.
    window.setFocusable(true);
    window.setTouchable(true);
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    window.showAtLocation(target, Gravity.CENTER_HORIZONTAL, 0, 0);
    // The image is loaded after the popup is shown, into the view that also acts as the confirm
    // target.
    ImageLoader.loadImage(activity, imgUrl, basePopupImg);
    basePopupImg.setOnClickListener(new PopupConfirmListener(listener, window));
    basePopupClose.setOnClickListener(new PopupCloseListener(window));
    // The dismiss listener receives the same PopupActionListener, whichever way the popup closes.
    window.setOnDismissListener(new PopupDismissListener(listener));
  }

  /**
   * ---------------------------------- 状态栏字体颜色 ----------------------------------
   */
  private static void setLightStatusBar(Activity activity, boolean dark) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // setSystemUiVisibility replaces all system UI flags: dark true leaves only
        // LIGHT_STATUS_BAR set, false clears every flag.
        activity.getWindow().getDecorView().setSystemUiVisibility(dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_VISIBLE);
    }
  }


  public static boolean isFullscreen(Activity impl) {
      int flag = impl.getWindow().getAttributes().flags;
        // True when the bit with value 1024 is set in the window's layout flags.
        return (flag & 1024) == 1024;
    }

  public static void setStatusBarColor(Activity activity, int statusColor) {
    Window window = activity.getWindow();
    // The translucent flag is cleared and the draw-backgrounds flag added, since setStatusBarColor
    // only takes effect with that flag on and translucency off.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    // 设置状态栏颜色
    window.setStatusBarColor(statusColor);
    // Resets every system UI flag, which also drops any light-status-bar setting made earlier.
    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

    // Turning off fitsSystemWindows on the first child of the content frame and re-requesting
    // insets stops that view from padding itself below the bar.
    ViewGroup mContentView = window.findViewById(Window.ID_ANDROID_CONTENT);
    // 将 android:fitsSystemWindows=true 的 View 置为 false
    View mChildView = mContentView.getChildAt(0);
    if (mChildView != null) {
        ViewCompat.setFitsSystemWindows(mChildView, false);
        ViewCompat.requestApplyInsets(mChildView);
    }

  }

  public static void setStatusBarDarkMode(Activity activity, int color, boolean dark) {
    boolean enable = false;
    // 小米处理手机
    Window window = activity.getWindow();
    // Looks up a vendor-specific LayoutParams class and window method by reflection; if any of
    // them is missing, the catch leaves enable false and the platform path is used.
    if (null != window) {
      Class clazz = window.getClass();
      try {
        {
          Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
          // The field is static, so the object passed to getInt is ignored.
          int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
          Method setExtraFlags = clazz.getMethod(
                  "setExtraFlags", int.class, int.class);
          if (dark) {
            // The flag is both value and mask to set dark mode, while value 0 with the same mask
            // clears it.
            setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);
          } else {
            setExtraFlags.invoke(window, 0, darkModeFlag);
          }
          enable = true;
        }
      } catch (Exception e) {
        // 非小米系统，走原生处理
      }
    }

    // 原生安卓处理手机
    if (enable) {
      // After the vendor call succeeds, setLightStatusBar still runs; it only acts on API 23 and
      // above.
      setLightStatusBar(activity, dark);
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        setLightStatusBar(activity, dark);
      } else {
        // Below API 23 with no vendor support, the requested colour is replaced by
        // R.color.ttc_grey, since dark icons cannot be set there.
        color = activity.getResources().getColor(R.color.ttc_grey);
      }
    }

    // The chosen colour is applied in every path, after any icon-mode change.
    activity.getWindow().setStatusBarColor(color);
  }
}
