package com.renvoria.friendly.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.renvoria.friendly.server.RestServer.fail;

/**
 * Stands in for the shop's seller API (Seller/api/ on the api_domain that ProductReleaseActivity
 * is opened with): the product categories and the store's own categories it holds as data, each
 * seller's products with the fields the product form saves, and uploaded product pictures (served
 * under /files/shop/). The seller is known by the "token" header: the token shop/generatoken issued
 * for their card. Answers carry error, message and data at the top level.
 */
class ShopApi {
    private final RestServer server;
    /** Seller tokens (shop/generatoken) -> card id. */
    private final Map<String, String> sellers = new HashMap<>();
    /** Products by card id, then goods_id -> the fields saveGoods got. */
    private final Map<String, Map<String, JsonObject>> goods = new HashMap<>();
    private final JsonArray categories = new JsonArray();
    private final JsonArray storeCategories = new JsonArray();

    interface SellerHandler {
        Object handle(RestServer.Req r, Map<String, JsonObject> products) throws Exception;
    }

    ShopApi(RestServer s) {
        server = s;
        // the children of category 848, which the form sends as cat_id1
        categories.add(category("id", "name", "sub_cat_list", "849", "Clothing", "851", "Shirts", "852", "Shoes"));
        categories.add(category("id", "name", "sub_cat_list", "850", "Food", "853", "Tea", "854", "Snacks"));
        storeCategories.add(category("cat_id", "cat_name", "sub_store_goods_class", "1", "Featured", "3", "New", "4", "On sale"));
        storeCategories.add(category("cat_id", "cat_name", "sub_store_goods_class", "2", "Seasonal", "5", "Summer", "6", "Winter"));

        seller("GET", "Seller/api/getCat", (r, products) -> data(categories));
        seller("GET", "Seller/api/getStoreCat", (r, products) -> data(storeCategories));
        seller("GET", "Seller/api/getGoodsInfo/goodsId/{id}", (r, products) -> data(product(products, r.p("id"))));
        seller("POST", "Seller/api/uploadPic", (r, products) -> {
            RestServer.Part part = r.parts().get("uploadImg");
            if (part == null) {
                throw fail("no picture in the request");
            }
            return data(RestServer.ok("url", server.saveFile("shop", part.filename, part.bytes)));
        });
        seller("POST", "Seller/api/saveGoods", (r, products) -> {
            String id = r.field("goods_id");
            if ("0".equals(id)) {
                id = server.newId();
            } else {
                product(products, id);
            }
            if (r.field("goods_name").isEmpty()) {
                throw fail("Please enter the product name");
            }
            JsonObject product = new JsonObject();
            for (Map.Entry<String, String> field : r.form().entrySet()) {
                product.addProperty(field.getKey(), field.getValue());
            }
            product.addProperty("goods_id", id);
            // pictures and body come as JSON text: a list of paths, a list of {type, content}
            JsonArray images = new JsonArray();
            for (JsonElement path : json(r.field("goods_images"))) {
                images.add(RestServer.ok("image_url", path.getAsString()));
            }
            product.add("goods_images", images);
            product.add("goods_content", json(r.field("goods_content")));
            products.put(id, product);
            JsonObject o = data(null);
            o.addProperty("message", "The product is saved");
            return o;
        });
    }

    /** A category with its children: ids and names in pairs, the parent first. */
    private static JsonObject category(String idKey, String nameKey, String childrenKey, String... pairs) {
        JsonObject parent = new JsonObject();
        parent.addProperty(idKey, pairs[0]);
        parent.addProperty(nameKey, pairs[1]);
        JsonArray children = new JsonArray();
        for (int i = 2; i < pairs.length; i += 2) {
            JsonObject child = new JsonObject();
            child.addProperty(idKey, pairs[i]);
            child.addProperty(nameKey, pairs[i + 1]);
            children.add(child);
        }
        parent.add(childrenKey, children);
        return parent;
    }

    /** Registers a route of the seller whose token comes in the header; a Fail is answered as error 1. */
    private void seller(String method, String pattern, SellerHandler handler) {
        server.route(method, pattern, false, r -> {
            String card = sellers.get(r.header("token"));
            if (card == null) {
                throw new RestServer.Unauthorized();
            }
            try {
                return handler.handle(r, goods.computeIfAbsent(card, k -> new LinkedHashMap<>()));
            } catch (RestServer.Fail e) {
                JsonObject o = new JsonObject();
                o.addProperty("error", 1);
                o.addProperty("message", e.getMessage());
                o.add("response", RestServer.envelope(1, e.getMessage()));
                return o;
            }
        });
    }

    private static JsonObject data(Object value) {
        JsonObject o = new JsonObject();
        o.addProperty("error", 0);
        o.addProperty("message", "success");
        return RestServer.put(o, "data", value);
    }

    private static JsonObject product(Map<String, JsonObject> products, String id) {
        JsonObject product = products.get(id);
        if (product == null) {
            throw fail("This product does not exist");
        }
        return product;
    }

    private static JsonArray json(String text) {
        try {
            return JsonParser.parseString(text).getAsJsonArray();
        } catch (RuntimeException e) {
            throw fail("bad list: " + text);
        }
    }

    /** shop/generatoken issued this token for the card. */
    void signIn(String token, String cardId) {
        sellers.put(token, cardId);
    }

    /** The goods ids of the seller the token belongs to, oldest first. */
    List<String> goodsIds(String token) {
        Map<String, JsonObject> products = goods.get(sellers.get(token));
        return products == null ? new ArrayList<>() : new ArrayList<>(products.keySet());
    }
}
