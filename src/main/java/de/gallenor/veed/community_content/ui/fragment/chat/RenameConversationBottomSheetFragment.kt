/*
 * Shows a bottom sheet for renaming a conversation, taking its id and current name from the
 * fragment arguments and pre-filling an edit field with that name. A save click trims the input,
 * checks it for links and markup and then for length, and sends it to the server only if both
 * checks pass. A successful response posts an event carrying the id and new name, then closes the
 * sheet. All view access goes through the nullable binding.
 */
package de.gallenor.veed.community_content.ui.fragment.chat

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil

import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.databinding.FragmentRenameAiConversationBottomSheetBinding
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus

class RenameConversationBottomSheetFragment : BottomSheetDialogFragmentK() {
    /**
     * Set in onCreateView and read only through safe calls, so every view update is a no-op while
     * it is null.
     */
    private var binding: FragmentRenameAiConversationBottomSheetBinding? = null
    private var conversationId: Int = -1
    private var conversationName: String = ""
    lateinit var originalName: String

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentRenameAiConversationBottomSheetBinding.inflate(inflater)

        binding?.customBottomSheet?.setDialogFragment(this)

        // Bundle.getInt returns 0 for a missing key, so -1 is kept only when there is no arguments
        // bundle at all.
        conversationId = arguments?.getInt("conversation_id") ?: -1
        conversationName = arguments?.getString("conversation_name") ?: ""

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every edit clears any shown error and shows the delete control only while the text is
        // non-empty.
        binding?.editTextConversation?.setuptextChangeListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding?.editTextConversation?.showErrorMessage(false, "")

                if (s.toString().isNotEmpty()) {
                    binding?.editTextConversation?.changeDeleteInputVisibility(true)
                } else {
                    binding?.editTextConversation?.changeDeleteInputVisibility(false)
                }
            }
        })

        binding?.editTextConversation?.requestFocus()
        binding?.editTextConversation?.enableField()

        originalName = UserDataHolder.getSelfUser()?.name ?: ""

        binding?.editTextConversation?.setTextInputField(conversationName)

        // Gives the delete control the same starting state the watcher rule would give the
        // pre-filled name.
        if (conversationName != "") {
            binding?.editTextConversation?.changeDeleteInputVisibility(true)
        } else {
            binding?.editTextConversation?.changeDeleteInputVisibility(false)
        }

        binding?.cancelButton?.setOnClickListener { view ->
            binding?.cancelButton?.setLoading(true)

            binding?.cancelButton?.setLoading(false)

            dismissAllowingStateLoss()
        }

        binding?.saveButton?.setOnClickListener { view ->
            binding?.saveButton?.setLoading(true)

            // This local shadows the field and is trimmed, so "  ab " becomes "ab"; the !! throws
            // if the binding or the field text is null.
            val conversationName = binding?.editTextConversation?.getTextFromField()?.trim()!!

            // The link check runs before the length check. Both failures show the same error with
            // an empty message and clear the loading state, so the user can edit and save again.
            if (!validateUsername(conversationName)) {
                binding?.editTextConversation?.showErrorMessage(true, "")
                binding?.saveButton?.setLoading(false)
                return@setOnClickListener
            }

            if (!validateLength(conversationName)) {
                binding?.editTextConversation?.showErrorMessage(true, "")
                binding?.saveButton?.setLoading(false)
                return@setOnClickListener
            }

            updateConversation(conversationName)
        }
    }

    // Rejects names that contain links, URLs or markup
    private fun validateUsername(conversationName: String?): Boolean {
        val pattern = Pattern.compile(
                "(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)"
                        + "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*"
                        + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{}']*)",
                Pattern.CASE_INSENSITIVE or Pattern.MULTILINE or Pattern.DOTALL
        )
        val matcher = pattern.matcher(conversationName!!)
        if (matcher.find()) {
            return false
        }

        if (URLUtil.isValidUrl(conversationName)) {
            return false
        }

        // The two brackets may appear anywhere and in any order, so "a>b<c" is rejected, but a
        // name with only one of them passes.
        if (conversationName.contains("<") && conversationName.contains(">")) {
            return false
        }

        if (conversationName.contains("://")) {
            return false
        }

        return true
    }

    private fun validateLength(conversationName: String?): Boolean {
        // Needs at least three characters: "ab" fails and "abc" passes.
        if (conversationName!!.length <= 2 ) {
            return false
        }

        return true
    }

    private fun updateConversation(conversationName: String?) {
        // The request runs on the IO scheduler and the callbacks run on the main thread, so they
        // can update views.
        ApiClientOAuthK.updateConversationName(conversationId, conversationName!!).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(
                object : Observer<GeneralApiResponse> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(options: GeneralApiResponse) {
                        // Posted only on success, so listeners receive the id together with the
                        // name that was actually saved.
                        EventBus.getDefault().post(
                                MessageEvent("RENAME_AI_CONVERSATION", conversationId, conversationName)
                        )

                        binding?.saveButton?.setLoading(false)
                        dismissAllowingStateLoss()
                    }

                    override fun onError(e: Throwable) {
                        // The sheet stays open with the loading state cleared, so the user can try
                        // again.
                        binding?.editTextConversation?.showErrorMessage(true, "")
                        binding?.saveButton?.setLoading(false)
                    }

                    override fun onComplete() {
                    }
                }
        )
    }
}
