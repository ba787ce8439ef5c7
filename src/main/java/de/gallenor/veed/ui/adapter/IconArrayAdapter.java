/*
 * Adapts a list of labels into dialog-style rows, each showing an icon before its text, with
 * optional tinting of the icon and text in a per-row color. Labels come either as plain strings or
 * as string resource IDs that are resolved once, at construction. When IDs are used, they are kept
 * so a caller can map a selected position back to its ID. Images, colors and labels are parallel
 * lists indexed by row position, so the image and color lists need at least as many entries as
 * there are labels. getView reuses the base row and decorates its text view.
 */
package de.gallenor.veed.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.Arrays;
import java.util.List;

public class IconArrayAdapter extends ArrayAdapter<String>
{
    /**
     * Drawable resource IDs, one per row, looked up by position on every getView call.
     */
    private List<Integer> images;
    /**
     * Color resource IDs; read only when colorsSet is true, and null otherwise.
     */
    private List<Integer> colors;
    private boolean colorsSet = false;
    /**
     * Defaults to true, so given colors also tint the text unless the five-argument constructor
     * passes false.
     */
    private boolean colorText = true;
    /**
     * Set only by the resource-ID constructors; the string constructors leave it null, and
     * getStringRescources then returns null.
     */
    private List<Integer> stringRescources;

    public IconArrayAdapter(@NonNull Context context, Integer[] objects, Integer[] images)
    {
        // The helper is static because it runs inside the super() argument, where instance members
        // cannot yet be used.
        super(context, android.R.layout.select_dialog_item, getResourcesAsStringArray(context ,objects));

        // Arrays.asList gives a fixed-size list backed by the passed array.
        this.images = Arrays.asList(images);
        this.stringRescources = Arrays.asList(objects);
    }

    public IconArrayAdapter(@NonNull Context context, Integer[] objects, Integer[] images, Integer[] colors)
    {
        super(context, android.R.layout.select_dialog_item, getResourcesAsStringArray(context ,objects));

        this.images = Arrays.asList(images);
        this.stringRescources = Arrays.asList(objects);
        this.colors = Arrays.asList(colors);
        this.colorsSet = true;
    }

    public IconArrayAdapter(@NonNull Context context, Integer[] objects, Integer[] images, Integer[] colors , boolean colorText)
    {
        super(context, android.R.layout.select_dialog_item, getResourcesAsStringArray(context ,objects));

        this.images = Arrays.asList(images);
        this.stringRescources = Arrays.asList(objects);
        this.colors = Arrays.asList(colors);
        this.colorsSet = true;
        this.colorText = colorText;
    }

    public IconArrayAdapter(@NonNull Context context, String[] objects, Integer[] images)
    {
        super(context, android.R.layout.select_dialog_item, objects);

        this.images = Arrays.asList(images);
    }

    public IconArrayAdapter(@NonNull Context context, String[] objects, Integer[] images, Integer[] colors)
    {
        super(context, android.R.layout.select_dialog_item, objects);

        this.images = Arrays.asList(images);
        this.colors = Arrays.asList(colors);
        this.colorsSet = true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        //Get the item view and its text view
        View view = super.getView(position, convertView, parent);
        // text1 is the label view inside the platform select_dialog_item layout.
        TextView textView = view.findViewById(android.R.id.text1);

        // A plain setTextSize value is in scaled pixels (sp).
        textView.setTextSize(20);
        Drawable image = ContextCompat.getDrawable(getContext(), images.get(position));

        if(colorsSet)
        {
            // The same color is used for the icon tint and, below, the text.
            DrawableCompat.setTint(image, ContextCompat.getColor(getContext(), colors.get(position)));
            if(colorText)
                textView.setTextColor(ContextCompat.getColor(getContext(), colors.get(position)));
        }

        // The icon goes on the start side (left in left-to-right layouts, right in right-to-left
        // ones) at its intrinsic size.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(image, null, null, null);
        // Converts 12 dp to pixels for the current density. For example, density 2.0 gives 24 px,
        // and the cast truncates any fraction.
        textView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getContext().getResources().getDisplayMetrics()));

        return view;
    }

    /**
     * Resolves each ID in order, so output[i] is the label for resourceIdArray[i]; an empty array
     * gives no labels.
     */
    private static String[] getResourcesAsStringArray(Context context, Integer[] resourceIdArray){
        String[] output = new String[resourceIdArray.length];
        for (int i = 0; i < resourceIdArray.length; i++){
            output[i] = context.getString(resourceIdArray[i]);
        }
        return output;
    }

    /**
     * IDs in the same order as the labels, so a row position indexes both.
     */
    public List<Integer> getStringRescources() {
        return stringRescources;
    }
}
