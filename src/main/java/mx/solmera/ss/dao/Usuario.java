/*
 * Profile of the signed-in account, doing two jobs at once: it is the target Gson fills from the
 * profile reply, and an ORMLite row of the usuarios table. Columns are the @DatabaseField fields.
 * msisdnUid has no annotation, so it only lives in memory between parsing and storage, and it is
 * null on rows loaded from the table. isDnAssociate is set on the device from those lines, not
 * read from the reply. There is no setter for onOffData, gender, profileURLFacebook or
 * simActivationDate, so they come only from parsing or a table load.
 */
package mx.solmera.ss.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.List;

/**
 * The signed-in user. It is the "obj" of User?ex=GetProfile, parsed by Gson (field names are the
 * JSON names), and the one row per account of the "usuarios" table, found by uid.
 */
@DatabaseTable(tableName = "usuarios")
public class Usuario {

    /**
     * Local key generated on insert; set_id lets a re-parsed profile overwrite the stored row.
     */
    @DatabaseField(generatedId = true) private long _id;
    @DatabaseField private String uid;
    /**
     * Bearer token of the session, taken from GetProfile.
     */
    @DatabaseField private String sessionCode;
    /**
     * Kept as the string received; nothing here does arithmetic on it.
     */
    @DatabaseField private String balance;
    /**
     * Read-only here: it is filled by parsing or loading and has no setter.
     */
    @DatabaseField private int onOffData;
    @DatabaseField private String email;
    @DatabaseField private String name;
    @DatabaseField private String lastName;
    @DatabaseField private String gender;
    @DatabaseField private String image;
    @DatabaseField private String profileURLFacebook;
    @DatabaseField private String simActivationDate;
    /**
     * Worked out on the device from msisdnUid: true when one of the lines has the flag "1".
     */
    @DatabaseField private boolean isDnAssociate;
    /**
     * Not a column. Lines of the account as [identified, number, flag]; the flagged ones are kept
     * in the msisdn table.
     */
    private List<Collection<String>> msisdnUid;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSessionCode() {
        return sessionCode;
    }

    public void setSessionCode(String sessionCode) {
        this.sessionCode = sessionCode;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getOnOffData() {
        return onOffData;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getGender() {
        return gender;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProfileURLFacebook() {
        return profileURLFacebook;
    }

    public String getSimActivationDate() {
        return simActivationDate;
    }

    public boolean isDnAssociate() {
        return isDnAssociate;
    }

    public void setIsDnAssociate(boolean isDnAssociate) {
        this.isDnAssociate = isDnAssociate;
    }

    public List<Collection<String>> getMsisdnUid() {
        return msisdnUid;
    }

    public void setMsisdnUid(List<Collection<String>> msisdnUid) {
        this.msisdnUid = msisdnUid;
    }

    @Override
    public String toString() {
        // Leaves out sessionCode, gender, image, profileURLFacebook and simActivationDate, so
        // logging it does not print the session token.
        return "Usuario{" +
                "_id=" + _id +
                ", uid='" + uid + '\'' +
                ", balance='" + balance + '\'' +
                ", onOffData=" + onOffData +
                ", email='" + email + '\'' +
                ", name='" + name + '\'' +
                ", lastName='" + lastName + '\'' +
                ", isDnAssociate=" + isDnAssociate +
                ", msisdnUid=" + msisdnUid +
                '}';
    }
}
