/*
 * ORMLite entity for the "bundles" table. Each row describes one bundle: its ids, name, price,
 * expiry, renewal and unit counters, contract status and additional service. compareTo orders
 * bundles by price alone, so sorting a list puts the cheapest first. The columns from typeRenovate
 * through remainingUnits are the ones DatabaseHelper adds with ALTER TABLE for installs upgrading
 * from version 2.
 */
package mx.solmera.ss.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "bundles")
public class Bundle implements Comparable<Bundle>{

    /**
     * The database assigns this on insert. Until the row is created it keeps the Java default of
     * 0.
     */
    @DatabaseField(generatedId = true)
    private long _id;

    //IdMicroplan
    @DatabaseField
    private int idMicroplan;

    //IdPlan
    @DatabaseField
    private String idPlan;

    //CustomName
    @DatabaseField
    private String namePlan;

    //Price
    @DatabaseField
    private float price;

    //Expires
    @DatabaseField
    private int expires;

    //ExpiryUnit
    @DatabaseField
    private String expiryUnit;

    @DatabaseField
    private int typeRenovate;

    //LabelUnits
    @DatabaseField
    private String labelUnits;

    @DatabaseField
    private int recurrent;

    /**
     * The column default matches the DEFAULT 0 used when the column is added by the version-2
     * upgrade, so old and new rows both start at 0.
     */
    @DatabaseField(defaultValue = "0")
    private int contracted;

    /**
     * Stored as plain text, and no format is applied or checked here.
     */
    @DatabaseField
    private String  dateExpiration;

    @DatabaseField
    private int idGroup;

    @DatabaseField
    private int typeUnits;

    /**
     * totalUnits and remainingUnits are independent int columns, and nothing here keeps
     * remainingUnits at or below totalUnits.
     */
    @DatabaseField
    private int totalUnits;

    @DatabaseField
    private int remainingUnits;

    //AdditionalService
    @DatabaseField
    private String additionalService;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public int getIdMicroplan() {
        return idMicroplan;
    }

    public void setIdMicroplan(int idMicroplan) {
        this.idMicroplan = idMicroplan;
    }

    public String getIdPlan() {
        return idPlan;
    }

    public void setIdPlan(String idPlan) {
        this.idPlan = idPlan;
    }

    public String getNamePlan() {
        return namePlan;
    }

    public void setNamePlan(String namePlan) {
        this.namePlan = namePlan;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getExpires() {
        return expires;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }

    public String getExpiryUnit() {
        return expiryUnit;
    }

    public void setExpiryUnit(String expiryUnit) {
        this.expiryUnit = expiryUnit;
    }

    public int getTypeRenovate() {
        return typeRenovate;
    }

    public void setTypeRenovate(int typeRenovate) {
        this.typeRenovate = typeRenovate;
    }

    public String getLabelUnits() {
        return labelUnits;
    }

    public void setLabelUnits(String labelUnits) {
        this.labelUnits = labelUnits;
    }

    public int getRecurrent() {
        return recurrent;
    }

    public void setRecurrent(int recurrent) {
        this.recurrent = recurrent;
    }

    public int getContracted() {
        return contracted;
    }

    public void setContracted(int contracted) {
        this.contracted = contracted;
    }

    public String getDateExpiration() {
        return dateExpiration;
    }

    public void setDateExpiration(String dateExpiration) {
        this.dateExpiration = dateExpiration;
    }

    public int getIdGroup() {
        return idGroup;
    }

    public void setIdGroup(int idGroup) {
        this.idGroup = idGroup;
    }

    public int getTypeUnits() {
        return typeUnits;
    }

    public void setTypeUnits(int typeUnits) {
        this.typeUnits = typeUnits;
    }

    public int getTotalUnits() {
        return totalUnits;
    }

    public void setTotalUnits(int totalUnits) {
        this.totalUnits = totalUnits;
    }

    public int getRemainingUnits() {
        return remainingUnits;
    }

    public void setRemainingUnits(int remainingUnits) {
        this.remainingUnits = remainingUnits;
    }

    /**
     * Only price is compared. For example, 9.5 against 20.0 returns -1 and 20.0 against 9.5
     * returns 1. Two different bundles with the same price return 0, so a sorted set built on this
     * ordering keeps only one of them.
     */
    @Override
    public int compareTo(Bundle bundle) {
        if (getPrice() > bundle.getPrice()) return 1;
        if (getPrice() == bundle.getPrice()) return 0;
        return -1;
    }

    public String getAdditionalService() {
        return additionalService;
    }

    public void setAdditionalService(String additionalService) {
        this.additionalService = additionalService;
    }

    @Override
    public String toString() {
        return "Bundle{" +
                "_id=" + _id +
                ", idMicroplan=" + idMicroplan +
                ", idPlan='" + idPlan + '\'' +
                ", namePlan='" + namePlan + '\'' +
                ", price=" + price +
                ", expires=" + expires +
                ", expiryUnit='" + expiryUnit + '\'' +
                ", typeRenovate=" + typeRenovate +
                ", labelUnits='" + labelUnits + '\'' +
                ", recurrent=" + recurrent +
                ", contracted=" + contracted +
                ", dateExpiration='" + dateExpiration + '\'' +
                ", idGroup=" + idGroup +
                ", typeUnits=" + typeUnits +
                ", totalUnits=" + totalUnits +
                ", remainingUnits=" + remainingUnits +
                ", additionalService=" + additionalService +
                '}';
    }
}
