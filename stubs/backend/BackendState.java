// Stand-in for the wallet's backend server, which cannot be had here (see BackendServer).
package backend;

import app.proto.AppInfo;
import app.proto.BillItem;
import app.proto.Catalog;
import app.proto.Chunk;
import app.proto.Detail;
import app.proto.EthAddressProtos;
import app.proto.ListResponse2;
import app.proto.LiquidationDetail;
import app.proto.PromotionInfo;
import app.proto.Record2;
import app.proto.Record3;
import app.proto.Response2;
import app.proto.Envelope4;
import app.proto.Timestamp;
import app.proto.Wrapper3;

import com.fasterxml.jackson.databind.ObjectMapper;

import eco.ttc.proto.nano.Wallet;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the wallet's backend server: what it knows. The public fields are read from its
 * data file (stubs/backend-data.json) by Jackson, most of them straight into the app's own message
 * classes; the rest is what the app has sent since the start (records, bindings, push tokens,
 * authenticator switches). What belongs to one wallet is its Account, made fresh for a wallet the
 * data file does not name.
 */
public class BackendState {
    public String about;
    /** The chain stand-in's data file, relative to this one. */
    public String chainData;
    /** The wallets' own state by address (0x hex, lower case). */
    public Map<String, Account> accounts = new HashMap<>();
    /** Switches and customer-service entries of the settings reply (priority: trade, limit: recharge). */
    public Wrapper3.Record settings;
    /** The newest app version: a title, b versionCode, c download URL, d notes, e/force/type the update mode. */
    public Timestamp appVersion;
    /** Fiat currencies by the app's currency type, with how many units one USD buys. */
    public List<Currency> currencies = new ArrayList<>();
    public Figures figures;
    /** The token list; a token's contract address and TTC rate come from the chain's data. */
    public List<Catalog.Records.Record> tokens = new ArrayList<>();
    /**
     * The nodes one may vote for; name is the node's address, description its tickets, height its
     * level, level its mined blocks, score its odds (0 to 1), caption the TTC it holds, version its
     * average transactions, url its page; order is its ID.
     */
    public List<Record3> nodes = new ArrayList<>();
    /** The ACN alliance dapps. */
    public List<AppInfo> dapps = new ArrayList<>();
    /** The other dapp groups: alphas exchange, betas games, gammas tools, deltas finance. */
    public Map<String, List<Record2>> dappGroups = new HashMap<>();
    public List<PromotionInfo> promotions = new ArrayList<>();
    /** Notifications by level (0 wallet, 1 Tigris), newest first: title is the id, version the time in seconds. */
    public Map<Integer, List<ListResponse2.ItemList.Item>> notifications = new HashMap<>();
    public Map<String, Tge> tge = new HashMap<>();
    public Tigris tigris;
    /** Community links by community (0 TTC, 1 ACN, 2 Tigris). */
    public Map<Integer, List<Envelope4.Record>> community = new HashMap<>();
    /** Merchant orders; status 1 unpaid, 4 overdue, 5 invalid (paid ones are seen from the records). */
    public List<Detail> orders = new ArrayList<>();
    /** The web pages, by path and id ("doc?id=0", "func?id=9", "feedback", "dapp?id=…"). */
    public Map<String, Page> pages = new LinkedHashMap<>();

    public static class Currency {
        public int currencyType;
        public String perUsd;
    }

    public static class Figures {
        /** amountC to amountE of the config reply (amountB is the chain's gas price); amountE × amountB is a TDEX order's fee. */
        public String amountC = "0";
        public long amountD;
        public long amountE;
        public String secretKey = "";
        /** Gas limit of a vote, and the votes and power whose product (÷ 1e18) a vote needs. */
        public String voteGasLimit;
        public String votes;
        public String power;
        public int votePeriodSeconds;
        /** The share of a running vote's weight a node that produces blocks rewards it with each day. */
        public String voteRewardPerDay = "0";
    }

    public static class Tge {
        /** id, status, times, tgeTargetAmount, and lockdropInfoList with months and targetAmount. */
        public Wallet.TgeInfo info;
        /** tgeMinAmount, tgeMaxAmount, lockdropMinAmount, lockdropMaxAmount. */
        public Wallet.Response23034.Data limits;
    }

    public static class Tigris {
        /** Smallest amounts one may stake (TTC, CLAY) or borrow (CUSD, CCNY, CKRW). */
        public Map<String, String> minimumPledge = new HashMap<>();
        public Map<String, String> minimumBorrow = new HashMap<>();
        /** The share of the borrowing power counted as safe. */
        public String safeShare;
        public boolean reachCeiling;
        /** The Tigris state of a wallet the data file does not name (as Account.tigrisState). */
        public int state;
        /** How often the interest the CDS contract accrues to a wallet is recorded. */
        public int interestPeriodSeconds = 86400;
    }

    /** One wallet's own state; what a new wallet starts with is made as it is first asked for. */
    public static class Account {
        /** Authenticator secret (base32). */
        public String authenticator;
        /** The Ethereum address that takes its deposits, and whether a deposit has arrived. */
        public EthAddressProtos.EthAddressData deposit;
        public boolean arrived;
        /** 0 unverified, 1 verifying, 2 and 3 verified, 4 failed. */
        public int kyc;
        /** 0 staking and borrowing, 1 Tigris being upgraded, 2 staking only. */
        public int tigrisState;
        /** The ACN alliance dapps it is bound to. */
        public Set<String> dapps = new HashSet<>();
        /** Its debt liquidations by the id of the notification that told of them. */
        public Map<String, LiquidationDetail> liquidations = new HashMap<>();
        /** The debt liquidation (notification id) the app last fetched by 23046; "" before any. */
        String liquidationSeen = "";
        /** Up to when (ms) its interest is recorded; 0 before it has staked. */
        long interestSince;
    }

    public static class Page {
        public String title;
        public String text;
        /** An order the page offers to pay through the app. */
        public String order;
        /** Whether the page offers a submit that marks the wallet it names (ttcWallet) as verified. */
        public boolean verify;
    }

    // What the app has sent.
    /** The wallet the request being answered names (0x hex; "" when it names none). */
    String address = "";
    final List<BillItem> bills = new ArrayList<>();
    /** The blocks whose transfers are among the bills (from block 0). */
    long takenBlocks;
    final List<Chunk> tigrisRecords = new ArrayList<>();
    final List<Response2.Record> tgeRecords = new ArrayList<>();
    public final Set<String> pushTokens = new HashSet<>();
    final Set<String> authEnabled = new HashSet<>();
    /** The language the app last reported (0 Chinese, 1 English, 2 Korean, 3 Vietnamese); -1 before any report. */
    public int language = -1;

    /** Reads the data file, where "{api}" in a URL stands for the server's own address (apiUrl). */
    static BackendState load(File file, String apiUrl) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{api}", apiUrl);
        return new ObjectMapper().readValue(text, BackendState.class);
    }

    /** A wallet's own state, made fresh when the wallet is new here. */
    public Account account(String address) {
        return accounts.computeIfAbsent(ChainReader.hex(address), a -> {
            Account fresh = new Account();
            fresh.tigrisState = tigris.state;
            return fresh;
        });
    }

    /** The state of the wallet the request names. */
    Account account() {
        return account(address);
    }

    /**
     * A record the app sent: it gets the next id, and the time of arrival when it has none. It
     * takes the place and id of the record of the same transaction and token already there (taken
     * from the chain, or sent before).
     */
    void addBill(BillItem bill) {
        int at = indexOf(bill.txHash, bill.tokenId);
        bill.p = at < 0 ? bills.size() + 1 : bills.get(at).p;
        if (bill.time == 0) {
            bill.time = System.currentTimeMillis();
        }
        if (at < 0) {
            bills.add(bill);
        } else {
            bills.set(at, bill);
        }
    }

    /** Where the record of that transaction and token is among the bills, -1 when it is not. */
    int indexOf(String txHash, int tokenId) {
        for (int i = 0; i < bills.size(); i++) {
            if (!txHash.isEmpty() && bills.get(i).txHash.equals(txHash) && bills.get(i).tokenId == tokenId) {
                return i;
            }
        }
        return -1;
    }

    boolean isWallet(String address) {
        return address != null && !address.isEmpty() && ChainReader.hex(address).equals(this.address);
    }
}
