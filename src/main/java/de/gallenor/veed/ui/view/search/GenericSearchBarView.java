/*
 * Compound search bar that inflates its layout into itself and wires a custom edit field. Pressing
 * the search button or the keyboard's search action posts the field text as a
 * SEARCH_NEW_SEARCH_TERM event on the default EventBus. A text watcher shows or hides the delete
 * button as text changes; when the field becomes empty it also resets the shared global search
 * filter's term and posts GLOBAL_SEARCH_UPDATE. XML attributes can supply a background and a hint,
 * which are read and applied only after inflation.
 */
package de.gallenor.veed.ui.view.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import de.gallenor.veed.R;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.databinding.ViewGenericSearchbarBinding;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.ui.helper.UiUtils;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextView;

import org.greenrobot.eventbus.EventBus;

public class GenericSearchBarView extends LinearLayout
{
    private ViewGenericSearchbarBinding binding;

    /**
     * -1 means no attribute was given; the value is a resource id that is later resolved as a
     * drawable, not a color int.
     */
    private int backgroundColor = -1;
    private String hintText = "";

    public GenericSearchBarView(Context context) {
        super(context);
        init(context);
    }

    public GenericSearchBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        getCustomAttributes(attrs);
        // Must run after init, because it applies values to views that exist only once binding is
        // set, and after getCustomAttributes, which fills the fields it reads.
        setupAttributes();
    }

    public GenericSearchBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        getCustomAttributes(attrs);
        setupAttributes();
    }

    private void getCustomAttributes(AttributeSet attrs)
    {
        // Indices 0 and 1 are positions in the GenericSearchBarView styleable array; a missing
        // attribute leaves the field's default in place.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.GenericSearchBarView);
        if(typedArray.hasValue(0))
        {
            backgroundColor = typedArray.getResourceId(0, -1);
        }
        if(typedArray.hasValue(1))
        {
            // getString can return null, which setupAttributes checks for.
            hintText = typedArray.getString(1);
        }
        typedArray.recycle();
    }

    private void setupAttributes()
    {
        if(backgroundColor != -1)
        {
            // Applied only when the attribute was present; otherwise the layout's own background
            // stays.
            binding.rootConstraintLayout.setBackground(ContextCompat.getDrawable(getContext(), backgroundColor));
        }

        // A null or empty hint leaves the edit view's existing hint untouched.
        if(hintText != null && !hintText.equals(""))
        {
            binding.customEditTextViewGlobalSearch.setStringHint(hintText);
        }
    }

    private void init(Context context) {
        // With attachToRoot true, the inflated content is added to this LinearLayout and the
        // returned root, which is this view, is what gets bound.
        binding = ViewGenericSearchbarBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_generic_searchbar, this, true));
        setUpSearchBarSimple();
    }

    private void setUpSearchBarSimple()
    {
        View.OnClickListener onActionListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action button and the keyboard search action take this same path: drop
                // focus, then broadcast the current field text.
                binding.customEditTextViewGlobalSearch.removeFocus();
                EventBus.getDefault().post(new MessageEvent("SEARCH_NEW_SEARCH_TERM", binding.customEditTextViewGlobalSearch.getTextFromField()));
            }
        };

        binding.customEditTextViewGlobalSearch.setActionListener(onActionListener);

        View.OnClickListener onDeleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.customEditTextViewGlobalSearch.clearInput();
            }
        };

        binding.customEditTextViewGlobalSearch.setDeleteActionListener(onDeleteListener);

        TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent)
            {
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    binding.customEditTextViewGlobalSearch.removeFocus();
                    EventBus.getDefault().post(new MessageEvent("SEARCH_NEW_SEARCH_TERM", binding.customEditTextViewGlobalSearch.getTextFromField()));
                }
                // Returning false does not consume the action, so the edit text's default handling
                // still runs, for search and for any other action.
                return false;
            }
        };

        binding.customEditTextViewGlobalSearch.setupEditorActionListener(onEditorActionListener);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The delete button is visible only while the field holds at least one character;
                // deleting the last letter hides it.
                if(binding.customEditTextViewGlobalSearch.getTextFromField().length() > 0)
                {
                    binding.customEditTextViewGlobalSearch.changeDeleteInputVisibility(true);
                }
                else
                {
                    binding.customEditTextViewGlobalSearch.changeDeleteInputVisibility(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field resets the shared filter's term to an empty string and asks
                // listeners to refresh the global search, without posting a new-term event.
                if(binding.customEditTextViewGlobalSearch.getTextFromField().length() == 0)
                {
                    AppDataHolder.getInstance().getGlobalSearchFilter().setSearchTerm("");
                    binding.customEditTextViewGlobalSearch.changeDeleteInputVisibility(false);
                    EventBus.getDefault().post(new MessageEvent("GLOBAL_SEARCH_UPDATE"));
                }
            }
        };

        binding.customEditTextViewGlobalSearch.setuptextChangeListener(textWatcher);
        // Makes the keyboard offer a search action, whose id the editor listener above matches.
        binding.customEditTextViewGlobalSearch.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Sets the search text to the deliviered string and shows the delete button if the string is not empty
     * @param text search term (empty or not)
     */
    public void setSearchBarText(String text)
    {
        binding.customEditTextViewGlobalSearch.setTextInputField(text);

        // text must not be null, since equals is called on it.
        if(text.equals(""))
        {
            binding.customEditTextViewGlobalSearch.changeDeleteInputVisibility(false);
        }
        else
        {
            binding.customEditTextViewGlobalSearch.changeDeleteInputVisibility(true);
        }
    }

    /**
     * Returns the custom edit text view for the searchbar
     * @return Custom edit text view
     */
    public CustomEditTextView getEditTextSearchbar()
    {
        return binding.customEditTextViewGlobalSearch;
    }

    /**
     * Sets the background of the searchbar view
     * @param background background drawable
     */
    public void setElementBackground(Drawable background)
    {
        binding.rootConstraintLayout.setBackground(background);
    }

    /**
     * Sets the gerneric searchbar view to a certain elevation height
     * @param elevation elevation height in dp
     */
    public void setElevation(int elevation)
    {
        // The converted value is truncated to whole pixels and set on the inner root layout rather
        // than on this LinearLayout.
        binding.rootConstraintLayout.setElevation((int)UiUtils.convertDpToPixel(elevation, getContext()));
    }

    @Override
    public void setBackgroundColor(@ColorInt int color)
    {
        // Overrides the View method so the color goes to the edit field instead of becoming this
        // layout's background.
        binding.customEditTextViewGlobalSearch.changeBackgroundColor(color);
    }
}
