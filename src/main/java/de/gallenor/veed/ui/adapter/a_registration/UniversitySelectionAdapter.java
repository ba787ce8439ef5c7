/*
 * Shows universities in a RecyclerView through ProfileSetupAdapter. It replaces the base search
 * match with one that falls back to testing each word of the query against both name and synonyms.
 * It binds each visible entry with a flag for the last row.
 */
package de.gallenor.veed.ui.adapter.a_registration;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.entities.IdentifiableAndComparableObject;
import de.gallenor.veed.entities.university.University;
import de.gallenor.veed.ui.fragment.BaseStudiesFragment;
import de.gallenor.veed.ui.viewHolder.registration.RegistrationItemViewHolder;

import java.util.List;

public class UniversitySelectionAdapter extends ProfileSetupAdapter
{

    public UniversitySelectionAdapter(Context context, BaseStudiesFragment.SelectionType selType, int index)
    {
        super(context, selType, index);
    }

    public void setListItems(List<University> items, Boolean topResults)
    {
        super.setItemList(items, topResults);
    }

    @Override
    protected boolean isMatchingItemForSearchQuery(IdentifiableAndComparableObject universityObj, String searchWord) {
        boolean match = false;
        String word = searchWord.toLowerCase();
        University university = (University) universityObj;

        // A whole-query substring hit on the name decides at once; synonyms are only consulted in
        // the word-by-word fallback below.
        if (university.getName().toLowerCase().contains(word))
        {
            match = true;
        }
        else // split search query into individual words and compare if query results in match
        {
            // Example: query "city college" against name "City University" fails as a whole
            // phrase, but the part "city" is in the name, so the item is kept; one matching part
            // is enough.
            String[] words = word.split(" ");

            for (String wordPart : words)
            {
                // Parts left empty by consecutive spaces are skipped, since contains("") is true
                // for every string and would match all universities.
                if (!wordPart.isEmpty() && (university.getName().toLowerCase().contains(wordPart) || university.getSynonyms().toLowerCase().contains(wordPart)))
                {
                    match = true;
                }
            }
        }

        return match;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        University item = (University) getVisibleItems().get(position);

        Boolean isLast = false;
        // Only the final visible row gets true, e.g. position 2 of 3 items.
        if(position == getItemCount() - 1)
            isLast = true;

        ((RegistrationItemViewHolder)holder).setContent((IdentifiableAndComparableObject) item, getSelectionType(), isLast);
    }
}
