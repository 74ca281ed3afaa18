// Stand-in for the Zendesk Chat SDK, which no registry serves.
package zendesk.chat;

public enum PreChatFormFieldStatus {
    /**
     * Only REQUIRED exists here; the Zendesk enum also has OPTIONAL and HIDDEN.
     */
    REQUIRED
}
