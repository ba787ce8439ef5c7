/*
 * Builds the bottom-sheet popups and coin-price texts for the coin feature. Each popup method
 * fills a button list, builds a message text and wraps both in a PopupData. Most of these messages
 * mark a coin amount or word with an ImageBackgroundSpanItem, whose indices come from the length
 * of the text before it. The PopupData goes into a Bundle under "popup_data", with
 * "text_line_spacing" set to 8, and that Bundle becomes the arguments of a new
 * GenericPopupBottomSheetFragmentK. Some methods read shared state from UserDataHolder or
 * MinigameDataProvider. The two spannable methods share getCoinSpannable, which attaches the
 * ImageBackgroundSpan itself instead of leaving that to a popup.
 */
package de.gallenor.veed.b2c.entities

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat

import de.gallenor.veed.b2c.R
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.ImageBackgroundSpanItem
import de.gallenor.veed.entities.b2c.VcCallouts
import de.gallenor.veed.entities.b2c.VcEventCoinRewards
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.LoadingButtonData.CoinSpannableType
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.module_provider.b2c.VcInfoSheetDataProvider
import de.gallenor.veed.module_provider.b2c.VcInfoSheetDataProvider.Companion.FakeDoorType
import de.gallenor.veed.module_provider.minigame.MinigameDataProvider
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.helper.ImageBackgroundSpan
import de.gallenor.veed.ui.helper.Ui_Utils

/**
 * Holds no fields, so every call builds fresh buttons, text and fragment. It can be called
 * repeatedly, and nothing carries over between popups.
 */
class VcInfoSheetData : VcInfoSheetDataProvider() {
    /**
     * The message is header1 + user count + header2, and the count is the highlighted bubble. It
     * needs user data whose eventCoinRewards.userOnBoarded is set. If it is missing, the !! on
     * bubbleEnd throws a NullPointerException before any fragment is built.
     */
    override fun welcomeInfoBottomSheet(context: Context): GenericPopupBottomSheetFragmentK {
        val header1 = context.getString(R.string.vc_welcome_text_1) + " "
        val usersJoined: Int? = UserDataHolder.getVcUserData()?.eventCoinRewards?.userOnBoarded
        // This runs before the null check below, so on its own a missing count would only become
        // the text "null". The !! on the next lines throws first.
        val bubbleText = usersJoined.toString()
        val header2 = " " + context.getString(R.string.vc_welcome_text_2)
        val description = header1 + bubbleText + header2

        // The bubble begins right after header1, which already ends in a space. For example, with
        // a 10-character header1 and 250 users joined, the span item gets 10 and 13.
        val bubbleStart = header1.length
        val bubbleEnd = header1.length + usersJoined!!.toString().length
        // These dp values are turned into pixels for the current display density. The same 4, 6
        // and 20 dp are used by every span item here, so the coin bubbles look alike across
        // popups.
        val leftPadding: Int = Ui_Utils.convertDpToPixel(4f, context).toInt()
        val rightPadding: Int = Ui_Utils.convertDpToPixel(6f, context).toInt()
        val circleSizeOffset: Int = Ui_Utils.convertDpToPixel(20f, context).toInt()

        // Passes the bubble range, the coin icon, purple_100 and purple_coin colors, and the three
        // pixel sizes. The indices must match the description string built above, or the highlight
        // lands on the wrong characters.
        val imageBackgroundSpanItem = ImageBackgroundSpanItem(
            bubbleStart, bubbleEnd, de.gallenor.veed.R.drawable.ic_coins,
            de.gallenor.veed.R.color.purple_100, de.gallenor.veed.R.color.purple_coin,
            leftPadding, rightPadding, circleSizeOffset
        )

        // One button only, tagged "GP_VC_WELCOME". The popup layer receives this event string when
        // the button is pressed.
        val buttons: ArrayList<LoadingButtonData> = ArrayList()
        buttons.add(
            LoadingButtonData(
                context.getString(R.string.vc_welcome_action),
                de.gallenor.veed.R.color.surface, de.gallenor.veed.R.color.primary, "GP_VC_WELCOME"
            )
        )


        // Uses the constructor with two booleans, and unlike the later sheets it sets no header
        // image.
        val popupData = PopupData(
            true,
            false,
            context.getString(R.string.vc_welcome_title),
            description,
            imageBackgroundSpanItem,
            buttons
        )
        // Only this popup sets a dismiss event name. The other sheets here set an open event or
        // none.
        popupData.onDismissEventName = "VC_WELCOME_CLOSE"

        // Every popup here sets the same two Bundle keys, so a sheet built in this file always
        // carries its PopupData and a line spacing of 8.
        val bundle = Bundle()
        bundle.putInt("text_line_spacing", 8)
        bundle.putSerializable("popup_data", popupData)
        val popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment.arguments = bundle
        return popupBottomSheetFragment
    }

    /**
     * Shown after the user marks a best answer. It has a single close button tagged
     * "GP_SELF_CLOSE", and the highlighted part is the fixed English word "Coins" placed after the
     * localized subtitle.
     */
    override fun bestAnswerMarkedInfoBottomSheet(context: Context): GenericPopupBottomSheetFragmentK {
        val buttons: ArrayList<LoadingButtonData> = ArrayList()
        buttons.add(
            LoadingButtonData(
                context.getString(R.string.vc_got_it),
                android.R.color.white,
                de.gallenor.veed.R.color.purple_coin, "GP_SELF_CLOSE"
            )
        )

        val firstHalf = context.getString(R.string.vc_info_best_answer_given_subtitle)
        // This word is not localized, while firstHalf comes from resources. The span covers
        // exactly this word.
        val coinWord = "Coins"
        // For example, a 20-character subtitle gives a span from 20 to 25, because "Coins" has
        // five letters.
        val imageBackgroundStartIndex: Int = firstHalf.length
        val imageBackgroundEndIndex: Int = firstHalf.length + coinWord.length

        val leftPadding: Int = Ui_Utils.convertDpToPixel(4f, context).toInt()
        val rightPadding: Int = Ui_Utils.convertDpToPixel(6f, context).toInt()
        val circleSizeOffset: Int = Ui_Utils.convertDpToPixel(20f, context).toInt()

        // The transparent background color here differs from the purple_100 used by the welcome
        // and upload sheets.
        val imageBackgroundSpanItem = ImageBackgroundSpanItem(
            imageBackgroundStartIndex, imageBackgroundEndIndex, de.gallenor.veed.R.drawable.ic_coins,
            android.R.color.transparent, de.gallenor.veed.R.color.purple_coin,
            leftPadding, rightPadding, circleSizeOffset
        )

        // This PopupData constructor takes a drawable first, the ic_vc_earn header image, instead
        // of the two booleans.
        val popupData = PopupData(
            de.gallenor.veed.R.drawable.ic_vc_earn,
            context.getString(R.string.vc_info_best_answer_given_title),
            firstHalf + coinWord,
            imageBackgroundSpanItem,
            buttons
        )
        popupData.isTitleCentered = true
        popupData.isTextCentered = true
        // Records which callout opened this sheet, using the VcCallouts.MARK_AS_BEST event name.
        popupData.onOpenEventName = VcCallouts.MARK_AS_BEST


        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        bundle.putInt("text_line_spacing", 8)
        val popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment.arguments = bundle
        return popupBottomSheetFragment
    }

    /**
     * Offers two buttons, in order: open the balance with "GP_VC_OPEN_BALANCE", then close. The
     * first button uses the five-argument LoadingButtonData form with an extra color.
     */
    override fun bestAnswerReceivedInfoBottomSheet(context: Context): GenericPopupBottomSheetFragmentK {
        val buttons: ArrayList<LoadingButtonData> = ArrayList()
        buttons.add(
            LoadingButtonData(
                context.getString(R.string.vc_info_best_answer_balance),
                de.gallenor.veed.R.color.purple_coin,
                de.gallenor.veed.R.color.surface, de.gallenor.veed.R.color.purple_coin,
                "GP_VC_OPEN_BALANCE"
            )
        )
        buttons.add(
            LoadingButtonData(
                context.getString(R.string.vc_got_it),
                android.R.color.white,
                de.gallenor.veed.R.color.purple_coin, "GP_SELF_CLOSE"
            )
        )

        // The coin word sits between two localized halves. The span end is firstHalf plus "Coins"
        // and does not include secondHalf.
        val firstHalf = context.getString(R.string.vc_info_best_answer_received_subtitle_1)
        val secondHalf = context.getString(R.string.vc_info_best_answer_received_subtitle_2)
        val coinWord = "Coins"
        val imageBackgroundStartIndex: Int = firstHalf.length
        // With a 15-character first half, the span runs from 15 to 20, whatever length secondHalf
        // has.
        val imageBackgroundEndIndex: Int = firstHalf.length + coinWord.length

        val leftPadding: Int = Ui_Utils.convertDpToPixel(4f, context).toInt()
        val rightPadding: Int = Ui_Utils.convertDpToPixel(6f, context).toInt()
        val circleSizeOffset: Int = Ui_Utils.convertDpToPixel(20f, context).toInt()

        val imageBackgroundSpanItem = ImageBackgroundSpanItem(
            imageBackgroundStartIndex, imageBackgroundEndIndex,
            de.gallenor.veed.R.drawable.ic_coins,
            android.R.color.transparent,
            de.gallenor.veed.R.color.purple_coin,
            leftPadding,
            rightPadding,
            circleSizeOffset
        )

        val popupData = PopupData(
            de.gallenor.veed.R.drawable.ic_vc_earn,
            context.getString(R.string.vc_info_best_answer_received_title),
            firstHalf + coinWord + secondHalf,
            imageBackgroundSpanItem,
            buttons
        )
        popupData.isTitleCentered = true
        popupData.isTextCentered = true
        popupData.onOpenEventName = VcCallouts.RECEIVE_BEST_ANSWER

        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        bundle.putInt("text_line_spacing", 8)
        val popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment.arguments = bundle
        return popupBottomSheetFragment
    }

    /**
     * Follows the same layout as the best-answer-received sheet, but has a single close button and
     * logs VcCallouts.POST_OR_COMMENT on open.
     */
    override fun postCommentInfoBottomSheet(context: Context): GenericPopupBottomSheetFragmentK {
        val buttons: ArrayList<LoadingButtonData> = ArrayList()
        buttons.add(
            LoadingButtonData(
                context.getString(R.string.vc_got_it),
                android.R.color.white,
                de.gallenor.veed.R.color.purple_coin, "GP_SELF_CLOSE"
            )
        )

        val firstHalf = context.getString(R.string.vc_info_comment_subtitle_1)
        val secondHalf = context.getString(R.string.vc_info_comment_subtitle_2)
        // The exclamation mark is part of the highlighted word, so the span is six characters
        // long. With a 12-character first half it runs from 12 to 18.
        val coinWord = "Coins!"
        val imageBackgroundStartIndex: Int = firstHalf.length
        val imageBackgroundEndIndex: Int = firstHalf.length + coinWord.length

        val leftPadding: Int = Ui_Utils.convertDpToPixel(4f, context).toInt()
        val rightPadding: Int = Ui_Utils.convertDpToPixel(6f, context).toInt()
        val circleSizeOffset: Int = Ui_Utils.convertDpToPixel(20f, context).toInt()

        val imageBackgroundSpanItem = ImageBackgroundSpanItem(
            imageBackgroundStartIndex, imageBackgroundEndIndex,
            de.gallenor.veed.R.drawable.ic_coins,
            android.R.color.transparent,
            de.gallenor.veed.R.color.purple_coin,
            leftPadding,
            rightPadding,
            circleSizeOffset
        )

        val popupData = PopupData(
            de.gallenor.veed.R.drawable.ic_vc_earn,
            context.getString(R.string.vc_info_comment_title),
            firstHalf + coinWord + secondHalf,
            imageBackgroundSpanItem,
            buttons
        )
        popupData.isTitleCentered = true
        popupData.isTextCentered = true
        popupData.onOpenEventName = VcCallouts.POST_OR_COMMENT

        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        bundle.putInt("text_line_spacing", 8)
        val popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment.arguments = bundle
        return popupBottomSheetFragment
    }

    /**
     * The return type allows null, but the code here always returns a fragment. The highlighted
     * number is the total coins earned from uploads.
     */
    override fun uploadInfoInfoBottomSheet(context: Context): GenericPopupBottomSheetFragmentK? {
        val buttons: ArrayList<LoadingButtonData> = ArrayList()
        buttons.add(
            LoadingButtonData(
                context.getString(R.string.vc_got_it),
                android.R.color.white,
                de.gallenor.veed.R.color.purple_coin, "GP_SELF_CLOSE"
            )
        )

        val firstHalf = context.getString(R.string.vc_info_uploads_description_1)
        // The count is read from shared UserDataHolder state, and the coin total is that count
        // times the per-upload reward.
        val numberOfDocs: Int = UserDataHolder.successfulUploads
        // The !! throws if user data is missing or it has no DOCUMENT_UPLOADED reward. For
        // example, 3 uploads at 5 coins each give 15, so bubbleText is "15" and the span is two
        // characters long.
        val coinsEarned =
            (numberOfDocs * UserDataHolder.getVcUserData()
                ?.getCoinRewardsForEvent(VcEventCoinRewards.DOCUMENT_UPLOADED)!!)
        val bubbleText = coinsEarned.toString()
        // The plural form is chosen by the upload count, which is also passed as the format
        // argument. A count of 1 and a count of 3 can therefore pick different wording.
        val secondHalf =
            context.resources.getQuantityString(
                R.plurals.vc_info_uploads_description_2,
                UserDataHolder.successfulUploads, UserDataHolder.successfulUploads.toString()
            )
        // The span covers only the computed number, not the plural text after it.
        val imageBackgroundStartIndex: Int = firstHalf.length
        val imageBackgroundEndIndex: Int = firstHalf.length + bubbleText.length
        val leftPadding: Int = Ui_Utils.convertDpToPixel(4f, context).toInt()
        val rightPadding: Int = Ui_Utils.convertDpToPixel(6f, context).toInt()
        val circleSizeOffset: Int = Ui_Utils.convertDpToPixel(20f, context).toInt()

        val imageBackgroundSpanItem = ImageBackgroundSpanItem(
            imageBackgroundStartIndex, imageBackgroundEndIndex, de.gallenor.veed.R.drawable.ic_coins,
            de.gallenor.veed.R.color.purple_100, de.gallenor.veed.R.color.purple_coin,
            leftPadding, rightPadding, circleSizeOffset
        )

        val popupData = PopupData(
            de.gallenor.veed.R.drawable.ic_vc_earn,
            context.getString(R.string.vc_info_uploads_title),
            firstHalf + bubbleText + secondHalf,
            imageBackgroundSpanItem,
            buttons
        )
        // This is the only sheet here that sets both title and text to not centered.
        popupData.isTitleCentered = false
        popupData.isTextCentered = false
        popupData.onOpenEventName = VcCallouts.DOCUMENT_UPLOAD

        val bundle = Bundle()
        bundle.putInt("text_line_spacing", 8)
        bundle.putSerializable("popup_data", popupData)
        val popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment.arguments = bundle
        return popupBottomSheetFragment
    }

    /**
     * Asks the user to unlock the minigame. The single button is built from
     * CoinSpannableType.MINIGAME instead of a plain label and is tagged "GP_UNLOCK_STUDY_SPACE".
     */
    override fun unlockMinigameInfoBottomSheet(context: Context): GenericPopupBottomSheetFragmentK {
        val buttons: ArrayList<LoadingButtonData> = ArrayList()
        buttons.add(
            LoadingButtonData(
                CoinSpannableType.MINIGAME,
                android.R.color.white,
                de.gallenor.veed.R.color.purple_coin, "GP_UNLOCK_STUDY_SPACE"
            )
        )

        // A fixed 227 dp header image height, converted to pixels and passed to PopupData.
        val heightImage: Int = Ui_Utils.convertDpToPixel(227f, context).toInt()

        // The background comes from the minigame provider. The !! throws if createInstance or
        // getMinigameBackgroundResId yields null.
        val backgroundId: Int =
            MinigameDataProvider.createInstance()?.getMinigameBackgroundResId()!!

        // Passes null for the span item, so nothing in this text is highlighted.
        val popupData =  PopupData(
            backgroundId,
            heightImage,
            context.getString(R.string.vc_balance_unlock_minigame),
            context.getString(R.string.vc_balance_unlock_minigame_explain),
            null,
            buttons
        )
        popupData.isTitleCentered = true
        popupData.isTextCentered = true
        // CENTER_CROP fills the 227 dp height and crops whatever overflows.
        popupData.imageScaleMode = ImageView.ScaleType.CENTER_CROP
        popupData.onOpenEventName = VcCallouts.MARK_AS_BEST

        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        bundle.putInt("text_line_spacing", 8)
        val popupBottomSheetFragment =
            GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment.arguments = bundle

        return popupBottomSheetFragment
    }

    /**
     * Builds the "coming soon" sheet shown after a fake-door tap earned coins. The buttons depend
     * on type and coinSpannableType. For DOCUMENT with a non-null coinSpannableType, the list is:
     * earn more, upload, then the caller's button. For NONE with a null coinSpannableType, the
     * list is only the upload button.
     */
    override fun getFakeDoorReceivedCoinsInfoBottomSheet(
        context: Context
        , coinSpannableType: CoinSpannableType?
        , event: String
        , type: FakeDoorType
    ): GenericPopupBottomSheetFragmentK {
        val buttons: ArrayList<LoadingButtonData> =
            ArrayList()

        // Only the DOCUMENT type gets the extra "earn more" button, and it is placed first.
        if (type == FakeDoorType.DOCUMENT) {
            buttons.add(
                LoadingButtonData(
                    context.getString(R.string.doc_earn_more),
                    de.gallenor.veed.R.color.purple_coin,
                    de.gallenor.veed.R.color.surface,
                    de.gallenor.veed.R.color.purple_coin,
                    "GP_VC_EARN_MORE_COINS"
                )
            )
        }

        // The upload button is always added. With NONE it uses the three-argument form with
        // surface and purple colors. With any other type it uses the five-argument form.
        buttons.add(
            if (type == FakeDoorType.NONE) LoadingButtonData(
                context.getString(R.string.doc_upload_earn_more),
                de.gallenor.veed.R.color.surface,
                de.gallenor.veed.R.color.purple_coin,
                "GP_VC_UPLOAD_DOCS"
            )
            else LoadingButtonData(
                context.getString(R.string.doc_upload_earn_more),
                de.gallenor.veed.R.color.purple_coin,
                de.gallenor.veed.R.color.surface,
                de.gallenor.veed.R.color.purple_coin,
                "GP_VC_UPLOAD_DOCS"
            )
        )
        // The optional last button sends the caller's event string, so callers decide what that
        // button reports.
        if (coinSpannableType != null) {
            val docViewed = LoadingButtonData(
                coinSpannableType,
                de.gallenor.veed.R.color.surface,
                de.gallenor.veed.R.color.purple_coin,
                event,
            )
            buttons.add(docViewed)
        }

        val firstHalf = context.getString(R.string.fake_door_give_coins) + " "
        // Unlike the upload sheet, a missing reward does not throw here: it falls back to 0, so
        // the bubble shows "0".
        val numberCoinsEarned: Int? = UserDataHolder.getVcUserData()
            ?.getCoinRewardsForEvent(VcEventCoinRewards.FAKE_DOOR_CLICKED)
        val bubbleText = (numberCoinsEarned ?: 0).toString()
        val secondHalf = " " + context.getString(R.string.fake_door_give_coins_2)
        // firstHalf already ends with a space, so the bubble starts after it. A 25-character
        // firstHalf and a reward of 10 give a span from 25 to 27.
        val imageBackgroundStartIndex: Int = firstHalf.length
        val imageBackgroundEndIndex: Int = firstHalf.length + bubbleText.length

        val leftPadding: Int = Ui_Utils.convertDpToPixel(4f, context).toInt()
        val rightPadding: Int = Ui_Utils.convertDpToPixel(6f, context).toInt()
        val circleSizeOffset: Int = Ui_Utils.convertDpToPixel(20f, context).toInt()
        val imageBackgroundSpanItem = ImageBackgroundSpanItem(
            imageBackgroundStartIndex, imageBackgroundEndIndex, de.gallenor.veed.R.drawable.ic_coins,
            de.gallenor.veed.R.color.purple_coin_light, de.gallenor.veed.R.color.purple_coin,
            leftPadding, rightPadding, circleSizeOffset
        )

        // Both booleans are true here, and the text is the spaced reward sentence.
        val popupData = PopupData(
            true,
            true,
            context.getString(R.string.fake_door_coming_soon),
            firstHalf + bubbleText + secondHalf,
            imageBackgroundSpanItem,
            buttons
        )

        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        bundle.putInt("text_line_spacing", 8)
        val popupBottomSheetFragment =
            GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment.arguments = bundle

        return popupBottomSheetFragment
    }

    /**
     * Handles the case where the fake-door tap earned nothing. The button list is earn more
     * (DOCUMENT only) followed by upload.
     */
    override fun getFakeDoorNoCoinsInfoBottomSheet(
        context: Context,
        type: FakeDoorType
    ): GenericPopupBottomSheetFragmentK {
        val buttons: ArrayList<LoadingButtonData> =
            ArrayList()

        if (type == FakeDoorType.DOCUMENT) {
            buttons.add(
                LoadingButtonData(
                    context.getString(R.string.doc_earn_more),
                    de.gallenor.veed.R.color.purple_coin,
                    de.gallenor.veed.R.color.surface,
                    de.gallenor.veed.R.color.purple_coin,
                    "GP_VC_EARN_MORE_COINS"
                )
            )
        }

        // This upload button always uses the three-argument form, unlike the received-coins sheet,
        // where only NONE does.
        buttons.add(
            LoadingButtonData(
                context.getString(R.string.doc_upload_earn_more),
                de.gallenor.veed.R.color.surface,
                de.gallenor.veed.R.color.purple_coin,
                "GP_VC_UPLOAD_DOCS"
            )
        )

        // The five-argument PopupData has no span item, so the fixed no-coins text has no
        // highlight.
        val popupData = PopupData(
            true,
            true,
            context.getString(R.string.fake_door_coming_soon),
            context.getString(R.string.fake_door_no_coins),
            buttons
        )
        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        bundle.putInt("text_line_spacing", 8)
        val popupBottomSheetFragment =
            GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment.arguments = bundle
        return popupBottomSheetFragment
    }

    /**
     * Shown when the balance is too low. MINIGAME yields two buttons, upload and purchase. Every
     * other type yields three, with earn more first.
     */
    override fun getNotEnoughCoinsBottomSheet(
        context: Context,
        type: FakeDoorType
    ): GenericPopupBottomSheetFragmentK {
        val buttons: ArrayList<LoadingButtonData> =
            ArrayList()

        // The check is inverted compared with the fake-door sheets: the earn-more button is left
        // out only for MINIGAME.
        if (type != FakeDoorType.MINIGAME) {
            buttons.add(
                LoadingButtonData(
                    context.getString(R.string.doc_earn_more),
                    de.gallenor.veed.R.color.purple_coin,
                    de.gallenor.veed.R.color.surface,
                    de.gallenor.veed.R.color.purple_coin,
                    "GP_VC_EARN_MORE_COINS"
                )
            )
        }

        // Uses the five-argument LoadingButtonData form, so upload looks like earn more. The
        // purchase button below uses the three-argument form.
        val uploadDocs = LoadingButtonData(
            context.getString(R.string.doc_upload_earn_more),
            de.gallenor.veed.R.color.purple_coin,
            de.gallenor.veed.R.color.surface,
            de.gallenor.veed.R.color.purple_coin,
            "GP_VC_UPLOAD_DOCS"
        )
        val purchaseDocument = LoadingButtonData(
            context.getString(R.string.doc_purchase_coins),
            de.gallenor.veed.R.color.surface,
            de.gallenor.veed.R.color.purple_coin,
            "GP_VC_PURCHASE_COINS"
        )


        // Upload is added before purchase, and both come after the optional earn-more button.
        buttons.add(uploadDocs)
        buttons.add(purchaseDocument)
        val popupData = PopupData(
            true,
            true,
            context.getString(R.string.doc_not_enough_coins_title),
            context.getString(R.string.doc_not_enough_coins_description),
            buttons
        )
        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        bundle.putInt("text_line_spacing", 8)
        val popupBottomSheetFragment =
            GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment.arguments = bundle
        return popupBottomSheetFragment
    }

    /**
     * Pairs the localized view-action label with the caller's price text. The nullable return type
     * is wider than needed, since getCoinSpannable never returns null.
     */
    override fun getDocPurchaseSpannable(
        context: Context,
        amount: String
    ): SpannableStringBuilder? {
        val firstHalf = context.getString(R.string.doc_purchase_view_action)

        return getCoinSpannable(context, firstHalf, amount)
    }

    /**
     * Same as the document version, but uses the minigame unlock title as the label.
     */
    override fun getMinigamePurchaseSpannable(
        context: Context,
        amount: String
    ): SpannableStringBuilder? {
        val firstHalf = context.getString(R.string.vc_balance_unlock_minigame)

        return getCoinSpannable(context, firstHalf, amount)
    }

    /**
     * Joins the label and the price with one space, then attaches an ImageBackgroundSpan over the
     * price only. For example, with a 6-character label and amount "50", the text is 9 characters
     * long and the span covers indices 7 to 9.
     */
    private fun getCoinSpannable(
        context: Context,
        firstHalf: String,
        priceDisplayText: String
    ): SpannableStringBuilder {
        // Despite its name, this is the label plus a trailing space. Its length is where the price
        // starts.
        val secondHalf =  "$firstHalf "

        // The span indices are derived from the same two strings that are concatenated below, so
        // they always fit the built text.
        val imageBackgroundSpanItem = ImageBackgroundSpanItem(
            secondHalf.length, secondHalf.length + priceDisplayText.length,
            de.gallenor.veed.R.drawable.ic_coins,
            de.gallenor.veed.R.color.surface,
            de.gallenor.veed.R.color.purple_coin,
            Ui_Utils.convertDpToPixel(4f, context).toInt(),
            Ui_Utils.convertDpToPixel(6f, context).toInt(),
            Ui_Utils.convertDpToPixel(20f, context).toInt()
        )

        val fullPriceText = SpannableStringBuilder("$secondHalf$priceDisplayText")

        // The span draws with the Roboto regular font taken from app resources.
        // ResourcesCompat.getFont can return null if the font cannot be loaded.
        val imageBackgroundSpan =
            ImageBackgroundSpan(
                context,
                imageBackgroundSpanItem,
                ResourcesCompat.getFont(context, de.gallenor.veed.R.font.roboto_regular)
            )
        // SPAN_INCLUSIVE_INCLUSIVE makes text inserted at either end of the price join the span.
        // The indices are read back from the item so they match its stored range.
        fullPriceText.setSpan(
            imageBackgroundSpan,
            imageBackgroundSpanItem.indexStart,
            imageBackgroundSpanItem.indexEnd,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        // The caller gets the builder with its span already set and can use it directly as a
        // button label.
        return fullPriceText
    }
}
