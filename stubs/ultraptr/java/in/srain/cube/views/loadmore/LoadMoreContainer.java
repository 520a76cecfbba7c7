// Stand-in for the cube-sdk load-more container (in.srain.cube.views.loadmore) in the form the project calls.
package in.srain.cube.views.loadmore;

/** Where a LoadMoreHandler reports how a page load ended. */
public interface LoadMoreContainer {

    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    void loadMoreError(int errorCode, String errorMessage);
}
