/*
 * Describes one item as Gson decodes it from JSON: price strings in raw and formatted form, links,
 * media, counters, and nested shop, category, attachment, specification and related-item data.
 * Each field maps to the JSON key in its annotation. Gson fills the fields after running the
 * implicit no-argument constructor, so the initializers act as defaults for keys the input leaves
 * out. Getters return the stored objects themselves and setters keep the reference they are given,
 * so lists are shared with callers rather than copied.
 */
package ir.allanex.shop.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public class Item {

    /**
     * A missing "id" key leaves 0, the same value a real id of 0 would give.
     */
    @SerializedName("id")
    long id = 0;

    @SerializedName("item_key")
    String itemKey = "";

    /**
     * Nested objects default to null, unlike the lists and strings around them, so callers of
     * getShop and getCategory must handle a missing key.
     */
    @SerializedName("shop")
    Shop shop = null;

    @SerializedName("category")
    Category category = null;

    @SerializedName("attachments")
    List<ItemAttachments> attachments = new LinkedList<>();

    @SerializedName("specifications")
    List<ItemSpecifications> specifications = new LinkedList<>();

    /**
     * Recursive: each related entry is a full Item that may carry its own related list, nested as
     * deep as the JSON goes.
     */
    @SerializedName("related")
    List<Item> relatedItems = new LinkedList<>();

    @SerializedName("buy_link")
    String buyLink = "";

    @SerializedName("share_link")
    String shareLink = "";

    /**
     * Prices are kept as strings, so "1200" and "1,200" both decode exactly as sent and no
     * arithmetic happens here. The price_format and last_price_format keys below carry separate
     * strings.
     */
    @SerializedName("last_price")
    String lastPrice = "";

    @SerializedName("tag")
    String tag = "";

    @SerializedName("price")
    String price = "";

    @SerializedName("title")
    String title = "";

    @SerializedName("content")
    String content = "";

    /**
     * Unlike the fields above, these five have no initializer, so a missing key leaves them null
     * rather than empty. Check for null before calling String methods on them.
     */
    @SerializedName("title_limit")
    String titleLimit;

    @SerializedName("last_price_format")
    String lastPriceFormat;

    @SerializedName("price_format")
    String priceFormat;

    @SerializedName("photo")
    String photo;

    @SerializedName("discount_percent")
    String discountPercent;

    /**
     * Like id, this stays 0 when the key is absent. createdAt and date below are kept as raw
     * strings and are not parsed in this class.
     */
    @SerializedName("view_count")
    long viewCount = 0;

    @SerializedName("created_at")
    String createdAt = "";

    @SerializedName("date")
    String date = "";

    /**
     * Returns the live list, so adding to it changes this item's related items.
     */
    public List<Item> getRelatedItems() {
        return relatedItems;
    }

    /**
     * Stores the reference as given; passing null makes getRelatedItems return null.
     */
    public void setRelatedItems(List<Item> relatedItems) {
        this.relatedItems = relatedItems;
    }

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public String getTitleLimit() {
        return titleLimit;
    }

    public void setTitleLimit(String titleLimit) {
        this.titleLimit = titleLimit;
    }

    public String getLastPriceFormat() {
        return lastPriceFormat;
    }

    public String getPriceFormat() {
        return priceFormat;
    }

    public void setLastPriceFormat(String lastPriceFormat) {
        this.lastPriceFormat = lastPriceFormat;
    }

    public String getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(String discountPercent) {
        this.discountPercent = discountPercent;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setPriceFormat(String priceFormat) {
        this.priceFormat = priceFormat;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDate() {
        return date;
    }

    public String getBuyLink() {
        return buyLink;
    }

    public Category getCategory() {
        return category;
    }

    public String getItemKey() {
        return itemKey;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String getPrice() {
        return price;
    }

    public Shop getShop() {
        return shop;
    }

    public String getTag() {
        return tag;
    }

    public void setBuyLink(String buyLink) {
        this.buyLink = buyLink;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<ItemAttachments> getAttachments() {
        return attachments;
    }

    public List<ItemSpecifications> getSpecifications() {
        return specifications;
    }

    public void setAttachments(List<ItemAttachments> attachments) {
        this.attachments = attachments;
    }

    public void setSpecifications(List<ItemSpecifications> specifications) {
        this.specifications = specifications;
    }
}
