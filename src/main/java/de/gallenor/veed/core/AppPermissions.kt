/*
 * Checks and requests Android runtime permissions for storage, camera and notifications, and picks
 * the permission set from the device's SDK level. Each public check method first tests whether
 * every permission in its set is granted. If all are granted, it reports true to the observer at
 * once. Otherwise it asks only for the ungranted ones under a fixed request code and does not call
 * the observer, so the outcome reaches the activity's permission-result callback instead. The
 * stored notification status is refined here using the platform's rationale flag.
 */
package de.gallenor.veed.core

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import de.gallenor.veed.storage.LocalStorageUtil
import io.reactivex.SingleObserver

object AppPermissions {

    /**
     * In this object DECLINED_DONT_ASK is never read from storage;
     * getPostNotificationPermissionStatus derives it from a stored DECLINED.
     */
    enum class PermissionStatus {
        PENDING,
        ACCEPTED,
        DECLINED,
        DECLINED_DONT_ASK
    }

    /**
     * Request codes handed to requestPermissions; the activity's result callback gets the same
     * code back and uses it to tell which request is being answered.
     */
    const val CODE_PERMISSIONS_CAMERA_AND_STORAGE = 26
    const val CODE_PERMISSIONS_POST_NOTIFICATIONS = 33
    const val CODE_PERMISSIONS_STORAGE = 15

    private val LIST_PERMISSIONS_STORAGE = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    private val LIST_PERMISSIONS_CAMERA_AND_STORAGE = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    /**
     * From Android 10 on, the storage sets leave out WRITE_EXTERNAL_STORAGE and ask only for read
     * access.
     */
    private val LIST_PERMISSIONS_STORAGE_OVER_Q = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    private val LIST_PERMISSIONS_CAMERA_AND_STORAGE_OVER_Q = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    @RequiresApi(33)
    private val LIST_PERMISSIONS_READ_STORAGE_OVER_T = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    @RequiresApi(33)
    private val LIST_PERMISSIONS_CAMERA_AND_STORAGE_OVER_T = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
    @RequiresApi(33)
    private val LIST_PERMISSIONS_POST_NOTIFICATIONS = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

    /**
     * When a request is started, the observer is left uncalled, so a caller waiting only on it
     * gets no answer from this path.
     */
    fun checkPostNotificationPermissions(activity: Activity, observer: SingleObserver<Boolean>) {
        // below Android 13 notifications need no runtime permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissions = LIST_PERMISSIONS_POST_NOTIFICATIONS

            if (!checkPermissions(activity, permissions)) {
                askPermissions(activity, permissions, CODE_PERMISSIONS_POST_NOTIFICATIONS)
                return
            }
        }
        observer.onSuccess(true)
    }

    fun getPostNotificationPermissionStatus(activity: Activity): PermissionStatus {
        val status = LocalStorageUtil.getInstance().postNotificationPermission

        // The rationale flag tells a plain denial from a permanent one. For example, if the stored
        // value is DECLINED and the system would still show a rationale, DECLINED is returned; if
        // it would not, DECLINED_DONT_ASK is returned. Any other stored value passes through
        // unchanged.
        return if (status == PermissionStatus.DECLINED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                status
            } else {
                PermissionStatus.DECLINED_DONT_ASK
            }
        } else {
            status
        }
    }

    /**
     * On Android 13 and later only reading needs a permission (READ_MEDIA_IMAGES), so a write-only
     * call with readStorage false succeeds at once without any check.
     */
    fun checkStoragePermissions(activity: Activity, readStorage: Boolean, observer: SingleObserver<Boolean>) {
        val permissions: Array<String>
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = if (readStorage) {
                LIST_PERMISSIONS_READ_STORAGE_OVER_T
            } else {
                observer.onSuccess(true)
                return
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions = LIST_PERMISSIONS_STORAGE_OVER_Q
        } else {
            permissions = LIST_PERMISSIONS_STORAGE
        }

        if (!checkPermissions(activity, permissions)) {
            askPermissions(activity, permissions, CODE_PERMISSIONS_STORAGE)
        } else {
            observer.onSuccess(true)
        }
    }

    fun checkCameraAndStoragePermissions(activity: Activity, observer: SingleObserver<Boolean>) {
        val permissions: Array<String>
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = LIST_PERMISSIONS_CAMERA_AND_STORAGE_OVER_T
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions = LIST_PERMISSIONS_CAMERA_AND_STORAGE_OVER_Q
        } else {
            permissions = LIST_PERMISSIONS_CAMERA_AND_STORAGE
        }

        if (!checkPermissions(activity, permissions)) {
            askPermissions(activity, permissions, CODE_PERMISSIONS_CAMERA_AND_STORAGE)
        } else {
            observer.onSuccess(true)
        }
    }

    /**
     * Stops at the first permission that is not granted. An empty array yields true.
     */
    private fun checkPermissions(activity: Activity, listPermissions: Array<String>): Boolean {
        for (permission: String in listPermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }

        return true
    }

    /**
     * Requests only the missing entries. For example, if both storage permissions are granted but
     * CAMERA is not, the dialog asks for CAMERA alone. When nothing is missing, no request is
     * made.
     */
    private fun askPermissions(activity: Activity, listPermissions: Array<String>, callbackId: Int) {
        val permissionsToReq: MutableList<String> = ArrayList()
        for (permission: String in listPermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToReq.add(permission)
            }
        }
        if (permissionsToReq.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, permissionsToReq.toTypedArray(), callbackId)
        }
    }
}
