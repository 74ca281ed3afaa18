/*
 * A plain holder of eleven string fields for one user: name and contact details, picture, login
 * tokens and social account ids. Getters, setters and a toString cover every field.
 */
package mx.solmera.ss.pojo;

/**
 * Social or e-mail profile of the user, kept in SessionBean as JSON (localProfile).
 */
public class Profile {
    /**
     * name and lastname are separate fields, and nothing here joins them.
     */
    private String name;
    private String lastname;
    private String email;
    /**
     * birthDate stays as raw text, and no date format is parsed or checked.
     */
    private String birthDate;
    private String gender;
    private String picture;
    /**
     * idToken, accessToken and serverAuthCode are stored as given; this class neither checks nor
     * refreshes them.
     */
    private String idToken;
    private String accessToken;
    private String serverAuthCode;
    /**
     * facebook_id and google_id keep their underscores, and so do their getter and setter names.
     * Each one is null until its setter runs.
     */
    private String facebook_id;
    private String google_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }

    public void setServerAuthCode(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }

    public String getFacebook_id() {
        return facebook_id;
    }

    public void setFacebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
    }

    public String getGoogle_id() {
        return google_id;
    }

    public void setGoogle_id(String google_id) {
        this.google_id = google_id;
    }

    @Override
    public String toString() {
        // Every field prints in quotes, including the three token fields, so a null field prints
        // as 'null'.
        return "Profile{" +
            "name='" + name + '\'' +
            ", lastname='" + lastname + '\'' +
            ", email='" + email + '\'' +
            ", birthDate='" + birthDate + '\'' +
            ", gender='" + gender + '\'' +
            ", picture='" + picture + '\'' +
            ", idToken='" + idToken + '\'' +
            ", accessToken='" + accessToken + '\'' +
            ", serverAuthCode='" + serverAuthCode + '\'' +
            ", facebook_id='" + facebook_id + '\'' +
            ", google_id='" + google_id + '\'' +
            '}';
    }
}
