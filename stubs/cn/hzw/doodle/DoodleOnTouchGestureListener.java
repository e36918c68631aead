/** Stand-in for the doodle library's DoodleOnTouchGestureListener: a finger drag draws one stroke item. */
package cn.hzw.doodle;

public class DoodleOnTouchGestureListener {
    /** Told when an item is selected; this stand-in selects no items, so it is never called. */
    public interface ISelectionListener {
    }

    private final DoodleView doodle;
    private DoodlePath stroke;

    public DoodleOnTouchGestureListener(DoodleView doodle, ISelectionListener selectionListener) {
        this.doodle = doodle;
    }

    void onDown(float x, float y) {
        if (doodle.isEditMode()) return;
        stroke = new DoodlePath(doodle.getColor(), doodle.getPen(), doodle.getShape(),
                doodle.getSize() / doodle.getDoodleScale(), doodle.toX(x), doodle.toY(y));
        stroke.attachTo(doodle);
    }

    void onMove(float x, float y) {
        if (stroke == null) return;
        stroke.lineTo(doodle.toX(x), doodle.toY(y));
        doodle.refresh();
    }

    void onUp() {
        stroke = null;
    }
}
