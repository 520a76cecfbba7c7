// Stand-in for IndexableRecyclerView (me.yokeyword:indexablerecyclerview, not served), in the
// modified form the project calls.
package me.yokeyword.indexablerv;

/**
 * An item of an indexed list: filed under the first letter of getFieldIndexBy(), or of its pinyin
 * for Chinese text, which the layout hands back through setFieldPinyinIndexBy().
 */
public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
