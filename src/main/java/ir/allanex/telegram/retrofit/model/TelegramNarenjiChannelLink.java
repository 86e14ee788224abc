/*
 * Gson holder for the single link string in the channel-link response.
 */
package ir.allanex.telegram.retrofit.model;

import com.google.gson.annotations.SerializedName;

public class TelegramNarenjiChannelLink {

    @SerializedName("link")
    String link;

    public String getLink() {
        return link;
    }
}
