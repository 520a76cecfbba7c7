// Stand-in for IndexableRecyclerView (me.yokeyword:indexablerecyclerview, not served), in the
// modified form the project calls.
package me.yokeyword.indexablerv;

/** One row of the list: an index title or an item of the adapter's data. */
public class EntityWrapper<T> {
    static final int TYPE_TITLE = Integer.MAX_VALUE - 1;
    static final int TYPE_CONTENT = Integer.MAX_VALUE;

    final int itemType;
    final String indexTitle;
    final T data;
    /** Index in the adapter's data, -1 for a title. */
    final int originalIndex;

    EntityWrapper(int itemType, String indexTitle, T data, int originalIndex) {
        this.itemType = itemType;
        this.indexTitle = indexTitle;
        this.data = data;
        this.originalIndex = originalIndex;
    }

    public T getData() {
        return data;
    }
}
