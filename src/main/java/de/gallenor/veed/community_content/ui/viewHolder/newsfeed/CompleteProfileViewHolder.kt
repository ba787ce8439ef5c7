/*
 * Turns the whole card into a button that logs a "button_complete_profile" analytics event with an
 * empty Bundle and then opens the sign-up screen.
 */
package de.gallenor.veed.community_content.ui.viewHolder.newsfeed

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.databinding.ViewholderCompleteProfileBinding
import de.gallenor.veed.core.AppController

class CompleteProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding: ViewholderCompleteProfileBinding = ViewholderCompleteProfileBinding.bind(itemView)

    init {

        // The listener is set once in init, so it stays the same when the holder is recycled. The
        // Intent names its target only as package and class strings, so nothing checks at compile
        // time that the activity exists. The event is logged before the activity starts.
        binding.root.setOnClickListener {
            val intent = Intent()
            intent.setClassName("de.gallenor.veed", "de.gallenor.veed.login_registration.ui.activity.SignUpActivity")
            AppController.getInstance().logFirebaseEvent(itemView.context, "button_complete_profile", Bundle())
            itemView.context.startActivity(intent)
        }
    }
}
