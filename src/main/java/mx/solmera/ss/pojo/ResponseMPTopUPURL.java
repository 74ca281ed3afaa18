/*
 * Holds one string, the checkout address returned for a top-up request. It stays null when the
 * reply carries no requestUrl, and toString prints it in quotes.
 */
package mx.solmera.ss.pojo;

/**
 * The "obj" of the MercadoPagoServlet?ex=generateRequestMP reply: {"requestUrl"}, the checkout page.
 */
public class ResponseMPTopUPURL {
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    @Override
    public String toString() {
        return "ResponseMPTopUPURL{" +
            "requestUrl='" + requestUrl + '\'' +
            '}';
    }
}
