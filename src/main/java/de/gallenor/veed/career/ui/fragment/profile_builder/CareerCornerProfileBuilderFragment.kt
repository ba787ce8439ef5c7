/*
 * Runs a two-step job-preference profile builder. It first gets the preference form from the
 * AppDataHolder cache or from ApiClientOAuthK, then builds a ViewPager whose pages are layout
 * containers holding child step fragments, and colors two progress bars. Step fragments and
 * buttons talk to it only through EventBus MessageEvent strings: NEXT/SKIP clicks advance steps,
 * and this class posts page changes and save requests back. UserDataHolder's userJobPreferences
 * and updatedUserJobPreferences are the shared state, which sendData pushes to the server and
 * replaces with the server's answer. setupView must not run until the form data is available.
 */
package de.gallenor.veed.career.ui.fragment.profile_builder

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.career.databinding.CareerCornerProfileBuilderBinding
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.career.CareerPreferences
import de.gallenor.veed.entities.career.SendUserJobPreferences
import de.gallenor.veed.entities.career.UserJobPreferences
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.module_provider.career.CareerCornerProfileBuilderProvider
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.ui.view.XpBarView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CareerCornerProfileBuilderFragment : CareerCornerProfileBuilderProvider() {
    var binding : CareerCornerProfileBuilderBinding? = null

    /**
     * Indexed by step number; add(index, …) needs the list to already hold every lower index, so
     * step 0 has to be added before step 1.
     */
    private var stepFragments : ArrayList<CareerCornerProfileStepFragment> = ArrayList()
    private var stepsPagerAdapter: StepsPagerAdapter? = null

    /**
     * Mirrors the selected pager page, so nextStep knows which step is being finished.
     */
    var fragmentPosition = 0

    /**
     * Start of timing for the current step; used for impression timestamps and click durations,
     * and reset after every nextStep.
     */
    private var startTime: Long = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CareerCornerProfileBuilderBinding.inflate(layoutInflater)
        return binding!!.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns before registering with EventBus, so a missing binding also means no events are
        // received.
        if (binding == null)
            return
        initializ()
        // Registration comes after initializ; because the subscriber is sticky, any pending sticky
        // MessageEvent is delivered right here.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // Paired with the register call in onViewCreated, so events stop once the view is gone.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    private fun initializ() {
        if (binding == null)
            return
        binding?.textViewTitle?.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)
        startTime = System.currentTimeMillis()

        // getData calls setupView either synchronously (cached form) or later from the network
        // callback.
        getData()
    }

    private fun setupView() {
        // The step fragment goes into a container view that already exists in the layout; the
        // adapter then hands those same containers to the pager as its pages.
        addFragments(0)
        stepsPagerAdapter = CareerCornerProfileBuilderFragment.StepsPagerAdapter(binding?.root?.context!!)
        binding!!.stepsViewPager.adapter = stepsPagerAdapter
        // A limit of 2 covers both pages, so the pager keeps both containers attached.
        binding!!.stepsViewPager.offscreenPageLimit = 2
        binding!!.stepsViewPager.currentItem = 0
        binding!!.stepsViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                fragmentPosition = position
                // Lets step fragments adjust their buttons to the newly visible page.
                EventBus.getDefault().post(MessageEvent("UPDATE_PROFILE_BUILDER_BUTTONS", position))
                // The title is hidden for any later page and is shown again only by
                // START_PROFILE_BUILDER.
                if (position != 0)
                    binding!!.textViewTitle.visibility = View.GONE

                when (position) {
                    1 -> ApiClientDataLake.getInstance().trackCareerCornerImpression("Profile step jobPreference", Date(startTime))
                    2 -> ApiClientDataLake.getInstance().trackCareerCornerImpression("Profile step interests", Date(startTime))
                    3 -> ApiClientDataLake.getInstance().trackCareerCornerImpression("Profile step qualifications", Date(startTime))
                    4 -> ApiClientDataLake.getInstance().trackCareerCornerImpression("Profile step documents", Date(startTime))
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // The first page's impression is logged here, since the page listener's when has no branch
        // for position 0.
        ApiClientDataLake.getInstance().trackCareerCornerImpression("Profile step jobType", Date(startTime))
        getXPBarView(0).setBarColor(R.color.primary)
        getXPBarView(0).setValue(100)

        binding!!.frameLayoutLoading.visibility = View.GONE

        // The second step is added after the loading overlay is hidden, so the first page shows
        // first.
        addFragments(1)
        // Pushes the updated preferences right away; nothing is sent if they are still null.
        sendData()
    }

    private fun addFragments(stepNumber: Int) {
        val fragment = CareerCornerProfileStepFragment.createInstance(stepNumber)
        stepFragments.add(stepNumber, fragment)

        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()

        // Only steps 0 and 1 have a container; any other number is stored in the list but gets no
        // replace.
        when (stepNumber) {
            0 -> transaction.replace(de.gallenor.veed.career.R.id.step1FragmentContainerView, fragment)
            1 -> transaction.replace(de.gallenor.veed.career.R.id.step2FragmentContainerView, fragment)
        }
        transaction.addToBackStack(null)
        // Lets a late commit, for example one reached from a network callback, go through even
        // after the state has been saved.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Any non-zero step maps to the second bar.
     */
    private fun getXPBarView(stepNumber: Int): XpBarView {
        return if (stepNumber == 0)
            binding!!.firstStepBar
        else
            binding!!.secondStepBar
    }

    /**
     * saveInfo is true for Next and false for Skip. For example, Next on page 0 asks page 0 to
     * store its input, marks bar 0 green and bar 1 primary, and moves to page 1, whose
     * onPageSelected then sets fragmentPosition to 1.
     */
    private fun nextStep(saveInfo: Boolean) {
        if (saveInfo)
            EventBus.getDefault().post(MessageEvent("STORE_INFO_FROM_STEP", fragmentPosition))

        when (fragmentPosition) {
            0 -> {
                if (saveInfo)
                    ApiClientDataLake.getInstance().trackCareerCornerClick("Profile step jobType", "Next", Date(System.currentTimeMillis()), UtilsK.getCurrentDurationTime(startTime))
                getXPBarView(0).setBarColor(R.color.green_like)
                getXPBarView(0).setValue(100)
                getXPBarView(1).setBarColor(R.color.primary)
                getXPBarView(1).setValue(100)
                binding!!.stepsViewPager.currentItem = 1
            }
            1 -> {
                if (saveInfo)
                    ApiClientDataLake.getInstance().trackCareerCornerClick("Profile step jobPreference", "Finish", Date(System.currentTimeMillis()), UtilsK.getCurrentDurationTime(startTime))
                getXPBarView(1).setBarColor(R.color.green_like)
                getXPBarView(1).setValue(100)
                // Finishing the last step tells listeners to refresh the career profile before
                // leaving for the career corner.
                EventBus.getDefault().post(MessageEvent("UPDATE_CAREER_PROFILE"))
                (activity as NavigationFeedActivityK).navigateTo(Navigation.Destination.CAREER_CORNER)
            }
        }
        // Restarts timing so the next step's duration is measured from now.
        startTime = System.currentTimeMillis()
    }

    private fun getData() {
        // A cached form skips the network call entirely.
        if (AppDataHolder.getInstance().formJobPreferences != null)
            setupView()
        else {
            ApiClientOAuthK.getUserJobPreferences()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<CareerPreferences> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(response: CareerPreferences) {
                        AppDataHolder.getInstance().setFormJobPreferences(response.data?.form)
                        UserDataHolder.userJobPreferences = response.data?.user
                        // Always builds an editable copy, wrapping an empty UserJobPreferences
                        // when the server sent no user data, so sendData has something to send.
                        UserDataHolder.updatedUserJobPreferences = SendUserJobPreferences(UserDataHolder.userJobPreferences ?: UserJobPreferences())
                        setupView()
                    }

                    override fun onError(e: Throwable) {
                        // A load failure shows the message and leaves the builder instead of
                        // showing an empty form.
                        context?.let { Toast.makeText(it, e.localizedMessage, Toast.LENGTH_LONG).show() }
                        (activity as? NavigationFeedActivityK)?.navigateTo(Navigation.Destination.CAREER_CORNER)
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    private fun sendData() {
        val holder: UserDataHolder = UserDataHolder
        // With no pending edits, no request is made.
        if (holder.updatedUserJobPreferences != null) {
            ApiClientOAuthK.sendUserJobPreferences(holder.updatedUserJobPreferences!!)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<CareerPreferences> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(response: CareerPreferences) {
                        val data: CareerPreferences.FullInfo = response.data!!
                        // The server's answer replaces both the saved and the editable copy, so
                        // later edits start from what was stored.
                        UserDataHolder.userJobPreferences = data.user
                        UserDataHolder.updatedUserJobPreferences = SendUserJobPreferences(UserDataHolder.userJobPreferences!!)
                        EventBus.getDefault().post(MessageEvent("UPDATE_CAREER_PROFILE"))
                    }

                    override fun onError(e: Throwable) {
                        context?.let { Toast.makeText(it, e.localizedMessage, Toast.LENGTH_LONG).show() }
                    }

                    override fun onComplete() {
                    }
                })
        }

    }

    /**
     * Sticky delivery hands over the last posted event on registration; MAIN ensures the view code
     * below runs on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        val message = messageEvent.message
        if (message != null) {
            when(message) {
                "START_PROFILE_BUILDER" -> {
                    // Resets to the first step: title visible, bar 0 current, bar 1 empty, pager
                    // on page 0.
                    binding!!.textViewTitle.visibility = View.VISIBLE
                    getXPBarView(0).setBarColor(R.color.primary)
                    getXPBarView(0).setValue(100)
                    getXPBarView(1).setValue(0)
                    binding?.stepsViewPager?.currentItem = 0
                }
                "PROFILE_BUILDER_BUTTONS_NEXT_CLICKED" -> nextStep(true)
                "PROFILE_BUILDER_BUTTONS_SKIP_CLICKED" -> nextStep(false)
                "SEND_FORM_DATA" -> {
                    // Lets other components ask for the current edits to be saved.
                    sendData()
                }
            }
        }
    }

    // Pages are the step container views already present in the layout
    class StepsPagerAdapter (private val context: Context) : PagerAdapter() {
        /**
         * Fixed at two, one per step container in the layout.
         */
        override fun getCount(): Int {
            return 2
        }

        /**
         * Identity works because instantiateItem returns the page view itself as its key.
         */
        override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
            return arg0 === arg1
        }

        /**
         * Looks up an existing container in the activity instead of inflating a new one, and does
         * not add it to collection.
         */
        override fun instantiateItem(collection: ViewGroup, i: Int): Any {
            var resId = 0
            when (i) {
                0 -> resId = de.gallenor.veed.career.R.id.step1FragmentContainerView
                1 -> resId = de.gallenor.veed.career.R.id.step2FragmentContainerView
            }
            // The constructor's context must be an Activity for this cast and lookup to work.
            return (context as Activity).findViewById<View>(resId)!!
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Pages have no titles.
            return ""
        }
    }
}
