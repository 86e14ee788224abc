/*
 * Gson model of one slide with getters only. No field has an initializer, so a key missing from
 * the JSON leaves its String null and id 0, unlike the empty-string defaults in Item.
 */
package ir.allanex.shop.rest.model;

import com.google.gson.annotations.SerializedName;

public class Slide {

    @SerializedName("id")
    long id;

    @SerializedName("title")
    String title;

    @SerializedName("description")
    String description;

    @SerializedName("photo")
    String photo;

    @SerializedName("link")
    String link;

    @SerializedName("date")
    String date;

    @SerializedName("type")
    String type;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPhoto() {
        return photo;
    }

    public String getLink() {
        return link;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }
}
