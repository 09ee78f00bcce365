/*
 * Runs each call as Java code against ChainState instead of executing contract bytecode as an EVM
 * node does, and counts no gas.
 */
package chain;

import com.fasterxml.jackson.databind.JsonNode;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.web3j.abi.EventEncoder;
import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.TypeEncoder;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Bool;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.Utf8String;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.abi.datatypes.generated.Uint8;
import org.web3j.crypto.Hash;
import org.web3j.utils.Numeric;

import chain.ChainState.Book;
import chain.ChainState.Log;
import chain.ChainState.Order;
import chain.ChainState.Pending;
import chain.ChainState.Position;
import chain.ChainState.Revert;
import chain.ChainState.Token;

/**
 * Stand-in for the chain node: the contracts it runs, by the address the data file gives each.
 * ERC-20 tokens; TDEX order books (token against TTC) that match crossing orders and log TE
 * events; CDS (TTC and CLAY collateral, rewards, delayed retrieval, stable tokens borrowed within a
 * collateral ratio) and CDSDatabase (its reads); LockdropCLAY; TGEContract (sells CLAY for TTC);
 * tokenPay (pays a seller in a token by allowance). A failing call throws ChainState.Revert.
 */
class Contracts {
    static final String TE = EventEncoder.buildEventSignature("TE(uint256,address,uint256,uint256,uint256,uint256)");
    static final String TRANSFER = EventEncoder.buildEventSignature("Transfer(address,address,uint256)");
    static final String APPROVAL = EventEncoder.buildEventSignature("Approval(address,address,uint256)");
    static final String ZERO_ADDRESS = "0x0000000000000000000000000000000000000000";
    static final long MONTH_SECONDS = 30L * 24 * 3600;
    private static final Map<String, String> SIGNATURES = new HashMap<>();
    private static final List<String> PAYABLE = Arrays.asList(
            "addBuyTokenOrder(uint256,uint256)", "collateralTTC()", "lockdropTTC(uint256)");

    static {
        for (String signature : new String[]{
                "name()", "symbol()", "decimals()", "totalSupply()", "balanceOf(address)",
                "allowance(address,address)", "transfer(address,uint256)", "approve(address,uint256)",
                "transferFrom(address,address,uint256)",
                "orderDecimals()", "maxPriceRange()", "lastExecutionPrice()",
                "addBuyTokenOrder(uint256,uint256)", "addSellTokenOrder(uint256,uint256)",
                "cancelBuyOrder(uint256,uint256)", "cancelSellOrder(uint256,uint256)",
                "collateralTTC()", "collateralCLAY(uint256)", "retrieveTTC(uint256)", "retrieveCLAY(uint256)",
                "reCalCollateral()", "generateCFIAT(uint256,uint256)", "returnCFIAT(uint256,uint256)",
                "getTTCCollateralInfo(address)", "getCLAYCollateralInfo(address)",
                "getRetrieveDaily(uint256,address)",
                "lockdropTTC(uint256)", "getUserLockdropInfo(address)",
                "pay(address,address,uint256,string)"}) {
            SIGNATURES.put(Hash.sha3String(signature).substring(2, 10), signature);
        }
    }

    /** One call: who, to what, with how much TTC and which input; at which block and time. */
    static class Call {
        ChainState s;
        String from;
        String to;
        BigInteger value = BigInteger.ZERO;
        /** Input hex, lower case, without 0x. */
        String data = "";
        long block;
        long time;
        final List<Log> logs = new ArrayList<>();
    }

    private final JsonNode data;
    /** Contract address → its name in the data file. */
    final Map<String, String> names = new HashMap<>();
    private final Map<String, String> addresses = new HashMap<>();
    private final Map<String, String> tokenAddresses = new HashMap<>();

    Contracts(JsonNode data) {
        this.data = data;
        for (JsonNode token : data.path("tokens")) {
            tokenAddresses.put(token.path("symbol").asText(), norm(token.path("address").asText()));
        }
        for (JsonNode contract : data.path("contracts")) {
            names.put(norm(contract.path("address").asText()), contract.path("name").asText());
            addresses.put(contract.path("name").asText(), norm(contract.path("address").asText()));
        }
    }

    static String norm(String address) {
        if (address == null) {
            return null;
        }
        String hex = Numeric.cleanHexPrefix(address.trim().toLowerCase());
        return "0x" + hex;
    }

    /** The state the data file describes. */
    ChainState genesis() {
        ChainState s = new ChainState();
        for (JsonNode account : data.path("accounts")) {
            s.balances.put(norm(account.path("address").asText()), new BigInteger(account.path("balance").asText("0")));
        }
        for (JsonNode contract : data.path("contracts")) {
            s.balances.put(norm(contract.path("address").asText()), new BigInteger(contract.path("balance").asText("0")));
        }
        for (JsonNode entry : data.path("tokens")) {
            Token token = new Token();
            token.address = norm(entry.path("address").asText());
            token.symbol = entry.path("symbol").asText();
            token.name = entry.path("name").asText(token.symbol);
            token.decimals = entry.path("decimals").asInt(18);
            for (Iterator<Map.Entry<String, JsonNode>> i = entry.path("balances").fields(); i.hasNext(); ) {
                Map.Entry<String, JsonNode> holder = i.next();
                BigInteger amount = new BigInteger(holder.getValue().asText());
                token.balances.put(norm(holder.getKey()), amount);
                token.totalSupply = token.totalSupply.add(amount);
            }
            s.tokens.put(token.address, token);
        }
        for (JsonNode contract : data.path("contracts")) {
            if (contract.path("name").asText().startsWith("TDEX")) {
                Book book = new Book();
                book.token = tokenAddresses.get(contract.path("token").asText());
                book.tokenDecimals = s.tokens.get(book.token).decimals;
                book.orderDecimals = contract.path("orderDecimals").asInt();
                book.maxPriceRange = new BigInteger(contract.path("maxPriceRange").asText("0"));
                book.lastExecutionPrice = new BigInteger(contract.path("lastExecutionPrice").asText("0"));
                s.books.put(norm(contract.path("address").asText()), book);
            }
        }
        return s;
    }

    boolean isContract(ChainState s, String address) {
        return s.tokens.containsKey(address) || names.containsKey(address);
    }

    /** Moves the call's value to its target, then runs the function its input names. */
    String run(Call c) {
        // A call with no recipient reverts in this stub, while an EVM node deploys a new contract
        // from the input.
        if (c.to == null) {
            throw new Revert("contract creation is not supported");
        }
        if (c.value.signum() > 0) {
            c.s.moveTTC(c.from, c.to, c.value);
        }
        Token token = c.s.tokens.get(c.to);
        String name = names.get(c.to);
        if (token == null && name == null) {
            // A plain transfer; the input is its memo.
            return "";
        }
        if ("TGEContract".equals(name)) {
            return buyClay(c);
        }
        String signature = c.data.length() >= 8 ? SIGNATURES.get(c.data.substring(0, 8)) : null;
        if (signature == null) {
            throw new Revert("no such function");
        }
        if (c.value.signum() > 0 && !PAYABLE.contains(signature)) {
            throw new Revert("function is not payable");
        }
        if (token != null) {
            return token(c, token, signature);
        }
        if (name.startsWith("TDEX")) {
            return tdex(c, c.s.books.get(c.to), signature);
        }
        switch (name) {
            case "CDS":
                return cds(c, signature, true);
            case "CDSDatabase":
                return cds(c, signature, false);
            case "LockdropCLAY":
                return lockdrop(c, signature);
            case "tokenPay":
                if (signature.equals("pay(address,address,uint256,string)")) {
                    // pay(token, seller, amount, order data): from the caller to the seller.
                    Token paid = c.s.tokens.get(address(c, 0));
                    if (paid == null) {
                        throw new Revert("not a token");
                    }
                    text(c, 3);
                    transferFrom(c, paid, c.from, c.to, address(c, 1), word(c, 2));
                    return "";
                }
        }
        throw new Revert("no such function");
    }

    /** Pays out CDS retrievals and ends lockdrops whose time has come; part of making a block. */
    void settle(ChainState s, long time) {
        for (Iterator<Pending> i = s.retrievals.iterator(); i.hasNext(); ) {
            Pending p = i.next();
            if (p.time <= time) {
                if (p.what.equals("TTC")) {
                    s.moveTTC(addresses.get("CDS"), p.owner, p.amount);
                } else {
                    move(null, s.tokens.get(tokenAddresses.get("CLAY")), addresses.get("CDS"), p.owner, p.amount);
                }
                i.remove();
            }
        }
        for (Iterator<Pending> i = s.locks.iterator(); i.hasNext(); ) {
            Pending p = i.next();
            if (p.time <= time) {
                s.moveTTC(addresses.get("LockdropCLAY"), p.owner, p.amount);
                List<BigInteger> locked = s.lockdrops.get(p.owner).ttc;
                locked.set(p.term, locked.get(p.term).subtract(p.amount));
                i.remove();
            }
        }
    }

    // ---- ERC-20

    private String token(Call c, Token t, String signature) {
        switch (signature) {
            case "name()":
                return encode(new Utf8String(t.name));
            case "symbol()":
                return encode(new Utf8String(t.symbol));
            case "decimals()":
                return encode(new Uint8(t.decimals));
            case "totalSupply()":
                return encode(new Uint256(t.totalSupply));
            case "balanceOf(address)":
                return encode(new Uint256(t.balances.getOrDefault(address(c, 0), BigInteger.ZERO)));
            case "allowance(address,address)":
                return encode(new Uint256(allowance(t, address(c, 0), address(c, 1))));
            case "transfer(address,uint256)":
                move(c, t, c.from, address(c, 0), word(c, 1));
                return encode(new Bool(true));
            case "approve(address,uint256)":
                t.allowances.computeIfAbsent(c.from, k -> new HashMap<>()).put(address(c, 0), word(c, 1));
                log(c, c.to, encode(new Uint256(word(c, 1))), APPROVAL, topic(c.from), topic(address(c, 0)));
                return encode(new Bool(true));
            case "transferFrom(address,address,uint256)":
                transferFrom(c, t, address(c, 0), c.from, address(c, 1), word(c, 2));
                return encode(new Bool(true));
        }
        throw new Revert("no such function");
    }

    private static BigInteger allowance(Token t, String owner, String spender) {
        return t.allowances.getOrDefault(owner, new HashMap<>()).getOrDefault(spender, BigInteger.ZERO);
    }

    /** Moves tokens; logs Transfer when there is a call to log it in. */
    private static void move(Call c, Token t, String from, String to, BigInteger amount) {
        BigInteger balance = t.balances.getOrDefault(from, BigInteger.ZERO);
        if (balance.compareTo(amount) < 0) {
            throw new Revert("insufficient " + t.symbol + " balance");
        }
        t.balances.put(from, balance.subtract(amount));
        t.balances.put(to, t.balances.getOrDefault(to, BigInteger.ZERO).add(amount));
        if (c != null) {
            log(c, t.address, encode(new Uint256(amount)), TRANSFER, topic(from), topic(to));
        }
    }

    private static void transferFrom(Call c, Token t, String owner, String spender, String to, BigInteger amount) {
        BigInteger allowed = allowance(t, owner, spender);
        if (allowed.compareTo(amount) < 0) {
            throw new Revert("insufficient " + t.symbol + " allowance");
        }
        t.allowances.computeIfAbsent(owner, k -> new HashMap<>()).put(spender, allowed.subtract(amount));
        move(c, t, owner, to, amount);
    }

    private static void mint(Call c, Token t, String to, BigInteger amount) {
        t.totalSupply = t.totalSupply.add(amount);
        t.balances.put(to, t.balances.getOrDefault(to, BigInteger.ZERO).add(amount));
        log(c, t.address, encode(new Uint256(amount)), TRANSFER, topic(ZERO_ADDRESS), topic(to));
    }

    private static void burn(Call c, Token t, String from, BigInteger amount) {
        move(c, t, from, ZERO_ADDRESS, amount);
        t.balances.remove(ZERO_ADDRESS);
        t.totalSupply = t.totalSupply.subtract(amount);
    }

    // ---- TDEX order books

    private String tdex(Call c, Book b, String signature) {
        switch (signature) {
            case "orderDecimals()":
                return encode(new Uint8(b.orderDecimals));
            case "maxPriceRange()":
                return encode(new Uint256(b.maxPriceRange));
            case "lastExecutionPrice()":
                return encode(new Uint256(b.lastExecutionPrice));
            case "addBuyTokenOrder(uint256,uint256)":
                addBuy(c, b, word(c, 0), word(c, 1));
                return "";
            case "addSellTokenOrder(uint256,uint256)":
                addSell(c, b, word(c, 0), word(c, 1));
                return "";
            case "cancelBuyOrder(uint256,uint256)":
            case "cancelSellOrder(uint256,uint256)":
                boolean buy = signature.startsWith("cancelBuy");
                Order o = null;
                for (Order each : buy ? b.buys : b.sells) {
                    if (BigInteger.valueOf(each.id).equals(word(c, 0)) && BigInteger.valueOf(each.blockIndex).equals(word(c, 1))) {
                        o = each;
                    }
                }
                if (o == null || !o.owner.equals(c.from)) {
                    throw new Revert("no such order of the caller");
                }
                (buy ? b.buys : b.sells).remove(o);
                if (buy) {
                    c.s.moveTTC(c.to, o.owner, o.escrow);
                } else {
                    move(c, c.s.tokens.get(b.token), c.to, o.owner, o.amount);
                }
                te(c, buy ? 5 : 6, o, o.amount, o.price);
                return "";
        }
        throw new Revert("no such function");
    }

    private Order newOrder(Call c, Book b, BigInteger amount, BigInteger price, boolean buy) {
        BigInteger unit = BigInteger.TEN.pow(b.orderDecimals);
        if (amount.signum() <= 0 || price.signum() <= 0 || price.mod(unit).signum() != 0) {
            throw new Revert("zero amount or price, or a price finer than orderDecimals");
        }
        BigInteger orderPrice = price.divide(unit);
        if (b.lastExecutionPrice.signum() > 0 && b.maxPriceRange.signum() > 0) {
            if (buy && orderPrice.compareTo(b.lastExecutionPrice.subtract(b.maxPriceRange)) <= 0) {
                throw new Revert("buy price below the allowed range");
            }
            if (!buy && orderPrice.compareTo(b.lastExecutionPrice.add(b.maxPriceRange)) >= 0) {
                throw new Revert("sell price above the allowed range");
            }
        }
        Order o = new Order();
        o.id = b.nextOrderId++;
        o.blockIndex = c.block;
        o.owner = c.from;
        o.amount = amount;
        o.price = price;
        return o;
    }

    /** A buy order pays amount × price in TTC (the value; any excess comes back when it ends). */
    private void addBuy(Call c, Book b, BigInteger amount, BigInteger price) {
        Order o = newOrder(c, b, amount, price, true);
        if (c.value.compareTo(amount.multiply(price).divide(BigInteger.TEN.pow(b.tokenDecimals))) < 0) {
            throw new Revert("value below amount × price");
        }
        o.escrow = c.value;
        te(c, 1, o, amount, price);
        while (o.amount.signum() > 0) {
            Order best = null;
            for (Order sell : b.sells) {
                if (sell.price.compareTo(price) <= 0 && (best == null || sell.price.compareTo(best.price) < 0)) {
                    best = sell;
                }
            }
            if (best == null) {
                break;
            }
            fill(c, b, o, best, best.price);
        }
        if (o.amount.signum() > 0) {
            b.buys.add(o);
        }
    }

    /** A sell order hands its tokens to the book by allowance. */
    private void addSell(Call c, Book b, BigInteger amount, BigInteger price) {
        Order o = newOrder(c, b, amount, price, false);
        transferFrom(c, c.s.tokens.get(b.token), c.from, c.to, c.to, amount);
        te(c, 2, o, amount, price);
        while (o.amount.signum() > 0) {
            Order best = null;
            for (Order buy : b.buys) {
                if (buy.price.compareTo(price) >= 0 && (best == null || buy.price.compareTo(best.price) > 0)) {
                    best = buy;
                }
            }
            if (best == null) {
                break;
            }
            fill(c, b, best, o, best.price);
        }
        if (o.amount.signum() > 0) {
            b.sells.add(o);
        }
    }

    /** Trades what both orders can at the resting order's price; a buy order that ends gets its change back. */
    private void fill(Call c, Book b, Order buy, Order sell, BigInteger price) {
        BigInteger quantity = buy.amount.min(sell.amount);
        BigInteger paid = quantity.multiply(price).divide(BigInteger.TEN.pow(b.tokenDecimals));
        buy.amount = buy.amount.subtract(quantity);
        sell.amount = sell.amount.subtract(quantity);
        buy.escrow = buy.escrow.subtract(paid);
        c.s.moveTTC(c.to, sell.owner, paid);
        move(c, c.s.tokens.get(b.token), c.to, buy.owner, quantity);
        b.lastExecutionPrice = price.divide(BigInteger.TEN.pow(b.orderDecimals));
        te(c, 3, buy, quantity, price);
        te(c, 4, sell, quantity, price);
        if (buy.amount.signum() == 0) {
            c.s.moveTTC(c.to, buy.owner, buy.escrow);
            buy.escrow = BigInteger.ZERO;
            b.buys.remove(buy);
        }
        if (sell.amount.signum() == 0) {
            b.sells.remove(sell);
        }
    }

    /** TE(type, owner indexed, orderId, blockIndex, amount, price): 1/2 new buy/sell, 3/4 filled, 5/6 cancelled. */
    private static void te(Call c, int type, Order o, BigInteger amount, BigInteger price) {
        log(c, c.to, encode(new Uint256(type), new Uint256(o.id), new Uint256(o.blockIndex), new Uint256(amount),
                new Uint256(price)), TE, topic(o.owner));
    }

    // ---- CDS and CDSDatabase

    private JsonNode contract(String name) {
        for (JsonNode contract : data.path("contracts")) {
            if (contract.path("name").asText().equals(name)) {
                return contract;
            }
        }
        return data.path("none");
    }

    private String cds(Call c, String signature, boolean writable) {
        JsonNode params = contract("CDS");
        Position p = c.s.positions.computeIfAbsent(
                signature.endsWith("(address)") ? address(c, 0)
                        : signature.startsWith("getRetrieveDaily") ? address(c, 1) : c.from,
                k -> new Position());
        accrue(p, c.time, new BigDecimal(params.path("rewardPerDay").asText("0")));
        Token clay = c.s.tokens.get(tokenAddresses.get("CLAY"));
        switch (signature) {
            case "getTTCCollateralInfo(address)":
                return encode(new Uint256(p.ttc), new Uint256(p.rewardTTC));
            case "getCLAYCollateralInfo(address)":
                return encode(new Uint256(p.clay), new Uint256(p.rewardCLAY));
            case "getRetrieveDaily(uint256,address)":
                BigInteger ttc = BigInteger.ZERO;
                BigInteger clayAmount = BigInteger.ZERO;
                for (Pending r : c.s.retrievals) {
                    if (r.owner.equals(address(c, 1)) && BigInteger.valueOf(r.time).compareTo(word(c, 0)) > 0) {
                        if (r.what.equals("TTC")) {
                            ttc = ttc.add(r.amount);
                        } else {
                            clayAmount = clayAmount.add(r.amount);
                        }
                    }
                }
                return encode(new Uint256(ttc), new Uint256(clayAmount));
        }
        if (!writable) {
            throw new Revert("no such function");
        }
        switch (signature) {
            case "collateralTTC()":
                if (c.value.signum() <= 0) {
                    throw new Revert("no TTC sent");
                }
                p.ttc = p.ttc.add(c.value);
                return "";
            case "collateralCLAY(uint256)":
                transferFrom(c, clay, c.from, c.to, c.to, word(c, 0));
                p.clay = p.clay.add(word(c, 0));
                return "";
            case "retrieveTTC(uint256)":
            case "retrieveCLAY(uint256)":
                boolean isTTC = signature.equals("retrieveTTC(uint256)");
                BigInteger amount = word(c, 0);
                BigInteger fromReward = amount.min(isTTC ? p.rewardTTC : p.rewardCLAY);
                BigInteger fromCollateral = amount.subtract(fromReward);
                if (fromCollateral.compareTo(isTTC ? p.ttc : p.clay) > 0 || amount.signum() <= 0) {
                    throw new Revert("more than the collateral and rewards");
                }
                BigInteger held = isTTC ? c.s.balance(c.to) : clay.balances.getOrDefault(c.to, BigInteger.ZERO);
                for (Pending r : c.s.retrievals) {
                    held = r.what.equals(isTTC ? "TTC" : "CLAY") ? held.subtract(r.amount) : held;
                }
                if (held.compareTo(amount) < 0) {
                    throw new Revert("CDS holds too little to pay this out");
                }
                if (isTTC) {
                    p.rewardTTC = p.rewardTTC.subtract(fromReward);
                    p.ttc = p.ttc.subtract(fromCollateral);
                } else {
                    p.rewardCLAY = p.rewardCLAY.subtract(fromReward);
                    p.clay = p.clay.subtract(fromCollateral);
                }
                checkRatio(c.s, p, params);
                Pending r = new Pending();
                r.owner = c.from;
                r.what = isTTC ? "TTC" : "CLAY";
                r.amount = amount;
                r.time = c.time + params.path("retrieveDelaySeconds").asLong(0);
                c.s.retrievals.add(r);
                return "";
            case "reCalCollateral()":
                p.ttc = p.ttc.add(p.rewardTTC);
                p.clay = p.clay.add(p.rewardCLAY);
                p.rewardTTC = BigInteger.ZERO;
                p.rewardCLAY = BigInteger.ZERO;
                return "";
            case "generateCFIAT(uint256,uint256)":
            case "returnCFIAT(uint256,uint256)":
                String type = word(c, 0).toString();
                String symbol = params.path("stableTokens").path(type).asText(null);
                if (symbol == null) {
                    throw new Revert("no such stable token type");
                }
                Token stable = c.s.tokens.get(tokenAddresses.get(symbol));
                BigInteger debt = p.debts.getOrDefault(type, BigInteger.ZERO);
                BigInteger value = word(c, 1);
                if (signature.startsWith("generate")) {
                    p.debts.put(type, debt.add(value));
                    checkRatio(c.s, p, params);
                    mint(c, stable, c.from, value);
                } else {
                    if (debt.compareTo(value) < 0) {
                        throw new Revert("more than the debt");
                    }
                    burn(c, stable, c.from, value);
                    p.debts.put(type, debt.subtract(value));
                    // The service fee, in CLAY by allowance: the amount's USD value × repayFeeRate.
                    BigInteger fee = usd(params, symbol, value, stable.decimals)
                            .multiply(new BigDecimal(params.path("repayFeeRate").asText("0")))
                            .divide(usdPrice(params, "CLAY"), 40, RoundingMode.DOWN)
                            .movePointRight(clay.decimals).setScale(0, RoundingMode.DOWN).toBigInteger();
                    if (fee.signum() > 0) {
                        transferFrom(c, clay, c.from, c.to, c.to, fee);
                    }
                }
                return "";
        }
        throw new Revert("no such function");
    }

    /** Rewards grow by rewardPerDay of the collateral, by the second. */
    private static void accrue(Position p, long now, BigDecimal perDay) {
        if (p.since > 0 && now > p.since) {
            BigDecimal share = perDay.multiply(BigDecimal.valueOf(now - p.since)).divide(BigDecimal.valueOf(86400), 40, RoundingMode.DOWN);
            p.rewardTTC = p.rewardTTC.add(new BigDecimal(p.ttc).multiply(share).toBigInteger());
            p.rewardCLAY = p.rewardCLAY.add(new BigDecimal(p.clay).multiply(share).toBigInteger());
        }
        p.since = Math.max(p.since, now);
    }

    private static BigDecimal usdPrice(JsonNode params, String symbol) {
        return new BigDecimal(params.path("usdPrice").path(symbol).asText("0"));
    }

    private static BigDecimal usd(JsonNode params, String symbol, BigInteger amount, int decimals) {
        return new BigDecimal(amount).movePointLeft(decimals).multiply(usdPrice(params, symbol));
    }

    /** The collateral's USD value must be at least collateralRatio × the debts' USD value. */
    private void checkRatio(ChainState s, Position p, JsonNode params) {
        BigDecimal collateral = usd(params, "TTC", p.ttc, 18)
                .add(usd(params, "CLAY", p.clay, s.tokens.get(tokenAddresses.get("CLAY")).decimals));
        BigDecimal debts = BigDecimal.ZERO;
        for (Map.Entry<String, BigInteger> debt : p.debts.entrySet()) {
            String symbol = params.path("stableTokens").path(debt.getKey()).asText();
            debts = debts.add(usd(params, symbol, debt.getValue(), s.tokens.get(tokenAddresses.get(symbol)).decimals));
        }
        if (collateral.compareTo(debts.multiply(new BigDecimal(params.path("collateralRatio").asText("1")))) < 0) {
            throw new Revert("collateral below the required ratio");
        }
    }

    // ---- LockdropCLAY and TGEContract

    private String lockdrop(Call c, String signature) {
        JsonNode terms = contract("LockdropCLAY").path("terms");
        Token clay = c.s.tokens.get(tokenAddresses.get("CLAY"));
        String user = signature.equals("getUserLockdropInfo(address)") ? address(c, 0) : c.from;
        ChainState.Lockdrop info = c.s.lockdrops.computeIfAbsent(user, k -> new ChainState.Lockdrop());
        while (info.ttc.size() < Math.max(2, terms.size())) {
            info.ttc.add(BigInteger.ZERO);
            info.clay.add(BigInteger.ZERO);
        }
        if (signature.equals("getUserLockdropInfo(address)")) {
            // TTC locked and CLAY received, for the first and the second term.
            return encode(new Uint256(info.ttc.get(0)), new Uint256(info.clay.get(0)),
                    new Uint256(info.ttc.get(1)), new Uint256(info.clay.get(1)));
        }
        if (signature.equals("lockdropTTC(uint256)")) {
            for (int term = 0; term < terms.size(); term++) {
                if (BigInteger.valueOf(terms.get(term).path("months").asLong() * MONTH_SECONDS).equals(word(c, 0))) {
                    if (c.value.signum() <= 0) {
                        throw new Revert("no TTC sent");
                    }
                    BigInteger reward = new BigDecimal(c.value).movePointLeft(18)
                            .multiply(new BigDecimal(terms.get(term).path("clayPerTTC").asText()))
                            .movePointRight(clay.decimals).setScale(0, RoundingMode.DOWN).toBigInteger();
                    move(c, clay, c.to, c.from, reward);
                    info.ttc.set(term, info.ttc.get(term).add(c.value));
                    info.clay.set(term, info.clay.get(term).add(reward));
                    Pending lock = new Pending();
                    lock.owner = c.from;
                    lock.term = term;
                    lock.amount = c.value;
                    lock.time = c.time + word(c, 0).longValueExact();
                    c.s.locks.add(lock);
                    return "";
                }
            }
            throw new Revert("no such lock term");
        }
        throw new Revert("no such function");
    }

    /** TTC sent to TGEContract buys CLAY at clayPriceTTC, out of what the contract holds. */
    private String buyClay(Call c) {
        if (c.value.signum() <= 0) {
            throw new Revert("no TTC sent");
        }
        Token clay = c.s.tokens.get(tokenAddresses.get("CLAY"));
        BigInteger amount = new BigDecimal(c.value).movePointLeft(18)
                .divide(new BigDecimal(contract("TGEContract").path("clayPriceTTC").asText()), 40, RoundingMode.DOWN)
                .movePointRight(clay.decimals).setScale(0, RoundingMode.DOWN).toBigInteger();
        move(c, clay, c.to, c.from, amount);
        return "";
    }

    // ---- ABI

    private static BigInteger word(Call c, int index) {
        int at = 8 + 64 * index;
        if (c.data.length() < at + 64) {
            throw new Revert("input too short");
        }
        return new BigInteger(c.data.substring(at, at + 64), 16);
    }

    private static String address(Call c, int index) {
        String hex = word(c, index).toString(16);
        return "0x" + "0".repeat(Math.max(0, 40 - hex.length())) + hex.substring(Math.max(0, hex.length() - 40));
    }

    private static String text(Call c, int index) {
        int at = 8 + 2 * word(c, index).intValueExact();
        if (c.data.length() < at + 64) {
            throw new Revert("input too short");
        }
        int length = new BigInteger(c.data.substring(at, at + 64), 16).intValueExact();
        if (c.data.length() < at + 64 + 2 * length) {
            throw new Revert("input too short");
        }
        return new String(Numeric.hexStringToByteArray(c.data.substring(at + 64, at + 64 + 2 * length)), StandardCharsets.UTF_8);
    }

    private static String encode(Type... values) {
        return FunctionEncoder.encodeConstructor(Arrays.asList(values));
    }

    private static String topic(String address) {
        return "0x" + TypeEncoder.encode(new Address(address));
    }

    private static void log(Call c, String address, String data, String... topics) {
        Log log = new Log();
        log.address = address;
        log.topics = Arrays.asList(topics);
        log.data = "0x" + data;
        c.logs.add(log);
    }
}
