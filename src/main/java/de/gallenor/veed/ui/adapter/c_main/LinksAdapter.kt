package de.gallenor.veed.ui.adapter.c_main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.entities.Link
import de.gallenor.veed.ui.viewHolder.LinkViewHolder

/**
 * Adapter to manage the link items
 */
class LinksAdapter(private val list: MutableList<Link>, private val postType: PostType) :
    RecyclerView.Adapter<LinkViewHolder>() {
    var SINGLE_ITEM: Int = 1
    var MULTIPLE_ITEM: Int = 2

    enum class PostType {
        ANSWER,
        QUESTION,
        COMPANY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkViewHolder {
        val v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.viewholder_link, parent, false)

        if (viewType == SINGLE_ITEM)
            // Only a lone link stretches to the parent's width; otherwise the width from the
            // inflated layout is kept.
            v.layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT

        return LinkViewHolder(v)
    }

    override fun onBindViewHolder(holder: LinkViewHolder, position: Int) {
        val link = list.get(position)
        holder.setContent(link, this.postType)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The view type depends on the total count: zero or one link yields SINGLE_ITEM, two or more
     * yield MULTIPLE_ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        // single item should have the full width of the parent
        if (list.size > 1)
            return MULTIPLE_ITEM

        return SINGLE_ITEM
    }

    fun addLink(link: Link) {
        list.add(link)
        // The appended link sits at the last index, e.g. the third link is reported at position 2.
        notifyItemInserted(list.size - 1)
        // A second link turns the first from a single into a multiple item.
        if (list.size == 2) notifyItemChanged(0)
    }

    /**
     * Adds a collection of links to the adapter
     * Clears current links
     *
     * @param links Collection of links to be added to adapter
     */
    fun addLinks(links: ArrayList<Link>) {
        // Replaces rather than appends, and mutates the list passed to the constructor, so anyone
        // holding that list sees the change.
        list.clear()
        list.addAll(links)
        notifyDataSetChanged()
    }

    fun clearLinks() {
        list.clear()
        notifyDataSetChanged()
    }
}
