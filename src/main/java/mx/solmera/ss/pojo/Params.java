/*
 * Keeps the parameters carried by a push notification: two button labels, a renewal plan id held
 * as a String and a plan id held as an Integer.
 */
package mx.solmera.ss.pojo;

/**
 * Parámetros que vienen en los PN
 */

public class Params {

    private String btnLabelLeft;
    private String btnLabelRight;
    private String idPlanRenew;
    /**
     * Starts at 0, so getIdPlan returns 0 rather than null until it is set. Passing null to
     * setIdPlan makes it return null.
     */
    private Integer idPlan=0;

    public String getBtnLabelLeft() {
        return btnLabelLeft;
    }

    public void setBtnLabelLeft(String btnLabelLeft) {
        this.btnLabelLeft = btnLabelLeft;
    }

    public String getBtnLabelRight() {
        return btnLabelRight;
    }

    public void setBtnLabelRight(String btnLabelRight) {
        this.btnLabelRight = btnLabelRight;
    }

    public String getIdPlanRenew() {
        return idPlanRenew;
    }

    public void setIdPlanRenew(String idPlanRenew) {
        this.idPlanRenew = idPlanRenew;
    }

    public Integer getIdPlan() {
        return idPlan;
    }

    public void setIdPlan(Integer idPlan) {
        this.idPlan = idPlan;
    }

    @Override
    public String toString() {
        // Prints only idPlan; the two button labels and idPlanRenew are left out.
        return "Params{" +
                "idPlan=" + idPlan +
                '}';
    }
}
