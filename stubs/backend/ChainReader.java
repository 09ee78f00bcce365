// Stand-in for the wallet's backend server, which cannot be had here (see BackendServer).
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.web3j.crypto.Hash;

/**
 * Stand-in for the wallet's backend server: how it sees the chain. The chain stand-in's data file
 * (contract and token addresses, the CDS figures) is read as it is, and whatever lives on the
 * chain (balances, collateral, lockdrops, receipts, logs) is asked of the chain node by JSON-RPC.
 */
class ChainReader {
    static final String TRANSFER = Hash.sha3String("Transfer(address,address,uint256)");
    static final String TE = Hash.sha3String("TE(uint256,address,uint256,uint256,uint256,uint256)");
    static final String ZERO_ADDRESS = "0x0000000000000000000000000000000000000000";

    private final ObjectMapper json = new ObjectMapper();
    private final String rpcUrl;
    /** The chain's data file: its "contracts" and "tokens" lists. */
    final JsonNode data;

    ChainReader(String rpcUrl, File dataFile) throws IOException {
        this.rpcUrl = rpcUrl;
        this.data = json.readTree(dataFile);
    }

    String rpcUrl() {
        return rpcUrl;
    }

    /** The contract of that name in the chain's data file (a missing node when there is none). */
    JsonNode contract(String name) {
        for (JsonNode contract : data.path("contracts")) {
            if (contract.path("name").asText().equals(name)) {
                return contract;
            }
        }
        return data.path("none");
    }

    String contractAddress(String name) {
        return contract(name).path("address").asText("");
    }

    /** The token of that symbol in the chain's data file. */
    JsonNode token(String symbol) {
        for (JsonNode token : data.path("tokens")) {
            if (token.path("symbol").asText().equals(symbol)) {
                return token;
            }
        }
        return data.path("none");
    }

    /** A price in USD as the CDS contract reckons it (its usdPrice table). */
    BigDecimal usdPrice(String symbol) {
        return new BigDecimal(contract("CDS").path("usdPrice").path(symbol).asText("0"));
    }

    /** Lower-case 0x hex of an address the app wrote as t0… or 0x…. */
    static String hex(String address) {
        String a = address == null ? "" : address.trim().toLowerCase();
        return a.startsWith("t0") ? "0x" + a.substring(2) : a.startsWith("0x") ? a : "0x" + a;
    }

    /** An address as the app writes it (t0…). */
    static String ttc(String address) {
        return "t0" + hex(address).substring(2);
    }

    JsonNode rpc(String method, Object... params) throws IOException {
        ObjectNode request = json.createObjectNode();
        request.put("jsonrpc", "2.0");
        request.put("id", 1);
        request.put("method", method);
        ArrayNode list = request.putArray("params");
        for (Object param : params) {
            list.add(json.valueToTree(param));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(rpcUrl).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.writeValueAsBytes(request));
        }
        JsonNode reply;
        try (InputStream in = connection.getInputStream()) {
            reply = json.readTree(in);
        }
        if (reply.has("error")) {
            throw new IOException(method + ": " + reply.path("error").path("message").asText());
        }
        return reply.path("result");
    }

    /** eth_call of a view function; the arguments are addresses or numbers, the result is its words. */
    List<BigInteger> call(String to, String signature, Object... args) throws IOException {
        StringBuilder data = new StringBuilder(Hash.sha3String(signature).substring(0, 10));
        for (Object arg : args) {
            BigInteger word = arg instanceof String ? new BigInteger(hex((String) arg).substring(2), 16) : BigInteger.valueOf(((Number) arg).longValue());
            String text = word.toString(16);
            data.append("0".repeat(64 - text.length())).append(text);
        }
        ObjectNode tx = json.createObjectNode();
        tx.put("to", to);
        tx.put("data", data.toString());
        String result = rpc("eth_call", tx, "latest").asText().substring(2);
        List<BigInteger> words = new ArrayList<>();
        for (int at = 0; at + 64 <= result.length(); at += 64) {
            words.add(new BigInteger(result.substring(at, at + 64), 16));
        }
        return words;
    }

    BigInteger gasPrice() throws IOException {
        return new BigInteger(rpc("eth_gasPrice").asText().substring(2), 16);
    }

    BigInteger tokenBalance(String symbol, String holder) throws IOException {
        return call(token(symbol).path("address").asText(), "balanceOf(address)", holder).get(0);
    }

    /** 0 while the transaction has no receipt, 1 when it succeeded, 2 when it failed. */
    int txState(String txHash) throws IOException {
        if (txHash == null || txHash.isEmpty()) {
            return 0;
        }
        JsonNode receipt = receipt(txHash);
        return receipt.isNull() || receipt.isMissingNode() ? 0 : receipt.path("status").asText().equals("0x1") ? 1 : 2;
    }

    long blockNumber() throws IOException {
        return Long.decode(rpc("eth_blockNumber").asText());
    }

    /** A block with its transactions. */
    JsonNode block(long number) throws IOException {
        return rpc("eth_getBlockByNumber", "0x" + Long.toHexString(number), true);
    }

    JsonNode receipt(String txHash) throws IOException {
        return rpc("eth_getTransactionReceipt", txHash);
    }

    /** All logs of one contract with that first topic. */
    JsonNode logs(String address, String topic) throws IOException {
        ObjectNode filter = json.createObjectNode();
        filter.put("fromBlock", "earliest");
        filter.put("toBlock", "latest");
        filter.put("address", address);
        filter.putArray("topics").add(topic);
        return rpc("eth_getLogs", filter);
    }

    /** What the address owes of a stable token: what CDS minted to it less what it burnt (its Transfer logs). */
    BigInteger debt(String symbol, String holder) throws IOException {
        String user = topic(holder);
        String zero = topic(ZERO_ADDRESS);
        BigInteger debt = BigInteger.ZERO;
        for (JsonNode log : logs(token(symbol).path("address").asText(), TRANSFER)) {
            String from = log.path("topics").path(1).asText();
            String to = log.path("topics").path(2).asText();
            BigInteger amount = new BigInteger(log.path("data").asText().substring(2), 16);
            if (from.equals(zero) && to.equals(user)) {
                debt = debt.add(amount);
            } else if (from.equals(user) && to.equals(zero)) {
                debt = debt.subtract(amount);
            }
        }
        return debt;
    }

    static String topic(String address) {
        String a = hex(address).substring(2);
        return "0x" + "0".repeat(64 - a.length()) + a;
    }
}
