// Part of the API server stand-in (see ApiServer): the api names of the shop: categories, products, cart, orders, payment state, reviews.
package apiserver;

import static apiserver.ApiServer.*;

import com.braneza.liujialing.Protocol.*;
import com.braneza.liujialing.shopping.Protocol.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopApis {
    // ENUM-like codes the screens compare with (MyOrderAcitivty, OrderConfirmActivity).
    static final String WAITING_PAYMENT = "4497153900010001", WAITING_DELIVERY = "4497153900010002",
            WAITING_GOODS = "4497153900010003", DEAL_SUCCEED = "4497153900010005", DEAL_FAIL = "4497153900010006";
    static final String ALIPAY = "449716200001", CODPAY = "449716200002";
    static final String[] STATES = {WAITING_PAYMENT, WAITING_DELIVERY, WAITING_GOODS, DEAL_SUCCEED};
    /** Where the payment service tells the shop that an order was paid (the notify_url of an order's pay string). */
    public static final String PAY_NOTIFY = "alipay/notify";

    /** An order: the buyer, the address, the lines at the prices paid, the state. */
    static class Order {
        final Member member;
        final String code, payType, createdAt, name, mobile, address;
        final List<GOODS_INFO_FOR_QUERY> lines = new ArrayList<>();
        final Set<String> rated = new HashSet<>(); // product codes reviewed
        String state;

        Order(Member member, String code, String payType, String name, String mobile, String address) {
            this.member = member;
            this.code = code;
            this.payType = payType;
            this.name = name;
            this.mobile = mobile;
            this.address = address;
            createdAt = now();
        }

        double money() {
            double money = 0;
            for (GOODS_INFO_FOR_QUERY line : lines) money += line.sku_num * line.sku_price;
            return money;
        }

        int count() {
            int count = 0;
            for (GOODS_INFO_FOR_QUERY line : lines) count += line.sku_num;
            return count;
        }
    }

    // The staff's (data.json "categories", "products"), fresh at each start; the SKUs by id, in the file's order.
    static final List<PRODUCT_CATEGORY> categories = new ArrayList<>();
    static final Map<String, SALE_PRODUCT> skus = new LinkedHashMap<>();
    static final Map<String, String> categoryOf = new HashMap<>(); // SKU id: category id
    static final Map<String, String> specOf = new HashMap<>(); // SKU id: its specification, the SKU's name
    static final Set<String> codCounties = new HashSet<>();
    // The members' carts and orders (newest first).
    static final Map<Member, List<GOODS_INFO_FOR_QUERY>> carts = new HashMap<>();
    static final Map<Member, List<Order>> orders = new HashMap<>();
    private static int orderCount;

    static void addTo(Map<String, Api> apis) {
        apis.put("com_cmall_newscenter_api_BrandCategoryApi", ShopApis::categories);
        apis.put("com_cmall_newscenter_api_BrandProductInSaleApi", ShopApis::inSale);
        apis.put("com_cmall_newscenter_api_BrandProductOnTryApi", ShopApis::onTry);
        apis.put("com_cmall_familyhas_api_ApiGetSkuInfo", ShopApis::skuInfo);
        apis.put("com_cmall_familyhas_api_APiAddSkuToShopCart", ShopApis::cart);
        apis.put("com_cmall_familyhas_api_APiOrderConfirm", ShopApis::confirm);
        apis.put("com_cmall_familyhas_api_ApiForGetPayType", ShopApis::payType);
        apis.put("com_cmall_familyhas_api_APiCreateOrder", ShopApis::createOrder);
        apis.put("com_cmall_familyhas_api_ApiOrderList", ShopApis::orderList);
        apis.put("com_cmall_familyhas_api_ApiOrderNumber", ShopApis::orderNumber);
        apis.put("com_cmall_familyhas_api_ApiOrderDetails", ShopApis::orderDetails);
        apis.put("com_cmall_familyhas_api_ApiCancelOrderForFamily", ShopApis::cancel);
        apis.put("com_cmall_familyhas_api_ApiConfirmReceiveForFamily", ShopApis::receive);
        apis.put("com_cmall_newscenter_api_OrderRateApi", ShopApis::rate);
        apis.put(PAY_NOTIFY, ShopApis::paid);
    }

    /** Reads the data file's categories and products (a SALE_PRODUCT per SKU); empties carts and orders. */
    static void load() throws JSONException {
        for (Map<?, ?> map : List.of(skus, categoryOf, specOf, carts, orders)) map.clear();
        categories.clear();
        codCounties.clear();
        orderCount = 0;
        JSONArray list = data.optJSONArray("categories");
        for (int i = 0; list != null && i < list.length(); i++) {
            PRODUCT_CATEGORY category = new PRODUCT_CATEGORY();
            category.fromJson(list.getJSONObject(i));
            categories.add(category);
        }
        list = data.optJSONArray("products");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject product = list.getJSONObject(i);
            JSONArray skuList = product.getJSONArray("skus");
            ArrayList<COMMENT> comments = new ArrayList<>(); // the product's reviews, shared by its SKUs
            for (int j = 0; j < skuList.length(); j++) {
                JSONObject sku = new JSONObject(product.toString());
                for (Iterator<String> it = skuList.getJSONObject(j).keys(); it.hasNext(); ) {
                    String key = it.next();
                    sku.put(key, skuList.getJSONObject(j).get(key));
                }
                sku.put("title", product.getString("title") + " " + sku.getString("name"));
                SALE_PRODUCT sale = new SALE_PRODUCT();
                sale.fromJson(sku);
                sale.comments = comments;
                skus.put(sale.id, sale);
                categoryOf.put(sale.id, product.optString("category"));
                specOf.put(sale.id, sku.getString("name"));
            }
        }
        list = data.optJSONArray("cod_counties");
        for (int i = 0; list != null && i < list.length(); i++) codCounties.add(list.getString(i));
    }

    /** A shipment: the warehouse's doing (a tester's call), never the app's. A paid order goes on its way; a trial order (by its order_id) is delivered. */
    public static void ship(String orderCode) throws ApiError {
        synchronized (ApiServer.class) {
            for (Member m : members.values()) for (TRIAL_ORDER o : m.trialOrders) if (o.order_id.equals(orderCode)) {
                if (o.state != ENUM_ORDER_STATE.DELIVERING.value()) throw new ApiError(REFUSED, "订单当前状态不能发货");
                o.state = ENUM_ORDER_STATE.DELIVERED.value();
                return;
            }
            move(find(orderCode), WAITING_DELIVERY, WAITING_GOODS, "订单当前状态不能发货");
        }
    }

    private static SALE_PRODUCT sku(String id) throws ApiError {
        SALE_PRODUCT sale = skus.get(id);
        if (sale == null) throw new ApiError(REFUSED, "商品不存在");
        return sale;
    }

    /** A line of the SKU at its price now. */
    private static GOODS_INFO_FOR_QUERY line(SALE_PRODUCT sale, int num) {
        GOODS_INFO_FOR_QUERY line = new GOODS_INFO_FOR_QUERY();
        line.sku_code = sale.id;
        line.product_code = sale.product_id;
        line.sku_name = sale.title;
        line.sku_price = sale.sale_price;
        line.sku_stock = sale.repo_count;
        line.sku_num = num;
        line.pic_url = sale.photos.isEmpty() ? "" : sale.photos.get(0).thumb;
        return line;
    }

    private static List<GOODS_INFO_FOR_QUERY> lines(List<GOODS_INFO_FOR_ADD> goods) throws ApiError {
        List<GOODS_INFO_FOR_QUERY> lines = new ArrayList<>();
        for (GOODS_INFO_FOR_ADD g : goods) {
            if (g.sku_num <= 0) throw new ApiError(REFUSED, "请输入商品数量");
            lines.add(line(sku(g.sku_code), g.sku_num));
        }
        if (lines.isEmpty()) throw new ApiError(REFUSED, "请选择要购买的商品");
        return lines;
    }

    // ---- products ----

    private static JSONObject categories(Call call) throws Exception {
        com_cmall_newscenter_api_BrandCategoryApiResponse out = new com_cmall_newscenter_api_BrandCategoryApiResponse();
        out.categories.addAll(categories);
        return out.toJson();
    }

    /** A product's SKUs (by SKU id or product code), else the SKUs of the category ("": all), a page. */
    private static JSONObject inSale(Call call) throws Exception {
        com_cmall_newscenter_api_BrandProductInSaleApiRequest in = call.input(new com_cmall_newscenter_api_BrandProductInSaleApiRequest());
        List<SALE_PRODUCT> found = new ArrayList<>();
        for (SALE_PRODUCT sale : skus.values()) {
            if (in.product.isEmpty() ? in.category.isEmpty() || in.category.equals(categoryOf.get(sale.id))
                    : in.product.equals(sale.id) || in.product.equals(sale.product_id)) found.add(sale);
        }
        com_cmall_newscenter_api_BrandProductInSaleApiResponse out = new com_cmall_newscenter_api_BrandProductInSaleApiResponse();
        out.paged = new PAGED();
        out.products = page(found, in.paging, out.paged);
        return out.toJson();
    }

    /** The trial products (ApiServer.trials), or the one whose id is skuId. */
    private static JSONObject onTry(Call call) throws Exception {
        com_cmall_newscenter_api_BrandProductOnTryApiRequest in = call.input(new com_cmall_newscenter_api_BrandProductOnTryApiRequest());
        List<TRIAL_PRODUCT> found = new ArrayList<>();
        for (TRIAL_PRODUCT trial : trials) if (in.skuid.isEmpty() || in.skuid.equals(trial.id)) found.add(trial);
        com_cmall_newscenter_api_BrandProductOnTryApiResponse out = new com_cmall_newscenter_api_BrandProductOnTryApiResponse();
        out.paged = new PAGED();
        out.products = page(found, in.paging, out.paged);
        return out.toJson();
    }

    /** A product (by its code) with its SKUs: name, price, stock. */
    private static JSONObject skuInfo(Call call) throws Exception {
        String code = call.input(new com_cmall_familyhas_api_ApiGetSkuInfoRequest()).productCode;
        com_cmall_familyhas_api_ApiGetSkuInfoResponse out = new com_cmall_familyhas_api_ApiGetSkuInfoResponse();
        for (SALE_PRODUCT sale : skus.values()) {
            if (!sale.product_id.equals(code)) continue;
            if (out.productDetail == null) {
                out.productDetail = new com.braneza.liujialing.shopping.Protocol.PRODUCT();
                out.productDetail.fromJson(sale.toJson());
            }
            PRODUCE_SKU_INFO_FOR_API sku = new PRODUCE_SKU_INFO_FOR_API();
            sku.skuCode = sale.id;
            sku.skuName = sale.title;
            sku.sellPrice = sale.sale_price;
            sku.marketPrice = sale.orig_price;
            sku.stockNumSum = sale.repo_count;
            out.productDetail.skuList.add(sku);
        }
        if (out.productDetail == null) throw new ApiError(REFUSED, "商品不存在");
        return out.toJson();
    }

    // ---- cart ----

    /** Each line sent sets that SKU's quantity in the user's cart (0 takes it out); none sent: the cart as it is. */
    private static JSONObject cart(Call call) throws Exception {
        List<GOODS_INFO_FOR_QUERY> cart = carts.computeIfAbsent(call.user(), k -> new ArrayList<>());
        for (GOODS_INFO_FOR_ADD g : call.input(new com_cmall_familyhas_api_APiAddSkuToShopCartRequest()).goodsList) {
            SALE_PRODUCT sale = sku(g.sku_code);
            int at = 0;
            while (at < cart.size() && !cart.get(at).sku_code.equals(sale.id)) at++;
            if (at < cart.size()) cart.remove(at);
            if (g.sku_num > 0) cart.add(at, line(sale, g.sku_num));
        }
        com_cmall_familyhas_api_APiAddSkuToShopCartResponse out = new com_cmall_familyhas_api_APiAddSkuToShopCartResponse();
        for (GOODS_INFO_FOR_QUERY line : cart) out.shoppingCartList.add(line(skus.get(line.sku_code), line.sku_num));
        return out.toJson();
    }

    // ---- ordering ----

    /** The goods at today's prices and their total; carriage is free. */
    private static JSONObject confirm(Call call) throws Exception {
        call.user();
        com_cmall_familyhas_api_APiOrderConfirmResponse out = new com_cmall_familyhas_api_APiOrderConfirmResponse();
        out.resultGoodsInfo.addAll(lines(call.input(new com_cmall_familyhas_api_APiOrderConfirmRequest()).goods));
        for (GOODS_INFO_FOR_QUERY line : out.resultGoodsInfo) out.cost_money += line.sku_num * line.sku_price;
        out.pay_money = out.cost_money;
        out.pay_type = ALIPAY;
        return out.toJson();
    }

    /** Cash on delivery where data.json's "cod_counties" lists the county, else Alipay only. */
    private static JSONObject payType(Call call) throws Exception {
        String county = call.input(new com_cmall_familyhas_api_ApiForGetPayTypeRequest()).district_code;
        com_cmall_familyhas_api_ApiForGetPayTypeResponse out = new com_cmall_familyhas_api_ApiForGetPayTypeResponse();
        out.pay_type = codCounties.contains(county) ? CODPAY : ALIPAY;
        return out.toJson();
    }

    /** Takes the goods from stock (refusing more than there is) and out of the cart; Alipay orders wait for payment. */
    private static JSONObject createOrder(Call call) throws Exception {
        Member m = call.user();
        com_cmall_familyhas_api_APiCreateOrderRequest in = call.input(new com_cmall_familyhas_api_APiCreateOrderRequest());
        List<GOODS_INFO_FOR_QUERY> lines = lines(in.goods);
        if (in.buyer_name.trim().isEmpty() || in.buyer_address.trim().isEmpty()) throw new ApiError(REFUSED, "请选择收货地址");
        if (!in.pay_type.equals(ALIPAY) && !(in.pay_type.equals(CODPAY) && codCounties.contains(in.buyer_address_code)))
            throw new ApiError(REFUSED, "该地区不支持此支付方式");
        Map<String, Integer> wanted = new HashMap<>();
        for (GOODS_INFO_FOR_QUERY line : lines) wanted.merge(line.sku_code, line.sku_num, Integer::sum);
        for (Map.Entry<String, Integer> w : wanted.entrySet()) {
            if (w.getValue() > skus.get(w.getKey()).repo_count) throw new ApiError(REFUSED, skus.get(w.getKey()).title + " 库存不足");
        }
        Order order = new Order(m, "DD" + (100001 + orderCount++), in.pay_type, in.buyer_name, in.buyer_mobile, in.buyer_address);
        order.state = in.pay_type.equals(CODPAY) ? WAITING_DELIVERY : WAITING_PAYMENT;
        order.lines.addAll(lines);
        stock(order, -1);
        carts.getOrDefault(m, new ArrayList<>()).removeIf(line -> wanted.containsKey(line.sku_code));
        orders.computeIfAbsent(m, k -> new ArrayList<>()).add(0, order);
        com_cmall_familyhas_api_APiCreateOrderResponse out = new com_cmall_familyhas_api_APiCreateOrderResponse();
        out.order_code = order.code;
        out.sign_detail = paySign(call, order);
        return out.toJson();
    }

    /** Takes the order's goods from stock (sign -1) or puts them back (1). */
    private static void stock(Order order, int sign) {
        for (GOODS_INFO_FOR_QUERY line : order.lines) {
            skus.get(line.sku_code).repo_count += sign * line.sku_num;
            skus.get(line.sku_code).sale_count -= sign * line.sku_num;
        }
    }

    /** The order string handed to the payment service: what to pay, and where it tells the shop. */
    private static String paySign(Call call, Order order) {
        String host = call.host == null ? address() : "http://" + call.host + "/";
        return "out_trade_no=\"" + order.code + "\"&subject=\"刘嘉玲粉丝俱乐部订单\"&total_fee=\"" + order.money()
                + "\"&notify_url=\"" + host + PAY_NOTIFY + "\"";
    }

    // ---- my orders ----

    private static Order order(Call call, String code) throws ApiError {
        for (Order order : orders.getOrDefault(call.user(), List.of())) if (order.code.equals(code)) return order;
        throw new ApiError(REFUSED, "订单不存在");
    }

    private static Order find(String code) throws ApiError {
        for (List<Order> list : orders.values()) for (Order order : list) if (order.code.equals(code)) return order;
        throw new ApiError(REFUSED, "订单不存在");
    }

    private static void move(Order order, String from, String to, String refusal) throws ApiError {
        if (!order.state.equals(from)) throw new ApiError(REFUSED, refusal);
        order.state = to;
    }

    private static ArrayList<API_SELLER_STANDARD_AND_STYLE_RESULT> style(GOODS_INFO_FOR_QUERY line) {
        API_SELLER_STANDARD_AND_STYLE_RESULT style = new API_SELLER_STANDARD_AND_STYLE_RESULT();
        style.standardAndStyleKey = "规格";
        style.standardAndStyleValue = specOf.get(line.sku_code);
        return new ArrayList<>(List.of(style));
    }

    /** The user's orders in the state ("": all), newest first, ten a page (nextPage from 1). */
    private static JSONObject orderList(Call call) throws Exception {
        com_cmall_familyhas_api_ApiOrderListRequest in = call.input(new com_cmall_familyhas_api_ApiOrderListRequest());
        List<Order> found = new ArrayList<>();
        for (Order order : orders.getOrDefault(call.user(), List.of())) if (in.order_status.isEmpty() || in.order_status.equals(order.state)) found.add(order);
        PAGING paging = new PAGING();
        paging.limit = 10;
        paging.offset = Math.max(1, Integer.parseInt("0" + in.nextPage.replaceAll("\\D", ""))) - 1;
        com_cmall_familyhas_api_ApiOrderListResponse out = new com_cmall_familyhas_api_ApiOrderListResponse();
        out.nowPage = paging.offset + 1;
        out.countPage = (found.size() + 9) / 10;
        for (Order order : page(found, paging, new PAGED())) {
            API_SELLER_ORDER_LIST_RESULT row = new API_SELLER_ORDER_LIST_RESULT();
            row.order_code = order.code;
            row.order_status = order.state;
            row.create_time = order.createdAt;
            row.due_money = String.valueOf(order.money());
            row.orderStatusNumber = order.count();
            row.alipaySign = paySign(call, order);
            for (GOODS_INFO_FOR_QUERY line : order.lines) {
                API_SELLER_LIST_RESULT item = new API_SELLER_LIST_RESULT();
                item.product_code = line.product_code;
                item.product_name = line.sku_name;
                item.mainpic_url = line.pic_url;
                item.sell_price = String.valueOf(line.sku_price);
                item.product_number = String.valueOf(line.sku_num);
                item.standardAndStyleList = style(line);
                row.apiSellerList.add(item);
            }
            out.sellerOrderList.add(row);
        }
        return out.toJson();
    }

    /** How many of the user's orders are in each state. */
    private static JSONObject orderNumber(Call call) throws Exception {
        List<Order> mine = orders.getOrDefault(call.user(), List.of());
        com_cmall_familyhas_api_ApiOrderNumberResponse out = new com_cmall_familyhas_api_ApiOrderNumberResponse();
        for (String state : STATES) {
            API_ORDER_STATE_NUMBER_RESULT number = new API_ORDER_STATE_NUMBER_RESULT();
            number.orderStatus = number.statusCode = state;
            for (Order order : mine) if (order.state.equals(state)) number.number++;
            out.list.add(number);
        }
        return out.toJson();
    }

    private static JSONObject orderDetails(Call call) throws Exception {
        Order order = order(call, call.input(new com_cmall_familyhas_api_ApiOrderDetailsRequest()).order_code);
        com_cmall_familyhas_api_ApiOrderDetailsResponse out = new com_cmall_familyhas_api_ApiOrderDetailsResponse();
        out.order_code = order.code;
        out.order_status = order.state;
        out.create_time = order.createdAt;
        out.pay_type = order.payType;
        out.consigneeName = order.name;
        out.consigneeTelephone = order.mobile;
        out.consigneeAddress = order.address;
        out.order_money = String.valueOf(order.money());
        out.due_money = (int) order.money();
        out.failureTimeReminder = "请尽快完成付款，付款后我们将尽快发货";
        out.alipaySign = paySign(call, order);
        for (GOODS_INFO_FOR_QUERY line : order.lines) {
            API_ORDER_SELLER_DETAILS_RESULT item = new API_ORDER_SELLER_DETAILS_RESULT();
            item.productCode = line.product_code;
            item.productName = line.sku_name;
            item.mainpicUrl = line.pic_url;
            item.price = line.sku_price;
            item.number = line.sku_num;
            item.standardAndStyleList = style(line);
            out.orderSellerList.add(item);
        }
        return out.toJson();
    }

    /** An unpaid order is closed and its goods go back to stock. */
    private static JSONObject cancel(Call call) throws Exception {
        Order order = order(call, call.input(new com_cmall_familyhas_api_ApiCancelOrderForFamilyRequest()).order_code);
        move(order, WAITING_PAYMENT, DEAL_FAIL, "订单当前状态不能取消");
        stock(order, 1);
        return new com_cmall_familyhas_api_ApiCancelOrderForFamilyResponse().toJson();
    }

    /** A shipped order is received: the deal is done. */
    private static JSONObject receive(Call call) throws Exception {
        move(order(call, call.input(new com_cmall_familyhas_api_ApiConfirmReceiveForFamilyRequest()).order_code),
                WAITING_GOODS, DEAL_SUCCEED, "订单当前状态不能确认收货");
        return new com_cmall_familyhas_api_ApiConfirmReceiveForFamilyResponse().toJson();
    }

    /** The payment service's word that an order string was paid (form fields out_trade_no, trade_status). */
    private static JSONObject paid(Call call) throws Exception {
        if (!"TRADE_SUCCESS".equals(call.fields.get("trade_status"))) throw new ApiError(REFUSED, "未支付");
        move(find(call.fields.getOrDefault("out_trade_no", "")), WAITING_PAYMENT, WAITING_DELIVERY, "订单当前状态不能支付");
        return new JSONObject().put("resultMessage", "success");
    }

    // ---- reviews ----

    /**
     * Without text: whether the user has reviewed the product (skuid: a product code, or a trial's
     * id) of the order (commented 1) or not (0). With text: the review of a received order's
     * product, once; it shows first under the product. A reviewed trial order is done.
     */
    private static JSONObject rate(Call call) throws Exception {
        com_cmall_newscenter_api_OrderRateApiRequest in = call.input(new com_cmall_newscenter_api_OrderRateApiRequest());
        Member m = call.user();
        TRIAL_ORDER trial = null;
        for (TRIAL_ORDER o : m.trialOrders) if (o.order_id.equals(in.order)) trial = o;
        Order order = trial == null ? order(call, in.order) : null;
        com_cmall_newscenter_api_OrderRateApiResponse out = new com_cmall_newscenter_api_OrderRateApiResponse();
        out.scored = scored(m);
        out.commented = (trial == null ? order.rated.contains(in.skuid) : trial.state == ENUM_ORDER_STATE.DONE.value()) ? 1 : 0;
        if (in.text.isEmpty()) return out.toJson();
        if (trial == null ? !order.state.equals(DEAL_SUCCEED) : trial.state != ENUM_ORDER_STATE.DELIVERED.value())
            throw new ApiError(REFUSED, "确认收货后才能评价");
        List<COMMENT> under = null;
        if (trial != null && trial.products.get(0).product.id.equals(in.skuid)) under = trial.products.get(0).product.comments;
        for (GOODS_INFO_FOR_QUERY line : trial == null ? order.lines : List.<GOODS_INFO_FOR_QUERY>of())
            if (line.product_code.equals(in.skuid)) under = skus.get(line.sku_code).comments;
        if (under == null) throw new ApiError(REFUSED, "订单中没有该商品");
        if (out.commented == 1) throw new ApiError(REFUSED, "您已评价，无需再次评价");
        COMMENT comment = new COMMENT();
        comment.id = in.order + "-" + in.skuid;
        comment.text = in.text;
        comment.photos.addAll(in.photos);
        comment.state = ENUM_COMMENT_STATE.REVIEW_PASSED.value();
        comment.created_at = now();
        comment.user = m.user;
        under.add(0, comment);
        if (trial == null) order.rated.add(in.skuid);
        else trial.state = ENUM_ORDER_STATE.DONE.value();
        out.commented = 1;
        return out.toJson();
    }
}
