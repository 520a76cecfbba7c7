package com.renvoria.friendly.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.CardGroupRequestModel;
import com.renvoria.friendly.rest.service.RadarService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** C3: the nearby radar (ExchangeActivity) with two users at the same place. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {

    @Test
    public void twoUsersAtOnePlaceSeeEachOtherAndTheCardDraggedUpGoesToTheTickedOne() throws Exception {
        Session.signedIn();
        Peer other = Peer.register();
        // the other phone's radar is open where I stand
        Peer.ok(other.api(RadarService.class, "v1/radar/").radarEnter(114.17, 22.28));
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).setLatLng(22.28, 114.17);
        // the host plays the radar's sounds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        ExchangeActivity radar = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        RecyclerView nearby = radar.findViewById(R.id.radarRclView);
        Session.await(() -> nearby.getAdapter().getItemCount() == 1);
        radar.findViewById(R.id.selectAllCheckBox).performClick();
        View myCard = radar.findViewById(R.id.slider);
        drag(myCard, MotionEvent.ACTION_MOVE);
        drag(myCard, MotionEvent.ACTION_UP);

        Session.await(() -> other.requests().size() == 1);
        CardGroupRequestModel.ListBean request = other.requests().get(0);
        assertEquals(radar.getSendByNfcCardID(), request.getFcard_id());
        assertEquals("10", request.getAdd_type());
    }

    private static void drag(View view, int action) {
        long now = SystemClock.uptimeMillis();
        shadowOf(view).getOnTouchListener().onTouch(view, MotionEvent.obtain(now, now, action, 10, 10, 0));
    }
}
