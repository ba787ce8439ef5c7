/*
 * Shows a list of notifications in a bottom sheet and lets the user close it or open the question
 * of the selected notification. The adapter is built in onCreateView from the current
 * notifications list, so setNotifications must be called before the view is created. The adapter
 * and the go-to button both read each notification's isSelected flag. The button's alpha is
 * refreshed after the view is built and after each updateSelection.
 */
package de.gallenor.veed.community_content.ui.fragment.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.gallenor.veed.community_content.databinding.FragmentChooseMarkingBottomSheetBinding
import de.gallenor.veed.community_content.ui.adapter.document.DocumentMarkingRecyclerViewAdapterK
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.helper.SmoothScrollLinearLayoutManager
import org.greenrobot.eventbus.EventBus

class ChooseMarkingBottomSheetFragment() : BottomSheetDialogFragmentK() {

    private var notifications = ArrayList<Notification>()
    private var linearLayoutManager: SmoothScrollLinearLayoutManager? = null
    private var documentMarkingRecyclerViewAdapter: DocumentMarkingRecyclerViewAdapterK? = null
    private var binding: FragmentChooseMarkingBottomSheetBinding? = null

    override fun onStart() {
        super.onStart()
        // A dim amount of zero keeps the screen behind the sheet from darkening; this throws if no
        // dialog or window exists yet.
        dialog!!.window!!.setDimAmount(0.0f)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentChooseMarkingBottomSheetBinding.inflate(layoutInflater)
        binding?.customBottomSheet?.setDialogFragment(this)
        binding?.customBottomSheet?.setNestedScrollView(binding?.nestedScrollView!!)

        linearLayoutManager = SmoothScrollLinearLayoutManager(context)
        // The adapter receives the list object that is current at this point, so a later
        // setNotifications call does not reach it.
        documentMarkingRecyclerViewAdapter = DocumentMarkingRecyclerViewAdapterK(notifications)

        binding?.markingRecyclerView?.layoutManager = linearLayoutManager
        binding?.markingRecyclerView?.adapter = documentMarkingRecyclerViewAdapter

        binding?.imageButtonClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding?.imageButtonGotoQuestion?.setOnClickListener {
            // Only the first selected notification is used; if none is selected, no event is
            // posted.
            for(notification in notifications) {
                if(notification.isSelected) {
                    EventBus.getDefault().post(MessageEvent("DOCUMENT_NOTIFICATION_AREA_OPEN_DETAIL", notification.questionItem.id))
                    break
                }
            }
        }
        // Sets the button's initial alpha from the selection state the list already has.
        toggleGotoQuestionButton()

        return binding!!.root
    }

    override fun blurBackground(blurred: Boolean) {

    }

    fun setNotifications(notifications: ArrayList<Notification>) {
        this.notifications = notifications
    }

    fun updateSelection(selectionPosition: Int) {
        // Throws if it is called before onCreateView, because the adapter is still null then.
        documentMarkingRecyclerViewAdapter!!.setSelectedNotification(selectionPosition)
        toggleGotoQuestionButton()
    }

    /**
     * Full alpha means at least one notification is selected. For [unselected, selected], the
     * first sets 0.5, then the second sets 1 and returns. With an empty list the alpha is left
     * unchanged.
     */
    private fun toggleGotoQuestionButton() {
        for(notification in notifications) {
            if(!notification.isSelected) {
                binding?.imageButtonGotoQuestion?.alpha = 0.5f
                continue
            }
            binding?.imageButtonGotoQuestion?.alpha = 1f
            return
        }
    }

}
