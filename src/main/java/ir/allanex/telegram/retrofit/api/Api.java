/*
 * Retrofit interface declaring asynchronous GET endpoints: each method returns nothing and hands
 * the JSON array, parsed by the converter into a list of models, to the supplied Callback later.
 */
package ir.allanex.telegram.retrofit.api;

import ir.allanex.telegram.retrofit.model.ChannelsList;
import ir.allanex.telegram.retrofit.model.RobotsList;
import ir.allanex.telegram.retrofit.model.SpecialItemPrice;
import ir.allanex.telegram.retrofit.model.StickersList;
import ir.allanex.telegram.retrofit.model.TelegramNarenjiChannelLink;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface Api {

    @GET("/get-spicial-item-price.php")
    void getSpecialItemPrice(Callback<List<SpecialItemPrice>> response);

    /**
     * parent_id is sent as a URL query parameter, so the server can return stickers for that
     * parent.
     */
    @GET("/stickers.php")
    void getStickers(@Query("parent_id") String parent_id, Callback<List<StickersList>> response);

    @GET("/robots.php")
    void getRobots(Callback<List<RobotsList>> response);

    @GET("/channels.php")
    void getChannels(Callback<List<ChannelsList>> response);

    @GET("/get-telegram-narenji-channel-link.php")
    void getTelegramNarenjiChannelLink(Callback<List<TelegramNarenjiChannelLink>> response);

}
