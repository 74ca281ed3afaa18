/*
 * Holds a single url string, which is null until it is set.
 */
package mx.solmera.ss.pojo;

/**
 * The "data" of a Facebook picture: {"url"}.
 */
public class FbData {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
