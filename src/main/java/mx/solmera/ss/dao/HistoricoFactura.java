/*
 * ORMLite-mapped record of one account history entry linked to a user id. It holds charges,
 * balances, data use, call details and recharge info, mostly as strings. compareTo sorts entries
 * by dateConsult, parsed as "dd/MM/yyyy HH:mm", newest first. Missing or unparseable dates go
 * last, and any unexpected error counts as equal so a sort keeps going.
 */
package mx.solmera.ss.dao;

import com.j256.ormlite.field.DatabaseField;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoricoFactura implements Comparable<HistoricoFactura>{

    @DatabaseField(generatedId = true)
    private long _id;

    /**
     * Plain long column, and no foreign-key constraint is declared here.
     */
    @DatabaseField
    private long id_usuario;

    @DatabaseField
    private String hour;

    /**
     * Amounts such as charges and finalBalance are stored as text with a column default of "0" and
     * are never parsed in this class.
     */
    @DatabaseField(defaultValue = "0")
    private String charges;

    @DatabaseField
    private String name;

    @DatabaseField(defaultValue = "")
    private String typeFilter;

    @DatabaseField(defaultValue = "0")
    private String finalBalance;

    /**
     * This is the only field compareTo reads. It must follow the "dd/MM/yyyy HH:mm" pattern to
     * sort by time.
     */
    @DatabaseField
    private String dateConsult;

    /**
     * Stored separately from dateConsult and not used for ordering.
     */
    @DatabaseField
    private String fechaSistema;

    @DatabaseField
    private String ratingGroup;

    @DatabaseField
    private String dataConsumed;

    @DatabaseField
    private String iconMicroPaquete;

    @DatabaseField
    private String callNumber;

    @DatabaseField
    private String callDuration;

    @DatabaseField
    private String typeChagePesos;

    @DatabaseField
    private String rechargeMode;

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getCharges() {
        return charges;
    }

    public void setCharges(String charges) {
        this.charges = charges;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeFilter() {
        return typeFilter;
    }

    public void setTypeFilter(String typeFilter) {
        this.typeFilter = typeFilter;
    }

    public String getFinalBalance() {
        return finalBalance;
    }

    public void setFinalBalance(String finalBalance) {
        this.finalBalance = finalBalance;
    }

    public String getDateConsult() {
        return dateConsult;
    }

    public void setDateConsult(String dateConsult) {
        this.dateConsult = dateConsult;
    }

    public String getRatingGroup() {
        return ratingGroup;
    }

    public void setRatingGroup(String ratingGroup) {
        this.ratingGroup = ratingGroup;
    }

    public String getDataConsumed() {
        return dataConsumed;
    }

    public void setDataConsumed(String dataConsumed) {
        this.dataConsumed = dataConsumed;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(String callDuration) {
        this.callDuration = callDuration;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public long getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(long id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getFechaSistema() {
        return fechaSistema;
    }

    public void setFechaSistema(String fechaSistema) {
        this.fechaSistema = fechaSistema;
    }

    public String getIconMicroPaquete() {
        return iconMicroPaquete;
    }

    public void setIconMicroPaquete(String iconMicroPaquete) {
        this.iconMicroPaquete = iconMicroPaquete;
    }

    public String getTypeChagePesos() {
        return typeChagePesos;
    }

    public void setTypeChagePesos(String typeChagePesos) {
        this.typeChagePesos = typeChagePesos;
    }

    public String getRechargeMode() {
        return rechargeMode;
    }

    public void setRechargeMode(String rechargeMode) {
        this.rechargeMode = rechargeMode;
    }

    @Override
    public String toString() {
        return "HistoricoFactura{" +
                "_id=" + _id +
                ", id_usuario=" + id_usuario +
                ", hour='" + hour + '\'' +
                ", charges='" + charges + '\'' +
                ", name='" + name + '\'' +
                ", typeFilter='" + typeFilter + '\'' +
                ", finalBalance='" + finalBalance + '\'' +
                ", dateConsult='" + dateConsult + '\'' +
                ", fechaSistema='" + fechaSistema + '\'' +
                ", ratingGroup='" + ratingGroup + '\'' +
                ", dataConsumed='" + dataConsumed + '\'' +
                ", iconMicroPaquete='" + iconMicroPaquete + '\'' +
                ", callNumber='" + callNumber + '\'' +
                ", callDuration='" + callDuration + '\'' +
                ", typeChagePesos='" + typeChagePesos + '\'' +
                ", rechargeMode='" + rechargeMode + '\'' +
                '}';
    }

    /**
     * Ordering is reversed so later entries come first. For example, if this entry parses to 2000
     * ms and the other to 1000 ms, the result is -1 and this entry sorts earlier.
     */
    @Override
    public int compareTo(HistoricoFactura otroHFactura) {
        try {
            // A new formatter is built for each comparison, so no formatter state is shared
            // between calls. SimpleDateFormat is lenient by default, so out-of-range fields roll
            // over instead of failing.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            Date otra = parseFecha(sdf, otroHFactura.getDateConsult());
            Date actual = parseFecha(sdf, getDateConsult());
            // A null or unparseable date sorts after every valid date; two of them compare equal, so
            // they keep their relative position in a stable sort.
            if (actual == null || otra == null) {
                if (actual == otra) return 0;
                return actual == null ? 1 : -1;
            }
            if (actual.getTime() > otra.getTime()) return -1;
            if (actual.getTime() == otra.getTime()) return 0;
            return 1;
        } catch (Exception e){
            // Unexpected failures compare equal.
            return 0;
        }
    }

    /**
     * Returns null for null input or when parse throws because the text does not match the
     * pattern. compareTo then moves such an entry to the end.
     */
    private static Date parseFecha(SimpleDateFormat sdf, String fecha) {
        if (fecha == null) return null;
        try {
            return sdf.parse(fecha);
        } catch (Exception e) {
            return null;
        }
    }
}
