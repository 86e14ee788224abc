/*
 * One name and value pair that Gson reads from JSON, exposed read only.
 */
package ir.allanex.shop.rest.model;

import com.google.gson.annotations.SerializedName;

public class ItemSpecifications {

    @SerializedName("name")
    String name;

    @SerializedName("value")
    String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
