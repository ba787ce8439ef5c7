/*
 * Reshapes the corners of MaterialCardView rows in a RecyclerView by adapter position, so the
 * cards read as one block with a rounded bottom edge. The work is done in getItemOffsets, which
 * RecyclerView calls for each child during layout. outRect is never changed, so no spacing is
 * added. Views that are not MaterialCardView are left alone.
 */
package de.gallenor.veed.community_retention.ui.helper

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily

import de.gallenor.veed.ui.helper.Ui_Utils

class QuestItemPositionDecorator(
    adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
) : RecyclerView.ItemDecoration() {

    /**
     * Only itemCount is read from this, on every layout pass, so it has to be the adapter of the
     * decorated RecyclerView for the positions to match.
     */
    var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>

    init {
        this.adapter = adapter
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // For a child being removed this can be RecyclerView.NO_POSITION (-1). With itemCount 3
        // that matches neither check below, so the row gets square corners.
        val position = parent.getChildAdapterPosition(view)
        val cornerRadius = Ui_Utils.convertDpToPixel(12f, view.context)

        if (view is MaterialCardView) {
            // With a single item, all four corners are rounded. Otherwise only the last item is
            // rounded, and only at the bottom. Every other row, the first included, is squared:
            // with 3 items, positions 0 and 1 are square and 2 has rounded bottom corners.
            if (adapter.itemCount == 1) {
                view.shapeAppearanceModel =
                    view.shapeAppearanceModel.toBuilder()
                        .setBottomLeftCorner(CornerFamily.ROUNDED, cornerRadius)
                        .setBottomRightCorner(CornerFamily.ROUNDED, cornerRadius)
                        .setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
                        .setTopRightCorner(CornerFamily.ROUNDED, cornerRadius)
                        .build()
            } else if (position == adapter.itemCount - 1) {
                view.shapeAppearanceModel =
                    view.shapeAppearanceModel.toBuilder()
                        .setBottomLeftCorner(CornerFamily.ROUNDED, cornerRadius)
                        .setBottomRightCorner(CornerFamily.ROUNDED, cornerRadius)
                        .setTopLeftCornerSize(0f)
                        .setTopRightCornerSize(0f)
                        .build()
            } else {
                view.shapeAppearanceModel = view.shapeAppearanceModel.toBuilder()
                    .setBottomLeftCornerSize(0f)
                    .setBottomRightCornerSize(0f)
                    .setTopLeftCornerSize(0f)
                    .setTopRightCornerSize(0f)
                    .build()
            }
        }
    }
}
