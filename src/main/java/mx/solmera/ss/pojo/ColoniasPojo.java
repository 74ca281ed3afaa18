/*
 * Holds a response split into an Obj payload and an Error. The payload carries a dAsenta list of
 * strings and one AddressZip, whose fields are a numeric idZip and strings such as dCp, dState,
 * dCity and dTown. Obj and AddressZip are inner, not static, classes, so building one with new in
 * code needs an enclosing ColoniasPojo, as in outer.new Obj().
 */
package mx.solmera.ss.pojo;

import java.util.List;

public class ColoniasPojo {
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
        // The nested obj prints through Obj.toString, so dAsenta never appears in this output.
        return "ColoniasPojo{" +
            "obj=" + obj +
            ", error=" + error +
            '}';
    }

    /**
     * Its toString shows only addressZip; since AddressZip has no toString of its own, that part
     * prints in Object's default form of class name and hash code.
     */
    public class Obj {
        /**
         * Null when never set; callers of getdAsenta must check before iterating.
         */
        private List<String> dAsenta;
        private AddressZip addressZip;

        public AddressZip getAddressZip() {
            return addressZip;
        }

        public void setAddressZip(AddressZip addressZip) {
            this.addressZip = addressZip;
        }

        /**
         * Accessors keep the lower-case letter after get and set, e.g. getdAsenta and setcTown,
         * matching the field names as written.
         */
        public List<String> getdAsenta() {
            return dAsenta;
        }

        public void setdAsenta(List<String> dAsenta) {
            this.dAsenta = dAsenta;
        }

        @Override
        public String toString() {
            return "Obj{" +
                "addressZip=" + addressZip +
                '}';
        }
    }

    /**
     * Defines no toString, equals or hashCode, so two AddressZip objects with the same values are
     * not equal.
     */
    public class AddressZip {
        /**
         * Primitive int, so it reads 0 when never set, which cannot be told apart from a real 0.
         */
        private int idZip;
        private String dCp;
        private String dArea;
        private String cState;
        private String dState;
        private String cKeyCity;
        private String cOffice;
        private String dCity;
        private String cTown;
        private String dTown;
        private String cTypeAsenta;
        private String dTypeAsenta;
        private String dZip;
        /**
         * Unlike idZip, idAsentaCpcons is held as a String.
         */
        private String idAsentaCpcons;

        public int getIdZip() {
            return idZip;
        }

        public void setIdZip(int idZip) {
            this.idZip = idZip;
        }

        public String getcTown() {
            return cTown;
        }

        public void setcTown(String cTown) {
            this.cTown = cTown;
        }

        public String getcKeyCity() {
            return cKeyCity;
        }

        public void setcKeyCity(String cKeyCity) {
            this.cKeyCity = cKeyCity;
        }

        public String getcOffice() {
            return cOffice;
        }

        public void setcOffice(String cOffice) {
            this.cOffice = cOffice;
        }

        public String getcState() {
            return cState;
        }

        public void setcState(String cState) {
            this.cState = cState;
        }

        public String getcTypeAsenta() {
            return cTypeAsenta;
        }

        public void setcTypeAsenta(String cTypeAsenta) {
            this.cTypeAsenta = cTypeAsenta;
        }

        public String getdArea() {
            return dArea;
        }

        public void setdArea(String dArea) {
            this.dArea = dArea;
        }

        public String getdCity() {
            return dCity;
        }

        public void setdCity(String dCity) {
            this.dCity = dCity;
        }

        public String getdCp() {
            return dCp;
        }

        public void setdCp(String dCp) {
            this.dCp = dCp;
        }

        public String getdState() {
            return dState;
        }

        public void setdState(String dState) {
            this.dState = dState;
        }

        public String getdTown() {
            return dTown;
        }

        public void setdTown(String dTown) {
            this.dTown = dTown;
        }

        public String getdTypeAsenta() {
            return dTypeAsenta;
        }

        public void setdTypeAsenta(String dTypeAsenta) {
            this.dTypeAsenta = dTypeAsenta;
        }

        public String getdZip() {
            return dZip;
        }

        public void setdZip(String dZip) {
            this.dZip = dZip;
        }

        public String getIdAsentaCpcons() {
            return idAsentaCpcons;
        }

        public void setIdAsentaCpcons(String idAsentaCpcons) {
            this.idAsentaCpcons = idAsentaCpcons;
        }
    }
}
