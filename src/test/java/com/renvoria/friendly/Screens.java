package com.renvoria.friendly;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import chat.xmpp.greendao.GreenDBManager;

import com.renvoria.friendly.activity.CardDetailActivity;
import com.renvoria.friendly.activity.MainActivity;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.CardDetail;
import com.renvoria.friendly.models.PostCard;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.rest.service.DesignService;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the card, share, shop and radar tests: a fresh process per test, views on screen, a finger on them. */
public final class Screens {
    private Screens() {
    }

    /**
     * Robolectric keeps a class's statics from one test to the next, where a phone would start a
     * new process on a new install: the app's singletons that hold the settings and the database
     * are dropped, so each test starts with none of the last test's user, and FileProvider forgets
     * the folders of the last test's app.
     */
    public static void freshProcess() throws Exception {
        GreenDBManager.getInstance().getDaoSession().getDatabase().close();
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        for (Field singleton : new Field[]{PreferencesManager.class.getDeclaredField("preferencesManager"),
                GreenDBManager.class.getDeclaredField("mInstance")}) {
            singleton.setAccessible(true);
            singleton.set(null, null);
        }
    }

    /** The view with this id in the newest window on screen (dialog, popup, activity) that shows one. */
    public static View windowView(int id) {
        View view = shown(id);
        if (view == null) {
            throw new AssertionError("no window on screen shows the view " + id);
        }
        return view;
    }

    /** As windowView, or null. */
    public static View shown(int id) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /**
     * MainActivity on the My tab, once MyFragment has fetched my cards from the server and kept
     * them on the phone (CardManager).
     */
    public static ActivityController<MainActivity> openMain() throws InterruptedException {
        PreferencesManager preferences = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Session.await(() -> !preferences.getUpdate());
        return main;
    }

    /** Taps the My tab's grid item of this type (MyFragment.MyAdapter: position = type). */
    public static void clickMyItem(MainActivity main, int type) {
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        grid.scrollToPosition(type);
        idle();
        grid.findViewHolderForAdapterPosition(type).itemView.findViewById(R.id.rootView).performClick();
        idle();
    }

    /** A new card of mine made from a template as EditActivity saves one; returns its id. */
    public static String makeCard(String template) throws IOException {
        DesignService design = RestClient.getSingleton().getDesignService();
        CardDetail layout = design.getCardDetail(template).execute().body();
        return design.saveCard(new PostCard(layout)).execute().body().getNo();
    }

    /** The detail page of a card as a tap on it opens it (TYPE_VIEW), once the card has loaded. */
    public static ActivityController<CardDetailActivity> cardDetail(String cid) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardDetailActivity.class)
                .putExtra("type", CardDetailActivity.TYPE_VIEW).putExtra("cid", cid);
        ActivityController<CardDetailActivity> detail = Robolectric.buildActivity(CardDetailActivity.class, intent).setup();
        Session.await(() -> detail.get().findViewById(R.id.profileLayout) != null
                && ((ViewGroup) detail.get().findViewById(R.id.profileLayout)).getChildCount() > 0);
        return detail;
    }

    /** The first view under root that shows this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the main looper run what is posted now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger put on the middle of the view, moved by dx, dy in four steps and lifted, through the
     * activity's window (0, 0 is a tap).
     */
    public static void drag(Activity activity, View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 5; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step < 5 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            float part = Math.min(step, 4) / 4f;
            activity.getWindow().getDecorView().dispatchTouchEvent(
                    MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + dx * part, y + dy * part, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
