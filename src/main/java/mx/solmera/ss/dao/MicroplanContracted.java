/*
 * Describes a contracted microplan as a plain in-memory object with no database annotations. Its
 * natural order through compareTo arranges plans by idGroup from lowest to highest. The static
 * MicroPlanComparator orders them by name, ignoring case by upper-casing both names. Price,
 * expiries, dateExpiration and additionalService are held as Strings and are never parsed here.
 */
package mx.solmera.ss.dao;

import java.util.Comparator;

import timber.log.Timber;

public class MicroplanContracted implements Comparable<MicroplanContracted> {

    private String idPlan;
    private String namePlan;
    private int recurrent;
    private int contracted;
    private String dateExpiration;
    private int idGroup;
    private int typeUnits;
    private int totalUnits;
    private int remainingUnits;
    private String labelUnits;
    private int typeRenovate;
    private String price;
    private String expiries;
    private String additionalService;

    public String getExpiries() {
        return expiries;
    }

    public void setExpiries(String expiries) {
        this.expiries = expiries;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getLabelUnits() {
        return labelUnits;
    }

    public void setLabelUnits(String labelUnits) {
        this.labelUnits = labelUnits;
    }

    public int getTypeRenovate() {
        return typeRenovate;
    }

    public void setTypeRenovate(int typeRenovate) {
        this.typeRenovate = typeRenovate;
    }

    public String getAdditionalService() {
        return additionalService;
    }

    public void setAdditionalService(String additionalService) {
        this.additionalService = additionalService;
    }

    @Override
    public String toString() {
        return "MicroplanContracted{" +
                "idPlan='" + idPlan + '\'' +
                ", namePlan='" + namePlan + '\'' +
                ", recurrent=" + recurrent +
                ", contracted=" + contracted +
                ", dateExpiration='" + dateExpiration + '\'' +
                ", idGroup=" + idGroup +
                ", typeUnits=" + typeUnits +
                ", totalUnits=" + totalUnits +
                ", remainingUnits=" + remainingUnits +
                ", labelUnits='" + labelUnits + '\'' +
                ", typeRenovate=" + typeRenovate +
                ", price='" + price + '\'' +
                ", expiries='" + expiries + '\'' +
                ", additionalService='" + additionalService + '\'' +
                '}';
    }

    /**
     * Shared comparator that sorts by namePlan alphabetically after upper-casing, so "alfa" and
     * "Alfa" compare equal and keep their relative order in a stable sort. Callers choose it
     * explicitly in place of the idGroup natural order.
     */
    public static Comparator<MicroplanContracted> MicroPlanComparator = new Comparator<MicroplanContracted>() {

        public int compare(MicroplanContracted plan1, MicroplanContracted plan2) {


            // A null name is replaced on the plan object itself, so comparing changes the plans
            // being sorted and a nameless plan sorts before any named one. The error log fires
            // only on the first comparison involving that plan, because afterwards its name is no
            // longer null.
            if (plan1.getNamePlan() == null) {
                Timber.e("DEBUG fruit1[NamePlan] == NULL");
                plan1.setNamePlan("");
            }
            if (plan2.getNamePlan() == null) {
                Timber.e("DEBUG fruit2[NamePlan] == NULL");
                plan2.setNamePlan("");
            }

            // toUpperCase without a Locale uses the device's default locale, so the resulting
            // order can differ between language settings.
            String plan1Name = plan1.getNamePlan().toUpperCase();
            String plan2Name = plan2.getNamePlan().toUpperCase();

            //ascending order
            return plan1Name.compareTo(plan2Name);

        }
    };

    @Override
    public int compareTo(MicroplanContracted microplanContracted) {
        // Subtracts group ids, so group 3 against group 7 gives -4 and 7 against 3 gives 4; only
        // the sign matters to sorting. Plans sharing an idGroup compare as 0 whatever their names.
        int compareGroup = microplanContracted.getIdGroup();
        //ascending order
        return this.idGroup - compareGroup;

    }

}
