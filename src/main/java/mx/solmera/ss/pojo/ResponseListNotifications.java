/*
 * Wraps a reply holding a CustomError and a list of NotificationsListPojo, both null until set.
 * The list is stored and returned as the same reference, so changes a caller makes to it show up
 * here.
 */
package mx.solmera.ss.pojo;

import java.util.List;

/**
 * Representación del response
 */

public class ResponseListNotifications {

    private CustomError error;
    private List<NotificationsListPojo> obj;

    public CustomError getError() {
        return error;
    }

    public void setError(CustomError error) {
        this.error = error;
    }

    public List<NotificationsListPojo> getObj() {
        return obj;
    }

    public void setObj(List<NotificationsListPojo> obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "ResponseListNotifications{" +
                "error=" + error +
                ", obj=" + obj +
                '}';
    }
}
