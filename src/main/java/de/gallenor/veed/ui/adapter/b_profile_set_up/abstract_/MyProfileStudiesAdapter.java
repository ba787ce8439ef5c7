/*
 * Lists a user's studies in a RecyclerView, building one MyProfileStudyViewHolder per Studies
 * entry and handing each the entry together with its position.
 */
package de.gallenor.veed.ui.adapter.b_profile_set_up.abstract_;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.entities.studies.Studies;
import de.gallenor.veed.ui.viewHolder.profile_setup.MyProfileStudyViewHolder;

import java.util.List;

/**
 *  adapter for my profile studies
 */
public class MyProfileStudiesAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, not copied, so later changes to the caller's list are shown only after
     * the adapter is notified.
     */
    private List<Studies> studiesList;

    public MyProfileStudiesAdapter(List<Studies> studiesList) {
        this.studiesList = studiesList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout because viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_myprofile_study, parent, false);
        return new MyProfileStudyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyProfileStudyViewHolder
        // instances.
        MyProfileStudyViewHolder viewHolder = (MyProfileStudyViewHolder) holder;
        viewHolder.setContent(studiesList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw NullPointerException.
        return studiesList.size();
    }
}
