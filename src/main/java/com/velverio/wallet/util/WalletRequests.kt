/*
 * Acts as the entry point for wallet network calls. Each public method packs its arguments into a
 * task Runnable, hands it to the shared ThreadPoolManager and returns at once. Results never come
 * back as return values; the tasks shown here report by posting a Message to the supplied Handler,
 * whose what code marks success or failure. Two internal helpers sit alongside: getNodeAddress,
 * which those tasks call when postProto returns null, and applyDefaults, which fills blank amount
 * fields.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import app.proto.AppInfo
import app.proto.BillItem
import app.proto.Chunk
import app.proto.Response2
import eco.ttc.proto.nano.Wallet

object WalletRequests {

    @JvmStatic
    fun getAccount(context: Context, handler: Handler?) {
        // AccountTask posts 1003 with account data on success and 1004 otherwise; with a null
        // handler it still sends the request but posts nothing.
        ThreadPoolManager.getInstance().execute(AccountTask(context, handler))
    }

    @JvmStatic
    fun getNodeList(context: Context, index: Int, handler: Handler?) {
        val tag = "get_node_list:index:" + index
        ThreadPoolManager.getInstance().execute(ItemFetchTask(context, index, handler))
    }

    @JvmStatic
    fun getVoteRecords(context: Context, itemId: Int, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(PageFetchTask(context, itemId, handler))
    }

    @JvmStatic
    fun reportLanguage(context: Context, nodeId: Int, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(ItemDetailTask(context, nodeId, handler))
    }

    @JvmStatic
    fun getTokenList(context: Context, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(ConfigQueryTask(context, handler))
    }

    @JvmStatic
    fun getWalletList(context: Context, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(ConfigFetchTask(context, handler))
    }

    @JvmStatic
    fun getConfig(context: Context, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(DeviceInfoTask(context, handler))
    }

    @JvmStatic
    fun getSettings(context: Context, handler: Handler?) {
        // getSettings submits the same ConfigFetchTask as getWalletList, so both calls send the
        // same request and report through the same message codes.
        ThreadPoolManager.getInstance().execute(ConfigFetchTask(context, handler))
    }

    @JvmStatic
    fun getRechargeState(context: Context, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(ListFetchTask(context, handler))
    }

    @JvmStatic
    fun getTradePairs(context: Context, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(StatusQueryTask(context, handler))
    }

    fun getBorrowInfo(context: Context, symbol: String, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(StringRequestTask23048(context, symbol, handler))
    }

    fun getTigrisDashboard(context: Context, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(HandlerCachingRequestTask23038(context, handler))
    }

    fun getRepayLimits(context: Context, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(HandlerRequestTask23042(context, handler))
    }

    fun getWithdrawLimits(context: Context, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(BalanceQueryTask(context, handler))
    }

    /**
     * Always returns null, whatever context and requestId are passed; the tasks call it when
     * postProto returns null.
     */
    internal fun getNodeAddress(context: Context?, requestId: Int): String? {
        return null
    }

    @JvmStatic
    fun getAccountInfo(context: Context, info: BillItem, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(AccountQueryTask(context, info, handler))
    }

    @JvmStatic
    fun getOrderDetail(context: Context, orderId: String?, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(SignedStringRequestTask23019(context, orderId, handler))
    }

    fun authorize(context: Context, authCode: String, desc: Int, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(AddressQueryTask(context, authCode, desc, handler))
    }

    fun getTigrisRates(context: Context, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(HandlerCachingRequestTask23049(context, handler))
    }

    fun getStakingInfo(context: Context, symbol: String, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(StringRequestTask23047(context, symbol, handler))
    }

    fun getLiquidation(context: Context, ntfId: String?, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(StringRequestTask23046(context, ntfId, handler))
    }

    fun getTxStatus(context: Context, txHash: String, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(RequestRunnable(context, txHash, handler))
    }

    @JvmStatic
    fun getRecords(context: Context, type: Int, time: Long, count: Int, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(HistoryQueryTask(context, type, time, count, handler))
    }

    @JvmStatic
    fun getBillDetail(context: Context, key: String?, page: Int, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(ListQueryTask(context, key, page, handler))
    }

    @JvmStatic
    fun registerPushToken(context: Context, token: String, page: Int, handler: Handler?) {
        val task = KeywordSearchTask(context, token, page, handler)
        ThreadPoolManager.getInstance().execute(task)
    }

    fun getTgeRecords(context: Context, symbol: String, handler: Handler?) {
        val task = StringRequestTask23036(context, symbol, handler)
        ThreadPoolManager.getInstance().execute(task)
    }

    fun getStakeLimits(context: Context, handler: Handler?) {
        val task = HandlerRequestTask23039(context, handler)
        ThreadPoolManager.getInstance().execute(task)
    }

    @JvmStatic
    fun sendTransaction(context: Context, txInfo: BillItem, handler: Handler?) {
        val task = BalanceQueryTask2(context, txInfo, handler)
        ThreadPoolManager.getInstance().execute(task)
    }

    @JvmStatic
    fun loadMarketSnapshot(context: Context, nodeId: Int, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(IntRequestTask23023(context, nodeId, handler))
    }

    fun getNetworkInfo(context: Context, handler: Handler?) {
        // SettingsTask posts 1058 with settings data on success and 1059 otherwise, so callers of
        // getNetworkInfo must handle those two codes.
        ThreadPoolManager.getInstance().execute(SettingsTask(context, handler))
    }

    fun getBorrowLimits(context: Context, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(HandlerRequestTask23041(context, handler))
    }

    @JvmStatic
    fun unbindDapp(context: Context, dappBind: AppInfo, flag: Int, handler: Handler?) {
        // RequestSendTask takes the handler before flag, the reverse of this method's parameter
        // order.
        ThreadPoolManager.getInstance().execute(RequestSendTask(context, dappBind, handler, flag))
    }

    fun getTgeInfo(context: Context, symbol: String, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(StringRequestTask23033(context, symbol, handler))
    }

    fun getTgeLimits(context: Context, symbol: String, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(StringCachingRequestTask23034(context, symbol, handler))
    }

    @JvmStatic
    fun getNotificationsSince(context: Context, lastNtfId: String, limit: Int, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(IntStringRequestTask23014(context, lastNtfId, limit, handler))
    }

    @JvmStatic
    fun deleteNotification(context: Context, ntfId: String, handler: Handler?) {
        // NotificationReadTask echoes ntfId back as obj on success (what 1028), so the receiver
        // learns which id was handled; failure arrives as 1029.
        ThreadPoolManager.getInstance().execute(NotificationReadTask(context, ntfId, handler))
    }

    @JvmStatic
    fun getNodeByAddress(context: Context, index: Int, nodeAddress: String, handler: Handler?) {
        // IntStringRequestTask23017 takes nodeAddress before index, the reverse of this method's
        // parameter order.
        ThreadPoolManager.getInstance().execute(IntStringRequestTask23017(context, nodeAddress, index, handler))
    }

    @JvmStatic
    fun getDappList(context: Context, handler: Handler?) {
        // NodeInfoTask sends the user info request and replies with 1056 and the data on success,
        // or 1057 on failure.
        ThreadPoolManager.getInstance().execute(NodeInfoTask(context, handler))
    }

    fun bindDapp(context: Context, code: Int, userId: String, appId: String, handler: Handler?) {
        // AppAuthTask reports 1064 only when the returned data is marked valid as well as the
        // status code being 0; everything else is 1065.
        ThreadPoolManager.getInstance().execute(AppAuthTask(context, code, userId, appId, handler))
    }

    /**
     * Replaces each of the seven amount strings that is null or empty with "0" and leaves the
     * others alone. It changes params in place and returns the same object. For example,
     * tgeMinAmount "" becomes "0", while "12.5" or a single space stays as is, because
     * TextUtils.isEmpty only checks for null or zero length.
     */
    internal fun applyDefaults(params: Wallet.Response23034.Data): Wallet.Response23034.Data {
        if (TextUtils.isEmpty(params.tgeMinAmount)) {
            params.tgeMinAmount = "0"
        }

        if (TextUtils.isEmpty(params.tgeMaxAmount)) {
            params.tgeMaxAmount = "0"
        }

        if (TextUtils.isEmpty(params.tgeUsedAmount)) {
            params.tgeUsedAmount = "0"
        }

        if (TextUtils.isEmpty(params.tgeRemaining)) {
            params.tgeRemaining = "0"
        }

        if (TextUtils.isEmpty(params.lockdropMinAmount)) {
            params.lockdropMinAmount = "0"
        }

        if (TextUtils.isEmpty(params.lockdropMaxAmount)) {
            params.lockdropMaxAmount = "0"
        }

        if (TextUtils.isEmpty(params.lockdropUsedAmount)) {
            params.lockdropUsedAmount = "0"
        }

        return params
    }

    fun submitTge(context: Context, params: Response2.Record, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(OrderSubmitTask(context, params, handler))
    }

    fun getTigrisRecords(context: Context, time: Long, type: Int, symbol: String, pageSize: Int, handler: Handler?) {
        ThreadPoolManager.getInstance().execute(TransferRequestTask(context, time, type, symbol, pageSize, handler))
    }

    fun sendTigrisTx(context: Context, txInfo: Chunk, handler: Handler?) {
        val task = TransferTask(context, txInfo, handler)
        ThreadPoolManager.getInstance().execute(task)
    }

    fun getCommunityLinks(context: Context, nodeId: Int, handler: Handler?) {
        // TokenInfoTask sends nodeId as the token id and replies with 1100 and the token data on
        // success, or 1101 otherwise.
        val task = TokenInfoTask(context, nodeId, handler)
        ThreadPoolManager.getInstance().execute(task)
    }
}
