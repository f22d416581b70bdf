/*
 * Types keys into PasswordView through dispatchKeyEvent and checks the text it collects. Letters
 * are ignored, input stops at six digits, and delete removes the last one.
 */
package com.example.lib_widget.password;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * PayResultActivity accepts the password only when getPassword() holds six characters: the view
 * takes digits only and stops at six.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordViewTest {

    private static void type(PasswordView view, int... keyCodes) {
        for (int keyCode : keyCodes) {
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            // Each key is sent as a down event followed by an up event, as a keyboard would.
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }

    @Test
    public void completesAtSixDigits() {
        PasswordView view = new PasswordView(RuntimeEnvironment.getApplication());
        type(view, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_3,
                KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5);
        assertEquals("12345", view.getPassword());

        // 6 fills the sixth place, and 7 is then dropped.
        type(view, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7);
        assertEquals("123456", view.getPassword());

        // From six digits, one delete leaves the first five.
        type(view, KeyEvent.KEYCODE_DEL);
        assertEquals("12345", view.getPassword());
    }
}
