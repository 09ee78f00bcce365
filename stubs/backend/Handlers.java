// Stand-in for the wallet's backend server, which cannot be had here (see BackendServer).
package backend;

import app.proto.AddressRequest;
import app.proto.AppInfo;
import app.proto.Attribute;
import app.proto.BalanceResponse;
import app.proto.Batch;
import app.proto.Batch2;
import app.proto.BillItem;
import app.proto.BorrowedAsset;
import app.proto.BuyerOrder;
import app.proto.Catalog;
import app.proto.Chunk;
import app.proto.ClaimRewardInfo;
import app.proto.CodeRequest;
import app.proto.Container;
import app.proto.Counter;
import app.proto.CountedRecordA;
import app.proto.CountedRecordB;
import app.proto.CounterRequest;
import app.proto.Detail;
import app.proto.DetailResponse;
import app.proto.DetailedRecord;
import app.proto.DeviceInfoResponse;
import app.proto.Envelope;
import app.proto.Envelope2;
import app.proto.Envelope5;
import app.proto.Envelope6;
import app.proto.EthAddressProtos;
import app.proto.Header;
import app.proto.Header3;
import app.proto.Heartbeat;
import app.proto.Item;
import app.proto.LabeledFrame;
import app.proto.LabeledPacket;
import app.proto.LabeledRecord;
import app.proto.Labels;
import app.proto.LiquidationDetail;
import app.proto.ListResponse;
import app.proto.ListResponse2;
import app.proto.NamedRecord;
import app.proto.OrderSubmitResponse;
import app.proto.Packet;
import app.proto.PairedEnvelopeA;
import app.proto.PairedRecordA;
import app.proto.PairedRecordB;
import app.proto.PayloadEnvelope;
import app.proto.ProfileRequest;
import app.proto.Record3;
import app.proto.Reply;
import app.proto.RequestA;
import app.proto.RequestB;
import app.proto.RequestC;
import app.proto.RequestEnvelope;
import app.proto.Response2;
import app.proto.Response3;
import app.proto.ResponseA;
import app.proto.ResponseB;
import app.proto.ResponseC;
import app.proto.ResponseD;
import app.proto.ResponseE;
import app.proto.ResponseF;
import app.proto.ServerRequest;
import app.proto.SessionRequest;
import app.proto.SessionResponse;
import app.proto.StatusMessage;
import app.proto.StatusResponse;
import app.proto.TextResponse;
import app.proto.TgeRecordResponse;
import app.proto.Titled;
import app.proto.Toggle;
import app.proto.Update;
import app.proto.Update2;
import app.proto.Query;
import app.proto.Wrapper;
import app.proto.Wrapper2;
import app.proto.Wrapper3;
import app.proto.api.model.ChainInfo;
import app.proto.bill.model.Bills;
import app.proto.nano.messages.Wrapper4;
import app.proto.wallet.api.UserInfoReply;
import app.proto.wallet.model.AccountResponse;
import app.proto.wallet.model.AppAuthResponse;
import app.proto.wallet.model.NotificationReadRequest;
import app.proto.wallet.model.SettingsResponse;
import app.proto.wallet.model.TokenInfoRequest;
import app.proto.wallet.model.TokenInfoResponse;
import app.proto.wallet.model.UserInfoResponse;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.protobuf.nano.MessageNano;

import eco.ttc.proto.nano.PledgeResponse;
import eco.ttc.proto.nano.Wallet;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.web3j.utils.Numeric;

/**
 * Stand-in for the wallet's backend server: one handler per request type (23001 to 23050). Each
 * reads the request with the app's message class, answers from the state and the chain, and
 * writes the reply class the app's task parses. Amounts are integer strings in smallest units;
 * "TTC value" is an amount turned into TTC at the CDS contract's USD prices.
 */
class Handlers {
    private static final int PAGE = 20;
    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
    private final BackendState state;
    private final ChainReader chain;
    /** The key orders are signed with: its own, since the real one is not here, so the app refuses the signatures. */
    private final KeyPair orderKey;

    Handlers(BackendState state, ChainReader chain) throws IOException {
        this.state = state;
        this.chain = chain;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            orderKey = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The request type: the cmd of the header every request carries in field 1. */
    static int typeOf(byte[] body) throws IOException {
        Item item = MessageNano.mergeFrom(new Item(), body);
        return item.header == null ? 0 : item.header.cmd;
    }

    /** The reply to one request, or null when the type is not one of the backend's. */
    byte[] handle(int type, byte[] body) throws IOException {
        // The answers are for the wallet the request's header names.
        Item item = MessageNano.mergeFrom(new Item(), body);
        state.address = item.header == null || item.header.address.isEmpty() ? "" : ChainReader.hex(item.header.address);
        switch (type) {
            case 23001: return MessageNano.toByteArray(config());
            case 23002: return MessageNano.toByteArray(account());
            case 23003: return MessageNano.toByteArray(history(MessageNano.mergeFrom(new RequestEnvelope(), body)));
            case 23005: return MessageNano.toByteArray(sendTransaction(MessageNano.mergeFrom(new ProfileRequest(), body)));
            case 23007: return MessageNano.toByteArray(unbindDapp(MessageNano.mergeFrom(new SessionRequest(), body)));
            case 23008: return MessageNano.toByteArray(nodeList(MessageNano.mergeFrom(new CounterRequest(), body)));
            case 23009: return MessageNano.toByteArray(accountInfo(MessageNano.mergeFrom(new PairedRecordB(), body)));
            case 23011: return MessageNano.toByteArray(walletSettings());
            case 23012: return MessageNano.toByteArray(voteRecords(MessageNano.mergeFrom(new CountedRecordA(), body)));
            case 23013: return MessageNano.toByteArray(pushToken(MessageNano.mergeFrom(new NamedRecord(), body)));
            case 23014: return MessageNano.toByteArray(notifications(MessageNano.mergeFrom(new Response3(), body)));
            case 23015: return MessageNano.toByteArray(deleteNotification(MessageNano.mergeFrom(new NotificationReadRequest(), body)));
            case 23016: return MessageNano.toByteArray(billDetail(MessageNano.mergeFrom(new Envelope(), body)));
            case 23017: return MessageNano.toByteArray(nodeDetail(MessageNano.mergeFrom(new Wrapper(), body)));
            case 23018: return MessageNano.toByteArray(language(MessageNano.mergeFrom(new Counter(), body)));
            case 23019: return MessageNano.toByteArray(orderDetail(MessageNano.mergeFrom(new Titled(), body)));
            case 23020: return MessageNano.toByteArray(rechargeState());
            case 23021: return MessageNano.toByteArray(contractList());
            case 23022: return MessageNano.toByteArray(tradePairs());
            case 23023: return MessageNano.toByteArray(market(MessageNano.mergeFrom(new CodeRequest(), body)));
            case 23027: return MessageNano.toByteArray(tokenList());
            case 23028: return MessageNano.toByteArray(dappList());
            case 23029: return MessageNano.toByteArray(networkSettings());
            case 23030: return MessageNano.toByteArray(authenticator(MessageNano.mergeFrom(new AddressRequest(), body)));
            case 23032: return MessageNano.toByteArray(bindDapp(MessageNano.mergeFrom(new Packet(), body)));
            case 23033: return MessageNano.toByteArray(tgeInfo(MessageNano.mergeFrom(new Query(), body)));
            case 23034: return MessageNano.toByteArray(tgeLimits(MessageNano.mergeFrom(new StatusMessage(), body)));
            case 23035: return MessageNano.toByteArray(tgeSubmit(MessageNano.mergeFrom(new Response2(), body)));
            case 23036: return MessageNano.toByteArray(tgeRecords(MessageNano.mergeFrom(new TextResponse(), body)));
            case 23037: return MessageNano.toByteArray(userInfo());
            case 23038: return MessageNano.toByteArray(tigrisDashboard());
            case 23039: return MessageNano.toByteArray(stakeLimits());
            case 23040: return MessageNano.toByteArray(withdrawLimits());
            case 23041: return MessageNano.toByteArray(borrowLimits());
            case 23042: return MessageNano.toByteArray(repayLimits());
            case 23043: return MessageNano.toByteArray(tigrisHistory(MessageNano.mergeFrom(new Reply(), body)));
            case 23044: return MessageNano.toByteArray(tigrisSubmit(MessageNano.mergeFrom(new Update2(), body)));
            case 23045: return MessageNano.toByteArray(tigrisTxStatus(MessageNano.mergeFrom(new ServerRequest(), body)));
            case 23046: return MessageNano.toByteArray(liquidation(MessageNano.mergeFrom(new RequestA(), body)));
            case 23047: return MessageNano.toByteArray(stakingBalance(MessageNano.mergeFrom(new RequestB(), body)));
            case 23048: return MessageNano.toByteArray(borrowInfo(MessageNano.mergeFrom(new RequestC(), body)));
            case 23049: return MessageNano.toByteArray(tigrisRates());
            case 23050: return MessageNano.toByteArray(communityLinks(MessageNano.mergeFrom(new TokenInfoRequest(), body)));
            default: return null;
        }
    }

    private static <H extends Header> H status(H header, String failure) {
        if (failure != null) {
            header.code = 1;
            header.message = failure;
        }
        return header;
    }

    private static <T extends MessageNano> T copy(T message, T into) throws IOException {
        return MessageNano.mergeFrom(into, MessageNano.toByteArray(message));
    }

    private static String text(BigDecimal value) {
        return value.setScale(0, RoundingMode.DOWN).toPlainString();
    }

    private static String percent(BigDecimal fraction) {
        return fraction.multiply(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    // ---- wallet, assets and records

    /** 23001: prices in every currency, the poster, gas figures, version, vote figures and the bound dapps. */
    private DeviceInfoResponse config() throws IOException {
        DeviceInfoResponse reply = new DeviceInfoResponse();
        reply.header = new Header();
        DeviceInfoResponse.Config c = reply.body = new DeviceInfoResponse.Config();
        List<ChainInfo> chains = new ArrayList<>();
        for (BackendState.Currency currency : state.currencies) {
            ChainInfo chainInfo = new ChainInfo();
            chainInfo.currencyType = currency.currencyType;
            chainInfo.code = chainInfo.rate = chain.usdPrice("TTC").multiply(new BigDecimal(currency.perUsd)).stripTrailingZeros().toPlainString();
            chains.add(chainInfo);
        }
        c.chains = chains.toArray(new ChainInfo[0]);
        c.promotions = state.promotions.toArray(new app.proto.PromotionInfo[0]);
        String gasPrice = chain.gasPrice().toString();
        c.amountB = gasPrice;
        c.amountC = state.figures.amountC;
        c.amountD = state.figures.amountD;
        c.amountE = state.figures.amountE;
        c.timestamp = state.appVersion;
        c.secretKey = state.figures.secretKey;
        c.votes = state.figures.votes;
        c.power = state.figures.power;
        c.gasPrice = gasPrice;
        c.gasLimit = state.figures.voteGasLimit;
        List<AppInfo> apps = new ArrayList<>();
        for (AppInfo dapp : state.dapps) {
            if (state.account().dapps.contains(dapp.appId)) {
                AppInfo app = copy(dapp, new AppInfo());
                app.status = 0;
                app.state = app.bindState = 1;
                apps.add(app);
            }
        }
        c.apps = apps.toArray(new AppInfo[0]);
        return reply;
    }

    /** 23002: the Ethereum address that takes deposits for the wallet; a new wallet is given one of its own. */
    private AccountResponse account() {
        BackendState.Account account = state.account();
        if (account.deposit == null) {
            byte[] address = new byte[20];
            new SecureRandom().nextBytes(address);
            account.deposit = new EthAddressProtos.EthAddressData();
            account.deposit.address = String.format("0x%040x", new BigInteger(1, address));
            account.deposit.confirmed = true;
        }
        AccountResponse reply = new AccountResponse();
        reply.status = new Header3();
        reply.data = account.deposit;
        return reply;
    }

    /** 23020: whether a deposit has arrived (2) or not yet (1). */
    private CountedRecordB rechargeState() {
        CountedRecordB reply = new CountedRecordB();
        reply.header = new Header();
        reply.body = new CountedRecordB.CountHolderB();
        reply.body.count = state.account().arrived ? 2 : 1;
        return reply;
    }

    /**
     * A record as the app shows it: its direction seen from the wallet and, for a transaction on
     * the chain, its state (0 pending, 1 done, 2 failed), block and gas as the receipt tells.
     */
    private BillItem view(BillItem bill) throws IOException {
        BillItem view = copy(bill, new BillItem());
        view.direction = state.isWallet(bill.fromAddress) ? 1 : state.isWallet(bill.toAddress) ? 2 : 0;
        // A transfer is a deposit (1) for its receiver and a send (2) for its sender.
        if ((bill.type == 1 || bill.type == 2) && view.direction != 0) {
            view.type = 3 - view.direction;
        }
        JsonNode receipt = bill.txHash.isEmpty() ? null : chain.receipt(bill.txHash);
        view.status = receipt == null || !receipt.isObject() ? 0 : receipt.path("status").asText().equals("0x1") ? 1 : 2;
        if (view.status != 0) {
            view.blockHash = receipt.path("blockHash").asText();
            view.blockNumber = Long.decode(receipt.path("blockNumber").asText());
            view.gasUsed = Long.decode(receipt.path("gasUsed").asText()).toString();
        }
        return view;
    }

    /**
     * Takes the transfers of the blocks made since the last call into the records: each transaction
     * that carries TTC, and each Transfer log of a listed token (TTC, which has no contract, is the
     * token at no address).
     */
    private void takeTransfers() throws IOException {
        Map<String, Catalog.Records.Record> tokens = new HashMap<>();
        for (Catalog.Records.Record token : state.tokens) {
            tokens.put(chain.token(token.owner).path("address").asText(""), token);
        }
        for (long head = chain.blockNumber(); state.takenBlocks <= head; state.takenBlocks++) {
            JsonNode block = chain.block(state.takenBlocks);
            long time = Long.decode(block.path("timestamp").asText()) * 1000;
            for (JsonNode tx : block.path("transactions")) {
                take(tx, time, tokens.get(""), tx.path("from").asText(), tx.path("to").asText(), Numeric.decodeQuantity(tx.path("value").asText()));
                for (JsonNode log : chain.receipt(tx.path("hash").asText()).path("logs")) {
                    JsonNode topics = log.path("topics");
                    if (topics.path(0).asText().equals(ChainReader.TRANSFER) && tokens.containsKey(log.path("address").asText())) {
                        take(tx, time, tokens.get(log.path("address").asText()), topics.path(1).asText().substring(26),
                                topics.path(2).asText().substring(26), Numeric.decodeQuantity(log.path("data").asText()));
                    }
                }
            }
        }
    }

    /** A transfer of a token on the chain, as a record, unless it moves nothing or a record of it is there. */
    private void take(JsonNode tx, long time, Catalog.Records.Record token, String from, String to, BigInteger amount) {
        if (amount.signum() == 0 || state.indexOf(tx.path("hash").asText(), token.code) >= 0) {
            return;
        }
        BillItem bill = new BillItem();
        bill.type = 1;
        bill.fromAddress = ChainReader.ttc(from);
        bill.toAddress = ChainReader.ttc(to);
        bill.symbol = token.owner;
        bill.tokenId = token.code;
        if (token.code == 0) {
            bill.amount = amount.toString();
        } else {
            bill.tokenAmount = amount.toString();
        }
        bill.txHash = tx.path("hash").asText();
        bill.gasPrice = Numeric.decodeQuantity(tx.path("gasPrice").asText()).toString();
        bill.gasLimit = Numeric.decodeQuantity(tx.path("gas").asText()).intValue();
        bill.time = time;
        state.addBill(bill);
    }

    /** 23003: a page of a token's records (the app's and the chain's), newest first, before the given time; filter 1 outgoing, 2 incoming. */
    private app.proto.HistoryResponse history(RequestEnvelope request) throws IOException {
        takeTransfers();
        RequestEnvelope.Meta meta = request.body;
        List<BillItem> found = new ArrayList<>();
        for (BillItem bill : state.bills) {
            int direction = state.isWallet(bill.fromAddress) ? 1 : state.isWallet(bill.toAddress) ? 2 : 0;
            if (bill.tokenId == meta.flags && (meta.timestamp == 0 || bill.time < meta.timestamp)
                    && direction != 0 && (meta.retryCount == 0 || meta.retryCount == direction)) {
                found.add(bill);
            }
        }
        found.sort(Comparator.comparingLong((BillItem b) -> b.time).reversed());
        app.proto.HistoryResponse reply = new app.proto.HistoryResponse();
        reply.status = new Header();
        reply.records = new Bills.BillPage();
        List<BillItem> page = new ArrayList<>();
        for (BillItem bill : found.subList(0, Math.min(PAGE, found.size()))) {
            page.add(view(bill));
        }
        reply.records.items = page.toArray(new BillItem[0]);
        // The app reads hasMore as "no more data": the list stops asking when it is true.
        reply.records.hasMore = found.size() <= PAGE;
        return reply;
    }

    /** 23005: a transfer, payment or vote the app has sent to the chain. */
    private BalanceResponse sendTransaction(ProfileRequest request) {
        state.addBill(request.profile.ident);
        BalanceResponse reply = new BalanceResponse();
        reply.header = new Header();
        return reply;
    }

    /** 23009: a vote record sent the other way; kept like 23005's. */
    private app.proto.AccountResponse accountInfo(PairedRecordB request) {
        state.addBill(request.body.item);
        app.proto.AccountResponse reply = new app.proto.AccountResponse();
        reply.header = new Header();
        return reply;
    }

    /** The order a payment record names in its order data ("ttc:1:order:<orderId>:<tokenId>"), if any. */
    private BillItem paymentOf(Detail order) {
        for (BillItem bill : state.bills) {
            String[] parts = bill.orderData == null ? new String[0] : bill.orderData.split(":");
            if (parts.length >= 4 && parts[2].equals("order") && parts[3].equals(order.orderId)) {
                return bill;
            }
        }
        return null;
    }

    /** 23016: one record by id, else by transaction hash, with the order it paid. */
    private SessionResponse billDetail(Envelope request) throws IOException {
        takeTransfers();
        SessionResponse reply = new SessionResponse();
        BillItem found = null;
        for (BillItem bill : state.bills) {
            if (request.body.count > 0 ? bill.p == request.body.count : !bill.txHash.isEmpty() && bill.txHash.equals(request.body.name)) {
                found = bill;
            }
        }
        reply.payload = status(new Header(), found == null ? "no such record" : null);
        if (found != null) {
            reply.exchange = new SessionResponse.Exchange();
            reply.exchange.ident = view(found);
            for (Detail order : state.orders) {
                if (paymentOf(order) == found) {
                    reply.exchange.token = order(order);
                }
            }
        }
        return reply;
    }

    /** 23027: the tokens, with their contract (none for TTC) and their rate in TTC. */
    private Catalog tokenList() throws IOException {
        Catalog reply = new Catalog();
        reply.primary = new Header3();
        reply.secondary = new Catalog.Records();
        List<Catalog.Records.Record> records = new ArrayList<>();
        for (Catalog.Records.Record token : state.tokens) {
            Catalog.Records.Record record = copy(token, new Catalog.Records.Record());
            record.region = chain.token(token.owner).path("address").asText("");
            record.description = chain.usdPrice(token.owner).divide(chain.usdPrice("TTC"), 18, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
            records.add(record);
        }
        reply.secondary.records = records.toArray(new Catalog.Records.Record[0]);
        return reply;
    }

    /** 23021: the chain's contracts (name, address, no ABI, deployed at block 0). */
    private Envelope6 contractList() {
        Envelope6 reply = new Envelope6();
        reply.header = new Header();
        reply.entries = new Envelope6.Entries();
        List<Envelope6.Entries.Entry> entries = new ArrayList<>();
        for (JsonNode contract : chain.data.path("contracts")) {
            Envelope6.Entries.Entry entry = new Envelope6.Entries.Entry();
            entry.name = contract.path("name").asText();
            entry.label = contract.path("address").asText();
            entries.add(entry);
        }
        reply.entries.entries = entries.toArray(new Envelope6.Entries.Entry[0]);
        return reply;
    }

    // ---- settings, push, notifications, authenticator, user

    /** The settings record: the chain node's URL, the trade and recharge switches, customer service, the newest version. */
    private Wrapper3.Record settingsRecord() throws IOException {
        Wrapper3.Record record = copy(state.settings, new Wrapper3.Record());
        record.label = chain.rpcUrl();
        record.timestamp = state.appVersion;
        return record;
    }

    /** 23011: the settings the app reads at its start. */
    private Wrapper3 walletSettings() throws IOException {
        Wrapper3 reply = new Wrapper3();
        reply.header = new Header();
        reply.body = settingsRecord();
        return reply;
    }

    /** 23029: the same settings under the other request. */
    private SettingsResponse networkSettings() throws IOException {
        SettingsResponse reply = new SettingsResponse();
        reply.status = new Header3();
        reply.data = settingsRecord();
        return reply;
    }

    /** 23013: registers a push token (size 0) or drops it (size 1; an empty one drops them all). */
    private Heartbeat pushToken(NamedRecord request) {
        if (request.body.size == 0) {
            state.pushTokens.add(request.body.name);
        } else if (request.body.name.isEmpty()) {
            state.pushTokens.clear();
        } else {
            state.pushTokens.remove(request.body.name);
        }
        Heartbeat reply = new Heartbeat();
        reply.header = new Header();
        return reply;
    }

    /**
     * 23014: the page of a level's notifications after the one whose id is given ("" for the first
     * page); a debt-liquidation notice (ordinal 8) only for the wallet whose debt it tells of.
     */
    private ListResponse2 notifications(Response3 request) {
        List<ListResponse2.ItemList.Item> list = new ArrayList<>(state.notifications.getOrDefault(request.details.level, new ArrayList<>()));
        list.removeIf(item -> item.ordinal == 8 && !state.account().liquidations.containsKey(item.title));
        int from = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).title.equals(request.details.text)) {
                from = i + 1;
            }
        }
        ListResponse2 reply = new ListResponse2();
        reply.entry = new Header();
        reply.details = new ListResponse2.ItemList();
        reply.details.items = list.subList(from, Math.min(list.size(), from + PAGE)).toArray(new ListResponse2.ItemList.Item[0]);
        return reply;
    }

    /** 23015: deletes a notification. */
    private StatusResponse deleteNotification(NotificationReadRequest request) {
        boolean removed = false;
        for (List<ListResponse2.ItemList.Item> list : state.notifications.values()) {
            removed |= list.removeIf(item -> item.title.equals(request.details.text));
        }
        StatusResponse reply = new StatusResponse();
        reply.payload = status(new Header(), removed ? null : "no such notification");
        return reply;
    }

    /** The wallet's authenticator secret (base32), made when it has none yet. */
    private String secret() {
        BackendState.Account account = state.account();
        if (account.authenticator == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder secret = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                secret.append(BASE32.charAt(random.nextInt(32)));
            }
            account.authenticator = secret.toString();
        }
        return account.authenticator;
    }

    /** The six-digit code of a base32 secret for a 30-second step (RFC 6238, HMAC-SHA1). */
    static String code(String secret, long step) throws GeneralSecurityException {
        byte[] key = new byte[secret.length() * 5 / 8];
        int buffer = 0;
        int bits = 0;
        int n = 0;
        for (char c : secret.toUpperCase().toCharArray()) {
            buffer = buffer << 5 | BASE32.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                key[n++] = (byte) (buffer >> (bits - 8));
                bits -= 8;
            }
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
        int offset = hash[hash.length - 1] & 15;
        int value = (ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff) % 1_000_000;
        return String.format("%06d", value);
    }

    /** 23030: checks an authenticator code (index 0 check, 1 switch on, 2 switch off). */
    private Toggle authenticator(AddressRequest request) throws IOException {
        boolean matches = false;
        long step = System.currentTimeMillis() / 30_000;
        try {
            for (long s = step - 1; s <= step + 1; s++) {
                matches |= code(secret(), s).equals(request.query.address);
            }
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        if (matches && request.query.index == 1) {
            state.authEnabled.add(state.address);
        } else if (matches && request.query.index == 2) {
            state.authEnabled.remove(state.address);
        }
        Toggle reply = new Toggle();
        reply.header = status(new Header3(), matches ? null : "wrong code");
        reply.body = new Toggle.Flag();
        reply.body.enabled = matches;
        return reply;
    }

    /** 23037: the user's authenticator secret and KYC state. */
    private UserInfoReply userInfo() {
        UserInfoReply reply = new UserInfoReply();
        reply.header = new Header3();
        reply.body = new UserInfoReply.Body();
        reply.body.encryptedKey = secret();
        reply.body.kycState = state.account().kyc;
        return reply;
    }

    /** 23050: a community's links. */
    private TokenInfoResponse communityLinks(TokenInfoRequest request) {
        TokenInfoResponse reply = new TokenInfoResponse();
        reply.status = new Header3();
        reply.data = new app.proto.Envelope4.RecordList();
        reply.data.records = state.community.getOrDefault(request.body.id, new ArrayList<>()).toArray(new app.proto.Envelope4.Record[0]);
        return reply;
    }

    // ---- votes

    private Record3 node(String name) {
        for (Record3 node : state.nodes) {
            if (node.name.equalsIgnoreCase(name)) {
                return node;
            }
        }
        return null;
    }

    /**
     * A vote the chain confirms: its transaction from the voter to the node succeeded. It weighs
     * the voter's balance on the chain, and runs until its period is over or until the voter's next
     * confirmed vote for a node of the same kind replaces it (one node of each kind, as the app
     * warns). A node that produces blocks (width 1) rewards it by the day.
     */
    private class Vote {
        final BillItem bill;
        final Record3 node;
        /** When it ends or ended (ms). */
        long end;

        Vote(BillItem bill, Record3 node) {
            this.bill = bill;
            this.node = node;
            end = bill.time + state.figures.votePeriodSeconds * 1000L;
        }

        boolean running() {
            return end > System.currentTimeMillis();
        }

        /** Seconds it has left. */
        int left() {
            return (int) Math.max(0, (end - System.currentTimeMillis()) / 1000);
        }

        /** Seconds it has run. */
        int lasted() {
            return (int) (Math.min(end, System.currentTimeMillis()) / 1000 - bill.time / 1000);
        }

        BigInteger weight() throws IOException {
            return new BigInteger(chain.rpc("eth_getBalance", ChainReader.hex(bill.fromAddress), "latest").asText().substring(2), 16);
        }

        /** Its reward so far (wei). */
        BigInteger reward() throws IOException {
            long millis = Math.min(end, System.currentTimeMillis()) - bill.time;
            return node.width != 1 ? BigInteger.ZERO : new BigDecimal(weight()).multiply(new BigDecimal(state.figures.voteRewardPerDay))
                    .multiply(BigDecimal.valueOf(millis)).divide(BigDecimal.valueOf(86_400_000), 0, RoundingMode.DOWN).toBigInteger();
        }
    }

    /** The confirmed votes in the order they were cast. */
    private List<Vote> votes() throws IOException {
        List<Vote> votes = new ArrayList<>();
        Map<String, Vote> current = new LinkedHashMap<>();
        for (BillItem bill : state.bills) {
            Record3 node = bill.type == 8 ? node(bill.toAddress) : null;
            JsonNode receipt = node == null ? null : chain.receipt(bill.txHash);
            if (receipt != null && receipt.path("status").asText().equals("0x1")
                    && ChainReader.hex(receipt.path("from").asText()).equals(ChainReader.hex(bill.fromAddress))
                    && ChainReader.hex(receipt.path("to").asText()).equals(ChainReader.hex(node.name))) {
                Vote vote = new Vote(bill, node);
                Vote replaced = current.put(ChainReader.hex(bill.fromAddress) + " " + node.kind, vote);
                if (replaced != null) {
                    replaced.end = Math.min(replaced.end, bill.time);
                }
                votes.add(vote);
            }
        }
        return votes;
    }

    /** The wallet's confirmed votes, newest first. */
    private List<Vote> myVotes() throws IOException {
        List<Vote> mine = new ArrayList<>();
        for (Vote vote : votes()) {
            if (state.isWallet(vote.bill.fromAddress)) {
                mine.add(0, vote);
            }
        }
        return mine;
    }

    /**
     * A node's row: its description is its tickets, the seeded ones plus the weight of the running
     * votes for it; visible marks a node the wallet's running vote is for, rating the seconds that
     * vote has left and label its reward so far.
     */
    private Record3 row(Record3 node) throws IOException {
        Record3 row = copy(node, new Record3());
        BigInteger tickets = new BigInteger(node.description.isEmpty() ? "0" : node.description);
        for (Vote vote : votes()) {
            if (vote.node.name.equals(node.name) && vote.running()) {
                tickets = tickets.add(vote.weight());
                if (state.isWallet(vote.bill.fromAddress)) {
                    row.rating = vote.left();
                    row.visible = true;
                    row.label = vote.reward().toString();
                }
            }
        }
        row.description = tickets.toString();
        return row;
    }

    /** 23008: the nodes of that kind by level (height), and the one the wallet last voted for with the time its vote has left. */
    private Envelope5 nodeList(CounterRequest request) throws IOException {
        Envelope5 reply = new Envelope5();
        reply.header = new Header();
        Envelope5.Batch batch = reply.body = new Envelope5.Batch();
        List<Record3> rows = new ArrayList<>();
        for (Record3 node : state.nodes) {
            if (node.kind == request.counter.value) {
                rows.add(row(node));
            }
        }
        rows.sort(Comparator.comparingInt((Record3 r) -> r.height).thenComparingInt(r -> r.priority));
        batch.entries = rows.toArray(new Record3[0]);
        batch.count = rows.size();
        List<Vote> mine = myVotes();
        if (!mine.isEmpty()) {
            batch.meta = row(mine.get(0).node);
            batch.enabled = batch.meta.visible;
        }
        return reply;
    }

    /** 23017: a node's details by its address, or by its ID (count) when no address is sent. */
    private PairedRecordA nodeDetail(Wrapper request) throws IOException {
        Record3 node = node(request.body.label);
        for (Record3 each : state.nodes) {
            if (request.body.label.isEmpty() && each.order == request.body.count) {
                node = each;
            }
        }
        PairedRecordA reply = new PairedRecordA();
        reply.header = status(new Header(), node == null ? "no such node" : null);
        if (node != null) {
            reply.body = new PairedRecordA.NestedWrapperA();
            reply.body.item = row(node);
        }
        return reply;
    }

    /** 23012: a page (from 1) of the wallet's votes: node, time, time left or time it lasted, reward. */
    private Batch voteRecords(CountedRecordA request) throws IOException {
        List<Record3> records = new ArrayList<>();
        for (Vote vote : myVotes()) {
            Record3 record = new Record3();
            record.name = vote.node.name;
            record.title = vote.node.title;
            record.url = vote.node.url;
            record.depth = (int) (vote.bill.time / 1000);
            record.rating = vote.left();
            record.visible = vote.running();
            record.status = vote.lasted();
            record.label = vote.reward().toString();
            records.add(record);
        }
        int from = Math.max(0, (request.body.count - 1) * PAGE);
        Batch reply = new Batch();
        reply.header = new Header();
        reply.body = new Batch.Items();
        reply.body.items = request.body.count < 1 ? new Record3[0]
                : records.subList(Math.min(from, records.size()), Math.min(from + PAGE, records.size())).toArray(new Record3[0]);
        return reply;
    }

    /** 23018: the language report; kept, and nothing to answer but that it arrived. */
    private PairedEnvelopeA language(Counter request) {
        state.language = request.second.count;
        PairedEnvelopeA reply = new PairedEnvelopeA();
        reply.header = new Header();
        reply.body = new PairedEnvelopeA.EmptyMessageA();
        return reply;
    }

    // ---- dapps and orders

    private AppInfo dapp(String appId) {
        for (AppInfo dapp : state.dapps) {
            if (dapp.appId.equals(appId)) {
                return dapp;
            }
        }
        return null;
    }

    /** 23028: promotions, the alliance dapps with their bind state, and the other groups. */
    private UserInfoResponse dappList() throws IOException {
        UserInfoResponse reply = new UserInfoResponse();
        reply.status = new Header3();
        app.proto.Bundle2.Collection2 c = reply.data = new app.proto.Bundle2.Collection2();
        c.items = state.promotions.toArray(new app.proto.PromotionInfo[0]);
        List<AppInfo> entries = new ArrayList<>();
        for (AppInfo dapp : state.dapps) {
            AppInfo entry = copy(dapp, new AppInfo());
            entry.state = entry.bindState = state.account().dapps.contains(dapp.appId) ? 1 : 0;
            entries.add(entry);
        }
        c.entries = entries.toArray(new AppInfo[0]);
        c.alphas = state.dappGroups.getOrDefault("alphas", new ArrayList<>()).toArray(new app.proto.Record2[0]);
        c.betas = state.dappGroups.getOrDefault("betas", new ArrayList<>()).toArray(new app.proto.Record2[0]);
        c.gammas = state.dappGroups.getOrDefault("gammas", new ArrayList<>()).toArray(new app.proto.Record2[0]);
        c.deltas = state.dappGroups.getOrDefault("deltas", new ArrayList<>()).toArray(new app.proto.Record2[0]);
        return reply;
    }

    /** 23007: unbinds a dapp. */
    private SessionResponse unbindDapp(SessionRequest request) {
        boolean bound = state.account().dapps.remove(request.lookup.region.appId);
        SessionResponse reply = new SessionResponse();
        reply.header = status(new Header(), bound ? null : "not bound");
        return reply;
    }

    /** 23032: binds the wallet to a dapp for its user (operation 1; another operation unbinds); the reward comes with a first binding. */
    private AppAuthResponse bindDapp(Packet request) {
        AppInfo dapp = dapp(request.body.detail);
        AppAuthResponse reply = new AppAuthResponse();
        reply.status = status(new Header3(), dapp == null ? "no such app" : null);
        if (dapp != null) {
            reply.data = new Wrapper4.Result();
            reply.data.valid = true;
            if (request.body.code == 1 && state.account().dapps.add(dapp.appId)) {
                reply.data.reward = dapp.bindReward;
                reply.data.rewardSymbol = dapp.symbol;
            } else if (request.body.code != 1) {
                state.account().dapps.remove(dapp.appId);
            }
        }
        return reply;
    }

    /** An order as it stands: paid (2 while its transaction is pending, 3 once done) when a record names it, overdue (4) after its expiry. */
    private Detail order(Detail seed) throws IOException {
        Detail order = copy(seed, new Detail());
        BillItem payment = paymentOf(seed);
        if (payment != null && chain.txState(payment.txHash) != 2) {
            order.status = chain.txState(payment.txHash) == 1 ? 3 : 2;
            order.txHash = payment.txHash;
        } else if (order.status == 1 && order.expireTime > 0 && order.expireTime < System.currentTimeMillis() / 1000) {
            order.status = 4;
        }
        return order;
    }

    /** SHA1withRSA over the order's fields sorted by name ("k=v&…"), as the app checks it. */
    private String sign(Detail d) throws IOException {
        TreeMap<String, Object> fields = new TreeMap<>(Map.of("orderId", d.orderId, "outTradeNo", d.getOutTradeNo(),
                "description", d.getDescription(), "totalFee", d.getTotalFee(), "partnerAddress", d.getPartnerAddress(),
                "partnerName", d.getPartnerName(), "createTime", d.createTime, "expireTime", d.expireTime, "state", d.getState(),
                "txHash", d.txHash));
        fields.putAll(Map.of("payGasLimit", d.getPayGasLimit(), "payGasPrice", d.getPayGasPrice(), "tokenId", d.tokenId));
        StringJoiner query = new StringJoiner("&");
        fields.forEach((key, value) -> query.add(key + "=" + value));
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(orderKey.getPrivate());
            signature.update(query.toString().getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** 23019: an order, signed (label) with the server's own key, which the app's public key does not match. */
    private LabeledRecord orderDetail(Titled request) throws IOException {
        Detail found = null;
        for (Detail order : state.orders) {
            if (order.orderId.equals(request.second.title)) {
                found = order;
            }
        }
        LabeledRecord reply = new LabeledRecord();
        reply.header = status(new Header(), found == null ? "no such order" : null);
        if (found != null) {
            reply.body = new LabeledRecord.LabeledDetail();
            reply.body.detail = order(found);
            reply.body.label = sign(reply.body.detail);
        }
        return reply;
    }

    // ---- TDEX

    /** The tokens with an order book on the chain (TDEX<symbol>). */
    private List<Catalog.Records.Record> tradeTokens() {
        List<Catalog.Records.Record> tokens = new ArrayList<>();
        for (Catalog.Records.Record token : state.tokens) {
            if (!chain.contractAddress("TDEX" + token.owner).isEmpty()) {
                tokens.add(token);
            }
        }
        return tokens;
    }

    /** 23022: the trade pairs (each token against TTC): start the pair id, end the token id, tag its symbol. */
    private Batch2 tradePairs() {
        Batch2 reply = new Batch2();
        reply.header = new Header();
        reply.body = new Batch2.Items();
        List<Batch2.Items.Item> entries = new ArrayList<>();
        for (Catalog.Records.Record token : tradeTokens()) {
            Batch2.Items.Item entry = new Batch2.Items.Item();
            entry.start = entry.end = token.code;
            entry.tag = token.owner;
            entries.add(entry);
        }
        reply.body.entries = entries.toArray(new Batch2.Items.Item[0]);
        return reply;
    }

    /** 23023: a pair's order book and trade figures, rebuilt from its TE logs on the chain. */
    private ResponseF market(CodeRequest request) throws IOException {
        Catalog.Records.Record token = null;
        for (Catalog.Records.Record each : tradeTokens()) {
            if (each.code == request.param.code) {
                token = each;
            }
        }
        ResponseF reply = new ResponseF();
        reply.header = status(new Header(), token == null ? "no such pair" : null);
        if (token == null) {
            return reply;
        }
        int decimals = chain.token(token.owner).path("decimals").asInt(18);
        Map<String, BigInteger[]> open = new LinkedHashMap<>();
        List<BigDecimal> fills = new ArrayList<>();
        BigDecimal volume = BigDecimal.ZERO;
        for (JsonNode log : chain.logs(chain.contractAddress("TDEX" + token.owner), ChainReader.TE)) {
            String data = log.path("data").asText().substring(2);
            int type = new BigInteger(data.substring(0, 64), 16).intValue();
            String id = (type % 2 == 1 ? "buy " : "sell ") + new BigInteger(data.substring(64, 128), 16);
            BigInteger amount = new BigInteger(data.substring(192, 256), 16);
            BigInteger price = new BigInteger(data.substring(256, 320), 16);
            if (type <= 2) {
                open.put(id, new BigInteger[]{amount, price});
            } else if (type <= 4 && open.containsKey(id)) {
                open.get(id)[0] = open.get(id)[0].subtract(amount);
                if (type == 3) {
                    fills.add(new BigDecimal(price).movePointLeft(18));
                    volume = volume.add(new BigDecimal(amount).movePointLeft(decimals));
                }
            } else {
                open.remove(id);
            }
        }
        TreeMap<BigInteger, BigInteger> buys = new TreeMap<>(Comparator.reverseOrder());
        TreeMap<BigInteger, BigInteger> sells = new TreeMap<>();
        for (Map.Entry<String, BigInteger[]> order : open.entrySet()) {
            if (order.getValue()[0].signum() > 0) {
                (order.getKey().startsWith("buy") ? buys : sells).merge(order.getValue()[1], order.getValue()[0], BigInteger::add);
            }
        }
        reply.body = new proto.tdex.api.model.market.MarketSnapshot();
        reply.body.buyers = side(buys, decimals);
        reply.body.sellers = side(sells, decimals);
        if (!fills.isEmpty()) {
            BigDecimal first = fills.get(0);
            BigDecimal last = fills.get(fills.size() - 1);
            reply.body.trend = last.compareTo(first) > 0 ? 1 : last.compareTo(first) < 0 ? 2 : 0;
            reply.body.changeRate = percent(last.subtract(first).abs().divide(first, 18, RoundingMode.DOWN));
            reply.body.highest = fills.stream().max(Comparator.naturalOrder()).get().stripTrailingZeros().toPlainString();
            reply.body.lowest = fills.stream().min(Comparator.naturalOrder()).get().stripTrailingZeros().toPlainString();
            reply.body.volume = volume.stripTrailingZeros().toPlainString();
        }
        return reply;
    }

    /** One side of the book: price in TTC and count in tokens, one line per price. */
    private static BuyerOrder[] side(TreeMap<BigInteger, BigInteger> book, int decimals) {
        List<BuyerOrder> lines = new ArrayList<>();
        for (Map.Entry<BigInteger, BigInteger> line : book.entrySet()) {
            BuyerOrder order = new BuyerOrder();
            order.price = new BigDecimal(line.getKey()).movePointLeft(18).stripTrailingZeros().toPlainString();
            order.count = new BigDecimal(line.getValue()).movePointLeft(decimals).stripTrailingZeros().toPlainString();
            lines.add(order);
        }
        return lines.toArray(new BuyerOrder[0]);
    }

    // ---- TGE and lockdrop

    private BackendState.Tge tge(String symbol) {
        return state.tge.get(symbol);
    }

    /** CLAY the lockdrop has given for locks of that many months, from the lockdrop records. */
    private BigInteger lockedFor(int months) {
        BigInteger clay = BigInteger.ZERO;
        for (Response2.Record record : state.tgeRecords) {
            if (record.count == 1 && record.limit == months && !record.url.isEmpty()) {
                clay = clay.add(new BigInteger(record.url));
            }
        }
        return clay;
    }

    /** The lockdrop terms: TTC per CLAY from LockdropCLAY's terms, what is given and what is left of each target. */
    private Wallet.Response23034.Data.Preset[] presets(BackendState.Tge tge) throws IOException {
        List<Wallet.Response23034.Data.Preset> presets = new ArrayList<>();
        for (Wallet.Response23034.Data.Preset seed : tge.info.lockdropInfoList) {
            Wallet.Response23034.Data.Preset preset = copy(seed, new Wallet.Response23034.Data.Preset());
            for (JsonNode term : chain.contract("LockdropCLAY").path("terms")) {
                if (term.path("months").asInt() == seed.months) {
                    preset.price = BigDecimal.ONE.divide(new BigDecimal(term.path("clayPerTTC").asText()), 6, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
                }
            }
            BigInteger finished = lockedFor(seed.months);
            preset.finishAmount = finished.toString();
            preset.remaining = new BigInteger(seed.targetAmount).subtract(finished).max(BigInteger.ZERO).toString();
            presets.add(preset);
        }
        return presets.toArray(new Wallet.Response23034.Data.Preset[0]);
    }

    /** CLAY the token sale has sold: what TGEContract held at the start less what it holds now. */
    private BigInteger sold() throws IOException {
        String sale = chain.contractAddress("TGEContract");
        BigInteger start = new BigInteger(chain.token("CLAY").path("balances").path(sale).asText("0"));
        return start.subtract(chain.tokenBalance("CLAY", sale));
    }

    /** 23033: the sale and lockdrop of a token. */
    private ResponseA tgeInfo(Query request) throws IOException {
        BackendState.Tge tge = tge(request.payload.text);
        ResponseA reply = new ResponseA();
        reply.header = status(new Header(), tge == null ? "no token sale of " + request.payload.text : null);
        if (tge != null) {
            reply.body = copy(tge.info, new Wallet.TgeInfo());
            reply.body.clayPrice = chain.contract("TGEContract").path("clayPriceTTC").asText();
            reply.body.tgeFinishAmount = sold().toString();
            reply.body.lockdropInfoList = presets(tge);
        }
        return reply;
    }

    /** 23034: prices, the wallet's limits and what it has used (TTC paid in its sale records; TTC it has locked, as LockdropCLAY tells), and the contracts. */
    private ResponseB tgeLimits(StatusMessage request) throws IOException {
        BackendState.Tge tge = tge(request.payload.message);
        ResponseB reply = new ResponseB();
        reply.header = status(new Header(), tge == null ? "no token sale of " + request.payload.message : null);
        if (tge == null) {
            return reply;
        }
        Wallet.Response23034.Data d = reply.body = copy(tge.limits, new Wallet.Response23034.Data());
        d.tgePrice = chain.contract("TGEContract").path("clayPriceTTC").asText();
        BigInteger used = BigInteger.ZERO;
        for (Response2.Record record : state.tgeRecords) {
            if (record.count == 0 && record.title.equals(request.payload.message) && state.isWallet(record.meta == null ? "" : record.meta.fromAddress)) {
                used = used.add(new BigInteger(record.author));
            }
        }
        d.tgeUsedAmount = used.toString();
        d.tgeRemaining = new BigInteger(tge.info.tgeTargetAmount).subtract(sold()).max(BigInteger.ZERO).toString();
        List<BigInteger> locked = chain.call(chain.contractAddress("LockdropCLAY"), "getUserLockdropInfo(address)", state.address);
        d.lockdropUsedAmount = locked.get(0).add(locked.get(2)).toString();
        d.lockdropInfoList = presets(tge);
        List<Wallet.Response23034.Data.Contract> contracts = new ArrayList<>();
        for (JsonNode contract : chain.data.path("contracts")) {
            Wallet.Response23034.Data.Contract entry = new Wallet.Response23034.Data.Contract();
            entry.name = contract.path("name").asText();
            entry.contractAddress = contract.path("address").asText();
            contracts.add(entry);
        }
        d.contractList = contracts.toArray(new Wallet.Response23034.Data.Contract[0]);
        return reply;
    }

    /** 23035: a sale (count 0) or lockdrop (count 1, limit the months) the app has paid; its record goes to the bills too. */
    private OrderSubmitResponse tgeSubmit(Response2 request) {
        Response2.Record record = request.detail;
        if (record.meta != null) {
            state.addBill(record.meta);
        }
        state.tgeRecords.add(record);
        OrderSubmitResponse reply = new OrderSubmitResponse();
        reply.header = new Header();
        return reply;
    }

    /** 23036: the wallet's sale and lockdrop records of a token, and the CLAY they got. */
    private ResponseC tgeRecords(TextResponse request) {
        ResponseC reply = new ResponseC();
        reply.header = new Header();
        Wallet.Response23036.Data d = reply.body = new Wallet.Response23036.Data();
        List<TgeRecordResponse.RecordList.Record> list = new ArrayList<>();
        BigInteger clay = BigInteger.ZERO;
        for (int i = state.tgeRecords.size() - 1; i >= 0; i--) {
            Response2.Record record = state.tgeRecords.get(i);
            if (record.title.equals(request.trailer.text) && state.isWallet(record.meta == null ? "" : record.meta.fromAddress)) {
                TgeRecordResponse.RecordList.Record entry = new TgeRecordResponse.RecordList.Record();
                entry.type = record.count;
                entry.amount = record.author;
                entry.count = String.valueOf(record.limit);
                entry.tokenAmount = record.url;
                entry.time = record.offset;
                list.add(entry);
                clay = clay.add(record.url.isEmpty() ? BigInteger.ZERO : new BigInteger(record.url));
            }
        }
        d.amount = clay.toString();
        d.tgeInfoList = list.toArray(new TgeRecordResponse.RecordList.Record[0]);
        return reply;
    }

    // ---- Tigris (CDS)

    /** The wallet's CDS position as the chain holds it. */
    private class Position {
        final BigInteger ttc;
        final BigInteger rewardTTC;
        final BigInteger clay;
        final BigInteger rewardCLAY;
        /** Debts by stable token symbol (CUSD, CCNY, CKRW). */
        final Map<String, BigInteger> debts = new LinkedHashMap<>();
        final JsonNode cds = chain.contract("CDS");
        final BigDecimal ratio = new BigDecimal(cds.path("collateralRatio").asText("1"));
        final BigDecimal perDay = new BigDecimal(cds.path("rewardPerDay").asText("0"));
        final BigDecimal feeRate = new BigDecimal(cds.path("repayFeeRate").asText("0"));

        Position() throws IOException {
            List<BigInteger> t = chain.call(cds.path("address").asText(), "getTTCCollateralInfo(address)", state.address);
            List<BigInteger> c = chain.call(cds.path("address").asText(), "getCLAYCollateralInfo(address)", state.address);
            ttc = t.get(0);
            rewardTTC = t.get(1);
            clay = c.get(0);
            rewardCLAY = c.get(1);
            for (JsonNode symbol : cds.path("stableTokens")) {
                debts.put(symbol.asText(), chain.debt(symbol.asText(), state.address));
            }
        }

        /** An amount's TTC value (smallest units). */
        BigDecimal value(String symbol, BigInteger amount) {
            int decimals = symbol.equals("TTC") ? 18 : chain.token(symbol).path("decimals").asInt(18);
            return new BigDecimal(amount).movePointLeft(decimals).multiply(chain.usdPrice(symbol))
                    .divide(chain.usdPrice("TTC"), 18, RoundingMode.DOWN).movePointRight(18);
        }

        BigDecimal collateral() {
            return value("TTC", ttc).add(value("CLAY", clay));
        }

        BigDecimal debt() {
            BigDecimal total = BigDecimal.ZERO;
            for (Map.Entry<String, BigInteger> debt : debts.entrySet()) {
                total = total.add(value(debt.getKey(), debt.getValue()));
            }
            return total;
        }

        /** Debts over collateral. */
        BigDecimal pledgeRate() {
            return collateral().signum() == 0 ? BigDecimal.ZERO : debt().divide(collateral(), 18, RoundingMode.DOWN);
        }

        /** What may still be borrowed, in TTC value: collateral ÷ ratio less the debts. */
        BigDecimal power() {
            return collateral().divide(ratio, 18, RoundingMode.DOWN).subtract(debt()).max(BigDecimal.ZERO);
        }

        /** How much of a stable token the power buys. */
        BigInteger borrowable(String symbol, BigDecimal power) {
            BigDecimal one = value(symbol, BigInteger.TEN.pow(chain.token(symbol).path("decimals").asInt(18)));
            return power.divide(one, 18, RoundingMode.DOWN).movePointRight(chain.token(symbol).path("decimals").asInt(18)).toBigInteger();
        }

        /** CLAY (smallest units) the fee of repaying that much of a stable token comes to. */
        BigInteger repayFee(String symbol, BigInteger amount) {
            return value(symbol, amount).divide(value("CLAY", BigInteger.TEN.pow(18)), 18, RoundingMode.DOWN)
                    .multiply(feeRate).movePointRight(18).toBigInteger();
        }

        String annualRate() {
            return percent(perDay.multiply(BigDecimal.valueOf(365)));
        }
    }

    private int countTigris(int type) throws IOException {
        int count = 0;
        for (Chunk chunk : state.tigrisRecords) {
            count += chunk.type == type && state.isWallet(chunk.from) && chain.txState(chunk.billId) == 0 ? 1 : 0;
        }
        return count;
    }

    /** The id of the newest debt-liquidation notification (Tigris ordinal 8) of the wallet, "" when there is none. */
    private String liquidationNotification() {
        for (ListResponse2.ItemList.Item item : state.notifications.getOrDefault(1, new ArrayList<>())) {
            if (item.ordinal == 8 && state.account().liquidations.containsKey(item.title)) {
                return item.title;
            }
        }
        return "";
    }

    private Attribute[] rates(Position p) {
        List<Attribute> rates = new ArrayList<>();
        for (String symbol : p.debts.keySet()) {
            Attribute rate = new Attribute();
            rate.symbol = symbol;
            rate.price = chain.usdPrice(symbol).toPlainString();
            rate.rate = p.value(symbol, BigInteger.TEN.pow(18)).movePointLeft(18).stripTrailingZeros().toPlainString();
            rates.add(rate);
        }
        return rates.toArray(new Attribute[0]);
    }

    /** 23038: the dashboard. Values in TTC; rates in percent. */
    private ResponseD tigrisDashboard() throws IOException {
        Position p = new Position();
        settleInterest(p);
        ResponseD reply = new ResponseD();
        reply.header = new Header();
        ClaimRewardInfo info = reply.body = new ClaimRewardInfo();
        info.stakingBalance = text(p.collateral());
        info.borrowPower = text(p.collateral().divide(p.ratio, 18, RoundingMode.DOWN));
        info.borrowValue = text(p.debt());
        info.stakingTxCount = countTigris(1);
        info.yesterdayIncome = text(p.collateral().multiply(p.perDay));
        info.toBeClaimedEarnings = info.rewardAmount = text(p.value("TTC", p.rewardTTC).add(p.value("CLAY", p.rewardCLAY)));
        info.annualRate = info.rate = info.maxRate = p.annualRate();
        List<Labels> assets = new ArrayList<>();
        for (Object[] asset : new Object[][]{{"TTC", p.ttc}, {"CLAY", p.clay}}) {
            if (((BigInteger) asset[1]).signum() > 0) {
                Labels label = new Labels();
                label.key = (String) asset[0];
                label.value = text(new BigDecimal((BigInteger) asset[1]).multiply(p.perDay));
                label.unit = asset[1].toString();
                assets.add(label);
            }
        }
        info.stakingAssets = assets.toArray(new Labels[0]);
        info.claimableTtc = info.toBeClaimedTTCFromTTC = info.ttcInterest = p.rewardTTC.toString();
        info.claimableTtcExtra = info.toBeClaimedTTCFromCLAY = info.clayInterestTtc = "0";
        info.claimableClay = info.toBeClaimedCLAYFromCLAY = info.clayInterestClay = p.rewardCLAY.toString();
        info.pledgeRate = percent(p.pledgeRate());
        info.serviceRate = info.fee = percent(p.feeRate);
        List<BorrowedAsset> borrowed = new ArrayList<>();
        for (Map.Entry<String, BigInteger> debt : p.debts.entrySet()) {
            if (debt.getValue().signum() > 0) {
                BorrowedAsset asset = new BorrowedAsset();
                asset.symbol = debt.getKey();
                asset.amount = debt.getValue().toString();
                asset.borrowedValue = text(p.value(debt.getKey(), debt.getValue()));
                borrowed.add(asset);
            }
        }
        info.borrowedAssets = borrowed.toArray(new BorrowedAsset[0]);
        info.borrowingTxCount = countTigris(4);
        info.liquidationNotificationId = liquidationNotification();
        // The one the app has already fetched (23046): the app stores it, then shows a newer one.
        info.liquidationNtfId = state.account().liquidationSeen;
        // The first-borrow guide, only while the wallet has no borrow record and no debt.
        info.firstBorrow = p.debt().signum() == 0 && state.tigrisRecords.stream().noneMatch(c -> c.type == 4 && state.isWallet(c.from));
        info.tigrisReachCeiling = state.tigris.reachCeiling;
        info.tigrisState = state.account().tigrisState;
        info.collateralRate = percent(p.ratio);
        info.liquidationRate = percent(BigDecimal.ONE.divide(p.ratio, 18, RoundingMode.DOWN));
        return reply;
    }

    /** 23039: stake limits: the smallest stakes, and the TTC staked. */
    private ResponseE stakeLimits() throws IOException {
        Position p = new Position();
        ResponseE reply = new ResponseE();
        reply.header = new Header();
        reply.body = new PledgeResponse.PledgeData();
        reply.body.collateralAmount = p.ttc.toString();
        List<PledgeResponse.PledgeData.Item> items = new ArrayList<>();
        for (Map.Entry<String, String> minimum : state.tigris.minimumPledge.entrySet()) {
            PledgeResponse.PledgeData.Item item = new PledgeResponse.PledgeData.Item();
            item.symbol = minimum.getKey();
            item.minimumPledge = minimum.getValue();
            items.add(item);
        }
        reply.body.items = items.toArray(new PledgeResponse.PledgeData.Item[0]);
        return reply;
    }

    /** 23040: what may be withdrawn of TTC and CLAY (rewards, and collateral the debts leave free); cursor is all the TTC there. */
    private ListResponse withdrawLimits() throws IOException {
        Position p = new Position();
        BigDecimal free = p.collateral().subtract(p.debt().multiply(p.ratio)).max(BigDecimal.ZERO);
        ListResponse reply = new ListResponse();
        reply.batch = new Header3();
        reply.itemList = new ListResponse.ItemList();
        List<ListResponse.ItemList.ItemEntry> items = new ArrayList<>();
        for (Object[] asset : new Object[][]{{"TTC", p.ttc, p.rewardTTC}, {"CLAY", p.clay, p.rewardCLAY}}) {
            BigInteger staked = (BigInteger) asset[1];
            BigDecimal one = p.value((String) asset[0], BigInteger.TEN.pow(18));
            BigInteger freeAmount = free.divide(one, 18, RoundingMode.DOWN).movePointRight(18).toBigInteger().min(staked);
            ListResponse.ItemList.ItemEntry item = new ListResponse.ItemList.ItemEntry();
            item.key = (String) asset[0];
            item.value = freeAmount.add((BigInteger) asset[2]).toString();
            items.add(item);
        }
        reply.itemList.items = items.toArray(new ListResponse.ItemList.ItemEntry[0]);
        reply.itemList.cursor = p.ttc.add(p.rewardTTC).toString();
        return reply;
    }

    /**
     * 23041: borrowing: title what may still be borrowed, subtitle the collateral, author the debts
     * (TTC values), url the pledge rate; per stable token the least, the most and the safe most.
     */
    private DetailResponse borrowLimits() throws IOException {
        Position p = new Position();
        DetailResponse reply = new DetailResponse();
        reply.batch = new Header3();
        DetailResponse.DetailRecord d = reply.detail = new DetailResponse.DetailRecord();
        d.title = text(p.power());
        d.subtitle = text(p.collateral());
        d.author = text(p.debt());
        d.summary = "0";
        d.url = percent(p.pledgeRate());
        BigDecimal safe = p.collateral().divide(p.ratio, 18, RoundingMode.DOWN).multiply(new BigDecimal(state.tigris.safeShare))
                .subtract(p.debt()).max(BigDecimal.ZERO);
        List<DetailResponse.DetailRecord.DetailField> fields = new ArrayList<>();
        for (String symbol : p.debts.keySet()) {
            DetailResponse.DetailRecord.DetailField field = new DetailResponse.DetailRecord.DetailField();
            field.key = symbol;
            field.value = state.tigris.minimumBorrow.getOrDefault(symbol, "0");
            field.hint = p.borrowable(symbol, p.power()).toString();
            field.label = p.borrowable(symbol, safe).toString();
            fields.add(field);
        }
        d.fields = fields.toArray(new DetailResponse.DetailRecord.DetailField[0]);
        d.attributes = rates(p);
        return reply;
    }

    /** 23042: repaying: per stable token the debt and the CLAY fee of repaying all of it; the rates in TTC. */
    private Envelope2 repayLimits() throws IOException {
        Position p = new Position();
        Envelope2 reply = new Envelope2();
        reply.header = new Header();
        reply.body = new Envelope2.Batch();
        List<Envelope2.Batch.Item> items = new ArrayList<>();
        for (Map.Entry<String, BigInteger> debt : p.debts.entrySet()) {
            if (debt.getValue().signum() > 0) {
                Envelope2.Batch.Item item = new Envelope2.Batch.Item();
                item.key = debt.getKey();
                item.value = debt.getValue().toString();
                item.note = p.repayFee(debt.getKey(), debt.getValue()).toString();
                items.add(item);
            }
        }
        reply.body.items = items.toArray(new Envelope2.Batch.Item[0]);
        reply.body.tags = rates(p);
        return reply;
    }

    /** 23047: staking figures of TTC or CLAY. */
    private LabeledFrame stakingBalance(RequestB request) throws IOException {
        Position p = new Position();
        String symbol = request.body.text;
        LabeledFrame reply = new LabeledFrame();
        reply.header = status(new Header3(), symbol.equals("TTC") || symbol.equals("CLAY") ? null : "not staked: " + symbol);
        reply.body = new tigris.api.proto.model.StakingMessages.StakingBalance();
        BigInteger staked = symbol.equals("TTC") ? p.ttc : p.clay;
        reply.body.total = staked.toString();
        reply.body.yesterdayIncome = text(new BigDecimal(staked).multiply(p.perDay));
        reply.body.interestEarned = (symbol.equals("TTC") ? p.rewardTTC : p.rewardCLAY).toString();
        reply.body.annualRate = p.annualRate();
        return reply;
    }

    /** 23048: borrowing figures of a stable token. */
    private LabeledPacket borrowInfo(RequestC request) throws IOException {
        Position p = new Position();
        String symbol = request.body.text;
        LabeledPacket reply = new LabeledPacket();
        reply.header = status(new Header3(), p.debts.containsKey(symbol) ? null : "not a stable token: " + symbol);
        if (p.debts.containsKey(symbol)) {
            reply.body = new tigris.api.proto.model.BorrowMessages.BorrowInfo();
            reply.body.borrowed = p.debts.get(symbol).toString();
            reply.body.serviceFee = p.repayFee(symbol, p.debts.get(symbol)).toString();
            reply.body.serviceRate = percent(p.feeRate);
            reply.body.equivalentValue = text(p.value(symbol, p.debts.get(symbol)));
        }
        return reply;
    }

    /** 23049: the rates the guide shows (staking from–to, borrowing fee), the liquidation notification the app has fetched, and (enabled) whether Tigris is full. */
    private DetailedRecord tigrisRates() {
        JsonNode cds = chain.contract("CDS");
        DetailedRecord reply = new DetailedRecord();
        reply.header = new Header3();
        reply.body = new DetailedRecord.Details();
        reply.body.name = reply.body.label = percent(new BigDecimal(cds.path("rewardPerDay").asText("0")).multiply(BigDecimal.valueOf(365)));
        reply.body.detail = percent(new BigDecimal(cds.path("repayFeeRate").asText("0")));
        reply.body.liquidationNtfId = state.account().liquidationSeen;
        reply.body.enabled = state.tigris.reachCeiling;
        reply.body.tigrisState = state.account().tigrisState;
        return reply;
    }

    /**
     * A Tigris record as the app shows it: state 1 pending, 2 done, 3 failed, as the chain's receipt
     * tells (interest, recorded here, is done). A withdrawal's timeline: sent, mined, and paid out
     * (by the first block at or after CDS's delay), each 0 until the chain reaches it.
     */
    private Chunk view(Chunk chunk) throws IOException {
        Chunk view = copy(chunk, new Chunk());
        view.state = view.status = chunk.type == 3 ? 2 : new int[]{1, 2, 3}[chain.txState(chunk.billId)];
        view.cursor = chunk.time;
        if (chunk.type == 2) {
            view.timeline = new Chunk.TimelineItem[]{new Chunk.TimelineItem(), new Chunk.TimelineItem(), new Chunk.TimelineItem()};
            view.timeline[0].time = chunk.time;
            JsonNode receipt = chain.receipt(chunk.billId);
            if (receipt.path("status").asText().equals("0x1")) {
                long n = Long.decode(receipt.path("blockNumber").asText());
                long mined = blockTime(n);
                long due = mined + chain.contract("CDS").path("retrieveDelaySeconds").asLong();
                long t;
                do {
                    t = blockTime(++n);
                } while (t >= 0 && t < due);
                view.timeline[1].time = mined * 1000;
                view.timeline[2].time = Math.max(t, 0) * 1000;
            }
        }
        return view;
    }

    /** The time (s) of block n, or -1 while the chain has not made it. */
    private long blockTime(long n) throws IOException {
        JsonNode block = chain.rpc("eth_getBlockByNumber", "0x" + Long.toHexString(n), false);
        return block.isObject() ? Long.decode(block.path("timestamp").asText()) : -1;
    }

    /**
     * Records (type 3) the interest the CDS contract accrues to the wallet's TTC and CLAY on the
     * chain, rewardPerDay of them a day, for each period that has passed since the last.
     */
    private void settleInterest(Position p) {
        BackendState.Account account = state.account();
        long now = System.currentTimeMillis();
        long period = state.tigris.interestPeriodSeconds * 1000L;
        if (account.interestSince == 0 || p.ttc.signum() == 0 && p.clay.signum() == 0) {
            account.interestSince = now;
        }
        for (; account.interestSince + period <= now; account.interestSince += period) {
            for (Object[] asset : new Object[][]{{"TTC", p.ttc}, {"CLAY", p.clay}}) {
                if (((BigInteger) asset[1]).signum() > 0) {
                    Chunk interest = new Chunk();
                    interest.type = 3;
                    interest.symbol = (String) asset[0];
                    interest.amount = text(new BigDecimal((BigInteger) asset[1]).multiply(p.perDay)
                            .multiply(BigDecimal.valueOf(period)).divide(BigDecimal.valueOf(86_400_000), 0, RoundingMode.DOWN));
                    interest.time = account.interestSince + period;
                    interest.from = state.address;
                    interest.billId = "interest-" + interest.symbol + "-" + interest.time;
                    state.tigrisRecords.add(interest);
                }
            }
        }
    }

    /** 23043: a page of the wallet's Tigris records before a time, newest first, of a type (0 all) and symbol ("" all). */
    private Update tigrisHistory(Reply request) throws IOException {
        settleInterest(new Position());
        Reply.Metrics m = request.payload;
        List<Chunk> found = new ArrayList<>();
        for (int i = state.tigrisRecords.size() - 1; i >= 0; i--) {
            Chunk chunk = state.tigrisRecords.get(i);
            if (state.isWallet(chunk.from) && (m.errorCode == 0 || chunk.type == m.errorCode)
                    && (m.message.isEmpty() || chunk.symbol.equals(m.message)) && (m.timestamp == 0 || chunk.time < m.timestamp)) {
                found.add(view(chunk));
            }
        }
        found.sort(Comparator.comparingLong((Chunk c) -> c.time).reversed());
        int size = m.retryCount > 0 ? m.retryCount : PAGE;
        Update reply = new Update();
        reply.entries = new Header();
        reply.tail = new Update.Changes();
        reply.tail.chunks = found.subList(0, Math.min(size, found.size())).toArray(new Chunk[0]);
        reply.tail.enabled = found.size() <= size;
        return reply;
    }

    /** 23044: a Tigris transaction the app has sent; it also goes to the bills (types 14 stake, 15 withdraw, 16 borrow, 17 repay). */
    private Wrapper2 tigrisSubmit(Update2 request) {
        Chunk chunk = request.summary.detail;
        if (chunk.time == 0) {
            chunk.time = System.currentTimeMillis();
        }
        state.tigrisRecords.add(chunk);
        Map<Integer, Integer> billTypes = Map.of(1, 14, 2, 15, 4, 16, 5, 17, 6, 18);
        if (billTypes.containsKey(chunk.type)) {
            BillItem bill = new BillItem();
            bill.type = billTypes.get(chunk.type);
            bill.fromAddress = chunk.from;
            bill.toAddress = chunk.to;
            bill.symbol = chunk.symbol;
            for (Catalog.Records.Record token : state.tokens) {
                bill.tokenId = token.owner.equals(chunk.symbol) ? token.code : bill.tokenId;
            }
            if (bill.tokenId == 0) {
                bill.amount = chunk.amount;
            } else {
                bill.tokenAmount = chunk.amount;
            }
            bill.txHash = chunk.billId;
            bill.gasPrice = chunk.gasPrice;
            bill.gasLimit = chunk.gasLimit;
            bill.time = chunk.time;
            state.addBill(bill);
        }
        Wrapper2 reply = new Wrapper2();
        reply.first = new Header();
        return reply;
    }

    /** 23045: a Tigris record by its transaction hash, with its state. */
    private Container tigrisTxStatus(ServerRequest request) throws IOException {
        Chunk found = null;
        for (Chunk chunk : state.tigrisRecords) {
            if (chunk.billId.equals(request.payload.requestData)) {
                found = chunk;
            }
        }
        Container reply = new Container();
        reply.left = status(new Header(), found == null ? "no such record" : null);
        if (found != null) {
            reply.right = new Container.Holder();
            reply.right.payload = view(found);
        }
        return reply;
    }

    /** 23046: a debt liquidation, with the wallet's position as it stands now. */
    private PayloadEnvelope liquidation(RequestA request) throws IOException {
        LiquidationDetail seed = state.account().liquidations.get(request.body.text);
        PayloadEnvelope reply = new PayloadEnvelope();
        reply.header = status(new Header3(), seed == null ? "no such liquidation" : null);
        if (seed != null) {
            state.account().liquidationSeen = request.body.text;
            Position p = new Position();
            reply.body = new PayloadEnvelope.Holder();
            reply.body.payload = copy(seed, new LiquidationDetail());
            reply.body.payload.currentStakingRate = percent(p.pledgeRate());
            reply.body.payload.stakingAmount = text(p.collateral());
            reply.body.payload.borrowedAmount = text(p.debt());
            reply.body.payload.liquidationStakingRate = percent(BigDecimal.ONE.divide(p.ratio, 18, RoundingMode.DOWN));
        }
        return reply;
    }
}
