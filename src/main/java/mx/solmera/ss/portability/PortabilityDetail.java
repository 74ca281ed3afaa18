/*
 * Plain mutable holder for the fields of one portability record: person and SIM identifiers, the
 * NIP, source and target numbers, status, folio and dates. Each setter stores its argument
 * unchanged and each getter returns it. Nothing here validates, parses or relates the fields to
 * each other.
 */
package mx.solmera.ss.portability;

public class PortabilityDetail {
    /**
     * Id, status and folio are primitive ints, so they read 0 rather than null until they are set;
     * every other field is a String and starts null.
     */
    private int id;
    private String curp;
    private String imsi;
    private String nip;
    /**
     * Dates are kept as strings in whatever format the caller supplies, so no parsing, time-zone
     * handling or ordering happens in this class.
     */
    private String registerDate;
    private int status;
    private String uccid;
    private String portabilityDate;
    private int folio;
    private String msisdnTarget;
    private String msisdnSource;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCurp() {
        return curp;
    }

    public void setCurp(String curp) {
        this.curp = curp;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getNip() {
        return nip;
    }

    public void setNip(String nip) {
        this.nip = nip;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUccid() {
        return uccid;
    }

    public void setUccid(String uccid) {
        this.uccid = uccid;
    }

    public int getFolio() {
        return folio;
    }

    public void setFolio(int folio) {
        this.folio = folio;
    }

    public String getMsisdnTarget() {
        return msisdnTarget;
    }

    public void setMsisdnTarget(String msisdnTarget) {
        this.msisdnTarget = msisdnTarget;
    }

    public String getPortabilityDate() {
        return portabilityDate;
    }

    public void setPortabilityDate(String portabilityDate) {
        this.portabilityDate = portabilityDate;
    }

    public String getMsisdnSource() {
        return msisdnSource;
    }

    public void setMsisdnSource(String msisdnSource) {
        this.msisdnSource = msisdnSource;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints every field as stored, including nip and curp, with string values in single
        // quotes. Unset strings show as 'null' and unset ints as 0, e.g. a fresh instance starts
        // with PortabilityDetail{id=0, curp='null'.
        return "PortabilityDetail{" +
                "id=" + id +
                ", curp='" + curp + '\'' +
                ", imsi='" + imsi + '\'' +
                ", nip='" + nip + '\'' +
                ", registerDate='" + registerDate + '\'' +
                ", status=" + status +
                ", uccid='" + uccid + '\'' +
                ", folio=" + folio +
                ", msisdnTarget='" + msisdnTarget + '\'' +
                ", portabilityDate='" + portabilityDate + '\'' +
                ", msisdnSource='" + msisdnSource + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
