// Stand-in for the Zendesk Chat SDK, which no registry serves: the department goes nowhere.
package zendesk.chat;

public class ChatProvider {

    /**
     * The callback is never called, whereas the Zendesk provider reports success or failure
     * through it.
     */
    public void setDepartment(String department, Object callback) {
    }
}
