/*
 * Feeds a ViewPager2 with one AddContentSourceFragment per GroupCategory, with only the first page
 * flagged through the boolean argument. The adapter keeps its own list of those fragments so it
 * can pass calls on to them: group refreshes go to every page but the open one, search-term
 * changes go to all pages, and initialization goes to one chosen page. getItemCount uses that
 * list's size, which the constructor makes equal to the number of categories.
 */
package de.gallenor.veed.ui.adapter.b_profile_set_up.abstract_;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import de.gallenor.veed.entities.group.Group;
import de.gallenor.veed.entities.group.GroupCategory;
import de.gallenor.veed.ui.fragment.select_courses_and_groups.AddContentSourceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One fragment is built per category up front. createFragment builds a new instance and stores it
 * in place of the previous one for that page.
 */
public class AddContentSourceFragmentStateAdapter extends FragmentStateAdapter {
    /**
     * Index equals page position; createFragment overwrites entries, so later calls reach the
     * instance most recently created for that page.
     */
    private ArrayList<AddContentSourceFragment> addContentSourceFragments = new ArrayList<>();
    private final List<GroupCategory> groupCategories;

    public AddContentSourceFragmentStateAdapter(@NonNull FragmentActivity fragmentActivity, List<GroupCategory> groupCategories) {
        super(fragmentActivity);
        this.groupCategories = groupCategories;
        int count = 0;
        for (GroupCategory groupCategory : groupCategories) {
            this.addContentSourceFragments.add(new AddContentSourceFragment(groupCategory, count == 0));
            count++;
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A fresh instance is made on every request, again flagging only position 0; the one built
        // in the constructor for that slot is dropped.
        AddContentSourceFragment fragment = new AddContentSourceFragment(groupCategories.get(position), position == 0);
        // set needs the slot to exist already, which the constructor ensures for every index below
        // getItemCount.
        addContentSourceFragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return addContentSourceFragments.size();
    }

    public void refreshGroup(Group group, int currentOpenedFragment) {
        int count = 0;
        for (AddContentSourceFragment addContentSourceFragment : addContentSourceFragments) {
            // Example: with three pages and page 1 open, only pages 0 and 2 are refreshed.
            if (count != currentOpenedFragment)
                addContentSourceFragment.refreshGroup(group);
            count++;
        }
    }

    public void setSearchTerm() {
        for (AddContentSourceFragment addContentSourceFragment : addContentSourceFragments) {
            addContentSourceFragment.onSearchTermChanged();
        }
    }

    public void initializePage(int pageNr) {
        // ArrayList.get throws IndexOutOfBoundsException when pageNr is not below getItemCount.
        this.addContentSourceFragments.get(pageNr).initialize();
    }
}
