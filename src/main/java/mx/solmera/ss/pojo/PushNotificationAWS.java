/*
 * A flat holder of the payload fields, with getters, setters and a toString. Field names,
 * underscores included, match the payload keys.
 */
package mx.solmera.ss.pojo;

/**
 * Payload of a "payload" push: {"id", "title", "body", "image", "small_image", "menu",
 * "important_read", "allow_rating"}.
 */
public class PushNotificationAWS {
    /**
     * The id is a long, so values beyond the int range still fit.
     */
    private long id;
    private String title;
    private String body;
    /**
     * image and small_image are plain strings, and nothing here loads or checks them.
     */
    private String image;
    private String small_image;
    /**
     * menu is stored as text, and this class gives it no fixed set of values.
     */
    private String menu;
    /**
     * Both flags are primitives, so they default to false when never set.
     */
    private boolean important_read;
    private boolean allow_rating;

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

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSmall_image() {
        return small_image;
    }

    public void setSmall_image(String small_image) {
        this.small_image = small_image;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    /**
     * The boolean getters use the is prefix and keep the field's underscore.
     */
    public boolean isImportant_read() {
        return important_read;
    }

    public void setImportant_read(boolean important_read) {
        this.important_read = important_read;
    }

    public boolean isAllow_rating() {
        return allow_rating;
    }

    public void setAllow_rating(boolean allow_rating) {
        this.allow_rating = allow_rating;
    }

    @Override
    public String toString() {
        // The strings print in quotes, while the id and the two flags print bare.
        return "PushNotificationAWS{" +
            "id=" + id +
            ", title='" + title + '\'' +
            ", body='" + body + '\'' +
            ", image='" + image + '\'' +
            ", small_image='" + small_image + '\'' +
            ", menu='" + menu + '\'' +
            ", important_read=" + important_read +
            ", allow_rating=" + allow_rating +
            '}';
    }
}
