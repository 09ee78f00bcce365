package com.velverio.wallet.util;

import android.os.Handler;

import java.math.BigInteger;

/**
 * The chain calls under the name the screens use: UnitConstants, plus the names the screens give
 * to some of its calls. Each of those reports through the same what codes as the call it names.
 */
public class ContractCalls extends UnitConstants {

    /** A TTC transfer with data (a memo), as submitTokenTask: 10003 / 10004. */
    public static void payOrder(String keystore, String password, String toAddress, BigInteger value,
                                BigInteger gasPrice, BigInteger gasLimit, String data, Handler handler) {
        submitTokenTask(keystore, password, toAddress, value, gasPrice, gasLimit, data, handler);
    }

    /** An ERC-20 transfer, as transferToken: 10006 / 10007. */
    public static void payTokenOrder(String fromAddress, String toAddress, BigInteger amount, BigInteger gasPrice,
                                     BigInteger gasLimit, String privateKey, String tokenAddress, Handler handler) {
        transferToken(fromAddress, toAddress, amount, gasPrice, gasLimit, privateKey, tokenAddress, handler);
    }

    /** A merchant payment of tokens through the tokenPay contract, as payOrder's pay(): 10024 / 10025. */
    public static void payTokenOrder(String fromAddress, String seller, BigInteger amount, String privateKey,
                                     String tokenAddress, String payContract, String orderData, Handler handler) {
        payOrder(fromAddress, seller, amount, privateKey, tokenAddress, payContract, orderData, handler);
    }

    /** A buy order on the TDEX contract, as sendBuyTokenOrder: 10018 / 10019. */
    public static void placeOrder(String walletAddress, BigInteger amount, BigInteger price, String privateKey,
                                  String contractAddress, BigInteger value, Handler handler) {
        sendBuyTokenOrder(walletAddress, amount, price, privateKey, contractAddress, value, handler);
    }

    /** Takes back one of the user's buy orders, as cancelBuyOrder: 10022 / 10023. */
    public static void fillBuyOrder(String walletAddress, BigInteger orderId, BigInteger indexBlock, String privateKey,
                                    String contractAddress, Handler handler) {
        cancelBuyOrder(walletAddress, orderId, indexBlock, privateKey, contractAddress, handler);
    }

    /** Takes back one of the user's sell orders, as cancelSellOrder: 10050 / 10051. */
    public static void fillSellOrder(String walletAddress, BigInteger orderId, BigInteger indexBlock, String privateKey,
                                     String contractAddress, Handler handler) {
        cancelSellOrder(walletAddress, orderId, indexBlock, privateKey, contractAddress, handler);
    }

    /** Starts a sell by reading what the TDEX contract may spend of the token, as getAllowance: 10010 / 10011. */
    public static void submitTokenTrade(String walletAddress, String tokenAddress, String contractAddress, Handler handler) {
        getAllowance(walletAddress, tokenAddress, contractAddress, handler);
    }

    /** TTC staked in Tigris, as getTTCCollateralInfo: 10038 / 10039. */
    public static void queryPledgeAmount(String walletAddress, String contractAddress, Handler handler) {
        getTTCCollateralInfo(walletAddress, contractAddress, handler);
    }

    /** CLAY staked in Tigris, as getCLAYCollateralInfo: 10040 / 10041. */
    public static void queryClayPledgeAmount(String walletAddress, String contractAddress, Handler handler) {
        getCLAYCollateralInfo(walletAddress, contractAddress, handler);
    }

    /** TTC and CLAY being withdrawn from Tigris, as getRetrieveDaily: 10044 / 10045. */
    public static void getSwapInfo(String walletAddress, String contractAddress, Handler handler) {
        getRetrieveDaily(walletAddress, contractAddress, handler);
    }

    /** Repays borrowed stable tokens (type 1 CUSD, 2 CCNY, 3 CKRW), as returnCFIAT: 10048 / 10049. */
    public static void repayCLAYCollateral(String walletAddress, String privateKey, String contractAddress, int type,
                                           BigInteger amount, Handler handler) {
        returnCFIAT(walletAddress, privateKey, contractAddress, type, amount, handler);
    }
}
