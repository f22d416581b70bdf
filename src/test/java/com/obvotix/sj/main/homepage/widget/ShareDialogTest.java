/*
 * Exercises the share action on a recruitment post's detail screen. For a logged-in user, the
 * WeChat and Moments entries report that WeChat is missing and the QQ entries are hidden. The
 * face-to-face entry replaces the sheet with a QR dialog whose image the app fetches from the
 * local server using the saved token. The test then calls the same QR endpoint itself, decodes the
 * PNG with ZXing and compares the text with the invite link built for that user, and checks that
 * an unknown token gets an error body instead. A guest who taps share is sent to login. detail()
 * waits for the post's title before returning, and sheet() requires the dialog to be showing.
 */
package com.obvotix.sj.main.homepage.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.homepage.Posts;
import com.obvotix.sj.main.login.LoginActivity;
import com.obvotix.sj.server.AccountEndpoints;
import com.obvotix.sj.server.StandInServer;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;
import com.orhanobut.hawk.Hawk;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 分享 from a post's detail: WeChat through the real SDK (not installed here), the QR for face to face. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void theShareSheetReportsThatWeChatIsMissingAndShowsTheQrCode() throws Exception {
        // A unique phone suffix makes the title unique, so detail() waits for this exact post
        // rather than one from an earlier test.
        Tables.Recruit post = Posts.publish("搬家" + Driver.newPhone(), "501", "四川省成都市成华区");
        User me = Driver.login();
        FragmentActivity detail = detail(post);
        detail.findViewById(R.id.ll_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = sheet(detail, "share_dialog");
        assertTrue(((TextView) sheet.findViewById(R.id.tv_share_content)).getText().toString().contains("2元现金红包"));
        assertFalse(sheet.findViewById(R.id.ll_share_qq).isShown() || sheet.findViewById(R.id.ll_share_qzone).isShown());

        sheet.findViewById(R.id.ll_share_wx).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        // Clearing the toast makes sure the Moments assertion cannot pass on the WeChat entry's
        // toast.
        ShadowToast.reset();
        sheet.findViewById(R.id.ll_share_pyq).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        sheet.findViewById(R.id.ll_share_mdm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The face-to-face entry dismisses the share sheet before the QR dialog is shown.
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("share_dialog"));
        View qr = sheet(detail, "ShareDialog3");
        String token = Hawk.get("token");
        // Waits until the server log shows the app's own QR request carrying the session's token.
        Driver.await(() -> Driver.server().log().stream().anyMatch(l -> l.startsWith("GET api/common/qr/code token=" + token)));
        ImageView code = qr.findViewById(R.id.iv);
        // The image loads asynchronously, so the ImageView starts out empty.
        Driver.await(() -> code.getDrawable() != null);
        try (Response image = qrCode(token)) {
            assertEquals("image/png", image.header("Content-Type"));
            BufferedImage png = ImageIO.read(image.body().byteStream());
            // getRGB fills width×height ARGB ints row by row with the scan width equal to the
            // image width, which is the layout RGBLuminanceSource reads.
            int[] pixels = png.getRGB(0, 0, png.getWidth(), png.getHeight(), null, 0, png.getWidth());
            BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(png.getWidth(), png.getHeight(), pixels)));
            // The decoded text must equal the invite link the server derives from the store for
            // this user.
            assertEquals(AccountEndpoints.inviteLink(Driver.store(), me), new QRCodeReader().decode(bits).getText());
        }
        try (Response refused = qrCode("nobody")) {
            // An unknown token is answered with a JSON body with code 1001 rather than an image.
            assertTrue(refused.body().string().startsWith("{\"code\":1001,"));
        }
        qr.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("ShareDialog3"));
    }

    @Test
    public void aGuestIsSentToLogInInsteadOfSharing() {
        Tables.Recruit post = Posts.publish("搬家" + Driver.newPhone(), "501", "四川省成都市成华区");
        FragmentActivity detail = detail(post);
        detail.findViewById(R.id.ll_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A guest gets no share sheet at all.
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("share_dialog"));
        Activity login = Driver.started();
        assertTrue(login instanceof LoginActivity);
        // No token is saved, so the guest stays logged out.
        assertFalse(Hawk.contains("token"));
    }

    private static Response qrCode(String token) throws IOException {
        // Uses a separate client from the app's, with the token appended unencoded to the query.
        return new OkHttpClient().newCall(new Request.Builder().url(StandInServer.BASE_URL + "api/common/qr/code?token=" + token).build()).execute();
    }

    private static FragmentActivity detail(Tables.Recruit post) {
        FragmentActivity detail = Driver.open(ARouter.getInstance().build("/app/invite_work_detail")
                .withString("employmentId", String.valueOf(post.id)));
        // The title fills in after the detail request answers, so findViewById may first return a
        // view with other text.
        Driver.await(() -> {
            TextView title = detail.findViewById(R.id.tv_title);
            return title != null && post.title.equals(title.getText().toString());
        });
        return detail;
    }

    private static View sheet(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The fragment must be both attached under the tag and have its dialog showing.
        assertTrue(dialog != null && dialog.getDialog().isShowing());
        return dialog.getDialog().getWindow().getDecorView();
    }
}
