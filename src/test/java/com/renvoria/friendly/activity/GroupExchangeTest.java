/*
 * Checks the password-based group exchange reached from the main screen's exchange menu. Before
 * each test, another user gets a four-digit password from the radar service and enters that room,
 * and the main screen is opened once my card list has loaded. After each test, the screen is
 * destroyed and the login cleared. The tests open the menu with simulated touches, pick my card
 * and role in successive dialogs, type the digits and confirm, then check either the shown room or
 * the refusal.
 */
package com.renvoria.friendly.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.rest.service.RadarService;
import com.renvoria.friendly.views.main_menu.MenuChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The group exchange behind the main screen's exchange menu (PIE#2): a 4-digit password room. */
@RunWith(RobolectricTestRunner.class)
public class GroupExchangeTest {
    private Peer other;
    private String password;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void otherUserOpensARoom() throws Exception {
        Session.signedIn();
        other = Peer.register();
        RadarService radar = other.api(RadarService.class, "radar/");
        // The password is zero-padded to four digits, so a server value of 42 becomes "0042", one
        // character per entry field.
        password = String.format("%04d", Peer.ok(radar.generatePwd()).getPasswd());
        Peer.ok(radar.enterPasswd(other.uid, other.cardId(), 0, 0, password));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The menu's dialogs need my card, so setup waits until the card list is non-empty.
        Session.await(() -> !CardManager.getInstance(main).getMyCardList().getList().isEmpty());
    }

    /** Logs out as the app does before another account signs in. */
    @After
    public void logOut() {
        controller.pause().stop().destroy();
        PreferencesManager.getInstance(main).exitLogin(main);
    }

    /** Opens the exchange menu as a press on the centre tab does and lifts the finger on a slice. */
    static void pickMenu(MainActivity main, int slice) {
        long now = SystemClock.uptimeMillis();
        main.findViewById(R.id.tabChangeLayout).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Idling the main looper lets the press open the menu chart before the lift is sent to it.
        shadowOf(getMainLooper()).idle();
        MenuChart chart = main.findViewById(R.id.menuChart);
        // five equal slices over the upper half circle, from the left
        double angle = Math.toRadians(180 + 36 * slice + 18);
        float radius = chart.getWidth() / 3f;
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                chart.getWidth() / 2f + (float) (radius * Math.cos(angle)),
                chart.getHeight() / 2f + (float) (radius * Math.sin(angle)), 0));
        shadowOf(getMainLooper()).idle();
    }

    /** Picks my card and the role, and types the password; the friend group field is already filled. */
    private Dialog enterPassword(String digits) throws InterruptedException {
        pickMenu(main, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.sendCardBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_slave).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog enter = ShadowDialog.getLatestDialog();
        TextView group = enter.findViewById(R.id.et_add_group);
        // The group field is filled asynchronously, so the digits are typed only once it has text.
        Session.await(() -> group.getText().length() > 0);
        int[] fields = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4};
        for (int i = 0; i < 4; i++) {
            // Each field gets one character, so digits must have at least four characters.
            enter.<TextView>findViewById(fields[i]).setText(digits.substring(i, i + 1));
        }
        enter.findViewById(R.id.tv_confirm).performClick();
        return enter;
    }

    @Test
    public void enteringTheRoomsPasswordMakesBothUsersContactsAndShowsTheRoom() throws Exception {
        enterPassword(password);
        View banner = main.findViewById(R.id.llPrivateGroup);
        Session.await(() -> banner.getVisibility() == View.VISIBLE);

        assertTrue(main.<TextView>findViewById(R.id.tv_private_group).getText().toString().contains(password));
        String myCard = CardManager.getInstance(main).getMyCardList().getList().get(0).getCard_id();
        assertTrue(other.contactCards().contains(myCard));
    }

    @Test
    public void aPasswordNoRoomUsesIsRefusedAndCanBeTypedAgain() throws Exception {
        // Adding 5000 modulo 10000 always gives a different value: 0042 becomes 5042 and 7300
        // becomes 2300, while 5042 becomes 42, which the loop pads to 0042.
        String wrong = String.valueOf((Integer.parseInt(password) + 5000) % 10000);
        while (wrong.length() < 4) {
            wrong = "0" + wrong;
        }
        Dialog enter = enterPassword(wrong);
        TextView reason = enter.findViewById(R.id.tv_reason);
        Session.await(() -> reason.getText().length() > 0);
        assertEquals("No group exchange uses this password", reason.getText().toString());
        // After the refusal, the first digit field is empty and the dialog stays open, so another
        // password can be typed.
        assertEquals("", enter.<TextView>findViewById(R.id.editText1).getText().toString());
        assertTrue(enter.isShowing());
    }

}
