/*
 * Holds one EventRequest, null until set, under the plural name eventRequests. The getter and
 * setter pass the same reference.
 */
package mx.solmera.ss.pojo;

/**
 * Objeto que representa un evento
 */

public class SilentSinglePnEvent {

    private EventRequest eventRequests;

    public EventRequest getEventRequests() {
        return eventRequests;
    }

    public void setEventRequests(EventRequest eventRequests) {
        this.eventRequests = eventRequests;
    }
}
