/*
 * Carries one message string, msj, along with the event; it is null until set.
 */
package mx.solmera.ss.pojo;

/**
 * Bus event that opens the support chat.
 */
public class GoChat {
    private String msj;

    public String getMsj() {
        return msj;
    }

    public void setMsj(String msj) {
        this.msj = msj;
    }
}
