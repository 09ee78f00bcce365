/*
 * Requests go from serve, which takes a single JSON-RPC object or a batch, through answer, which
 * turns RpcError and other runtime exceptions into error objects, to call. Only call and start are
 * synchronized, so state, blocks, receipts and logs change one request at a time. send charges the
 * full gas limit up front and runs the call on a copy of the state. It adopts that copy only when
 * the call does not revert, then refunds the unused gas and records the transaction, receipt and
 * logs under one new block.
 */
package chain;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.web3j.crypto.Hash;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.Sign;
import org.web3j.crypto.SignedRawTransaction;
import org.web3j.crypto.TransactionDecoder;
import org.web3j.utils.Numeric;

/**
 * Stand-in for the chain node: a JSON-RPC server on loopback that keeps its own chain. Accounts,
 * tokens and contracts come from a data file (stubs/chain-data.json). Each raw transaction is
 * decoded and checked (signature, chain id when it carries one, nonce, gas, funds) with web3j's
 * decoder, run against the contracts (Contracts) and put alone in a new block with its receipt and
 * logs. eth_call and eth_estimateGas run on a copy of the state.
 * Start: {@code ChainNode.start("http://127.0.0.1:8545/", "stubs/chain-data.json")}, or main with
 * the same two arguments (a bare port number also does for the first).
 */
public class ChainNode {
    private static final String ZERO_HASH = "0x" + "0".repeat(64);
    private static final BigInteger HALF_CURVE_ORDER = Sign.CURVE_PARAMS.getN().shiftRight(1);
    private static final long CALL_GAS = 40000;

    private final ObjectMapper json = new ObjectMapper();
    private final InetSocketAddress address;
    private final Contracts contracts;
    private final long chainId;
    private final BigInteger gasPrice;
    private final long blockGasLimit;
    private ChainState state;
    private final List<ObjectNode> blocks = new ArrayList<>();
    private final Map<String, ObjectNode> transactions = new HashMap<>();
    private final Map<String, ObjectNode> receipts = new HashMap<>();
    private final List<ObjectNode> logs = new ArrayList<>();
    private HttpServer server;

    /** url: the RPC address from the app's settings (or a bare port on 127.0.0.1); dataFile: the data file. */
    public ChainNode(String url, String dataFile) throws IOException {
        if (url.matches("\\d+")) {
            address = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), Integer.parseInt(url));
        } else {
            URI uri = URI.create(url);
            address = new InetSocketAddress(InetAddress.getByName(uri.getHost()), uri.getPort());
        }
        JsonNode data = json.readTree(new File(dataFile));
        contracts = new Contracts(data);
        chainId = data.path("chainId").asLong();
        gasPrice = new BigInteger(data.path("gasPrice").asText("1000000000"));
        blockGasLimit = data.path("blockGasLimit").asLong(8000000);
        state = contracts.genesis();
        addBlock(System.currentTimeMillis() / 1000, null, 0);
    }

    public static ChainNode start(String url, String dataFile) throws IOException {
        ChainNode node = new ChainNode(url, dataFile);
        node.start();
        return node;
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(address, 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The port it listens on (the one it was given, or the one chosen for port 0). */
    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ChainNode node = start(args.length > 0 ? args[0] : "http://127.0.0.1:8545/",
                args.length > 1 ? args[1] : "stubs/chain-data.json");
        System.out.println("chain node listening on http://" + node.address.getHostString() + ":" + node.getPort() + "/");
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] reply;
        try (InputStream in = exchange.getRequestBody()) {
            JsonNode request = json.readTree(in);
            JsonNode response;
            if (request != null && request.isArray()) {
                ArrayNode batch = json.createArrayNode();
                for (JsonNode each : request) {
                    batch.add(answer(each));
                }
                response = batch;
            } else {
                response = answer(request == null ? json.createObjectNode() : request);
            }
            reply = json.writeValueAsBytes(response);
        } catch (IOException e) {
            ObjectNode error = json.createObjectNode();
            error.put("jsonrpc", "2.0");
            error.putNull("id");
            error.putObject("error").put("code", -32700).put("message", "parse error");
            reply = json.writeValueAsBytes(error);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** A JSON-RPC error answer. */
    private static class RpcError extends RuntimeException {
        final int code;

        RpcError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private JsonNode answer(JsonNode request) {
        ObjectNode response = json.createObjectNode();
        response.put("jsonrpc", "2.0");
        response.set("id", request.get("id"));
        try {
            response.set("result", call(request.path("method").asText(), request.path("params")));
        } catch (RpcError e) {
            response.putObject("error").put("code", e.code).put("message", e.getMessage());
        } catch (RuntimeException e) {
            response.putObject("error").put("code", -32602).put("message", "invalid params: " + e);
        }
        return response;
    }

    private synchronized JsonNode call(String method, JsonNode params) {
        switch (method) {
            case "eth_chainId":
                return text(hex(chainId));
            case "net_version":
                return text(Long.toString(chainId));
            case "eth_blockNumber":
                return text(hex(head()));
            case "eth_gasPrice":
                return text(Numeric.encodeQuantity(gasPrice));
            case "eth_getBalance":
                return text(Numeric.encodeQuantity(state.balance(Contracts.norm(params.path(0).asText()))));
            case "eth_getTransactionCount":
                return text(hex(state.nonce(Contracts.norm(params.path(0).asText()))));
            case "eth_call":
                return text("0x" + simulate(params.path(0)).returned);
            case "eth_estimateGas":
                // This returns the fixed formula from gas(), where geth instead searches for the
                // lowest gas limit at which the call succeeds.
                return text(hex(simulate(params.path(0)).gas));
            case "eth_sendRawTransaction":
                return text(send(params.path(0).asText()));
            case "eth_getTransactionReceipt":
                return receipts.get(params.path(0).asText().toLowerCase());
            case "eth_getBlockByNumber":
                long number = blockNumber(params.path(0));
                return number <= head() ? block(number, params.path(1).asBoolean()) : null;
            case "eth_getLogs":
                return getLogs(params.path(0));
        }
        throw new RpcError(-32601, "the method " + method + " does not exist/is not available");
    }

    private JsonNode text(String value) {
        return json.getNodeFactory().textNode(value);
    }

    private static String hex(long value) {
        return Numeric.encodeQuantity(BigInteger.valueOf(value));
    }

    private long head() {
        return blocks.size() - 1;
    }

    private long now() {
        return Math.max(blocks.get(blocks.size() - 1).path("timestamp").asLong(), System.currentTimeMillis() / 1000);
    }

    private long blockNumber(JsonNode tag) {
        String text = tag.asText("latest");
        // With no transaction pool here, pending names the same block as latest.
        if (tag.isMissingNode() || tag.isNull() || text.equals("latest") || text.equals("pending")) {
            return head();
        }
        if (text.equals("earliest")) {
            return 0;
        }
        return Numeric.decodeQuantity(text).longValueExact();
    }

    /** Gas: 21000, 16 per non-zero and 4 per zero input byte, and a flat sum for a contract call. */
    private long gas(String to, byte[] input) {
        long gas = 21000;
        for (byte b : input) {
            gas += b == 0 ? 4 : 16;
        }
        // A contract call costs a flat CALL_GAS here, whatever it does, whereas an Ethereum node
        // charges for each EVM opcode executed.
        return gas + (to != null && contracts.isContract(state, to) ? CALL_GAS : 0);
    }

    private static String cleanData(String data) {
        String hex = data == null ? "" : Numeric.cleanHexPrefix(data).toLowerCase();
        return hex.length() % 2 == 1 ? "0" + hex : hex;
    }

    private static class Outcome {
        String returned;
        long gas;
    }

    /** eth_call and eth_estimateGas: the call runs on a copy of the state, which is then dropped. */
    private Outcome simulate(JsonNode tx) {
        Contracts.Call c = new Contracts.Call();
        c.s = state.copy();
        c.from = Contracts.norm(tx.path("from").asText(Contracts.ZERO_ADDRESS));
        c.to = Contracts.norm(tx.path("to").asText(null));
        c.value = tx.hasNonNull("value") ? Numeric.decodeQuantity(tx.path("value").asText()) : BigInteger.ZERO;
        c.data = cleanData(tx.path("data").asText(tx.path("input").asText("")));
        c.block = head() + 1;
        c.time = now();
        contracts.settle(c.s, c.time);
        Outcome outcome = new Outcome();
        try {
            outcome.returned = contracts.run(c);
        } catch (ChainState.Revert e) {
            throw new RpcError(3, "execution reverted: " + e.getMessage());
        }
        outcome.gas = gas(c.to, Numeric.hexStringToByteArray(c.data));
        return outcome;
    }

    private String send(String raw) {
        RawTransaction decoded;
        try {
            decoded = TransactionDecoder.decode(raw);
        } catch (RuntimeException e) {
            throw new RpcError(-32000, "invalid transaction: " + e.getMessage());
        }
        if (!(decoded instanceof SignedRawTransaction)) {
            throw new RpcError(-32000, "transaction is not signed");
        }
        SignedRawTransaction tx = (SignedRawTransaction) decoded;
        String from;
        try {
            if (new BigInteger(1, tx.getSignatureData().getS()).compareTo(HALF_CURVE_ORDER) > 0) {
                throw new RpcError(-32000, "invalid signature: s is not in the lower half");
            }
            from = Contracts.norm(tx.getFrom());
        } catch (Exception e) {
            throw new RpcError(-32000, "invalid sender: " + e.getMessage());
        }
        // The app signs without a chain id (v 27/28); a transaction that carries one must carry this chain's.
        Long txChainId = tx.getChainId();
        if (txChainId != null && txChainId != chainId) {
            throw new RpcError(-32000, "invalid chain id " + txChainId + ", this chain is " + chainId);
        }
        long nonce = state.nonce(from);
        if (tx.getNonce().compareTo(BigInteger.valueOf(nonce)) < 0) {
            throw new RpcError(-32000, "nonce too low: next nonce " + nonce + ", tx nonce " + tx.getNonce());
        }
        // A nonce above the next one is rejected here, whereas geth keeps such a transaction
        // queued until the gap is filled.
        if (tx.getNonce().compareTo(BigInteger.valueOf(nonce)) > 0) {
            throw new RpcError(-32000, "nonce too high: next nonce " + nonce + ", tx nonce " + tx.getNonce());
        }
        String to = tx.getTo() == null || Numeric.cleanHexPrefix(tx.getTo()).isEmpty() ? null : Contracts.norm(tx.getTo());
        String data = cleanData(tx.getData());
        byte[] input = Numeric.hexStringToByteArray(data);
        long intrinsic = gas(null, input);
        if (tx.getGasLimit().compareTo(BigInteger.valueOf(intrinsic)) < 0) {
            throw new RpcError(-32000, "intrinsic gas too low: have " + tx.getGasLimit() + ", want " + intrinsic);
        }
        if (tx.getGasLimit().compareTo(BigInteger.valueOf(blockGasLimit)) > 0) {
            throw new RpcError(-32000, "exceeds block gas limit");
        }
        BigInteger gasCost = tx.getGasLimit().multiply(tx.getGasPrice());
        if (state.balance(from).compareTo(tx.getValue().add(gasCost)) < 0) {
            throw new RpcError(-32000, "insufficient funds for gas * price + value");
        }

        // A new block for this transaction alone.
        String hash = Numeric.toHexString(Hash.sha3(Numeric.hexStringToByteArray(raw)));
        long number = head() + 1;
        long time = now();
        contracts.settle(state, time);
        state.balances.put(from, state.balance(from).subtract(gasCost));
        state.nonces.put(from, nonce + 1);

        Contracts.Call c = new Contracts.Call();
        c.s = state.copy();
        c.from = from;
        c.to = to;
        c.value = tx.getValue();
        c.data = data;
        c.block = number;
        c.time = time;
        long gasUsed = gas(to, input);
        boolean success = false;
        if (gasUsed > tx.getGasLimit().longValueExact()) {
            gasUsed = tx.getGasLimit().longValueExact();
        } else {
            try {
                contracts.run(c);
                state = c.s;
                success = true;
            } catch (ChainState.Revert e) {
                c.logs.clear();
            }
        }
        state.balances.put(from, state.balance(from).add(
                tx.getGasLimit().subtract(BigInteger.valueOf(gasUsed)).multiply(tx.getGasPrice())));

        String blockHash = addBlock(time, hash, gasUsed);
        ObjectNode t = json.createObjectNode();
        t.put("hash", hash);
        t.put("nonce", Numeric.encodeQuantity(tx.getNonce()));
        t.put("blockHash", blockHash);
        t.put("blockNumber", hex(number));
        t.put("transactionIndex", "0x0");
        t.put("from", from);
        t.put("to", to);
        t.put("value", Numeric.encodeQuantity(tx.getValue()));
        t.put("gasPrice", Numeric.encodeQuantity(tx.getGasPrice()));
        t.put("gas", Numeric.encodeQuantity(tx.getGasLimit()));
        t.put("input", "0x" + data);
        t.put("v", Numeric.toHexStringWithPrefix(Numeric.toBigInt(tx.getSignatureData().getV())));
        t.put("r", Numeric.toHexString(tx.getSignatureData().getR()));
        t.put("s", Numeric.toHexString(tx.getSignatureData().getS()));
        transactions.put(hash, t);

        ObjectNode receipt = json.createObjectNode();
        receipt.put("transactionHash", hash);
        receipt.put("transactionIndex", "0x0");
        receipt.put("blockHash", blockHash);
        receipt.put("blockNumber", hex(number));
        receipt.put("from", from);
        receipt.put("to", to);
        receipt.put("cumulativeGasUsed", hex(gasUsed));
        receipt.put("gasUsed", hex(gasUsed));
        // This is always null here, even for a transaction with no recipient, which on Ethereum
        // creates a contract and reports its address.
        receipt.putNull("contractAddress");
        // The bloom is all zeros, unlike Ethereum, which sets bits for each log's address and
        // topics, so a client that filters by bloom skips every block and receipt.
        receipt.put("logsBloom", "0x" + "0".repeat(512));
        receipt.put("status", success ? "0x1" : "0x0");
        ArrayNode receiptLogs = receipt.putArray("logs");
        for (ChainState.Log log : c.logs) {
            ObjectNode entry = json.createObjectNode();
            entry.put("removed", false);
            entry.put("logIndex", hex(receiptLogs.size()));
            entry.put("transactionIndex", "0x0");
            entry.put("transactionHash", hash);
            entry.put("blockHash", blockHash);
            entry.put("blockNumber", hex(number));
            entry.put("address", log.address);
            entry.put("data", log.data);
            ArrayNode topics = entry.putArray("topics");
            log.topics.forEach(topics::add);
            receiptLogs.add(entry);
            logs.add(entry);
        }
        receipts.put(hash, receipt);
        return hash;
    }

    private String addBlock(long time, String txHash, long gasUsed) {
        long number = blocks.size();
        String parent = number == 0 ? ZERO_HASH : blocks.get((int) number - 1).path("hash").asText();
        // The hash is keccak of the text of parent, number, time and transaction hash, not of an
        // RLP-encoded header as on Ethereum, so it can't be checked against the header fields.
        String hash = Hash.sha3String(parent + number + time + txHash);
        ObjectNode b = json.createObjectNode();
        b.put("number", hex(number));
        b.put("hash", hash);
        b.put("parentHash", parent);
        b.put("nonce", "0x0000000000000000");
        b.put("sha3Uncles", ZERO_HASH);
        b.put("logsBloom", "0x" + "0".repeat(512));
        // These roots are fixed zero hashes, not the tries over the block's transactions, state
        // and receipts that Ethereum computes.
        b.put("transactionsRoot", ZERO_HASH);
        b.put("stateRoot", ZERO_HASH);
        b.put("receiptsRoot", ZERO_HASH);
        b.put("miner", Contracts.ZERO_ADDRESS);
        b.put("difficulty", "0x0");
        b.put("totalDifficulty", "0x0");
        b.put("extraData", "0x");
        b.put("size", "0x0");
        b.put("gasLimit", hex(blockGasLimit));
        b.put("gasUsed", hex(gasUsed));
        b.put("timestamp", time);
        ArrayNode txs = b.putArray("transactions");
        if (txHash != null) {
            txs.add(txHash);
        }
        b.putArray("uncles");
        blocks.add(b);
        return hash;
    }

    private ObjectNode block(long number, boolean full) {
        ObjectNode b = blocks.get((int) number).deepCopy();
        b.put("timestamp", hex(b.path("timestamp").asLong()));
        if (full) {
            ArrayNode txs = json.createArrayNode();
            for (JsonNode hash : b.path("transactions")) {
                txs.add(transactions.get(hash.asText()));
            }
            b.set("transactions", txs);
        }
        return b;
    }

    private ArrayNode getLogs(JsonNode filter) {
        long from = blockNumber(filter.path("fromBlock"));
        long to = blockNumber(filter.path("toBlock"));
        Set<String> addresses = null;
        if (filter.hasNonNull("address")) {
            addresses = new HashSet<>();
            for (JsonNode a : filter.get("address").isArray() ? filter.get("address") : json.createArrayNode().add(filter.get("address"))) {
                addresses.add(Contracts.norm(a.asText()));
            }
        }
        ArrayNode found = json.createArrayNode();
        for (ObjectNode log : logs) {
            long number = Numeric.decodeQuantity(log.path("blockNumber").asText()).longValueExact();
            if (number < from || number > to || addresses != null && !addresses.contains(log.path("address").asText())) {
                continue;
            }
            if (topicsMatch(filter.path("topics"), log.path("topics"))) {
                found.add(log);
            }
        }
        return found;
    }

    /** Each filter position: null for any, a topic, or a list of topics of which one must be there. */
    private static boolean topicsMatch(JsonNode wanted, JsonNode topics) {
        for (int i = 0; i < wanted.size(); i++) {
            JsonNode w = wanted.get(i);
            if (w == null || w.isNull() || w.isArray() && w.size() == 0) {
                continue;
            }
            if (i >= topics.size()) {
                return false;
            }
            String topic = topics.get(i).asText();
            boolean any = false;
            for (JsonNode option : w.isArray() ? w : List.of(w)) {
                any |= option.isNull() || option.asText().equalsIgnoreCase(topic);
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }
}
