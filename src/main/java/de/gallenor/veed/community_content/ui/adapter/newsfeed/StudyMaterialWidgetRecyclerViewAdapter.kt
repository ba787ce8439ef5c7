/*
 * Shows study materials in a widget row, one layout per item, with stable ids taken from each
 * material's id. setDocumentUploads replaces everything with a full refresh and sets the
 * isNewsfeed flag each holder gets at bind time. setItems appends or replaces through a DiffUtil
 * pass instead. The tracking fields feed trackItemCLick, and the chat interface is handed to every
 * bound holder.
 */
package de.gallenor.veed.community_content.ui.adapter.newsfeed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.adapter.diffutil_callback.StudyMaterialDiffCallback
import de.gallenor.veed.community_content.ui.viewHolder.study_material.StudyMaterialWidgetViewHolder
import de.gallenor.veed.entities.StudyMaterial
import de.gallenor.veed.entities.chat.AiChatInterface

class StudyMaterialWidgetRecyclerViewAdapter : RecyclerView.Adapter<StudyMaterialWidgetViewHolder>() {

    var notificationId: Int? = null
    var trackingName: String? = null
    var trackingLabel: String? = null
    var aiChatInterface: AiChatInterface? = null

    private val studyMaterials: ArrayList<StudyMaterial> = ArrayList()
    private var isNewsfeed: Boolean = true

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudyMaterialWidgetViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            R.layout.viewholder_study_material_widget,
            parent, false
        )
        return StudyMaterialWidgetViewHolder(view)
    }

    override fun onBindViewHolder(holder: StudyMaterialWidgetViewHolder, position: Int) {
        // The chat interface is reassigned on every bind, so a reused holder always gets the
        // current one.
        holder.setContent(studyMaterials[position], isNewsfeed)
        holder.aiChatInterface = aiChatInterface
    }

    override fun getItemCount(): Int {
        return studyMaterials.size
    }

    override fun getItemId(position: Int): Long {
        // Stable ids assume that material ids are unique within the list.
        return studyMaterials[position].id.toLong()
    }

    fun setDocumentUploads(studyMaterials: ArrayList<StudyMaterial>, isNewsfeed: Boolean) {
        this.studyMaterials.clear()
        this.studyMaterials.addAll(studyMaterials)
        this.isNewsfeed = isNewsfeed
        notifyDataSetChanged()
    }

    fun setItems(newContent: List<StudyMaterial>, replace: Boolean) {
        // The snapshot is needed because studyMaterials is changed in place and the diff needs the
        // previous contents.
        val oldContent = ArrayList<StudyMaterial>(studyMaterials)
        if (replace) studyMaterials.clear()
        studyMaterials.addAll(newContent)

        val diffResult =
            DiffUtil.calculateDiff(
                StudyMaterialDiffCallback(oldContent, studyMaterials)
            )
        diffResult.dispatchUpdatesTo(this)
        oldContent.clear()
    }

    fun trackItemCLick(clickValue: Int) {
        // Without a tracking name no event is sent; the click value is sent as text along with the
        // optional label.
        if (trackingName == null) return

        ApiClientDataLake.instance!!.trackDashboardItemCLick(
            trackingName!!, trackingLabel, clickValue.toString()
        )
    }
}
