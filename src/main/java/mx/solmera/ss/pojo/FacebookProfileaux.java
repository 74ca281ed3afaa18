/*
 * A plain holder of six string fields describing one user's profile, with getters, setters and a
 * toString that quotes each field.
 */
package mx.solmera.ss.pojo;

/**
 * Profile kept in SessionBean as JSON (profileFacebook).
 */
public class FacebookProfileaux {
    /**
     * The uid is stored as text, not as a number.
     */
    private String uid;
    private String email;
    /**
     * First and last names are kept in separate fields, and nothing here joins them into a full
     * name.
     */
    private String firstName;
    private String lastName;
    private String gender;
    /**
     * profileURL can hold any string; nothing here checks that it is a valid address.
     */
    private String profileURL;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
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

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProfileURL() {
        return profileURL;
    }

    public void setProfileURL(String profileURL) {
        this.profileURL = profileURL;
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside quotes.
        return "FacebookProfileaux{" +
            "uid='" + uid + '\'' +
            ", email='" + email + '\'' +
            ", firstName='" + firstName + '\'' +
            ", lastName='" + lastName + '\'' +
            ", gender='" + gender + '\'' +
            ", profileURL='" + profileURL + '\'' +
            '}';
    }
}
