/*
 * Checks which screen the launcher leads to. A first-time user goes through the welcome pages and
 * then login. A user with a token and the welcome flag set goes straight to the main screen.
 * launch() builds SplashActivity and advances the paused main looper past its delay. It returns
 * whatever screen was started next, which the tests treat as WelcomeActivity.
 */
package com.obvotix.sj.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.MainActivity;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Where the launcher takes a first-time user and a returning, logged-in one. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The launcher as the system starts it; after its pause it opens the welcome screen. */
    private static WelcomeActivity launch() {
        // setup() runs create, start and resume, as the system would when launching the app.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Moves the main looper's clock forward two seconds so the splash screen's delayed step
        // runs and starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return Driver.started();
    }

    @Test
    public void firstTimeUserSeesWelcomePagesThenLogin() {
        WelcomeActivity welcome = launch();
        ViewPager pages = welcome.findViewById(R.id.vp_welcome);
        View start = welcome.findViewById(R.id.tv_start);
        // Index of the last welcome page; with at least two pages, the start button has a page to
        // be hidden on.
        int last = pages.getAdapter().getCount() - 1;
        assertTrue(last > 0);
        assertEquals(View.GONE, start.getVisibility());
        // Jumping to the last page is what makes the start button visible.
        pages.setCurrentItem(last);
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        assertTrue(Driver.started() instanceof LoginActivity);
        assertTrue(welcome.isFinishing());
        // The stored flag is what lets a later launch skip the welcome pages.
        assertTrue(Hawk.get(WelcomeActivity.WELCOME_SHOWN, false));
    }

    @Test
    public void returningLoggedInUserGoesStraightToMain() {
        // Driver.login() gives this run a logged-in user. With the welcome flag set, the welcome
        // screen finishes at once and hands over to the main screen.
        Driver.login();
        Hawk.put(WelcomeActivity.WELCOME_SHOWN, true);
        assertTrue(launch().isFinishing());
        assertTrue(Driver.started() instanceof MainActivity);
    }
}
