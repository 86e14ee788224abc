package ir.allanex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the shop server (see StubServers and README): answers the app's shop API from the
 * slides, categories, shops and items of data/shop.json. Photos are made absolute; prices,
 * discounts, categories, shops, attachments and related items are filled in per item.
 */
class ShopServer {

    private final JsonObject data;
    private final String base;
    private final int pageSize;

    ShopServer(JsonObject data, String base) {
        this.data = data;
        this.base = base;
        this.pageSize = data.get("page_size").getAsInt();
    }

    Object answer(String path, Map<String, String> q) {
        switch (path) {
            case "main":
                JsonObject home = new JsonObject();
                JsonArray slides = new JsonArray();
                for (JsonElement s : data.getAsJsonArray("slides")) {
                    JsonObject slide = s.getAsJsonObject().deepCopy();
                    slide.addProperty("photo", base + slide.get("photo").getAsString());
                    slides.add(slide);
                }
                home.add("slides", slides);
                home.add("selected_items", list(filter(0, 0, 0, null, "selected"), null, 1));
                home.add("offer_items", list(filter(0, 0, 0, null, "offer"), null, 1));
                return home;
            case "categories":
                JsonArray categories = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("categories")) {
                    if (c.getAsJsonObject().get("parent_id").getAsLong() == number(q, "parent_id")) {
                        categories.add(category(c.getAsJsonObject().get("id").getAsLong()));
                    }
                }
                return categories;
            case "items":
                return list(filter(number(q, "category_id"), number(q, "main_category_id"), number(q, "shop_id"), q.get("search"), q.get("tag")),
                        q.get("sort"), number(q, "page"));
            case "item":
                for (JsonObject item : items()) {
                    if (item.get("id").getAsLong() == number(q, "id") || item.get("item_key").getAsString().equals(q.get("item_key"))) {
                        JsonObject full = item(item);
                        JsonArray related = new JsonArray();
                        for (JsonObject other : filter(item.get("category_id").getAsLong(), 0, 0, null, null)) {
                            if (other != item) {
                                related.add(item(other));
                            }
                        }
                        full.add("related", related);
                        return full;
                    }
                }
                return null;
            case "last":
                return list(items(), "last", number(q, "page"));
            case "popular":
                return list(items(), "popular", number(q, "page"));
            case "sales":
                List<JsonObject> sales = new ArrayList<>();
                for (JsonObject item : items()) {
                    if (discount(item) > 0) {
                        sales.add(item);
                    }
                }
                return list(sales, "discount", number(q, "page"));
            case "top_sell":
                return list(items(), "sold", number(q, "page"));
            default:
                return null;
        }
    }

    static long number(Map<String, String> q, String name) {
        return q.containsKey(name) ? Long.parseLong(q.get(name)) : 0;
    }

    List<JsonObject> items() {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("items")) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    /** A category matches itself and its subcategories; a 0 id or a null text matches all. */
    List<JsonObject> filter(long categoryId, long mainCategoryId, long shopId, String search, String tag) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items()) {
            long category = item.get("category_id").getAsLong();
            if ((categoryId == 0 || within(category, categoryId))
                    && (mainCategoryId == 0 || within(category, mainCategoryId))
                    && (shopId == 0 || item.get("shop_id").getAsLong() == shopId)
                    && (search == null || (item.get("title").getAsString() + " " + item.get("content").getAsString()).toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT)))
                    && (tag == null || ("," + item.get("tag").getAsString() + ",").contains("," + tag + ","))) {
                found.add(item);
            }
        }
        return found;
    }

    boolean within(long category, long ancestor) {
        while (category != 0) {
            if (category == ancestor) {
                return true;
            }
            category = rawCategory(category).get("parent_id").getAsLong();
        }
        return false;
    }

    /** Sorted by the key (newest first when none) and cut to the page, which counts from 1. */
    JsonArray list(List<JsonObject> items, String sort, long page) {
        final String key = sort == null ? "last" : sort;
        items = new ArrayList<>(items);
        items.sort(new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                switch (key) {
                    case "price_down_to_top":
                        return Long.compare(a.get("price").getAsLong(), b.get("price").getAsLong());
                    case "price_up_to_down":
                        return Long.compare(b.get("price").getAsLong(), a.get("price").getAsLong());
                    case "popular":
                        return Long.compare(b.get("likes").getAsLong(), a.get("likes").getAsLong());
                    case "most_visited":
                        return Long.compare(b.get("view_count").getAsLong(), a.get("view_count").getAsLong());
                    case "sold":
                        return Long.compare(b.get("sold").getAsLong(), a.get("sold").getAsLong());
                    case "discount":
                        return Long.compare(discount(b), discount(a));
                    default:
                        return b.get("date").getAsString().compareTo(a.get("date").getAsString());
                }
            }
        });
        JsonArray answer = new JsonArray();
        for (int i = (int) (Math.max(page, 1) - 1) * pageSize; i < items.size() && i < Math.max(page, 1) * pageSize; i++) {
            answer.add(item(items.get(i)));
        }
        return answer;
    }

    static long discount(JsonObject item) {
        long last = item.has("last_price") ? item.get("last_price").getAsLong() : 0;
        return last > item.get("price").getAsLong() ? Math.round(100.0 * (last - item.get("price").getAsLong()) / last) : 0;
    }

    JsonObject item(JsonObject raw) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "item_key", "title", "content", "tag", "view_count", "date", "buy_link", "share_link", "specifications"}) {
            if (raw.has(field)) {
                item.add(field, raw.get(field));
            }
        }
        item.addProperty("price", raw.get("price").getAsString());
        item.addProperty("price_format", String.format(Locale.ROOT, "%,d", raw.get("price").getAsLong()));
        if (discount(raw) > 0) {
            item.addProperty("last_price", raw.get("last_price").getAsString());
            item.addProperty("last_price_format", String.format(Locale.ROOT, "%,d", raw.get("last_price").getAsLong()));
        }
        item.addProperty("discount_percent", String.valueOf(discount(raw)));
        JsonArray attachments = new JsonArray();
        for (JsonElement photo : raw.getAsJsonArray("photos")) {
            JsonObject attachment = new JsonObject();
            attachment.addProperty("photo", base + photo.getAsString());
            attachments.add(attachment);
        }
        item.addProperty("photo", base + raw.getAsJsonArray("photos").get(0).getAsString());
        item.add("attachments", attachments);
        item.add("category", category(raw.get("category_id").getAsLong()));
        for (JsonElement shop : data.getAsJsonArray("shops")) {
            if (shop.getAsJsonObject().get("id").getAsLong() == raw.get("shop_id").getAsLong()) {
                item.add("shop", shop);
            }
        }
        return item;
    }

    JsonObject rawCategory(long id) {
        for (JsonElement c : data.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("id").getAsLong() == id) {
                return c.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no category " + id);
    }

    JsonObject category(long id) {
        JsonObject category = rawCategory(id).deepCopy();
        category.addProperty("photo", base + category.get("photo").getAsString());
        return category;
    }
}
