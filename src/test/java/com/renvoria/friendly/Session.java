package com.renvoria.friendly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.widget.TextView;

import com.renvoria.friendly.activity.LoginActivity;
import com.renvoria.friendly.activity.MainActivity;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.PostMobile;
import com.renvoria.friendly.models.PostRegister;
import com.renvoria.friendly.models.VerifyCodeModel;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.rest.service.UserService;
import com.renvoria.friendly.server.LocalServers;
import com.renvoria.friendly.utils.MyEncrypt;

import java.io.IOException;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the servers on this machine, the host's part of the app's start, and a
 * user signed in through LoginActivity as a person does it.
 */
public final class Session {
    /** Area code the tests' phone numbers use. */
    public static final String AREA = "1";

    private Session() {
    }

    /** Starts the REST stand-in and prosody (once per JVM) and points the app at them. */
    public static void servers() throws IOException {
        LocalServers.pointAppAt(LocalServers.start());
    }

    /** Android creates the manifest's content providers as the process starts; Robolectric does not. */
    public static void providers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                    .create(provider);
        }
    }

    /** A phone number no other test uses (the stand-in keeps its accounts while the JVM runs). */
    public static String newPhone() {
        return "555" + (1000000 + new Random().nextInt(8999999));
    }

    /** Registers AREA-phone with the SMS code the stand-in sent, as RegisterActivity does. */
    public static void register(String phone, String password) throws IOException {
        String mobile = AREA + "-" + phone;
        UserService users = RestClient.getSingleton().getUserService();
        PostMobile postMobile = new PostMobile();
        postMobile.setMobile(MyEncrypt.encrypt(mobile));
        VerifyCodeModel sent = users.sendVerifyCode(postMobile).execute().body();
        BaseModel registered = users.register(new PostRegister(mobile, password, LocalServers.rest().smsCode(mobile),
                "", "android", "en", "User " + phone, sent.getMsg_id())).execute().body();
        assertEquals(registered.getResponse().getMessage(), 0, registered.getResponse().getError());
    }

    /**
     * Servers, providers, a new account, and its sign-in through LoginActivity's own fields and
     * button, up to the MainActivity it opens. Returns the phone number.
     */
    public static String signedIn() throws Exception {
        servers();
        providers();
        String phone = newPhone();
        register(phone, "secret1");
        Application app = RuntimeEnvironment.getApplication();
        PreferencesManager.getInstance(app).setAcceptPolicy(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.<TextView>findViewById(R.id.areaCode).setText("+" + AREA);
        login.<TextView>findViewById(R.id.phoneEdit).setText(phone);
        login.<TextView>findViewById(R.id.passwordEdit).setText("secret1");
        login.findViewById(R.id.loginBtn).performClick();
        await(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertTrue(PreferencesManager.getInstance(app).getLogin());
        shadowOf(app).clearNextStartedActivities();
        return phone;
    }

    /**
     * Runs the main looper (timers too) until the condition holds, for up to a minute of real time:
     * network replies and the servers' work come in real time, slower on a busy machine.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.nanoTime() + Duration.ofSeconds(60).toNanos();
        for (int i = 0; ; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > deadline) {
                throw new AssertionError("waited 60 s in vain");
            }
            Thread.sleep(i < 300 ? 20 : 100); // past 30 s of timers, the looper keeps to real time
        }
    }
}
