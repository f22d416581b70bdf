/*
 * Walks a first-time user through the app from SplashActivity: the welcome pages, login,
 * registration with the code read back from StandInServer's store, then each tab of the main
 * screen. Time on the paused main looper is advanced by hand, and Driver.started() turns each
 * screen the app opens into a live activity. After each step, show() prints the visible texts and
 * writes a numbered PNG, so the files sort in the order the screens appeared.
 */
package com.obvotix.sj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obvotix.sj.main.login.SplashActivity;
import com.obvotix.sj.net.NetUtils;
import com.obvotix.sj.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the app under Robolectric from its launcher, as a first-time user meets it,
 * with the server stand-in running. Prints what each screen shows and saves a PNG of it under
 * target/screens/. Not a test (its name keeps it out of `mvn test`).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Numbers the PNG files in the order they are taken, starting at 1.
     */
    private int shown;

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(screen);
        // Moves the looper clock on two seconds, running messages delayed up to then. started()
        // fails if the splash screen has not opened another screen by that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen = Driver.started();
        show(screen);
        // the welcome pages, then "start"
        androidx.viewpager.widget.ViewPager pages = screen.findViewById(R.id.vp_welcome);
        // Page 0 was already shown above, so the loop starts at 1.
        for (int i = 1; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            show(screen);
        }
        screen.findViewById(R.id.tv_start).performClick();
        Activity login = Driver.started();
        show(login);
        // a new user registers with the code the stand-in sent, and lands on the main screen
        login.findViewById(R.id.tv_register).performClick();
        Activity register = Driver.started();
        String phone = Driver.newPhone();
        ((EditText) register.findViewById(R.id.et_phone)).setText(phone);
        register.findViewById(R.id.tv_get_code).performClick();
        // The code request goes out on a network thread, so this waits until the store holds a
        // register code for this phone.
        Driver.await(() -> Driver.store().smsCode(phone, NetUtils.SEND_SMS_REGISTER) != null);
        ((EditText) register.findViewById(R.id.et_code)).setText(Driver.store().smsCode(phone, NetUtils.SEND_SMS_REGISTER));
        ((EditText) register.findViewById(R.id.et_pwd)).setText(Driver.PASSWORD);
        show(register);
        register.findViewById(R.id.tv_register).performClick();
        // peek leaves the intent queued, so started() can still take it.
        Driver.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity main = Driver.started();
        for (int tab : new int[] {R.id.ll_home, R.id.ll_craft, R.id.rl_message, R.id.ll_mine}) {
            main.findViewById(tab).performClick();
            // First looper time for delayed posts, then a real pause for network threads, then one
            // more idle to deliver their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            show(main);
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + text);
        // Lays out the window at exactly 1080 by 1920, so every PNG has one size whatever size the
        // window had.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + (++shown) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    private static void collect(View view, StringBuilder text) {
        // isShown() is false when the view or any parent is not visible, so hidden subtrees add
        // nothing.
        if (!view.isShown()) {
            return;
        }
        // EditText extends TextView, so it is tested first and listed by its hint, in brackets.
        if (view instanceof EditText) {
            text.append(" [").append(((EditText) view).getHint()).append("]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
