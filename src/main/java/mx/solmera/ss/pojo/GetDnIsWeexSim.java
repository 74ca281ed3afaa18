/*
 * A single-field holder of one msisdn string, null until setMsisdn is called.
 */
package mx.solmera.ss.pojo;

/**
 * Body {"msisdn"} of DataSim?ex=DnIsWeexSim, also sent to the Guros and Credit status calls.
 */
public class GetDnIsWeexSim {
    private String msisdn;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}
