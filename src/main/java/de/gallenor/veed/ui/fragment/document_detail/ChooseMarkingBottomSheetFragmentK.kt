/*
 * A bottom sheet that lists the given notifications in a RecyclerView and lets the user jump to
 * the question of the selected one. setNotifications must run before onCreateView, because the
 * adapter is built around whatever list the field holds at that moment. Selection changes come in
 * through updateSelection, which only works once the view exists. The goto-question button is
 * dimmed while nothing is selected, and tapping it posts an EventBus message with the selected
 * question's id.
 */
package de.gallenor.veed.ui.fragment.document_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.gallenor.veed.databinding.FragmentChooseMarkingBottomSheetBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.community_content.ui.adapter.document.DocumentMarkingRecyclerViewAdapterK
import de.gallenor.veed.ui.fragment.ExtendedBottomSheetDialogFragment
import de.gallenor.veed.ui.helper.SmoothScrollLinearLayoutManager
import org.greenrobot.eventbus.EventBus

class ChooseMarkingBottomSheetFragmentK : ExtendedBottomSheetDialogFragment() {
    /**
     * Stays null until onCreateView runs, so updateSelection must not be called before then.
     */
    private var documentMarkingRecyclerViewAdapter: DocumentMarkingRecyclerViewAdapterK? = null
    private var linearLayoutManager: SmoothScrollLinearLayoutManager? = null
    private var notifications: ArrayList<Notification> = ArrayList()
    private var binding: FragmentChooseMarkingBottomSheetBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set again in onResume, so the value is false both at creation and after every resume.
        hidingEnabled = false
    }

    override fun onStart() {
        super.onStart()
        // Remove dim background
        val window = requireDialog().window
        val layoutParams = window!!.attributes
        layoutParams.dimAmount = 0.0f
        window.attributes = layoutParams
    }

    override fun onResume() {
        super.onResume()
        hidingEnabled = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentChooseMarkingBottomSheetBinding.inflate(layoutInflater)



        linearLayoutManager = SmoothScrollLinearLayoutManager(context)
        // The adapter gets the list reference held now, so a later setNotifications call does not
        // reach it.
        documentMarkingRecyclerViewAdapter = DocumentMarkingRecyclerViewAdapterK(notifications)

        //set up recycler view
        binding?.markingRecyclerView?.layoutManager = linearLayoutManager
        binding?.markingRecyclerView?.adapter = documentMarkingRecyclerViewAdapter

        binding?.imageButtonClose?.setOnClickListener { v: View? ->
            dismissAllowingStateLoss()
        }
        // Does nothing when no notification is selected.
        binding?.imageButtonGotoQuestion?.setOnClickListener { v: View? ->
            notifications.any {
                if (it.isSelected) {
                    EventBus.getDefault().post(
                        MessageEvent(
                            "DOCUMENT_NOTIFICATION_AREA_OPEN_DETAIL",
                            it.questionItem.id
                        )
                    )
                    return@setOnClickListener
                }
                false
            }

        }
        // Sets the initial alpha, e.g. 0.5 when the list has items but none is selected.
        toggleGotoQuestionButton()


        return binding?.getRoot()!!
    }

    fun setNotifications(notifications: ArrayList<Notification>) {
        // Replaces the reference rather than copying it.
        this.notifications = notifications
    }

    fun updateSelection(questionId: Int) {
        // Throws if called before onCreateView, because the adapter is still null.
        documentMarkingRecyclerViewAdapter!!.setSelectedNotification(questionId)
        // Recomputes the alpha from the notifications' isSelected flags after the adapter has
        // handled the selection.
        toggleGotoQuestionButton()
    }

    private fun toggleGotoQuestionButton() {
        // Without notifications the button keeps its current alpha
        if (notifications.isEmpty()) {
            return
        }
        val hasSelectedNotification = notifications.any {
            it.isSelected
        }
        val gotoQuestionButtonAlpha = if (hasSelectedNotification) 1f else 0.5f
        binding?.imageButtonGotoQuestion?.alpha = gotoQuestionButtonAlpha
    }
}
