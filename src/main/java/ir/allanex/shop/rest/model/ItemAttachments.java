/*
 * A single photo string that Gson reads from JSON.
 */
package ir.allanex.shop.rest.model;

import com.google.gson.annotations.SerializedName;

public class ItemAttachments {

    @SerializedName("photo")
    String photo;

    public String getPhoto() {
        return photo;
    }
}
