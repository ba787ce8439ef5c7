/*
 * Passes every ArrayAdapter constructor through unchanged and changes only the closed
 * (non-drop-down) view, which gets its left padding forced to zero. Top, right and bottom padding
 * stay as the layout set them, and drop-down rows are left untouched.
 */
package de.gallenor.veed.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import java.util.List;

public class PaddingArrayAdapter extends ArrayAdapter
{
    public PaddingArrayAdapter(@NonNull Context context, int resource)
    {
        super(context, resource);
    }

    public PaddingArrayAdapter(@NonNull Context context, int resource, int textViewResourceId)
    {
        super(context, resource, textViewResourceId);
    }

    public PaddingArrayAdapter(@NonNull Context context, int resource, @NonNull Object[] objects)
    {
        super(context, resource, objects);
    }

    public PaddingArrayAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull Object[] objects)
    {
        super(context, resource, textViewResourceId, objects);
    }

    public PaddingArrayAdapter(@NonNull Context context, int resource, @NonNull List objects)
    {
        super(context, resource, objects);
    }

    public PaddingArrayAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull List objects)
    {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = super.getView(position, convertView, parent);
        // setPadding takes absolute left, top, right, bottom, so this clears the left edge rather
        // than the start edge and reads the other three back from the view.
        view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());

        return view;
    }

    /**
     * Delegates unchanged, so drop-down rows keep the layout's own left padding, unlike getView.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        return super.getDropDownView(position, convertView, parent);
    }
}
