/*
 * A shop's id and title as Gson reads them from JSON, exposed read only.
 */
package ir.allanex.shop.rest.model;

import com.google.gson.annotations.SerializedName;

public class Shop {

    @SerializedName("id")
    long id;

    @SerializedName("title")
    String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
