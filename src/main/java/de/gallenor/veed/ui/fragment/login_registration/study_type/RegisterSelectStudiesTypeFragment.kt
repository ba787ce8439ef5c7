/*
 * Registration variant. It loads the onboarding studies from ApiClientOAuthK and converts them
 * through Studies.createUserStudiesWithData. The result is stored on the registration user, where
 * getUniversity reads it. Both subscriptions add their disposables to one CompositeDisposable,
 * which is cleared in onDestroyView so the callbacks stop once the view is gone.
 */
package de.gallenor.veed.ui.fragment.login_registration.study_type

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.studies.Studies
import de.gallenor.veed.entities.university.University

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class RegisterSelectStudiesTypeFragment : BaseSelectStudiesTypeFragment() {
    private val disposables = CompositeDisposable()

    /**
     * clear, unlike dispose, keeps the container usable, so a recreated view can add the new
     * subscriptions made by getResumedData.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun getResumedData() {
        ApiClientOAuthK.onBoardingStudies
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Studies> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
                override fun onNext(onBoarding: Studies) {
                    // The label set below comes straight from the raw onboarding university. The
                    // converted studies, when emitted, are stored and checked again.
                    Studies.createUserStudiesWithData(onBoarding, object : Observer<Studies> {
                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                        }
                        override fun onNext(studies: Studies) {
                            AppDataHolder.getInstance().registrationUser.createUserStudy = studies
                            // This event also reaches this fragment's own onMessageEvent, so
                            // checkFields runs once more and any open sheet is dismissed.
                            EventBus.getDefault().post(MessageEvent("UPDATED_REGISTRATION_INFO"))
                            checkFields()
                        }

                        override fun onError(e: Throwable) {
                            // Even on failure, continue reflects whatever study is already stored,
                            // or stays disabled if there is none.
                            checkFields()
                        }

                        override fun onComplete() {}
                    })

                    // Applies the same institutionType 1 rule as checkFields, so the label matches
                    // what a later check shows.
                    if (onBoarding.university != null && onBoarding.university?.institutionType == 1) {
                        binding?.studyTypeStudySelectionView?.setDataAdded(getString(R.string.higher_education_option))
                    } else {
                        binding?.studyTypeStudySelectionView?.setDataAdded(onBoarding.university?.name)
                    }
                }


                override fun onError(e: Throwable) {
                    checkFields()
                }

                override fun onComplete() {}
            })
    }

    override val isEditProfile: Boolean
        get() = false

    override fun getUniversity(): University? {
        return AppDataHolder.getInstance().registrationUser?.createUserStudy?.university
    }

    override fun initializeElements() {
        // Registration shows no back button, unlike the edit variant.
        binding?.collapsingToolbar?.visibilityBackButton(false)
        super.initializeElements()
    }

}
