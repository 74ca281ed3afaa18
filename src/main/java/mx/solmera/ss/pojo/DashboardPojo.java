/*
 * Holds a dashboard response split into an Obj payload and an Error. The payload groups a
 * Microplan list, a Plan list for sliderDashboard and one GenericDashboard with balance,
 * dateConsult, onOffData and fraudBlock. Obj and GenericDashboard are inner classes, so creating
 * one with new requires an enclosing DashboardPojo instance.
 */
package mx.solmera.ss.pojo;

import java.util.ArrayList;
import java.util.List;

import mx.solmera.ss.dao.Microplan;
import mx.solmera.ss.dao.Plan;

public class DashboardPojo {
    private Obj obj;
    private Error error;

    public Obj getObj() {
        return obj;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    @Override
    public String toString() {
        // Prints obj through Obj.toString, which lists all three of its fields.
        return "DashboardPojo{" +
            "obj=" + obj +
            ", error=" + error +
            '}';
    }

    public class Obj {
        private List<Microplan> groupDashboard;
        private GenericDashboard genericDashboard;

        /**
         * sliderDashboard is typed ArrayList, unlike groupDashboard's List, so the setter accepts
         * only an ArrayList; the field itself is declared below its accessors.
         */
        public ArrayList<Plan> getSliderDashboard() {
            return sliderDashboard;
        }

        public void setSliderDashboard(ArrayList<Plan> sliderDashboard) {
            this.sliderDashboard = sliderDashboard;
        }

        private ArrayList<Plan> sliderDashboard;

        public List<Microplan> getGroupDashboard() {
            return groupDashboard;
        }

        public void setGroupDashboard(List<Microplan> groupDashboard) {
            this.groupDashboard = groupDashboard;
        }

        public GenericDashboard getGenericDashboard() {
            return genericDashboard;
        }

        public void setGenericDashboard(GenericDashboard genericDashboard) {
            this.genericDashboard = genericDashboard;
        }

        @Override
        public String toString() {
            return "Obj{" +
                "groupDashboard=" + groupDashboard +
                ", genericDashboard=" + genericDashboard +
                ", sliderDashboard=" + sliderDashboard +
                '}';
        }
    }

    public class GenericDashboard {
        /**
         * Boxed Double, so it is null when never set, while the int fields below default to 0.
         */
        private Double balance;
        /**
         * Kept as the raw string; no date parsing happens here.
         */
        private String dateConsult;
        /**
         * Plain ints, so an unset onOffData or fraudBlock reads 0, the same as a value explicitly
         * set to 0.
         */
        private int onOffData;
        private int fraudBlock;

        public Double getBalance() {
            return balance;
        }

        public void setBalance(Double balance) {
            this.balance = balance;
        }

        public String getDateConsult() {
            return dateConsult;
        }

        public void setDateConsult(String dateConsult) {
            this.dateConsult = dateConsult;
        }

        public int getOnOffData() {
            return onOffData;
        }

        public void setOnOffData(int onOffData) {
            this.onOffData = onOffData;
        }

        public int getFraudBlock() {
            return fraudBlock;
        }

        public void setFraudBlock(int fraudBlock) {
            this.fraudBlock = fraudBlock;
        }

        @Override
        public String toString() {
            return "GenericDashboard{" +
                "balance=" + balance +
                ", dateConsult='" + dateConsult + '\'' +
                ", onOffData=" + onOffData +
                ", fraudBlock=" + fraudBlock +
                '}';
        }
    }
}
