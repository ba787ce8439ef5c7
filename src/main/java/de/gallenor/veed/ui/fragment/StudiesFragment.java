/*
 * Shows a short summary of a user's studies: the university, one or two degree programs and the
 * semester. createInstance copies these names into the argument Bundle, onCreate and
 * onViewStateRestored read them back into fields, and onCreateView fills the binding from those
 * fields. Because the values are kept in the arguments, a recreated fragment can rebuild them
 * without the Studies object.
 */
package de.gallenor.veed.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.gallenor.veed.databinding.FragmentUserStudiesBinding;
import de.gallenor.veed.entities.studies.Studies;

/**
 * This fragment is used to display shortly some information about a study.
 * It creates an instance of itself by using the static method "createInstance"
 */
public class StudiesFragment extends Fragment {
    private FragmentUserStudiesBinding binding;

    private String universityName;
    private String study1Name;
    private String study2Name;
    private String semester;

    /**
     * Argument keys shared by createInstance and by the code that reads the values back.
     */
    private static String UNI_NAME = "UNI_NAME";
    private static String STUDY_NAME_1 = "STUDY_NAME_1";
    private static String STUDY_NAME_2 = "STUDY_NAME_2";
    private static String SEMESTER = "SEMESTER";

    public static StudiesFragment createInstance(Studies studies){
        StudiesFragment studiesFragment = new StudiesFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable(UNI_NAME, studies.getUniversity().getName());
        // Requires at least one degree program, since get(0) on an empty list throws.
        bundle.putSerializable(STUDY_NAME_1, studies.getDegreePrograms().get(0).getName());
        if(studies.getDegreePrograms().size() > 1){
            bundle.putSerializable(STUDY_NAME_2, studies.getDegreePrograms().get(1).getName());
        }else{
            // A missing second program is stored as an empty string, which onCreateView treats as
            // absent and uses to hide the second line.
            bundle.putSerializable(STUDY_NAME_2, "");
        }
        if(studies.getSemester() != null){
            bundle.putSerializable(SEMESTER, studies.getSemester().getName());
        }else {
            // Without a semester, the fragment shows "-" instead.
            bundle.putSerializable(SEMESTER, "-");
        }

        studiesFragment.setArguments(bundle);
        return studiesFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        universityName = (String) getArguments().getSerializable(UNI_NAME);
        study1Name = (String) getArguments().getSerializable(STUDY_NAME_1);
        study2Name = (String) getArguments().getSerializable(STUDY_NAME_2);
        semester = (String) getArguments().getSerializable(SEMESTER);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs after onCreateView, so the views already hold these values; rereading the
        // arguments only refreshes the fields.
        universityName = (String) getArguments().getSerializable(UNI_NAME);
        study1Name = (String) getArguments().getSerializable(STUDY_NAME_1);
        study2Name = (String) getArguments().getSerializable(STUDY_NAME_2);
        semester = (String) getArguments().getSerializable(SEMESTER);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentUserStudiesBinding.inflate(getLayoutInflater());

        binding.universityName.setText(universityName);
        binding.studiesName.setText(study1Name);
        // A null or empty second name hides the view with GONE, so it takes up no layout space.
        if(study2Name != null && !study2Name.equals("")){
            binding.studiesName2.setText(study2Name);
            binding.studiesName2.setVisibility(View.VISIBLE);
        }else{
            binding.studiesName2.setVisibility(View.GONE);
        }
        binding.semesterName.setText(semester);

        return binding.getRoot();
    }
}
