/*
 * Shows one intro page: an optional image, a title and a text, all taken from resource ids that
 * the two factories put into the arguments. The three-argument factory passes an image; the
 * two-argument one stores -1 to hide the image and sets the new_registration flag.
 */
package de.gallenor.veed.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.FragmentNewIntroBinding;

public class IntroFragment extends Fragment {
    private FragmentNewIntroBinding binding;
    private int titleId;
    private int textId;
    private int imageResourceId;
    private static String IMAGE_RESOURCE_ID = "IMAGE_RESOURCE_ID";
    private static String TITLE = "TITLE";
    private static String TEXT = "TEXT";
    private Boolean newRegistration;

    /**
     * Stores the image, title and text ids under the class's key constants.
     */
    public static IntroFragment createInstance(int imageId, int title, int text) {
        IntroFragment fragment = new IntroFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(IMAGE_RESOURCE_ID, imageId);
        bundle.putInt(TITLE, title);
        bundle.putInt(TEXT, text);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores -1 as the image id, which makes onCreateView hide the image view, and sets
     * "new_registration" to true.
     */
    public static IntroFragment createInstance(int title, int text) {
        IntroFragment fragment = new IntroFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(IMAGE_RESOURCE_ID, -1);
        bundle.putInt(TITLE, title);
        bundle.putInt(TEXT, text);
        bundle.putBoolean("new_registration", true);


        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With either factory all three keys are present; a missing image key would read as 0, not
        // -1.
        imageResourceId = getArguments().getInt(IMAGE_RESOURCE_ID);
        titleId = getArguments().getInt(TITLE, 0);
        textId = getArguments().getInt(TEXT, 0);
        // getBoolean returns false when the key is absent, which is the case with the
        // three-argument factory.
        newRegistration = getArguments().getBoolean("new_registration");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Reloads the same three ids from the arguments; newRegistration is not reloaded here.
        imageResourceId = getArguments().getInt(IMAGE_RESOURCE_ID);
        titleId = getArguments().getInt(TITLE, 0);
        textId = getArguments().getInt(TEXT, 0);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentNewIntroBinding.inflate(getLayoutInflater());

        // Only -1 hides the image; any other value, including 0, is passed to setImageResource.
        if (imageResourceId != -1) {
            binding.introImageView.setImageResource(imageResourceId);
        } else {
            binding.introImageView.setVisibility(View.GONE);
        }

        binding.introTitleView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.work_sans_extra_bold), Typeface.BOLD);

        // Both ids must be valid string resources; a 0 id makes getString throw
        // Resources.NotFoundException.
        binding.introTitleView.setText(getString(titleId));
        binding.introTextView.setText(getString(textId));

        return binding.getRoot();
    }
}
