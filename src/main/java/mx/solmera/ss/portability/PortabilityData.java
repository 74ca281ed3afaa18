/*
 * Holds the wizard's state, filled field by field as the user moves through the steps. Each step
 * writes only its own fields, so values from earlier steps stay when the user goes back. The date
 * is kept both as text and as a Date, through two setters that are not linked.
 */
package mx.solmera.ss.portability;

import java.util.Date;

/**
 * What the portability wizard collects: name and CURP (step 2), number and NIP (step 3), and the
 * delivery date (step 4). PortabilityActivity keeps one shared instance and stores it as JSON once
 * the request is registered.
 */
public class PortabilityData {

    private String name;
    private String CURP;
    private String number;
    /**
     * Kept as a string, so any leading zeros survive that a numeric type would drop.
     */
    private String NIP;
    /**
     * Set independently of date: setDateString does not update date, and setDate does not update
     * dateString, so the caller must keep the two in step.
     */
    private String dateString;
    private Date date;
    /**
     * Nothing sets it, so it stays false and the delivery date is not moved a day.
     */
    private boolean simActivo24H;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCURP() {
        return CURP;
    }

    public void setCURP(String CURP) {
        this.CURP = CURP;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNIP() {
        return NIP;
    }

    public void setNIP(String NIP) {
        this.NIP = NIP;
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isSimActivo24H() {
        return simActivo24H;
    }
}
