/*
 * A shared dialog action listener that only closes the QMUI dialog whose button was tapped.
 */
package com.garreza.editing.puzzles.ui.second

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

internal object DismissListener: QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
