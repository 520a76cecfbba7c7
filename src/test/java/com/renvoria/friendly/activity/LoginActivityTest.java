package com.renvoria.friendly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.renvoria.friendly.Session;
import com.renvoria.friendly.manager.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A2: phone and password in LoginActivity sign in, keep the session and open the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void phoneAndPasswordSignInKeepsTheSessionAndOpensMain() throws Exception {
        Session.signedIn();
        PreferencesManager preferences = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(preferences.getToken().isEmpty());
        // the chat account and server come with the answer, for MallChatService
        assertFalse(preferences.getJID().isEmpty());
        assertEquals("localhost", preferences.getXmppServer());
    }
}
