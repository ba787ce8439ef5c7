/*
 * Contract for an upload activity: accept more content URIs, and set a location by id with
 * optional names.
 */
package de.gallenor.veed.module_provider.community_content

import android.net.Uri
import de.gallenor.veed.ui.activity.base.BackStackActivity

abstract class UploadActivityProvider : BackStackActivity() {

    abstract fun receiveMoreUploadItems(uriList: List<Uri>)

    abstract fun setLocationData(id: Int, name: String?, universityName: String?)
}
