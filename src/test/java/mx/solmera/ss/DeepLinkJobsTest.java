/*
 * Drives the app's deep-link entry activities with ACTION_VIEW intents and checks where each link
 * lands. A page link ends on the FAQ web page, and a group link opens the package group dialog,
 * whose purchase is then checked against the backend balance. A campaign query string must not
 * hide the group number, and a voice-note link opens a dialog that starts playing on its own. Each
 * test signs in first. The entry activity starts MainActivity, and that started intent is either
 * launched or delivered to a MainActivity that is already open.
 */
package mx.solmera.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import mx.solmera.ss.activity.DeekLinkActivity;
import mx.solmera.ss.activity.DeekLinkGroupActivity;
import mx.solmera.ss.activity.DeepkLinkVoicenoteActivity;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dialog.MicroPaqueteDialog;
import mx.solmera.ss.dialog.VoiceNoteDialog;
import mx.solmera.ss.fragment.DashboardFragment;
import mx.solmera.ss.fragment.WebViewFragment;
import mx.solmera.ss.networking.EndpointCatalog;

/** Deep links. */
public class DeepLinkJobsTest extends AppTest {
    /** Follows a link the way the system hands it to the app, and opens the main screen it leads to. */
    private static MainActivity follow(Class<? extends android.app.Activity> cls, String url) {
        // The entry activity is launched only so that it starts MainActivity. The test keeps no
        // reference to it and goes on with the intent that awaitStarted yields.
        launch(cls, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return launch(MainActivity.class, awaitStarted(MainActivity.class));
    }

    @Test
    public void screenLinkOpensThatScreen() {
        signInAna();
        MainActivity main = follow(DeekLinkActivity.class, "https://app.mobile-carrier.example/page/403?utm_source=sms");
        // The await guards the cast below. Until a WebViewFragment sits in R.id.container, getView
        // would belong to another fragment. The utm_source query must not change which page is
        // chosen.
        await("FAQ page", () -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WebViewFragment);
        Fragment web = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Only the path suffix is compared, so the page passes whatever base URL the server uses.
        assertTrue(shadowOf((WebView) web.getView()).getLastLoadedUrl().endsWith("/chap/faqs.html"));
    }

    @Test
    public void groupLinkOpensThePackageGroupToBuyWithBalance() {
        MainActivity open = launch(MainActivity.class, signInAna()); // the dashboard stores the line's packages the group's dialog reads
        // getForceLoadDasboard turning false is taken as the sign that the dashboard has stored
        // the packages. Following the group link before that would leave the dialog with nothing
        // to list.
        await("packages stored", () -> !SessionBean.getInstance().getForceLoadDasboard());
        launch(DeekLinkGroupActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.mobile-carrier.example/group/3")));
        // The link's MainActivity intent goes to the activity already open rather than to a second
        // one. That way the dashboard holding the stored packages is the one that shows the
        // dialog.
        MainActivity main = deliver(open, awaitStarted(MainActivity.class));
        // The one-element array lets the lambda below hand out the dialog it finds, since captured
        // locals must be effectively final.
        MicroPaqueteDialog[] dialog = new MicroPaqueteDialog[1];
        await("group dialog", () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.container);
            dialog[0] = f instanceof DashboardFragment ? (MicroPaqueteDialog) f.getChildFragmentManager().findFragmentByTag("MICROPACK_DETAIL") : null;
            // The dialog counts only once its view exists, because the rows and the pay button are
            // looked up in that view.
            return dialog[0] != null && dialog[0].getView() != null;
        });
        RecyclerView rows = dialog[0].getView().findViewById(R.id.recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount()); // 100 minutos 7 días, $20
        // Paying for the single row charges the line. The balance is then polled through the same
        // endpoint the app uses until it reads 130.
        dialog[0].getView().findViewById(R.id.btnPago).performClick();
        await("balance charged", () -> backendBalance() == 130);
    }

    /**
     * Reads the signed-in user's balance straight from the backend, blocking for the first
     * emission. The balance arrives as a string and is parsed, so a non-numeric value fails the
     * test with NumberFormatException.
     */
    private static double backendBalance() {
        String uid = SessionBean.getInstance().getUserSession().getUid();
        return Double.parseDouble(EndpointCatalog.getBalance(uid, "", "email", "", "", "", "").blockingFirst().getObj().getBalance());
    }

    @Test
    public void groupLinkWithCampaignParametersOpensItsGroup() {
        signInAna();
        launch(DeekLinkGroupActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.mobile-carrier.example/group/2?utm_source=sms")));
        // The group number in the path, 2, must reach MainActivity as ID_GROUP even with the query
        // string attached. The default of 0 would mean the extra never arrived.
        assertEquals(2, awaitStarted(MainActivity.class).getIntExtra("ID_GROUP", 0));
    }

    @Test
    public void voiceNoteLinkPlaysTheCampaign() {
        signInAna();
        String audio = server.baseUrl() + "media/promo_recarga.mp3";
        // ShadowMediaPlayer must know the data source before the dialog prepares it. The MediaInfo
        // gives a 4000 ms duration and no preparation delay, so playback can start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(4000, 0));
        MainActivity main = follow(DeepkLinkVoicenoteActivity.class, "https://app.mobile-carrier.example/voicenote/promo_recarga");
        await("voice note dialog", () -> main.getSupportFragmentManager().findFragmentByTag("voicenote") != null);
        VoiceNoteDialog note = (VoiceNoteDialog) main.getSupportFragmentManager().findFragmentByTag("voicenote");
        // The voice-note name in the link path must become a media URL on the test server, here
        // media/promo_recarga.mp3.
        assertEquals(audio, note.getArguments().getString("VOICE_NOTE_URL"));
        ImageButton play = note.getDialog().findViewById(R.id.btPlay);
        // A pause icon on the play button shows that playback began without a tap.
        assertEquals(R.drawable.btn_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
    }
}
