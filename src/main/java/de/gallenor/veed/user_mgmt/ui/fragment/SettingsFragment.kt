/*
 * Builds the settings screen: it inflates a view binding, fills each option row with an icon and a
 * label, and adds click handlers. Most handlers ask the host activity to navigate to another
 * fragment or activity, or open a web page from a string resource. The logout handler clears the
 * device sign-in, notifications, the navigation stack and the shared data holders, then restarts
 * the launcher. The fragment also registers itself with the host activity so that a file picked
 * for the feedback sheet is passed back through onFileReceived.
 */
package de.gallenor.veed.user_mgmt.ui.fragment

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.module_provider.user_mgmt.SettingsFragmentProvider
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.ui.ui_interface.ActivityFragmentInterface
import de.gallenor.veed.user_mgmt.R
import de.gallenor.veed.user_mgmt.databinding.FragmentSettingsBinding
import java.io.File
import java.util.Calendar

class SettingsFragment : SettingsFragmentProvider(), ActivityFragmentInterface {

    /**
     * Set in onCreateView; every other access uses safe calls, so a call made while it is null
     * does nothing.
     */
    private var binding: FragmentSettingsBinding? = null
    /**
     * Read from the "CONTENT_SOURCE" argument; stays null when the fragment has no arguments or no
     * such key.
     */
    private var contentSource: ContentSource? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater and does not attach to container; the
        // returned root is added by the fragment framework.
        binding = FragmentSettingsBinding.inflate(layoutInflater)
        contentSource = arguments?.getSerializable("CONTENT_SOURCE") as ContentSource?

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both steps depend on the binding created in onCreateView, so they run only once the view
        // exists.
        setupView()
        setClickListeners()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupView() {
        // Icons come from the base module's R class, while labels come from this module's R class.
        binding?.aboutUs?.initContent(de.gallenor.veed.R.drawable.ic_new_studydrive_bw, getString(R.string.section_1_option_1))
        binding?.jobsAtStudyDrive?.initContent(de.gallenor.veed.R.drawable.ic_new_jobs, getString(R.string.section_1_option_2))
        binding?.rateApp?.initContent(de.gallenor.veed.R.drawable.ic_new_star_outlined, getString(R.string.section_1_option_3))
        binding?.giveFeedback?.initContent(de.gallenor.veed.R.drawable.ic_new_discussion, getString(R.string.section_1_option_4))
        binding?.changeEmail?.initContent(de.gallenor.veed.R.drawable.ic_new_email, getString(R.string.section_3_option_4))
        binding?.changePassword?.initContent(de.gallenor.veed.R.drawable.ic_new_lock, getString(R.string.section_3_option_5))

        val selfUser = UserDataHolder.selfUser
        // The subscription row is shown only when a self user is loaded and is premium; a null
        // user hides it, the same as a non-premium one.
        if (selfUser != null && selfUser.premium) {
            binding?.mySubscription?.visibility = View.VISIBLE
            binding?.mySubscription?.initContent(de.gallenor.veed.R.drawable.ic_new_diamond, getString(R.string.section_3_option_9))
        }else {
            binding?.mySubscription?.visibility = View.GONE
        }

        binding?.adjustNotifications?.initContent(de.gallenor.veed.R.drawable.ic_new_bell_outlined, getString(R.string.section_3_option_3))
        binding?.privacySettings?.initContent(de.gallenor.veed.R.drawable.ic_new_privacy, getString(R.string.section_3_option_7))
        binding?.blockedUsers?.initContent(de.gallenor.veed.R.drawable.ic_new_block, getString(R.string.section_3_option_8))
        // Only the logout row passes the extra true argument to initContent.
        binding?.logout?.initContent(de.gallenor.veed.R.drawable.ic_new_logout, getString(R.string.section_3_option_2), true)

        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        binding?.textViewCopyright?.text = getString(R.string.settings_copyright, currentYear)
        // A null versionName becomes an empty string, which hides the version text instead of
        // showing an empty label.
        val verName = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName ?: ""
        if(verName.isNotEmpty()) {
            binding?.textViewAppVersion?.text = getString(R.string.settings_app_version, verName)
        }else{
            binding?.textViewAppVersion?.visibility = View.GONE
        }
    }

    private fun setClickListeners() {
        // Each handler casts the host activity to the type it needs; a host of another type throws
        // ClassCastException when the row is tapped.
        binding?.giveFeedback?.setClickListener() {
            (requireActivity() as NavigationFeedActivityK).openGiveFeedback("feedback_sent_settings", "")
        }

        binding?.rateApp?.setClickListener() {
            (requireActivity() as ExtendedAppCompatActivity).performOpenInAppReview()
        }

        // Plain text views use setOnClickListener, while the option rows use their own
        // setClickListener.
        binding?.textViewDeleteAccount?.setOnClickListener {
            (requireActivity() as BackStackActivity).navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT,
                ContentSource(DeleteAccountFragment::class.java.name))
        }

        binding?.aboutUs?.setClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_us_url))))
        }

        binding?.logout?.setClickListener {
            logoutAccount()
        }

        binding?.changeEmail?.setClickListener {
            (requireActivity() as BackStackActivity).navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT,
                ContentSource(ChangeEmailFragment::class.java.name))
        }

        binding?.changePassword?.setClickListener {
            (requireActivity() as BackStackActivity).navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT,
                ContentSource(ChangePasswordFragment::class.java.name))
        }

        binding?.privacySettings?.setClickListener{
            (requireActivity() as ExtendedAppCompatActivity).addUserCentrics(true, true)
        }

        binding?.adjustNotifications?.setClickListener{
            (requireActivity() as BackStackActivity).navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT,
                ContentSource(NotificationSettingsFragment::class.java.name))
        }

        // Targets in other modules are named by class-name string and use Destination.ACTIVITY;
        // fragments in this module use ACTIVITY_FRAGMENT with their class name.
        binding?.mySubscription?.setClickListener{
            (requireActivity() as BackStackActivity).navigateTo(Navigation.Destination.ACTIVITY,
                ContentSource("de.gallenor.veed.b2c.ui.activity.SubscriptionStatusActivity"))
        }

        binding?.blockedUsers?.setClickListener{
            (requireActivity() as BackStackActivity).navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT,
                ContentSource(BlockedUsersFragment::class.java.name))
        }

        binding?.jobsAtStudyDrive?.setClickListener{
            // The bundle passes the company slug and a no_transition flag to the company detail
            // activity.
            val companyDetailBundle = Bundle()
            companyDetailBundle.putString("company_slug", "studydrive-gmbh")
            companyDetailBundle.putBoolean("no_transition", true)
            (requireActivity() as BackStackActivity).navigateTo(Navigation.Destination.ACTIVITY,
                ContentSource("de.gallenor.veed.career.ui.activity.CompanyDetailActivity", companyDetailBundle))
        }

        // Footer links each open their string-resource URL with an ACTION_VIEW intent.
        binding?.textViewImprint?.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.imprint_url))))
        }

        binding?.textViewPolicy?.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privac_policy_url))))
        }

        binding?.imageViewIconInstagram?.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.studydrive_instagram_url))))
        }

        binding?.imageViewTiktok?.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.studydrive_tiktok_url))))
        }

        binding?.textViewTerms?.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.toc_url))))
        }

        binding?.textViewCommunityGuidelines?.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(de.gallenor.veed.R.string.community_guidelines_url))))
        }
    }

    /**
     * Sign-out and notification removal run first because they need the context and activity,
     * which are still attached. Global state is cleared next, and the launcher starts only after
     * that.
     */
    private fun logoutAccount() {
        val localStorageUtil = LocalStorageUtil.getInstance()
        localStorageUtil.signOutUserFromDevice(requireContext())
        removePendingNotifications()

        // Resets the navigation stack, services and both data holders so that no data from the
        // signed-out user remains in memory.
        NavigationStack.destroy()
        AppController.getInstance().disableAllServices()
        UserDataHolder.reset()
        AppDataHolderK.reset()

        val intent = Intent()
        // The launcher is chosen by explicit package and class name because its class lives
        // outside this module.
        intent.setClassName(
            "de.gallenor.veed",
            "de.gallenor.veed.ui.activity.LauncherActivityK"
        )
        intent.putExtra("IS_FROM_BACK_ACTION", true)
        startActivity(intent)
        // finishAffinity closes every activity in this task, so back navigation cannot return to
        // the signed-out screens.
        ActivityCompat.finishAffinity(requireActivity())
    }

    private fun removePendingNotifications() {
        val notificationManager = requireActivity()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Cancels every notification the app has posted, not just those tied to the current
        // screen.
        notificationManager.cancelAll()
    }

    override fun setContentSource(contentSource: ContentSource?) {
        // Only passes the value to the parent class.
        super.setContentSource(contentSource)
    }

    override fun addActivityInterface(navigationFeedActivityK: NavigationFeedActivityK) {
        // Registers this fragment as the host's fragment interface, so the host can route
        // callbacks such as onFileReceived here.
        navigationFeedActivityK.fragmentInterface = this
    }

    override fun onFileReceived(file: File?) {
        // A null file is ignored. Otherwise the file goes to the host's feedback bottom sheet, and
        // the safe call skips it when no sheet is open.
        if (file == null)
            return

        (requireActivity() as NavigationFeedActivityK).giveFeedbackBottomSheetFragment?.setFileFromCamera(file)
    }
}
