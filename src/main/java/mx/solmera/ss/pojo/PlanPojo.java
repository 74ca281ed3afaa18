/*
 * A two-level holder: the Error, plus an Obj that holds the plan list and the date it was read. To
 * reach a plan, call getObj() and then getPlan(), checking each step for null.
 */
package mx.solmera.ss.pojo;

import java.util.List;

import mx.solmera.ss.dao.Plan;

/**
 * Reply of Plan?ex=GetActivatePlan: {"error", "obj": {"plan": [plans], "dateConsult"}}.
 */
public class PlanPojo {
    private Error error;
    /**
     * This is null when the reply has no obj.
     */
    private Obj obj;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public Obj getObj() {
        return obj;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "PlanPojo{" +
            "error=" + error +
            ", obj=" + obj +
            '}';
    }

    /**
     * Active plans and the date they were read ("dd/MM/yyyy HH:mm:ss").
     */
    public static class Obj {
        /**
         * The list is stored as given; it is neither copied nor checked and may be empty.
         */
        private List<Plan> plan;
        /**
         * The date stays as text in that pattern, so a caller that needs a date must parse it in
         * the same day, month, year order.
         */
        private String dateConsult;

        public List<Plan> getPlan() {
            return plan;
        }

        public void setPlan(List<Plan> plan) {
            this.plan = plan;
        }

        public String getDateConsult() {
            return dateConsult;
        }

        public void setDateConsult(String dateConsult) {
            this.dateConsult = dateConsult;
        }

        @Override
        public String toString() {
            return "Obj{" +
                "plan=" + plan +
                ", dateConsult='" + dateConsult + '\'' +
                '}';
        }
    }
}
