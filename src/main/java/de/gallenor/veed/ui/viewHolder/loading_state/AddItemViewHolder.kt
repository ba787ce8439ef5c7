/*
 * Binds a row whose link behaves according to the adapter's Type. For UNIVERSITY the link only
 * posts an ADD_UNIVERSITY message on the default EventBus and leaves the layout's texts unchanged.
 * For SCHOOL it swaps in school-specific texts. On tap it requests a generic school for the
 * university already chosen in the registration data held by AppDataHolder. The result is written
 * back into that registration data, and UPDATED_REGISTRATION_INFO is posted so subscribers can
 * refresh.
 */
package de.gallenor.veed.ui.viewHolder.loading_state

import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.ViewholderAddItemBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.school.SchoolResponse
import de.gallenor.veed.ui.adapter.c_main.loading_state.AddItemAdapter

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class AddItemViewHolder(
    val parentFragment: Fragment,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ViewholderAddItemBinding.bind(itemView)

    fun setData(type: AddItemAdapter.Type) {
        when (type) {
            AddItemAdapter.Type.UNIVERSITY -> {
                binding.textViewLink.setOnClickListener {
                    EventBus.getDefault().post(MessageEvent("ADD_UNIVERSITY"))
                }
            }

            AddItemAdapter.Type.SCHOOL -> {
                binding.textViewSubText.text = itemView.context.getString(R.string.school_not_found)
                binding.textViewLink.setButtonText(itemView.context.getString(R.string.school_not_found_button))
                binding.textViewLink.setOnClickListener {
                    // If no study, university or id has been chosen yet, the click returns early
                    // without sending a request.
                    val universityId = AppDataHolder.getInstance().registrationUser
                        .createUserStudy
                        ?.university
                        ?.id
                        ?: return@setOnClickListener
                    // The request runs on the IO scheduler, and results are observed on the main
                    // thread, so the registration update and the event post happen on the UI
                    // thread.
                    ApiClientOAuthK.getGenericSchool(universityId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<SchoolResponse> {
                            override fun onSubscribe(d: Disposable) {}

                            override fun onNext(schoolResponse: SchoolResponse) {
                                // If createUserStudy is null the assignment is skipped, but the
                                // update event is still posted.
                                AppDataHolder.getInstance().registrationUser.createUserStudy?.school =
                                    schoolResponse.school
                                EventBus.getDefault()
                                    .post(MessageEvent("UPDATED_REGISTRATION_INFO"))
                            }

                            override fun onError(e: Throwable) {}
                            override fun onComplete() {}
                        })
                }
            }
        }
    }
}
