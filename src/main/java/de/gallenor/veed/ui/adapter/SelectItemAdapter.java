/*
 * Shows SelectableSpinner entries in a RecyclerView, inflating one selection-component row per
 * item. At bind time each holder gets its entry, one observer shared by all rows, and a flag
 * marking the final row. The adapter stores the caller's list reference, so edits to that list
 * appear only after the caller notifies the adapter.
 */
package de.gallenor.veed.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.entities.selectable.SelectableSpinner;
import de.gallenor.veed.ui.viewHolder.SelectItemViewHolder;

import io.reactivex.SingleObserver;

import java.util.List;

public class SelectItemAdapter extends RecyclerView.Adapter
{
    private Context context;
    private List<SelectableSpinner> selectableSpinnerList;
    /**
     * One observer handed to every row at bind time; what it receives is up to
     * SelectItemViewHolder.
     */
    private SingleObserver<SelectableSpinner> pCallpackObserver;

    public SelectItemAdapter(Context context, List<SelectableSpinner> selectableSpinnerList, SingleObserver<SelectableSpinner> pCallpackObserver)
    {
        this.context = context;
        this.selectableSpinnerList = selectableSpinnerList;
        this.pCallpackObserver = pCallpackObserver;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_selection_component,
                parent, false);
        // The holder receives the adapter itself as well as the inflated row.
        return new SelectItemViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        SelectableSpinner pSelectableSpinner = selectableSpinnerList.get(position);
        // The flag is true only for the final row; with 3 items, position 2 is last.
        Boolean pIsLast = position == getItemCount() - 1;
        ((SelectItemViewHolder)holder).setContent(pSelectableSpinner, pCallpackObserver, pIsLast);
    }

    @Override
    public int getItemCount() {
        return selectableSpinnerList.size();
    }

}
