// Stand-in for the Zendesk Chat SDK, which no registry serves: visitor data goes nowhere.
package zendesk.chat;

/**
 * Neither method calls its callback, whereas the Zendesk provider reports success or failure
 * through it.
 */
public class ProfileProvider {

    public void setVisitorInfo(VisitorInfo visitorInfo, Object callback) {
    }

    public void setVisitorNote(String note, Object callback) {
    }
}
