/** Stand-in for the doodle library's DoodleParent: what hosts and draws the doodle items. */
package cn.hzw.doodle.core;

public interface DoodleParent {
    void addItem(DoodleItem item);

    /** Draws the items again, after one of them changed. */
    void refresh();
}
