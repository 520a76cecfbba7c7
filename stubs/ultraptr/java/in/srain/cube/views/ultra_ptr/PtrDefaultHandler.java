// Stand-in for Ultra-Pull-To-Refresh in the project's package ultra_ptr (no served artifact has it).
package in.srain.cube.views.ultra_ptr;

import android.view.View;

/** The usual pull rule. */
public class PtrDefaultHandler {

    private PtrDefaultHandler() {
    }

    /** True when the content is scrolled to its top. */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
