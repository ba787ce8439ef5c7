/*
 * Builds a Material alert dialog that shows the caller's RecyclerView adapter in an inflated list
 * layout, with a title and a cancel button. create adds a show listener that colours the cancel
 * button.
 */
package de.gallenor.veed.ui.dialogBuilder

import android.content.Context
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.gallenor.veed.R
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager

class ChooseItemFromRecyclerViewDialogBuilderK(
    context: Context,
    title: String?,
    val pRecyclerViewAdapter: RecyclerView.Adapter<*>
) :
    MaterialAlertDialogBuilder(context) {

    override fun create(): AlertDialog {
        val dialog = super.create()
        // The dialog's buttons are only available after it is shown, so the colour is set in the
        // show listener rather than here.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(dialog.context, R.color.blue_900))
        }
        return dialog
    }

    init {
        // The view is inflated without a parent because setView hands it to the dialog.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.view_dialog_choose, null)

        setView(dialogView)
        setTitle(title)
        setNegativeButton(R.string.cancel_basic) { dialogInterface, _ -> dialogInterface.cancel() }

        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerViewItemList)
        // Tells the list that adapter changes do not alter its own size, so it need not re-measure
        // itself for them.
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = pRecyclerViewAdapter
        val layoutManager = NpaLinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
    }
}
