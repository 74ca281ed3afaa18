/*
 * Carries one msj string, which is null until setMsj is called.
 */
package mx.solmera.ss.pojo;

/**
 * Bus event that sends MainActivity back to its main screen.
 */
public class RefreshMenu {
    private String msj;

    public String getMsj() {
        return msj;
    }

    public void setMsj(String msj) {
        this.msj = msj;
    }
}
