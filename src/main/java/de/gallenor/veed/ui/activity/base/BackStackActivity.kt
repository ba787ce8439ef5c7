/*
 * Keeps an app-wide NavigationStack in step with Android activities and opens the upload sheet for
 * shared files. navigateTo starts activities and pushes stack entries, and onBackPressed pops
 * them, finishes the matching activity and brings the feed content activity to the front.
 * Destinations that are not activities are routed through the feed content activity by storing the
 * destination pair in NavigationStack before starting it. On each resume the class handles pending
 * deeplinks and shared file URIs from AppDataHolderK and AppDataHolder, and it copies the stored
 * course details into the upload sheet's arguments.
 */
package de.gallenor.veed.ui.activity.base

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.entities.backstack.ActivityEvent
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.deeplink.DeeplinkHandlerNew
import de.gallenor.veed.entities.deeplink.DeeplinkNew
import de.gallenor.veed.module_provider.community_content.UploadBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.community_spaces.LocationSelectorBottomSheetFragmentProvider
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelperNew
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BackStackActivity : ExtendedAppCompatActivity(), DeeplinkHandlerNew {
    /**
     * Once openUploadBottomSheet has created this sheet, later shares are added to it instead of
     * opening another sheet.
     */
    var uploadBottomSheet: UploadBottomSheetFragmentProvider? = null

    //saved data for upload process
    var uploadSelectedCourseId = 0
    var uploadSelectCourseName: String? = null
    var uploadSelectedUniversityName: String? = null
    var uploadCourseShareLink: String? = null
    var uploadCourseShareSubject: String? = null
    var uploadCourseSubscriberCount = 0

    override fun onFileReceived(file: File?) {
    }

    override fun onPostResume() {
        super.onPostResume()
        // Any pending deeplink is passed to the interface's redirect on each resume while it
        // remains set.
        if(AppDataHolderK.deeplinkNew != null) {
            this@BackStackActivity.redirectToDeeplink(this@BackStackActivity, AppDataHolderK.deeplinkNew!!)
        }
        // Only the first shared URI is kept, and the list is cleared so the share is not handled
        // again on the next resume; for example, with three shared URIs only index 0 is kept and
        // the other two are dropped.
        if(AppDataHolder.getInstance().sharedFileUris != null && AppDataHolder.getInstance().sharedFileUris.size > 0) {
            sharedFileUri = AppDataHolder.getInstance().sharedFileUris[0]
            AppDataHolder.getInstance().sharedFileUris.clear()
            if (uploadBottomSheet != null) {
                val files = ArrayList<Uri>()
                files.add(sharedFileUri!!)
                uploadBottomSheet?.receiveMoreUploadItems(files)
            } else {
                val bottomSheetDialogFragment = LocationSelectorBottomSheetFragmentProvider.createInstance(LocationSelectorBottomSheetFragmentProvider.Type.COURSES_ONLY)
                bottomSheetDialogFragment?.setShareFile(true)
                bottomSheetDialogFragment?.show(supportFragmentManager, bottomSheetDialogFragment.tag)
            }
        }
    }

    /**
     * super is not called, so default back handling never finishes the activity; finishing happens
     * only through finishOldActivity or the double-press exit.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // hide keyboard if visible
        if (KeyboardHelperNew.isKeyboardVisible()) {
            KeyboardHelperNew.hideKeyboard(this)
        }

        // With one entry or none there is nothing to pop: other activities bring the feed forward,
        // the navigation feed on the home tab uses the double-press exit, and on other tabs the
        // press does nothing.
        if (NavigationStack.stackCount <= 1) {
            if (this !is NavigationFeedActivityK) {
                // Launch normal feed content activity as stack is empty
                val feedIntent = Intent()
                feedIntent.setClassName("de.gallenor.veed", "de.gallenor.veed.community_content.ui.activity.FeedContentActivity")
                feedIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                startActivity(feedIntent)
            } else if (NavigationStack.currentTab == NavigationStack.Tab.HOME) {
                checkBackPressed()
            }
            return
        }

        // Resets the press counter, so a later exit again needs two presses.
        NavigationStack.setBackPressed(0)
        // The entry read before popping is the one being left, and the entry read after popping is
        // the destination to return to.
        val currentItem = NavigationStack.getFirstItem()
        NavigationStack.popStackItem()

        val oldFirstItem = NavigationStack.getFirstItem()


        val isOldActivityDestroyed: Boolean = finishOldActivity(currentItem)
        // When this activity is the task root, the feed is started so the task does not end up
        // empty after this activity finishes.
        if (isTaskRoot && this !is NavigationFeedActivityK) {
            val feedIntent = Intent()
            feedIntent.setClassName("de.gallenor.veed", "de.gallenor.veed.community_content.ui.activity.FeedContentActivity")
            feedIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(feedIntent)
        }

        // Activity entries are relaunched only by NavigationFeedActivityK in
        // handleActivityStackItem, so other activities do nothing more here.
        if (oldFirstItem?.first === Navigation.Destination.ACTIVITY) {
            handleActivityStackItem(oldFirstItem)
            return
        }

        // Use feed content activity to switch to old fragment
        if (!isOldActivityDestroyed && oldFirstItem != null) {
            // For a non-activity entry, the navigation feed pops its own stack, while other
            // activities hand the pair to the feed with isFromBackAction set, which navigateTo
            // checks so the entry is not pushed again.
            if (this is NavigationFeedActivityK) {
                popStackBack()
                return
            }
            oldFirstItem.second?.isFromBackAction = true
            NavigationStack.setFeedContentIntentNavPair(oldFirstItem)
            // A task root has already started the feed above, so it is not started twice.
            if (!isTaskRoot) {
                val feedIntent = Intent()
                feedIntent.setClassName("de.gallenor.veed", "de.gallenor.veed.community_content.ui.activity.FeedContentActivity")
                feedIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                startActivity(feedIntent)
            }
        }
    }

    /**
     * The first press shows a warning and sets the counter to 1; the second press, with the
     * counter at 1, clears the stack and closes every activity in the task.
     */
    private fun checkBackPressed() {
        if (NavigationStack.getBackPressed() < 1) {
            showSnackBar(getString(R.string.message_app_will_close_on_second_press), Snackbar.LENGTH_SHORT)
            NavigationStack.setBackPressed(1)
        } else {
            NavigationStack.setBackPressed(0)
            NavigationStack.destroy()
            finishAffinity()
            return
        }
        return
    }

    /**
     * Only NavigationFeedActivityK acts on this, bringing the entry's activity to the front
     * without its bundle.
     */
    fun handleActivityStackItem(item: Pair<Navigation.Destination, ContentSource?>?) {
        if (this is NavigationFeedActivityK) {
            val className: String? = item?.second?.aClassPath
            if (className != null) {
                val intent = Intent()
                intent.setClassName("de.gallenor.veed", item!!.second!!.aClassPath!!)
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                startActivity(intent)
            }
        }
    }

    /**
     * Returns true only when the popped entry is an activity entry whose class path equals this
     * class's name, and in that case it finishes this activity.
     */
    open fun finishOldActivity(item: Pair<Navigation.Destination, ContentSource?>?): Boolean {
        if (item == null || item.first !== Navigation.Destination.ACTIVITY) {
            return false
        }

        if (javaClass.name == item.second?.aClassPath) {
            // Activity to finish is same as current activity -> close this activity
            if (javaClass.name != "de.gallenor.veed.community_content.ui.activity.FeedContentActivity" && isTaskRoot) {
                // start first activity again if this is not the feed content activity
                checkTaskRootActivity()
            }

            finish()
            return true
        }

        return false
    }

    /**
     * Reopens the first activity entry in the stack with its saved extras, so a task whose root is
     * finishing still has an activity.
     */
    private fun checkTaskRootActivity() {
        val firstActivityItem = NavigationStack.getFirstActivityItem()
        if (firstActivityItem?.second != null) {
            val intent = Intent()
            intent.setClassName(this, firstActivityItem.second?.aClassPath!!)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            firstActivityItem.second?.aBundle?.let { intent.putExtras(it) }
            startActivity(intent)
        }
    }

    /**
     * Always treated as an activity launch, animated with the given shared-element pairs.
     */
    fun navigateToWithTransition(
        viewDestination: Navigation.Destination,
        contentSource: ContentSource,
        sharedElements: ArrayList<androidx.core.util.Pair<View, String>>
    ) {
        navigateTo(viewDestination, contentSource, true, sharedElements)
    }

    /**
     * An activity destination with a source is started directly and pushed onto the stack.
     * Anything else is stored as the feed's pending pair and re-enters here with the feed content
     * source; for example, a non-activity destination with source S stores (destination, S), then
     * starts the feed, and the feed itself is never pushed.
     */
    open fun navigateTo(viewDestination: Navigation.Destination, source: ContentSource? = null, isActivity: Boolean = true, sharedElements: ArrayList<androidx.core.util.Pair<View, String>>? = null) {
        if (viewDestination === Navigation.Destination.ACTIVITY && source != null) {
            val intent = Intent()
            if (source.aClassPath != null) {
                intent.setClassName(this, source.aClassPath!!)
            }
            if (source.aBundle != null) {
                intent.putExtras(source.aBundle!!)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            if (sharedElements != null) {
                val options: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, *sharedElements.toTypedArray())
                startActivity(intent, options.toBundle())
            } else {
                startActivity(intent)
            }
            if (source.aClassPath != "de.gallenor.veed.community_content.ui.activity.FeedContentActivity" && !source.isFromBackAction) {
                NavigationStack.addStackItem(Navigation.Destination.ACTIVITY, source)
            }
            return
        }
        val contentSource = ContentSource("de.gallenor.veed.community_content.ui.activity.FeedContentActivity")
        NavigationStack.setFeedContentIntentNavPair(Pair(viewDestination, source))
        navigateTo(Navigation.Destination.ACTIVITY, contentSource, true, null)
    }

    open fun backAction(view: View?) {
        this.onBackPressed()
    }

    abstract fun getContentSource(): ContentSource

    // implementation to receive shared files the right way
    override fun onFileUploadsReceived(files: List<Uri>?) {
        openUploadBottomSheet(files, false)

    }

    /**
     * If a sheet already exists, background calls are ignored and other calls add the non-null
     * files to it; otherwise a new sheet is built from the stored course fields.
     */
    fun openUploadBottomSheet(files: List<Uri?>?, fromBackground: Boolean) {
        if (uploadBottomSheet != null) {
            if (fromBackground || uploadBottomSheet == null) return
            uploadBottomSheet?.receiveMoreUploadItems(files!!.filterNotNull())
            return
        }
        uploadBottomSheet = UploadBottomSheetFragmentProvider.createInstance()
        val bundle = Bundle()
        bundle.putInt("course_id", uploadSelectedCourseId)
        bundle.putString("course_name", uploadSelectCourseName ?: "")
        bundle.putString("university_name", uploadSelectedUniversityName ?: "")
        bundle.putString("course_share_link", uploadCourseShareLink ?: "")
        bundle.putString("course_share_subject", uploadCourseShareSubject ?: "")
        bundle.putInt("course_subscriber_count", uploadCourseSubscriberCount)
        bundle.putBoolean("from_background_service", fromBackground)
        if (!fromBackground) {
            // The cast needs files to be a non-null ArrayList; background uploads pass no URI
            // list.
            bundle.putParcelableArrayList("uri_list", files as ArrayList<out Parcelable?>)
        }
        uploadBottomSheet?.arguments = bundle
        uploadBottomSheet?.show(supportFragmentManager, UPLOAD_FRAGMENT_TAG)
    }

    override fun showBottomSheetDialog(dialog: BottomSheetDialogFragmentK?) {
        // A null dialog is ignored.
        if (dialog == null) return
        dialog.show(supportFragmentManager, dialog?.tag)
    }

    fun openUploadBottomSheetSharedFile(
        courseId: Int,
        courseName: String?,
        universityName: String?,
        courseShareLink: String?,
        courseShareSubject: String?,
        courseSubscriberCount: Int
    ) {
        // Does nothing unless onPostResume captured a shared URI; otherwise it stores the course
        // details and opens the sheet with that single file.
        if (sharedFileUri == null) return

        uploadSelectedCourseId = courseId
        uploadSelectCourseName = courseName
        uploadSelectedUniversityName = universityName
        uploadCourseShareLink = courseShareLink
        uploadCourseShareSubject = courseShareSubject
        uploadCourseSubscriberCount = courseSubscriberCount

        val files = ArrayList<Uri?>()
        files.add(sharedFileUri!!)
        openUploadBottomSheet(files, false)
    }

    /**
     * Deeplink navigation always goes through navigateTo, so it follows the same stack rules.
     */
    override fun navigateToDeeplink(viewDestination: Navigation.Destination, contentSource: ContentSource) {
        navigateTo(viewDestination, contentSource, true, null)
    }

    //not using intent data here
    protected open fun getIntentData() {}

    /**
     * The three overrides below forward explicitly to the DeeplinkHandlerNew defaults.
     */
    override fun normalRedirectDeeplink(deeplink: DeeplinkNew, activity: BackStackActivity) {
        super<DeeplinkHandlerNew>.normalRedirectDeeplink(deeplink, activity)
    }

    override fun redirectToDeeplink(activity: BackStackActivity, deeplink: DeeplinkNew) {
        super<DeeplinkHandlerNew>.redirectToDeeplink(activity, deeplink)
    }

    override fun apiRedirectDeeplink(deeplink: DeeplinkNew, activity: BackStackActivity) {
        super<DeeplinkHandlerNew>.apiRedirectDeeplink(deeplink, activity)
    }

    /**
     * Runs on the main thread and finishes this activity when the event matches its class name and
     * extras; the navigation feed is never finished this way, and unregistering first stops
     * further events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ActivityEvent) {
        if (event.isSameActivityItem(javaClass.name, intent.extras) && this !is NavigationFeedActivityK) {
            EventBus.getDefault().unregister(this)
            finish()
        }
    }

    /**
     * Holds the first file from the latest share; it is set in onPostResume and read by
     * openUploadBottomSheetSharedFile.
     */
    private var sharedFileUri: Uri? = null
}
