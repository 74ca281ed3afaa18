// Stand-in for the Zendesk Chat SDK, which no registry serves: an engine that connects to nothing.
package zendesk.chat;

public class ChatEngine {

    public static ChatEngine engine() {
        return new ChatEngine();
    }
}
