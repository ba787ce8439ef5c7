/*
 * Wraps a text input, an action end-icon button and a delete button inside a card, inflated from a
 * layout and reached through view binding, and restyles the card's outline, background and info
 * text as focus, error, success and disabled states come and go. Construction inflates the layout
 * first, then reads and applies optional XML attributes when an AttributeSet is given, then
 * installs the delete and focus listeners and a keyboard-visibility listener on the hosting
 * Activity. Fields filled from attributes, such as the background color, end icon and tint, are
 * kept so later state changes can restore them. The isDisabled flag, set by the disable and enable
 * methods, stops the focus listener from applying its focused highlight.
 */
package de.gallenor.veed.ui.view.uiElements;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.textfield.TextInputEditText;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewCustomEditTextviewBinding;
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper;

/** With this class it is easy to use a edit text in the app
 * can be used through kotlin- supports viewbindings
 *          method calls:
 *          setInitialTextAndDisableField(String text, boolean greyed):
 *                                              setting initial text and disabling edit text view
 *          clearInput()                        text within input field is cleared
 *          changeDeleteInputVisibility(Boolean visible)
 *                                              change visibility of delete button
 *          setText(String text)                set text without disabling the field
 *          showErrorMessage(Boolean isError, String message)
 *                                              shows error message and outlines edit text red with proper message
 *          showSuccessMessage(Boolean isSuccess, String message)
 *                                              shows success message and outlines edit text green with proper message
 *          setActionListener(View.OnClickListener listener)
 *                                              sets an onclick listener for the edit text end icon
 *          changeActionIcon(int iconRes)       changes the edit text button icon to a input icon
 *          changeTextColor(int colorRes)       changes color of the input text
 *     XML Attributes:
 *          editTextMinHeight                   min height of the content within the EditText
 *          editTextEndIconSize                 Size of the end icon
 *          editTextEndIcon                     First end icon showed on startup
 *          editTextEndIconRotation             End Icon rotation
 *          editTextEndIconTint                 Tint for the end icon
 *          helperText                          Info text shown below the edit text
 *          hintEnabled                         Define state of the hint
 *          hintText                            Define the text used as a hint
 *          textInputType                       Define input type of edit text
 *          deleteIconReplaceEndIcon            Defines if showing the delete button (x) should replace the endIcon
 *          maxLineAmount                       Define the maximum amount of lines within this edit text view
 *          maxCharacters                       Passed to the edit text as its maximum width in ems
 */

public class CustomEditTextView extends LinearLayout {

    /**
     * Builds the view without an AttributeSet, so no custom attributes are read and
     * setupAttributes is skipped; the inner views keep whatever the inflated layout gives them.
     * init must run first because every later step goes through binding.
     */
    public CustomEditTextView(Context context) {
        super(context);
        this.context = context;
        init();
        setupListeners();
        setupKeyboardListener();

    }

    /**
     * Used when inflating from XML: attributes are copied into fields before setupAttributes
     * applies them, and both need init to have created binding.
     */
    public CustomEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
        getCustomAttributes(attrs);
        setupAttributes();
        setupListeners();
        setupKeyboardListener();
    }

    /**
     * Same order as the two-argument constructor; defStyleAttr only reaches the LinearLayout
     * superclass, because getCustomAttributes reads the AttributeSet without it.
     */
    public CustomEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
        getCustomAttributes(attrs);
        setupAttributes();
        setupListeners();
        setupKeyboardListener();
    }

    /**
     * The context passed to the constructor, used for attribute reading and color lookups
     * alongside getContext().
     */
    Context context;
    ViewCustomEditTextviewBinding binding;
    private KeyboardHelper keyboardHelper;

    private int editTextMinheight;
    private int editTextEndIconSize;
    private int maxLines;
    /**
     * -1 means no limit was given; setupAttributes calls setMaxEms only when the value differs
     * from -1.
     */
    private int maxCharacters = -1;
    private String stringError;
    private String stringHelper;
    private String stringHint = "";
    private Boolean hintEnabled = false;
    private Drawable endIcon;
    private int textType;
    /**
     * Color resource id; 0 means unset, because the code treats only values above 0 as a chosen
     * tint.
     */
    private int endIconTint = 0;
    /**
     * Color resource id for the card, 0 when unset; every restore of the background uses it when
     * above 0, otherwise edit_text_background.
     */
    private int backgroundColor = 0;
    private boolean deleteIconReplaceEndIcon = false;
    /**
     * True after setInitialTextAndDisableField or enableField(false); while true, gaining focus
     * leaves the outline, helper text and background unchanged.
     */
    private boolean isDisabled = false;
    private Boolean addAutoFillFix = false;
    private int endIconRotation = 0;

    /**
     * With attachToRoot true the inflated children are added to this LinearLayout and inflate
     * returns this view, so bind looks the children up inside it.
     */
    private void init(){
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = ViewCustomEditTextviewBinding.bind(inflater.inflate(R.layout.view_custom_edit_textview, this, true));
    }

    /**
     * Clears the listener before dropping the helper so the lambda, which holds this view's
     * binding, stops being called; a second call does nothing because of the null check.
     */
    public void destroyKeyBoardHelperInstance(){
        if (keyboardHelper != null){
            keyboardHelper.setOnKeyboardVisibilityListener(null);
            keyboardHelper = null;
        }
    }

    /**
     * The helper is created only in the constructors, so after this runs a reattached view has no
     * keyboard listener.
     */
    @Override
    protected void onDetachedFromWindow() {
        destroyKeyBoardHelperInstance();
        super.onDetachedFromWindow();
    }

    private void setupKeyboardListener(){
        Activity activity = getActivity();
        if (activity != null){
            keyboardHelper = new KeyboardHelper(activity);
            keyboardHelper.setOnKeyboardVisibilityListener((isOpen, keyboardHeightInPx) -> {
                /* The code in here is used to fix a bug where if a user clicks on the text input but then closes
                   the keyboard, the text cursor would keep blinking in the edit text
                 */
                if (binding.textInputEditText.hasFocus() && !isOpen){
                    binding.textInputEditText.setEnabled(false);
                    binding.textInputEditText.setEnabled(true);
                }
            });
        }
    }

    /**
     * Walks down the ContextWrapper chain from getContext() until it meets an Activity. It returns
     * null when the chain reaches a context that is not a wrapper first, as with an application
     * context, and then no keyboard listener is set up.
     */
    private Activity getActivity(){
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    /**
     * Same disable-then-enable toggle the keyboard listener uses, but without the focus check; the
     * field ends enabled.
     */
    public void removeFocus(){
        binding.textInputEditText.setEnabled(false);
        binding.textInputEditText.setEnabled(true);
    }

    // Indices refer to the entries of R.styleable.CustomEditTextView
    private void getCustomAttributes(AttributeSet attributeSet){
        // Each field is written only when its attribute is present, so the field initializers
        // above remain the defaults for missing attributes.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CustomEditTextView);
        if(typedArray.hasValue(14)) {
            this.editTextMinheight = typedArray.getDimensionPixelSize(14, 0);
        }
        if(typedArray.hasValue(4)){
            this.editTextEndIconSize = typedArray.getDimensionPixelSize(4, 0);
        }
        if(typedArray.hasValue(13)) {
            this.maxLines = typedArray.getInt(13, 1);
        }
        if(typedArray.hasValue(12)) {
            this.maxCharacters = typedArray.getInt(12, -1);
        }
        if(typedArray.hasValue(7))
            this.stringError = typedArray.getString(7);
        if(typedArray.hasValue(8))
            this.stringHelper = typedArray.getString(8);
        if(typedArray.hasValue(10))
            this.stringHint = typedArray.getString(10);
        if(typedArray.hasValue(9))
            this.hintEnabled = typedArray.getBoolean(9,false);
        if(typedArray.hasValue(5))
            this.endIcon = typedArray.getDrawable(5);
        // When this attribute is missing textType stays 0, which setupAttributes handles in its
        // default branch as plain text.
        if(typedArray.hasValue(11))
            this.textType = typedArray.getInt(11,2);
        if(typedArray.hasValue(6))
            this.endIconTint = typedArray.getResourceId(6,0);
        if (typedArray.hasValue(3))
            this.endIconRotation = typedArray.getInt(3, 0);
        if(typedArray.hasValue(1))
            this.deleteIconReplaceEndIcon = typedArray.getBoolean(1, false);
        if(typedArray.hasValue(2))
            this.backgroundColor = typedArray.getResourceId(2, 0);
        if(typedArray.hasValue(0))
            this.addAutoFillFix = typedArray.getBoolean(0,false);

        // All values are read before the TypedArray is returned to the pool; the Drawable already
        // taken for endIcon stays referenced by the field.
        typedArray.recycle();
    }

    /**
     * Applies the attribute fields to the inner views; fields still at 0, -1 or null count as
     * unset and leave the layout's own values.
     */
    private void setupAttributes(){
        switch (textType){
            case 1:
                // Password field
                binding.textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Only the password branch resets the typeface, since giving an EditText the
                // password variation switches it to a monospace font.
                binding.textInputEditText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_regular), Typeface.NORMAL);
                break;
            case 2:
                // Text Field
                binding.textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 3:
                // Email Field
                binding.textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            // Reached by textType 0 when the attribute is absent, and by any number other than 1,
            // 2 or 3.
            default:
                binding.textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        if(editTextMinheight > 0){
            binding.editTextConstraintLayout.setMinHeight(editTextMinheight);
        }

        if(maxCharacters != -1){
            binding.textInputEditText.setMaxEms(maxCharacters);
        }

        // 0 (absent) and 1 are both skipped, so only values of 2 or more are applied, for example
        // maxLineAmount 4 calls setMaxLines(4).
        if(maxLines != 1 && maxLines > 0){
            binding.textInputEditText.setMaxLines(maxLines);
        }

        if(stringHint != null && stringHint.length() > 0)
            binding.textInputEditText.setHint(stringHint);

        if(editTextEndIconSize > 0){
            binding.actionMaterialButton.setIconSize(editTextEndIconSize);
        }

        // With no end icon the action button is hidden, so a listener from setActionListener has
        // nothing visible to click until the icon is set and the button shown again.
        if(endIcon != null) {
            if(endIconRotation != 0) {
                binding.actionMaterialButton.setRotation(endIconRotation);
            }
            binding.actionMaterialButton.setIcon(endIcon);
            binding.actionMaterialButton.setVisibility(VISIBLE);
        }else{
            binding.actionMaterialButton.setVisibility(GONE);
        }

        // Resource ids are positive, so a value above 0 means a tint was given in XML.
        if(endIconTint > 0){
            binding.actionMaterialButton.setIconTintResource(endIconTint);
        }

        if(backgroundColor > 0){
            binding.rootMaterialCard.setCardBackgroundColor(ContextCompat.getColor(context,backgroundColor));
        }

        // setImportantForAutofill exists from API 26, hence the version check; older devices skip
        // the flag.
        if(addAutoFillFix && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            binding.textInputEditText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }
    }

    /**
     * Replaces the listener set in setupListeners, so the delete button stops clearing the text
     * and hiding itself unless the new listener does so.
     */
    public void setDeleteActionListener(OnClickListener onClickListener){
        binding.deleteMaterialButton.setOnClickListener(onClickListener);
    }

    /**
     * Does the same as the built-in delete button click, for callers that clear the field from
     * code.
     */
    public void clearInput(){
        binding.deleteMaterialButton.setVisibility(GONE);
        binding.textInputEditText.setText("");
    }

    private void setupListeners(){
        binding.deleteMaterialButton.setOnClickListener((view -> {
            binding.deleteMaterialButton.setVisibility(GONE);
            binding.textInputEditText.setText("");
        }));

        // Losing focus always resets the outline to gray and hides the info text, which also
        // removes an error or success message. Gaining focus while enabled turns the outline
        // primary, shows the helper text only if it is non-empty, and restores the custom or
        // default background, which clears an error or success tint.
        binding.textInputEditText.setOnFocusChangeListener((view, isFocused) -> {
            if(!isFocused){
                changeOutlineBoxColor(R.color.selection_border_gray);
                binding.infoTextView.setVisibility(GONE);
            }else {
                if(!isDisabled){
                    changeOutlineBoxColor(R.color.primary);
                    if(stringHelper != null && stringHelper.length() > 0) {
                        binding.infoTextView.setTextColor(getResources().getColor(R.color.primary));
                        binding.infoTextView.setText(stringHelper);
                        binding.infoTextView.setVisibility(VISIBLE);
                    }else{
                        binding.infoTextView.setVisibility(GONE);
                    }
                    if(backgroundColor > 0){
                        binding.rootMaterialCard.setCardBackgroundColor(ContextCompat.getColor(context,backgroundColor));
                    }else{
                        binding.rootMaterialCard.setCardBackgroundColor(context.getResources().getColor(R.color.edit_text_background));
                    }
                }
            }
        });
    }

    /**
     * Adds rather than replaces, so each call stacks another watcher on the field.
     */
    public void setuptextChangeListener(TextWatcher textWatcher){
        binding.textInputEditText.addTextChangedListener(textWatcher);
    }

    /**
     * Replaces any earlier editor action listener; only one is held.
     */
    public void setupEditorActionListener(TextView.OnEditorActionListener onEditorActionListener){
        binding.textInputEditText.setOnEditorActionListener(onEditorActionListener);
    }

    /**
     * Sets TYPE_NULL and isDisabled but leaves the field enabled and focusable, so the flag is
     * what keeps the focus listener from highlighting it. isGray picks gray text and icon tint;
     * otherwise dark text with the edit_text_icon tint.
     */
    public void setInitialTextAndDisableField(String initialText, boolean isGray){
        isDisabled = true;
        binding.textInputEditText.setInputType(InputType.TYPE_NULL);
        changeOutlineBoxColor(R.color.selection_border_gray);
        if(isGray){
            changeTextColor(R.color.selection_border_gray);
            if(endIcon != null) {
                // Must follow changeTextColor, which resets the icon tint to endIconTint or the
                // default; this line then replaces it with gray.
                binding.actionMaterialButton.setIconTintResource(R.color.selection_border_gray);
            }
        }else {
            changeTextColor(R.color.black_700);
            if(endIcon != null) {
                // Overrides the tint changeTextColor just applied, so a custom endIconTint is
                // replaced by edit_text_icon here.
                binding.actionMaterialButton.setIconTintResource(R.color.edit_text_icon);
            }
        }
        if(backgroundColor > 0){
            binding.rootMaterialCard.setCardBackgroundColor(ContextCompat.getColor(context,backgroundColor));
        }else{
            binding.rootMaterialCard.setCardBackgroundColor(context.getResources().getColor(R.color.edit_text_background));
        }
        // Text is set last, after the input type and colors are in place.
        binding.textInputEditText.setText(initialText);
    }


    /**
     * Clears isDisabled and sets TYPE_CLASS_TEXT whatever type XML or changeInputType chose; text
     * color and outline stay as they were.
     */
    public void enableField(){
        isDisabled = false;
        binding.textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
    }


    /**
     * true enables like enableField(); false disables like setInitialTextAndDisableField but
     * without touching text or colors. Both branches reset the outline to gray.
     */
    public void enableField(boolean changeColor){
        if(changeColor) {
            isDisabled = false;
            binding.textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }else{
            isDisabled = true;
            binding.textInputEditText.setInputType(InputType.TYPE_NULL);
        }
        changeOutlineBoxColor(R.color.selection_border_gray);
    }

    /**
     * When deleteIconReplaceEndIcon is true the action and delete buttons swap places; otherwise
     * only the delete button changes. Showing the action button again happens even if no end icon
     * was set.
     */
    public void changeDeleteInputVisibility(Boolean isEditing){
        if(isEditing){
            if(deleteIconReplaceEndIcon){
                binding.actionMaterialButton.setVisibility(GONE);
            }
            binding.deleteMaterialButton.setVisibility(VISIBLE);
        }else {
            binding.deleteMaterialButton.setVisibility(GONE);
            if(deleteIconReplaceEndIcon){
                binding.actionMaterialButton.setVisibility(VISIBLE);
            }
        }
    }

    public void setText(String text){
        binding.textInputEditText.setText(text);
    }

    /**
     * customMessage must not be null because its length is read; an empty message still colors the
     * outline and background red but leaves the info text as it was. Hiding restores the
     * background and picks the outline from the current focus.
     */
    public void showErrorMessage(Boolean show, String customMessage){
        if(show){
            changeOutlineBoxColor(R.color.red_400);
            binding.rootMaterialCard.setCardBackgroundColor(ContextCompat.getColor(context,R.color.red_100_24_opacity));
            if(customMessage.length() > 0) {
                binding.infoTextView.setTextColor(ContextCompat.getColor(context, R.color.red_400));
                binding.infoTextView.setText(customMessage);
                binding.infoTextView.setVisibility(VISIBLE);
            }
        }else{
            binding.infoTextView.setVisibility(GONE);
            if(backgroundColor > 0){
                binding.rootMaterialCard.setCardBackgroundColor(ContextCompat.getColor(context,backgroundColor));
            }else{
                binding.rootMaterialCard.setCardBackgroundColor(context.getResources().getColor(R.color.edit_text_background));
            }
            if(binding.textInputEditText.hasFocus()){
                changeOutlineBoxColor(R.color.primary);
            }else {
                changeOutlineBoxColor(R.color.selection_border_gray);
            }
        }
    }

    /**
     * Works like showErrorMessage with green colors, except that hiding while unfocused sets the
     * outline to black_500 rather than selection_border_gray.
     */
    public void showSuccessMessage(Boolean show, String customMessage){
        if(show){
            changeOutlineBoxColor(R.color.green_like);
            binding.rootMaterialCard.setCardBackgroundColor(ContextCompat.getColor(context,R.color.green_100));
            if(customMessage.length() > 0) {
                binding.infoTextView.setTextColor(ContextCompat.getColor(context, R.color.green_like));
                binding.infoTextView.setText(customMessage);
                binding.infoTextView.setVisibility(VISIBLE);
            }
        }else{
            binding.infoTextView.setVisibility(GONE);
            if(backgroundColor > 0){
                binding.rootMaterialCard.setCardBackgroundColor(ContextCompat.getColor(context,backgroundColor));
            }else{
                binding.rootMaterialCard.setCardBackgroundColor(context.getResources().getColor(R.color.edit_text_background));
            }
            if(binding.textInputEditText.hasFocus()){
                changeOutlineBoxColor(R.color.primary);
            }else {
                changeOutlineBoxColor(R.color.black_500);
            }
        }
    }

    /**
     * setGeneralOnClickListener replaces this listener with its own.
     */
    public void setActionListener(OnClickListener onClickListener){
        binding.actionMaterialButton.setOnClickListener(onClickListener);
    }

    /**
     * Unlike setupAttributes, the typeface is reset after every type, so switching back from
     * password to text also undoes the monospace font. Type 2 falls through to the default branch.
     */
    public void changeInputType(int type){
        switch (type) {
            case 1:
                // Password field
                binding.textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 3:
                // Email Field
                binding.textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case 2:
                // Text Field
            default:
                binding.textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
        binding.textInputEditText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_regular), Typeface.NORMAL);
    }

    /**
     * Wrapping the single color in a ColorStateList makes every state, including focused and
     * disabled, use it. It also re-applies the end icon tint: endIconTint when set, otherwise
     * edit_text_icon.
     */
    public void changeTextColor(int resource){
        binding.textInputEditText.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), resource)));
        if(endIcon != null) {
            if(endIconTint > 0)
                binding.actionMaterialButton.setIconTintResource(endIconTint);
            else{
                binding.actionMaterialButton.setIconTintResource(R.color.edit_text_icon);
            }
        }
    }

    /**
     * Without an XML icon size it falls back to 22 dp in pixels, and the cast drops fractions: at
     * density 2.0 that is 44 px, at 1.5 it is 33 px. Visibility is unchanged, so a hidden button
     * needs toggleActionIconVisibility(true).
     */
    public void changeActionIcon(int resource){
        if(editTextEndIconSize > 0)
            binding.actionMaterialButton.setIconSize(editTextEndIconSize);
        else {
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getContext().getResources().getDisplayMetrics());
            binding.actionMaterialButton.setIconSize(px);
        }
        binding.actionMaterialButton.setIconResource(resource);
    }

    /**
     * size is used as pixels directly, with no dp conversion.
     */
    public void changeActionIcon(int resource, int size){
        binding.actionMaterialButton.setIconSize(size);
        binding.actionMaterialButton.setIconResource(resource);
    }

    public void toggleActionIconVisibility(boolean visible){
        if(visible){
            binding.actionMaterialButton.setVisibility(VISIBLE);
        }else{
            binding.actionMaterialButton.setVisibility(GONE);
        }
    }

    /**
     * resource is a color resource id, resolved to a color int before being applied to the card
     * stroke.
     */
    public void changeOutlineBoxColor(int resource){
        binding.rootMaterialCard.setStrokeColor(ContextCompat.getColor(getContext(), resource));
    }

    /**
     * Same effect as setText; the input type and disabled state are not checked.
     */
    public void setTextInputField(String description){
        binding.textInputEditText.setText(description);
    }

    public String getTextFromField(){
        return binding.textInputEditText.getText().toString();
    }

    /**
     * Only the upper end is clamped: position 10 on a 4-character text becomes 4. Callers must
     * pass 0 or more, since negative values reach setSelection unchanged.
     */
    public void setCarrotPosition (int position){
        int newPosition = position;
        if(position > binding.textInputEditText.length()){
            newPosition = binding.textInputEditText.length();
        }
        binding.textInputEditText.setSelection(newPosition);
    }

    /**
     * Makes the field a tap target: with focus disabled it cannot be edited and the focus listener
     * never highlights it, and one listener replaces those on the field and both buttons,
     * including the delete button's clearing.
     */
    public void setGeneralOnClickListener(OnClickListener onClickListener){
        binding.textInputEditText.setFocusable(false);
        binding.textInputEditText.setOnClickListener(onClickListener);
        binding.actionMaterialButton.setOnClickListener(onClickListener);
        binding.deleteMaterialButton.setOnClickListener(onClickListener);
    }

    public void setStringHint(String hint){
        binding.textInputEditText.setHint(hint);
    }

    /**
     * Direct changes through the returned view bypass the fields this class uses to restore state.
     */
    public TextInputEditText getEditText(){
        return binding.textInputEditText;
    }

    /**
     * color is a color resource id and must be valid because it is resolved at once; storing it
     * makes later focus, disable and message resets use it.
     */
    public void changeBackgroundColor(int color){
        this.backgroundColor = color;
        binding.rootMaterialCard.setCardBackgroundColor(ContextCompat.getColor(context,color));
    }
}
