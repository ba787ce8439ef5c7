/*
 * Lets a signed-in user delete their account. The screen first makes sure the user record is
 * loaded. It then wires a loading button that asks for confirmation in a dialog and calls the
 * delete endpoint. A successful response signs the user out locally, cancels every notification
 * the app posted and replaces the whole task with the welcome screen. A failure only shows an
 * error dialog, and only when the maintenance dialog isn't already up. The view is set up whether
 * or not fetching the user succeeds, so the delete button is reachable even after a failed fetch.
 */
package de.gallenor.veed.ui.activity.settings

import android.app.NotificationManager
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.ActivityDeleteAccountBinding
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.login_registration.ui.activity.WelcomeActivity
import de.gallenor.veed.ui.helper.UiUtils
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class DeleteAccountActivityK : ExtendedAppCompatActivity() {
    // region Members
    private lateinit var binding: ActivityDeleteAccountBinding
    // endregion

    // region Override Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeleteAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // onResume runs right after onCreate, so on first start this check, and the setup or
        // fetch, happen twice; setupView only sets the header and the click listener again.
        if(AppDataHolder.getInstance().selfUser != null) {
            setupView()
        } else {
            fetchUser()
        }
    }

    /**
     * Left empty: this screen reacts neither to user updates nor to received files.
     */
    override fun subscribeUser() {}

    override fun onFileReceived(file: File?) {}

    override fun onResume() {
        super.onResume()
        if(AppDataHolder.getInstance().selfUser != null) {
            setupView()
        } else {
            fetchUser()
        }
    }
    // endregion

    // region Helper Methods
    private fun setupView() {
        binding.topBarView.setSimpleHeader(getString(R.string.delete_account_title), false, false, false, false, false, false, false)

        binding.loadingButton.setOnClickListener {
            binding.loadingButton.setLoading(true)
            deleteAccount()
            // The spinner is cleared by a timer after LOADING_DELAY, not when the dialog closes or
            // the request ends. It therefore stops even while the confirmation dialog is still
            // open or the deletion is still running.
            Handler(Looper.getMainLooper()).postDelayed({
                binding.loadingButton.setLoading(false)
            }, binding.loadingButton.LOADING_DELAY)
        }
    }

    private fun fetchUser() {
        // The returned User is not used here. Both outcomes build the view, and the error path
        // also reports the failure.
        ApiClient.getInstance().getMyself(false, object : SingleObserver<User> {
            override fun onSubscribe(d: Disposable?) {}

            override fun onSuccess(user: User) {
                setupView()
            }

            override fun onError(e: Throwable?) {
                setupView()
                if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                    UiUtils.createDefaultErrorDialog(this@DeleteAccountActivityK).show()
                }
            }
        })
    }

    private fun deleteAccount() {
        val dialog = UiUtils.createDeleteAccountDialog(this) { di: DialogInterface?, which: Int ->
            di?.dismiss()

            // The request runs on the IO scheduler and its callbacks arrive on the main thread,
            // because they show dialogs and start an activity. No disposable is kept, so the
            // request continues even if the screen goes away.
            ApiClient.getInstance().deleteAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GeneralApiResponse> {
                    override fun onSubscribe(d: Disposable?) {}
                    override fun onNext(generalApiResponse: GeneralApiResponse) {
                        // Local sign-out and notification removal run before the stack is cleared,
                        // so the welcome screen opens only after the deleted account's local
                        // session and its notifications are gone.
                        LocalStorageUtil.getInstance().signOutUserFromDevice()
                        removePendingNotifications()
                        startNewActivityAndFinishSelfAndClearStack(WelcomeActivity::class.java)
                    }

                    override fun onError(e: Throwable) {
                        if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                            UiUtils.createDefaultErrorDialog(this@DeleteAccountActivityK).show()
                        }
                    }

                    override fun onComplete() {}
                })
        }
        dialog.show()
    }

    /**
     * Goes through the application context's NotificationManager and cancels every notification
     * this app has posted, not only those from this screen.
     */
    fun removePendingNotifications() {
        val mNotificationManager = applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.cancelAll()
    }
    // endregion
}
