/*
 * Shows one of the user's studies as a row with the university name and degree names, and reports
 * a tap back to the hosting MyProfileActivityK along with the row's position.
 */
package de.gallenor.veed.ui.viewHolder.profile_setup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.databinding.ViewholderMyprofileStudyBinding;
import de.gallenor.veed.entities.studies.Studies;
import de.gallenor.veed.entities.studies.degree_program.DegreeProgram;
import de.gallenor.veed.ui.activity.c_main.MyProfileActivityK;

public class MyProfileStudyViewHolder extends RecyclerView.ViewHolder {


    ViewholderMyprofileStudyBinding binding;

    MyProfileActivityK context;

    public MyProfileStudyViewHolder(View view){
        super(view);

        binding = ViewholderMyprofileStudyBinding.bind(view);
        context = (MyProfileActivityK) view.getContext();
    }

    public void setContent(Studies study, int pos){
        binding.textViewUniversityName.setText(study.getUniversity().getName().trim());


        // With two or more degree programs only the first two are shown, as "A | B"; otherwise the
        // first one is shown alone, so at least one must be present.
        if (study.getDegreePrograms().size() > 1){
            binding.textViewDegreeName.setText(((DegreeProgram) study.getDegreePrograms().get(0)).getName() + " | " + ((DegreeProgram) study.getDegreePrograms().get(1)).getName());
        }else {
            binding.textViewDegreeName.setText(((DegreeProgram) study.getDegreePrograms().get(0)).getName());
        }

        // A tap reports the pos given to the latest setContent call.
        binding.constraintLayoutRoot.setOnClickListener(v -> context.selectedStudy(pos));
    }
}
