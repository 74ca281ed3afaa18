/*
 * Field names follow the reply's keys exactly, snake_case included, with the picture nested as an
 * FbPicture.
 */
package mx.solmera.ss.pojo;

/**
 * Facebook Graph "me" reply as requested by SocialSessionActivity.
 */
public class FbProfile {
    /**
     * The id is stored as a string, so no numeric size limit applies to it.
     */
    private String id;
    private String name;
    private String first_name;
    private String last_name;
    private String email;
    private String gender;
    /**
     * The birthday stays as raw text, and no date format is parsed or checked here.
     */
    private String birthday;
    /**
     * This nested object is null when never set. toString prints it through FbPicture's own
     * toString.
     */
    private FbPicture picture;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The getter and setter names keep the underscore from the field name.
     */
    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public FbPicture getPicture() {
        return picture;
    }

    public void setPicture(FbPicture picture) {
        this.picture = picture;
    }

    @Override
    public String toString() {
        return "FbProfile{" +
            "id='" + id + '\'' +
            ", name='" + name + '\'' +
            ", first_name='" + first_name + '\'' +
            ", last_name='" + last_name + '\'' +
            ", email='" + email + '\'' +
            ", gender='" + gender + '\'' +
            ", birthday='" + birthday + '\'' +
            ", picture=" + picture +
            '}';
    }
}
