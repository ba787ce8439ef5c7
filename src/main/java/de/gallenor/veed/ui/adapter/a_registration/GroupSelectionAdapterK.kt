/*
 * Lists groups and section headers for auto-join selection. onCreateViewHolder picks a header or
 * group row by view type, and onBindViewHolder fills it from visibleItems. When animateItems is
 * set, group rows also play a slide-in animation. The secondary constructors first run the primary
 * one, then store the source and, in one case, the multiSelection flag. openGroup forwards a group
 * to contentSourceFragment once one has been assigned.
 */
package de.gallenor.veed.ui.adapter.a_registration

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.HeaderItem
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.module_provider.community_spaces.AddContentSourceBottomSheetFragmentProvider
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.viewHolder.profile_setup.HeaderViewHolderK
import de.gallenor.veed.ui.viewHolder.registration.AutoJoinGroupViewHolderK

import java.util.ArrayList

class GroupSelectionAdapterK : ProfileSetupAdapterK<Any> {
    private var animateItems: Boolean = false
    var contentSourceFragment: AddContentSourceBottomSheetFragmentProvider? = null
    private var source: String? = null

    private var multiSelection = false

    constructor(context: Context, type: BaseStudiesFragmentK.SelectionType?, layoutId: Int) : super(
        context,
        type,
        layoutId
    )

    constructor(
        context: Context,
        type: BaseStudiesFragmentK.SelectionType?,
        layoutId: Int,
        multiSelection: Boolean?,
        source: String?
    ) : this(context, type, layoutId) {
        // A null multiSelection throws NullPointerException here through the !! operator.
        this.multiSelection = multiSelection!!
        this.source = source
    }

    constructor(context: Context, type: BaseStudiesFragmentK.SelectionType?, layoutId: Int, source: String?) : this(
        context,
        type,
        layoutId
    ) {
        this.source = source
    }

    /**
     * Unlike the override below, this reaches the two-argument base setItemList, and a null
     * isMultiSelection throws.
     */
    fun setListItems(pAllItems: ArrayList<Any>, isMultiSelection: Boolean?) {
        super.setItemList(pAllItems, isMultiSelection!!)
    }

    override fun setItemList(itemList: ArrayList<Any>, isMultiSelection: Boolean) {
        super.setItemList(itemList, isMultiSelection, true)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header rows return early, so the animation only ever plays on group rows.
        if (visibleItems[position] is HeaderItem) {
            (holder as HeaderViewHolderK).setData(visibleItems[position] as HeaderItem)
            return
        }
        (holder as AutoJoinGroupViewHolderK).setContent(visibleItems[position] as Group)
        // setAnimateItems only changes the field and triggers no rebind, so the flag affects rows
        // bound after it is set.
        if (animateItems) setAnimation(holder.itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 gets a header row; every other view type inflates
        // viewholder_auto_join_group, whatever multiSelection holds.
        if (viewType == 1) {
            val v =
                LayoutInflater.from(parent.context).inflate(R.layout.viewholder_header, parent, false)
            return HeaderViewHolderK(v)
        }

        if (multiSelection) {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.viewholder_auto_join_group, parent, false)
            return AutoJoinGroupViewHolderK(v)
        } else {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.viewholder_auto_join_group, parent, false)
            return AutoJoinGroupViewHolderK(v)
        }
    }

    fun setAnimateItems(animateItems: Boolean) {
        this.animateItems = animateItems
    }

    private fun setAnimation(view: View) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_fade_bottom_in))
    }

    fun openGroup(group: Group) {
        // Does nothing while no contentSourceFragment has been assigned.
        if (contentSourceFragment != null) contentSourceFragment!!.openGroupPreview(group)
    }
}
