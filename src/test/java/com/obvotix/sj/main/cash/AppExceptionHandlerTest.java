/*
 * Checks the crash path end to end. With the login screen open, the handler App installed as the
 * default is called directly on the test thread with an exception. The test then expects the open
 * screen to be finishing, the process to be marked killed, and the welcome screen to be started
 * with the new-task flag.
 */
package com.obvotix.sj.main.cash;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Process;

import com.obvotix.sj.Driver;
import com.obvotix.sj.main.login.LoginActivity;
import com.obvotix.sj.main.login.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/**
 * The crash path: App installs AppExceptionHandler as the default handler; an uncaught exception closes the
 * screens, relaunches at the welcome screen and kills the process (Robolectric's ShadowProcess only records it).
 */
@RunWith(RobolectricTestRunner.class)
public class AppExceptionHandlerTest {

    @Test
    public void uncaughtExceptionBringsTheAppBackAtWelcome() {
        LoginActivity open = Driver.open("/app/LoginActivity");
        Thread.UncaughtExceptionHandler runtime = Thread.getDefaultUncaughtExceptionHandler();
        // Checking the type first ensures the call below reaches the app's handler and not the
        // runtime's.
        assertTrue(runtime instanceof AppExceptionHandler);

        runtime.uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        assertTrue(open.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        WelcomeActivity welcome = Driver.started();
        // The bit test checks only FLAG_ACTIVITY_NEW_TASK among the intent's flags.
        assertTrue((welcome.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
