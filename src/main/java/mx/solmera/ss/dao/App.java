/*
 * A plain holder with getters only, so its fields are filled reflectively from the reply.
 */
package mx.solmera.ss.dao;

/**
 * An app of a RatingGroup, as the RatingGroup?ex=GetRatingGroup reply sends it.
 */
public class App {

    private String nameApp;
    private String urlIcon;

    public String getNameApp() {
        return nameApp;
    }

    public String getUrlIcon() {
        return urlIcon;
    }
}
