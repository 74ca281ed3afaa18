package mx.solmera.ss;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import mx.solmera.ss.activity.HomeActivity;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.databinding.FragmentCompleteNewUserBinding;
import mx.solmera.ss.fragment.CompleteNewUserFragment;
import mx.solmera.ss.networking.EndpointCatalog;
import mx.solmera.ss.ui.CustomAlertDialog;

/** J08: an account whose e-mail is not validated signs in to the validation screen and validates with the mailed code. */
public class EmailValidationTest extends AppTest {

    private static void pressOk(String title) {
        CustomAlertDialog[] found = new CustomAlertDialog[1];
        await("alert " + title, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof CustomAlertDialog && d.isShowing() && title.equals(((CustomAlertDialog) d).getTitulo())) {
                    found[0] = (CustomAlertDialog) d;
                    return true;
                }
            }
            return false;
        });
        found[0].findViewById(R.id.d_btn_ok).performClick();
    }

    @Test
    public void unvalidatedAccountIsValidatedWithTheMailedCode() throws Exception {
        app();
        launch(HomeActivity.class, null).onFilledUserPwd("carla@example.com", "secreta3");
        MainActivity main = launch(MainActivity.class, awaitStarted(MainActivity.class));
        await("validation screen", () -> main.getCurrentFragment() instanceof CompleteNewUserFragment);
        FragmentCompleteNewUserBinding b = DataBindingUtil.getBinding(main.getCurrentFragment().getView());
        b.btnSolicitarCodigo.performClick();
        pressOk("Genial");
        b.etName.setText("Carla");
        b.etLastName.setText("Díaz");
        b.etCode.setText(server.lastCode("carla@example.com"));
        b.iHaveCode.performClick();
        pressOk("Gracias");
        await("finish", main::isFinishing);
        assertEquals(0, EndpointCatalog.loginUserPwd("carla@example.com", "secreta3").blockingFirst().getError().getCode());
    }
}
