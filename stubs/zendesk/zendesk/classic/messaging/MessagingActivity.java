// Stand-in for the Zendesk Classic Messaging SDK, which no registry serves: show() opens this
// screen, which only says that the support chat is not available in this build.
package zendesk.classic.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MessagingActivity extends Activity {

    public static final String TEXT = "El chat de soporte no está disponible en esta versión de la app.";

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(TEXT);
        text.setTextSize(18);
        text.setGravity(Gravity.CENTER);
        text.setPadding(48, 48, 48, 48);
        setContentView(text);
    }

    public static class Builder {
        /**
         * Engines are dropped here, while the real builder hands them to the conversation.
         */
        public Builder withEngines(Object... engines) {
            return this;
        }

        /**
         * Configurations are ignored; the real show applies them to the messaging screen.
         */
        public void show(Context context, Object... configurations) {
            Intent intent = new Intent(context, MessagingActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
