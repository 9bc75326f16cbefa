// Part of the API server stand-in (see ApiServer): the api names of shipping addresses, and trials paid in points.
package apiserver;

import static apiserver.ApiServer.*;

import com.braneza.liujialing.Protocol.*;

import java.util.Map;

import org.json.JSONObject;

final class TrialApis {
    /** The last address or trial order number given out. */
    private static int lastId = 100000;

    static void addTo(Map<String, Api> apis) {
        apis.put("com_cmall_newscenter_api_AddressListApi", TrialApis::listAddresses);
        apis.put("com_cmall_newscenter_api_AddressAddApi", TrialApis::addAddress);
        apis.put("com_cmall_newscenter_api_AddressUpateApi", TrialApis::updateAddress);
        apis.put("com_cmall_newscenter_api_AddressDeleteApi", TrialApis::deleteAddress);
        apis.put("com_cmall_newscenter_api_AddressSelectApi", TrialApis::selectAddress);
        apis.put("com_cmall_newscenter_api_GetDefaultAddressApi", TrialApis::defaultAddress);
        apis.put("com_cmall_newscenter_api_OrderAddressApi", TrialApis::orderAddress);
        apis.put("com_cmall_newscenter_api_TryOrderServiceApi", TrialApis::applyTrial);
        apis.put("com_cmall_newscenter_api_OrderListTrialApi", TrialApis::listTrialOrders);
    }

    private static ADDRESS address(Member m, String id) throws ApiError {
        for (ADDRESS a : m.addresses) if (a.id.equals(id)) return a;
        throw new ApiError(REFUSED, "收货地址不存在");
    }

    /** The user's addresses, oldest first (the add screen takes the last one as the new one). */
    private static JSONObject listAddresses(Call call) throws Exception {
        Member m = call.user();
        com_cmall_newscenter_api_AddressListApiResponse out = new com_cmall_newscenter_api_AddressListApiResponse();
        out.paged = new PAGED();
        out.address = page(m.addresses, call.input(new com_cmall_newscenter_api_AddressListApiRequest()).paging, out.paged);
        return out.toJson();
    }

    /** The user's first address is the default one; the reply lists them all. */
    private static JSONObject addAddress(Call call) throws Exception {
        Member m = call.user();
        ADDRESS a = call.input(new com_cmall_newscenter_api_AddressAddApiRequest()).address;
        a.id = String.valueOf(++lastId);
        a.is_default = m.addresses.isEmpty() ? 1 : 0;
        m.addresses.add(a);
        com_cmall_newscenter_api_AddressAddApiResponse out = new com_cmall_newscenter_api_AddressAddApiResponse();
        out.address.addAll(m.addresses);
        return out.toJson();
    }

    /** Changes all but the id and the default mark. */
    private static JSONObject updateAddress(Call call) throws Exception {
        Member m = call.user();
        ADDRESS in = call.input(new com_cmall_newscenter_api_AddressUpateApiRequest()).address;
        ADDRESS a = address(m, in.id);
        in.is_default = a.is_default;
        m.addresses.set(m.addresses.indexOf(a), in);
        com_cmall_newscenter_api_AddressUpateApiResponse out = new com_cmall_newscenter_api_AddressUpateApiResponse();
        out.address.addAll(m.addresses);
        return out.toJson();
    }

    /** Deleting the default address makes the first one left the default. */
    private static JSONObject deleteAddress(Call call) throws Exception {
        Member m = call.user();
        ADDRESS a = address(m, call.input(new com_cmall_newscenter_api_AddressDeleteApiRequest()).address);
        m.addresses.remove(a);
        if (a.is_default == 1 && !m.addresses.isEmpty()) m.addresses.get(0).is_default = 1;
        return new com_cmall_newscenter_api_AddressDeleteApiResponse().toJson();
    }

    private static JSONObject selectAddress(Call call) throws Exception {
        Member m = call.user();
        ADDRESS chosen = address(m, call.input(new com_cmall_newscenter_api_AddressSelectApiRequest()).address);
        for (ADDRESS a : m.addresses) a.is_default = a == chosen ? 1 : 0;
        return new com_cmall_newscenter_api_AddressSelectApiResponse().toJson();
    }

    /** The default address; with none, an address whose id is "" (the screens' "no address"). */
    private static JSONObject defaultAddress(Call call) throws Exception {
        Member m = call.user();
        com_cmall_newscenter_api_GetDefaultAddressApiResponse out = new com_cmall_newscenter_api_GetDefaultAddressApiResponse();
        out.address = new ADDRESS();
        out.address.id = "";
        for (ADDRESS a : m.addresses) if (a.is_default == 1) out.address = a;
        return out.toJson();
    }

    /** The address one of the user's orders goes to, as it was when the order was made. */
    private static JSONObject orderAddress(Call call) throws Exception {
        Member m = call.user();
        com_cmall_newscenter_api_OrderAddressApiResponse out = new com_cmall_newscenter_api_OrderAddressApiResponse();
        out.address = m.orderAddresses.get(call.input(new com_cmall_newscenter_api_OrderAddressApiRequest()).order);
        if (out.address == null) throw new ApiError(REFUSED, "订单不存在");
        return out.toJson();
    }

    /**
     * A trial paid in points: one application a user for each trial, while stock lasts. Takes the
     * points (with a score history entry), lowers the stock and keeps the trial order with a copy
     * of its address.
     */
    private static JSONObject applyTrial(Call call) throws Exception {
        Member m = call.user();
        com_cmall_newscenter_api_ApplyProductTrialApiRequest in = call.input(new com_cmall_newscenter_api_ApplyProductTrialApiRequest());
        TRIAL_PRODUCT trial = null;
        for (TRIAL_PRODUCT t : trials) if (t.id.equals(in.product)) trial = t;
        if (trial == null) throw new ApiError(REFUSED, "试用商品不存在");
        ADDRESS to = new ADDRESS();
        to.fromJson(address(m, in.address).toJson());
        for (TRIAL_ORDER o : m.trialOrders) if (o.products.get(0).product.id.equals(trial.id)) throw new ApiError(REFUSED, "您已申请过该试用商品");
        int amount = Math.max(1, in.amount), points = (int) Math.ceil(trial.trial_price * amount);
        if (trial.repo_count < amount) throw new ApiError(REFUSED, "该试用商品已被申请完");
        if (m.user.score < points) throw new ApiError(REFUSED, "您的积分不足");
        addScore(m, -points, "申请试用", trial.title);
        trial.repo_count -= amount;
        trial.apply_count += amount;
        trial.success_count++;
        TRIAL_ORDER order = new TRIAL_ORDER();
        order.id = order.order_id = String.valueOf(++lastId);
        order.create_time = now();
        order.state = ENUM_ORDER_STATE.DELIVERING.value();
        order.total = points;
        order.order_description = trial.title;
        TRIAL_PRODUCT_GROUP group = new TRIAL_PRODUCT_GROUP();
        group.amount = amount;
        group.product = trial;
        order.products.add(group);
        m.trialOrders.add(0, order);
        m.orderAddresses.put(order.order_id, to);
        com_cmall_newscenter_api_ApplyProductTrialApiResponse out = new com_cmall_newscenter_api_ApplyProductTrialApiResponse();
        out.trial_ORDER = order;
        out.resultMessage = "申请试用成功";
        return out.toJson();
    }

    private static JSONObject listTrialOrders(Call call) throws Exception {
        Member m = call.user();
        com_cmall_newscenter_api_OrderListTrialApiResponse out = new com_cmall_newscenter_api_OrderListTrialApiResponse();
        out.paged = new PAGED();
        out.orders = page(m.trialOrders, call.input(new com_cmall_newscenter_api_OrderListTrialApiRequest()).paging, out.paged);
        return out.toJson();
    }
}
