// Part of the API server stand-in (see ApiServer): the api names of the shop: categories, products, cart, orders, payment state, reviews.
package apiserver;

import static apiserver.ApiServer.*;

import java.util.Map;

final class ShopApis {
    static void addTo(Map<String, Api> apis) {
    }
}
