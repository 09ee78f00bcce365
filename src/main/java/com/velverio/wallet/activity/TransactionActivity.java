/*
 * Send screen for a wallet token: the user enters a recipient address, an amount and a remark and
 * picks a gas speed. Helper classes share state with it through the package-private fields, and
 * checkAddressInput, checkSumInput and checkGasBalance set addressValid, sumValid and gasValid,
 * which updateSendButton combines to enable sending. Message 1060 in TransactionHandler dismisses
 * the security-code popup, builds a BillItem and submits either a main-token transfer or a token
 * payment. Results come back to the same handler, which records the hash through
 * WalletRequests.sendTransaction, resubmits that record up to five times and saves the recipient
 * into the address history.
 */
package com.velverio.wallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.proto.BillItem;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.cache.AddressDao;
import com.velverio.wallet.cache.TokenDao;
import com.velverio.wallet.model.AddressBean;
import com.velverio.wallet.model.TokenModel;
import com.velverio.wallet.util.Amounts;
import com.velverio.wallet.util.ContractCalls;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletRequests;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.AddressHistoryPopup;
import com.velverio.wallet.widget.ClickEditText;
import com.velverio.wallet.widget.PasswordPopup;
import com.velverio.wallet.widget.SecurityCodePopup;
import com.velverio.wallet.widget.StateTextView;
import com.velverio.wallet.widget.TitleViewWithBack;

import java.math.BigDecimal;
import java.math.BigInteger;

public class TransactionActivity extends BaseActivity {

    /**
     * View fields are assigned by ButterKnife.bind in onCreate through
     * TransactionActivity_ViewBinding, so they are null until that call.
     */
    TitleViewWithBack titleView;

    ClickEditText et_address;

    ImageView iv_clean_address;

    ImageView iv_clean_ttc_num;

    EditText et_ttc_sum;

    EditText et_ttc_remark;

    ImageView iv_clean_ttc_remark;

    TextView tv_address_error;

    ImageView ivScan;

    TextView tv_gas_value;

    TextView tv_ttc_num_error;

    TextView tv_ttc_gas_error;

    SeekBar sb_speed;
    StateTextView stateTextView;

    /**
     * Both popups are created at the end of onCreate; message 11 clears their input while they are
     * visible, and the result branches dismiss them.
     */
    PasswordPopup transactionDialog;

    SecurityCodePopup sendingDialog;

    /**
     * Created only when saved addresses exist, so every use must null-check it, as the address
     * click listener does.
     */
    private AddressHistoryPopup addressPopup;

    /**
     * Recipient, taken from the launch extra or a scan result; read by checkAddressInput and used
     * as the transaction's toAddress.
     */
    String address;

    TokenModel token;

    /**
     * Default limit for the main token; onCreate switches to Amounts.tokenGasLimit for any other
     * token id.
     */
    BigInteger gasLimit = Amounts.defaultGasLimit;

    BigDecimal gasPrice = BigDecimal.ZERO;

    /**
     * Width of the gas price range; applyGasSpeed scales it by the seek bar position and adds
     * minGasPrice.
     */
    private BigDecimal gasPriceSpan = new BigDecimal(Amounts.maxGasPrice.subtract(Amounts.minGasPrice));

    /**
     * Gas cost in main-token units, gasPrice times gasLimit divided by ETHER_IN_WEI; null until
     * applyGasSpeed first runs, and both balance checks multiply it back by ETHER_IN_WEI.
     */
    BigDecimal gasFee;

    BillItem transaction;

    /**
     * Amount text as entered; it must parse as a BigDecimal, since checkSumInput, checkGasBalance
     * and message 1060 all build one from it.
     */
    String sum = "0";

    /**
     * Send button gates; gasValid starts true but is recomputed by applyGasSpeed(0) in onCreate,
     * while address and amount start invalid until checked.
     */
    boolean addressValid = false;
    boolean sumValid = false;
    private boolean gasValid = true;

    /**
     * Counts resubmissions of the transaction record through message 1010; reset to 0 at message
     * 1009.
     */
    private int retryCount = 0;

    /**
     * Passed with the keystore to submitTokenTask, or decrypted into the private key for
     * payTokenOrder, when message 1060 sends.
     */
    String pendingSecret = "";

    /**
     * Token with id 0; when any other token is sent, checkGasBalance checks that this token's
     * balance covers the gas.
     */
    private TokenModel mainToken;

    /**
     * A no-argument Handler binds to the Looper of the thread that creates it, here the activity's
     * main thread, so every message branch runs on the UI thread.
     */
    TransactionHandler handler = new TransactionHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);

        ButterKnife.bind(this);

        address = getIntent().getStringExtra("address");

        //获取代币资产信息
        String symbol = getIntent().getStringExtra("symbol");
        // A missing or empty symbol falls back to "TTC".
        if (TextUtils.isEmpty(symbol)) {
            symbol = "TTC";
        }
        // token is used below without a null check, so the lookup must find the symbol.
        token = TokenDao.getBySymbol(symbol);
        mainToken = TokenDao.getById(0);

        if (token.getTokenId() != 0) {
            gasLimit = Amounts.tokenGasLimit;
        }

        titleView.setTitle(getString(R.string.send_token, symbol));
        titleView.setBackButton(R.drawable.close_black_selector, new TransactionBackClickListener(this));

        // 42 matches the length that checkAddressInput requires before it shows its generic error.
        et_address.setLimit(42, null);
//        小键盘弹出时,要显示保存下来的历史记录
        et_address.setOnClickListener(v -> {
            if (addressPopup != null) {
                addressPopup.showAt(et_address);
            }
        });
        et_address.addTextChangedListener(new TransactionAddressWatcher(this));
        // The clean icon shows only while the field is focused and address holds text; in every
        // other case the scan icon shows.
        et_address.setOnFocusChangeListener((hasFocus, focus) -> {
            if (focus) {
                if (TextUtils.isEmpty(address)) {
                    iv_clean_address.setVisibility(View.INVISIBLE);
                    ivScan.setVisibility(View.VISIBLE);
                } else {
                    iv_clean_address.setVisibility(View.VISIBLE);
                    ivScan.setVisibility(View.GONE);
                }
            } else {
                iv_clean_address.setVisibility(View.GONE);
                ivScan.setVisibility(View.VISIBLE);
            }
        });
        iv_clean_address.setOnClickListener(v->et_address.setText(""));

        // The hint divides availableSum by token.decimals, cut to 6 places rounding down, so
        // decimals acts as a unit factor rather than a digit count; for example availableSum
        // 2500000 with decimals 1000000 gives 2.500000.
        et_ttc_sum.setHint(getString(R.string.balance_x,
                WalletUtils.formatLargeNumber(new BigDecimal(token.availableSum).divide(new BigDecimal(token.decimals),6,BigDecimal.ROUND_DOWN))));
        et_ttc_sum.addTextChangedListener(new TransactionTtcNumWatcher(this));
        iv_clean_ttc_num.setOnClickListener(new TransactionClearAmountListener(this));

        et_ttc_remark.setHint(getString(R.string.trans_remark_hint, 256));
        et_ttc_remark.addTextChangedListener(new TransactionRemarkWatcher(this));
        iv_clean_ttc_remark.setOnClickListener(new TransactionClearRemarkListener(this));

        // Position 0 sets gasPrice to exactly minGasPrice and fills gasFee before any input can
        // run checkSumInput or checkGasBalance, both of which multiply gasFee.
        applyGasSpeed(0);

        sb_speed.setOnSeekBarChangeListener(new TransactionSeekBarListener(this));
        stateTextView.setOnClickListener(new TransactionSendListener(this));
        // setText fires the address watcher registered above, so a prefilled address is handled
        // the same way as typed input.
        if (!TextUtils.isEmpty(address)) {
            et_address.setText(address);
            et_address.setSelection(et_address.getText().length());
        }

        if (AddressDao.getAllAddresses().size() > 0) {
            addressPopup = new AddressHistoryPopup(activity);
            addressPopup.setAddressSelectListener(new AddressSelectListener(this));
        }

        transactionDialog = new PasswordPopup(activity);
        transactionDialog.setPasswordListener(new TransactionTokenSelectCallback(this));

        // The security-code popup is a TransactionSearchCallback instance, held through its
        // SecurityCodePopup type.
        sendingDialog = new TransactionSearchCallback(this, activity);

        // Applies the initial enabled or disabled style from the current flags.
        updateSendButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The prompt appears only for a valid address that differs from the last stored one, and
        // it is stored before prompting, so the same clipboard content prompts once.
        String address = WalletUtils.getClipboardText(activity);
        String oldAddress = WalletPrefs.getPasteAddress();
        if (WalletUtils.isValidAddress(address) && !address.equals(oldAddress)) {
            WalletPrefs.setPasteAddress(address);
            WalletPrefs.showConfirmCancelDialog(
                    activity,
                    getString(R.string.string_id_paste_address),
                    address,
                    "",
                    getString(R.string.paste),
                    null,
                    new TransactionAddressPickCallback(this, address),
                    false
            );
        }

        // Message 11 clears password and security-code input in any visible popup half a second
        // after each resume.
        handler.sendEmptyMessageDelayed(11, 500L);
    }

    /**
     * 扫描二维码,结果在接口`onActivityResult`中获取
     */
    void setScanListener() {
        // Request code 15 is the one onActivityResult checks for the scan result.
        ScanQRCodeActivity.start(activity, 15);
    }

    /**
     * 处理转账流程中的消息, 提交交易记录失败时最多重试5次
     */
    class TransactionHandler extends Handler {
        final TransactionActivity activity = TransactionActivity.this;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 清空已输入的密码
                case 11:
                    if (transactionDialog.isVisible()) transactionDialog.clearPassword();
                    if (sendingDialog.isVisible()) sendingDialog.clearInput();
                    break;

                // 安全码错误
                case 1061:
                    sendingDialog.showError();
                    break;

                // 发送交易
                case 1060:
                    sendingDialog.dismiss();
                    //构建交易
                    showLoading(false);
                    // A fresh BillItem is built for each send and kept in the field, because
                    // message 1010 resubmits this same object and messages 10003/10006 add its
                    // hash.
                    transaction = new BillItem();
                    BigDecimal value = BigDecimal.ZERO;
                    transaction.fromAddress = WalletPrefs.getTtcAddress();
                    transaction.gasLimit = Integer.valueOf(gasLimit.toString());
                    transaction.gasPrice = gasPrice.toBigInteger().toString();
                    transaction.time = System.currentTimeMillis();
                    transaction.type = 1;
                    transaction.blockHash = "";
                    transaction.transferType = 0;
                    transaction.blockNumber = 0L;
                    transaction.errorMsg = "";
                    transaction.remark = et_ttc_remark.getText().toString();
                    if (token != null) {
                        transaction.tokenId = token.getTokenId();
                        transaction.symbol = token.symbol;
                        // Amounts are scaled to integer units: the main token by ETHER_IN_WEI into
                        // amount, other tokens by decimals into tokenAmount; for example sum 1.5
                        // with decimals 100 gives 150, and toBigInteger drops any fraction that
                        // remains.
                        if (token.getTokenId() == 0) {
                            //TTC
                            value = new BigDecimal(sum).multiply(ContractCalls.ETHER_IN_WEI);
                            transaction.amount = value.toBigInteger().toString();
                        } else {
                            //其他代币
                            value = new BigDecimal(sum).multiply(new BigDecimal(token.decimals));
                            transaction.tokenAmount = value.toBigInteger().toString();
                        }
                    }
                    transaction.status = 2;
                    transaction.toAddress = address;
                    String privateSecretKey = WalletPrefs.getKeystore();
                    // With a null token nothing is submitted and value stays zero.
                    if (token != null) {
                        // The main token goes through submitTokenTask with the keystore and
                        // pendingSecret; other tokens go to payTokenOrder with the decrypted key
                        // and token.tokenAddress. Both report back through this handler.
                        if (token.getTokenId() == 0) {
                            ContractCalls.submitTokenTask(privateSecretKey, pendingSecret,
                                    address, value.toBigInteger(), gasPrice.toBigInteger(), gasLimit,
                                    "", handler);
                        } else {
                            ContractCalls.payTokenOrder(WalletPrefs.getTtcAddress(), address,
                                    value.toBigInteger(), gasPrice.toBigInteger(), gasLimit,
                                    WalletPrefs.decryptPrivateKey(pendingSecret), token.tokenAddress,
                                    handler);
                        }
                    }
                    break;

                // 重试提交交易记录, 最多5次
                case 1010:
                    // Each 1010 resubmits the stored record until five retries have been spent;
                    // after that, further 1010 messages are ignored.
                    if (retryCount < 5) {
                        WalletRequests.sendTransaction(activity, transaction, handler);
                        retryCount++;
                    }
                    break;

                // 交易发送成功
                case 10003:
                case 10006:
                    // Only a String payload is taken as the transaction hash; any other payload
                    // leaves the screen unchanged.
                    if (msg.obj instanceof String) {
                        transaction.txHash = (String) msg.obj;
                        WalletRequests.sendTransaction(activity, transaction, handler);
                        // The recipient is saved with the current time into AddressDao, which
                        // onCreate consults when deciding whether to offer the history popup.
                        AddressBean addr = new AddressBean(address, System.currentTimeMillis());
                        AddressDao.saveAddress(addr);
                        stateTextView.showTempRes(R.string.string_id_transaction_succ);
                        transactionDialog.dismiss();
                    }
                    break;

                case 10004:
                case 10007:
                    stateTextView.showErrorRes(R.string.string_id_transaction_error);
                    dismissLoading();
                    transactionDialog.dismiss();
                    break;
                // 交易结果返回
                case 1009:
                    dismissLoading();
                    // Resetting the counter gives the next record submission a full five retries.
                    retryCount = 0;
                    // The result runnable runs 800 ms later, after loading has been dismissed.
                    stateTextView.postDelayed(new TransactionResultRunnable(this), 800);
                    break;

                case 10005:
                    dismissLoading();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scan started by setScanListener (request 15) that returns result 16 with data
        // sets the address, and setText then fires the address watcher.
        if (requestCode == 15
                && resultCode == 16
                && data != null) {
            address = data.getStringExtra("address");
            et_address.setText(address);
            et_address.setSelection(et_address.getText().toString().length());
        }
    }

    /**
     * 当地址和金额输入正常的时候,按钮改成可以点击的样式
     */
    final void updateSendButton() {
        // gasValid is required too, so an insufficient gas balance keeps the button disabled even
        // when the address and amount are valid.
        if (addressValid && sumValid && gasValid) {
            stateTextView.resetStyle();
        } else {
            stateTextView.applyDisabledStyle();
        }
    }

    /**
     * 检查Gas, 余额错误的时候,显示的红色提示框
     */
    final void checkGasBalance() {
        // If either token is null, gasValid keeps its previous value and only the error view is
        // refreshed.
        if (token != null && mainToken != null) {
            // For the main token, the balance must cover amount plus gas, both scaled by
            // ETHER_IN_WEI; sum 1 with gasFee 0.01 needs availableSum of at least 1.01 times
            // ETHER_IN_WEI. Other tokens pay gas from mainToken, so only its balance is compared
            // against gas.
            if (token.getTokenId() == 0) {
                //TTC
                BigDecimal sent = new BigDecimal(sum).multiply(ContractCalls.ETHER_IN_WEI);
                BigDecimal gas = gasFee.multiply(ContractCalls.ETHER_IN_WEI);
                gasValid = !(new BigDecimal(token.availableSum).compareTo(sent.add(gas)) < 0);
            } else {
                //其他代币
                BigDecimal gas = gasFee.multiply(ContractCalls.ETHER_IN_WEI);
                gasValid = !(new BigDecimal(mainToken.availableSum).compareTo(gas) < 0);

            }
        }

        if (gasValid) {
            tv_ttc_gas_error.setVisibility(View.GONE);
        } else {
            tv_ttc_gas_error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查转账金额: 最小金额, 余额是否足够, 小数位数
     */
    static void checkSumInput(TransactionActivity activity) {
        // The error is hidden first so that a message from an earlier check does not linger once
        // the input becomes valid.
        activity.tv_ttc_num_error.setVisibility(View.GONE);
        // Scaling both sides by ETHER_IN_WEI gives the same result as comparing sum with 0.000001
        // directly; 0.0000005 fails here before the balance is looked at.
        if (new BigDecimal(activity.sum).multiply(ContractCalls.ETHER_IN_WEI)
                .compareTo(new BigDecimal("0.000001").multiply(ContractCalls.ETHER_IN_WEI)) < 0) {
            activity.tv_ttc_num_error.setVisibility(View.VISIBLE);
            activity.tv_ttc_num_error.setText(R.string.string_id_min_transaction_ttc_sum);
            activity.sumValid = false;
        } else {
            boolean notEnough;
            // The main token must cover amount plus gasFee; other tokens compare only the amount
            // in decimals units and leave gas to checkGasBalance.
            if (activity.token.getTokenId() == 0) {
                BigDecimal value = new BigDecimal(activity.sum).multiply(ContractCalls.ETHER_IN_WEI);
                notEnough = new BigDecimal(activity.token.availableSum).compareTo(value.add(activity.gasFee.multiply(ContractCalls.ETHER_IN_WEI))) < 0;
            } else {
                BigDecimal value = new BigDecimal(activity.sum).multiply(new BigDecimal(activity.token.decimals));
                notEnough = new BigDecimal(activity.token.availableSum).compareTo(value) < 0;
            }
            if (notEnough) {
                activity.tv_ttc_num_error.setVisibility(View.VISIBLE);
                activity.tv_ttc_num_error.setText(R.string.string_id_balance_not_enough);
                activity.sumValid = false;
            } else if (WalletUtils.getDecimalPlaces(activity.sum) > 6) {
                activity.tv_ttc_num_error.setVisibility(View.VISIBLE);
                activity.tv_ttc_num_error.setText(activity.getString(R.string.string_id_ttc_sum_point, 6));
                activity.sumValid = false;
            } else {
                activity.sumValid = true;
            }
        }
    }

    /**
     * 检查收款地址
     */
    static void checkAddressInput(TransactionActivity activity) {
        if (WalletUtils.isValidAddress(activity.address)) {
            activity.addressValid = true;
            activity.tv_address_error.setVisibility(View.GONE);
        } else {
            activity.tv_address_error.setVisibility(View.VISIBLE);
            // The message picks the most specific reason: empty, shorter than 42 characters, or
            // otherwise invalid, which covers 42 characters or more.
            if (TextUtils.isEmpty(activity.address)) {
                activity.tv_address_error.setText(R.string.string_id_address_is_null);
            } else if (activity.address.length() < 42) {
                activity.tv_address_error.setText(R.string.string_id_address_length_42);
            } else {
                activity.tv_address_error.setText(R.string.string_id_address_error);
            }
            activity.addressValid = false;
        }
    }

    /**
     * 转账界面(有scan按钮),需要获取地址,传入即可;
     */
    public static void launch(Context fromContext, String address, String symbol, int requestCode) {
        Intent starter = new Intent(fromContext, TransactionActivity.class);
        starter.putExtra("address", address);
        starter.putExtra("symbol", symbol);
        // From an Activity the screen starts for a result with requestCode; any other Context
        // starts it without a result.
        if (fromContext instanceof Activity) {
            ((Activity) fromContext).startActivityForResult(starter, requestCode);
        } else {
            fromContext.startActivity(starter);
        }
    }


    /**
     * 应用Gas速度
     */
    void applyGasSpeed(int progress) {
        // progress runs 0 to 100: 0 gives minGasPrice, 100 gives maxGasPrice and 50 lands halfway.
        // gasFee then divides gasPrice times gasLimit by ETHER_IN_WEI for the display and the
        // balance checks.
        BigDecimal factor = new BigDecimal(progress / 100.0);
        gasPrice = gasPriceSpan.multiply(factor).add(new BigDecimal(Amounts.minGasPrice));
        gasFee = gasPrice.multiply(new BigDecimal(gasLimit)).divide(ContractCalls.ETHER_IN_WEI);
        tv_gas_value.setText(WalletUtils.formatLargeNumber(gasFee) + "TTC");
        // The gas check reruns on every speed change because a faster speed raises gasFee.
        checkGasBalance();
    }
}
