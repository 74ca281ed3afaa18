/*
 * A plain holder with three string fields, each null until its setter is called.
 */
package mx.solmera.ss.pojo;

/**
 * Body of NotificationAWS?ex=registerTokenAWS: {"msisdn", "token", "platform"}.
 */
public class AWSRegister {
    private String msisdn;
    private String token;
    /**
     * The platform is stored as text, and this class does not restrict it to any fixed values.
     */
    private String platform;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
