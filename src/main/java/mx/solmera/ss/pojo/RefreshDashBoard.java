/*
 * An immutable event carrying a single flag set at construction; there is no setter.
 */
package mx.solmera.ss.pojo;

/**
 * Bus event that makes the dashboard reload: the whole dashboard when force is true, otherwise only
 * the micro-package pages.
 */
public class RefreshDashBoard {
    /**
     * The field is final, so a receiver cannot change an event after it is posted.
     */
    private final boolean force;

    public RefreshDashBoard(boolean force) {
        this.force = force;
    }

    public boolean isForce() {
        return force;
    }
}
