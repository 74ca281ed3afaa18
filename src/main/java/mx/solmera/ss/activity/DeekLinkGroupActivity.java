package mx.solmera.ss.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;

import timber.log.Timber;

/**
 * Esta es a la que llega el deeplim, pero se inicia el proyecto si no se esta
 * logeado manda al login.
 */
public class DeekLinkGroupActivity extends Activity {

    /**
     * Sends the launch intent through onNewIntent so first launch and later deliveries share one
     * routing path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        Timber.d("DEBUG_DEEPLINK onCreate " + getIntent());
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {

        String action = intent.getAction();
        String data = intent.getDataString();
        Timber.i("DEBUG_DEEPLINK action: " + action + " , data: " + data);
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            String recipeId = data.substring(data.lastIndexOf("/") + 1);
            //si contiene ? se quitan los parametros de la consulta
            if (recipeId.indexOf("?") > 0) {
                recipeId = recipeId.substring(0, recipeId.indexOf("?"));
            }

            Timber.w("DEBUG_DEEPLINK ----> recipeId: " + recipeId);
            Intent intentNew;
            //Si ya inicio sesion entra a Main de lo contrario entra a Home
            if (SessionBean.getInstance().getIdUser() != 0) {
                Timber.i("DEBUG_DEEPLINK Intent >> MainActivity IdUser: " + SessionBean.getInstance().getIdUser());
                intentNew = new Intent(this, MainActivity.class);
            } else {
                Timber.i("DEBUG_DEEPLINK Intent >> HomeActivity ");
                intentNew = new Intent(this, HomeActivity.class);
            }
            // The target starts in a new task and clears activities above an existing instance;
            // finish() closes this screen.
            intentNew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // parseInt throws NumberFormatException for an empty or non-numeric segment.
            try {
                intentNew.putExtra("ID_GROUP", Integer.parseInt(recipeId));
            } catch (NumberFormatException e) {
                Timber.w(e, "DEBUG_DEEPLINK ID_GROUP no valido: " + recipeId);
            }
            startActivity(intentNew);
            finish();
        }
    }
}
