/*
 * Drives the news web screen from the home tab. A scrolling news line opens the detail page. Its
 * WebView is checked for the loaded address, for the token handed to it when the page finishes,
 * and for its share bridge with and without a login. The more button opens the list page. No
 * browser engine runs here, so the test calls the WebViewClient and the JavaScript interface
 * itself.
 */
package com.obvotix.sj.main.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.MainActivity;
import com.obvotix.sj.main.MainActivityTest;
import com.obvotix.sj.main.login.LoginActivity;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The news pages (资讯) opened from the scrolling lines of the home tab. */
@RunWith(RobolectricTestRunner.class)
public class InformationWebViewActivityTest {

    @Test
    public void aNewsLineOpensItsPageWhichGetsTheLogin() throws Exception {
        Driver.login();
        MainActivity main = MainActivityTest.openMain();
        View lines = main.findViewById(R.id.scroll_textview);
        // The scrolling lines fill only after the network answers, so the line is looked for until
        // it exists.
        Driver.await(() -> find(lines, "防骗提醒：先干活后付款，谨慎预付费用") != null);
        find(lines, "防骗提醒：先干活后付款，谨慎预付费用").performClick();

        InformationWebViewActivity page = Driver.started();
        assertNotNull(find(page.getWindow().getDecorView(), "资讯详情"));
        WebView web = page.findViewById(R.id.ui_web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://sapp.example/dist/index.html#/newsListDetail?id=9003", shadow.getLastLoadedUrl());
        // the page loaded (no such site here: the test plays the browser engine): it is handed the login
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        // The expected script reads the token from Hawk at assert time; it is still present
        // because it is deleted only further down.
        assertEquals("javascript:getToken('" + Hawk.get("token") + "')", shadow.getLastLoadedUrl());

        // the page's share button calls the app; without a login it leads to the login screen
        Object js = shadow.getJavascriptInterface("android");
        // The interface object is known here only as Object, so shareFn is looked up and called by
        // reflection with an empty JSON object as its argument.
        Method share = js.getClass().getMethod("shareFn", String.class);
        share.setAccessible(true);
        share.invoke(js, "{}");
        // While logged in, the share call ends in the share dialog fragment, which appears
        // asynchronously.
        Driver.await(() -> page.getSupportFragmentManager().findFragmentByTag("share_dialog") != null);
        // With the token gone the user counts as logged out, so the same call now leads to the
        // login screen.
        Hawk.delete("token");
        share.invoke(js, "{}");
        assertTrue(Driver.started() instanceof LoginActivity);

        // "more" opens the news list
        main.findViewById(R.id.iv_more).performClick();
        InformationWebViewActivity list = Driver.started();
        assertNotNull(find(list.getWindow().getDecorView(), "资讯列表"));
        assertEquals("https://sapp.example/dist/index.html#/newsList", shadowOf((WebView) list.findViewById(R.id.ui_web_view)).getLastLoadedUrl());
    }

    /**
     * Returns the first view holding the text, or null, so it serves both as an await condition
     * and as a lookup.
     */
    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
