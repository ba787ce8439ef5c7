/*
 * Shows one image in a dialog, either from a local URI or downloaded from a URL, with a progress
 * animation until it is ready. onCreate reads both sources from the arguments, and onViewCreated
 * uses the URL when it is non-empty and the URI otherwise.
 */
package de.gallenor.veed.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.FragmentDisplayImageDialogBinding;

public class DisplayImageDialogFragment extends OrientationChangeDialogFragment
{
    private FragmentDisplayImageDialogBinding binding;

    private String url;
    private Uri uri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentDisplayImageDialogBinding.inflate(getLayoutInflater());

        return binding.getRoot();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppThemeDialog);
        // Both keys default to an empty string, so getArguments() must be non-null, but either key
        // may be absent.
        url = getArguments().getString("image_url", "");
        uri = Uri.parse(getArguments().getString("image_uri", ""));
    }

    public void onResume()
    {
        super.onResume();
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        binding.loadingProgress.startAnimation();
        binding.loadingProgress.setVisibility(View.VISIBLE);
        binding.photoView.setVisibility(View.GONE);

        // A local image is set synchronously, so the loader is hidden and the photo shown right
        // away.
        if(url.equals(""))
        {
            binding.photoView.setImageURI(uri);
            binding.loadingProgress.stopAnimation();
            binding.loadingProgress.setVisibility(View.GONE);
            binding.photoView.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.photoView.setImageDownloadListener(progress ->
            {
                // The photo is revealed only once the listener reports 100; any lower progress
                // leaves the loader running.
                if (progress == 100)
                {
                    binding.loadingProgress.stopAnimation();
                    binding.loadingProgress.setVisibility(View.GONE);
                    binding.photoView.setVisibility(View.VISIBLE);
                }
            });

            if(url != null && !url.equals(""))
                binding.photoView.setImageUri(url);
        }
    }
}
