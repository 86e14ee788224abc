/*
 * A shop category as Gson reads it from the JSON keys id, title, description and photo, with
 * setters for building or changing one in code.
 */
package ir.allanex.shop.rest.model;

import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("id")
    long id;

    @SerializedName("title")
    String title;

    @SerializedName("description")
    String description;

    /**
     * The image address CategoriesAdapter loads into a grid cell.
     */
    @SerializedName("photo")
    String photo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
