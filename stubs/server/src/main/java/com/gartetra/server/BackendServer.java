// Stand-in for the app's backend: answers every ServiceSmartApi call on 127.0.0.1 from state kept in memory, seeded from data.json.
package com.gartetra.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Every call is a POST with a JSON body; every reply is HTTP 200 with {"code", "message", "data"},
 * code 200 on success. Accounts, tokens, orders and what the app reports live only while it runs.
 */
public final class BackendServer {
    static final int OK = 200;
    static final int BAD_REQUEST = 400100;
    static final int TOKEN_MISSING = 400112;
    static final int TOKEN_UNKNOWN = 400113;
    static final int TOKEN_ENDED = 400114;
    static final int EMAIL_FORMAT = 400146;
    static final int WRONG_LOGIN = 700011;
    static final int EMAIL_TAKEN = 700012;
    static final int NEEDS_PREMIUM = 700014;
    static final int NODE_UNAVAILABLE = 810100;
    static final int ORDER_REFUSED = 820100;
    /** Purchase.PurchaseState.PURCHASED, as the billing library's Purchase serializes it. */
    static final int PURCHASED = 1;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static final class Account {
        final String userId;
        final String openUserId;
        final String nickname;
        final String remotePassword = UUID.randomUUID().toString().substring(0, 12);
        String email;
        String password;
        long vipExpiry;
        int protocolId;
        final List<JsonObject> disconnects = new ArrayList<>();
        final List<JsonObject> reports = new ArrayList<>();

        Account(String userId, String openUserId, int protocolId) {
            this.userId = userId;
            this.openUserId = openUserId;
            this.nickname = "vpn" + userId;
            this.protocolId = protocolId;
        }

        boolean isVip() {
            return vipExpiry > System.currentTimeMillis();
        }
    }

    private static final class Order {
        final Account account;
        String status = "created";

        Order(Account account) {
            this.account = account;
        }
    }

    /** A business refusal: sent as the envelope's code and message. */
    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final JsonObject data;
    private final HttpServer http;
    private final List<Account> accounts = new ArrayList<>();
    /** Every token given out; logged-out ones are also in endedTokens. */
    private final Map<String, Account> tokens = new HashMap<>();
    private final Set<String> endedTokens = new HashSet<>();
    private final Map<String, Order> orders = new HashMap<>();
    private int sequence;

    private BackendServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(
                BackendServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, JsonObject.class);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1 at the given port (0 picks a free one). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The behaviour reports that the account of this token (live or ended) sent, in order. */
    public synchronized List<JsonObject> reports(String token) {
        Account account = tokens.get(token);
        return account == null ? List.of() : new ArrayList<>(account.reports);
    }

    /** The disconnect notices (their request bodies) that the account of this token sent, in order. */
    public synchronized List<JsonObject> disconnects(String token) {
        Account account = tokens.get(token);
        return account == null ? List.of() : new ArrayList<>(account.disconnects);
    }

    /** created, cancelled or paid; null for an unknown order id. */
    public synchronized String orderStatus(String orderId) {
        Order order = orders.get(orderId);
        return order == null ? null : order.status;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("port", 18080);
        BackendServer server = start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.port() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            JsonObject body;
            try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                body = GSON.fromJson(reader, JsonObject.class);
            } catch (RuntimeException e) {
                throw new Refusal(BAD_REQUEST, "body is not a JSON object");
            }
            JsonElement result;
            synchronized (this) {
                result = call(exchange.getRequestURI().getPath(), body == null ? new JsonObject() : body,
                        exchange.getRequestHeaders().getFirst("Authorization"),
                        exchange.getRemoteAddress().getAddress().getHostAddress());
            }
            if (result == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            reply.addProperty("code", OK);
            reply.addProperty("message", "success");
            reply.add("data", result);
        } catch (Refusal refusal) {
            reply.addProperty("code", refusal.code);
            reply.addProperty("message", refusal.getMessage());
            reply.add("data", null);
        }
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply's data for one call, or null for a path that is no call. */
    private JsonElement call(String path, JsonObject body, String token, String ip) {
        switch (path) {
            case "/api/CVQ/JrM": return guestToken(body);
            case "/api/-Wc4/E5B9x": return register(body, ip);
            case "/api/pqT/VHq5E": return login(body, ip);
            default: break;
        }
        if (token == null || token.isEmpty()) {
            throw new Refusal(TOKEN_MISSING, "token missing");
        }
        Account account = tokenAccount(token);
        switch (path) {
            case "/api/emailLogOut":
                endedTokens.add(token);
                return new JsonObject();
            case "/api/B3gKw/PaB/WzUd": return userInfo(account);
            case "/api/nFV": return address(ip);
            case "/api/NqAZ/PWed/V2": return serverList();
            case "/api/KOLP/SDIU": return connectNode(account, body);
            case "/api/V2/PokJ/HUGD/NmBV":
                account.disconnects.add(body);
                return new JsonObject();
            case "/api/KL/KJVMFJE":
                return new JsonObject();
            case "/api/DOC/DKKR/KIEJFIE":
                if (body.has("data") && body.get("data").isJsonArray()) {
                    for (JsonElement report : body.getAsJsonArray("data")) {
                        account.reports.add(report.getAsJsonObject());
                    }
                }
                return new JsonObject();
            case "/api/APp/SSDFWER/SDFE": return protocolList(account);
            case "/api/GRHF/XCVZ/SDFJIOW": return selectProtocol(account, body);
            case "/api/Txuu/4FXe/aYVT": return productList();
            case "/api/SDS/CXLK/ZXCVBN": return createOrder(account);
            case "/api/SSQ/MNB/QSZKOI": return cancelOrder(account, body);
            case "/api/YpFq/_QS_R/snRD": return payResult(account, body);
            default: return null;
        }
    }

    private Account tokenAccount(String token) {
        if (endedTokens.contains(token)) {
            throw new Refusal(TOKEN_ENDED, "token ended");
        }
        Account account = tokens.get(token);
        if (account == null) {
            throw new Refusal(TOKEN_UNKNOWN, "token unknown");
        }
        return account;
    }

    private String newToken(Account account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return token;
    }

    private Account newAccount(String openUserId) {
        int protocolId = data.getAsJsonArray("protocols").get(0).getAsJsonObject().get("protocol_id").getAsInt();
        Account account = new Account(String.valueOf(++sequence), openUserId, protocolId);
        accounts.add(account);
        return account;
    }

    private Account guestAccount(String openUserId) {
        for (Account account : accounts) {
            if (account.email == null && openUserId.equals(account.openUserId)) {
                return account;
            }
        }
        return null;
    }

    private JsonObject guestToken(JsonObject body) {
        String openUserId = string(body, "open_user_id");
        if (openUserId == null) {
            throw new Refusal(BAD_REQUEST, "open_user_id missing");
        }
        Account account = guestAccount(openUserId);
        if (account == null) {
            account = newAccount(openUserId);
        }
        JsonObject reply = accountFields(account);
        reply.addProperty("access_token", newToken(account));
        reply.addProperty("nickname", account.nickname);
        reply.addProperty("password", account.remotePassword);
        return reply;
    }

    /** Binds the e-mail to the device's guest account (keeping what it bought), else to a new account. */
    private JsonObject register(JsonObject body, String ip) {
        String email = checkedEmail(body);
        for (Account account : accounts) {
            if (email.equals(account.email)) {
                throw new Refusal(EMAIL_TAKEN, "e-mail already registered");
            }
        }
        String openUserId = string(body, "open_user_id");
        Account account = openUserId == null ? null : guestAccount(openUserId);
        if (account == null) {
            account = newAccount(openUserId);
        }
        account.email = email;
        account.password = string(body, "password");
        return signedIn(account, ip);
    }

    private JsonObject login(JsonObject body, String ip) {
        String email = checkedEmail(body);
        for (Account account : accounts) {
            if (email.equals(account.email) && account.password.equals(string(body, "password"))) {
                return signedIn(account, ip);
            }
        }
        throw new Refusal(WRONG_LOGIN, "wrong e-mail or password");
    }

    private String checkedEmail(JsonObject body) {
        String email = string(body, "email");
        String password = string(body, "password");
        if (email == null || !EMAIL.matcher(email).matches() || password == null
                || password.length() < 6 || password.length() > 32) {
            throw new Refusal(EMAIL_FORMAT, "e-mail or password format invalid");
        }
        return email;
    }

    private JsonObject signedIn(Account account, String ip) {
        JsonObject reply = accountFields(account);
        reply.addProperty("access_token", newToken(account));
        reply.addProperty("remote_account", account.nickname);
        reply.addProperty("remote_password", account.remotePassword);
        reply.addProperty("user_id", account.userId);
        reply.addProperty("email", account.email);
        reply.addProperty("status", true);
        for (Map.Entry<String, JsonElement> field : address(ip).entrySet()) {
            reply.add(field.getKey(), field.getValue());
        }
        return reply;
    }

    /** VIP state and trial counts shared by the account replies. */
    private JsonObject accountFields(Account account) {
        JsonObject reply = data.getAsJsonObject("trial").deepCopy();
        reply.addProperty("vip_status", account.isVip() ? 1 : 0);
        reply.addProperty("expiry_time_millis", account.vipExpiry);
        return reply;
    }

    private JsonObject userInfo(Account account) {
        JsonObject reply = accountFields(account);
        reply.addProperty("user_id", account.userId);
        return reply;
    }

    private JsonObject address(String ip) {
        JsonObject location = data.getAsJsonObject("ip_locations").getAsJsonObject(ip);
        JsonObject reply = new JsonObject();
        reply.addProperty("ip", ip);
        reply.addProperty("country", location == null ? "" : location.get("country").getAsString());
        reply.addProperty("city", location == null ? "" : location.get("city").getAsString());
        return reply;
    }

    /** The nodes with the fields of the app's ServerSmartCountryNodeModel, the disabled one included. */
    private JsonArray serverList() {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("nodes")) {
            JsonObject node = element.getAsJsonObject().deepCopy();
            for (String serverOnly : new String[]{"enabled", "protocol", "psk", "public_ip", "internal_ip"}) {
                node.remove(serverOnly);
            }
            list.add(node);
        }
        return list;
    }

    private JsonObject connectNode(Account account, JsonObject body) {
        long requestTime = System.currentTimeMillis();
        JsonObject node = null;
        for (JsonElement element : data.getAsJsonArray("nodes")) {
            JsonObject candidate = element.getAsJsonObject();
            if (body.has("app_node_id") && candidate.get("app_node_id").getAsInt() == body.get("app_node_id").getAsInt()) {
                node = candidate;
            }
        }
        if (node == null || !node.get("enabled").getAsBoolean()) {
            throw new Refusal(NODE_UNAVAILABLE, "node unknown or offline");
        }
        if (node.get("list_type").getAsInt() == 1 && !account.isVip()) {
            throw new Refusal(NEEDS_PREMIUM, "premium node needs a VIP account");
        }
        JsonObject reply = accountFields(account);
        reply.add("internal_ip", node.get("internal_ip"));
        reply.add("public_ip", node.get("public_ip"));
        reply.add("remote_host", node.get("host"));
        reply.add("remote_port", node.get("port"));
        reply.add("channel_type", node.get("channelType"));
        reply.add("protocol", node.get("protocol"));
        reply.add("psk", node.get("psk"));
        reply.addProperty("remote_password", account.remotePassword);
        reply.addProperty("retry_count", body.has("retry_count") ? body.get("retry_count").getAsInt() : 0);
        reply.addProperty("request_time", requestTime);
        reply.addProperty("server_time", System.currentTimeMillis());
        return reply;
    }

    private JsonArray protocolList(Account account) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("protocols")) {
            JsonObject protocol = element.getAsJsonObject().deepCopy();
            protocol.addProperty("select_status", protocol.get("protocol_id").getAsInt() == account.protocolId ? 1 : 0);
            list.add(protocol);
        }
        return list;
    }

    private JsonObject selectProtocol(Account account, JsonObject body) {
        for (JsonElement element : data.getAsJsonArray("protocols")) {
            int protocolId = element.getAsJsonObject().get("protocol_id").getAsInt();
            if (body.has("protocol_id") && body.get("protocol_id").getAsInt() == protocolId) {
                account.protocolId = protocolId;
                return new JsonObject();
            }
        }
        throw new Refusal(BAD_REQUEST, "unknown protocol_id");
    }

    /** The products with the fields of the app's SmartGoogleProductModel. */
    private JsonArray productList() {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject().deepCopy();
            product.remove("days");
            list.add(product);
        }
        return list;
    }

    private JsonObject product(String sku) {
        for (JsonElement element : data.getAsJsonArray("products")) {
            if (element.getAsJsonObject().get("thirdPartyId").getAsString().equals(sku)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject createOrder(Account account) {
        String orderId = "SO" + (++sequence);
        orders.put(orderId, new Order(account));
        JsonObject reply = new JsonObject();
        reply.addProperty("order_id", orderId);
        return reply;
    }

    private Order ownOrder(Account account, JsonObject body) {
        Order order = orders.get(string(body, "order_id"));
        if (order == null || order.account != account) {
            throw new Refusal(ORDER_REFUSED, "order unknown");
        }
        return order;
    }

    private JsonObject cancelOrder(Account account, JsonObject body) {
        Order order = ownOrder(account, body);
        if (!order.status.equals("created")) {
            throw new Refusal(ORDER_REFUSED, "order is " + order.status);
        }
        order.status = "cancelled";
        return new JsonObject();
    }

    /**
     * Checks the order and the store purchase sent with it; a purchased state for a known SKU makes
     * the account VIP for that product's days (once per order). Anything else leaves it as it was.
     */
    private JsonObject payResult(Account account, JsonObject body) {
        Order order = ownOrder(account, body);
        if (order.status.equals("cancelled")) {
            throw new Refusal(ORDER_REFUSED, "order is cancelled");
        }
        JsonObject purchase = body.has("purchase") && body.get("purchase").isJsonObject()
                ? body.getAsJsonObject("purchase") : new JsonObject();
        JsonObject product = product(string(purchase, "sku"));
        if (product == null || !purchase.has("purchaseState") || purchase.get("purchaseState").getAsInt() != PURCHASED) {
            throw new Refusal(ORDER_REFUSED, "purchase not in the purchased state for a known product");
        }
        if (order.status.equals("created")) {
            order.status = "paid";
            account.vipExpiry = Math.max(account.vipExpiry, System.currentTimeMillis())
                    + product.get("days").getAsLong() * DAY_MILLIS;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("vip_status", account.isVip() ? 1 : 0);
        reply.addProperty("vip_expire", account.vipExpiry);
        return reply;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
