/*
 * Declares the shop server's endpoints for Retrofit, which RestClient turns into an
 * implementation. Each method returns a Call that runs its GET only when executed or enqueued, and
 * Gson maps the JSON reply onto the model types.
 */
package ir.allanex.shop.rest;

import ir.allanex.shop.rest.model.Category;
import ir.allanex.shop.rest.model.HomeItem;
import ir.allanex.shop.rest.model.Item;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The shop server. aid is the device's Android id; page counts from 1. A null value leaves its
 * parameter out.
 */
public interface ApiInterface {

    @GET("main")
    Call<HomeItem> getMainItems(@Query("aid") String aid);

    /**
     * Primitive long parameters, here and in getItems, can't be null and so are always sent; only
     * the String parameters can be left out.
     */
    @GET("categories")
    Call<List<Category>> getCategories(@Query("parent_id") long parentId, @Query("aid") String aid);

    @GET("items")
    Call<List<Item>> getItems(@Query("category_id") long categoryId,
                              @Query("main_category_id") long mainCategoryId,
                              @Query("shop_id") long shopId,
                              @Query("search") String search,
                              @Query("tag") String tag,
                              @Query("sort") String sort,
                              @Query("page") long page,
                              @Query("aid") String aid);

    /**
     * The only call without aid; the item is named by id together with item_key.
     */
    @GET("item")
    Call<Item> getItem(@Query("id") long id, @Query("item_key") String itemKey);

    @GET("last")
    Call<List<Item>> getLastItems(@Query("aid") String aid, @Query("page") long page);

    @GET("popular")
    Call<List<Item>> getPopularItems(@Query("aid") String aid, @Query("page") long page);

    @GET("sales")
    Call<List<Item>> getSalesItems(@Query("aid") String aid, @Query("page") long page);

    @GET("top_sell")
    Call<List<Item>> getTopSellItems(@Query("aid") String aid, @Query("page") long page);
}
