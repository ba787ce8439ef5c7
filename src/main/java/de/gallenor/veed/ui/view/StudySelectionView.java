/*
 * A selection row that wraps a custom edit text with an optional title, icon and delete label, and
 * keeps a caller-given index. setContent fills the row and must run before setDataAdded, because
 * that method reads the stored title. setDataAdded and setDataDeleted switch the row between a
 * chosen tag and its empty state. clearViewData restores the placeholder text and sets the enabled
 * look. The enabled flag only changes the edit text's alpha and is exposed through isViewEnabled.
 */
package de.gallenor.veed.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewStudySelectionBinding;

public class StudySelectionView extends LinearLayout {

    private String titleText;
    private String placeholderText;
    /**
     * Kept from init so setContent can load drawables.
     */
    private Context context;
    private int defaultImageResourceId;

    /**
     * Position supplied through setContent and returned by getIndex.
     */
    private int index = 0;

    private boolean viewEnabled = true;

    private ViewStudySelectionBinding binding;

    public StudySelectionView(Context context) {
        super(context);
        init(context);

    }

    public StudySelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StudySelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_study_selection, this, true);
        binding = ViewStudySelectionBinding.bind(view);
        this.context = context;
        // Starts empty, so the field shows nothing until setContent supplies a placeholder.
        binding.studyCustomEditText.setInitialTextAndDisableField("", false);
    }

    public void setContent(String placeholderString, String titleTextString, int iconRessourceId, int defaultIconId, int index){
        placeholderText = placeholderString;
        titleText = titleTextString;

        binding.studyCustomEditText.setInitialTextAndDisableField(placeholderString, false);

        // A defaultIconId of 0 means no icon: the image view is hidden instead of loading a
        // resource.
        if(defaultIconId == 0){
            binding.studyImageView.setVisibility(GONE);
        }
        else {
            binding.studyImageView.setImageDrawable(ContextCompat.getDrawable(context, defaultIconId));
            binding.studyImageView.setVisibility(View.VISIBLE);
        }

        // An empty title hides both the title and the delete label, and setDataAdded will then
        // keep the delete label hidden as well.
        if(titleTextString.equals("")){
            binding.deleteStudyTextView.setVisibility(GONE);
            binding.titleTextView.setVisibility(GONE);
        }
        else {
            binding.titleTextView.setText(titleTextString);
            binding.titleTextView.setVisibility(View.VISIBLE);
        }
        // iconRessourceId is kept and sent to the edit text as its action icon, while
        // defaultIconId only affects the separate image view.
        defaultImageResourceId = iconRessourceId;
        binding.studyCustomEditText.changeActionIcon(iconRessourceId);
        this.index = index;
    }

    /**
     * Works like the five-argument overload, except that the edit text's action icon is set from
     * two resource ids instead of one.
     */
    public void setContent(String placeholderString, String titleTextString, int iconRessourceId, int iconRessourceToSet, int defaultIconId, int index){
        placeholderText = placeholderString;
        titleText = titleTextString;

        binding.studyCustomEditText.setInitialTextAndDisableField(placeholderString, false);

        if(defaultIconId == 0){
            binding.studyImageView.setVisibility(GONE);
        }
        else {
            binding.studyImageView.setImageDrawable(ContextCompat.getDrawable(context, defaultIconId));
            binding.studyImageView.setVisibility(View.VISIBLE);
        }

        if(titleTextString.equals("")){
            binding.deleteStudyTextView.setVisibility(GONE);
            binding.titleTextView.setVisibility(GONE);
        }
        else {
            binding.titleTextView.setText(titleTextString);
            binding.titleTextView.setVisibility(View.VISIBLE);
        }
        defaultImageResourceId = iconRessourceId;
        binding.studyCustomEditText.changeActionIcon(iconRessourceId, iconRessourceToSet);
        this.index = index;
    }

    /**
     * Shows the chosen tag in the field. The delete label appears only for rows with a non-empty
     * title, and titleText stays null until setContent has run.
     */
    public void setDataAdded(String tagName){
        binding.studyCustomEditText.setText(tagName);
        if(!this.titleText.equals("")){
            binding.deleteStudyTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the delete label and resets the action icon to the search icon. The field text stays
     * as it is until clearViewData restores the placeholder.
     */
    public void setDataDeleted(){
        binding.deleteStudyTextView.setVisibility(GONE);
        binding.studyCustomEditText.changeActionIcon(R.drawable.ic_search);
    }

    public void setDeleteClickListener(OnClickListener onClickListener){
        binding.deleteStudyTextView.setOnClickListener(onClickListener);
    }

    public int getIndex() {
        return index;
    }

    public boolean isViewEnabled() {
        return viewEnabled;
    }

    /**
     * Only the edit text's alpha changes, 1.0 when enabled and 0.5 otherwise; click listeners are
     * left untouched.
     */
    public void setViewEnabled(boolean viewEnabled) {
        this.viewEnabled = viewEnabled;

        if(viewEnabled)
            binding.studyCustomEditText.setAlpha(1.0f);
        else
            binding.studyCustomEditText.setAlpha(0.5f);
    }

    public void clearViewData(boolean viewEnabled){
        setViewEnabled(viewEnabled);
        binding.studyCustomEditText.setText(placeholderText);
    }

    /**
     * Clicks go to the edit text's general click listener rather than to this layout.
     */
    public void setActionListener(OnClickListener onClickListener){
        binding.studyCustomEditText.setGeneralOnClickListener(onClickListener);
    }
}
