package com.renvoria.friendly;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.renvoria.friendly.server.LocalServers;

/**
 * Starts the app's two servers on this machine (LocalServers: the REST stand-in and prosody) and
 * points the app at them, then starts the app the way the launcher does and follows the screens
 * it opens by itself. For each
 * screen it prints the activity class and the visible texts and writes a PNG of its window (and of
 * a dialog it shows) to target/screens/, plus target/screens/screens.txt with the same lines.
 * Not a test: the name is outside surefire's default includes, so a plain "mvn test" skips it.
 *
 *   mvn -B -q test -Dtest=StartApp
 *
 * Program arguments are system properties; surefire hands the -D... of the mvn command line to
 * the test JVM:
 *   start.account=PHONE:PASSWORD  first register this account on the REST stand-in (area 1)
 *   start.type.ID=text    put text into the view R.id.ID when a screen shows one
 *   start.click=ID[,ID]   then click these views when a screen (or its dialog) shows them
 *   start.extra.KEY=value string extra on the launch intent
 *   start.qualifiers=+land  resource qualifiers added to the @Config ones (+night, +zh-rCN, ...)
 *   start.screens=8       stop after this many screens
 *   start.wait=10000      main-looper ms to wait on a screen for the next activity
 *   start.out=target/screens
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static final Properties ARGS = System.getProperties();
    private final File out = new File(ARGS.getProperty("start.out", "target/screens"));
    private final Set<Object> reported = new HashSet<>();
    private final StringBuilder log = new StringBuilder();
    private final long started = System.nanoTime();
    private Application app;

    @Test
    public void start() throws Exception {
        out.mkdirs();
        try {
            Session.servers();
            say("servers: REST %s, XMPP %s", LocalServers.rest().getUrl(), LocalServers.xmpp().getServerAddress());
            String account = ARGS.getProperty("start.account");
            if (account != null) {
                Session.register(account.split(":", 2)[0], account.split(":", 2)[1]);
                say("account +%s %s registered", Session.AREA, account.split(":", 2)[0]);
            }
            run();
        } finally {
            LocalServers.stop();
            Files.write(new File(out, "screens.txt").toPath(),
                    log.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void run() throws Exception {
        say("Robolectric ready %d ms after the JVM started",
                ManagementFactory.getRuntimeMXBean().getUptime());
        if (ARGS.getProperty("start.qualifiers") != null) { // e.g. +land, +night, +zh-rCN
            RuntimeEnvironment.setQualifiers(ARGS.getProperty("start.qualifiers"));
        }
        app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        String pkg = app.getPackageName();
        // Robolectric shows no permission dialog: grant what the manifest asks for
        PackageInfo info = pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        Session.providers(); // Android creates them as the process starts
        // the manifest's MAIN/LAUNCHER activity, resolved as the launcher does
        Intent intent = pm.getLaunchIntentForPackage(pkg);
        if (intent == null) {
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest of " + pkg);
        }
        for (String key : ARGS.stringPropertyNames()) {
            if (key.startsWith("start.extra.")) {
                intent.putExtra(key.substring("start.extra.".length()), ARGS.getProperty(key));
            }
        }
        int maxScreens = Integer.parseInt(ARGS.getProperty("start.screens", "8"));
        ActivityController<? extends Activity> previous = null;
        for (int n = 1; intent != null && n <= maxScreens; n++) {
            ResolveInfo target = pm.resolveActivity(intent, 0);
            if (target == null) {
                say("leaves the app: " + intent);
                break;
            }
            String className = target.activityInfo.targetActivity != null // <activity-alias>
                    ? target.activityInfo.targetActivity : target.activityInfo.name;
            Class<? extends Activity> type = Class.forName(className).asSubclass(Activity.class);
            if (previous != null) {
                previous.pause();
            }
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(type, intent).setup(); // create, start, resume, visible
            if (previous != null) {
                previous.stop();
                if (previous.get().isFinishing()) {
                    previous.destroy();
                }
            }
            idle();
            Activity activity = controller.get();
            String name = String.format("%02d-%s", n, type.getSimpleName());
            say("screen %02d: %s%s (at %d ms)", n, type.getName(),
                    intent.getExtras() == null ? "" : " extras=" + new TreeSet<>(intent.getExtras().keySet()),
                    ms());
            List<String> texts = report(activity.getWindow(), name);
            boolean acted = act(activity);
            intent = nextActivity();
            if (intent == null && (acted || !texts.equals(texts(activity.getWindow())))) {
                say("screen %02d changed, and no next activity:", n);
                report(activity.getWindow(), name + "-last");
            }
            previous = controller;
        }
        say("done at %d ms", ms());
    }

    /** Types and clicks as the start.type.* and start.click arguments say; true if it did. */
    private boolean act(Activity activity) {
        boolean acted = false;
        for (String key : ARGS.stringPropertyNames()) {
            String id = key.startsWith("start.type.") ? key.substring("start.type.".length()) : null;
            View view = id == null ? null : find(activity, id);
            if (view instanceof TextView && view.isShown()) {
                ((TextView) view).setText(ARGS.getProperty(key));
                say("  typed into " + id);
                acted = true;
            }
        }
        for (String id : ARGS.getProperty("start.click", "").split(",")) {
            View view = id.isBlank() ? null : find(activity, id.trim());
            if (view != null && view.isShown()) {
                idle();
                say("  clicked " + id.trim());
                view.performClick();
                idle();
                acted = true;
            }
        }
        return acted;
    }

    private static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) {
            return null;
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) { // a dialog over the screen first
            View view = dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        return activity.findViewById(id);
    }

    /** Lets the main looper run (timers included) until the app starts an activity. */
    private Intent nextActivity() throws InterruptedException {
        long waitMs = Long.parseLong(ARGS.getProperty("start.wait", "10000"));
        for (long t = 0; ; t += 100) {
            Intent next = shadowOf(app).getNextStartedActivity(); // the last one started
            if (next != null) {
                shadowOf(app).clearNextStartedActivities();
                return next;
            }
            if (t >= waitMs) {
                return null;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // runs postDelayed
            Thread.sleep(10); // real time for background threads (network) to post back
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long ms() {
        return (System.nanoTime() - started) / 1_000_000;
    }

    /** Prints a line and keeps it for screens.txt (UTF-8 whatever the console's locale). */
    private void say(String format, Object... args) {
        String line = args.length == 0 ? format : String.format(format, args);
        System.out.println(line);
        log.append(line).append('\n');
    }

    /** Prints the window's texts and writes its PNG; then the same for a new dialog and toast. */
    private List<String> report(Window window, String name) throws IOException {
        List<String> texts = texts(window);
        texts.forEach(text -> say("  text: " + text));
        shoot(window, name);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && reported.add(dialog)) {
                texts(dialog.getWindow()).forEach(text -> say("  dialog text: " + text));
                shoot(dialog.getWindow(), name + "-dialog");
            }
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && reported.add(toast)) {
            say("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        return texts;
    }

    private static List<String> texts(Window window) {
        List<String> texts = new ArrayList<>();
        collectTexts(window.getDecorView(), texts);
        return texts;
    }

    /** Texts of the TextViews (buttons, fields) visible on the screen; hints in (), passwords masked. */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            TextView text = (TextView) view;
            int variation = text.getInputType() & InputType.TYPE_MASK_VARIATION;
            boolean password = (text.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT
                    && (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                        || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
            if (text.length() > 0) {
                texts.add(password ? "*****" : text.getText().toString().replace('\n', ' '));
            } else if (text.getHint() != null) {
                texts.add("(" + text.getHint() + ")");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Writes the window to NAME.png: native graphics draw with real Skia and real fonts. */
    private void shoot(Window window, String name) throws IOException {
        View root = window.getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            say("  png: none, " + name + " has no size");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Robolectric's PixelCopy renders the window's view tree with the hardware renderer
        // (elevation shadows included); plain View.draw gives the same picture without shadows.
        int[] result = {-1};
        PixelCopy.request(window, bitmap, r -> result[0] = r, new Handler(Looper.getMainLooper()));
        idle();
        if (result[0] != PixelCopy.SUCCESS) {
            root.draw(new Canvas(bitmap));
        }
        File file = new File(out, name + ".png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        long other = 0;
        for (int pixel : pixels) {
            if (pixel != pixels[pixels.length - 1]) { // bottom-right pixel as the background
                other++;
            }
        }
        say("  png: %s (%dx%d, %.1f%% not background)", file.getPath(),
                bitmap.getWidth(), bitmap.getHeight(), 100.0 * other / pixels.length);
    }
}
