/*
 * Holds an event to send: its idEvent and target, a list of SlientPnEvent parameters and a
 * valueToSum amount. Nothing is validated, and every field stays null until set.
 */
package mx.solmera.ss.pojo;

import java.math.BigDecimal;
import java.util.List;

public class EventRequest {

    private String idEvent;
    private String target;
    private List<SlientPnEvent> parameters;
    /**
     * BigDecimal keeps the exact decimal, e.g. 0.1 stays 0.1 instead of becoming a nearby double.
     */
    private BigDecimal valueToSum;

    public String getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(String idEvent) {
        this.idEvent = idEvent;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public List<SlientPnEvent> getParameters() {
        return parameters;
    }

    public void setParameters(List<SlientPnEvent> parameters) {
        this.parameters = parameters;
    }

    public BigDecimal getValueToSum() {
        return valueToSum;
    }

    public void setValueToSum(BigDecimal valueToSum) {
        this.valueToSum = valueToSum;
    }
}
