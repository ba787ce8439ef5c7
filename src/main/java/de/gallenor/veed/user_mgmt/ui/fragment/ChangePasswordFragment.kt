/*
 * Hosts the change-password screen by nesting a child fragment from ResetPasswordFragmentProvider
 * inside this fragment's container view. onCreateView inflates the layout and sets the top-bar
 * title. onViewCreated and setView both start the same self-user lookup, and a successful lookup
 * calls setupView, which puts the child into the container. A failed lookup is ignored, so the
 * container stays empty. Each later setView call that succeeds swaps in a fresh child.
 */
package de.gallenor.veed.user_mgmt.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentTransaction

import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.login_registration.ResetPasswordFragmentProvider
import de.gallenor.veed.module_provider.user_mgmt.ChangePasswordFragmentProvider
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.user_mgmt.R
import de.gallenor.veed.user_mgmt.databinding.FragmentChangePasswordBinding

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class ChangePasswordFragment : ChangePasswordFragmentProvider() {

    /**
     * Assigned in onCreateView and never cleared here; setupView's !! on the container id depends
     * on it.
     */
    private var binding: FragmentChangePasswordBinding? = null
    /**
     * Null when there are no arguments or no "CONTENT_SOURCE" entry; a value of another type makes
     * the cast throw.
     */
    private var contentSource: ContentSource? = null
    /**
     * Never reassigned here, so createInstance always receives true.
     */
    private var isChangePassword = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentChangePasswordBinding.inflate(layoutInflater)
        contentSource = arguments?.getSerializable("CONTENT_SOURCE") as ContentSource?
        (requireActivity() as? NavigationFeedActivityK).apply {
            this?.topBarViewNew?.setTitle(getString(R.string.section_3_option_5))
        }

        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The returned user is not read; success is only the signal to build the child.
        UserDataHolder.getSelfUser(true, object : SingleObserver<User> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(user: User) {
                setupView()
            }

            override fun onError(e: Throwable) {}
        })
    }

    override fun setView() {
        // Stops a lookup, and so a child transaction, from starting once the fragment has left its
        // activity.
        if (!isAdded || isRemoving) return

        UserDataHolder.getSelfUser(true, object : SingleObserver<User> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(user: User) {
                setupView()
            }

            override fun onError(e: Throwable) {}
        })
    }

    private fun setupView() {
        // Checked again because the lookup callback can arrive after the fragment was detached,
        // when requireActivity and childFragmentManager would fail.
        if (!isAdded || isRemoving) return
        (requireActivity() as? NavigationFeedActivityK).apply {
            this?.topBarViewNew?.setTitle(getString(R.string.section_3_option_5))
        }

        val resetPasswordFragment = ResetPasswordFragmentProvider.createInstance(
            isChangePassword,
            "",
            ""
        )

        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        transaction.replace(
            binding?.fragmentContainerView?.id!!,
            resetPasswordFragment!!
        )
        // Unlike commit(), this does not throw after the state was saved, but such a transaction
        // can be lost on restore.
        transaction.commitAllowingStateLoss()
    }
}
