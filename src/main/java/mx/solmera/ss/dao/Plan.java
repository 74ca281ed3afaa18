/*
 * Carries a plan's usage and limits between Android components as a Parcelable. writeToParcel
 * flattens the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. The parcel stores no field names, so both methods must change
 * together whenever a field is added, removed or reordered. Otherwise every later value lands in
 * the wrong field. A plan built with the empty constructor parcels as zeros and nulls.
 */
package mx.solmera.ss.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class Plan implements Parcelable {

    private String idPlan;
    private String namePlan;
    private int recurrent;
    private int contracted;
    /**
     * price is an int here, while MicroplanContracted keeps price as a String.
     */
    private int price;
    private int onOffdata;
    private String dateExpiration;
    private int planMb = 0;
    private int planMinutes = 0;
    private int consumptionMb;
    private int consumptionMinute;
    private int availableMb;
    private int availableMinute;
    private String labelUnits;
    private int typeRenovate;
    private int limitExceeded;
    private String limitExceededURL;

    /**
     * Leaves strings null and numbers at 0; callers fill the plan through the setters.
     */
    public Plan() {}

    // Reads fields in the same order as writeToParcel writes them
    public Plan(Parcel parcel) {

        // Parcel round-trips null strings, so a null written by writeToParcel is read back here as
        // null.
        this.idPlan = parcel.readString();
        this.namePlan = parcel.readString();
        this.recurrent = parcel.readInt();
        this.contracted = parcel.readInt();
        this.price = parcel.readInt();
        this.onOffdata = parcel.readInt();
        this.dateExpiration = parcel.readString();
        this.planMb = parcel.readInt();
        this.planMinutes = parcel.readInt();

        this.consumptionMb = parcel.readInt();
        this.consumptionMinute = parcel.readInt();
        this.availableMb = parcel.readInt();
        this.availableMinute = parcel.readInt();

        this.labelUnits = parcel.readString();
        this.typeRenovate = parcel.readInt();
        this.limitExceeded = parcel.readInt();
        this.limitExceededURL = parcel.readString();

    }

    public String getIdPlan() { return idPlan; }
    public void setIdPlan(String idPlan) { this.idPlan = idPlan; }
    public String getNamePlan() { return namePlan; }
    public void setNamePlan(String namePlan) { this.namePlan = namePlan; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public int getRecurrent() { return recurrent; }
    public void setRecurrent(int recurrent) { this.recurrent = recurrent; }
    public int getContracted() { return contracted; }
    public void setContracted(int contracted) { this.contracted = contracted; }
    public int getOnOffdata() { return onOffdata; }
    public void setOnOffdata(int onOffdata) { this.onOffdata = onOffdata; }
    public String getDateExpiration() { return dateExpiration; }
    public void setDateExpiration(String dateExpiration) { this.dateExpiration = dateExpiration; }
    public int getPlanMb() { return planMb; }
    public void setPlanMb(int planMb) { this.planMb = planMb; }
    public int getPlanMinutes() { return planMinutes; }
    public void setPlanMinutes(int planMinutes) { this.planMinutes = planMinutes; }

    public int getConsumptionMb() { return consumptionMb; }
    public void setConsumptionMb(int consumptionMb) { this.consumptionMb = consumptionMb; }
    public int getConsumptionMinute() { return consumptionMinute; }
    public void setConsumptionMinute(int consumptionMinute) {this.consumptionMinute = consumptionMinute; }
    public int getAvailableMb() { return availableMb; }
    public void setAvailableMb(int availableMb) { this.availableMb = availableMb; }
    public int getAvailableMinute() { return availableMinute; }
    public void setAvailableMinute(int availableMinute) { this.availableMinute = availableMinute; }

    public String getLabelUnits() { return labelUnits; }
    public void setLabelUnits(String labelUnits) { this.labelUnits = labelUnits; }
    public int getTypeRenovate() { return typeRenovate; }
    public void setTypeRenovate(int typeRenovate) { this.typeRenovate = typeRenovate; }
    public int getLimitExceeded() { return limitExceeded; }
    public void setLimitExceeded(int limitExceeded) {this.limitExceeded = limitExceeded;}
    public String getLimitExceededURL() { return limitExceededURL; }
    public void setLimitExceededURL(String limitExceededURL) { this.limitExceededURL = limitExceededURL; }

    @Override
    public String toString() {
        return "Plan{" +
                "idPlan='" + idPlan + '\'' +
                ", namePlan='" + namePlan + '\'' +
                ", recurrent=" + recurrent +
                ", contracted=" + contracted +
                ", price=" + price +
                ", onOffdata=" + onOffdata +
                ", dateExpiration='" + dateExpiration + '\'' +
                ", planMb=" + planMb +
                ", planMinutes=" + planMinutes +
                ", consumptionMb=" + consumptionMb +
                ", consumptionMinute=" + consumptionMinute +
                ", availableMb=" + availableMb +
                ", availableMinute=" + availableMinute +
                ", labelUnits='" + labelUnits + '\'' +
                ", typeRenovate=" + typeRenovate +
                ", limitExceeded=" + limitExceeded +
                ", limitExceededURL='" + limitExceededURL + '\'' +
                '}';
    }

    /**
     * No file descriptors are written into the parcel, so the contents mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        // The wire format begins idPlan, namePlan, recurrent, contracted, price, onOffdata,
        // dateExpiration, matching the constructor read for read; the flags argument is ignored.
        parcel.writeString(idPlan);
        parcel.writeString(namePlan);
        parcel.writeInt(recurrent);
        parcel.writeInt(contracted);
        parcel.writeInt(price);
        parcel.writeInt(onOffdata);
        parcel.writeString(dateExpiration);
        parcel.writeInt(planMb);
        parcel.writeInt(planMinutes);

        parcel.writeInt(consumptionMb);
        parcel.writeInt(consumptionMinute);
        parcel.writeInt(availableMb);
        parcel.writeInt(availableMinute);
        // labelUnits follows availableMinute both here and in the constructor; inserting a field
        // in only one place would shift typeRenovate, limitExceeded and limitExceededURL.
        parcel.writeString(labelUnits);
        parcel.writeInt(typeRenovate);
        parcel.writeInt(limitExceeded);
        parcel.writeString(limitExceededURL);

    }

    /**
     * The Android framework looks up this public static CREATOR by name to rebuild Plan objects.
     * createFromParcel delegates to the Parcel constructor, and newArray returns a typed array of
     * null slots for bulk reads.
     */
    public static final Parcelable.Creator<Plan> CREATOR = new Parcelable.Creator<Plan>() {
        public Plan createFromParcel(Parcel in) {
            return new Plan(in);
        }

        public Plan[] newArray(int size) {
            return new Plan[size];
        }
    };
}
