package com.renvoria.friendly.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.renvoria.friendly.manager.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The screens a test opens; after it they are closed and the user logs out as the app does before another account signs in. */
final class OpenScreens extends ExternalResource {
    final List<ActivityController<?>> all = new ArrayList<>();

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        all.add(screen);
        return screen.get();
    }

    @Override
    protected void after() {
        for (ActivityController<?> screen : all) {
            screen.pause().stop().destroy();
        }
        Application app = RuntimeEnvironment.getApplication();
        PreferencesManager.getInstance(app).exitLogin(app);
    }
}
