// Stand-in for the cube-sdk load-more container (in.srain.cube.views.loadmore) in the form the project calls.
package in.srain.cube.views.loadmore;

/** Loads the next page and reports through the container. */
public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer container);
}
