/*
 * Stand-in for the app's server, which can't be had here: a small HTTP server written for this
 * project that answers, in the app's BaseResult shape ({code, msg, data}, code 200 on success),
 * the order calls of the order screen. It keeps the orders in memory, read at its start from a
 * JSON file (an array of orders in the app's OrderBean shape, each with an optional "shipping"
 * object {comName, data: [{context, ftime}]}), and computes every answer from that state.
 *
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *        -Dexec.mainClass=stub.backend.BackendServer -Dexec.args="PORT ORDERS.json"
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Orders by goodsOrderNo; a deleted order is gone from here. */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final HttpServer server;

    public BackendServer(int port, Path ordersFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(ordersFile, StandardCharsets.UTF_8)) {
            for (JsonElement order : new JsonParser().parse(reader).getAsJsonArray()) {
                orders.put(order.getAsJsonObject().get("goodsOrderNo").getAsString(), order.getAsJsonObject());
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("backend on http://localhost:" + backend.getPort() + "/ with " + backend.orders.size() + " orders");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The order as the server holds it now, or null once deleted. */
    public synchronized JsonObject getOrder(String orderNo) {
        JsonObject order = orders.get(orderNo);
        return order == null ? null : order.deepCopy();
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject body = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            JsonElement parsed = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        }
        byte[] answer = new Gson().toJson(answer(exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery(), body))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private synchronized JsonObject answer(String path, String query, JsonObject body) {
        if (path.startsWith("/goods/orderDetail/")) {
            JsonObject order = orders.get(path.substring("/goods/orderDetail/".length()));
            return order == null ? error(4004, "订单不存在") : success(order);
        }
        if (path.startsWith("/goods/shipping/")) {
            String expressNo = path.substring("/goods/shipping/".length());
            for (JsonObject order : orders.values()) {
                if (order.has("expressNo") && expressNo.equals(order.get("expressNo").getAsString()) && order.has("shipping")) {
                    return success(order.get("shipping"));
                }
            }
            return error(4004, "暂无物流信息");
        }
        if (path.equals("/goods/order_pay_info")) {
            return payInfo(orders.get(queryParameter(query, "orderNo")));
        }
        if (path.equals("/goods/modifyOrderStatus") && body != null) {
            return modifyStatus(body.get("goodsOrderId").getAsInt(), body.get("orderStatus").getAsInt());
        }
        return error(404, "接口不存在：" + path);
    }

    /** Cash to pay is the order's total; 哆啦宝 is the goods' unit amount times their number. */
    private JsonObject payInfo(JsonObject order) {
        if (order == null) {
            return error(4004, "订单不存在");
        }
        if (order.get("orderStatus").getAsInt() != 0) {
            return error(4000, "订单已支付或已关闭");
        }
        JsonObject goods = order.getAsJsonObject("confirmGoods");
        JsonObject info = new JsonObject();
        info.addProperty("orderNo", order.get("goodsOrderNo").getAsString());
        info.addProperty("price", order.get("totalPrice").getAsDouble());
        info.addProperty("duoLaTreasure", goods.get("duoLaTreasure").getAsDouble() * goods.get("number").getAsInt());
        return success(info);
    }

    /** 0 -> 3 cancel, 1 -> 2 confirm receipt, 2 or 3 -> 4 delete; anything else is refused. */
    private JsonObject modifyStatus(int goodsOrderId, int newStatus) {
        for (JsonObject order : orders.values()) {
            if (order.get("goodsOrderId").getAsInt() != goodsOrderId) {
                continue;
            }
            int status = order.get("orderStatus").getAsInt();
            boolean allowed = status == 0 && newStatus == 3 || status == 1 && newStatus == 2
                    || (status == 2 || status == 3) && newStatus == 4;
            if (!allowed) {
                return error(4000, "订单状态不允许此操作");
            }
            if (newStatus == 4) {
                orders.remove(order.get("goodsOrderNo").getAsString());
            } else {
                order.addProperty("orderStatus", newStatus);
                order.addProperty("updateTime", LocalDateTime.now().format(TIME));
            }
            return success(null);
        }
        return error(4004, "订单不存在");
    }

    private static String queryParameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts.length == 2 && parts[0].equals(name)) {
                    return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static JsonObject success(JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", 200);
        result.addProperty("msg", "success");
        result.add("data", data);
        return result;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        return result;
    }
}
