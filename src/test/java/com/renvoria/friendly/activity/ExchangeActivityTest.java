package com.renvoria.friendly.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.Screens;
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
import org.robolectric.shadows.ShadowToast;

/** The nearby radar (ExchangeActivity) with three users at the same place. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {

    @Test
    public void threeUsersAtOnePlaceSeeEachOtherAndTheCardDraggedUpGoesToTheTickedOne() throws Exception {
        Session.signedIn();
        Peer ticked = Peer.register();
        Peer other = Peer.register();
        // the other phones' radars are open where I stand
        for (Peer peer : new Peer[]{ticked, other}) {
            Peer.ok(peer.api(RadarService.class, "v1/radar/").radarEnter(114.17, 22.28));
        }
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).setLatLng(22.28, 114.17);
        // the host plays the radar's sounds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        ExchangeActivity radar = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        RecyclerView nearby = radar.findViewById(R.id.radarRclView);
        Session.await(() -> nearby.getAdapter().getItemCount() == 2);
        View myCard = radar.findViewById(R.id.slider);
        // a tap takes the guide off the screen
        Screens.drag(radar, myCard, 0, 0);

        // my card dragged up with nobody ticked
        Screens.drag(radar, myCard, 0, -200);
        assertEquals(radar.getString(R.string.sel_obj_send), ShadowToast.getTextOfLatestToast());

        // one of the two ticked with a tap on its row
        ExchangeActivity.RadarAdapter users = (ExchangeActivity.RadarAdapter) nearby.getAdapter();
        int row = ticked.uid.equals(users.getItem(0).getUser_id()) ? 0 : 1;
        Screens.drag(radar, nearby.findViewHolderForAdapterPosition(row).itemView, 0, 0);
        Screens.drag(radar, myCard, 0, -200);

        Session.await(() -> ticked.requests().size() == 1);
        CardGroupRequestModel.ListBean request = ticked.requests().get(0);
        assertEquals(radar.getSendByNfcCardID(), request.getFcard_id());
        assertEquals("10", request.getAdd_type());
        assertEquals(0, other.requests().size());
    }
}
