/*
 * Lets the user add or edit one study entry through a pager of step fragments, then saves the
 * whole edited studies list to the server. onCreate builds the pages, and
 * continueWithStudySelection chooses the next page. subscribeUser merges
 * AppDataHolderK.editUserStudy into AppDataHolderK.editStudies and sends that list. For pupils,
 * the existing studies are deleted first, and the update is sent only after the delete emits. When
 * the update succeeds, it refreshes cached data, posts UPDATED_STUDIES and closes the screen; when
 * the update fails, it posts UPDATE_STUDIES_FAILED and stays open.
 */
package de.gallenor.veed.community_spaces.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View.OnTouchListener
import androidx.fragment.app.FragmentManager
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_spaces.databinding.ActivityEditStudiesBinding
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.studies.Studies
import de.gallenor.veed.module_provider.community_spaces.EditStudiesActivityProvider
import de.gallenor.veed.ui.fragment.login_registration.school.EditSelectSchoolFragment
import de.gallenor.veed.ui.fragment.login_registration.studies.EditStudiesFragment
import de.gallenor.veed.ui.fragment.login_registration.study_type.EditSelectStudiesTypeFragment
import de.gallenor.veed.ui.helper.FragmentListPagerAdapterK
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class EditStudiesActivity : EditStudiesActivityProvider() {

    private lateinit var binding: ActivityEditStudiesBinding

    // region Attributes
    private var pagerAdapter:FragmentListPagerAdapterK? = null

    /**
     * This is set to true just before the activity closes itself after a save, so that
     * onBackPressed leaves the screen instead of jumping back to the first page.
     */
    internal var forceCLose = false
    // endregion

    // region Activity lifecycle

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEditStudiesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val fm : FragmentManager = supportFragmentManager
        pagerAdapter = FragmentListPagerAdapterK(fm)
        // Pupils get the study-type page at index 0, which moves the studies page to 1 and the
        // school page to 2. Other users get only two pages, at indexes 0 and 1.
        if(UserDataHolder.isPupil())
            pagerAdapter?.addFragment(EditSelectStudiesTypeFragment(), "")
        pagerAdapter?.addFragment(EditStudiesFragment(), "")
        pagerAdapter?.addFragment(EditSelectSchoolFragment(), "")
        // The pager does not save its own state, so after recreation it starts from the pages
        // built here.
        binding.viewPagerSignUp.isSaveEnabled = false
        binding.viewPagerSignUp.adapter = pagerAdapter
        // The listener consumes every touch, so swiping never changes the page; only code in this
        // activity sets currentItem.
        binding.viewPagerSignUp.setOnTouchListener( OnTouchListener { _, _ -> true })
    }

    override fun onBackPressed() {
        // From any later page, back returns to page 0. The activity exits only from page 0, or
        // once forceCLose is set.
        if(forceCLose || binding.viewPagerSignUp.currentItem == 0)
            super.onBackPressed()
        else
            binding.viewPagerSignUp.currentItem = 0
    }
    // endregion

    override fun blurBackground(webOpened: Boolean, fragmentUUID: String) {
        blurActivityBackground(webOpened, binding.root, fragmentUUID)
    }


    override fun continueWithStudySelection() {
        // Example: a university with institutionType 1 or id -999 goes to index 1, and any other
        // case goes to index 2. If editUserStudy or its university is null, both comparisons are
        // false, so the pager goes to index 2.
        if(AppDataHolderK.editUserStudy?.university?.institutionType == 1 || AppDataHolderK.editUserStudy?.university?.id == -999)
            binding.viewPagerSignUp.currentItem = 1
        else
            binding.viewPagerSignUp.currentItem = 2
    }

    override fun subscribeUser() {
        // When adding, editUserStudy is appended only if that same object (compared by identity)
        // is not already in the list, so repeated calls do not duplicate it. When editing, it
        // replaces the entry at selectedEditStudyPosition. Both branches throw if editUserStudy is
        // null.
        if(AppController.getInstance().isAddingStudiesActive) {
            if(AppDataHolderK.editStudies.none { it === AppDataHolderK.editUserStudy })
                AppDataHolderK.editStudies.add(AppDataHolderK.editUserStudy!!)
        } else
            AppDataHolderK.editStudies[AppDataHolderK.selectedEditStudyPosition] = AppDataHolderK.editUserStudy!!

        if(UserDataHolder.isPupil()){
            // delete the existing studies first, then create the new one
            subscribePupil()
            return
        }

        // The full editStudies list is sent, not only the changed entry.
        ApiClientOAuthK.updateUserStudies(AppDataHolderK.convertToUpdateStudiesRequest(AppDataHolderK.editStudies))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any?> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(o: Any) {
                    val studies = o as List<Studies>
                    // After the update emits, the user, the stats and the studies are reloaded.
                    // The sidebar refresh, the UPDATED_STUDIES event and the close happen whether
                    // or not the studies reload succeeds.
                    UserDataHolder.updateUserAndStats(false)
                    UserDataHolder.getStudies(false, object:SingleObserver<List<Studies>>{
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onSuccess(o: List<Studies>) {
                            val studies: List<Studies> = o as List<Studies>
                            ApiDataGetter.getRightSidebarStatsData(false)
                            EventBus.getDefault().post(MessageEvent("UPDATED_STUDIES"))
                            // The flag must be set before onBackPressed, otherwise the call would
                            // only switch the pager to page 0 instead of finishing.
                            forceCLose = true
                            onBackPressed()
                        }

                        override fun onError(e: Throwable) {
                            ApiDataGetter.getRightSidebarStatsData(false)
                            EventBus.getDefault().post(MessageEvent("UPDATED_STUDIES"))
                            forceCLose = true
                            onBackPressed()
                        }

                    })
                }

                // If the update fails, forceCLose stays false and the screen remains open, so the
                // user can retry.
                override fun onError(e: Throwable) {
                    EventBus.getDefault().post(MessageEvent("UPDATE_STUDIES_FAILED"))
                }

                override fun onComplete() {
                }
            })
    }

    private fun subscribePupil(){
        // This throws before any request is made if there is no self user or its userId is null.
        val userID : Int = UserDataHolder.getSelfUser()?.userId!!
        // The update runs only after the delete emits. If the delete errors, no update is sent and
        // a failure event is posted.
        ApiClientOAuthK.deleteUserStudies(userID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Observer<Any>{
                override fun onComplete() {}
                override fun onError(e: Throwable) {
                    EventBus.getDefault().post(MessageEvent("UPDATE_STUDIES_FAILED"))
                }
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(response: Any) {
                    ApiClientOAuthK.updateUserStudies(AppDataHolderK.convertToUpdateStudiesRequest(AppDataHolderK.editStudies))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<Any?> {
                            override fun onSubscribe(d: Disposable) {}
                            override fun onNext(o: Any) {
                                val studyList = o as List<Studies>
                                UserDataHolder.updateUserAndStats(false)
                                UserDataHolder.getStudies(false, object:SingleObserver<List<Studies>>{
                                    override fun onSubscribe(d: Disposable) {
                                    }

                                    override fun onSuccess(o: List<Studies>) {
                                        val studies: List<Studies> = o as List<Studies>
                                        // If the reloaded list is empty or its first study has no
                                        // schools, the user is switched out of pupil status.
                                        // Example: an empty list gives a null firstOrNull, and
                                        // isNullOrEmpty is then true.
                                        if(studies.firstOrNull()?.schools.isNullOrEmpty()){
                                            // no school left, so the user is no longer a pupil
                                            updatePupilStatus()
                                        }

                                        // Unlike the non-pupil path, this also refreshes the left
                                        // sidebar, which may reflect the pupil status change.
                                        ApiDataGetter.getLeftSidebarData(false)
                                        ApiDataGetter.getRightSidebarStatsData(false)
                                        EventBus.getDefault().post(MessageEvent("UPDATED_STUDIES"))
                                        forceCLose = true
                                        onBackPressed()
                                    }

                                    override fun onError(e: Throwable) {
                                        // When the studies reload fails, the same school check
                                        // runs on the list returned by the update call instead.
                                        if(studyList.firstOrNull()?.schools.isNullOrEmpty())
                                            updatePupilStatus()
                                        ApiDataGetter.getLeftSidebarData(false)
                                        ApiDataGetter.getRightSidebarStatsData(false)
                                        EventBus.getDefault().post(MessageEvent("UPDATED_STUDIES"))
                                        forceCLose = true
                                        onBackPressed()
                                    }

                                })
                            }

                            override fun onError(e: Throwable) {
                                EventBus.getDefault().post(MessageEvent("UPDATE_STUDIES_FAILED"))
                            }

                            override fun onComplete() {
                            }
                        })
                }
            })
    }

    /**
     * Stores the pupil flag as false locally, then posts UPDATE_PUPIL_TO_STUDENT_STATUS over
     * EventBus so that subscribers can react.
     */
    internal fun updatePupilStatus(){
        UserDataHolder.storeIsPupil(false)
        EventBus.getDefault().post(MessageEvent("UPDATE_PUPIL_TO_STUDENT_STATUS"))
    }
}
