package cn.hzw.doodle.core;

/**
 * 图片元素（能被选中的元素）
 */
public interface DoodleSelectable extends DoodleItem {
    /**
     * 判断坐标点是否在元素内
     */
    boolean contains(float x, float y);

    /**
     * 设置此元素是否能编辑
     */
    void setEditable(boolean editable);
}
