/*
 * Shows one loading row while the inherited state is INIT_LOADING and removes it afterwards with
 * item-level notices. The row's text is the custom string when one is set, and otherwise a label
 * picked from the feed content type. For question-detail feeds, setMaxHeight is also called on the
 * row before its text is set.
 */
package de.gallenor.veed.ui.adapter.c_main.loading_state

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.viewHolder.loading_state.InitialLoadingViewHolderK

class InitialLoadingAdapterK(private val context: Context, private val feedContentType: FeedContentType,
    private val isDashBoard: Boolean? = false
) : StateAdapterK() {

    private var loadingText: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_initial_loading, parent, false)
        return InitialLoadingViewHolderK(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (feedContentType === FeedContentType.QUESTION_DETAIL) {
            (holder as InitialLoadingViewHolderK).setMaxHeight()
        }

        (holder as InitialLoadingViewHolderK).setContent(loadingTextByContentType)
    }

    override fun getItemCount(): Int {
        return if (state === LoadingStateAdapterK.State.INIT_LOADING) 1 else 0
    }

    /**
     * One placeholder element signals that the row is present, and null means it is hidden.
     */
    override fun getData(): ArrayList<*>? {
        return if (itemCount == 0) null else arrayListOf(1)
    }

    /**
     * Identity comparison is enough for enum constants. Entering INIT_LOADING inserts row 0 and
     * leaving it removes row 0, while a change between two other states sends nothing.
     */
    override fun setStatus(state: LoadingStateAdapterK.State) {
        if (state === this.state) return

        if (state === LoadingStateAdapterK.State.INIT_LOADING)
            notifyItemInserted(0)
        else if (this.state === LoadingStateAdapterK.State.INIT_LOADING)
            notifyItemRemoved(0)

        this.state = state
    }

    /**
     * Sends no notification, so a row already on screen keeps its old text until it is bound
     * again.
     */
    fun setLoadingText(loadingText: String?) {
        this.loadingText = loadingText
    }

    private val loadingTextByContentType: String
        /**
         * Null and empty text both fall back to the type label. For example, GENERAL with
         * isDashBoard true gives loading_dashboard, while false or null gives loading_newsfeed.
         */
        private get() = if (loadingText == null || loadingText == "") when (feedContentType) {
            FeedContentType.SEARCH_UPLOADED_CONTENT -> context.getString(R.string.searching_label)
            FeedContentType.QUESTION_DETAIL -> context.getString(R.string.loading_question_and_answers)
            FeedContentType.GENERAL -> if (isDashBoard == true)
                context.getString(R.string.loading_dashboard)
            else context.getString(R.string.loading_newsfeed)
            else -> context.getString(R.string.default_loading_text)
        } else loadingText!!

}
