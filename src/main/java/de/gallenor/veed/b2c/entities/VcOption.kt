/*
 * Holds an option either as a title with a coin reward key or as a styled span.
 */
package de.gallenor.veed.b2c.entities

import android.text.SpannableStringBuilder

class VcOption {
    var title: String = ""
    var coinRewardKey: String = ""
    var titleSpan: SpannableStringBuilder = SpannableStringBuilder()

    constructor(title: String, coinRewardKey: String){
        this.title = title
        this.coinRewardKey = coinRewardKey
    }

    /**
     * title and coinRewardKey stay empty strings here.
     */
    constructor(titleSpan: SpannableStringBuilder){
        this.titleSpan = titleSpan
    }
}
