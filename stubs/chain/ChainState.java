package chain;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the chain node: its world state. TTC balances and nonces of every address, the
 * ERC-20 tokens, the TDEX order books, the CDS positions and payouts waiting for their time, and
 * the lockdrops. Plain public fields, so that a transaction runs on a copy (made through Jackson)
 * and only a successful one replaces the state. Addresses are lower-case 0x hex.
 */
public class ChainState {
    private static final ObjectMapper COPIER = new ObjectMapper();

    public Map<String, BigInteger> balances = new HashMap<>();
    public Map<String, Long> nonces = new HashMap<>();
    /** ERC-20 tokens by contract address. */
    public Map<String, Token> tokens = new HashMap<>();
    /** TDEX order books by contract address. */
    public Map<String, Book> books = new HashMap<>();
    /** CDS collateral, rewards and debts by user. */
    public Map<String, Position> positions = new HashMap<>();
    /** CDS retrievals (what "TTC" or "CLAY") paid out when the first block at or after their time is made. */
    public List<Pending> retrievals = new ArrayList<>();
    /** LockdropCLAY totals by user. */
    public Map<String, Lockdrop> lockdrops = new HashMap<>();
    /** Locked TTC given back when the first block at or after its time is made. */
    public List<Pending> locks = new ArrayList<>();

    public static class Token {
        public String address;
        public String symbol;
        public String name;
        public int decimals;
        public BigInteger totalSupply = BigInteger.ZERO;
        public Map<String, BigInteger> balances = new HashMap<>();
        /** owner → spender → amount. */
        public Map<String, Map<String, BigInteger>> allowances = new HashMap<>();
    }

    public static class Book {
        public String token;
        public int tokenDecimals;
        public int orderDecimals;
        /** Both in order-price units: wei per whole token divided by 10^orderDecimals. */
        public BigInteger maxPriceRange = BigInteger.ZERO;
        public BigInteger lastExecutionPrice = BigInteger.ZERO;
        public long nextOrderId = 1;
        public List<Order> buys = new ArrayList<>();
        public List<Order> sells = new ArrayList<>();
    }

    public static class Order {
        public long id;
        /** The block in which the order was placed. */
        public long blockIndex;
        public String owner;
        /** What is left, in the token's smallest units. */
        public BigInteger amount;
        /** Wei per whole token, as placed. */
        public BigInteger price;
        /** TTC wei a buy order still holds. */
        public BigInteger escrow = BigInteger.ZERO;
    }

    public static class Position {
        public BigInteger ttc = BigInteger.ZERO;
        public BigInteger clay = BigInteger.ZERO;
        public BigInteger rewardTTC = BigInteger.ZERO;
        public BigInteger rewardCLAY = BigInteger.ZERO;
        /** When the rewards were last brought up to date (seconds). */
        public long since;
        /** Borrowed stable tokens by type ("1" CUSD, "2" CCNY, "3" CKRW). */
        public Map<String, BigInteger> debts = new HashMap<>();
    }

    public static class Pending {
        public String owner;
        public String what;
        public int term;
        public BigInteger amount;
        public long time;
    }

    public static class Lockdrop {
        /** Per lock term: TTC still locked, and CLAY received for it. */
        public List<BigInteger> ttc = new ArrayList<>();
        public List<BigInteger> clay = new ArrayList<>();
    }

    public static class Log {
        public String address;
        public List<String> topics;
        public String data;
    }

    /** A contract call that fails: the transaction is kept, with status 0 and nothing else changed. */
    public static class Revert extends RuntimeException {
        public Revert(String message) {
            super(message);
        }
    }

    public BigInteger balance(String address) {
        return balances.getOrDefault(address, BigInteger.ZERO);
    }

    public long nonce(String address) {
        return nonces.getOrDefault(address, 0L);
    }

    public void moveTTC(String from, String to, BigInteger amount) {
        if (balance(from).compareTo(amount) < 0) {
            throw new Revert("insufficient TTC balance");
        }
        balances.put(from, balance(from).subtract(amount));
        balances.put(to, balance(to).add(amount));
    }

    public ChainState copy() {
        try {
            return COPIER.readValue(COPIER.writeValueAsBytes(this), ChainState.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
