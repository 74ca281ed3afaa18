/*
 * Holds the fields of a login or registration reply as private fields, each with one getter and
 * one setter, plus a nested Profile for a person's name, gender, email and image addresses.
 * Nothing is computed or checked: each setter stores its argument as given and each getter returns
 * the stored value. Scalar fields are primitives, so a value never set reads as 0, 0L or false
 * rather than null. String and Profile fields read as null until set. toString walks every field,
 * including the nested Profile, to build one debugging line.
 */
package mx.solmera.ss.pojo;

/**
 * Representación del response de login/registro
 */

public class LoginPojo {

    /**
     * Read and written through getUIDSignature and setUIDSignature. The upper-case start of the
     * field name is kept in both accessor names and in the toString label.
     */
    private String UIDSignature;
    /**
     * Several moments are kept in two forms. This field, lastLoginTimestamp and signatureTimestamp
     * are Strings, while createdTimestamp, verifiedTimestamp, registeredTimestamp and
     * oldestDataUpdatedTimestamp are longs that read 0L when unset. No accessor converts between
     * these, or between a timestamp and its plain counterpart such as lastUpdated.
     */
    private String lastUpdatedTimestamp;
    private String socialProviders;
    /**
     * An int, so an unset status reads as 0 and cannot be told apart from an explicit 0. errorCode
     * behaves the same way.
     */
    private int statusCode;
    private String time;
    private String lastLoginTimestamp;
    private String created;
    private String verified;
    private String oldestDataUpdated;
    /**
     * The four boolean flags isLockedOut, isVerified, isRegistered and isActive default to false
     * when unset. Their getters drop the get prefix, as in isLockedOut(), while their setters keep
     * the is, as in setIsLockedOut. Code that matches getters to setters by name therefore sees
     * different property names for the same field.
     */
    private boolean isLockedOut;
    /**
     * Null until setProfile is called, so callers must check it before reading profile fields.
     * toString prints it as null in that case.
     */
    private Profile profile;
    private boolean isVerified;
    private long createdTimestamp;
    private String lastUpdated;
    private boolean isRegistered;
    private String callId;
    private boolean isActive;
    private long oldestDataUpdatedTimestamp;
    private String lastLogin;
    private String registered;
    private String UID;
    private String statusReason;
    private String signatureTimestamp;
    private long verifiedTimestamp;
    private int errorCode;
    private long registeredTimestamp;
    private String loginProvider;

    public String getUIDSignature() {
        return UIDSignature;
    }

    public void setUIDSignature(String UIDSignature) {
        this.UIDSignature = UIDSignature;
    }

    public String getLastUpdatedTimestamp() {
        return lastUpdatedTimestamp;
    }

    public void setLastUpdatedTimestamp(String lastUpdatedTimestamp) {
        this.lastUpdatedTimestamp = lastUpdatedTimestamp;
    }

    public String getSocialProviders() {
        return socialProviders;
    }

    public void setSocialProviders(String socialProviders) {
        this.socialProviders = socialProviders;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLastLoginTimestamp() {
        return lastLoginTimestamp;
    }

    public void setLastLoginTimestamp(String lastLoginTimestamp) {
        this.lastLoginTimestamp = lastLoginTimestamp;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getOldestDataUpdated() {
        return oldestDataUpdated;
    }

    public void setOldestDataUpdated(String oldestDataUpdated) {
        this.oldestDataUpdated = oldestDataUpdated;
    }

    public boolean isLockedOut() {
        return isLockedOut;
    }

    public void setIsLockedOut(boolean isLockedOut) {
        this.isLockedOut = isLockedOut;
    }

    /**
     * Returns the stored Profile reference itself. Changes made through its setters are seen by
     * this LoginPojo and by every other holder of that reference.
     */
    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setIsVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }

    public long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public void setCreatedTimestamp(long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    public void setIsRegistered(boolean isRegistered) {
        this.isRegistered = isRegistered;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public long getOldestDataUpdatedTimestamp() {
        return oldestDataUpdatedTimestamp;
    }

    public void setOldestDataUpdatedTimestamp(long oldestDataUpdatedTimestamp) {
        this.oldestDataUpdatedTimestamp = oldestDataUpdatedTimestamp;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public String getRegistered() {
        return registered;
    }

    public void setRegistered(String registered) {
        this.registered = registered;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    public String getSignatureTimestamp() {
        return signatureTimestamp;
    }

    public void setSignatureTimestamp(String signatureTimestamp) {
        this.signatureTimestamp = signatureTimestamp;
    }

    public long getVerifiedTimestamp() {
        return verifiedTimestamp;
    }

    public void setVerifiedTimestamp(long verifiedTimestamp) {
        this.verifiedTimestamp = verifiedTimestamp;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public long getRegisteredTimestamp() {
        return registeredTimestamp;
    }

    public void setRegisteredTimestamp(long registeredTimestamp) {
        this.registeredTimestamp = registeredTimestamp;
    }

    public String getLoginProvider() {
        return loginProvider;
    }

    public void setLoginProvider(String loginProvider) {
        this.loginProvider = loginProvider;
    }

    @Override
    public String toString() {
        // Builds a single line from every field in declaration order. String values are wrapped in
        // single quotes, and a null String appears as 'null'; numbers, booleans and profile are
        // not quoted. Because profile is appended with +, its own toString is called, or the text
        // null is written when it is unset. The output includes UID, UIDSignature and, through
        // profile, the email address.
        return "LoginPojo{" +
                "UIDSignature='" + UIDSignature + '\'' +
                ", lastUpdatedTimestamp='" + lastUpdatedTimestamp + '\'' +
                ", socialProviders='" + socialProviders + '\'' +
                ", statusCode=" + statusCode +
                ", time='" + time + '\'' +
                ", lastLoginTimestamp='" + lastLoginTimestamp + '\'' +
                ", created='" + created + '\'' +
                ", verified='" + verified + '\'' +
                ", oldestDataUpdated='" + oldestDataUpdated + '\'' +
                ", isLockedOut=" + isLockedOut +
                ", profile=" + profile +
                ", isVerified=" + isVerified +
                ", createdTimestamp=" + createdTimestamp +
                ", lastUpdated='" + lastUpdated + '\'' +
                ", isRegistered=" + isRegistered +
                ", callId='" + callId + '\'' +
                ", isActive=" + isActive +
                ", oldestDataUpdatedTimestamp=" + oldestDataUpdatedTimestamp +
                ", lastLogin='" + lastLogin + '\'' +
                ", registered='" + registered + '\'' +
                ", UID='" + UID + '\'' +
                ", statusReason='" + statusReason + '\'' +
                ", signatureTimestamp='" + signatureTimestamp + '\'' +
                ", verifiedTimestamp=" + verifiedTimestamp +
                ", errorCode=" + errorCode +
                ", registeredTimestamp=" + registeredTimestamp +
                ", loginProvider='" + loginProvider + '\'' +
                '}';
    }

    /**
     * Declared without static, so a Profile can only be created with an enclosing LoginPojo
     * instance, for example outer.new Profile(). It holds seven String fields with plain accessors
     * and reads none of the outer object's state.
     */
    public class Profile {

        private String lastName;
        private String gender;
        private String profileURL;
        private String photoURL;
        private String firstName;
        private String email;
        private String thumbnailURL;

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

        public String getPhotoURL() {
            return photoURL;
        }

        public void setPhotoURL(String photoURL) {
            this.photoURL = photoURL;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getThumbnailURL() {
            return thumbnailURL;
        }

        public void setThumbnailURL(String thumbnailURL) {
            this.thumbnailURL = thumbnailURL;
        }

        @Override
        public String toString() {
            // Prints all seven fields, each in single quotes, so an unset field shows as 'null'.
            // For example, with only firstName set to "X", the line contains firstName='X' and the
            // other six fields as 'null'.
            return "Profile{" +
                    "lastName='" + lastName + '\'' +
                    ", gender='" + gender + '\'' +
                    ", profileURL='" + profileURL + '\'' +
                    ", photoURL='" + photoURL + '\'' +
                    ", firstName='" + firstName + '\'' +
                    ", email='" + email + '\'' +
                    ", thumbnailURL='" + thumbnailURL + '\'' +
                    '}';
        }
    }
}
