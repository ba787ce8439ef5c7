/*
 * A to-do card that shows a formatted count bubble, a title, a subtitle, a colored card background
 * and an icon button. The second setContent overload swaps the title's '$' character for a tinted
 * inline icon. toggleDone dims the card and shows a check icon, and uses the icon id saved by
 * setContent to restore the original icon when the item is undone.
 */
package de.gallenor.veed.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import de.gallenor.veed.R;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.ViewTodoItemBinding;
import de.gallenor.veed.ui.helper.UiUtils;

public class TodoItemView extends LinearLayout {
    private Context context;

    private ViewTodoItemBinding binding;
    /**
     * Saved by setContent so toggleDone(false) can put the button's icon back after the done icon
     * replaced it.
     */
    private int iconResId;

    private boolean isDone = false;

    public TodoItemView(Context context) {
        super(context);
        init(context);
    }

    public TodoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TodoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_todo_item, this, true);
        binding = ViewTodoItemBinding.bind(view);
        this.context = context;
    }

    public void setContent(int bubbleText, String titleText, String subTitleText, int colorId, int iconRessourceId) {
        this.iconResId = iconRessourceId;
        binding.bubbleTextView.setText(Utils.formatNumber(bubbleText));
        binding.titleTextView.setText(titleText);
        binding.subtitleTextView.setText(subTitleText);
        binding.materialButton.setIconResource(iconRessourceId);
        // colorId is a color resource id, resolved through the stored context.
        binding.materialCardView.setCardBackgroundColor(ContextCompat.getColor(context, colorId));
    }

    /**
     * Works like the five-argument overload, but the title must contain a '$', which is drawn as
     * the leadingIcon drawable.
     */
    public void setContent(int bubbleText, String titleText, String subTitleText, int colorId, int iconRessourceId, int leadingIcon) {
        this.iconResId = iconRessourceId;
        binding.bubbleTextView.setText(Utils.formatNumber(bubbleText));
        binding.subtitleTextView.setText(subTitleText);
        binding.materialButton.setIconResource(iconRessourceId);
        binding.materialCardView.setCardBackgroundColor(ContextCompat.getColor(context, colorId));

        // the "$" in the title is replaced by the leading icon
        int index = titleText.indexOf("$");
        // 20 dp is converted to pixels so the icon keeps the same physical size on any screen
        // density.
        int leadingIconSize = (int) UiUtils.convertDpToPixel(20, getContext());
        Drawable leadingIconObject = getResources().getDrawable(leadingIcon);
        leadingIconObject.setTint(context.getResources().getColor(R.color.black_700));
        // Bounds must be set because ImageSpan draws the drawable at its bounds; ALIGN_CENTER
        // centres it on the text line.
        leadingIconObject.setBounds(0, 0, leadingIconSize, leadingIconSize);
        ImageSpan leadingIconSpan = new ImageSpan(leadingIconObject, DynamicDrawableSpan.ALIGN_CENTER);

        SpannableString spannable = new SpannableString(titleText);
        // The span covers exactly the one character at index, so that '$' is drawn as the icon
        // instead of as text.
        spannable.setSpan(leadingIconSpan, index, index+1, 0);
        binding.titleTextView.setText(spannable);
    }

    /**
     * Only attaches the click listener to the button; the icon is not changed.
     */
    public void setLoadingButton(OnClickListener onClickListener) {
        binding.materialButton.setOnClickListener(onClickListener);
    }

    /**
     * Stores the flag for isDone. When done it sets alpha 0.5 and the check icon, otherwise alpha
     * 1 and the saved icon.
     */
    public void toggleDone(boolean isDone) {
        this.isDone = isDone;
        if(isDone) {
            binding.materialCardView.setAlpha(0.5f);
            binding.materialButton.setIconResource(R.drawable.ic_select_thin);
        } else {
            binding.materialCardView.setAlpha(1f);
            binding.materialButton.setIconResource(iconResId);
        }
    }

    public boolean isDone() {
        return isDone;
    }
}
