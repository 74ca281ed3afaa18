// Stand-in for the Zendesk Chat SDK, which no registry serves: the builder keeps nothing.
package zendesk.chat;

public class VisitorInfo {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder withPhoneNumber(String phoneNumber) {
            return this;
        }

        public Builder withEmail(String email) {
            return this;
        }

        public Builder withName(String name) {
            return this;
        }

        /**
         * Returns an empty VisitorInfo; the real SDK's one keeps these details.
         */
        public VisitorInfo build() {
            return new VisitorInfo();
        }
    }
}
