/*
 * Holds a name string and a value string, both null until their setters run. The class defines no
 * toString and no equality of its own.
 */
package mx.solmera.ss.pojo;

/**
 * One name/value parameter of a silent push event.
 */
public class SlientPnEvent {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
