package mx.solmera.ss.pojo;

import java.util.List;

/**
 * Clase del objeto de los eventos de PN
 */

public class SlientPnEventObj {

    /**
     * d holds the event list and is null until set, so check it before iterating.
     */
    private List<EventRequest> d;

    public List<EventRequest> getD() {
        return d;
    }

    public void setD(List<EventRequest> d) {
        this.d = d;
    }

}
