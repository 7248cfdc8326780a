/*
 * Signs out, opens the settings tab and walks its help list under Robolectric: first the About
 * screen, then four document pages, then the sign-in entry. The helpers open, shown and idle, and
 * the APP context, are shared with AccountJobsTest. Each document page is opened from the help
 * list, which a back press brings back before every click.
 */
package ui.info;

import static app.category.AccountJobsTest.APP;
import static app.category.AccountJobsTest.idle;
import static app.category.AccountJobsTest.open;
import static app.category.AccountJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import app.category.LoginFragment;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {
    @Test
    public void helpMenuOpensAboutTheLocalPagesAndSignIn() {
        FirebaseAuth.getInstance().signOut();
        MainActivity main = open(R.id.navigation_settings);
        // The help area runs with the bottom navigation hidden; the last check expects it to be
        // visible again once the sign-in screen is showing.
        assertEquals(View.GONE, main.binding.bottomNav.getVisibility());

        ((HelpFragment) shown(main, R.id.main_container)).listBinding.button1.performClick();
        idle();
        AboutFragment about = shown(main, R.id.main_container);
        assertEquals("1.0", about.binding.versionView.getText().toString());
        assertSame(ResourcesCompat.getFont(main, R.font.roboto), about.binding.subtitleView.getTypeface());
        assertEquals(APP.getString(R.string.about_app), main.getSupportActionBar().getTitle());

        // Each row holds the index of the list button, the title string the action bar must show,
        // and the name of the raw HTML resource loaded into the WebView.
        Object[][] pages = {{2, R.string.tutorial, "navod_sk"}, {3, R.string.privacy_policy, "ochr_udajov_sk"},
                {4, R.string.complaint, "rekl_por_sk"}, {6, R.string.terms, "vop_sk"}};
        for (Object[] page : pages) {
            // Back from the previous screen returns to the help list, so every page starts from
            // the same list.
            main.onBackPressed();
            idle();
            HelpFragment help = shown(main, R.id.main_container);
            // Index 0 is null so that button numbers 1 to 6 index the array directly; buttons 1
            // and 5 are tested outside the loop.
            View[] buttons = {null, help.listBinding.button1, help.listBinding.button2, help.listBinding.button3,
                    help.listBinding.button4, help.listBinding.button5, help.listBinding.button6};
            buttons[(int) page[0]].performClick();
            idle();
            // A document page is again a HelpFragment, checked through the WebView in its
            // webBinding.
            HelpFragment web = shown(main, R.id.main_container);
            assertEquals("file:///android_res/raw/" + page[2] + ".html", shadowOf(web.webBinding.webView).getLastLoadedUrl());
            // Backs up the URL check: getIdentifier gives 0 for a name with no raw resource, so
            // the page must name a file the app ships.
            assertNotEquals(0, APP.getResources().getIdentifier((String) page[2], "raw", APP.getPackageName()));
            assertEquals(APP.getString((int) page[1]), main.getSupportActionBar().getTitle());
        }

        main.onBackPressed();
        idle();
        ((HelpFragment) shown(main, R.id.main_container)).listBinding.button5.performClick();
        idle();
        assertTrue(shown(main, R.id.main_container) instanceof LoginFragment);
        assertEquals(View.VISIBLE, main.binding.bottomNav.getVisibility());
    }
}
