/*
 * Carries a rating for a push notification: the notification id as a long, the rate as an int and
 * the msisdn as a String. Unset numbers read as 0, so a zero id or rate cannot be told apart from
 * a missing one.
 */
package mx.solmera.ss.pojo;

/**
 * Clase para el objeto del rating de los PN
 */

public class SendRatingPush {

    private long idNotification;
    private int rate;
    private String msisdn;

    public long getIdNotification() {
        return idNotification;
    }

    public void setIdNotification(long idNotification) {
        this.idNotification = idNotification;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    @Override
    public String toString() {
        return "SendRatingPush{" +
                "idNotification=" + idNotification +
                ", rate=" + rate +
                ", msisdn='" + msisdn + '\'' +
                '}';
    }
}
