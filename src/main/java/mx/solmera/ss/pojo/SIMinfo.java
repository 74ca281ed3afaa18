/*
 * Collects device and SIM identifiers in public String fields that callers set directly.
 */
package mx.solmera.ss.pojo;

import timber.log.Timber;

/**
 * Representación del objeto para guardar la información del SIM
 */

public class SIMinfo {
    public String imei;
    public String dn;
    public String imsi;
    public String iccid;
    public String operatorName;
    public String operator;
    public String sim1_carrier;
    public String sim1_imsi;
    public String sim2_carrier;
    public String sim2_imsi;

    /**
     * Logs imei, imsi, iccid and dn at info level through Timber, then returns them joined by
     * pipes. An unset field appears as null, for example imei:X|imsi:null|iccid:null|dn:null. The
     * other six fields are left out.
     */
    public String logValues() {
        Timber.i( "DEBUG " + "imei: " + this.imei + " , imsi: " + this.imsi + ",  iccid: " + this.iccid + " , dn: " + this.dn);
        return "imei:" + this.imei + "|imsi:" + this.imsi + "|iccid:" + this.iccid + "|dn:" + this.dn;
    }
}
