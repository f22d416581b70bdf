/*
 * Opens MainActivity through Driver as the app does and checks the tab switching, the send entry
 * with its login gate, and the location permission flow. The tabs are fragments tagged one to four
 * that are hidden rather than removed, which shown() checks. Each open starts a permission request
 * that Robolectric records as a started screen. openMain() takes it off the queue so that later
 * started() calls see the screen the test caused.
 */
package com.obvotix.sj.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.craft.fragment.CraftFragment;
import com.obvotix.sj.main.homepage.fragment.HomePageFragment;
import com.obvotix.sj.main.login.LoginActivity;
import com.obvotix.sj.main.message.fragment.MessageFragment;
import com.obvotix.sj.main.mine.fragment.MineFragment;
import com.obvotix.sj.main.send.activity.CraftsmenInActivity;
import com.obvotix.sj.main.send.activity.ReleaseRecruitmentActivity;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen: its four tabs, the send entry, the location asked for on start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensOnTheHomeTabAndSwitchesTabs() {
        Driver.login();
        MainActivity main = openMain();
        assertTrue(main.findViewById(R.id.tv_home).isSelected());
        assertTrue(shown(main, "one") instanceof HomePageFragment);
        // the city list the choosers read is stored on start
        Driver.await(() -> Hawk.contains("city_list"));

        main.findViewById(R.id.ll_craft).performClick();
        // The fragment may be added by a posted transaction, so the switch is awaited before the
        // other tab states are checked.
        Driver.await(() -> shown(main, "two") != null);
        assertTrue(shown(main, "two") instanceof CraftFragment);
        assertTrue(main.findViewById(R.id.tv_craft).isSelected());
        assertFalse(main.findViewById(R.id.tv_home).isSelected());
        // The home tab stays in the fragment manager and is only hidden.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("one").isHidden());

        main.findViewById(R.id.rl_message).performClick();
        Driver.await(() -> shown(main, "three") instanceof MessageFragment);
        assertTrue(main.findViewById(R.id.tv_message).isSelected());
        main.findViewById(R.id.ll_mine).performClick();
        Driver.await(() -> shown(main, "four") instanceof MineFragment);
        assertTrue(main.findViewById(R.id.tv_mine).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("two").isHidden());

        // Back to home: the same tag is shown again and the last tab is hidden.
        main.findViewById(R.id.ll_home).performClick();
        Driver.await(() -> shown(main, "one") != null);
        assertTrue(main.findViewById(R.id.tv_home).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("four").isHidden());
    }

    @Test
    public void theSendEntryOffersBothPostsAndNeedsALogin() {
        Driver.login();
        MainActivity main = openMain();
        main.findViewById(R.id.ll_send).performClick();
        // ll_left leads to the recruitment post and ll_right to the craftsman entry.
        dialog(main, "send_dialog").findViewById(R.id.ll_left).performClick();
        assertTrue(Driver.started() instanceof ReleaseRecruitmentActivity);
        // Send is tapped again for the second choice; dialog() waits until a dialog with that tag
        // is showing.
        main.findViewById(R.id.ll_send).performClick();
        dialog(main, "send_dialog").findViewById(R.id.ll_right).performClick();
        assertTrue(Driver.started() instanceof CraftsmenInActivity);

        // logged out: the login screen instead of the dialog
        Hawk.delete("token");
        main.findViewById(R.id.ll_send).performClick();
        assertTrue(Driver.started() instanceof LoginActivity);
        // The test deleted only the token, so a null userId shows the app itself cleared the
        // stored login on this path.
        assertNull(Hawk.get("userId"));
    }

    @Test
    public void theLocationIsAskedForOnStart() {
        // refused, with location off: the prompt leads to the system's location settings
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLocationEnabled(false);
        // Location is off before the screen opens, so its check on start sees it disabled.
        MainActivity main = Driver.open("/app/MainActivity");
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The names asked for are read from the recorded permission intent.
        String[] asked = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        Intent refused = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length]);
        // A new int array is all zeros, which is PERMISSION_GRANTED, so every entry is overwritten
        // with PERMISSION_DENIED.
        Arrays.fill(refused.getIntArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS), PackageManager.PERMISSION_DENIED);
        // Delivers the refusal as the result of the permission request, as the system would after
        // the user answers.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, refused);
        // R.id.ok tells the prompt apart from any earlier dialog.
        Driver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("需要手动打开定位权限，是否去设置？", ((TextView) prompt.findViewById(R.id.text)).getText().toString());
        prompt.findViewById(R.id.ok).performClick();
        // Accepting the prompt opens the system's location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // allowed: AMap is asked for a fix; it cannot be reached here, so the header keeps waiting
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        MainActivity again = Driver.open("/app/MainActivity");
        // With the permission already held, no request screen is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Gives five seconds of looper time; no fix arrives, so the hint stays and no weather is
        // stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TextView location = again.findViewById(R.id.tv_location);
        assertEquals("", location.getText().toString());
        assertEquals("定位中", location.getHint().toString());
        assertNull(Hawk.get("weather"));
    }

    // ------------------------------------------------------------------ helpers

    /** The main screen as the app opens it; on start it asks for the location (the permission screen). */
    public static MainActivity openMain() {
        MainActivity main = Driver.open("/app/MainActivity");
        Intent permissions = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, permissions.getAction());
        return main;
    }

    /** The tab fragment of the tag when it is added and not hidden, else null. */
    private static Fragment shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        // A tab that was created and later hidden gives null, just like one never added.
        return f != null && f.isAdded() && !f.isHidden() ? f : null;
    }

    /** The dialog of the screen's dialog fragment with that tag, once it shows. */
    public static Dialog dialog(MainActivity main, String tag) {
        Driver.await(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
            // The fragment may exist before its dialog is created or shown, so all three are
            // checked on each pass.
            return f != null && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing();
        });
        // The cast fails if the tag belongs to a fragment that is not a DialogFragment.
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }
}
