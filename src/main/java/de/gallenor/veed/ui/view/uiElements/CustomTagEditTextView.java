package de.gallenor.veed.ui.view.uiElements;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewCustomTagEditTextviewBinding;

import java.util.List;

/**
 * Tag input field inflated from a layout: a card with an outline, a tag edit text, an end action
 * button and a delete button. Outline and card colors change with focus, error, success and
 * disabled state.
 */
public class CustomTagEditTextView extends LinearLayout
{
    ViewCustomTagEditTextviewBinding binding;

    Context context;
    private String stringHint = "";
    private String stringHelper;
    private String stringError;

    private int textType;
    private int maxLines;
    private int maxCharacters = -1;
    private Boolean hintEnabled = false;
    private int editTextMinheight;
    private int editTextEndIconSize;
    /**
     * endIconTint and backgroundColor hold resource ids. 0 means unset and leaves the layout
     * styling in place.
     */
    private int endIconTint = 0;
    private int backgroundColor = 0;
    private Drawable endIcon;
    // indicator if the delete icon replaces the end icon while it is visible
    private boolean deleteIconReplaceEndIcon = false;

    private boolean isDisabled = false;

    private int endIconRotation = 0;

    /**
     * This constructor only inflates the layout. No attributes are applied and the delete and
     * focus listeners are not set.
     */
    public CustomTagEditTextView(Context context)
    {
        super(context);
        this.context = context;
        init();
    }

    public CustomTagEditTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        init();
        // Attributes are read before setupAttributes applies them, and both need the binding that
        // init creates.
        getCustomAttributes(attrs);
        setupAttributes();
        setupListeners();
    }

    public CustomTagEditTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
        getCustomAttributes(attrs);
        setupAttributes();
        setupListeners();
    }

    private void init()
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the returned view is this layout itself, and bind looks up the
        // children inside it.
        View rootView = inflater.inflate(R.layout.view_custom_tag_edit_textview, this, true);
        binding = ViewCustomTagEditTextviewBinding.bind(rootView);
    }

    /**
     * This method reads the custom attributes of this view.
     */
    private void getCustomAttributes(AttributeSet attrs)
    {
        // The numeric indices are positions in the CustomTagEditTextView styleable array.
        // Reordering the attributes there changes which value each index reads.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTagEditTextView);

        // Each field is set only when its attribute is present, so missing ones keep their field
        // defaults: stringHint stays empty, maxLines stays 0 and maxCharacters stays -1.
        if(a.hasValue(11))
            editTextMinheight = a.getDimensionPixelSize(11, 0);
        if(a.hasValue(3))
            editTextEndIconSize = a.getDimensionPixelSize(3, 0);
        if(a.hasValue(10))
            maxLines = a.getInt(10, 1);
        if(a.hasValue(9))
            maxCharacters = a.getInt(9, -1);
        if(a.hasValue(6))
            stringHelper = a.getString(6);
        if(a.hasValue(8))
            stringHint = a.getString(8);
        if(a.hasValue(7))
            hintEnabled = a.getBoolean(7, false);
        if(a.hasValue(4))
            endIcon = a.getDrawable(4);
        if(a.hasValue(5))
            endIconTint = a.getResourceId(5, 0);
        if(a.hasValue(0))
            deleteIconReplaceEndIcon = a.getBoolean(0, false);
        if(a.hasValue(1))
            backgroundColor = a.getResourceId(1, 0);

        // recycle must come after the last read, because the TypedArray may not be used once it is
        // recycled.
        a.recycle();
    }

    /**
     * This method applies the custom attributes to the views of this component.
     */
    private void setupAttributes()
    {
        // Zero or negative sizes count as unset; only positive values override the layout.
        if(editTextMinheight > 0)
            binding.editTextConstraintLayout.setMinHeight(editTextMinheight);
        if(maxCharacters != -1)
            binding.textInputEditText.setMaxEms(maxCharacters);
        // Both 1 and a missing value (0) leave the layout's own line limit in place.
        if(maxLines != 1 && maxLines > 0)
            binding.textInputEditText.setMaxLines(maxLines);
        if (stringHint != null && stringHint.length() > 0)
            binding.textInputEditText.setHint(stringHint);
        if (editTextEndIconSize > 0)
            binding.actionMaterialButton.setIconSize(editTextEndIconSize);

        if(endIcon != null)
        {
            if(endIconRotation != 0)
                binding.actionMaterialButton.setRotation(endIconRotation);
            binding.actionMaterialButton.setIcon(endIcon);
            binding.actionMaterialButton.setVisibility(VISIBLE);
        }
        else
        {
            // Without an end icon attribute the action button starts hidden.
            // toggleActionIconVisibility can show it later.
            binding.actionMaterialButton.setVisibility(GONE);
        }

        if(endIconTint > 0)
            binding.actionMaterialButton.setIconTintResource(endIconTint);
        if(backgroundColor > 0)
            binding.rootMaterialCard.setCardBackgroundColor(context.getResources().getColor(backgroundColor));
    }

    /**
     * This method sets the OnClickListener for the delete icon and the focus listener of the edit text field.
     */
    private void setupListeners()
    {
        // Hides the delete button and clears the input. setGeneralOnClickListener replaces this
        // listener.
        binding.deleteMaterialButton.setOnClickListener(view -> {
            binding.deleteMaterialButton.setVisibility(GONE);
            binding.textInputEditText.setText("");
        });

        binding.textInputEditText.setOnFocusChangeListener((v, hasFocus) -> {
            // While the field is disabled, gaining focus changes nothing, so the gray outline from
            // setInitialTextAndDisableField stays.
            if (!hasFocus)
            {
                changeOutlineBoxColor(R.color.selection_border_gray);

                // Runs on every focus loss, including for a disabled field.
                binding.textInputEditText.EmulateEnterClickAndSetTags();
            }
            else if (!isDisabled)
            {
                changeOutlineBoxColor(R.color.primary);

                // Restores the card color that showErrorMessage or showSuccessMessage may have
                // tinted.
                if (backgroundColor > 0)
                    binding.rootMaterialCard.setCardBackgroundColor(context.getResources().getColor(backgroundColor));
                else
                    binding.rootMaterialCard.setCardBackgroundColor(context.getResources().getColor(R.color.edit_text_background));

            }
        });
    }

    /**
     * This method adds a TextWatcher to the edit text field.
     * @param textWatcher TextWatcher
     */
    public void setuptextChangeListener(TextWatcher textWatcher)
    {
        binding.textInputEditText.addTextChangedListener(textWatcher);
    }

    /**
     * This method sets the OnEditorActionListener for the edit text field.
     * @param onEditorActionListener TextView.OnEditorActionListener
     */
    public void setupEditorActionListener(TextView.OnEditorActionListener onEditorActionListener)
    {
        binding.textInputEditText.setOnEditorActionListener(onEditorActionListener);
    }


    /**
     * This method sets the input text of this view and disables text input.
     * @param text initial input text, if null the edit text field stays empty
     * @param darkText boolean indicating that the text color is changed to black_500
     */
    public void setInitialTextAndDisableField(String text, boolean darkText)
    {
        // Set first so the focus listener no longer paints the outline primary.
        isDisabled = true;
        // TYPE_NULL keeps the soft keyboard from editing the text.
        binding.textInputEditText.setInputType(InputType.TYPE_NULL);
        changeOutlineBoxColor(R.color.selection_border_gray);
        if (darkText)
            changeTextColor(R.color.black_500);

        binding.textInputEditText.setText(text);
    }

    /**
     * This method changes the visibility of the delete icon. It replaces the end icon if deleteIconReplaceEndIcon is set.
     * @param toggle true if delete icon should be visible, false otherwise
     */
    public void changeDeleteInputVisibility(Boolean toggle)
    {
        // toggle must not be null, because unboxing it would throw a NullPointerException.
        if(toggle)
        {
            if(deleteIconReplaceEndIcon)
                binding.actionMaterialButton.setVisibility(GONE);
            binding.deleteMaterialButton.setVisibility(VISIBLE);
        }
        else
        {
            binding.deleteMaterialButton.setVisibility(GONE);
            if(deleteIconReplaceEndIcon)
                binding.actionMaterialButton.setVisibility(VISIBLE);
        }
    }

    /**
     * This method sets the text of the edit text field.
     * @param text text that will be set in the edit text field
     */
    public void setText(String text)
    {
        binding.textInputEditText.setText(text);
    }

    /**
     * This method shows an error message under the edit text field and sets the color of the outline box to error color.
     * @param showError true if error message should be set, false otherwise
     * @param error error message that will be shown under the edit text field
     */
    public void showErrorMessage(Boolean showError, String error)
    {
        if (showError)
        {
            changeOutlineBoxColor(R.color.red_400);
            binding.rootMaterialCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.red_100));
            // error must not be null. An empty message still tints the outline and card but leaves
            // the info text as it was.
            if(error.length() > 0)
            {
                binding.infoTextView.setTextColor(ContextCompat.getColor(context, R.color.red_400));
                binding.infoTextView.setText(error);
                binding.infoTextView.setVisibility(VISIBLE);
            }
        }
        else
        {
            binding.infoTextView.setVisibility(GONE);
            if (backgroundColor > 0)
                binding.rootMaterialCard.setCardBackgroundColor(context.getResources().getColor(backgroundColor));
            else
                binding.rootMaterialCard.setCardBackgroundColor(context.getResources().getColor(R.color.edit_text_background));

            // The outline returns to the color the focus listener would have set.
            if (binding.textInputEditText.hasFocus())
                changeOutlineBoxColor(R.color.primary);
            else
                changeOutlineBoxColor(R.color.selection_border_gray);
        }
    }

    /**
     * Works like showErrorMessage with green colors, and success must not be null. When hiding, an
     * unfocused outline becomes black_500 rather than the gray used elsewhere.
     */
    public void showSuccessMessage(Boolean showSuccess, String success)
    {
        if (showSuccess)
        {
            changeOutlineBoxColor(R.color.green_like);
            binding.rootMaterialCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.green_100));
            if(success.length() > 0)
            {
                binding.infoTextView.setTextColor(ContextCompat.getColor(context, R.color.green_like));
                binding.infoTextView.setText(success);
                binding.infoTextView.setVisibility(VISIBLE);
            }
        }
        else
        {
            binding.infoTextView.setVisibility(GONE);
            if (backgroundColor > 0)
                binding.rootMaterialCard.setCardBackgroundColor(context.getResources().getColor(backgroundColor));
            else
                binding.rootMaterialCard.setCardBackgroundColor(context.getResources().getColor(R.color.edit_text_background));

            if (binding.textInputEditText.hasFocus())
                changeOutlineBoxColor(R.color.primary);
            else
                changeOutlineBoxColor(R.color.black_500);
        }
    }

    /**
     * This method sets the OnClickListener for the end icon of the edit text field.
     * @param onClickListener OnClickListener for end icon
     */
    public void setActionListener(OnClickListener onClickListener)
    {
        binding.actionMaterialButton.setOnClickListener(onClickListener);
    }

    public void changeTextColor(@ColorRes int colorRes)
    {
        binding.textInputEditText.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorRes)));
    }

    /**
     * This method changes the end icon of the edit text field.
     * @param iconRes resource id of the icon that will be set
     */
    public void changeActionIcon(@DrawableRes int iconRes)
    {
        binding.actionMaterialButton.setIconResource(iconRes);
    }

    /**
     * This method changes the visibility of the end icon of the edit text field.
     * @param visibility true if icon should be visible, false otherwise
     */
    public void toggleActionIconVisibility(boolean visibility)
    {
        if(visibility)
        {
            binding.actionMaterialButton.setVisibility(VISIBLE);
        }
        else
        {
            binding.actionMaterialButton.setVisibility(GONE);
        }
    }

    /**
     * This method changes the color of the outline box of the edit text field.
     * @param colorRes resource id of the color that will be set
     */
    public void changeOutlineBoxColor(@ColorRes int colorRes)
    {
        binding.rootMaterialCard.setStrokeColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * This method sets the text of the edit text field.
     */
    public void setTextInputField(String text)
    {
        binding.textInputEditText.setText(text);
    }

    /**
     * This method returns the text of the edit text field.
     * @return text of the edit text field
     */
    public String getTextFromField()
    {
        return binding.textInputEditText.getText().toString();
    }

    /**
     * This method sets the position of the carrot in the edit text field.
     * @param position position of the carrot
     */
    public void setCarrotPosition(int position)
    {
        // Only the upper bound is clamped: with 5 characters, position 9 becomes 5. A negative
        // position reaches setSelection unchanged.
        if(position > binding.textInputEditText.length())
        {
            position = binding.textInputEditText.length();
        }
        binding.textInputEditText.setSelection(position);
    }

    /**
     * This method sets the OnClickListener for the edit text field, the end icon and the delete icon.
     * @param onClickListener OnClickListener
     */
    public void setGeneralOnClickListener(OnClickListener onClickListener)
    {
        // Making the field non-focusable lets a tap reach the listener instead of starting text
        // input. This also replaces the delete button's clearing listener and any action listener
        // set before.
        binding.textInputEditText.setFocusable(false);
        binding.textInputEditText.setOnClickListener(onClickListener);
        binding.actionMaterialButton.setOnClickListener(onClickListener);
        binding.deleteMaterialButton.setOnClickListener(onClickListener);
    }

    public void setMaximumTagsAllowed(int maximumTagsAllowed)
    {
        binding.textInputEditText.setMaximumTagsAllowed(maximumTagsAllowed);
    }

    public void enableCloseIcon()
    {
        binding.textInputEditText.enableCloseIcon();
    }

    public void setTags(String[] tags)
    {
        binding.textInputEditText.setTags(tags);
    }

    public List<String> getTags()
    {
        return binding.textInputEditText.getTags();
    }
}
