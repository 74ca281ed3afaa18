package mx.solmera.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;

import mx.solmera.ss.activity.HomeActivity;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.impl.UsuarioDao;
import mx.solmera.ss.databinding.DashboardBinding;
import mx.solmera.ss.fragment.DashboardFragment;

/** J10: the DEV/PROD switch on the dashboard stores the other environment, clears the data and signs the user out. */
public class EnvironmentSwitchTest extends AppTest {
    @Test
    public void switchSignsOutAndStoresTheEnvironment() throws Exception {
        app();
        launch(HomeActivity.class, null).onFilledUserPwd("ana@example.com", "secreta1");
        MainActivity main = launch(MainActivity.class, awaitStarted(MainActivity.class));
        await("dashboard", () -> main.getCurrentFragment() instanceof DashboardFragment);
        DashboardBinding b = DataBindingUtil.getBinding(main.getCurrentFragment().getView());
        b.switchIconDevProd.performClick();
        assertFalse(SessionBean.getInstance().getProduction());
        assertEquals(0, SessionBean.getInstance().getIdUser());
        assertEquals(0, new UsuarioDao(app()).getUsuarioRuntimeExceptionDao().countOf());
        await("finish", main::isFinishing);
    }
}
