/*
 * Wraps one shared web3j JSON-RPC client with helpers that read token and contract state and that
 * build, sign and broadcast contract-call transactions for a wallet. Most read helpers either
 * return a decoded value directly, throwing when nothing decodes, or run on TaskExecutor and post
 * the result to an Android Handler. Most write helpers follow the same path on a background task:
 * take a nonce from getNonce, ABI-encode the call, obtain a gas price, estimate gas, sign a
 * RawTransaction with the caller's key, send it raw, and bump the shared nonce once the node
 * accepts. The nonce in Amounts.nonce is the state these helpers share, so getNonce must run
 * before signing and incrementNonce only after acceptance. Handler replies use a pair of what
 * codes per operation, the lower one for success and the next one up for failure.
 */
package com.velverio.wallet.util;

import android.os.Handler;
import android.os.Message;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.FunctionReturnDecoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Bool;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.Uint;
import org.web3j.abi.datatypes.Utf8String;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.abi.datatypes.generated.Uint8;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.core.methods.response.EthBlock;
import org.web3j.protocol.core.methods.response.EthCall;
import org.web3j.protocol.core.methods.response.EthEstimateGas;
import org.web3j.protocol.core.methods.response.EthGasPrice;
import org.web3j.protocol.core.methods.response.EthGetTransactionCount;
import org.web3j.protocol.core.methods.response.EthGetTransactionReceipt;
import org.web3j.protocol.core.methods.response.EthSendTransaction;
import org.web3j.protocol.core.methods.response.TransactionReceipt;
import org.web3j.protocol.http.HttpService;
import org.web3j.utils.Numeric;

/**
 * Holds only static members, and every helper reaches the network through the static web3j field
 * rather than through a client of its own.
 */
public class UnitConstants {
    /**
     * Number of wei in one ether, ten to the eighteenth, for converting between on-chain integer
     * amounts and ether decimals; for example 2,500,000,000,000,000,000 wei divided by it gives
     * 2.5.
     */
    public static final BigDecimal ETHER_IN_WEI;
    /**
     * Shared client for every RPC call below, built once in the static block. It is public and not
     * final, so code elsewhere can point it at another endpoint, and every later call then uses
     * the new client.
     */
    public static Web3j web3j;
    /**
     * Lenient JSON mapper set up in the static block; package-private, so other classes in this
     * package can reach it.
     */
    final static ObjectMapper JSON_MAPPER;

    static {
        new BigDecimal(1L);
        new BigDecimal(1_000L);
        new BigDecimal(1_000_000L);
        new BigDecimal(1_000_000_000L);
        new BigDecimal(1_000_000_000_000L);
        new BigDecimal(1_000_000_000_000_000L);
        new BigDecimal(1_000_000_000_000_000_000L);
        ETHER_IN_WEI = new BigDecimal(1_000_000_000_000_000_000L);
        JSON_MAPPER = new ObjectMapper(null, null, null);
        // The client is bound to whatever URL ApiUrls.getRpcUrl() returns when the class loads;
        // reassigning web3j is the only way to redirect later calls.
        web3j = Web3j.build(new HttpService(ApiUrls.getRpcUrl()));
        // Accepts JSON with unquoted field names, as in {a:1}, and ignores properties that have no
        // matching field instead of failing the whole read.
        JSON_MAPPER.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
        JSON_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * Starts an account query for address and returns at once; the work and the reply to handler
     * are left to BalanceQueryTask3 running on the shared TaskExecutor.
     */
    public static void queryAccount(String address, Handler handler) {
        TaskExecutor.getInstance().execute(new BalanceQueryTask3(address, handler));
    }

    /**
     * Reads balanceOf(walletAddress) from contractAddress with an eth_call at the latest block and
     * returns the decoded uint256. It blocks on the network, so it belongs on a background thread,
     * and it throws Exception("no results") when the reply decodes to nothing, as when the
     * contract returns empty data.
     */
    public static BigInteger getTokenBalance(String walletAddress, String contractAddress)
            throws Exception {
        BigInteger balance = null;
        List<Type> inputParameters = new ArrayList<>();
        List<TypeReference<?>> outputParameters = Arrays.<TypeReference<?>>asList(new TypeReference<Uint256>() {});

        // The wallet address serves both as the function argument and as the eth_call sender, and
        // each address is passed through normalizeToHex before use.
        Address address = new Address(WalletUtils.normalizeToHex(walletAddress));
        inputParameters.add(address);
        Function function = new Function("balanceOf", inputParameters, outputParameters);
        String data = FunctionEncoder.encode(function);
        Transaction transaction = Transaction.createEthCallTransaction(
                WalletUtils.normalizeToHex(walletAddress), WalletUtils.normalizeToHex(contractAddress), data);

        // send() is the blocking form; a transport failure surfaces as IOException to the caller,
        // since nothing here catches it.
        EthCall response = web3j.ethCall(transaction, DefaultBlockParameterName.LATEST).send();

        // Decoding against the single Uint256 output reference gives an empty list when the reply
        // holds no data, which falls into the throw below.
        List<Type> responseValues = FunctionReturnDecoder.decode(response.getValue(), function.getOutputParameters());

        // A null and an empty list both end in the throw, so a normal return always carries the
        // decoded value.
        if (responseValues != null && responseValues.size() > 0) {
            balance = (BigInteger) responseValues.get(0).getValue();
        } else {
            throw new Exception("no results");
        }

        return balance;
    }

    /**
     * Returns whether the receipt for transactionHash reports status 0x1, the success value of a
     * receipt's status field. It blocks until the RPC reply arrives and throws on interruption or
     * a failed request.
     */
    public static boolean isTransactionSuccessful(String transactionHash) throws InterruptedException, ExecutionException {
        String hash = WalletUtils.toHexAddress(transactionHash);
        EthGetTransactionReceipt ethGetTransactionReceipt = web3j.ethGetTransactionReceipt(hash).sendAsync().get();
        // getTransactionReceipt() is an Optional that is empty while the transaction is not yet
        // mined, and get() on an empty Optional throws NoSuchElementException instead of returning
        // false.
        TransactionReceipt transactionReceipt = ethGetTransactionReceipt.getTransactionReceipt().get();
        String statusStr = transactionReceipt.getStatus();
        // Any other status string, such as 0x0 for a reverted call, gives false.
        return statusStr.equals("0x1");
    }

    /**
     * Returns the nonce for the next transaction from myWalletAddress and keeps Amounts.nonce in
     * step with it. It uses the web3j argument when given and otherwise builds a new client for
     * the same RPC URL; every caller in this class passes the shared static field.
     */
    public static BigInteger getNonce(String myWalletAddress, Web3j web3j) throws IOException {
        BigInteger myNonceCount = null;

        // This fallback only covers a null argument; the new client is local and does not replace
        // the static field.
        if (web3j == null) {
            web3j = Web3j.build(new HttpService(ApiUrls.getRpcUrl()));
        }
        // The transaction count at LATEST is the next unused nonce as far as mined transactions
        // go; an account with five mined transactions gets 5.
        EthGetTransactionCount ethGetTransactionCount = web3j.ethGetTransactionCount(WalletUtils.normalizeToHex(myWalletAddress), DefaultBlockParameterName.LATEST).send();
        myNonceCount = ethGetTransactionCount.getTransactionCount();

        // The count read at LATEST covers mined transactions only, so a send that the node
        // accepted but has not yet mined would hand out the same nonce again. Taking the larger of
        // the chain count and Amounts.nonce prevents that. Example: the chain reports 5 and the
        // store holds 7 after two unmined sends, so 7 is returned. Amounts.nonce must be
        // non-null here, or compareTo throws.
        if(myNonceCount.compareTo(Amounts.nonce)<0) {
            myNonceCount= Amounts.nonce;
        } else {
            // When the chain is level with or ahead of the store, the store adopts the chain
            // value; a chain count of 8 against a stored 6 sets the store to 8, which covers
            // transactions that reached the chain by other means.
            Amounts.nonce = myNonceCount;
        }
        return myNonceCount;
    }

    /**
     * Sends transfer(toWalletAddress, amount) on the token contract from fromWalletAddress, signed
     * with myPrivateKey, on a background task. The reply carries the transaction hash under 10006
     * or an error message under 10007; with a null handler nothing is reported.
     */
    public static void transferToken(String fromWalletAddress, String toWalletAddress, BigInteger amount, BigInteger gasPrice,
                                     BigInteger gasLimit, String myPrivateKey, String contractAddress, Handler handler) {
        TaskExecutor.getInstance().execute(() -> {
            String errorMsg = "";
            EthSendTransaction ethSendTransaction = null;
            try {
                String fromWalletAddressNorm = WalletUtils.normalizeToHex(fromWalletAddress);
                String toWalletAddressNorm = WalletUtils.normalizeToHex(toWalletAddress);
                String contractAddressNorm = WalletUtils.normalizeToHex(contractAddress);

                List<org.web3j.abi.datatypes.Type> params = Arrays.<org.web3j.abi.datatypes.Type>asList(
                        new org.web3j.abi.datatypes.Address(toWalletAddressNorm), new Uint256(amount));
                List<TypeReference<?>> outputParams = Collections.<TypeReference<?>>singletonList(new TypeReference<Bool>() {});
                // Credentials.create derives the key pair and sender from myPrivateKey; a
                // malformed key throws here and is reported through the catch below.
                Credentials credentials = Credentials.create(myPrivateKey);
                String encodedFunction = FunctionEncoder.encode(new Function("transfer", params, outputParams));

                // The nonce is fetched before any gas work so the estimate request and the signed
                // transaction carry the same value.
                BigInteger myNonceCount = getNonce(fromWalletAddress, web3j);

                BigInteger limit = gasLimit;
                BigInteger price = gasPrice;
                // If either gas value is missing, both are replaced: limit becomes one and the
                // price comes from eth_gasPrice. With gasLimit 60000 and gasPrice null, for
                // example, the 60000 is dropped too.
                if (limit == null || price == null) {
                    limit = BigInteger.ONE;
                    EthGasPrice ethGasPrice = web3j.ethGasPrice().send();
                    price = ethGasPrice.getGasPrice();
                }

                BigInteger gasPriceValue = price;
                // With WalletPrefs.isInternal() true, the price is fixed at ten before the
                // estimate, so here the estimate and the signed transaction both use ten, unlike
                // the other send helpers, which override after estimating.
                if (WalletPrefs.isInternal()) {
                    gasPriceValue = BigInteger.TEN;
                }
                Transaction createTransactionCall = Transaction.createFunctionCallTransaction(fromWalletAddressNorm, myNonceCount, gasPriceValue,
                        limit, contractAddressNorm, encodedFunction);
                // The limit held in limit only shapes this estimate request; the signed
                // transaction uses the node's estimate instead.
                EthEstimateGas ethEstimateGas = web3j.ethEstimateGas(createTransactionCall).send();

                // The raw transaction is addressed to the token contract, not to the recipient,
                // and carries no ether; the recipient and amount live only in the encoded call.
                RawTransaction rawTransaction = RawTransaction.createTransaction(myNonceCount, gasPriceValue,
                        ethEstimateGas.getAmountUsed(), contractAddressNorm, encodedFunction);

                byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, credentials);

                String hexValue = Numeric.toHexString(signedMessage);

                // sendAsync().get() blocks this worker thread until the node answers; a node-side
                // rejection comes back through hasError() rather than as an exception.
                ethSendTransaction = web3j.ethSendRawTransaction(hexValue).sendAsync().get();
                if (!ethSendTransaction.hasError()) {
                    // The shared nonce moves on only after the node accepts, so a rejected send
                    // leaves that nonce free for the next attempt.
                    incrementNonce();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Throwable.getMessage() can return null, and that null then becomes message.obj
                // in the failure reply.
                errorMsg = e.getMessage();
            }

            if (handler != null) {
                Message message = handler.obtainMessage();

                // The failure code and error text are set first and replaced only on acceptance;
                // an exception before sending leaves ethSendTransaction null and keeps this
                // failure reply.
                message.what = 10007;
                message.obj = errorMsg;
                if (ethSendTransaction != null) {
                    if (ethSendTransaction.hasError()) {
                        // A node rejection replaces errorMsg, which is still empty in that case,
                        // with the node's own message.
                        message.obj = ethSendTransaction.getError().getMessage();
                    } else {
                        String hash = ethSendTransaction.getTransactionHash();

                        message.what = 10006;
                        message.obj = hash;
                    }
                }
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Calls lockdropTTC(lockType) on contractAddress and attaches amount as the ether value of the
     * transaction, signed with myPrivateKey on a background task. Success posts 10026 with the
     * hash and the used nonce in arg1; failure posts 10027 with the error text.
     */
    public static void lockdropTTC(String walletAddress, int lockType, BigInteger amount, String myPrivateKey, String contractAddress, Handler handler) {

        TaskExecutor.getInstance().execute(() -> {
            String hash = "";
            boolean isSuc = false;
            BigInteger gasPrice = null;
            BigInteger myNonceCount = null;
            String errorMsg;
            try {
                myNonceCount = getNonce(walletAddress, web3j);
                BigInteger gasLimit = null;
                // lockType becomes the single uint256 argument; the payment travels in the
                // transaction value, not in the call data.
                List<Type> inputList = Arrays.asList(new Type[]{new Uint256(lockType)});
                List<TypeReference<?>> outputList = new ArrayList();
                Credentials credentials = Credentials.create(myPrivateKey);
                // The output list is empty because only the hash is reported for this
                // state-changing call; the encoded data is the four-byte selector of
                // lockdropTTC(uint256) followed by one 32-byte word.
                String encodedFunction = FunctionEncoder.encode(new Function("lockdropTTC", inputList, outputList));

                // The gas price always comes from eth_gasPrice here; this method takes no price
                // from the caller.
                EthGasPrice ethGasPrice = web3j.ethGasPrice().send();
                gasPrice = ethGasPrice.getGasPrice();

                // The estimate request passes gas zero and includes amount as value, so the
                // simulated call carries the same payment as the signed one.
                Transaction transaction = Transaction.createFunctionCallTransaction(WalletUtils.normalizeToHex(walletAddress), myNonceCount, gasPrice, BigInteger.ZERO, WalletUtils.normalizeToHex(contractAddress), amount, encodedFunction);

                EthEstimateGas ethEstimateGas = web3j.ethEstimateGas(transaction).sendAsync().get();

                // The estimate becomes the signed transaction's gas limit as is, with no margin
                // added.
                gasLimit = ethEstimateGas.getAmountUsed();

                // The override comes after estimation, so the estimate runs at the node's price
                // and only the signed transaction uses ten.
                if (WalletPrefs.isInternal()) {
                    gasPrice = BigInteger.TEN;
                }
                RawTransaction rawTransaction = RawTransaction.createTransaction(myNonceCount, gasPrice, gasLimit, WalletUtils.normalizeToHex(contractAddress), amount, encodedFunction);
                byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, credentials);
                String hexValue = Numeric.toHexString(signedMessage);
                // Only the signed bytes in hexValue go to the node; the private key stays in the
                // local Credentials object.
                EthSendTransaction ethSendTransaction = web3j.ethSendRawTransaction(hexValue).sendAsync().get();

                if (ethSendTransaction.hasError()) {
                    errorMsg = ethSendTransaction.getError().getMessage();
                } else {
                    isSuc = true;
                    hash = ethSendTransaction.getTransactionHash();
                    // Without this, a second send before the first is mined would get the same
                    // nonce from getNonce, since chain and store would still agree.
                    incrementNonce();
                    errorMsg = "";
                }

            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = e.getMessage();
            }
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 10027;
                message.obj = errorMsg;
                if (isSuc) {
                    message.what = 10026;
                    message.obj = hash;
                    // arg1 gets the nonce this transaction used, converted through its decimal
                    // string, so it has to fit in an int.
                    message.arg1 = Integer.valueOf(myNonceCount.toString());
                }
                handler.sendMessage(message);
            }

        });
    }

    /**
     * Calls collateralTTC() with no arguments, sending amount as the transaction's ether value;
     * replies 10030 with the hash and nonce, or 10031 with the error text.
     */
    public static void depositTTCCollateral(String walletAddress, String myPrivateKey, String contractAddress, BigInteger amount, Handler handler) {
        TaskExecutor.getInstance().execute(() -> {
            String hash = "";
            boolean isSuc = false;
            BigInteger gasPrice = null;
            BigInteger myNonceCount = null;
            String errorMsg;
            try {
                myNonceCount = getNonce(walletAddress, web3j);
                List<Type> inputList = new ArrayList<>();
                List<TypeReference<?>> outputList = new ArrayList();
                Credentials credentials = Credentials.create(myPrivateKey);
                // collateralTTC() takes no arguments, so the call data is only the selector; the
                // deposit itself is the ether value.
                String encodedFunction = FunctionEncoder.encode(new Function("collateralTTC", inputList, outputList));

                EthGasPrice ethGasPrice = web3j.ethGasPrice().send();
                gasPrice = ethGasPrice.getGasPrice();

                // amount appears both here and in the raw transaction so the estimate simulates
                // the same payable call that gets signed.
                Transaction transaction = Transaction.createFunctionCallTransaction(WalletUtils.normalizeToHex(walletAddress), myNonceCount, gasPrice, BigInteger.ZERO, WalletUtils.normalizeToHex(contractAddress), amount, encodedFunction);

                EthEstimateGas ethEstimateGas = web3j.ethEstimateGas(transaction).sendAsync().get();
                BigInteger gasLimit = ethEstimateGas.getAmountUsed();

                if (WalletPrefs.isInternal()) {
                    gasPrice = BigInteger.TEN;
                }
                // Nonce, contract, value and data match the estimate; only the price may differ,
                // when the internal override applies.
                RawTransaction rawTransaction = RawTransaction.createTransaction(myNonceCount, gasPrice, gasLimit, WalletUtils.normalizeToHex(contractAddress), amount, encodedFunction);
                byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, credentials);
                String hexValue = Numeric.toHexString(signedMessage);
                EthSendTransaction ethSendTransaction = web3j.ethSendRawTransaction(hexValue).sendAsync().get();

                if (ethSendTransaction.hasError()) {
                    errorMsg = ethSendTransaction.getError().getMessage();
                } else {
                    isSuc = true;
                    hash = ethSendTransaction.getTransactionHash();
                    incrementNonce();
                    errorMsg = "";
                }

            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = e.getMessage();
            }
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 10031;
                message.obj = errorMsg;
                if (isSuc) {
                    message.what = 10030;
                    message.obj = hash;
                    message.arg1 = Integer.valueOf(myNonceCount.toString());
                }
                handler.sendMessage(message);
            }

        });
    }

    /**
     * Hands a prebuilt call to TransactionSender on the executor; abiData is the already-encoded
     * call data, and any reply to handler is up to TransactionSender.
     */
    public static void submitTokenTask(String toWalletAddress, String myPrivateKey, String contractAddress, BigInteger gasLimit, BigInteger gasPrice, BigInteger value, String abiData, Handler handler) {

        // The constructor takes its arguments in a different order from this method's parameters,
        // so both lists must stay aligned when either changes.
        TransactionSender transactionSender = new TransactionSender(value, gasPrice, contractAddress, toWalletAddress, myPrivateKey, abiData, gasLimit, handler);
        TaskExecutor.getInstance().execute(transactionSender);
    }

    /**
     * Calls approve(operator, value) on the token contract from walletAddress, setting how much
     * operator may spend from the wallet. Success posts 10012 with value itself rather than a
     * hash; failure posts 10013 with the error text.
     */
    public static void approveToken(String walletAddress, BigInteger value, String myPrivateKey,
                                    String contractAddress, String operator, Handler handler) {

        TaskExecutor.getInstance().execute(() -> {
            String errorMsg;

            boolean isSuc = false;
            try {
                // Only the operator is normalized up front; the wallet and contract addresses are
                // normalized inline where they are used.
                String operatorNorm = WalletUtils.normalizeToHex(operator);

                List<org.web3j.abi.datatypes.Type> params = Arrays.<org.web3j.abi.datatypes.Type>asList(
                        new org.web3j.abi.datatypes.Address(operatorNorm), new Uint256(value));
                List<TypeReference<?>> outputParams = Collections.<TypeReference<?>>singletonList(new TypeReference<Bool>() {});
                String encodedFunction = FunctionEncoder.encode(new Function("approve", params, outputParams));

                // The class-qualified names resolve to the same static getNonce and web3j that the
                // other helpers use.
                BigInteger myNonceCount = UnitConstants.getNonce(walletAddress, UnitConstants.web3j);

                EthGasPrice ethGasPrice = web3j.ethGasPrice().send();
                BigInteger gasPrice = ethGasPrice.getGasPrice();
                // A gas limit of one only fills the estimate request; the signed limit is the
                // node's estimate.
                BigInteger gasLimit = BigInteger.ONE;

                Transaction createTransaction = Transaction.createFunctionCallTransaction(WalletUtils.normalizeToHex(walletAddress), myNonceCount, gasPrice,
                        gasLimit, WalletUtils.normalizeToHex(contractAddress), encodedFunction);
                EthEstimateGas ethEstimateGas = web3j.ethEstimateGas(createTransaction).sendAsync().get();

                // The override follows the estimate, so with isInternal() true the estimate runs
                // at the node's price and the signed transaction at ten.
                if (WalletPrefs.isInternal()) {
                    gasPrice = BigInteger.TEN;
                }
                RawTransaction rawTransaction = RawTransaction.createTransaction(myNonceCount, gasPrice,
                        ethEstimateGas.getAmountUsed(), WalletUtils.normalizeToHex(contractAddress), encodedFunction);

                byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, Credentials.create(myPrivateKey));

                String hexValue = Numeric.toHexString(signedMessage);
                EthSendTransaction ethSendTransaction = web3j.ethSendRawTransaction(hexValue).sendAsync().get();

                if (ethSendTransaction.hasError()) {
                    errorMsg = ethSendTransaction.getError().getMessage();
                } else {
                    isSuc = true;
                    incrementNonce();
                    errorMsg = "";
                }

            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = e.getMessage();
            }

            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 10013;
                message.obj = errorMsg;
                if (isSuc) {
                    message.what = 10012;
                    // message.obj is the BigInteger approved amount, so a receiver must not expect
                    // a String hash under this code.
                    message.obj = value;
                } else {
                }
                handler.sendMessage(message);
            }

        });

    }

    /**
     * Calls addBuyTokenOrder(amount, price) and sends value as ether with the call; amount and
     * price are uint256 arguments in that order, while the payment rides in the transaction value.
     * Replies 10018 with hash and nonce, or 10019 with the error text.
     */
    public static void sendBuyTokenOrder(String walletAddress, BigInteger amount, BigInteger price, String myPrivateKey, String contractAddress, BigInteger value, Handler handler) {

        TaskExecutor.getInstance().execute(() -> {
            String hash = "";
            boolean isSuc = false;
            BigInteger gasPrice = null;
            BigInteger nonce = null;
            String errorMsg;
            try {
                nonce = getNonce(walletAddress, web3j);
                BigInteger gasLimit = null;
                List<Type> inputList = Arrays.asList(new Type[]{new Uint256(amount), new Uint256(price)});
                List<TypeReference<?>> outputList = new ArrayList();
                Credentials credentials = Credentials.create(myPrivateKey);
                // The selector is derived from the signature addBuyTokenOrder(uint256,uint256), so
                // a change to the argument types changes the function the call reaches.
                String encodedFunction = FunctionEncoder.encode(new Function("addBuyTokenOrder", inputList, outputList));

                EthGasPrice ethGasPrice = web3j.ethGasPrice().send();
                gasPrice = ethGasPrice.getGasPrice();

                // value is passed to the estimate as well, so the node simulates the order with
                // its payment attached.
                Transaction createTransaction = Transaction.createFunctionCallTransaction(WalletUtils.normalizeToHex(walletAddress), nonce, gasPrice, BigInteger.ZERO, WalletUtils.normalizeToHex(contractAddress), value, encodedFunction);

                EthEstimateGas ethEstimateGas = web3j.ethEstimateGas(createTransaction).sendAsync().get();

                gasLimit = ethEstimateGas.getAmountUsed();

                if (WalletPrefs.isInternal()) {
                    gasPrice = BigInteger.TEN;
                }
                // The signed transaction repeats value; it must match the estimate or the gas
                // figure may not fit the real call.
                RawTransaction rawTransaction = RawTransaction.createTransaction(nonce, gasPrice, gasLimit, WalletUtils.normalizeToHex(contractAddress), value, encodedFunction);
                byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, credentials);
                String hexValue = Numeric.toHexString(signedMessage);
                EthSendTransaction ethSendTransaction = web3j.ethSendRawTransaction(hexValue).sendAsync().get();

                if (ethSendTransaction.hasError()) {
                    errorMsg = ethSendTransaction.getError().getMessage();
                } else {
                    isSuc = true;
                    hash = ethSendTransaction.getTransactionHash();
                    incrementNonce();
                    errorMsg = "";
                }

            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = e.getMessage();
            }
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 10019;
                message.obj = errorMsg;
                if (isSuc) {
                    message.what = 10018;
                    message.obj = hash;
                    // nonce is the value getNonce returned before sending, not the store after
                    // incrementNonce; for a first send from a store of 5 the reply carries 5 while
                    // the store holds 6.
                    message.arg1 = Integer.valueOf(nonce.toString());
                }
                handler.sendMessage(message);
            }

        });
    }

    /**
     * Calls addSellTokenOrder(amount, price) with no ether attached, unlike the buy order; replies
     * 10020 with hash and nonce, or 10021 with the error text.
     */
    public static void sendSellTokenOrder(String walletAddress, BigInteger amount, BigInteger price, String myPrivateKey, String contractAddress, Handler handler) {

        TaskExecutor.getInstance().execute(() -> {
            String hash = "";
            boolean isSuc = false;
            BigInteger gasPrice = null;
            BigInteger nonce = null;
            String errorMsg;
            try {
                nonce = getNonce(walletAddress, web3j);
                BigInteger gasLimit = null;
                List<Type> inputList = Arrays.asList(new Type[]{new Uint256(amount), new Uint256(price)});
                List<TypeReference<?>> outputList = new ArrayList();
                Credentials credentials = Credentials.create(myPrivateKey);
                String encodedFunction = FunctionEncoder.encode(new Function("addSellTokenOrder", inputList, outputList));

                EthGasPrice ethGasPrice = web3j.ethGasPrice().send();
                gasPrice = ethGasPrice.getGasPrice();

                Transaction createTransaction = Transaction.createFunctionCallTransaction(WalletUtils.normalizeToHex(walletAddress), nonce, gasPrice, BigInteger.ZERO, WalletUtils.normalizeToHex(contractAddress), encodedFunction);

                // send() is the synchronous form; it blocks like sendAsync().get() but fails with
                // IOException rather than ExecutionException, and the catch below takes either.
                EthEstimateGas ethEstimateGas = web3j.ethEstimateGas(createTransaction).send();

                gasLimit = ethEstimateGas.getAmountUsed();

                if (WalletPrefs.isInternal()) {
                    gasPrice = BigInteger.TEN;
                }
                // No value argument, so this transaction transfers zero ether.
                RawTransaction rawTransaction = RawTransaction.createTransaction(nonce, gasPrice, gasLimit, WalletUtils.normalizeToHex(contractAddress), encodedFunction);
                byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, credentials);
                String hexValue = Numeric.toHexString(signedMessage);
                EthSendTransaction ethSendTransaction = web3j.ethSendRawTransaction(hexValue).sendAsync().get();

                if (ethSendTransaction.hasError()) {
                    errorMsg = ethSendTransaction.getError().getMessage();
                } else {
                    isSuc = true;
                    hash = ethSendTransaction.getTransactionHash();
                    incrementNonce();
                    errorMsg = "";
                }

            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = e.getMessage();
            }
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 10021;
                message.obj = errorMsg;
                if (isSuc) {
                    message.what = 10020;
                    message.obj = hash;
                    message.arg1 = Integer.valueOf(nonce.toString());
                } else {
                }
                handler.sendMessage(message);
            }


        });
    }

    /**
     * Calls cancelBuyOrder(orderId, indexBlock) without ether and replies 10022 with the hash or
     * 10023 with an error; unlike most send helpers here, arg1 is not set.
     */
    public static void cancelBuyOrder(String walletAddress, BigInteger orderId, BigInteger indexBlock, String myPrivateKey, String contractAddress, Handler handler) {
        TaskExecutor.getInstance().execute(() -> {
            String errorMsg = "";
            byte[] signedMessage = null;
            BigInteger gasLimit = null;
            String hexValue = null;
            BigInteger myNonceCount = null;
            EthSendTransaction ethSendTransaction = null;

            try {
                // The nonce is read before the argument list is built; only the reply's hash, not
                // the nonce, goes back to the handler.
                myNonceCount = getNonce(walletAddress, web3j);
                // orderId and indexBlock are passed as two uint256 arguments in that order.
                List<Type> inputList = Arrays.asList(new Type[]{new Uint256(orderId), new Uint256(indexBlock)});
                List<TypeReference<?>> outputParamList = new ArrayList();
                Credentials credentials = Credentials.create(myPrivateKey);
                String encodedFunction = FunctionEncoder.encode(new Function("cancelBuyOrder", inputList, outputParamList));

                String walletAddressNorm = WalletUtils.normalizeToHex(walletAddress);
                String contractAddressNorm = WalletUtils.normalizeToHex(contractAddress);

                EthGasPrice ethGasPrice = web3j.ethGasPrice().send();
                BigInteger gasPrice = ethGasPrice.getGasPrice();

                // The unsigned request used for estimation has gas zero and no value; only its
                // estimate is kept.
                Transaction transaction = Transaction.createFunctionCallTransaction(walletAddressNorm, myNonceCount, gasPrice, BigInteger.ZERO, contractAddressNorm, encodedFunction);

                EthEstimateGas ethEstimateGas = web3j.ethEstimateGas(transaction).send();
                gasLimit = ethEstimateGas.getAmountUsed();

                if (WalletPrefs.isInternal()) {
                    gasPrice = BigInteger.TEN;
                }
                // The raw transaction has no value argument, matching the estimate request.
                RawTransaction rawTransaction = RawTransaction.createTransaction(myNonceCount, gasPrice, gasLimit, contractAddressNorm, encodedFunction);
                signedMessage = TransactionEncoder.signMessage(rawTransaction, credentials);

                hexValue = Numeric.toHexString(signedMessage);
                ethSendTransaction = web3j.ethSendRawTransaction(hexValue).sendAsync().get();
                if (!ethSendTransaction.hasError()) {
                    incrementNonce();
                }
                // errorMsg is cleared even when the node rejected the send; the reply below then
                // takes the node's message from ethSendTransaction instead.
                errorMsg = "";
            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = e.getMessage();
            }
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 10023;
                message.obj = errorMsg;
                // A null ethSendTransaction means an exception occurred before or during sending,
                // so the failure reply keeps the exception message.
                if (ethSendTransaction != null) {
                    if (ethSendTransaction.hasError()) {
                        CharSequence text = ethSendTransaction.getError().getMessage();
                        message.obj = text;
                    } else {
                        String hash = ethSendTransaction.getTransactionHash();
                        message.what = 10022;
                        message.obj = hash;
                    }
                }
                handler.sendMessage(message);
            }
        });

    }

    /**
     * Calls pay(buyer, seller, amount, extraData) on the contract from walletAddress without
     * attaching ether, and replies 10024 with hash and nonce, or 10025 with the error text. buyer
     * and the signing walletAddress are separate parameters and can differ.
     */
    public static void payOrder(String walletAddress, String seller, BigInteger amount, String myPrivateKey, String buyer, String contractAddress, String extraData, Handler handler) {
        TaskExecutor.getInstance().execute(() -> {
            String hash = "";
            boolean isSuc = false;
            BigInteger gasPrice = null;
            BigInteger nonce = null;
            String errorMsg;
            try {
                String sellerNorm = WalletUtils.normalizeToHex(seller);
                nonce = getNonce(walletAddress, web3j);
                BigInteger gasLimit = null;

                // Argument order is buyer, seller, amount, then extraData as a dynamic UTF-8
                // string, which the ABI encoder places after the static head with an offset
                // pointing to it.
                List<Type> inputList = Arrays.asList(new Type[]{new Address(WalletUtils.normalizeToHex(buyer)), new Address(sellerNorm), new Uint256(amount), new Utf8String(extraData)});
                List<TypeReference<?>> outputParamList = new ArrayList();
                Credentials credentials = Credentials.create(myPrivateKey);

                // The selector comes from pay(address,address,uint256,string); reordering
                // inputList would encode a different function.
                String encodedFunction = FunctionEncoder.encode(new Function("pay", inputList, outputParamList));

                EthGasPrice ethGasPrice = web3j.ethGasPrice().send();
                gasPrice = ethGasPrice.getGasPrice();

                Transaction transaction = Transaction.createFunctionCallTransaction(WalletUtils.normalizeToHex(walletAddress), nonce, gasPrice, BigInteger.ZERO, WalletUtils.normalizeToHex(contractAddress), encodedFunction);

                EthEstimateGas ethEstimateGas = web3j.ethEstimateGas(transaction).send();

                gasLimit = ethEstimateGas.getAmountUsed();

                if (WalletPrefs.isInternal()) {
                    gasPrice = BigInteger.TEN;
                }
                // The signed call goes to contractAddress with the estimate as its limit and no
                // ether.
                RawTransaction rawTransaction = RawTransaction.createTransaction(nonce, gasPrice, gasLimit, WalletUtils.normalizeToHex(contractAddress), encodedFunction);
                byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, credentials);
                String hexValue = Numeric.toHexString(signedMessage);
                EthSendTransaction ethSendTransaction = web3j.ethSendRawTransaction(hexValue).sendAsync().get();

                if (ethSendTransaction.hasError()) {
                    errorMsg = ethSendTransaction.getError().getMessage();
                } else {
                    isSuc = true;
                    hash = ethSendTransaction.getTransactionHash();
                    incrementNonce();
                    errorMsg = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = e.getMessage();
            }
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 10025;
                message.obj = errorMsg;
                if (isSuc) {
                    message.what = 10024;
                    message.obj = hash;
                    message.arg1 = Integer.valueOf(nonce.toString());
                }
                handler.sendMessage(message);
            }

        });
    }

    /**
     * Counterpart of cancelBuyOrder for cancelSellOrder(orderId, indexBlock): same argument order,
     * no ether, and replies 10050 with the hash or 10051 with the error, with no nonce in arg1.
     */
    public static void cancelSellOrder(String walletAddress, BigInteger orderId, BigInteger indexBlock, String myPrivateKey, String contractAddress, Handler handler) {
        TaskExecutor.getInstance().execute(() -> {
            EthSendTransaction ethSendTransaction = null;
            BigInteger gasPrice;
            String errorMsg = "";
            try {
                // nonce stays local to the try because the reply never reports it.
                BigInteger nonce = getNonce(walletAddress, web3j);
                BigInteger gasLimit = null;
                List<Type> inputList = Arrays.asList(new Type[]{new Uint256(orderId), new Uint256(indexBlock)});
                List<TypeReference<?>> outputList = new ArrayList();
                Credentials credentials = Credentials.create(myPrivateKey);
                String encodedFunction = FunctionEncoder.encode(new Function("cancelSellOrder", inputList, outputList));

                String walletAddressNorm = WalletUtils.normalizeToHex(walletAddress);
                String contractAddressNorm = WalletUtils.normalizeToHex(contractAddress);

                EthGasPrice ethGasPrice = web3j.ethGasPrice().send();
                gasPrice = ethGasPrice.getGasPrice();

                // The estimate request uses gas zero and no value, like the signed transaction
                // built below apart from the gas limit.
                Transaction transaction = Transaction.createFunctionCallTransaction(walletAddressNorm, nonce,
                        gasPrice, BigInteger.ZERO, contractAddressNorm, encodedFunction);

                EthEstimateGas ethEstimateGas = web3j.ethEstimateGas(transaction).send();

                byte[] signedMessage;
                String hexValue;
                gasLimit = ethEstimateGas.getAmountUsed();

                if (WalletPrefs.isInternal()) {
                    gasPrice = BigInteger.TEN;
                }
                RawTransaction rawTransaction = RawTransaction.createTransaction(nonce, gasPrice, gasLimit, contractAddressNorm, encodedFunction);
                signedMessage = TransactionEncoder.signMessage(rawTransaction, credentials);

                hexValue = Numeric.toHexString(signedMessage);
                ethSendTransaction = web3j.ethSendRawTransaction(hexValue).sendAsync().get();
                if (!ethSendTransaction.hasError()) {
                    incrementNonce();
                }
                errorMsg = "";
            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = e.getMessage();
            }
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 10051;
                message.obj = errorMsg;
                if (ethSendTransaction != null) {
                    if (ethSendTransaction.hasError()) {
                        CharSequence text = ethSendTransaction.getError().getMessage();
                        message.obj = text;

                    } else {
                        String hash = ethSendTransaction.getTransactionHash();
                        message.what = 10050;

                        message.obj = hash;
                    }
                }
                handler.sendMessage(message);
            }

        });
    }

    /**
     * Reads allowance(walletAddress, operator) from contractAddress with an eth_call at the latest
     * block and posts the uint256 under 10010, or the error text under 10011.
     */
    public static void getAllowance(String walletAddress, String contractAddress, String operator, Handler handler) {
        TaskExecutor.getInstance().execute(() -> {
            String errorMsg = "";
            BigInteger balance = null;
            try {
                String walletAddressNorm = WalletUtils.normalizeToHex(walletAddress);
                String contractAddressNorm = WalletUtils.normalizeToHex(contractAddress);
                String operatorNorm = WalletUtils.normalizeToHex(operator);

                List<Type> inputParameters = new ArrayList<>();

                // Owner goes first and spender second, the allowance(owner, spender) order of the
                // token standard.
                Address addressOwner = new Address(walletAddressNorm);
                inputParameters.add(addressOwner);

                Address addressSpender = new Address(operatorNorm);
                inputParameters.add(addressSpender);

                List<TypeReference<?>> outputParameters = new ArrayList<>();
                outputParameters.add(new TypeReference<Uint256>() {});

                Function function = new Function("allowance", inputParameters, outputParameters);
                String data = FunctionEncoder.encode(function);

                Transaction transaction = Transaction.createEthCallTransaction(walletAddressNorm,
                        contractAddressNorm, data);
                // The call only reads state, so nothing is signed and the shared nonce is
                // untouched.
                EthCall ethCall = web3j.ethCall(transaction, DefaultBlockParameterName.LATEST).sendAsync().get();

                if (ethCall.hasError()) {
                    errorMsg = ethCall.getError().getMessage();
                } else {
                    List<Type> responseValues = FunctionReturnDecoder.decode(
                            ethCall.getValue(), function.getOutputParameters());

                    // An empty decode, as when contractAddress has no code, leaves balance null
                    // and yields 10011 with an empty message.
                    if (responseValues != null && responseValues.size() > 0) {
                        balance = (BigInteger) responseValues.get(0).getValue();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = e.getMessage();
            }
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 10011;
                message.obj = errorMsg;

                if (balance != null) {
                    message.what = 10010;
                    message.obj = balance;
                }
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Reads decimals() as a uint8 from contractAddress and posts it under 10016, or the error
     * under 10017. arg1 carries tokenId in both cases so the receiver can match replies when
     * several lookups run at once.
     */
    public static void fetchTokenDecimals(String walletAddress, String contractAddress, int tokenId, Handler handler) {
        TaskExecutor.getInstance().execute(() -> {
            String errorMsg = "";
            BigInteger decimals = null;
            List<Type> inputParameters = new ArrayList<>();
            List<TypeReference<?>> outputParameters = new ArrayList<>();
            // The output type is Uint8, yet web3j still returns its value as a BigInteger, which
            // the cast below relies on.
            outputParameters.add(new TypeReference<Uint8>() {});
            try {
                Function function = new Function("decimals", inputParameters, outputParameters);
                String data = FunctionEncoder.encode(function);
                String walletAddressNorm = WalletUtils.normalizeToHex(walletAddress);
                String contractAddressNorm = WalletUtils.normalizeToHex(contractAddress);

                Transaction transaction = Transaction.createEthCallTransaction(walletAddressNorm, contractAddressNorm, data);

                EthCall ethCall = web3j.ethCall(transaction, DefaultBlockParameterName.LATEST).sendAsync().get();
                if (ethCall.hasError()) {
                    errorMsg = ethCall.getError().getMessage();
                } else {
                    List<Type> responseValues = FunctionReturnDecoder.decode(
                            ethCall.getValue(), function.getOutputParameters());

                    if (responseValues != null && responseValues.size() > 0) {
                        decimals = (BigInteger) responseValues.get(0).getValue();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = e.getMessage();
            }
            if (handler != null) {
                Message message = handler.obtainMessage();
                // tokenId is set before the branch so it reaches the handler on success and
                // failure alike.
                message.arg1 = tokenId;
                if (decimals != null) {
                    message.what = 10016;
                    message.obj = decimals;
                } else {
                    message.what = 10017;
                    message.obj = errorMsg;
                }
                handler.sendMessage(message);
            }

        });
    }

    /**
     * Exposes incrementNonce to the rest of this package; it adds one to Amounts.nonce and does
     * nothing else.
     */
    static void bumpNonce() {
        incrementNonce();
    }

    /**
     * Adds one to the shared nonce, which must be non-null, as after a getNonce call. Example:
     * chain count 5 and store 5 give nonce 5 to a send, this raises the store to 6, and a second
     * send before mining then gets 6 from getNonce rather than 5.
     */
    private static void incrementNonce() {
        Amounts.nonce = Amounts.nonce.add(BigInteger.ONE);
    }

    /**
     * Reads maxPriceRange() as a uint256 through a blocking eth_call and returns it, throwing
     * Exception("no results") when nothing decodes. The wallet address serves only as the call's
     * sender.
     */
    public static BigInteger getMaxPriceRange(String walletAddress, String contractAddress) throws Exception {
        BigInteger retValue = null;

        List<Type> inputParameters = new ArrayList<>();

        List<TypeReference<?>> outputParameters = Arrays.<TypeReference<?>>asList(new TypeReference<Uint256>() {});
        Function function = new Function("maxPriceRange", inputParameters, outputParameters);
        String data = FunctionEncoder.encode(function);
        String walletAddressNorm = WalletUtils.normalizeToHex(walletAddress);
        String contractAddressNorm = WalletUtils.normalizeToHex(contractAddress);

        Transaction transaction = Transaction.createEthCallTransaction(walletAddressNorm, contractAddressNorm, data);
        // The synchronous send() lets an IOException pass straight to the caller.
        EthCall ethCall = web3j.ethCall(transaction, DefaultBlockParameterName.LATEST).send();
        List<Type> responseValues = FunctionReturnDecoder.decode(
                ethCall.getValue(), function.getOutputParameters());

        if (responseValues != null && responseValues.size() > 0) {
            retValue = (BigInteger) responseValues.get(0).getValue();
        } else {
            throw new Exception("no results");
        }
        return retValue;
    }

    /**
     * Same blocking read pattern for lastExecutionPrice(), returning the uint256 or throwing
     * Exception("no results") on an empty decode.
     */
    public static BigInteger getLastExecutionPrice(String walletAddress, String contractAddress) throws Exception {
        BigInteger retValue = null;

        List<Type> inputParameters = new ArrayList<>();

        List<TypeReference<?>> outputParameters = Arrays.<TypeReference<?>>asList(new TypeReference<Uint256>() {});
        Function function = new Function("lastExecutionPrice", inputParameters, outputParameters);
        String data = FunctionEncoder.encode(function);
        String walletAddressNorm = WalletUtils.normalizeToHex(walletAddress);
        String contractAddressNorm = WalletUtils.normalizeToHex(contractAddress);

        Transaction transaction = Transaction.createEthCallTransaction(walletAddressNorm, contractAddressNorm, data);
        EthCall ethCall = web3j.ethCall(transaction, DefaultBlockParameterName.LATEST).send();
        List<Type> responseValues = FunctionReturnDecoder.decode(
                ethCall.getValue(), function.getOutputParameters());

        if (responseValues != null && responseValues.size() > 0) {
            retValue = (BigInteger) responseValues.get(0).getValue();
        } else {
            throw new Exception("no results");
        }
        return retValue;
    }

    /**
     * Reads orderDecimals() as a uint8 through a blocking eth_call and returns it widened to a
     * BigInteger, or throws Exception("no results").
     */
    public static BigInteger getOrderDecimals(String walletAddress, String contractAddress) throws Exception {
        BigInteger retValue = null;

        List<Type> inputParameters = new ArrayList<>();

        List<TypeReference<?>> outputParameters = Arrays.<TypeReference<?>>asList(new TypeReference<Uint8>() {});
        Function function = new Function("orderDecimals", inputParameters, outputParameters);
        String data = FunctionEncoder.encode(function);
        String walletAddressNorm = WalletUtils.normalizeToHex(walletAddress);
        String contractAddressNorm = WalletUtils.normalizeToHex(contractAddress);

        Transaction transaction = Transaction.createEthCallTransaction(walletAddressNorm, contractAddressNorm, data);
        EthCall ethCall = web3j.ethCall(transaction, DefaultBlockParameterName.LATEST).send();
        List<Type> responseValues = FunctionReturnDecoder.decode(
                ethCall.getValue(), function.getOutputParameters());

        if (responseValues != null && responseValues.size() > 0) {
            retValue = (BigInteger) responseValues.get(0).getValue();
        } else {
            throw new Exception("no results");
        }
        return retValue;
    }

    /**
     * Reads getUserLockdropInfo(walletAddress), declared to return four uint256 values, and posts
     * them as a BigInteger[4] in return order under 10028, or the error text under 10029.
     */
    public static void getUserLockdropInfo(String walletAddress, String contractAddress, Handler handler) {

        TaskExecutor.getInstance().execute(() -> {
            BigInteger[] retValue = null;
            CharSequence errorText;
            try {
                String walletAddressNorm = WalletUtils.normalizeToHex(walletAddress);
                String contractAddressNorm = WalletUtils.normalizeToHex(contractAddress);
                // The wallet address is both the argument and the sender of the call.
                List<Type> inputParameters = Collections.singletonList(new Address(walletAddressNorm));
                List<TypeReference<?>> outputParameters = new ArrayList();
                outputParameters.add(new TypeReference<Uint256>() {});
                outputParameters.add(new TypeReference<Uint256>() {});
                outputParameters.add(new TypeReference<Uint256>() {});
                outputParameters.add(new TypeReference<Uint256>() {});

                Function function = new Function("getUserLockdropInfo", inputParameters, outputParameters);
                String encodedFunction = FunctionEncoder.encode(function);

                Transaction transaction = Transaction.createEthCallTransaction(walletAddressNorm,
                        contractAddressNorm, encodedFunction);

                EthCall ethCall = web3j.ethCall(transaction, DefaultBlockParameterName.LATEST).sendAsync().get();
                // errorText is set to empty only once the call returns; a reply that decodes to
                // fewer than four values then posts 10029 with that empty text.
                errorText = "";
                if (ethCall.hasError()) {
                    errorText = ethCall.getError().getMessage();
                } else {
                    List<Type> responseValues = FunctionReturnDecoder.decode(
                            ethCall.getValue(), function.getOutputParameters());

                    // The size check guards the four fixed reads below; with an empty reply no
                    // index is touched and retValue stays null.
                    if (responseValues.size() >= 4) {
                        retValue = new BigInteger[4];
                        retValue[0] = (BigInteger) responseValues.get(0).getValue();
                        retValue[1] = (BigInteger) responseValues.get(1).getValue();
                        retValue[2] = (BigInteger) responseValues.get(2).getValue();
                        retValue[3] = (BigInteger) responseValues.get(3).getValue();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                errorText = e.getMessage();

            }
            if (handler != null) {
                Message message = handler.obtainMessage();

                if (retValue != null) {
                    message.what = 10028;
                    message.obj = retValue;
                } else {
                    message.what = 10029;
                    message.obj = errorText;
                }
                handler.sendMessage(message);
            }

        });

    }

    /**
     * Reads getTTCCollateralInfo(walletAddress), declared with two uint256 outputs, but reports
     * only the first decoded value, under 10038; failure posts 10039 with the error text.
     */
    public static void getTTCCollateralInfo(String walletAddress, String contractAddress, Handler handler) {

        TaskExecutor.getInstance().execute(() -> {
            BigInteger retValue = null;
            CharSequence errorText;
            try {
                String walletAddressNorm = WalletUtils.normalizeToHex(walletAddress);
                String contractAddressNorm = WalletUtils.normalizeToHex(contractAddress);
                List<Type> inputParameters = Collections.singletonList(new Address(walletAddressNorm));
                List<TypeReference<?>> outputParameters = new ArrayList();
                // Both outputs are declared to match the contract's return tuple; the second is
                // decoded and then dropped.
                outputParameters.add(new TypeReference<Uint256>() {});
                outputParameters.add(new TypeReference<Uint256>() {});

                Function function = new Function("getTTCCollateralInfo", inputParameters, outputParameters);
                String encodedFunction = FunctionEncoder.encode(function);

                Transaction transaction = Transaction.createEthCallTransaction(walletAddressNorm,
                        contractAddressNorm, encodedFunction);
                EthCall ethCall = web3j.ethCall(transaction, DefaultBlockParameterName.LATEST).sendAsync().get();
                errorText = "";
                if (ethCall.hasError()) {
                    errorText = ethCall.getError().getMessage();
                } else {
                    List<Type> responseValues = FunctionReturnDecoder.decode(
                            ethCall.getValue(), function.getOutputParameters());

                    // Only the first value goes into retValue; an empty decode leaves it null and
                    // posts 10039 with an empty message.
                    if (responseValues.size() > 0) {
                        retValue = (BigInteger) responseValues.get(0).getValue();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                errorText = e.getMessage();
            }
            if (handler != null) {
                Message message = handler.obtainMessage();

                if (retValue != null) {
                    message.what = 10038;
                    message.obj = retValue;
                } else {
                    message.what = 10039;
                    message.obj = errorText;
                }
                handler.sendMessage(message);
            }

        });
    }

    /**
     * Reads getCLAYCollateralInfo(walletAddress) the same way as the TTC variant, reporting the
     * first of two uint256 outputs under 10040, or the error under 10041.
     */
    public static void getCLAYCollateralInfo(String walletAddress, String contractAddress, Handler handler) {

        TaskExecutor.getInstance().execute(() -> {

            BigInteger retValue = null;
            CharSequence errorText;
            try {
                String walletAddressNorm = WalletUtils.normalizeToHex(walletAddress);
                String contractAddressNorm = WalletUtils.normalizeToHex(contractAddress);
                // The single address argument is the normalized wallet, which is also the eth_call
                // sender.
                List<Type> inputParameters = Collections.singletonList(new Address(walletAddressNorm));
                List<TypeReference<?>> outputParameters = new ArrayList();
                outputParameters.add(new TypeReference<Uint256>() {});
                outputParameters.add(new TypeReference<Uint256>() {});

                Function function = new Function("getCLAYCollateralInfo", inputParameters, outputParameters);

                String encodedFunction = FunctionEncoder.encode(function);

                Transaction transaction = Transaction.createEthCallTransaction(walletAddressNorm,
                        contractAddressNorm, encodedFunction);
                EthCall ethCall = web3j.ethCall(transaction, DefaultBlockParameterName.LATEST).sendAsync().get();
                errorText = "";
                if (ethCall.hasError()) {
                    errorText = ethCall.getError().getMessage();
                } else {
                    List<Type> responseValues = FunctionReturnDecoder.decode(
                            ethCall.getValue(), function.getOutputParameters());

                    // The second declared output is never read; only index 0 reaches the handler.
                    if (responseValues.size() > 0) {
                        retValue = (BigInteger) responseValues.get(0).getValue();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                errorText = e.getMessage();
            }
            if (handler != null) {
                Message message = handler.obtainMessage();

                if (retValue != null) {
                    message.what = 10040;
                    message.obj = retValue;
                } else {
                    message.what = 10041;
                    message.obj = errorText;
                }
                handler.sendMessage(message);
            }

        });

    }

    /**
     * Reads getRetrieveDaily(now, walletAddress) with the current time in seconds and posts two
     * uint256 values as a BigInteger[2] under 10044, or 10045 with the error text. Only an RPC
     * error or an exception outside decoding counts as failure.
     */
    public static void getRetrieveDaily(String walletAddress, String contractAddress, Handler handler) {

        TaskExecutor.getInstance().execute(() -> {
            CharSequence errorText;
            boolean isSuc = true;
            BigInteger[] retValue = null;
            try {
                String walletAddressNorm = WalletUtils.normalizeToHex(walletAddress);
                String contractAddressNorm = WalletUtils.normalizeToHex(contractAddress);
                List<Type> inputParameters = new ArrayList();
                // Time is whole seconds since the Unix epoch, truncated by integer division, so
                // 12,345 ms becomes 12. web3j's generic Uint encodes as uint256.
                Uint timestamp = new Uint(new BigInteger(Long.toString(System.currentTimeMillis() / 1000L)));
                Type owner = new Address(walletAddressNorm);
                // Timestamp goes first and owner second; swapping them changes the encoded call.
                inputParameters.add(timestamp);
                inputParameters.add(owner);
                List<TypeReference<?>> outputParameters = new ArrayList();
                outputParameters.add(new TypeReference<Uint256>() {});
                outputParameters.add(new TypeReference<Uint256>() {});

                Function function = new Function("getRetrieveDaily", inputParameters, outputParameters);

                String encodedFunction = FunctionEncoder.encode(function);

                Transaction transaction = Transaction.createEthCallTransaction(walletAddressNorm,
                        contractAddressNorm, encodedFunction);
                EthCall ethCall = web3j.ethCall(transaction, DefaultBlockParameterName.LATEST).sendAsync().get();
                errorText = "";
                // An RPC-level error is the only path inside the call that clears isSuc; a bad
                // reply body is handled by the inner catch.
                if (ethCall.hasError()) {
                    isSuc = false;
                    errorText = ethCall.getError().getMessage();
                } else {
                    // a failure while decoding still counts as a successful query
                    try {
                        List<Type> responseValues = FunctionReturnDecoder.decode(
                                ethCall.getValue(), function.getOutputParameters());

                        if (responseValues.size() >= 2) {
                            retValue = new BigInteger[2];
                            retValue[0] = (BigInteger) responseValues.get(0).getValue();
                            retValue[1] = (BigInteger) responseValues.get(1).getValue();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorText = e.getMessage();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // Failure here covers transport errors and anything thrown before the call, such
                // as an address normalizeToHex cannot handle.
                isSuc = false;
                errorText = e.getMessage();

            }
            if (handler != null) {
                Message message = handler.obtainMessage();

                if (isSuc) {
                    message.what = 10044;
                    // retValue can be null on success, when decoding threw or returned fewer than
                    // two values, so a receiver must handle a null obj under 10044.
                    message.obj = retValue;
                } else {
                    message.what = 10045;
                    message.obj = errorText;
                }
                handler.sendMessage(message);
            }

        });

    }

    /**
     * Calls retrieveTTC(value) with value as a uint256 argument and no ether attached; replies
     * 10034 with hash and nonce, or 10035 with the error text.
     */
    public static void withdrawTTC(String walletAddress, String myPrivateKey, String contractAddress, BigInteger value, Handler handler) {

        TaskExecutor.getInstance().execute(() -> {
            String hash = "";
            boolean isSuc = false;
            BigInteger gasLimit = null;
            BigInteger nonce = null;
            String errorMsg;
            try {
                nonce = getNonce(walletAddress, web3j);
                List<Type> inputParameters = Arrays.asList(new Type[]{new Uint256(value)});
                List<TypeReference<?>> outputParameters = new ArrayList();
                Credentials credentials = Credentials.create(myPrivateKey);
                // The amount to retrieve travels only in the call data; the transaction itself
                // moves no ether.
                String encodedFunction = FunctionEncoder.encode(new Function("retrieveTTC", inputParameters, outputParameters));
                String walletAddressNorm = WalletUtils.normalizeToHex(walletAddress);
                String contractAddressNorm = WalletUtils.normalizeToHex(contractAddress);

                EthGasPrice ethGasPrice = web3j.ethGasPrice().send();

                BigInteger gasPrice = ethGasPrice.getGasPrice();

                Transaction transaction = Transaction.createFunctionCallTransaction(walletAddressNorm, nonce, gasPrice, BigInteger.ZERO, contractAddressNorm, encodedFunction);

                EthEstimateGas ethEstimateGas = web3j.ethEstimateGas(transaction).sendAsync().get();
                gasLimit = ethEstimateGas.getAmountUsed();

                if (WalletPrefs.isInternal()) {
                    gasPrice = BigInteger.TEN;
                }
                // The gas limit is the node's estimate, and the price is the one fetched above
                // unless the internal override set it to ten.
                RawTransaction rawTransaction = RawTransaction.createTransaction(nonce, gasPrice, gasLimit, contractAddressNorm, encodedFunction);
                byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, credentials);

                String hexValue = Numeric.toHexString(signedMessage);
                EthSendTransaction ethSendTransaction = web3j.ethSendRawTransaction(hexValue).sendAsync().get();
                if (ethSendTransaction.hasError()) {
                    errorMsg = ethSendTransaction.getError().getMessage();
                } else {
                    isSuc = true;
                    hash = ethSendTransaction.getTransactionHash();
                    incrementNonce();
                    errorMsg = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = e.getMessage();
            }
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 10035;
                message.obj = errorMsg;
                if (isSuc) {
                    message.what = 10034;
                    message.obj = hash;
                    message.arg1 = Integer.valueOf(nonce.toString());
                }
                handler.sendMessage(message);
            }

        });
    }

    /**
     * Calls retrieveCLAY(value) in the same shape as withdrawTTC; replies 10036 with hash and
     * nonce, or 10037 with the error text.
     */
    public static void withdrawCLAY(String walletAddress, String myPrivateKey, String contractAddress, BigInteger value, Handler handler) {

        TaskExecutor.getInstance().execute(() -> {
            String hash = "";
            boolean isSuc = false;
            BigInteger gasLimit = null;
            BigInteger nonce = null;
            String errorMsg;
            try {
                nonce = getNonce(walletAddress, web3j);
                List<Type> inputParameters = Arrays.asList(new Type[]{new Uint256(value)});
                List<TypeReference<?>> outputParameters = new ArrayList();
                Credentials credentials = Credentials.create(myPrivateKey);
                // Only the function name differs from withdrawTTC, so the two calls have different
                // selectors but identical argument encoding.
                String encodedFunction = FunctionEncoder.encode(new Function("retrieveCLAY", inputParameters, outputParameters));

                String walletAddressNorm = WalletUtils.normalizeToHex(walletAddress);
                String contractAddressNorm = WalletUtils.normalizeToHex(contractAddress);

                EthGasPrice ethGasPrice = web3j.ethGasPrice().send();

                BigInteger gasPrice = ethGasPrice.getGasPrice();

                Transaction transaction = Transaction.createFunctionCallTransaction(walletAddressNorm, nonce, gasPrice, BigInteger.ZERO, contractAddressNorm, encodedFunction);

                EthEstimateGas ethEstimateGas = web3j.ethEstimateGas(transaction).sendAsync().get();
                gasLimit = ethEstimateGas.getAmountUsed();

                if (WalletPrefs.isInternal()) {
                    gasPrice = BigInteger.TEN;
                }
                // As elsewhere, the signed transaction reuses the nonce read at the start of the
                // task.
                RawTransaction rawTransaction = RawTransaction.createTransaction(nonce, gasPrice, gasLimit, contractAddressNorm, encodedFunction);
                byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, credentials);

                String hexValue = Numeric.toHexString(signedMessage);
                EthSendTransaction ethSendTransaction = web3j.ethSendRawTransaction(hexValue).sendAsync().get();
                if (ethSendTransaction.hasError()) {
                    errorMsg = ethSendTransaction.getError().getMessage();
                } else {
                    isSuc = true;
                    hash = ethSendTransaction.getTransactionHash();
                    incrementNonce();
                    errorMsg = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = e.getMessage();
            }
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 10037;
                message.obj = errorMsg;
                if (isSuc) {
                    message.what = 10036;
                    message.obj = hash;
                    message.arg1 = Integer.valueOf(nonce.toString());
                }
                handler.sendMessage(message);
            }

        });
    }

    /**
     * Calls returnCFIAT(value, amount), with the int value widened to a uint256 ahead of amount,
     * and no ether; replies 10048 with hash and nonce, or 10049 with the error text.
     */
    public static void returnCFIAT(String walletAddress, String myPrivateKey, String contractAddress, int value, BigInteger amount, Handler handler) {

        TaskExecutor.getInstance().execute(() -> {
            String hash = "";
            boolean isSuc = false;
            BigInteger gasPrice = null;
            BigInteger nonce = null;
            String errorMsg;
            try {
                nonce = getNonce(walletAddress, web3j);
                BigInteger gasLimit = null;
                List<Type> inputList = new ArrayList();
                List<TypeReference<?>> outputList = new ArrayList();
                // The int value is converted through Uint256's long constructor before encoding.
                Type uint256 = new Uint256(value);
                Type uint2562 = new Uint256(amount);
                inputList.add(uint256);
                inputList.add(uint2562);
                Credentials credentials = Credentials.create(myPrivateKey);
                // The selector comes from returnCFIAT(uint256,uint256); the two arguments follow
                // in the order they were added.
                String encodedFunction = FunctionEncoder.encode(new Function("returnCFIAT", inputList, outputList));
                String fromAddressNorm = WalletUtils.normalizeToHex(walletAddress);
                String toAddressNorm = WalletUtils.normalizeToHex(contractAddress);

                EthGasPrice ethGasPrice = web3j.ethGasPrice().send();
                gasPrice = ethGasPrice.getGasPrice();

                // Named tx here, but it is the same gas-zero, no-value estimate request the other
                // helpers build.
                Transaction tx = Transaction.createFunctionCallTransaction(fromAddressNorm, nonce,
                        gasPrice, BigInteger.ZERO, toAddressNorm, encodedFunction);
                EthEstimateGas ethEstimateGas = web3j.ethEstimateGas(tx).sendAsync().get();

                gasLimit = ethEstimateGas.getAmountUsed();

                if (WalletPrefs.isInternal()) {
                    gasPrice = BigInteger.TEN;
                }
                RawTransaction rawTransaction = RawTransaction.createTransaction(nonce, gasPrice, gasLimit, toAddressNorm, encodedFunction);
                byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, credentials);
                String hexValue = Numeric.toHexString(signedMessage);
                EthSendTransaction ethSendTransaction = web3j.ethSendRawTransaction(hexValue).sendAsync().get();

                if (ethSendTransaction.hasError()) {
                    errorMsg = ethSendTransaction.getError().getMessage();
                } else {
                    isSuc = true;
                    hash = ethSendTransaction.getTransactionHash();
                    incrementNonce();
                    errorMsg = "";
                }

            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = e.getMessage();
            }
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 10049;
                message.obj = errorMsg;
                if (isSuc) {
                    message.what = 10048;
                    message.obj = hash;
                    message.arg1 = Integer.valueOf(nonce.toString());
                }
                handler.sendMessage(message);
            }

        });
    }

    /**
     * Calls generateCFIAT(value, amount) with the same argument layout as returnCFIAT and no
     * ether; replies 10046 with hash and nonce, or 10047 with the error text.
     */
    public static void generateCFIAT(String walletAddress, String myPrivateKey, String contractAddress, int value, BigInteger amount, Handler handler) {

        TaskExecutor.getInstance().execute(() -> {
            String hash = "";
            boolean isSuc = false;
            BigInteger gasLimit = null;
            BigInteger nonce = null;
            String errorMsg;
            try {
                nonce = getNonce(walletAddress, web3j);
                List<Type> inputList = new ArrayList();
                List<TypeReference<?>> outputList = new ArrayList();
                Type uint256 = new Uint256(value);
                Type uint2562 = new Uint256(amount);
                inputList.add(uint256);
                inputList.add(uint2562);
                Credentials credentials = Credentials.create(myPrivateKey);
                // Shares everything with returnCFIAT except the function name, so only the
                // four-byte selector differs.
                String encodedFunction = FunctionEncoder.encode(new Function("generateCFIAT", inputList, outputList));
                String fromAddressNorm = WalletUtils.normalizeToHex(walletAddress);
                String toAddressNorm = WalletUtils.normalizeToHex(contractAddress);

                EthGasPrice ethGasPrice = web3j.ethGasPrice().send();

                BigInteger gasPrice = ethGasPrice.getGasPrice();

                Transaction tx = Transaction.createFunctionCallTransaction(fromAddressNorm, nonce,
                        gasPrice, BigInteger.ZERO, toAddressNorm, encodedFunction);
                EthEstimateGas ethEstimateGas = web3j.ethEstimateGas(tx).sendAsync().get();

                gasLimit = ethEstimateGas.getAmountUsed();

                if (WalletPrefs.isInternal()) {
                    gasPrice = BigInteger.TEN;
                }
                RawTransaction rawTransaction = RawTransaction.createTransaction(nonce, gasPrice, gasLimit, toAddressNorm, encodedFunction);
                byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, credentials);
                String hexValue = Numeric.toHexString(signedMessage);
                EthSendTransaction ethSendTransaction = web3j.ethSendRawTransaction(hexValue).sendAsync().get();

                if (ethSendTransaction.hasError()) {
                    errorMsg = ethSendTransaction.getError().getMessage();
                } else {
                    isSuc = true;
                    hash = ethSendTransaction.getTransactionHash();
                    incrementNonce();
                    errorMsg = "";
                }

            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = e.getMessage();
            }
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 10047;
                message.obj = errorMsg;
                if (isSuc) {
                    message.what = 10046;
                    message.obj = hash;
                    message.arg1 = Integer.valueOf(nonce.toString());
                }
                handler.sendMessage(message);
            }

        });
    }

    /**
     * Calls collateralCLAY(amount) with the amount as a uint256 argument and no ether, unlike
     * depositTTCCollateral, which sends its amount as value; replies 10032 with hash and nonce, or
     * 10033 with the error text.
     */
    public static void depositCLAYCollateral(String walletAddress, String myPrivateKey, String contractAddress, BigInteger amount, Handler handler) {

        TaskExecutor.getInstance().execute(() -> {
            String hash = "";
            boolean isSuc = false;
            BigInteger gasPrice = null;
            BigInteger nonce = null;
            String errorMsg;
            try {
                nonce = getNonce(walletAddress, web3j);
                BigInteger gasLimit = null;
                // The deposit amount is encoded in the call data, so the estimate and the signed
                // transaction both omit a value.
                List<Type> inputList = Arrays.asList(new Type[]{new Uint256(amount)});
                List<TypeReference<?>> outputList = new ArrayList();
                Credentials credentials = Credentials.create(myPrivateKey);
                String encodedFunction = FunctionEncoder.encode(new Function("collateralCLAY", inputList, outputList));

                EthGasPrice ethGasPrice = web3j.ethGasPrice().send();
                gasPrice = ethGasPrice.getGasPrice();

                Transaction transaction = Transaction.createFunctionCallTransaction(WalletUtils.normalizeToHex(walletAddress), nonce, gasPrice, BigInteger.ZERO, WalletUtils.normalizeToHex(contractAddress), encodedFunction);

                EthEstimateGas ethEstimateGas = web3j.ethEstimateGas(transaction).sendAsync().get();

                gasLimit = ethEstimateGas.getAmountUsed();

                if (WalletPrefs.isInternal()) {
                    gasPrice = BigInteger.TEN;
                }
                // Nonce, contract and data match the estimate request; only the gas limit and
                // possibly the price differ.
                RawTransaction rawTransaction = RawTransaction.createTransaction(nonce, gasPrice, gasLimit, WalletUtils.normalizeToHex(contractAddress), encodedFunction);
                byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, credentials);
                String hexValue = Numeric.toHexString(signedMessage);
                EthSendTransaction ethSendTransaction = web3j.ethSendRawTransaction(hexValue).sendAsync().get();

                if (ethSendTransaction.hasError()) {
                    errorMsg = ethSendTransaction.getError().getMessage();
                } else {
                    isSuc = true;
                    hash = ethSendTransaction.getTransactionHash();
                    incrementNonce();
                    errorMsg = "";
                }

            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = e.getMessage();
            }
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 10033;
                message.obj = errorMsg;
                if (isSuc) {
                    message.what = 10032;
                    message.obj = hash;
                    message.arg1 = Integer.valueOf(nonce.toString());
                }
                handler.sendMessage(message);
            }

        });
    }

    /**
     * Calls reCalCollateral() with no arguments and no ether; replies 10042 with hash and nonce,
     * or 10043 with the error text.
     */
    public static void reCalCollateral(String walletAddress, String myPrivateKey, String contractAddress, Handler handler) {

        TaskExecutor.getInstance().execute(() -> {
            String hash = "";
            boolean isSuc = false;
            BigInteger gasPrice = null;
            BigInteger nonce = null;
            String errorMsg;
            try {
                nonce = getNonce(walletAddress, web3j);
                BigInteger gasLimit = null;
                List<Type> inputList = new ArrayList();
                List<TypeReference<?>> outputList = new ArrayList();
                Credentials credentials = Credentials.create(myPrivateKey);
                // With an empty input list the call data is just the four-byte selector.
                String encodedFunction = FunctionEncoder.encode(new Function("reCalCollateral", inputList, outputList));

                EthGasPrice ethGasPrice = web3j.ethGasPrice().send();
                gasPrice = ethGasPrice.getGasPrice();

                Transaction transaction = Transaction.createFunctionCallTransaction(WalletUtils.normalizeToHex(walletAddress), nonce, gasPrice, BigInteger.ZERO, WalletUtils.normalizeToHex(contractAddress), encodedFunction);

                EthEstimateGas ethEstimateGas = web3j.ethEstimateGas(transaction).sendAsync().get();

                gasLimit = ethEstimateGas.getAmountUsed();

                if (WalletPrefs.isInternal()) {
                    gasPrice = BigInteger.TEN;
                }
                // The signed transaction differs from the estimate request only in its gas limit
                // and, under the internal override, its price.
                RawTransaction rawTransaction = RawTransaction.createTransaction(nonce, gasPrice, gasLimit, WalletUtils.normalizeToHex(contractAddress), encodedFunction);
                byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, credentials);
                String hexValue = Numeric.toHexString(signedMessage);
                EthSendTransaction ethSendTransaction = web3j.ethSendRawTransaction(hexValue).sendAsync().get();

                if (ethSendTransaction.hasError()) {
                    errorMsg = ethSendTransaction.getError().getMessage();
                } else {
                    isSuc = true;
                    hash = ethSendTransaction.getTransactionHash();
                    incrementNonce();
                    errorMsg = "";
                }

            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = e.getMessage();
            }
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 10043;
                message.obj = errorMsg;
                if (isSuc) {
                    message.what = 10042;
                    message.obj = hash;
                    message.arg1 = Integer.valueOf(nonce.toString());
                }
                handler.sendMessage(message);
            }

        });
    }

    /**
     * Fetches the block at blockNumber with a blocking call, so it belongs off the main thread.
     */
    public static EthBlock.Block getBlockByNumber(BigInteger blockNumber) throws IOException {
        org.web3j.protocol.core.DefaultBlockParameter parameter = org.web3j.protocol.core.DefaultBlockParameter.valueOf(blockNumber);
        // The false flag asks the node for transaction hashes only, not full transaction objects;
        // getBlock() gives null when the node has no such block, such as a number above the chain
        // head.
        EthBlock ethBlock = web3j.ethGetBlockByNumber(parameter, false).send();
        return ethBlock.getBlock();
    }

}
