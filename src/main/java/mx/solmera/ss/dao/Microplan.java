/*
 * Holds one microplan row for ORMLite: fields marked with @DatabaseField map to columns of the
 * microplanes table. The unannotated fields exist only in memory and come back null or zero after
 * a round trip through the database. Those are the activate and not-activate icon URLs, both
 * Bundle lists, appList, idGroup and typeUnit. compareTo orders instances by positionSequence, so
 * sorting a list of them arranges it by that value from lowest to highest. Apart from compareTo
 * and toString, the class is getters and setters with no checks and no shared state.
 */
package mx.solmera.ss.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "microplanes")
public class Microplan implements Comparable<Microplan> {

    /**
     * ORMLite assigns this local key on insert and it is separate from id, which is stored as an
     * ordinary column; no annotation here declares id unique.
     */
    @DatabaseField(generatedId = true) private long _id;
    @DatabaseField private int id;
    @DatabaseField private String color;
    @DatabaseField private String description1;
    @DatabaseField private String description2;
    @DatabaseField private String name;
    @DatabaseField private int type;
    @DatabaseField private String urlIconActive;
    @DatabaseField private String urlIconNotActive;
    @DatabaseField private String urlIconNotPurchased;
    /**
     * No column backs this field or urlIconNotActivate, so a loaded row has them null until set
     * again; they are distinct from the persisted urlIconActive and urlIconNotActive.
     */
    private String urlIconActivate;
    private String urlIconNotActivate;
    /**
     * listaBundles and microPaquete are both in-memory Bundle lists with no column. They start
     * null, and nothing in this class keeps the two in step.
     */
    private List<Bundle> listaBundles;
    @DatabaseField private int positionSequence;
    @DatabaseField private String precioVista;
    /**
     * Persisted as a boolean column; a new instance holds false until setAvaliable is called.
     */
    @DatabaseField private boolean avaliable;
    @DatabaseField private int status;
    @DatabaseField private int typeUnits;
    @DatabaseField private int viewAll;
    @DatabaseField private String labelUnits;
    @DatabaseField(defaultValue = "0") private int seeBefore;  // Basado en el parámetro seeBefore si es igual 1 o 0.
    @DatabaseField(defaultValue = "0") private int active;     // Basado en el parámetro active si es igual 1 o 0.

    private List<Bundle> microPaquete;
    private ArrayList<String> appList;
    /**
     * additionalService is stored as an int with a column default of 0, like seeBefore and active,
     * whereas MicroplanContracted keeps the same attribute as a String.
     */
    @DatabaseField(defaultValue = "0") private int additionalService;
    /**
     * idGroup and typeUnit are in-memory only; typeUnit is a different field from the persisted
     * typeUnits, and each has its own accessors.
     */
    private int idGroup;
    private int typeUnit;

    public String getUrlIconActivate() {
        return urlIconActivate;
    }

    public void setUrlIconActivate(String urlIconActivate) {
        this.urlIconActivate = urlIconActivate;
    }

    public String getUrlIconNotActivate() {
        return urlIconNotActivate;
    }

    public void setUrlIconNotActivate(String urlIconNotActivate) {
        this.urlIconNotActivate = urlIconNotActivate;
    }

    public List<Bundle> getMicroPaquete() {
        return microPaquete;
    }

    public void setMicroPaquete(List<Bundle> microPaquete) {
        this.microPaquete = microPaquete;
    }

    public ArrayList<String> getAppList() {
        return appList;
    }

    public void setAppList(ArrayList<String> appList) {
        this.appList = appList;
    }

    public int getIdGroup() {
        return idGroup;
    }

    public void setIdGroup(int idGroup) {
        this.idGroup = idGroup;
    }

    public int getTypeUnit() {
        return typeUnit;
    }

    public void setTypeUnit(int typeUnit) {
        this.typeUnit = typeUnit;
    }

    public long get_id() { return _id; }
    public void set_id(long _id) { this._id = _id; }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getColor() {
        return color;
    }
    public void setColor(String color) {
        this.color = color;
    }
    public String getDescription1() {
        return description1;
    }
    public void setDescription1(String description1) {
        this.description1 = description1;
    }
    public String getDescription2() {
        return description2;
    }
    public void setDescription2(String description2) {
        this.description2 = description2;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getUrlIconActive() {
        return urlIconActive;
    }
    public void setUrlIconActive(String urlIconActive) {
        this.urlIconActive = urlIconActive;
    }
    public String getUrlIconNotActive() {
        return urlIconNotActive;
    }
    public void setUrlIconNotActive(String urlIconNotActive) {
        this.urlIconNotActive = urlIconNotActive;
    }
    public String getUrlIconNotPurchased() {
        return urlIconNotPurchased;
    }
    public void setUrlIconNotPurchased(String urlIconNotPurchased) {
        this.urlIconNotPurchased = urlIconNotPurchased;
    }
    public List<Bundle> getListaBundles() {
        return listaBundles;
    }

    public void setListaBundles(List<Bundle> listaBundles) {
        this.listaBundles = listaBundles;
    }

    public String getPrecioVista() {
        return precioVista;
    }

    public void setPrecioVista(String precioVista) {
        this.precioVista = precioVista;
    }

    public int getPositionSequence() {
        return positionSequence;
    }

    public void setPositionSequence(int positionSequence) {
        this.positionSequence = positionSequence;
    }

    public boolean isAvaliable() {
        return avaliable;
    }

    public void setAvaliable(boolean avaliable) {
        this.avaliable = avaliable;
    }

    @Override
    public int compareTo(Microplan otherMicro) {
        // Compares positionSequence with explicit greater, equal and less tests rather than
        // subtraction, so extreme int values cannot overflow the result. A plan at 2 against one
        // at 5 returns -1, at 5 against 2 returns 1. Equal sequences return 0, so a stable sort
        // such as Collections.sort keeps tied plans in their existing order. A null argument fails
        // with NullPointerException on the getter call.
        if(this.getPositionSequence() > otherMicro.getPositionSequence()){
            return 1;
        }else if(this.getPositionSequence() == otherMicro.getPositionSequence()){
            return 0;
        }else{
            return -1;
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTypeUnits() {
        return typeUnits;
    }

    public void setTypeUnits(int typeUnits) {
        this.typeUnits = typeUnits;
    }

    public int getViewAll() {
        return viewAll;
    }

    public void setViewAll(int viewAll) {
        this.viewAll = viewAll;
    }

    public String getLabelUnits() {
        return labelUnits;
    }

    public void setLabelUnits(String labelUnits) {
        this.labelUnits = labelUnits;
    }

    public int getSeeBefore() {
        return seeBefore;
    }

    public void setSeeBefore(int seeBefore) {
        this.seeBefore = seeBefore;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getAdditionalService() {
        return additionalService;
    }

    public void setAdditionalService(int additionalService) {
        this.additionalService = additionalService;
    }

    @Override
    public String toString() {
        // Prints every field, persisted or not, and renders the Bundle lists and appList through
        // their own toString, so large lists produce a long string.
        return "Microplan{" +
                "_id=" + _id +
                ", id=" + id +
                ", color='" + color + '\'' +
                ", description1='" + description1 + '\'' +
                ", description2='" + description2 + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", urlIconActive='" + urlIconActive + '\'' +
                ", urlIconNotActive='" + urlIconNotActive + '\'' +
                ", urlIconNotPurchased='" + urlIconNotPurchased + '\'' +
                ", listaBundles=" + listaBundles +
                ", positionSequence=" + positionSequence +
                ", precioVista='" + precioVista + '\'' +
                ", avaliable=" + avaliable +
                ", status=" + status +
                ", typeUnits=" + typeUnits +
                ", viewAll=" + viewAll +
                ", labelUnits='" + labelUnits + '\'' +
                ", seeBefore=" + seeBefore +
                ", active=" + active +
                ", microPaquete=" + microPaquete +
                ", appList=" + appList +
                ", idGroup=" + idGroup +
                ", typeUnit=" + typeUnit +
                ", urlIconActivate='" + urlIconActivate + '\'' +
                ", urlIconNotActivate='" + urlIconNotActivate + '\'' +
                ", additionalService='" + additionalService + '\'' +
                '}';
    }
}
