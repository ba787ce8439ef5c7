/*
 * Renders one weekday header cell of a calendar grid. The constructor binds the layout once.
 * setContent turns the adapter position into a weekday index and writes that day's name and text
 * colour into the label. The week starts on Monday, and only Saturday and Sunday use a different
 * colour.
 */
package de.gallenor.veed.ui.viewHolder.calendar;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewholderCalendarDayLabelGridBinding;

/**
 * ViewHolder grid weekday item.
 *
 */
public class CalendarDayGridLabelViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Taken from the item view in the constructor and used to resolve the string and colour
     * resources.
     */
    private Context context;
    /**
     * Bound once in the constructor and reused each time RecyclerView rebinds this recycled
     * holder.
     */
    private ViewholderCalendarDayLabelGridBinding binding;

    /**
     * Constructor
     * @param view
     */
    public CalendarDayGridLabelViewHolder(View view)
    {
        super(view);
        context = view.getContext();
        binding = ViewholderCalendarDayLabelGridBinding.bind(view);
    }

    /**
     * Set Content
     */
    public void setContent()
    {
        // The modulo treats each run of seven positions as one week, so position 12 gives 12 % 7 =
        // 5, which is Saturday. If RecyclerView reports NO_POSITION (-1), Java's remainder is -1,
        // no case matches, and the label keeps its previous text.
        setContentDayOfTheWeek(this.getAdapterPosition() % 7);
    }

    /**
     * Set content for specified day of the week.
     * @param dayOfWeek
     */
    private void setContentDayOfTheWeek(int dayOfWeek) {


        // Indexes 0 to 4 are the weekdays in black_700. Indexes 5 and 6 are the weekend in
        // red_400. There is no default branch, so any other value leaves the view untouched.
        switch (dayOfWeek) {
            case 0:
                binding.textViewDayLabel.setText(context.getResources().getString(R.string.day_monday));
                binding.textViewDayLabel.setTextColor(ContextCompat.getColor(context, R.color.black_700));
                break;

            case 1:
                binding.textViewDayLabel.setText(context.getResources().getString(R.string.day_tuesday));
                binding.textViewDayLabel.setTextColor(ContextCompat.getColor(context, R.color.black_700));
                break;

            case 2:
                binding.textViewDayLabel.setText(context.getResources().getString(R.string.day_wednesday));
                binding.textViewDayLabel.setTextColor(ContextCompat.getColor(context, R.color.black_700));
                break;

            case 3:
                binding.textViewDayLabel.setText(context.getResources().getString(R.string.day_thursday));
                binding.textViewDayLabel.setTextColor(ContextCompat.getColor(context, R.color.black_700));
                break;

            case 4:
                binding.textViewDayLabel.setText(context.getResources().getString(R.string.day_friday));
                binding.textViewDayLabel.setTextColor(ContextCompat.getColor(context, R.color.black_700));
                break;

            case 5:
                binding.textViewDayLabel.setText(context.getResources().getString(R.string.day_saturday));
                binding.textViewDayLabel.setTextColor(context.getResources().getColor(R.color.red_400));
                break;

            case 6:
                binding.textViewDayLabel.setText(context.getResources().getString(R.string.day_sunday));
                binding.textViewDayLabel.setTextColor(context.getResources().getColor(R.color.red_400));
                break;
        }

    }
}
