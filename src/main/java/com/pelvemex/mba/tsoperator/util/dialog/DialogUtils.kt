/*
 * Builds and at once shows a two-button AlertDialog whose buttons call the listener's okClick and
 * cancelClick; a null context builds nothing and returns null.
 */
package com.pelvemex.mba.tsoperator.util.dialog

import android.app.AlertDialog
import android.content.Context
import com.pelvemex.mba.tsoperator.listener.AlertDialogListener

object DialogUtils {
    /** Shows a two-button dialog wired to [listener]; null when there is no context. */
    fun alertFunction(
        context: Context?, title: String, message: String, positiveBtnTxt: String, negativeBtnTxt: String,
        listener: AlertDialogListener
    ): AlertDialog? = context?.let {
        // show both displays the dialog and returns it, so callers can reach its buttons.
        AlertDialog.Builder(it).setTitle(title).setMessage(message)
            .setPositiveButton(positiveBtnTxt) { _, _ -> listener.okClick() }
            .setNegativeButton(negativeBtnTxt) { _, _ -> listener.cancelClick() }
            .show()
    }
}
