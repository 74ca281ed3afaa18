// Stand-in for the Zendesk Chat SDK, which no registry serves: the builder keeps nothing.
package zendesk.chat;

public class ChatConfiguration {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder withOfflineFormEnabled(boolean enabled) {
            return this;
        }

        public Builder withAgentAvailabilityEnabled(boolean enabled) {
            return this;
        }

        public Builder withPreChatFormEnabled(boolean enabled) {
            return this;
        }

        public Builder withNameFieldStatus(PreChatFormFieldStatus status) {
            return this;
        }

        public Builder withEmailFieldStatus(PreChatFormFieldStatus status) {
            return this;
        }

        public Builder withPhoneFieldStatus(PreChatFormFieldStatus status) {
            return this;
        }

        public Builder withDepartmentFieldStatus(PreChatFormFieldStatus status) {
            return this;
        }

        /**
         * Returns a configuration without any of the chosen options, whereas the Zendesk Chat
         * SDK's builder applies them.
         */
        public ChatConfiguration build() {
            return new ChatConfiguration();
        }
    }
}
