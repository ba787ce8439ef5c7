/*
 * Builds a Material alert dialog whose body is a LoadingRecyclerView filled by a caller-supplied
 * adapter, with a title and a cancel button. The adapter stays reachable through
 * getRecyclerViewAdapter, and create colors the cancel button once the dialog is shown.
 */
package de.gallenor.veed.ui.dialogBuilder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager;
import de.gallenor.veed.ui.view.LoadingRecyclerView;

public class ChooseItemFromRecyclerViewDialogBuilder extends MaterialAlertDialogBuilder {
    private RecyclerView.Adapter recyclerViewAdapter;

    public ChooseItemFromRecyclerViewDialogBuilder(@NonNull Context context, String title, RecyclerView.Adapter adapter) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // No parent is passed because setView hands this layout to the dialog, which supplies the
        // container.
        View base = inflater.inflate(R.layout.layout_dialog_choose, null);
        setView(base);

        setTitle(title);

        // Cancel only calls cancel() on the dialog; no positive button is set here.
        setNegativeButton(R.string.cancel_basic, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        this.recyclerViewAdapter = adapter;
        LoadingRecyclerView recyclerView = base.findViewById(R.id.recyclerViewItemList);
        // The list is flagged as not loaded while its adapter and layout manager are attached, and
        // flagged as loaded once both are in place.
        recyclerView.contentLoaded(false);
        recyclerView.getRecyclerView().setHasFixedSize(true);
        recyclerView.getRecyclerView().setAdapter(recyclerViewAdapter);
        recyclerView.getRecyclerView().setLayoutManager(new NpaLinearLayoutManager(context));
        recyclerView.contentLoaded(true);
    }

    @Override
    public AlertDialog create() {
        AlertDialog alertDialog = super.create();

        alertDialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // AlertDialog buttons exist only after the dialog is shown, so the color is set in
                // this show listener rather than right after super.create().
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor( ContextCompat.getColor(alertDialog.getContext(), R.color.primary_dark));
            }
        });
        return alertDialog;
    }

    public RecyclerView.Adapter getRecyclerViewAdapter() {
        return recyclerViewAdapter;
    }
}
