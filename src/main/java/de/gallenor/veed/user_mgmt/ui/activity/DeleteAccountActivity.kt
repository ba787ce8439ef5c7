/*
 * Lets the signed-in user delete their account once the self user has loaded and `setupView` has
 * set up the header, the text for premium or regular users, and a button. The button opens a
 * confirmation dialog, and only confirming calls the OAuth client's `deleteAccount` on an IO
 * thread. The first item it emits signs the user out on the device, cancels this app's
 * notifications, starts the launcher activity by class name and closes every activity in the task.
 * A failure of the self-user fetch in `onResume` shows the default error dialog unless a
 * maintenance dialog is already showing.
 */
package de.gallenor.veed.user_mgmt.ui.activity

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.user_mgmt.R
import de.gallenor.veed.user_mgmt.databinding.ActivityDeleteAccountBinding
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class DeleteAccountActivity : ExtendedAppCompatActivity() {

    /**
     * Assigned in `onCreate` before anything else reads it; `blurBackground` and `setupView` both
     * depend on it, so neither may run earlier.
     */
    private lateinit var binding: ActivityDeleteAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeleteAccountBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)

        // Runs setupView only after the self user loads; on error the header, button listener and
        // text stay unset, and the fetch in onResume shows the error dialog. Since onResume
        // follows onCreate, the first launch runs setupView twice.
        UserDataHolder.getSelfUser(true, object : SingleObserver<User> {
            override fun onSuccess(user: User) {
                setupView()
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Fetches again on every resume, so each return to the foreground reruns `setupView` and
        // replaces the click listener and text.
        UserDataHolder.getSelfUser(true, object : SingleObserver<User> {
            override fun onSuccess(user: User) {
                setupView()
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                    Ui_Utils.createDefaultErrorDialog(this@DeleteAccountActivity)?.show()
                }
            }
        })
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        blurActivityBackground(blur, binding.root, fragmentUUID)
    }

    override fun findAnchorByActivity(): Int? {
        return null
    }

    override fun subscribeUser() {
    }

    override fun onFileReceived(file: File?) {
    }

    private fun setupView() {
        binding.topBarView.setSimpleHeader(
            getString(R.string.delete_account_title),
            false,
            false,
            false,
            false,
            false,
            false,
            false
        )

        binding.loadingButton.setOnClickListener {
            binding.loadingButton.setLoading(true)
            // Reads the cached self user filled by the earlier fetch; the `!!` below requires it
            // and its `userId` to be present when the button is tapped.
            val userId = UserDataHolder.getSelfUser()?.userId

            deleteAccount(userId!!)

            // The loading state is cleared after 250 ms no matter what, so it lasts only while the
            // dialog opens, not during the delete request.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                binding.loadingButton.setLoading(false)
            }, 250L)
        }

        // The `!!` requires a cached user with a non-null premium flag; premium users get a
        // separate explanation text.
        if (UserDataHolder.getSelfUser()?.premium!!)
            binding.deleteAccountText.text = resources.getString(R.string.delete_account_text_premium)
        else
            binding.deleteAccountText.text = resources.getString(R.string.delete_account_text)
    }

    /**
     * Only builds and shows the dialog; the network call runs inside the confirm callback, after
     * that dialog is dismissed.
     */
    private fun deleteAccount(userId: Int) {
        val dialog = Ui_Utils.createDeleteAccountDialog(
            this,
            getString(R.string.delete_account_dialog_text_title),
            getString(R.string.delete_account_dialog_text_description)
        ) { d: DialogInterface?, which: Int ->
            d?.dismiss()

            // Works on an IO thread and delivers results on the main thread, so `onNext` can start
            // an activity and show dialogs.
            ApiClientOAuth.getInstance().deleteAccount(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // All the sign-out work runs here; `onComplete` is empty, so a response that
                    // completes without emitting an item leaves the user on this screen.
                    override fun onNext(t: Any) {
                        LocalStorageUtil.getInstance().signOutUserFromDevice()
                        removePendingNotifications()

                        // The launcher is addressed only by package and class name strings, not by
                        // a class reference.
                        val intent = Intent()
                        intent.setClassName(
                            "de.gallenor.veed",
                            "de.gallenor.veed.ui.activity.LauncherActivityK"
                        )
                        startActivity(intent)
                        // Finishes this activity and those below it in the task, so Back cannot
                        // reach screens of the deleted account.
                        finishAffinity()
                    }

                    override fun onError(e: Throwable) {
                        val errorDialog = Ui_Utils.createDefaultErrorDialog(this@DeleteAccountActivity)
                        errorDialog!!.show()
                    }

                    override fun onComplete() {
                    }
                })
        }
        dialog?.show()
    }

    /**
     * Removes all pending notifications from the system bar
     */
    internal fun removePendingNotifications() {
        // `cancelAll` removes only notifications that this app posted.
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
    }
}
