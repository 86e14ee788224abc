package ir.allanex.shop.rest.model;

/**
 * One entry of the items filter menu: a category (sort holds its id) or a sort order (sort holds
 * the key the server takes).
 */
public class Filter {

    Long id;
    String title;
    String icon;
    String sort;
    String type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
