/*
 * Hosts the reset-password fragment in one of two modes chosen by the is_change_password extra:
 * changing an existing password, the default, or creating one, which also reads token and email
 * extras. The header and fragment are set up only once the self user has loaded from
 * UserDataHolder. onResume repeats that load and calls setupView only while the fragment container
 * is still empty. As a result, a screen whose first load failed can fill in on return, while an
 * existing fragment is not replaced.
 */
package de.gallenor.veed.user_mgmt.ui.activity

import android.os.Bundle

import androidx.fragment.app.FragmentTransaction

import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.login_registration.ResetPasswordFragmentProvider
import de.gallenor.veed.module_provider.user_mgmt.ChangePasswordActivityProvider
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.user_mgmt.R
import de.gallenor.veed.user_mgmt.databinding.ActivityChangePasswordBinding

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class ChangePasswordActivity : ChangePasswordActivityProvider() {

    private lateinit var binding: ActivityChangePasswordBinding

    private var isChangePassword = true
    private var token = ""
    private var email = ""

    /* *************** Overrides ***************** */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra counts as true, which selects change-password mode.
        isChangePassword = intent.getBooleanExtra("is_change_password", true)
        if (!isChangePassword) {
            // toString on a missing extra yields the text "null", so token and email are never
            // Kotlin null.
            token = intent.getStringExtra("token").toString()
            email = intent.getStringExtra("email").toString()
        }

        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If this fails, the default error dialog is shown and setupView never runs, so no fragment is shown.
        UserDataHolder.getSelfUser(true, object : SingleObserver<User> {
            override fun onSubscribe(disposable: Disposable) {}

            override fun onSuccess(self: User) {
                // setupView runs only here and in onResume, so the header title stays unset until
                // a load succeeds.
                setupView()
            }

            override fun onError(error: Throwable) {
                Ui_Utils.createDefaultErrorDialog(this@ChangePasswordActivity)?.show()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // onResume also follows the first onCreate, so this load can run alongside the one started
        // there.
        UserDataHolder.getSelfUser(true, object : SingleObserver<User> {
            override fun onSubscribe(disposable: Disposable) {}

            override fun onSuccess(self: User) {
                // Skips setup when the container already holds a fragment, so an open form and
                // what it holds are kept across resumes.
                if (supportFragmentManager.findFragmentById(binding.fragmentContainerView.id) == null) {
                    setupView()
                }
            }

            // Errors are silent here; only the load in onCreate shows a dialog.
            override fun onError(error: Throwable) {}
        })
    }

    private fun setupView() {
        // Only the title differs between the modes; the boolean flags passed are identical in both
        // branches.
        if (isChangePassword) {
            binding.topBarView.setSimpleHeader(
                resources.getString(R.string.notification_change_password_title),
                false, false, false, false, false,
                false,
                false
            )
        } else {
            binding.topBarView.setSimpleHeader(
                resources.getString(R.string.notification_create_password_title),
                false, false, false, false, false,
                false,
                false
            )
        }

        // In change mode, email and token keep their initial values, because onCreate reads the
        // extras only in create mode.
        val fragment = ResetPasswordFragmentProvider.createInstance(isChangePassword, email, token)
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // The !! throws NullPointerException if the provider returns no fragment.
        transaction.replace(binding.fragmentContainerView.id, fragment!!)
        // This runs from an asynchronous callback, possibly after state is saved, when a plain
        // commit would throw. The trade-off is that the transaction can be lost if the activity is
        // later restored.
        transaction.commitAllowingStateLoss()
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        // Like onCreate's later steps, this depends on binding being inflated first.
        super.blurActivityBackground(blur, binding.root, fragmentUUID)
    }
}
