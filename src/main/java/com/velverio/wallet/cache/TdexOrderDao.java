/*
 * Stores TdexOrder records through the shared database handle and looks them up by symbol and
 * order id, by txHash, or by status. save first looks for an existing record that matches the
 * incoming order and copies the new values onto it, so that the matching record is the one passed
 * to the database instead of a second copy.
 */
package com.velverio.wallet.cache;

import com.velverio.wallet.model.TdexOrder;

import java.util.ArrayList;

import a.e.a.a.b.c_2;

public class TdexOrderDao {

    private static a.e.a.a_2 database = DatabaseHolder.getDatabase();

    public static void save(TdexOrder order) {
        if (order == null) {
            return;
        }
        TdexOrder oldOrder = null;
        // A non-empty symbol together with a positive orderId takes priority as the match key, and
        // txHash is tried only when that pair is unusable. Both fields must be non-null, because
        // isEmpty is called on them directly.
        if (!order.symbol.isEmpty() && order.orderId > 0) {
            oldOrder = findBySymbolAndOrderId(order.symbol, order.orderId);
        } else if (!order.txHash.isEmpty()) {
            oldOrder = findByTxHash(order.txHash);
        }
        if (oldOrder != null) {
            // All thirteen fields are copied across, so the matched record ends up carrying the
            // incoming order's values, including its symbol, orderId and txHash.
            oldOrder.address = order.address;
            oldOrder.symbol = order.symbol;
            oldOrder.orderId = order.orderId;
            oldOrder.type = order.type;
            oldOrder.status = order.status;
            oldOrder.timestamp = order.timestamp;
            oldOrder.price = order.price;
            oldOrder.totalAmount = order.totalAmount;
            oldOrder.doneAmount = order.doneAmount;
            oldOrder.indexBlock = order.indexBlock;
            oldOrder.blockNumber = order.blockNumber;
            oldOrder.txHash = order.txHash;
            oldOrder.avgPrice = order.avgPrice;
        } else {
            oldOrder = order;
        }
        // The address is lowercased on every save, whichever branch supplied the object, so it
        // must be non-null.
        oldOrder.address = oldOrder.address.toLowerCase();
        long id = ((a.e.a.a.d.a_2) database).b(oldOrder);
    }

    public static TdexOrder findByTxHash(String txHash) {
        TdexOrder order = null;
        c_2 query = new c_2<>(TdexOrder.class);
        // Only the first returned record is used, and the method returns null when the list is
        // empty.
        query.a("txHash=?", new Object[] {txHash});
        ArrayList<TdexOrder> list = ((a.e.a.a.d.a_2) database).a(query);
        if (!list.isEmpty()) {
            order = list.get(0);
        }
        return order;
    }

    public static ArrayList findPendingBySymbol(String symbol){
        c_2 query = new c_2<>(TdexOrder.class);
        // In the SQL condition text, status 0 is treated as pending, the symbol is bound to the ?,
        // and rows are ordered newest timestamp first.
        query.a("status=0 and symbol=? order by timestamp desc", new Object[] {symbol});
        ArrayList<TdexOrder> list = ((a.e.a.a.d.a_2) database).a(query);
        return list;
    }
    public static ArrayList findPending(){
        c_2 query = new c_2<>(TdexOrder.class);
        query.a("status=0", new Object[] {});
        ArrayList<TdexOrder> list = ((a.e.a.a.d.a_2) database).a(query);
        return list;
    }

    /**
     * Builds the query in three calls: the symbol term, then e(), then the orderId term. The
     * method returns the first result, or null if there is none.
     */
    public static TdexOrder findBySymbolAndOrderId(String symbol, int orderId) {
        TdexOrder order = null;
        c_2 query = new c_2<>(TdexOrder.class);
        query.a("symbol", symbol);
        query.e();
        query.a("orderId", orderId);
        ArrayList<TdexOrder> list = ((a.e.a.a.d.a_2) database).a(query);
        if (!list.isEmpty()) {
            order = list.get(0);
        }
        return order;
    }

    public static ArrayList findActiveBySymbol(String symbol){
        c_2 query = new c_2<>(TdexOrder.class);
        // The condition text treats statuses 1 and 2 as active for the given symbol and lists them
        // newest first.
        query.a("(status=1 or status=2) AND symbol=? order by timestamp desc", new Object[] {symbol});
        ArrayList<TdexOrder> list = ((a.e.a.a.d.a_2) database).a(query);
        return list;
    }

    public static void deleteAll(){
        int cnt = (int)((a.e.a.a.d.a_2) database).b(TdexOrder.class);
    }

}
