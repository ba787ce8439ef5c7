/*
 * Keeps a stack of full-size NavigationTabItemView containers inside this FrameLayout, each
 * holding one fragment, so that later containers draw over earlier ones. The root container from
 * the layout is set up once; addStack pushes containers, popStackBack and popStackToRoot drop
 * them, and restoreState rebuilds them from saved destination and content-source pairs without
 * fragments. currentFragmentContainer marks the container whose fragment receives visibility and
 * content-source calls, and several flows read NavigationStack's first item to decide what to show
 * after a pop. Fragment work goes through the activity's support FragmentManager with
 * commitAllowingStateLoss. Some flows call executePendingTransactions so that a newly added
 * fragment exists before it is configured.
 */
package de.gallenor.veed.ui.view.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import de.gallenor.veed.R
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.databinding.ViewNavigationTabBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.fragment.BaseActivityFragment
import de.gallenor.veed.ui.fragment.navigation.BaseNavigationFragment
import de.gallenor.veed.ui.fragment.navigation.FragmentVisibility
import de.gallenor.veed.ui.helper.newsfeed.Navigation

/**
 * Most methods cast the context unchecked to FragmentActivity to reach the support
 * FragmentManager, so the view must live in one; it also acts as the remove and add listener for
 * its item views.
 */
class NavigationTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), NavigationTabItemView.RemoveTabListener,
    NavigationTabItemView.AddTabListener {

    private lateinit var binding: ViewNavigationTabBinding

    /**
     * Containers in the order they were added to the layout, so the last element is the topmost
     * visible container.
     */
    var fragmentContainers: ArrayList<NavigationTabItemView> = ArrayList()
    /**
     * Container whose fragment receives setFragmentVisibility and setFragmentContentSource; it
     * starts as the root container.
     */
    private var currentFragmentContainer: NavigationTabItemView? = null

    /**
     * Set by the first initRootFragment call; once it is non-null, later calls skip building the
     * root fragment.
     */
    private var rootDestination: Navigation.Destination? = null


    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_navigation_tab, this, true)
        binding = ViewNavigationTabBinding.bind(view)

        // The root container is registered before anything else, so it sits at index 0 of
        // fragmentContainers.
        fragmentContainers.add(binding.rootFragmentContainer)
        currentFragmentContainer = binding.rootFragmentContainer
    }

    fun initRootFragment(destination: Navigation.Destination) {
        // Only the first call adds the root fragment; later calls just re-apply the content source
        // and visibility to the current container.
        if (rootDestination == null) {
            val fragmentTransaction =
                (context as FragmentActivity).supportFragmentManager.beginTransaction()
            val contentSource = ContentSource.generateContentSourceByDestination(context, destination)

            binding.rootFragmentContainer.addFragment(
                fragmentTransaction,
                destination,
                contentSource
            )
            fragmentTransaction.commitAllowingStateLoss()

            rootDestination = destination

            // Seeds NavigationStack with the root entry only when it is empty, so existing entries
            // are left as they are.
            if (!NavigationStack.hasStackItems()) {
                NavigationStack.addStackItem(destination, contentSource)
            }
        } else {
            setFragmentContentSource()

            setFragmentVisibility(true)
        }
    }

    /**
     * The container is created, attached and returned synchronously, but the fragment transaction,
     * animation and visibility switch run in a posted runnable, so the returned container has no
     * fragment yet when the caller gets it.
     */
    fun addStack(destination: Navigation.Destination, contentSource: ContentSource): NavigationTabItemView {
        val fragmentContainer = NavigationTabItemView(context)
        val containerParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        (binding.root as FrameLayout).addView(fragmentContainer, containerParams)
        // The id is set before the posted transaction runs, because the fragment is added into
        // this container by its id.
        fragmentContainer.id = generateViewId()
        fragmentContainers.add(fragmentContainer)


        // Flushing earlier queued commits first keeps this add ordered after them.
        binding.root.post {
            (context as? FragmentActivity)?.supportFragmentManager?.executePendingTransactions()
            val fragmentTransaction = (context as? FragmentActivity)?.supportFragmentManager?.beginTransaction()
            fragmentTransaction?.let {
                fragmentContainer.addFragment(
                    it, destination, contentSource
                )
            }

            // For the two special class paths, hasCustomAnimation has already moved the current
            // container. Otherwise the old top is moved behind and the new container animates in,
            // with this view passed as its listener.
            if (hasCustomAnimation(destination, contentSource)) {
                fragmentContainer.add(contentSource)
            } else {
                currentFragmentContainer?.moveBehindAnimation()
                fragmentContainer.addAnimation(this)
            }

            // Hides the old top's fragment before the switch, because setFragmentVisibility acts
            // on whichever container is current.
            setFragmentVisibility(false)
            currentFragmentContainer = fragmentContainer
            fragmentTransaction?.commitAllowingStateLoss()

            // With the new container appended, only it and the one below it remain visible.
            hideBackgroundTabs()
        }
        return fragmentContainer
    }

    /**
     * Restores the fragment of the top container if it has a destination but no fragment.
     */
    fun checkAndRestoreTopItem() {
        val lastItem = fragmentContainers.lastOrNull()

        if (lastItem != null && lastItem.fragment == null && lastItem.destination != null) {
            val fragmentTransaction =
                (context as FragmentActivity).supportFragmentManager.beginTransaction()

            lastItem.destination?.let {
                lastItem.addFragment(
                    fragmentTransaction, it, lastItem.contentSource
                )
            }
            currentFragmentContainer = lastItem
            fragmentTransaction.commitAllowingStateLoss()

            (context as FragmentActivity).supportFragmentManager.executePendingTransactions()
            val fragmentActivity = currentFragmentContainer?.fragment as? BaseActivityFragment
            fragmentActivity?.setEnterAnimationFinished(true)

            setFragmentVisibility(true)

            setFragmentContentSource()
        }
    }

    /**
     * Returns true only for a forward (non-back) ACTIVITY_FRAGMENT whose aClassPath is one of the
     * two listed classes, and as a side effect it already moves the current container:
     * moveBehindAnimation for the profile class, moveBehind for the question class. Example:
     * opening the question detail path forward returns true, so addStack calls
     * fragmentContainer.add instead of the default slide.
     */
    private fun hasCustomAnimation(
        destination: Navigation.Destination,
        contentSource: ContentSource
    ): Boolean {
        if (destination == Navigation.Destination.ACTIVITY_FRAGMENT) {
            if (contentSource.isFromBackAction) {
                return false
            }
            when (contentSource.aClassPath) {
                "de.gallenor.veed.community_spaces.ui.fragment.UserProfileFragment" -> {
                    currentFragmentContainer?.moveBehindAnimation()
                    return true
                }

                "de.gallenor.veed.community_content.ui.fragment.question.QuestionDetailFragment" -> {
                    currentFragmentContainer?.moveBehind()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Example: an item with destination X and a null source, against a first stack item (X, null),
     * gives true; the same item against (Y, null) gives false, and a null item always gives false.
     */
    private fun isContainerSameAsDestination(item: NavigationTabItemView?): Boolean {
        if (item == null) return false
        val firstItem = NavigationStack.getFirstItem()

        // Return false if destinations for first item and stored item don't match
        if (item.destination != firstItem?.first) return false

        // If both contentSources are null, then they are the same
        if (item.contentSource == null && firstItem?.second == null) return true

        // Otherwise the stored content source decides
        return item.contentSource?.isSameContentSource(firstItem?.second) == true
    }

    /**
     * Drops the top container and returns the one now shown. If the new last container matches
     * NavigationStack's first item, it is reused and its fragment is re-added when missing;
     * otherwise a fresh container for that stack item is pushed through addStack. The leaving
     * container is only taken out of fragmentContainers here; removeAnimation receives this view,
     * whose onRemoveFragmentContainer removes a container's fragment and view by id.
     */
    fun popStackBack(): NavigationTabItemView {
        currentFragmentContainer?.removeAnimation(this)
        // Called while currentFragmentContainer still points at the leaving container, so its
        // fragment is the one hidden.
        setFragmentVisibility(false)

        fragmentContainers.removeLastOrNull()

        val containerIsSame = isContainerSameAsDestination(fragmentContainers.lastOrNull())
        if (containerIsSame) {
            // Moving only one level back in the stack

            currentFragmentContainer = fragmentContainers.last()
            hideBackgroundTabs()
            currentFragmentContainer?.moveTopAnimation()

            if (currentFragmentContainer?.fragment == null) {
                val fragmentTransaction =
                    (context as FragmentActivity).supportFragmentManager.beginTransaction()

                currentFragmentContainer?.let {
                    it.destination?.let { dest ->
                        it.addFragment(
                            fragmentTransaction, dest, it.contentSource
                        )
                    }
                }
                fragmentTransaction.commitAllowingStateLoss()

                (context as FragmentActivity).supportFragmentManager.executePendingTransactions()
                val fragmentActivity = currentFragmentContainer?.fragment as? BaseActivityFragment
                fragmentActivity?.setEnterAnimationFinished(true)

                setFragmentVisibility(true)

                setFragmentContentSource()
            } else {
                // In this case, the fragment was already created and exists
                setFragmentContentSource()

                setFragmentVisibility(true)
            }

            return currentFragmentContainer!!

        } else {
            // The stack's first item is added as a new container
            val previousDest = NavigationStack.getFirstItem()

            // Both !! require NavigationStack to have a first item with a destination; a missing
            // content source is generated from that destination.
            return addStack(previousDest!!.first!!, previousDest.second ?: ContentSource.generateContentSourceByDestination(context, previousDest.first!!)!!)
        }
    }

    /**
     * Returns to the root container. NavigationStack is popped to destination and every non-root
     * container leaves fragmentContainers: the current one through its remove animation, the
     * others hidden at once and removed in bulk at the end. A null destination changes nothing.
     */
    fun popStackToRoot(destination: Navigation.Destination?) {
        if (destination == null) return

        binding.rootFragmentContainer.visibility = View.VISIBLE
        if (binding.rootFragmentContainer.fragment == null) {
            initRootFragment(destination)
        }

        val containers = ArrayList<NavigationTabItemView>()
        NavigationStack.popStackToRoot(destination)

        val frameLayout = (binding.root as? FrameLayout)
        frameLayout?.let {
            // Iterates the layout children, not fragmentContainers, so removing from the list
            // inside the loop does not disturb the iteration; views are removed from the layout
            // only later.
            for (child in it.children) {
                if (child is NavigationTabItemView) {
                    if (child.id != binding.rootFragmentContainer.id) {
                        // The visible top is hidden and animated out; other containers are hidden
                        // immediately and collected for bulkRemoveStackItems.
                        if (child == currentFragmentContainer) {
                            setFragmentVisibility(false)
                            child.removeAnimation(this)
                        } else {
                            containers.add(child)
                            child.visibility = View.GONE
                        }
                        fragmentContainers.remove(child)
                    }
                }
            }
        }

        // Root becomes current before the content-source and visibility calls, which act on the
        // current container.
        binding.rootFragmentContainer.moveTopAnimation()
        currentFragmentContainer = binding.rootFragmentContainer

        setFragmentContentSource()

        setFragmentVisibility(true)

        bulkRemoveStackItems(containers)
    }

    /**
     * Only fragments implementing FragmentVisibility are told; a missing fragment or any other
     * type is ignored.
     */
    fun setFragmentVisibility(visible: Boolean) {
        val fragment = currentFragmentContainer?.fragment
        if (fragment is FragmentVisibility) {
            fragment.setFragmentVisibility(visible)
        }
    }

    /**
     * Gives the current fragment its container's content source and registers the activity. The
     * BaseActivityFragment branch checks that the context is a NavigationFeedActivityK, while the
     * BaseNavigationFragment branch casts it directly.
     */
    private fun setFragmentContentSource() {
        val fragment = currentFragmentContainer?.fragment
        if (fragment is BaseActivityFragment) {
            fragment.setContentSource(currentFragmentContainer?.contentSource)

            if (context is NavigationFeedActivityK) {
                fragment.addActivityInterface(context as NavigationFeedActivityK)
            }
        } else if (fragment is BaseNavigationFragment) {
            fragment.setContentSource(currentFragmentContainer?.contentSource)
            fragment.addActivityInterface(context as NavigationFeedActivityK)
        }
    }

    /**
     * Removes all given fragments in one transaction, clearing BaseNavigationFragment refs first,
     * and takes each container view out of the layout right away; an empty list returns before any
     * transaction starts.
     */
    private fun bulkRemoveStackItems(containers: ArrayList<NavigationTabItemView>) {
        if (containers.size == 0) return

        val fragmentTransaction =
            (context as FragmentActivity).supportFragmentManager.beginTransaction()

        for (current in containers) {
            current.fragment?.let { fragment ->
                (fragment as? BaseNavigationFragment)?.clearFragmentRefs()
                fragmentTransaction.remove(fragment)
            }
            (binding.root as FrameLayout).removeView(current)
        }

        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Looks the container up by view id and ignores ids no longer in the layout; the fragment is
     * removed in its own transaction, then the view.
     */
    override fun onRemoveFragmentContainer(id: Int) {
        val item = binding.root.findViewById<NavigationTabItemView>(id) ?: return
        removeFragment(item.fragment)
        (binding.root as FrameLayout).removeView(item)
    }

    /**
     * Tells a BaseActivityFragment that its container finished entering; unknown ids and other
     * fragment types do nothing.
     */
    override fun onContainerSettled(containerId: Int) {
        val item = binding.root.findViewById<NavigationTabItemView>(containerId)
        val fragment = item?.fragment

        if (fragment is BaseActivityFragment) {
            fragment.onEnterAnimationDone()
        }
    }

    private fun removeFragment(fragment: Fragment?) {
        if (fragment == null) return

        (fragment as? BaseNavigationFragment)?.clearFragmentRefs()

        val fragmentTransaction =
            (context as FragmentActivity).supportFragmentManager.beginTransaction()
        fragmentTransaction.remove(fragment)
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * The last two fragment containers stay visible, all containers below them are hidden.
     */
    private fun hideBackgroundTabs() {
        // Example: with four containers, indices 0 and 1 become GONE and 2 and 3 VISIBLE; with two
        // or fewer, all stay visible.
        var i = 0;
        for (container in fragmentContainers) {
            if (i < fragmentContainers.size - 2) {
                container.visibility = View.GONE;
            } else {
                container.visibility = View.VISIBLE;
            }
            i++;
        }
    }

    /**
     * Appends containers with destination and content source but no fragment to the existing list,
     * walking stackItems in reverse and skipping the first reversed element and any ACTIVITY
     * entry. Example: [C, B, A] reversed is A, B, C; A is skipped, then B and C are appended, so C
     * becomes the top. The top fragment is recreated only when restoreTopFragment is true and the
     * top has a destination.
     */
    fun restoreState(restoreTopFragment: Boolean, stackItems: List<Pair<Navigation.Destination?, ContentSource?>>?) {
        if (stackItems == null) return

        var i = 0
        for (item in stackItems.reversed()) {
            if (i > 0 && item.first != Navigation.Destination.ACTIVITY) {
                val fragmentContainer = NavigationTabItemView(context)
                val containerParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
                (binding.root as FrameLayout).addView(fragmentContainer, containerParams)
                fragmentContainer.id = generateViewId()
                fragmentContainer.destination = item.first
                fragmentContainer.contentSource = item.second
                fragmentContainers.add(fragmentContainer)
            }
            i++
        }

        val topContainer = fragmentContainers.lastOrNull()
        if (restoreTopFragment && topContainer != null && topContainer.destination != null) {
            recreateFragment(topContainer)
        }

        hideBackgroundTabs()
    }

    /**
     * Recreates the top fragment if its container has a destination but no fragment.
     */
    fun checkFragmentState() {
        val currentContainer = fragmentContainers.lastOrNull()
        if (currentContainer != null && currentContainer.destination != null && currentContainer.fragment == null) {
            recreateFragment(currentContainer)
        }
    }

    /**
     * The parameter shadows the field, hence the this.currentFragmentContainer used below. A
     * missing content source is generated, which needs a non-null destination, and is saved on the
     * container; the fragment is then added, committed and executed before it is configured.
     */
    private fun recreateFragment(currentFragmentContainer: NavigationTabItemView) {
        val fragmentTransaction =
            (context as FragmentActivity).supportFragmentManager.beginTransaction()

        val contentSource = currentFragmentContainer.contentSource
            ?: ContentSource.generateContentSourceByDestination(
                context,
                currentFragmentContainer.destination!!
            )

        currentFragmentContainer.contentSource = contentSource
        currentFragmentContainer.destination?.let {
            currentFragmentContainer.addFragment(
                fragmentTransaction, it, contentSource
            )
        }
        currentFragmentContainer.add(contentSource)
        this.currentFragmentContainer = currentFragmentContainer
        fragmentTransaction.commitAllowingStateLoss()

        (context as FragmentActivity).supportFragmentManager.executePendingTransactions()
        val fragmentActivity = this.currentFragmentContainer?.fragment as? BaseActivityFragment
        fragmentActivity?.setEnterAnimationFinished(true)

        setFragmentVisibility(true)

        setFragmentContentSource()
    }

    /**
     * Removes the fragments of every container except the current and root in one transaction; the
     * containers stay with their destination and content source, so paths that check for a missing
     * fragment can add it again.
     */
    fun trimMemory() {
        val fragmentTransaction =
            (context as FragmentActivity).supportFragmentManager.beginTransaction()

        for (fragmentContainer in fragmentContainers) {
            if (fragmentContainer != currentFragmentContainer && fragmentContainer != binding.rootFragmentContainer) {
                fragmentContainer.fragment?.let { fragment ->
                    (fragment as? BaseNavigationFragment)?.clearFragmentRefs()
                    fragmentTransaction.remove(fragment)
                }
            }
        }
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Same as trimMemory, but limited to containers whose content-source class path is the
     * document detail fragment.
     */
    fun trimDocumentFragments() {
        val fragmentTransaction =
            (context as FragmentActivity).supportFragmentManager.beginTransaction()

        for (fragmentContainer in fragmentContainers) {
            if (fragmentContainer != currentFragmentContainer
                && fragmentContainer != binding.rootFragmentContainer
                && fragmentContainer.contentSource?.aClassPath == "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment"
            ) {

                fragmentContainer.fragment?.let { fragment ->
                    (fragment as? BaseNavigationFragment)?.clearFragmentRefs()
                    fragmentTransaction.remove(fragment)
                }
            }
        }
        fragmentTransaction.commitAllowingStateLoss()
    }
}
