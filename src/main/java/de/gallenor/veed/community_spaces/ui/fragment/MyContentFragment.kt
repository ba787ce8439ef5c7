/*
 * Shows a menu of six entries (discussions, documents, flashcards, calendar, history, followed
 * users) and sends each tap to the hosting activity's navigation. onCreateView creates the binding
 * and reads the content source from the arguments. onViewCreated then gives each entry its icon
 * and title and attaches its click handler. The fragment can register itself with a
 * NavigationFeedActivityK, and files that activity passes back go to its feedback bottom sheet.
 */
package de.gallenor.veed.community_spaces.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.gallenor.veed.R
import de.gallenor.veed.community_spaces.databinding.FragmentMyContentBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.module_provider.community_spaces.MyContentFragmentProvider
import de.gallenor.veed.ui.activity.CalendarActivityK
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.ui.ui_interface.ActivityFragmentInterface
import java.io.File

class MyContentFragment : MyContentFragmentProvider(), ActivityFragmentInterface {

    /**
     * Set in onCreateView; the helpers use safe calls, so they do nothing while it is null.
     */
    private var binding: FragmentMyContentBinding? = null

    private var contentSource: ContentSource? = null

    override fun clearFragmentRefs() {
    }

    override fun setContentSource(source: ContentSource?) {
    }

    override fun onFragmentVisibilityChanged(visible: Boolean) {
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = FragmentMyContentBinding.inflate(layoutInflater)

        // Stays null when the fragment has no arguments or no "CONTENT_SOURCE" entry.
        contentSource = arguments?.getSerializable("CONTENT_SOURCE") as ContentSource?

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both helpers need the binding from onCreateView, so they run only after the view exists.
        setupView()
        setClickListeners()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupView() {

        // Each entry gets an icon drawable and a localized title string.
        binding?.myPosts?.initContent(R.drawable.ic_new_email, getString(R.string.my_discussion))
        binding?.myDocuments?.initContent(R.drawable.ic_new_documents, getString(R.string.my_documents))
        binding?.myFlashcards?.initContent(R.drawable.ic_new_flashcards, getString(R.string.my_flashcards))
        binding?.myCalendar?.initContent(R.drawable.ic_new_calendar, getString(R.string.calendar_title_settings))
        binding?.myHistory?.initContent(R.drawable.ic_new_history, getString(R.string.my_history))
        binding?.myFollowedUsers?.initContent(R.drawable.ic_new_users, getString(R.string.followed_users))
    }

    private fun setClickListeners() {
        // The hosting activity must be a NavigationFeedActivityK, or this cast throws
        // ClassCastException on tap.
        binding?.myPosts?.setClickListener {
            (requireActivity() as NavigationFeedActivityK).navigateTo(Navigation.Destination.MY_DISCUSSION)
        }

        binding?.myFlashcards?.setClickListener {
            (requireActivity() as NavigationFeedActivityK).navigateTo(Navigation.Destination.MY_FLASHCARDS)
        }

        binding?.myDocuments?.setClickListener {
            (requireActivity() as NavigationFeedActivityK).navigateTo(Navigation.Destination.MY_DOCUMENTS)
        }

        // The calendar goes through BackStackActivity as an ACTIVITY destination, with the target
        // given as a class.
        binding?.myCalendar?.setClickListener {
            (context as BackStackActivity).navigateTo(Navigation.Destination.ACTIVITY, ContentSource(CalendarActivityK::class.java))
        }

        // Here the target activity is given as a fully qualified class name string, not as a class
        // reference.
        binding?.myHistory?.setClickListener {
            (context as BackStackActivity).navigateTo(Navigation.Destination.ACTIVITY, ContentSource("de.gallenor.veed.community_content.ui.activity.HistoryActivity"))
        }

        binding?.myFollowedUsers?.setClickListener {
            (requireActivity() as NavigationFeedActivityK).navigateTo(Navigation.Destination.MY_USERS)
        }
    }

    override fun addActivityInterface(navigationFeedActivityK: NavigationFeedActivityK) {
        // After this call, the activity sends its fragment callbacks, such as onFileReceived, to
        // this fragment.
        navigationFeedActivityK.fragmentInterface = this
    }

    override fun onFileReceived(file: File?) {
        // A null file is ignored, and if the activity has no bottom sheet, the safe call drops the
        // file.
        if (file != null) {
            (requireActivity() as NavigationFeedActivityK).giveFeedbackBottomSheetFragment?.setFileFromCamera(file)
        }
    }
}
