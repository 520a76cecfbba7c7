// Stand-in for Ultra-Pull-To-Refresh in the project's package ultra_ptr (no served artifact has it).
package in.srain.cube.views.ultra_ptr;

/** A header's view of the pull: where it is and what phase it is in. */
public interface PtrUIHandler {

    /** Back at rest, the header hidden. */
    void onUIReset(PtrFrameLayout frame);

    /** A pull has started. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    /** percent is the pull offset over the offset that triggers a refresh. */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, float percent);
}
