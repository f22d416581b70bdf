/*
 * Robolectric tests of the update check that the main screen runs when it starts. Each test
 * changes the server's app version in place, opens the main screen through MainActivityTest and
 * looks up the update dialog by its fragment tag. One test follows the update button to
 * DownloadService, runs the service by hand, and checks the installer intent and the saved file's
 * bytes. The other checks that the installed version brings no prompt, that a newer one does and
 * survives a rotation, and that refusing starts nothing. The field snapshots the version before
 * each test and the @After hook writes it back, so the shared server is left as found.
 */
package com.obvotix.sj.main.homepage.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.example.lib_utils.update.DownloadService;
import com.google.gson.JsonObject;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.MainActivity;
import com.obvotix.sj.main.MainActivityTest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The update check of the main screen's start: getNewVersion, the prompt, the download of the new version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    /**
     * JUnit builds a new instance for each test, so this copy is taken before that test changes
     * the version.
     */
    private final JsonObject installed = Driver.store().appVersion().deepCopy();

    @After
    public void backToTheInstalledVersion() {
        synchronized (Driver.store()) {
            // Writes back each key of the snapshot; add replaces the value already under that key.
            installed.entrySet().forEach(e -> Driver.store().appVersion().add(e.getKey(), e.getValue()));
        }
    }

    @Test
    public void updatingDownloadsTheNewVersionAndOpensTheInstaller() throws IOException {
        byte[] apk = "PK apk of version 2".getBytes();
        // The APK bytes are uploaded to the server, and the URL it returns becomes the version's
        // downloadUrl.
        String url = Driver.store().addUpload("app-release.apk", "application/vnd.android.package-archive", apk, null).url();
        version(2, url);
        Dialog prompt = MainActivityTest.dialog(MainActivityTest.openMain(), "update_dialog");
        assertEquals("1. 新增签到提醒", ((TextView) prompt.findViewById(R.id.tv_update_content)).getText().toString());
        prompt.findViewById(R.id.tv_update_right_now).performClick();
        Driver.await(() -> !prompt.isShowing());
        // The tap does not download by itself; it starts DownloadService with the URL as an extra.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(url, download.getStringExtra("url"));

        // the system runs the service: it fetches the file from the server and opens the installer
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        Driver.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                url.substring(url.lastIndexOf('/') + 1));
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void theInstalledVersionBringsNoPromptAndLaterDismissesIt() {
        int asked = asked();
        MainActivity main = MainActivityTest.openMain();
        // Counting getNewVersion lines before and after opening shows that the check has answered,
        // so the missing prompt is not just a request still in flight.
        Driver.await(() -> asked() > asked);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("update_dialog"));

        // This URL is never fetched, because the test refuses the update.
        version(3, "http://127.0.0.1:18080/files/none.apk");
        MainActivity shown = MainActivityTest.openMain();
        MainActivityTest.dialog(shown, "update_dialog");
        // the phone turned: the prompt comes back with the new version's notes
        Dialog prompt = MainActivityTest.dialog(Driver.turn(shown), "update_dialog");
        assertEquals("1. 新增签到提醒", ((TextView) prompt.findViewById(R.id.tv_update_content)).getText().toString());
        prompt.findViewById(R.id.tv_refuse_update).performClick();
        Driver.await(() -> !prompt.isShowing());
        // Refusing the update starts no download service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    private static int asked() {
        int n = 0;
        for (String line : Driver.server().log()) if (line.contains("getNewVersion")) n++;
        return n;
    }

    /** The version getNewVersion answers (the installed one is 1). */
    private static void version(int code, String url) {
        JsonObject version = Driver.store().appVersion();
        synchronized (Driver.store()) {
            version.addProperty("versionCode", code);
            version.addProperty("content", "1. 新增签到提醒");
            version.addProperty("downloadUrl", url);
        }
    }
}
