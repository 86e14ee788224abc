/*
 * Gson holder for the price response. The hyphenated JSON keys map to underscore-named fields, and
 * the prices stay strings.
 */
package ir.allanex.telegram.retrofit.model;

import com.google.gson.annotations.SerializedName;

public class SpecialItemPrice {

    @SerializedName("applock-price")
    String applock_price;
    @SerializedName("hide-price")
    String hide_price;

    public String getApplock_price() {
        return applock_price;
    }

    public String getHide_price() {
        return hide_price;
    }
}
