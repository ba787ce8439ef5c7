/*
 * Shows a titled bottom sheet that lists SelectableSpinner options in a RecyclerView.
 * SelectItemAdapter receives the caller's observer directly, so picks go from the adapter to the
 * caller. Closing is driven by a CLOSE_BOTTOMSHEET MessageEvent on the EventBus, which shows the
 * top progress bar and dismisses the sheet 300 ms later. Registration in onCreate and
 * unregistration in onDestroy bracket that listening.
 */
package de.gallenor.veed.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;

import de.gallenor.veed.databinding.FragmentSpinnerStringBottomSheetBinding;
import de.gallenor.veed.entities.selectable.SelectableSpinner;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.ui.adapter.SelectItemAdapter;
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager;
import de.gallenor.veed.ui.helper.UiUtils;

import io.reactivex.SingleObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This creates a bottom sheet to display a list of SelectableSpinner items
 */
public class SelectOptionBottomSheetFragment extends ExtendedBottomSheetDialogFragment {

    private FragmentSpinnerStringBottomSheetBinding binding;
    private SelectItemAdapter selectItemAdapter;
    /**
     * Passed unchanged to the adapter; it is null for a sheet recreated by the framework.
     */
    private SingleObserver<SelectableSpinner> selectableSpinnerSingleObserver;
    private List<SelectableSpinner> list;
    private String title;


    /**
     * Used by the framework when it recreates the sheet. No observer, title or list can be carried
     * over, so the sheet comes back with an empty list and no observer, as in
     * SelectOptionBottomSheetFragmentK.
     */
    public SelectOptionBottomSheetFragment(){
        this(null, "", new ArrayList<>());
    }

    public SelectOptionBottomSheetFragment(SingleObserver<SelectableSpinner> selectableSpinnerSingleObserver,
                                           String title, List<SelectableSpinner> list){
        this.selectableSpinnerSingleObserver = selectableSpinnerSingleObserver;
        this.list = list;
        this.title = title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHidingEnabled(false);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        binding = FragmentSpinnerStringBottomSheetBinding.inflate(getLayoutInflater());

        // Marks the content as not loaded until setupRecyclerView finishes; the progress bar stays
        // hidden until a close event arrives.
        binding.recyclerView.contentLoaded(false);
        binding.progressbarTop.setVisibility(View.INVISIBLE);

        binding.textViewTitle.setText(title);

        setupRecyclerView();

        return binding.getRoot();
    }

    private void setupRecyclerView() {
        NpaLinearLayoutManager layoutManager = new NpaLinearLayoutManager(getContext());
        selectItemAdapter = new SelectItemAdapter(getContext(), this.list, this.selectableSpinnerSingleObserver);

        binding.recyclerView.getRecyclerView().setAdapter(selectItemAdapter);
        binding.recyclerView.getRecyclerView().setLayoutManager(layoutManager);

        // Only lists of more than five items get a 400 dp minimum height; for example, 6 options
        // trigger it and 5 do not. The dp value is converted to pixels because ConstraintSet
        // expects pixels.
        if(list.size() > 5){
            // give the recyclerview a minimum height for longer lists
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning the current constraints first means that applying the set changes only the
            // minimum height.
            constraintSet.clone(binding.constraintLayout);
            constraintSet.constrainMinHeight(binding.recyclerView.getId(), (int)UiUtils.convertDpToPixel(400, getContext()));
            constraintSet.applyTo(binding.constraintLayout);
        }
        binding.recyclerView.contentLoaded(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadingAndDismiss(){
        binding.progressbarTop.setVisibility(View.VISIBLE);

        // Dismiss the bottom sheet after a short delay
        Handler handler = new Handler();
        // The delay keeps the progress bar visible for 300 ms before the sheet closes; the Handler
        // posts to the looper of the main thread the event was delivered on.
        handler.postDelayed(new Runnable() {
            public void run() {
                dismiss();
            }
        }, 300);
    }



    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onMessageEvent(MessageEvent event)
    {
        // Other messages are ignored; ThreadMode.MAIN ensures that the view update and the Handler
        // both run on the main thread.
        switch (event.message){
            case "CLOSE_BOTTOMSHEET":
                loadingAndDismiss();
                break;
        }
    }
}
