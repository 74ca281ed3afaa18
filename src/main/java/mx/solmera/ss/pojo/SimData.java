/*
 * Describes one SIM subscription with public fields that callers set directly. These are String
 * names and identifiers, int codes and ids, and an isWeex flag.
 */
package mx.solmera.ss.pojo;

/**
 * Representación del objeto
 */

public class SimData {

    public String carrierName;
    public String mobileNo;
    public String countyIso;
    public String displayName;
    public String imsi;
    public int dataRoaming;
    public int mnc;
    public int mcc;
    public int describeContents;
    public int subscriptionId;
    public String iccId;
    public boolean isWeex;

    @Override
    public String toString() {
        // Wraps every value in single quotes, numbers and the boolean included. For example, mnc 5
        // prints as mnc='5' and isWeex false as isWeex='false'.
        return "SimData{" +
                "carrierName='" + carrierName + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", countyIso='" + countyIso + '\'' +
                ", displayName='" + displayName + '\'' +
                ", imsi='" + imsi + '\'' +
                ", dataRoaming='" + dataRoaming + '\'' +
                ", mnc='" + mnc + '\'' +
                ", mcc='" + mcc + '\'' +
                ", describeContents='" + describeContents + '\'' +
                ", subscriptionId='" + subscriptionId + '\'' +
                ", iccId='" + iccId + '\'' +
                ", isWeex='" + isWeex + '\'' +
                '}';
    }
}
