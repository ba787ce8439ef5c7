/*
 * Holds the settings for a popup as a serializable bag of properties. Each secondary constructor
 * fills one mix of title and text source, image and button fields, and leaves the rest at their
 * declared defaults. The event names, centering flags, scale mode and web view action are set only
 * by assigning the properties after construction. Because the class implements Serializable, every
 * object it references, including list elements and the span item, must itself be serializable, or
 * writing an instance fails with NotSerializableException.
 */
package de.gallenor.veed.entities.popup

import android.widget.ImageView
import de.gallenor.veed.entities.ImageBackgroundSpanItem
import java.io.Serializable

class PopupData : Serializable {

    /**
     * No constructor sets this or the two event names below, so they stay empty unless assigned
     * afterwards.
     */
    var webViewAction: String = ""
    var onOpenEventName: String = ""
    var onDismissEventName: String = ""
    /**
     * Defaults to true; only the constructors with an isDismissible parameter change it.
     */
    var isDismissible = true
    /**
     * Non-null with no initializer, so every constructor must assign it; an empty list is
     * accepted.
     */
    var loadingButtonData: ArrayList<LoadingButtonData>
    /**
     * Zero marks an unset id; the constructors taking String title and text leave both ids at
     * zero.
     */
    var titleResourceId: Int = 0
    var textResourceId: Int = 0
    var isHasCloseButton: Boolean = false
    /**
     * Stays null unless one of the two constructors taking an AdditionViewType is used.
     */
    var additionViewType: AdditionViewType? = null
    var imageHeight: Int = 0
    var imageTitleResourceId: Int = 0
    var title: String? = null
    var text: String? = null
    var imageBackgroundSpanItem: ImageBackgroundSpanItem? = null
    /**
     * No constructor sets this.
     */
    var imageScaleMode: ImageView.ScaleType? = null
    var buttonDataList: ArrayList<PopUpButtonData>? = null
    var isTitleCentered: Boolean = false
    var isTextCentered:Boolean = false

    /**
     * Passing null for additionViewType gives the same state as the next constructor.
     */
    constructor(isDismissible: Boolean, isHasCloseButton: Boolean, titleResourceId: Int, textResourceId: Int, additionViewType: AdditionViewType?, loadingButtonData: ArrayList<LoadingButtonData>) {
        this.isDismissible = isDismissible
        this.isHasCloseButton = isHasCloseButton
        this.titleResourceId = titleResourceId
        this.textResourceId = textResourceId
        this.loadingButtonData = loadingButtonData
        this.additionViewType = additionViewType
    }

    constructor(isDismissible: Boolean, isHasCloseButton: Boolean, titleResourceId: Int, textResourceId: Int, loadingButtonData: ArrayList<LoadingButtonData>) {
        this.isDismissible = isDismissible
        this.isHasCloseButton = isHasCloseButton
        this.titleResourceId = titleResourceId
        this.textResourceId = textResourceId
        this.loadingButtonData = loadingButtonData
    }

    /**
     * Unlike the next constructor, title and text may be null here, and no span item is set.
     */
    constructor(isDismissible: Boolean, isHasCloseButton: Boolean, title: String?,
                text: String?, loadingButtonData: ArrayList<LoadingButtonData>) {
        this.isDismissible = isDismissible
        this.isHasCloseButton = isHasCloseButton
        this.loadingButtonData = loadingButtonData
        this.title = title
        this.text = text
    }

    constructor(isDismissible: Boolean, isHasCloseButton: Boolean, title: String,
                text: String, imageBackgroundSpanItem: ImageBackgroundSpanItem,
                loadingButtonData: ArrayList<LoadingButtonData>) {
        this.isDismissible = isDismissible
        this.isHasCloseButton = isHasCloseButton
        this.loadingButtonData = loadingButtonData
        this.title = title
        this.text = text
        this.imageBackgroundSpanItem = imageBackgroundSpanItem
    }

    /**
     * Leaves isHasCloseButton at false and both strings null.
     */
    constructor(isDismissible: Boolean, titleResourceId: Int, textResourceId: Int, loadingButtonData: ArrayList<LoadingButtonData>) {
        this.isDismissible = isDismissible
        this.titleResourceId = titleResourceId
        this.textResourceId = textResourceId
        this.loadingButtonData = loadingButtonData
    }

    /**
     * buttonDataList stays null in every other constructor.
     */
    constructor(titleResourceId: Int, textResourceId: Int, loadingButtonData: ArrayList<LoadingButtonData>, buttonDataList: ArrayList<PopUpButtonData>?) {
        this.titleResourceId = titleResourceId
        this.textResourceId = textResourceId
        this.loadingButtonData = loadingButtonData
        this.buttonDataList = buttonDataList
    }

    constructor(titleResourceId: Int, textResourceId: Int, loadingButtonData: ArrayList<LoadingButtonData>) {
        this.titleResourceId = titleResourceId
        this.textResourceId = textResourceId
        this.loadingButtonData = loadingButtonData
    }

    constructor(titleResourceId: Int, textResourceId: Int, additionViewType: AdditionViewType?, loadingButtonData: java.util.ArrayList<LoadingButtonData>) {
        this.titleResourceId = titleResourceId
        this.textResourceId = textResourceId
        this.loadingButtonData = loadingButtonData
        this.additionViewType = additionViewType
    }

    /**
     * The only constructor that sets imageHeight; the next one makes the same assignments but
     * leaves imageHeight at zero.
     */
    constructor(imageTitleResourceId:Int, imageHeight: Int, title: String, text: String,
                imageBackgroundSpanItem: ImageBackgroundSpanItem?, loadingButtonData: java.util.ArrayList<LoadingButtonData>) {
        this.loadingButtonData = loadingButtonData
        this.imageHeight = imageHeight
        this.imageTitleResourceId = imageTitleResourceId
        this.title = title
        this.text = text
        this.imageBackgroundSpanItem = imageBackgroundSpanItem
    }

    constructor(imageTitleResourceId:Int, title: String, text: String,
                imageBackgroundSpanItem: ImageBackgroundSpanItem?, loadingButtonData: java.util.ArrayList<LoadingButtonData>) {
        this.loadingButtonData = loadingButtonData
        this.imageTitleResourceId = imageTitleResourceId
        this.title = title
        this.text = text
        this.imageBackgroundSpanItem = imageBackgroundSpanItem
    }

    /**
     * Read through additionViewType, which stays null unless a constructor taking this type sets
     * it.
     */
    enum class AdditionViewType {
        FC_REWARD,
        FC_REWARD_NO_CHECKBOX,
        CHALLENGE_TEXTVIEW,
        HTML_TEXTVIEW
    }
}
