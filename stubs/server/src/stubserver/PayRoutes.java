package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Part of the local stand-in server: the cashier (paym-cashier) the pay SDK (im/paysdk PayRequest) calls. Seed
 * data, seed.json "pay": "orders" (requestSn, product, amount in fen, userName, timeoutSeconds counted from the
 * server's start, optional closeAfterSeconds counted from the order's first channel order, after which the
 * billing closes it unpaid, payModes: the pay types offered), "payModes" (per pay type: payDesc, slogan, fold,
 * recommend)
 * and "merchant" (the ids a channel order's appData carries). As a billing stand-in nothing is ever paid here:
 * an order stays unpaid until it is closed (its "paid" flag, which only a test's own code may set).
 * Answers are the cashier's envelope {code, msg, data: {code, message, type, data}}.
 * <ul>
 * <li>POST /paym-cashier/client/search/payMode (JSON requestSn): the order (product, amount, userName,
 * excessTime in ms, its pay modes); data.code 40401 for an unknown order.</li>
 * <li>POST /paym-cashier/client/create/channelOrder (JSON requestSn, deviceInfo, paymentType,
 * switchDirectConn): a channel order of that pay type (payOrderId, payMode, appData as the channel's SDK or
 * screen reads it, payUrl); data.code 40401 unknown order, 40801 timed out, 40901 paid, 40001 pay type not
 * offered.</li>
 * <li>GET /paym-cashier/client/search/payResult?requestSn&amp;productType: type "S" paid, "E" closed unpaid
 * (its time ran out or the billing closed it), "P" still open; code 40401 (envelope) for an unknown order.</li>
 * </ul>
 */
public final class PayRoutes implements LocalServer.Routes {

    static final String PAY_MODE = "/paym-cashier/client/search/payMode";
    static final String CHANNEL_ORDER = "/paym-cashier/client/create/channelOrder";
    static final String PAY_RESULT = "/paym-cashier/client/search/payResult";

    @Override
    public void register(LocalServer server) {
        JSONObject pay = pay(server);
        long start = System.currentTimeMillis();
        for (Object o : orders(pay)) {
            JSONObject order = (JSONObject) o;
            order.put("deadline", start + order.getLongValue("timeoutSeconds") * 1000);
            order.put("paid", false);
        }
        if (pay.getJSONArray("channelOrders") == null) {
            pay.put("channelOrders", new JSONArray());
        }
        server.route(PAY_MODE, request -> payMode(pay, request));
        server.route(CHANNEL_ORDER, request -> channelOrder(server, pay, request));
        server.route(PAY_RESULT, request -> payResult(pay, request));
    }

    private static void payMode(JSONObject pay, LocalServer.Request request) throws IOException {
        JSONObject body = body(request);
        JSONObject order = order(pay, body.getString("requestSn"));
        if (order == null) {
            answer(request, 40401, "订单不存在", null, null);
            return;
        }
        JSONObject modes = pay.getJSONObject("payModes");
        JSONArray offered = new JSONArray();
        for (Object type : order.getJSONArray("payModes")) {
            JSONObject mode = new JSONObject(true);
            mode.put("payType", type);
            mode.putAll(modes.getJSONObject(String.valueOf(type)));
            mode.put("actualAmount", order.getLongValue("amount"));
            offered.add(mode);
        }
        JSONObject info = new JSONObject(true);
        info.put("product", order.getString("product"));
        info.put("amount", order.getLongValue("amount"));
        info.put("userName", order.getString("userName"));
        info.put("excessTime", Math.max(0, order.getLongValue("deadline") - System.currentTimeMillis()));
        info.put("payMode", offered);
        answer(request, 0, "ok", null, info);
    }

    private static void channelOrder(LocalServer server, JSONObject pay, LocalServer.Request request)
            throws IOException {
        JSONObject body = body(request);
        JSONObject order = order(pay, body.getString("requestSn"));
        String payType = String.valueOf(body.getIntValue("paymentType"));
        if (order == null) {
            answer(request, 40401, "订单不存在", null, null);
        } else if (isPaid(order)) {
            answer(request, 40901, "订单已支付", null, null);
        } else if (isClosed(order)) {
            answer(request, 40801, "订单已超时", null, null);
        } else if (!order.getJSONArray("payModes").contains(payType)) {
            answer(request, 40001, "不支持的支付方式", null, null);
        } else {
            JSONArray channelOrders = pay.getJSONArray("channelOrders");
            JSONObject channelOrder = new JSONObject(true);
            synchronized (channelOrders) {
                channelOrder.put("payOrderId", "PO" + order.getString("requestSn") + "-" + (channelOrders.size() + 1));
                channelOrder.put("requestSn", order.getString("requestSn"));
                channelOrder.put("payMode", payType);
                channelOrder.put("deviceInfo", body.getString("deviceInfo"));
                channelOrder.put("switchDirectConn", body.getIntValue("switchDirectConn"));
                channelOrders.add(channelOrder);
            }
            synchronized (order) {
                if (order.containsKey("closeAfterSeconds") && !order.containsKey("closeAt")) {
                    order.put("closeAt", System.currentTimeMillis() + order.getLongValue("closeAfterSeconds") * 1000L);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("payOrderId", channelOrder.getString("payOrderId"));
            data.put("payMode", payType);
            data.put("appData", appData(server, pay, order, channelOrder.getString("payOrderId"), payType));
            data.put("payUrl", server.baseUrl() + "/paym-cashier/pay?payOrderId=" + data.getString("payOrderId"));
            answer(request, 0, "ok", null, data);
        }
    }

    private static void payResult(JSONObject pay, LocalServer.Request request) throws IOException {
        JSONObject order = order(pay, request.query.get("requestSn"));
        if (order == null) {
            JSONObject result = new JSONObject(true);
            result.put("code", 40401);
            result.put("msg", "订单不存在");
            request.respondJson(result);
        } else if (isPaid(order)) {
            answer(request, 0, "支付成功", "S", new JSONObject());
        } else if (isClosed(order)) {
            answer(request, 0, "订单已超时，未支付", "E", new JSONObject());
        } else {
            answer(request, 0, "等待支付", "P", new JSONObject());
        }
    }

    /** What the channel's SDK or screen reads from a channel order (PayPresenter.book*Order, PayQrCodeActivity). */
    private static String appData(LocalServer server, JSONObject pay, JSONObject order, String payOrderId,
                                  String payType) {
        JSONObject merchant = pay.getJSONObject("merchant");
        long amount = order.getLongValue("amount");
        JSONObject app = new JSONObject(true);
        switch (payType) {
            case "4":
            case "9":
                return "weixin://wxpay/bizpayurl?pr=" + payOrderId;
            case "5":
            case "10":
                return "https://qr.alipay.com/" + payOrderId;
            case "8":
            case "91":
                app.put("appId", merchant.getString("wxAppId"));
                app.put("partnerId", merchant.getString("wxPartnerId"));
                app.put("prepayId", "wx" + payOrderId);
                app.put("package", "Sign=WXPay");
                app.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
                app.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                // the stand-in's own digest of the fields: it holds no merchant key
                app.put("sign", md5(new TreeMap<>(app).toString()));
                return app.toJSONString();
            case "51":
            case "101":
                JSONObject content = new JSONObject(true);
                content.put("out_trade_no", payOrderId);
                content.put("total_amount", String.format("%d.%02d", amount / 100, amount % 100));
                content.put("subject", order.getString("product"));
                return "app_id=" + merchant.getString("aliAppId") + "&method=alipay.trade.app.pay&charset=utf-8"
                        + "&biz_content=" + content.toJSONString();
            case "6":
                app.put("merOrderId", payOrderId);
                app.put("amount", amount);
                app.put("billsMID", merchant.getString("umsMid"));
                app.put("billsTID", merchant.getString("umsTid"));
                return app.toJSONString();
            case "120":
            case "121":
            case "130":
            case "140":
                app.put("notify_url", server.baseUrl() + "/paym-cashier/notify/hf");
                app.put("merchantId", merchant.getString("hfMemberId"));
                app.put("merOperId", merchant.getString("hfOperId"));
                app.put("channelId", payType);
                return app.toJSONString();
            default:
                return "";
        }
    }

    private static void answer(LocalServer.Request request, int code, String message, String type, Object data)
            throws IOException {
        JSONObject inner = new JSONObject(true);
        inner.put("code", code);
        inner.put("message", message);
        inner.put("type", type);
        inner.put("data", data);
        JSONObject result = new JSONObject(true);
        result.put("code", 0);
        result.put("msg", "ok");
        result.put("data", inner);
        request.respondJson(result);
    }

    private static JSONObject pay(LocalServer server) {
        JSONObject pay = server.data().getJSONObject("pay");
        if (pay == null) {
            pay = new JSONObject(true);
            server.data().put("pay", pay);
        }
        return pay;
    }

    private static JSONArray orders(JSONObject pay) {
        JSONArray orders = pay.getJSONArray("orders");
        return orders == null ? new JSONArray() : orders;
    }

    private static JSONObject order(JSONObject pay, String requestSn) {
        for (Object o : orders(pay)) {
            if (((JSONObject) o).getString("requestSn").equals(requestSn)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static boolean isClosed(JSONObject order) {
        long now = System.currentTimeMillis();
        synchronized (order) {
            return now >= order.getLongValue("deadline")
                    || (order.containsKey("closeAt") && now >= order.getLongValue("closeAt"));
        }
    }

    private static boolean isPaid(JSONObject order) {
        synchronized (order) {
            return order.getBooleanValue("paid");
        }
    }

    private static JSONObject body(LocalServer.Request request) {
        try {
            JSONObject body = JSON.parseObject(request.bodyText());
            return body == null ? new JSONObject() : body;
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
