package mx.solmera.ss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import mx.solmera.ss.activity.HomeActivity;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.activity.SocialSessionActivity;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.pojo.Profile;
import mx.solmera.ss.utils.WebUtils;

/** J04: the Google sign-in result that SocialSessionActivity hands back signs the user in. */
public class SocialSignInTest extends AppTest {
    @Test
    public void googleResultSignsInAndOpensMain() {
        app();
        HomeActivity home = launch(HomeActivity.class, null);
        home.onSocialSelected("Option_GOOGLE");
        Intent social = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SocialSessionActivity.class.getName(), social.getComponent().getClassName());
        Profile profile = new Profile();
        profile.setName("Beto");
        profile.setLastname("Ruiz");
        profile.setEmail("beto@example.com");
        profile.setGoogle_id("109876543210");
        Intent result = new Intent()
                .putExtra("RESULT_JSON", WebUtils.getJson(profile, Profile.class))
                .putExtra("RESULT_SOCIAL_TYPE", "Option_GOOGLE");
        shadowOf(home).receiveResult(social, Activity.RESULT_OK, result);
        awaitStarted(MainActivity.class);
        assertEquals("109876543210", SessionBean.getInstance().getUserSession().getUid());
        assertEquals("gp", SessionBean.getInstance().getSocialSrc());
    }
}
