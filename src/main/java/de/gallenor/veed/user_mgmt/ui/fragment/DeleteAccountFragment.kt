/*
 * Shows the delete-account screen and carries out the deletion. After the self-user lookup
 * succeeds, setupView chooses the explanation text by the user's premium flag and wires the button
 * to a confirmation dialog. On confirmation the delete request runs on the io scheduler and
 * delivers on the main thread. An emitted result signs the user out locally, cancels the app's
 * notifications, starts the launcher activity and closes the task's activities. Failures show the
 * default error dialog. The lookup starts in onCreateView and again in setView, so setupView can
 * run more than once.
 */
package de.gallenor.veed.user_mgmt.ui.fragment

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.user_mgmt.DeleteAccountFragmentProvider
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.user_mgmt.R
import de.gallenor.veed.user_mgmt.databinding.FragmentDeleteAccountBinding

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DeleteAccountFragment : DeleteAccountFragmentProvider() {

    private var binding: FragmentDeleteAccountBinding? = null
    private var contentSource: ContentSource? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentDeleteAccountBinding.inflate(layoutInflater)
        // Null when there are no arguments or no "CONTENT_SOURCE" entry.
        contentSource = arguments?.getSerializable("CONTENT_SOURCE") as ContentSource?

        UserDataHolder.getSelfUser(true, object : SingleObserver<User> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(user: User) {
                setupView()
            }

            override fun onError(e: Throwable) {
                // context is null once the fragment is detached, and then no dialog appears.
                context?.let { Ui_Utils.createDefaultErrorDialog(it)?.show() }
            }
        })

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as? NavigationFeedActivityK).apply {
            // setupView sets the same title again after each successful lookup.
            this?.topBarViewNew?.setTitle(getString(R.string.delete_account_title))
        }

    }

    override fun setView() {
        // Skips the lookup when the fragment is detached or being removed, since setupView needs
        // the activity.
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
        if (!isAdded || isRemoving) return
        (requireActivity() as? NavigationFeedActivityK).apply {
            this?.topBarViewNew?.setTitle(getString(R.string.delete_account_title))
        }

        // A repeated setupView run replaces this listener rather than adding a second one.
        binding?.loadingButton?.setOnClickListener {
            // The spinner is hidden after 250 ms whatever happens next, because the dialog and the
            // request are not awaited.
            binding?.loadingButton?.setLoading(true)
            // Reads the held user without a callback; a null user or userId makes !! throw at
            // click time.
            deleteAccount(UserDataHolder.getSelfUser()?.userId!!)
            Handler(Looper.getMainLooper()).postDelayed({
                binding?.loadingButton?.setLoading(false)
            }, 250)
        }

        // A null user or premium flag throws here; true selects the premium variant of the text.
        if (UserDataHolder.getSelfUser()?.premium!!) {
            binding?.deleteAccountText?.setText(
                resources.getString(R.string.delete_account_text_premium)
            )
        } else {
            binding?.deleteAccountText?.setText(
                resources.getString(R.string.delete_account_text)
            )
        }

    }

    private fun deleteAccount(accountId: Int) {
        // Captured before the dialog so the callbacks still reach the activity if the fragment
        // detaches; throws if it is already detached.
        val hostActivity = requireActivity()
        Ui_Utils.createDeleteAccountDialog(hostActivity,
            getString(R.string.delete_account_dialog_text_title),
            getString(R.string.delete_account_dialog_text_description)) { dialogInterface: DialogInterface?, i: Int ->
            dialogInterface?.dismiss()
            // The Disposable is not kept, so the request keeps running if the fragment goes away.
            ApiClientOAuth.getInstance().deleteAccount(accountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // All cleanup runs on emission; a stream that completes without emitting
                    // leaves the user signed in and shows nothing.
                    override fun onNext(t: Any) {
                        LocalStorageUtil.getInstance().signOutUserFromDevice(hostActivity)
                        removePendingNotifications(hostActivity)
                        val intent = Intent()
                        // The launcher activity is addressed explicitly by package and class name.
                        intent.setClassName(
                            "de.gallenor.veed",
                            "de.gallenor.veed.ui.activity.LauncherActivityK"
                        )
                        intent.putExtra("IS_FROM_BACK_ACTION", true)
                        hostActivity.startActivity(intent)
                        // Finishes this activity and those below it with the same affinity, so
                        // Back cannot return to screens of the deleted account.
                        hostActivity.finishAffinity()
                    }

                    override fun onError(e: Throwable) {
                        // Unlike hostActivity, context is looked up at error time and is null if
                        // the fragment has detached.
                        context?.let { Ui_Utils.createDefaultErrorDialog(it)?.show() }
                    }

                    override fun onComplete() {
                    }
                })
        }.show()
    }

    fun removePendingNotifications(context: Context) {
        val manager = context.applicationContext.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        // Cancels every notification this app has shown, not only those for this account.
        manager.cancelAll()
    }
}
