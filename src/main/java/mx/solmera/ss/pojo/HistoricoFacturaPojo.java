/*
 * Holds a response with an Error and an OBJHFP payload. The payload pairs a list of
 * HistoricoFactura records with a DATECONSULT holding dateInitial and dateFinal strings. OBJHFP
 * and DATECONSULT are inner classes, so creating them with new needs an enclosing
 * HistoricoFacturaPojo instance.
 */
package mx.solmera.ss.pojo;

import java.util.List;

import mx.solmera.ss.dao.HistoricoFactura;

public class HistoricoFacturaPojo {

    private Error error;
    private OBJHFP obj;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public OBJHFP getObj() {
        return obj;
    }

    public void setObj(OBJHFP obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "HistoricoFacturaPojo{" +
            "error=" + error +
            ", obj=" + obj +
            '}';
    }

    public class OBJHFP {
        /**
         * Null when never set, so callers must check before iterating.
         */
        private List<HistoricoFactura> accountStateData;
        private DATECONSULT dateConsult;

        public List<HistoricoFactura> getAccountStateData() {
            return accountStateData;
        }

        public void setAccountStateData(List<HistoricoFactura> accountStateData) {
            this.accountStateData = accountStateData;
        }

        public DATECONSULT getDateConsult() {
            return dateConsult;
        }

        public void setDateConsult(DATECONSULT dateConsult) {
            this.dateConsult = dateConsult;
        }

        @Override
        public String toString() {
            // Relies on each HistoricoFactura's own toString for the list entries.
            return "OBJHFP{" +
                "accountStateData=" + accountStateData +
                ", dateConsult=" + dateConsult +
                '}';
        }
    }

    public class DATECONSULT {
        /**
         * Both dates stay raw strings: nothing parses them or checks that dateInitial comes before
         * dateFinal.
         */
        private String dateInitial;
        private String dateFinal;

        public String getDateInitial() {
            return dateInitial;
        }

        public void setDateInitial(String dateInitial) {
            this.dateInitial = dateInitial;
        }

        public String getDateFinal() {
            return dateFinal;
        }

        public void setDateFinal(String dateFinal) {
            this.dateFinal = dateFinal;
        }

        @Override
        public String toString() {
            // Quotes both dates, so an unset one prints as 'null' inside quotes.
            return "DATECONSULT{" +
                "dateInitial='" + dateInitial + '\'' +
                ", dateFinal='" + dateFinal + '\'' +
                '}';
        }
    }
}
