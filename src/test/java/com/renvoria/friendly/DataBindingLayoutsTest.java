package com.renvoria.friendly;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;

import com.renvoria.friendly.server.LocalServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Every layout the app's DataBinderMapperImpl knows must inflate, in its compiled form, to the
 * binding class the mapper names for it, with its includes bound and its first bindings run.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {

    /** Screens in these layouts (the drawer's request list) ask the REST backend as they open. */
    @Before
    public void pointAtLocalServers() throws Exception {
        LocalServers.pointAppAt(LocalServers.start());
    }

    @Test
    public void everyMappedLayoutInflatesToItsBindingImpl() throws Exception {
        // An activity as context: activity_main declares its drawer as a <fragment>.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = controller.setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();

        int mapped = 0;
        for (Field field : R.layout.class.getFields()) {
            String name = field.getName();
            int layoutId = field.getInt(null);
            if (mapper.getLayoutId("layout/" + name + "_0") != layoutId) {
                continue;
            }
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
            assertEquals(name, "com.renvoria.friendly.databinding." + className(name) + "BindingImpl",
                    binding.getClass().getName());
            // Runs executeBindings now: an unattached root would otherwise wait for a window.
            binding.executePendingBindings();
            mapped++;
        }
        assertEquals(86, mapped);
    }

    /** activity_card_detail -> ActivityCardDetail, the naming the mapper's classes follow. */
    private static String className(String layout) {
        StringBuilder name = new StringBuilder();
        for (String part : layout.split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return name.toString();
    }
}
