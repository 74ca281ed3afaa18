/*
 * Checks the help and information entries of the navigation drawer: chat, WhatsApp support, FAQs,
 * the insurance offer page and the SIM lock screen. Entries are selected in one of two ways.
 * tapSubmenu looks up a child by its localized title within a drawer group. The other way calls
 * onNavigationDrawerItemSelected with a Menu built in the test. Results are read from the fragment
 * in R.id.container or from the activities and intents MainActivity starts.
 */
package mx.solmera.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Menu;
import mx.solmera.ss.fragment.LockSIMFragment;
import mx.solmera.ss.fragment.NavigationDrawerFragment;
import mx.solmera.ss.fragment.WebViewFragment;
import mx.solmera.ss.ui.Button;
import zendesk.classic.messaging.MessagingActivity;

/** Help, information and partner offers. */
public class MessagingJobsTest extends AppTest {

    /** Signs in through the app and opens the main screen the app starts. */
    private static MainActivity signedIn() {
        return launch(MainActivity.class, signInAna());
    }

    /** Taps the drawer entry with the given title under the given group, as the submenu list does. */
    private static void tapSubmenu(MainActivity main, int group, int title) {
        NavigationDrawerFragment drawer = main.getmNavigationDrawerFragment();
        String wanted = main.getString(title);
        // Children are matched by title text rather than by position. A title missing from the
        // group fails with an AssertionError that names it.
        for (int i = 0; i < drawer.getMenuAdapter().getChildrenCount(group); i++) {
            Menu m = (Menu) drawer.getMenuAdapter().getChild(group, i);
            if (m.getTitle().equals(wanted)) {
                drawer.selectItem(group, m);
                return;
            }
        }
        throw new AssertionError("no drawer entry " + wanted);
    }

    private static Fragment shown(MainActivity main, Class<? extends Fragment> cls) {
        // Waits until the container holds an instance of cls, then reads it again, since the
        // wait's lambda only returns a boolean.
        await(cls.getSimpleName() + " shown", () -> cls.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.container)));
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String loadedUrl(Fragment web) {
        // The fragment's root view is cast to WebView, and the shadow reports the last URL it was
        // asked to load.
        return shadowOf((WebView) web.getView()).getLastLoadedUrl();
    }

    @Test
    public void chatEntryOpensTheMessagingScreen() {
        MainActivity main = signedIn();
        // Selecting menu2_4 under group 9 must start MessagingActivity, which is then launched for
        // real.
        tapSubmenu(main, 9, R.string.menu2_4);
        Activity chat = launch(MessagingActivity.class, awaitStarted(MessagingActivity.class));
        // isShown on the content view confirms that the messaging screen actually laid out.
        assertTrue(chat.getWindow().getDecorView().findViewById(android.R.id.content).isShown());
    }

    @Test
    public void whatsappSupportCreatesTheContactThenOpensWhatsapp() {
        MainActivity main = signedIn();
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installing a package named com.whatsapp lets the app find it installed.
        shadowOf(main.getPackageManager()).installPackage(whatsapp);
        // The Menu is built here with a null fragment class and handed to group 9 directly.
        main.onNavigationDrawerItemSelected(9, new Menu(R.drawable.m_ico_chat_gris, "Whatsapp soporte", null, true));
        ShadowActivity.IntentForResult contact = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", contact.intent.getAction());
        // Even after the contact screen is cancelled, the next intent must be a SENDTO to the
        // com.whatsapp package with AYUDA as sms_body.
        shadowOf(main).receiveResult(contact.intent, Activity.RESULT_CANCELED, null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, chat.getAction());
        assertEquals("com.whatsapp", chat.getPackage());
        assertEquals("AYUDA", chat.getStringExtra("sms_body"));
    }

    @Test
    public void faqsEntryShowsTheFaqPage() {
        MainActivity main = signedIn();
        tapSubmenu(main, 9, R.string.menu2_2);
        assertTrue(loadedUrl(shown(main, WebViewFragment.class)).endsWith("/chap/faqs.html"));
    }

    @Test
    public void insuranceOfferPageCarriesTheLine() {
        MainActivity main = signedIn();
        main.onNavigationDrawerItemSelected(6, new Menu(R.drawable.beta, main.getString(R.string.menu1_18), WebViewFragment.class, true));
        // The expected URL joins the server base and planes/seguros with the signed-in account's
        // msisdn, uid and identified values.
        assertEquals(SessionBean.getURLServidor() + "planes/seguros?msisdn=5500000001&uid=_guid_ana0001&identified=1000001",
                loadedUrl(shown(main, WebViewFragment.class)));
    }

    @Test
    public void lockSimEntryLeadsToTheChat() {
        MainActivity main = signedIn();
        tapSubmenu(main, 9, R.string.menu1_9);
        View screen = shown(main, LockSIMFragment.class).getView();
        View button = null;
        // The last direct child that is the app's own Button class is taken. If there is none,
        // button stays null.
        for (int i = 0; i < ((ViewGroup) screen).getChildCount(); i++) {
            if (((ViewGroup) screen).getChildAt(i) instanceof Button) button = ((ViewGroup) screen).getChildAt(i);
        }
        button.performClick();
        awaitStarted(MessagingActivity.class);
    }
}
