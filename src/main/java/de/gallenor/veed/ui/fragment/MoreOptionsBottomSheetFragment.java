/*
 * Shows a bottom-sheet dialog with one MoreOptionsView row for each MoreOptionsData item in the
 * list. Every row shares the same SingleObserver, which is how a chosen MoreOptionsType reaches
 * the caller. In landscape the window is 400 dp wide, in portrait it spans the screen, and its
 * height always wraps the rows.
 */
package de.gallenor.veed.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.databinding.FragmentMoreOptionsBottomSheetBinding;
import de.gallenor.veed.entities.popup.MoreOptionsData;
import de.gallenor.veed.ui.helper.UiUtils;
import de.gallenor.veed.ui.helper.newsfeed.MoreOptionsType;
import de.gallenor.veed.ui.view.MoreOptionsView;

import io.reactivex.SingleObserver;

import java.util.List;

public class MoreOptionsBottomSheetFragment extends ExtendedDialogFragment
{
    private FragmentMoreOptionsBottomSheetBinding binding;
    /**
     * Null when the no-argument constructor is used. In that case the sheet has no rows.
     */
    private List<MoreOptionsData> moreOptionsTypeList;
    /**
     * Given to every row.
     */
    private SingleObserver<MoreOptionsType> pCallpackObserver;


    /**
     * List and observer stay null, so the sheet shows no options.
     */
    public MoreOptionsBottomSheetFragment(){

    }

    public MoreOptionsBottomSheetFragment(List<MoreOptionsData> moreOptionsTypeList, SingleObserver<MoreOptionsType> pCallpackObserver){
        this.moreOptionsTypeList = moreOptionsTypeList;
        this.pCallpackObserver = pCallpackObserver;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState
    )
    {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentMoreOptionsBottomSheetBinding.inflate(getLayoutInflater());

        // A null or empty list leaves the row container empty.
        if(moreOptionsTypeList != null && moreOptionsTypeList.size() > 0)
            addItemsToBottomSheet();

        return binding.getRoot();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Checked on every resume, so the width follows the current orientation.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getDialog().getWindow().setLayout((int)UiUtils.convertDpToPixel(400, getContext()),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        else {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void addItemsToBottomSheet(){
        // Rows appear in the same order as the list.
        for(MoreOptionsData type:moreOptionsTypeList) {
            MoreOptionsView newOption = new MoreOptionsView(getContext(), type, pCallpackObserver);
            binding.linearLayoutMoreOptions.addView(newOption);
        }
    }

}
