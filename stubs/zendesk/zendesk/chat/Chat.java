// Stand-in for the Zendesk Chat SDK, which no registry serves: only what the app calls, no chat service.
package zendesk.chat;

import android.content.Context;

public class Chat {

    public static final Chat INSTANCE = new Chat();

    private final Providers providers = new Providers();

    private Chat() {
    }

    /**
     * Ignores the context and the account key, unlike the Zendesk init, which sets the SDK up for
     * that account.
     */
    public void init(Context context, String accountKey) {
    }

    public Providers providers() {
        return providers;
    }

    public static class Providers {
        private final ProfileProvider profileProvider = new ProfileProvider();
        private final ChatProvider chatProvider = new ChatProvider();

        public ProfileProvider profileProvider() {
            return profileProvider;
        }

        public ChatProvider chatProvider() {
            return chatProvider;
        }
    }
}
