/*
 * A single-field request body holding the msisdn whose notifications are listed, null until set.
 */
package mx.solmera.ss.pojo;

/**
 * Body of NotificationAWS?ex=listNotificationsApp: {"msisdn"}.
 */
public class GetAWSNotifications {
    private String msisdn;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}
