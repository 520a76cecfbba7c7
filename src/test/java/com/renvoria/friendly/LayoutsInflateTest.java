package com.renvoria.friendly;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import com.renvoria.friendly.server.LocalServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every layout of the app inflates with the app's theme, in an activity as the screens use them:
 * each view class it names exists and takes its attributes, and each resource it names resolves.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    /** Screens in these layouts (the drawer's request list) ask the REST backend as they open. */
    @Before
    public void pointAtLocalServers() throws Exception {
        LocalServers.pointAppAt(LocalServers.start());
    }

    /** The chat layout holds the emoji fragment, which talks to its activity like ChattingActivity. */
    public static class Host extends AppCompatActivity implements
            EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
        @Override
        public void onEmojiconClicked(Emojicon emojicon) {
        }

        @Override
        public void onEmojiconBackspaceClicked(View view) {
        }
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        controller.get().setTheme(R.style.AppTheme);
        Host host = controller.setup().get();
        LayoutInflater inflater = host.getLayoutInflater();

        // R.layout also holds every library's layouts, so the app's own are taken from its res.
        String[] files = new File("src/main/res/layout").list();
        assertTrue("no layouts found", files != null && files.length > 0);
        Arrays.sort(files);
        List<String> failed = new ArrayList<>();
        for (String file : files) {
            String name = file.replaceFirst("\\.xml$", "");
            try {
                int id = R.layout.class.getField(name).getInt(null);
                // A <merge> root can only be inflated into a parent.
                FrameLayout parent = new FrameLayout(host);
                inflater.inflate(id, parent, isMerge(host.getResources().getLayout(id)));
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable t) {
                Throwable cause = t;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(name + ": " + t + (cause != t ? "\n    caused by " + cause : ""));
            }
        }
        assertTrue("layouts that do not inflate:\n" + String.join("\n", failed), failed.isEmpty());
    }

    private static boolean isMerge(XmlResourceParser parser) throws Exception {
        int type;
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
        }
        return type == XmlPullParser.START_TAG && "merge".equals(parser.getName());
    }
}
