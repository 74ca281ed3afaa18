/*
 * Holds the single code string of the event; it is null until setCode is called.
 */
package mx.solmera.ss.pojo;

/**
 * Bus event with the link code read from an SMS.
 */
public class SMSLinked {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
