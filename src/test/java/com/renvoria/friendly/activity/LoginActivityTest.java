/*
 * Signs in by each route the login screen offers, using the servers and sign-in providers Session
 * starts. The routes are phone and password, Google's account result, the WeChat entry screen's
 * code, the partner's web page code, an auto-login link on the clipboard, and a password reset by
 * SMS code followed by a normal sign-in. Most tests call start first, then finish by waiting until
 * the login chain has queued MainActivity and the preferences report a login. Outside services are
 * answered by feeding their result intents or callbacks straight to the screens.
 */
package com.renvoria.friendly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.renvoria.friendly.R;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.EncrptyModel;
import com.renvoria.friendly.models.LoginModel;
import com.renvoria.friendly.models.PostLogin;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.server.LocalServers;
import com.renvoria.friendly.utils.MyEncrypt;
import com.renvoria.friendly.utils.Var;
import com.renvoria.friendly.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * LoginActivity and the ways into the app it offers: phone and password, Google, WeChat,
 * the partner's web sign-in, a copied auto-login link, a new password by SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Application app;
    /**
     * Set in start from the application, so each test reads the same preferences the app writes.
     */
    private PreferencesManager preferences;

    private void start() throws Exception {
        Session.servers();
        Session.providers();
        app = RuntimeEnvironment.getApplication();
        preferences = PreferencesManager.getInstance(app);
        // Policy acceptance is stored up front, as if the user had agreed earlier.
        preferences.setAcceptPolicy(true);
    }

    private static View screen(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** Waits for the main screen that the login chain opens at its end. */
    private void awaitMain() throws InterruptedException {
        // peekNextStartedActivity leaves the intent queued, so polling does not consume the launch
        // the check looks for.
        Session.await(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertTrue(preferences.getLogin());
    }

    @Test
    public void phoneAndPasswordSignInKeepsTheSessionAndOpensMain() throws Exception {
        Session.signedIn();
        PreferencesManager preferences = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        // A signed-in session leaves a non-empty token and chat identity in preferences.
        assertFalse(preferences.getToken().isEmpty());
        // the chat account and server come with the answer, for MallChatService
        assertFalse(preferences.getJID().isEmpty());
        assertEquals("localhost", preferences.getXmppServer());
    }

    @Test
    public void facebookAndGoogleTakeOverAndGooglesAccountSignsIn() throws Exception {
        start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.clickText(screen(login), "Facebook");
        assertEquals("com.facebook.FacebookActivity",
                shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());

        Screens.clickText(screen(login), "Google");
        ShadowActivity.IntentForResult handOver = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                handOver.intent.getComponent().getClassName());
        // the manifest declares it, so a device can open it
        assertNotNull(app.getPackageManager().resolveActivity(handOver.intent, 0));

        // Google's answer: the signed-in account
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g" + Session.newPhone(), "id-token", "ann@mail.test",
                "Ann Google", "Ann", "Google", null, Long.MAX_VALUE / 1000, "ann", Collections.emptySet());
        // The result intent carries the account under googleSignInAccount, as the sign-in activity
        // would return it.
        shadowOf(login).receiveResult(handOver.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account));

        awaitMain();
        assertEquals("Ann Google", preferences.getName());
    }

    @Test
    public void weChatIsOfferedAndItsAnswerComesBackToLogin() throws Exception {
        start();
        // The controller is kept rather than only the activity, because the later intent is
        // delivered through it.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        Screens.clickText(screen(login.get()), "WeChat");
        // the host has no WeChat app
        assertEquals(app.getString(R.string.need_install_wechat), ShadowToast.getTextOfLatestToast());

        // WeChat answers its entry screen, which hands the code to LoginActivity
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        answer.code = "wx-code-1";
        // ERR_OK with a code makes the entry screen finish and start LoginActivity with that code.
        entry.onResp(answer);
        assertTrue(entry.isFinishing());
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // singleTask: Android hands the intent to the open sign-in screen, whose onNewIntent reads it
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                app.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // Delivering the intent to the existing controller runs onNewIntent instead of building a
        // second LoginActivity.
        login.newIntent(back);
        // where the code ends (no server call for WeChat in the code)
        assertEquals("load wechat profilewx-code-1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void partnerWebSignInReturnsACodeThatSignsIn() throws Exception {
        start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.clickText(screen(login), "Beauty");
        ShadowActivity.IntentForResult handOver = shadowOf(login).getNextStartedActivityForResult();
        // The web screen is asked to load the partner's auth page under Var.WEBSITE, passed as
        // intent_string.
        assertEquals(Var.WEBSITE + "/beauty/auth", handOver.intent.getStringExtra("intent_string"));

        // the partner's page: the member number is sent, the page goes on to a URL with the code
        HttpURLConnection form = (HttpURLConnection) new URL(Var.WEBSITE + "/beauty/auth").openConnection();
        // The page is posted as a form with the member number, as a browser would submit it.
        form.setDoOutput(true);
        form.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = form.getOutputStream()) {
            out.write("no=4711".getBytes(StandardCharsets.UTF_8));
        }
        Matcher next = Pattern.compile("url=([^\"]+)\"").matcher(
                new String(form.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // The answer holds a url= redirect; group 1 is the path with the code, appended to
        // Var.WEBSITE below.
        assertTrue(next.find());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, handOver.intent).setup().get();
        // Setting the calling activity lets the web screen return its result as it would to
        // LoginActivity.
        shadowOf(web).setCallingActivity(new ComponentName(app, LoginActivity.class));
        WebView page = web.findViewById(R.id.webView);
        // The web client is handed the redirect directly; seeing the code URL makes the screen set
        // a result and finish.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, Var.WEBSITE + next.group(1));
        assertTrue(web.isFinishing());

        // The web screen's result code and intent are passed on unchanged to LoginActivity.
        shadowOf(login).receiveResult(handOver.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        awaitMain();
        // The name comes from the member number posted above.
        assertEquals("Member 4711", preferences.getName());
        // the partner's shop check-in (ModernBeautyActivity) needs this
        assertTrue(preferences.isBeautyLogin());
    }

    @Test
    public void aCopiedAutoLoginLinkSignsInOnOpening() throws Exception {
        start();
        String phone = Session.newPhone();
        Session.register(phone, "secret1");
        // A normal login gives the account's uid, which the copied link encodes.
        LoginModel account = RestClient.getSingleton().getUserService().login(new PostLogin(Session.AREA + "-" + phone,
                "secret1", "", "android", "en", null, null)).execute().body();
        String link = Var.global_share_url + MyEncrypt.encrypt(
                new EncrptyModel(account.getUid(), "1", EncrptyModel.SHARE_COPY_LINK, "8").toCrpty());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", link));

        // Only opening the screen is needed; it reads the clipboard link and signs in with no
        // button pressed.
        Robolectric.buildActivity(LoginActivity.class).setup();

        awaitMain();
        assertEquals("User " + phone, preferences.getName());
        // the link is used up
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        start();
        String phone = Session.newPhone();
        Session.register(phone, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.clickText(screen(login), "Forgot password");
        Intent forgotIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(ForgotActivity.class.getName(), forgotIntent.getComponent().getClassName());

        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class, forgotIntent).setup().get();
        forgot.<TextView>findViewById(R.id.areaCode).setText("+" + Session.AREA);
        forgot.<TextView>findViewById(R.id.phoneEdit).setText(phone);
        forgot.findViewById(R.id.codeBtn).performClick();
        // The code is requested for the area code and phone number typed above.
        Session.await(() -> "The verification code has been sent".equals(ShadowToast.getTextOfLatestToast()));
        forgot.<TextView>findViewById(R.id.passwordEdit).setText("abc");
        // The submit button stays disabled until a code is also typed.
        assertFalse(forgot.findViewById(R.id.submitBtn).isEnabled());
        // The code is read back from the local REST server under the area-and-phone key, as the
        // SMS would deliver it.
        forgot.<TextView>findViewById(R.id.codeEdit).setText(LocalServers.rest().smsCode(Session.AREA + "-" + phone));
        forgot.findViewById(R.id.submitBtn).performClick();
        // a short password is refused; the same code then takes a good one
        Session.await(() -> "The password must have 6 to 20 characters".equals(ShadowToast.getTextOfLatestToast()));
        forgot.<TextView>findViewById(R.id.passwordEdit).setText("newSecret2");
        forgot.findViewById(R.id.submitBtn).performClick();
        // the app starts again from its launcher, logged out
        Session.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // A successful reset logs out and restarts from WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(preferences.getLogin());

        // A new login screen is built; idling lets it fill in the last phone number before the
        // check.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        login.<TextView>findViewById(R.id.areaCode).setText("+" + Session.AREA);
        assertEquals(phone, login.<TextView>findViewById(R.id.phoneEdit).getText().toString());
        login.<TextView>findViewById(R.id.passwordEdit).setText("newSecret2");
        // Signing in with the new password must reach the main screen again, showing the reset
        // took effect.
        login.findViewById(R.id.loginBtn).performClick();
        awaitMain();
    }
}
