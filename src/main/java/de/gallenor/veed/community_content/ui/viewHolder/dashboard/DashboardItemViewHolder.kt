/*
 * Shows one horizontal dashboard widget whose content kind is chosen by a notification type id.
 * setContent first sets the header icon and title, then starts one RxJava request on the io
 * scheduler and receives the result on the main thread. Each success handler does one of two
 * things: it refreshes the current adapter in place when isRefresh confirms that adapter already
 * shows the same kind, or it builds a new adapter, attaches it and calls displayItem to fade from
 * the skeleton placeholder to the list. Empty results and errors hand the id to removeItem, while
 * non-empty results pass item ids to trackImpression. The adapter field and the stored
 * notificationId are shared by all these paths, and refreshContent replays setContent with that
 * stored id.
 */
package de.gallenor.veed.community_content.ui.viewHolder.dashboard

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.databinding.ViewholderDashboardItemBinding
import de.gallenor.veed.community_content.ui.adapter.newsfeed.JoinContentRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.adapter.newsfeed.StudyMaterialWidgetRecyclerViewAdapter
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.StudyMaterial
import de.gallenor.veed.entities.career.Podcast
import de.gallenor.veed.entities.dashboard.WidgetResponse
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.group.ContentSourceCategory
import de.gallenor.veed.entities.group.GroupFeed
import de.gallenor.veed.entities.newsfeed.CompanyFeed
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.module_provider.career.CompanyRecyclerViewAdapterProvider
import de.gallenor.veed.module_provider.career.PodcastWidgetRecyclerViewAdapterProvider
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.VisibilityAwareLinearLayoutManager
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.viewHolder.dashboard.DashboardViewHolder
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * notificationId, removeItem and trackImpression are not declared in this class, so they come from
 * DashboardViewHolder or its supertypes; displayItem and refreshContent override members of that
 * base.
 */
class DashboardItemViewHolder(itemView: View) : DashboardViewHolder(itemView) {
    /**
     * Binds to the already inflated itemView instead of inflating a new layout, so the binding's
     * views are the ones the RecyclerView recycles.
     */
    private val binding: ViewholderDashboardItemBinding = ViewholderDashboardItemBinding.bind(itemView)
    /**
     * Holds whichever concrete adapter the last load attached; it is typed with a wildcard, so
     * every handler casts it to the concrete type it expects, and isRefresh inspects it to choose
     * between updating and rebuilding.
     */
    private var adapter: RecyclerView.Adapter<*>? = null
    /**
     * Kept in a field so the same decoration instance can be removed before another one is added.
     */
    private var listItemDecoration: MarginItemDecoration? = null

    init {
        // Tells the RecyclerView that changes to its items never change its own size, so item
        // updates can skip a full remeasure of the widget.
        binding.recyclerView.setHasFixedSize(true)
        if (listItemDecoration != null)
            binding.recyclerView.removeItemDecoration(listItemDecoration!!)
        // The skeleton stays visible while the first request is pending; only displayItem fades it
        // out and hides it.
        binding.skeletonView.setVisibility(View.VISIBLE)
        // Spacing is 4 dp converted to pixels and truncated by toInt, so a density giving 10.5 px
        // yields 10 px.
        listItemDecoration = MarginItemDecoration(
            Ui_Utils.convertDpToPixel(4f, itemView.context).toInt(), 0)
        binding.recyclerView.addItemDecoration(listItemDecoration!!)
        // Horizontal and not reversed, so the first adapter item sits at the left edge; this is
        // why refreshes scroll to position 0.
        binding.recyclerView.layoutManager = VisibilityAwareLinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * The id is stored before anything else so that refreshContent can replay this call and
     * setContent(list) can copy it into its adapter. setData runs before the request, so the
     * header is already correct while the skeleton animates. For an id that no branch matches,
     * only the id store and the skeleton animation take effect.
     */
    fun setContent(contentId: Int) {
        notificationId = contentId
        binding.skeletonView.toggleAnimation(true)
        setData(contentId)
        when (contentId) {
            Notification.Type.RECOMMENDED_GROUPS -> loadCategories(contentId)
            Notification.Type.COMPANY_LIST -> getCompanies(contentId)
            Notification.Type.RECOMMENDED_DOCS -> getRecommendedDocuments(contentId)
            Notification.Type.RECOMMENDED_FLASHCARDS -> getRecommendedFlashcards(contentId)
            // NEW_UPLOADS and RECENTLY_VIEWED_DOCS share one loader and differ only in the
            // document type string sent to the API and the tracking name given to the adapter.
            Notification.Type.NEW_UPLOADS -> getWidgetTypeDocs(contentId, "shared-documents", "latest_documents_click")
            Notification.Type.RECENTLY_VIEWED_DOCS -> getWidgetTypeDocs(contentId, "recently-viewed-documents", "continue_reading_click")
            Notification.Type.PODCAST_ITEM -> getPodcasts(contentId)
        }
    }

    /**
     * Entry point for a list the caller already holds: no request is made, isRefresh is not
     * consulted, so every call builds a new adapter and fades it in, and no impression is tracked.
     * The adapter takes whatever notificationId was last stored, which may be null if the id-based
     * setContent never ran.
     */
    fun setContent(content: java.util.ArrayList<StudyMaterial>) {
        // A literal title rather than a string resource, and the icon is hidden instead of
        // replaced.
        binding.title.setText("Sources")
        binding.icon.setVisibility(View.GONE)
        adapter = StudyMaterialWidgetRecyclerViewAdapter()
        (adapter as StudyMaterialWidgetRecyclerViewAdapter).notificationId = notificationId
        (adapter as StudyMaterialWidgetRecyclerViewAdapter).trackingName = "recommended_document_click"
        binding.recyclerView.setAdapter(adapter)
        (adapter as StudyMaterialWidgetRecyclerViewAdapter).setItems(content, true)
        displayItem()
    }

    /**
     * Only the header is set here; data loading happens in the caller's when block, and unknown
     * ids leave the icon and title as they were.
     */
    private fun setData(contentId: Int) {
        when (contentId) {
            Notification.Type.RECOMMENDED_GROUPS -> {
                binding.icon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_new_group))
                binding.title.setText(itemView.context.getString(de.gallenor.veed.community_content.R.string.widget_recommended_groups))
            }
            Notification.Type.COMPANY_LIST -> {
                binding.icon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_new_jobs))
                binding.title.setText(itemView.context.getString(de.gallenor.veed.community_content.R.string.widget_recommended_companies))
            }
            Notification.Type.RECOMMENDED_DOCS -> {
                binding.icon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_new_star_outlined))
                binding.title.setText(itemView.context.getString(de.gallenor.veed.community_content.R.string.widget_recommended_docs))
            }
            Notification.Type.RECOMMENDED_FLASHCARDS -> {
                binding.icon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_new_flashcards))
                binding.title.setText(itemView.context.getString(de.gallenor.veed.community_content.R.string.widget_recommended_flashcards))
            }
            Notification.Type.NEW_UPLOADS -> {
                binding.icon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_new_documents))
                // The pupil check is read each time this runs, so a refresh picks up a changed
                // user type.
                binding.title.setText(if (UserDataHolder.isPupil()) itemView.context.getString(de.gallenor.veed.community_content.R.string.upload_notification_headline_general_pupil) else itemView.context.getString(de.gallenor.veed.community_content.R.string.upload_notification_headline_general))
            }
            Notification.Type.RECENTLY_VIEWED_DOCS -> {
                    binding.icon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_new_book))
                    binding.title.setText(itemView.context.getString(de.gallenor.veed.community_content.R.string.widget_continue_reading_title))
            }
            Notification.Type.PODCAST_ITEM -> {
                binding.icon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_new_podcast))
                binding.title.setText(itemView.context.getString(de.gallenor.veed.community_content.R.string.widget_podcasts))
            }
        }
    }

    /**
     * Fetches the company feed; a non-empty list is shown and tracked, while an empty list or an
     * error goes to removeItem. The notificationId parameter shadows the stored field, so the
     * handler uses the id that was passed when the request started.
     */
    private fun getCompanies(notificationId: Int) {
        ApiClientOAuthK.companyNewsfeedElementData
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CompanyFeed> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(companyFeed: CompanyFeed) {
                    if (!companyFeed.companies.isEmpty()) {

                        // On the refresh path displayItem is skipped because the list is already
                        // visible; only the data changes.
                        if (isRefresh(notificationId, adapter))
                        {
                            // refresh data without recreating the adapter
                            (adapter as CompanyRecyclerViewAdapterProvider).setCompanies(companyFeed.companies, true)
                            // Brings the horizontal list back to its first item so new data is not
                            // shown from a previously scrolled offset.
                            binding.recyclerView.scrollToPosition(0)
                        }
                        else
                        {
                            // create and display new adapter
                            adapter = CompanyRecyclerViewAdapterProvider.createInstance()
                            // createInstance can return null, so the notificationId assignment is
                            // guarded; setAdapter and the cast below still run either way.
                            if (adapter != null)
                                (adapter as CompanyRecyclerViewAdapterProvider).notificationId = notificationId
                            binding.recyclerView.setAdapter(adapter)
                            (adapter as CompanyRecyclerViewAdapterProvider).setCompanies(companyFeed.companies, true)
                            displayItem()
                        }
                        // Ids are collected in feed order after either path, so impressions are
                        // reported for both refreshes and first loads.
                        val ids: ArrayList<Int> = java.util.ArrayList()
                        for (company in companyFeed.companies) {
                            ids.add(company.id)
                        }
                        trackImpression(notificationId, ids)
                    } else removeItem(notificationId)
                }
                // Any failure removes the widget; nothing is retried and the skeleton is not faded
                // out here.
                override fun onError(e: Throwable) {
                    removeItem(notificationId)
                }
                override fun onComplete() {}
            })
    }

    /**
     * docType is passed straight to getWidgetDocData. trackingName reaches the adapter only when a
     * new adapter is built; a refresh keeps the old one, which matches because isRefresh requires
     * the same notificationId and each id is paired with one fixed tracking name in setContent.
     */
    private fun getWidgetTypeDocs(notificationId: Int, docType: String, trackingName: String) {
        ApiClientOAuthK.getWidgetDocData(docType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<WidgetResponse.WidgetDoc> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(response: WidgetResponse.WidgetDoc) {
                    // A null list and an empty list both end in removeItem.
                    if (response.data.documents != null && !response.data.documents!!.isEmpty()) {
                        if (isRefresh(notificationId, adapter))
                        {
                            // refresh data without recreating the adapter
                            (adapter as StudyMaterialWidgetRecyclerViewAdapter).setItems(response.data.documents!!, true)
                            binding.recyclerView.scrollToPosition(0)
                        }
                        else
                        {
                            // create and display new adapter
                            adapter = StudyMaterialWidgetRecyclerViewAdapter()
                            (adapter as StudyMaterialWidgetRecyclerViewAdapter).notificationId = notificationId
                            (adapter as StudyMaterialWidgetRecyclerViewAdapter).trackingName = trackingName
                            binding.recyclerView.setAdapter(adapter)
                            (adapter as StudyMaterialWidgetRecyclerViewAdapter).setItems(response.data.documents!!, true)
                            displayItem()
                        }
                        val ids: ArrayList<Int> = java.util.ArrayList()
                        // Impression ids follow the order of the response documents.
                        for (document in response.data.documents!!) ids.add(document.id)
                        trackImpression(notificationId, ids)
                    } else removeItem(notificationId)
                }
                override fun onError(e: Throwable) {
                    removeItem(notificationId)
                }
                override fun onComplete() {}
            })
    }

    /**
     * isRefresh has no RECOMMENDED_FLASHCARDS branch, so it returns false for this id, and every
     * load builds a new adapter and runs displayItem. Only this loader also sets trackingLabel on
     * the adapter.
     */
    private fun getRecommendedFlashcards(notificationId: Int) {
        ApiClientOAuthK.getRecommendedFlashcards()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<WidgetResponse.WidgetFlashcards> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(response: WidgetResponse.WidgetFlashcards) {
                    // A null list and an empty list both end in removeItem.
                    if (response.list != null && !response.list!!.isEmpty()) {
                        if (isRefresh(notificationId, adapter))
                        {
                            // refresh data without recreating the adapter
                            (adapter as StudyMaterialWidgetRecyclerViewAdapter).setItems(response.list!!, true)
                            binding.recyclerView.scrollToPosition(0)
                        }
                        else
                        {
                            // create and display new adapter
                            adapter = StudyMaterialWidgetRecyclerViewAdapter()
                            (adapter as StudyMaterialWidgetRecyclerViewAdapter).notificationId = notificationId
                            (adapter as StudyMaterialWidgetRecyclerViewAdapter).trackingName = "recommended_flashcards_click"
                            (adapter as StudyMaterialWidgetRecyclerViewAdapter).trackingLabel = "flashcard_set_id"
                            binding.recyclerView.setAdapter(adapter)
                            (adapter as StudyMaterialWidgetRecyclerViewAdapter).setItems(response.list!!, true)
                            displayItem()
                        }
                        val ids: ArrayList<Int> = java.util.ArrayList()
                        for (flashcards in response.list!!) {
                            ids.add(flashcards.id)
                        }
                        trackImpression(notificationId, ids)
                    } else removeItem(notificationId)
                }
                override fun onError(e: Throwable) {
                    removeItem(notificationId)
                }
                override fun onComplete() {}
            })
    }

    /**
     * Loads recommended documents; their adapter is built the same way as for the other document
     * widgets, but the list gets a trailing placeholder first.
     */
    private fun getRecommendedDocuments(notificationId: Int) {
        ApiClientOAuthK.getRecommendedDocuments()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<WidgetResponse.WidgetStudyMaterials> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(recommendedDocs: WidgetResponse.WidgetStudyMaterials) {
                    // append a placeholder document with id -1 to the end of the list
                    if(recommendedDocs.list != null && !recommendedDocs.list.isNullOrEmpty())
                    {
                        // Only a non-empty list gets the placeholder, so an empty response still
                        // reaches removeItem below; a response with 3 documents becomes 4 entries
                        // whose last id is -1.
                        val placeholderDocument = Document()
                        placeholderDocument.id = -1
                        recommendedDocs.list?.add(recommendedDocs.list?.size!!, placeholderDocument)
                    }

                    // After the append this check passes whenever the first one did, since the
                    // list only grew.
                    if (recommendedDocs.list != null && !recommendedDocs.list.isNullOrEmpty()) {
                        if (isRefresh(notificationId, adapter))
                        {
                            // refresh data without recreating the adapter
                            (adapter as StudyMaterialWidgetRecyclerViewAdapter).setItems(recommendedDocs.list!!, true)
                            binding.recyclerView.scrollToPosition(0)
                        }
                        else
                        {
                            // create and display new adapter
                            adapter = StudyMaterialWidgetRecyclerViewAdapter()
                            (adapter as StudyMaterialWidgetRecyclerViewAdapter).notificationId = notificationId
                            (adapter as StudyMaterialWidgetRecyclerViewAdapter).trackingName = "recommended_document_click"
                            binding.recyclerView.setAdapter(adapter)
                            (adapter as StudyMaterialWidgetRecyclerViewAdapter).setItems(recommendedDocs.list!!, true)
                            displayItem()
                        }
                        // The ids are read after the append, so the placeholder's -1 is among
                        // them; documents 5 and 8 yield the ids [5, 8, -1].
                        val ids: ArrayList<Int> = java.util.ArrayList()
                        if (recommendedDocs.list != null) {
                            for (studyMaterial in recommendedDocs.list!!) {
                                ids.add(studyMaterial.id)
                            }
                        }
                        trackImpression(notificationId, ids)
                    } else removeItem(notificationId)
                }
                override fun onError(e: Throwable) {
                    removeItem(notificationId)
                }
                override fun onComplete() {}
            })
    }

    /**
     * A two-step load: it fetches categories, takes only the first category's id, and chains
     * getGroups with it. The widget is removed if the list is empty, the first categoryId is null,
     * or either request fails.
     */
    private fun loadCategories(notificationId: Int) {
        ApiClientOAuth.getInstance().getGroupCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<ContentSourceCategory>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(groupCats: List<ContentSourceCategory>) {
                    val id = groupCats.firstOrNull()?.categoryId
                    // getGroups returns Unit, not null, so the elvis branch runs only when id is
                    // null.
                    id?.let { getGroups(notificationId, it) } ?: removeItem(notificationId)
                }
                override fun onError(e: Throwable) {
                    removeItem(notificationId)
                }
                override fun onComplete() {}
            })
    }

    /**
     * Fetches the groups of one category and shows them with the join-content adapter, following
     * the same refresh-or-create rule as the other loaders.
     */
    private fun getGroups(notificationId: Int, categoryId: Int) {
        ApiClientOAuth.getInstance().getGroups(categoryId, 0, 0, "", "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GroupFeed> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(groupFeed: GroupFeed) {
                    // An empty group list removes the widget even though a category was found.
                    if (!groupFeed.groups.isEmpty()) {
                        if (isRefresh(notificationId, adapter))
                        {
                            // refresh data without recreating the adapter
                            (adapter as JoinContentRecyclerViewAdapter).setGroups(groupFeed.groups, true)
                            binding.recyclerView.scrollToPosition(0)
                        }
                        else
                        {
                            // create and display new adapter
                            adapter = JoinContentRecyclerViewAdapter()
                            (adapter as JoinContentRecyclerViewAdapter).notificationId = notificationId
                            (adapter as JoinContentRecyclerViewAdapter).trackingName = "recommended_group_click"
                            binding.recyclerView.setAdapter(adapter)
                            (adapter as JoinContentRecyclerViewAdapter).setGroups(groupFeed.groups, true)
                            displayItem()
                        }
                        val ids: ArrayList<Int> = java.util.ArrayList()
                        for (group in groupFeed.groups) {
                            ids.add(group.id)
                        }
                        trackImpression(notificationId, ids)
                    } else removeItem(notificationId)
                }

                override fun onError(e: Throwable) {
                    removeItem(notificationId)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Requests podcasts with the argument 20 and shows the non-null entries; an empty filtered
     * list or an error removes the widget.
     */
    private fun getPodcasts(notificationId: Int) {
        ApiClientOAuthK.getPodcasts(20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ArrayList<Podcast>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(podcasts: ArrayList<Podcast>) {
                    // remove null values
                    val podcastList: ArrayList<Podcast> = java.util.ArrayList()
                    // The list comes from the API client and may hold null entries despite its
                    // Kotlin type, so they are copied out; [p1, null, p2] becomes [p1, p2] of size
                    // 2.
                    for (podcast in podcasts) {
                        if (podcast != null)
                            podcastList.add(podcast)
                    }

                    // The size is checked after filtering, so a response made up only of nulls
                    // also leads to removeItem.
                    if (podcastList.size > 0) {
                        if (isRefresh(notificationId, adapter))
                        {
                            // refresh data without recreating the adapter
                            (adapter as PodcastWidgetRecyclerViewAdapterProvider).setPodcasts(podcastList, true)
                            binding.recyclerView.scrollToPosition(0)
                        }
                        else
                        {
                            // create and display new adapter
                            val podcastAdapterProvider: PodcastWidgetRecyclerViewAdapterProvider? = PodcastWidgetRecyclerViewAdapterProvider.createInstance()
                            // createInstance can return null, so the field assignments are
                            // guarded; setAdapter and the cast below still run either way.
                            adapter = podcastAdapterProvider
                            if (adapter != null)
                            {
                                (adapter as PodcastWidgetRecyclerViewAdapterProvider).notificationId = notificationId
                                (adapter as PodcastWidgetRecyclerViewAdapterProvider).trackingName = "podcast_click"
                            }
                            binding.recyclerView.setAdapter(adapter)
                            (adapter as PodcastWidgetRecyclerViewAdapterProvider).setPodcasts(podcastList, true)
                            displayItem()
                        }

                        // Unlike the other loaders, an empty id list is passed, so no podcast ids
                        // are reported.
                        trackImpression(notificationId, java.util.ArrayList())
                    } else removeItem(notificationId)
                }

                override fun onError(e: Throwable) {
                    removeItem(notificationId)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Returns true only when the current adapter exists, holds items, has the concrete type for
     * this content kind, and carries the same notificationId. For example, a
     * StudyMaterialWidgetRecyclerViewAdapter tagged NEW_UPLOADS gives false for
     * RECENTLY_VIEWED_DOCS because the ids differ even though the type matches.
     */
    private fun isRefresh(contentId: Int, adapter: RecyclerView.Adapter<*>?): Boolean {
        if(adapter == null)
            return false
        // An adapter with no items is treated as absent, so the caller builds and fades in a fresh
        // one instead of updating an empty list.
        if(adapter.itemCount == 0)
            return false

        // Ids without a branch here, RECOMMENDED_FLASHCARDS among them, fall to else and always
        // return false.
        return when (contentId) {
            Notification.Type.RECOMMENDED_GROUPS -> adapter is JoinContentRecyclerViewAdapter && adapter.notificationId != null && adapter.notificationId == contentId
            Notification.Type.COMPANY_LIST -> adapter is CompanyRecyclerViewAdapterProvider && adapter.notificationId != null && adapter.notificationId == contentId
            Notification.Type.RECOMMENDED_DOCS -> adapter is StudyMaterialWidgetRecyclerViewAdapter && adapter.notificationId != null && adapter.notificationId == contentId
            Notification.Type.NEW_UPLOADS -> adapter is StudyMaterialWidgetRecyclerViewAdapter && adapter.notificationId != null && adapter.notificationId == contentId
            Notification.Type.RECENTLY_VIEWED_DOCS -> adapter is StudyMaterialWidgetRecyclerViewAdapter && adapter.notificationId != null && adapter.notificationId == contentId
            Notification.Type.PODCAST_ITEM -> adapter is PodcastWidgetRecyclerViewAdapterProvider && adapter.notificationId != null && adapter.notificationId == contentId
            else -> false
        }
    }

    /**
     * Crossfades from the skeleton to the list: after a 150 ms delay posted on the RecyclerView, a
     * 350 ms animator runs its value from 0 to 1.
     */
    override fun displayItem() {
        binding.recyclerView.postDelayed({
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
            valueAnimator.addUpdateListener { animation ->
                binding.skeletonView.alpha = 1.0f - (animation.animatedValue as Float)
                binding.recyclerView.alpha = animation.animatedValue as Float
            }
            valueAnimator.addListener(object : Animator.AnimatorListener {
                // Both views are made visible when the animation starts, so the list can fade in
                // even if it was hidden and the skeleton is shown for its fade-out.
                override fun onAnimationStart(animation: Animator) {
                    binding.skeletonView.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Once the fade is done, the skeleton's animation is stopped and the view is set
                // to GONE so it no longer takes layout space; the next setContent turns its
                // animation back on.
                override fun onAnimationEnd(animation: Animator) {
                    binding.skeletonView.toggleAnimation(false)
                    binding.skeletonView.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            valueAnimator.setDuration(350)
            valueAnimator.start()
        }, 150)
    }

    /**
     * Does nothing while no id has been stored. Otherwise it replays the full setContent, which
     * restarts the skeleton animation, resets the header and sends the request again; isRefresh
     * then decides whether the existing adapter is updated in place.
     */
    override fun refreshContent() {
        notificationId?.let { setContent(it) }
    }
}
