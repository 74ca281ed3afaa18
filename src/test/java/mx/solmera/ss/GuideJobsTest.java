/*
 * Covers three screens reached outside the normal flow. The welcome guide is reopened from
 * MainActivity through an ID_PANTALLA extra. The Conoce tutorial pager closes itself when dragged
 * past its last page. The data-usage filters fragment saves its selections to the backend and
 * reads them back when shown again. The guide and filters tests sign in through signedInMain,
 * while the tutorial needs only the application.
 */
package mx.solmera.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.activity.SeeGuideActivity;
import mx.solmera.ss.activity.TutorialConoceActivity;
import mx.solmera.ss.dao.RatingGroup;
import mx.solmera.ss.fragment.FiltersFragment;
import mx.solmera.ss.ui.MyGridView;

/** The welcome guide again, the "Conoce" tutorial, the data-usage filters. */
public class GuideJobsTest extends AppTest {

    /**
     * Signs in before launching so that MainActivity starts with a session. The intent may be
     * null, as the filters test passes it.
     */
    private static MainActivity signedInMain(Intent intent) {
        signInAna();
        return launch(MainActivity.class, intent);
    }

    @Test
    public void guideOpensAgainFromTheMainScreen() {
        // The value 505 in ID_PANTALLA is what must make MainActivity start SeeGuideActivity. The
        // started intent is then launched so the guide can be inspected.
        signedInMain(new Intent(app(), MainActivity.class).putExtra("ID_PANTALLA", 505));
        SeeGuideActivity guide = launch(SeeGuideActivity.class, awaitStarted(SeeGuideActivity.class));
        ViewPager pager = guide.findViewById(R.id.viewPager);
        await("guide pages", () -> pager.getAdapter() != null);
        // logo page first, then the three guide pages
        assertEquals(4, pager.getAdapter().getCount());
        // Page 1 is the first guide page after the logo. Its tvTitle only exists once the pager
        // has built that page, hence the wait.
        pager.setCurrentItem(1);
        await("first guide page", () -> guide.findViewById(R.id.tvTitle) != null);
        assertEquals(guide.getString(R.string.initial_guide_title_3), ((TextView) guide.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void conoceTutorialShowsItsPagesAndCloses() {
        // app() is called only to set up the application; the tutorial needs no session.
        app();
        TutorialConoceActivity tutorial = launch(TutorialConoceActivity.class, null);
        ViewPager pager = tutorial.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4, false);
        // Idling the main looper settles the jump to page 4, so the activity is shown not
        // finishing before the drag starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tutorial.isFinishing());
        // dragging on past the last page closes the tutorial
        pager.beginFakeDrag();
        pager.fakeDragBy(-100);
        pager.endFakeDrag();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void dataFiltersAreLoadedAndSavedOnTheBackend() {
        MainActivity main = signedInMain(null);
        // commitNow attaches the fragment synchronously, so its grid can be found at once. The
        // adapter still arrives later, once the backend answers.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, FiltersFragment.newInstance(0)).commitNow();
        MyGridView grid = main.findViewById(R.id.myGrid);
        await("filters loaded", () -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        // The first filter starts with status 1 from the backend. After unselect all and save, all
        // three must come back with status 0.
        assertEquals(1, ((RatingGroup) grid.getAdapter().getItem(0)).getStatus());

        main.findViewById(R.id.unselect_all).performClick();
        main.findViewById(R.id.btn_save).performClick();
        // The save confirmation is a dialog, so the test waits for the latest one to be showing
        // before reading its text.
        await("saved message", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shadowOf(dialog).innerText().contains("Guardamos tus filtros"));

        // shown again, the filters come back off from the backend
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, FiltersFragment.newInstance(0)).commitNow();
        MyGridView again = main.findViewById(R.id.myGrid);
        await("filters reloaded", () -> again.getAdapter() != null);
        for (int i = 0; i < 3; i++) assertEquals(0, ((RatingGroup) again.getAdapter().getItem(i)).getStatus());
    }
}
