/*
 * Groups three lists that Gson decodes from JSON: slides and two item lists. Each starts empty, so
 * a missing key leaves an empty list, while an explicit JSON null sets the field to null.
 */
package ir.allanex.shop.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public class HomeItem {

    @SerializedName("slides")
    List<Slide> slides = new LinkedList<>();

    @SerializedName("selected_items")
    List<Item> selected_items = new LinkedList<>();

    @SerializedName("offer_items")
    List<Item> offer_items = new LinkedList<>();

    public List<Slide> getSlides() {
        return slides;
    }

    public List<Item> getSelected_items() {
        return selected_items;
    }

    public List<Item> getOffer_items() {
        return offer_items;
    }

}
