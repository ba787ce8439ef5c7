/*
 * Shows a list of universities in a bottom sheet, tells each row whether its id matches the chosen
 * id, and hands the tapped university to a one-shot SingleObserver before closing. onCreateView
 * inflates the layout and shows a loading state; setData then fills the list and ends that state.
 * setData uses the binding, so it must run after the view exists. The inner adapter reads the
 * university list and the chosen id straight from the fragment's fields. Each row's click handler
 * updates those fields, refreshes the previously chosen row and clears the observer, so only the
 * first tap after setData is reported.
 */
package de.gallenor.veed.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.LayoutDialogChooseUniversityBinding;
import de.gallenor.veed.entities.university.University;
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager;
import de.gallenor.veed.ui.viewHolder.SelectionViewHolder;

import io.reactivex.SingleObserver;

import java.util.List;

public class ChooseUniversityBottomSheetDialogFragment extends ExtendedBottomSheetDialogFragment
{
    private LayoutDialogChooseUniversityBinding binding;

    private Context context;
    private List<University> subscribedUniversities;
    private int chosenUniversityId;
    /**
     * Adapter position of the row last bound as chosen, used to re-bind that row when another
     * university is picked; stays NO_POSITION until such a row is bound.
     */
    private int selectedViewHolderPosition = RecyclerView.NO_POSITION;
    /**
     * Set in setData and cleared on the first tap, so it receives at most one onSuccess per
     * setData call.
     */
    private SingleObserver<University> callbackObserver;

    private UniversityChooseRVAdapter universityChooseRVAdapter;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Lets the base class make the sheet hideable when it is shown.
        setHidingEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = LayoutDialogChooseUniversityBinding.inflate(getLayoutInflater());

        binding.contentRecyclerView.contentLoaded(false);
        binding.contentRecyclerView.setLoadingText(getResources().getString(R.string.loading_universites));
        binding.contentRecyclerView.addBottomPaddingToLoading(200);

        return binding.getRoot();
    }

    /**
     * The list is read on each bind rather than copied, and a new adapter replaces any earlier
     * one, so calling this again resets the rows.
     */
    public void setData(Context context, List<University> subscribedUniversities, int chosenUniversityId, SingleObserver<University> callbackObserver)
    {
        this.context = context;
        this.chosenUniversityId = chosenUniversityId;
        this.subscribedUniversities = subscribedUniversities;
        this.callbackObserver = callbackObserver;

        universityChooseRVAdapter = new UniversityChooseRVAdapter();
        binding.contentRecyclerView.getRecyclerView().setLayoutManager(new NpaLinearLayoutManager(context));
        binding.contentRecyclerView.getRecyclerView().setAdapter(universityChooseRVAdapter);
        binding.contentRecyclerView.getRecyclerView().setNestedScrollingEnabled(false);
        universityChooseRVAdapter.notifyDataSetChanged();

        binding.contentRecyclerView.contentLoaded(true);
    }

    private class UniversityChooseRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_selection_component, parent, false);
            return new UniversityChooseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            // True only for the final row, e.g. position 4 when there are 5 items.
            Boolean isLastItem = position == getItemCount() - 1;
            ((UniversityChooseViewHolder) holder).setContent(subscribedUniversities.get(position), isLastItem);
        }

        @Override
        public int getItemCount()
        {
            return ChooseUniversityBottomSheetDialogFragment.this.subscribedUniversities.size();
        }
    }

    protected class UniversityChooseViewHolder extends SelectionViewHolder
    {
        public UniversityChooseViewHolder(@NonNull View itemView)
        {
            super(itemView, true, false);
        }

        public void setContent(University university, Boolean isLastItem)
        {
            if(university.getId() == chosenUniversityId)
                selectedViewHolderPosition = getAdapterPosition();

            setContent(university.getName().trim(), university.getId() == chosenUniversityId, isLastItem);
            setWrapperOnClickListener((view) ->
            {
                // A choice has already been reported; the sheet is about to close.
                if(callbackObserver == null)
                    return;
                chosenUniversityId = university.getId();
                // Re-binds the previously chosen row; its id no longer equals chosenUniversityId,
                // so it now gets false for the match.
                universityChooseRVAdapter.notifyItemChanged(selectedViewHolderPosition);
                setSubscribeState(true);
                // The observer is nulled before onSuccess is called, so a tap arriving during or
                // after the callback hits the early return above.
                SingleObserver<University> observer = callbackObserver;
                callbackObserver = null;
                observer.onSuccess(university);
                // Dismisses after 150 ms rather than at once, leaving the sheet visible briefly
                // with the updated rows.
                new Handler().postDelayed(() -> ChooseUniversityBottomSheetDialogFragment.this.dismiss(), 150);
            });
        }
    }
}
