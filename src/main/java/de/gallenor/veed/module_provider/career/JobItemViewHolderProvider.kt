/*
 * Offers a RecyclerView view holder base whose setContent for a Job stays empty until a subclass
 * overrides it.
 */
package de.gallenor.veed.module_provider.career

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.entities.career.Job

open class JobItemViewHolderProvider(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun setContent(job: Job, activity: Activity, showFullWidth: Boolean) {

    }
}
