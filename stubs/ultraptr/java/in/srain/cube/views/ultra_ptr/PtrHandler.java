// Stand-in for Ultra-Pull-To-Refresh in the project's package ultra_ptr (no served artifact has it).
package in.srain.cube.views.ultra_ptr;

import android.view.View;

/** Decides whether a pull may start, and runs the refresh. */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /** Called once the header is held open; end with PtrFrameLayout.refreshComplete(). */
    void onRefreshBegin(PtrFrameLayout frame);
}
