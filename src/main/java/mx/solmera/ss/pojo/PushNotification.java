/*
 * A two-level holder for a push payload: an Aps with the type, text and title, plus params, a
 * screen number and a custom url. Getters, setters and toString cover every field, and Aps has its
 * own toString.
 */
package mx.solmera.ss.pojo;

/**
 * Payload of a legacy "message" push: {"aps": {"type", "alert", "title"}, "params", "screen",
 * "custom_url"}.
 */
public class PushNotification {
    private Aps aps;
    private Params params;
    /**
     * screen is a primitive int, so it reads 0 when never set.
     */
    private int screen;
    /**
     * custom_url keeps the payload key's underscore. It is a plain string and may be null.
     */
    private String custom_url;

    public Aps getAps() {
        return aps;
    }

    public void setAps(Aps aps) {
        this.aps = aps;
    }

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public String getCustom_url() {
        return custom_url;
    }

    public void setCustom_url(String custom_url) {
        this.custom_url = custom_url;
    }

    @Override
    public String toString() {
        return "PushNotification{" +
            "aps=" + aps +
            ", params=" + params +
            ", screen=" + screen +
            ", custom_url='" + custom_url + '\'' +
            '}';
    }

    /**
     * Type (1 text, 2 renew actions, 3 web page), text and title of the notification.
     */
    public static class Aps {
        /**
         * This is an Integer rather than an int, so a missing type stays null instead of becoming
         * 0. Unboxing it without a null check throws a NullPointerException.
         */
        private Integer type;
        private String alert;
        private String title;

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getAlert() {
            return alert;
        }

        public void setAlert(String alert) {
            this.alert = alert;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "Aps{" +
                "type=" + type +
                ", alert='" + alert + '\'' +
                ", title='" + title + '\'' +
                '}';
        }
    }
}
