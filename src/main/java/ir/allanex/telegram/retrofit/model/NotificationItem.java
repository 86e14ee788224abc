/*
 * Gson-mapped record for one notification. Each field is filled from the JSON key in its
 * annotation and read back through getters only, because the class has no setters.
 */
package ir.allanex.telegram.retrofit.model;

import com.google.gson.annotations.SerializedName;

public class NotificationItem {

    /**
     * Keys missing from the JSON leave their fields null, so any getter may return null.
     */
    @SerializedName("id")
    String id;
    @SerializedName("date")
    String date;
    @SerializedName("title")
    String title;
    @SerializedName("ticker")
    String ticker;
    @SerializedName("description")
    String description;
    /**
     * Colours stay as the raw JSON strings. No parsing or validation happens here.
     */
    @SerializedName("back_color")
    String back_color;
    @SerializedName("fore_color")
    String fore_color;
    @SerializedName("icon")
    String icon;
    @SerializedName("link")
    String link;
    @SerializedName("type")
    String type;

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getTicker() {
        return ticker;
    }

    public String getDescription() {
        return description;
    }

    public String getBack_color() {
        return back_color;
    }

    public String getFore_color() {
        return fore_color;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
    }
}
