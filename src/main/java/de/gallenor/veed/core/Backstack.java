/*
 * Keeps one app-wide stack of BackStackItem entries. Items are pushed onto the end, the last item
 * is the top, and removal pops from the end. Callers read the top item, or its
 * NewsfeedContentSource, to decide what to reopen. Two helpers rewrite the root page type of
 * stored content sources in place. A separate backpressed counter is only stored and returned.
 */
package de.gallenor.veed.core;

import de.gallenor.veed.entities.backstack.BackStackItem;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentSource;

import java.util.ArrayList;
import java.util.List;

public class Backstack {
    private static final Backstack ourInstance = new Backstack();

    private List<BackStackItem> backStack = new ArrayList<>();

    private int backpressed = 0;

    public static Backstack getInstance() {
        return ourInstance;
    }

    /**
     * Returns null instead of throwing when the stack is empty, so callers must check for null.
     */
    public BackStackItem getLastItem(){
        if (getBackstack().size() > 0){
           return getBackstack().get(getBackstack().size() - 1);
        } else {
            return null;
        }
    }

    /**
     * Returns a boxed Boolean that is never null.
     */
    public Boolean hasItems(){
        return getBackstack().size() > 0;
    }

    public void addToBackStack(BackStackItem backstackItem)
    {
        backStack.add(backstackItem);
    }

    public void removeFromBackstack()
    {
        // Popping an empty stack does nothing.
        if (getBackstack().size() > 0){
            backStack.remove(backStack.size() - 1);
        }
    }

    public void clearBackStack()
    {
        // Replaces the list instead of clearing it, so a list obtained earlier from getStack keeps
        // its old items.
        backStack = new ArrayList<>();
    }

    /**
     * Returns the live list, not a copy, so changes made through it change the stack.
     */
    public List<BackStackItem> getStack() { return backStack; }

    public NewsfeedContentSource getBackstackContentSource(){
        if (getBackstack().size() > 0){
            return backStack.get(backStack.size() - 1).getNewsfeedContentSourceToOpen();
        } else {
            return null;
        }
    }

    /**
     * Walks every item, not only the top, and sets each content source whose root page type equals
     * specialPage to FEED. Items with a null source or a null type are skipped. Example: for items
     * FEED, specialPage, specialPage, all three end up as FEED.
     */
    public void removePreviousSearchFromContentSources(NewsfeedContentSource.RootPageSelectionType specialPage){
        if (getBackstack().size() > 0) {
            for (BackStackItem backstackItem : getBackstack()) {
                if (backstackItem.getNewsfeedContentSourceToOpen() != null && backstackItem.getNewsfeedContentSourceToOpen().getRootPageSelectionType() != null
                        && backstackItem.getNewsfeedContentSourceToOpen().getRootPageSelectionType().equals(specialPage)) {
                    backstackItem.getNewsfeedContentSourceToOpen().setRootPageSelectionType(NewsfeedContentSource.RootPageSelectionType.FEED);
                }
            }
        }
    }

    public int getBackpressed() {
        return backpressed;
    }

    public void setBackpressed(int backpressed) {
        this.backpressed = backpressed;
    }

    private List<BackStackItem> getBackstack(){
        // Recreates the list if it is null, so the methods that go through this getter never index
        // a null list.
        if (backStack == null){
            backStack = new ArrayList<>();
        }
        return backStack;
    }

    public void setDisplayPnpPage(){
        if (getBackstack().size() > 0) {
            // Only the top item changes, and nothing happens if it has no content source.
            if (backStack.get(backStack.size() - 1).getNewsfeedContentSourceToOpen() != null){
                backStack.get(backStack.size() - 1).getNewsfeedContentSourceToOpen().setRootPageSelectionType(NewsfeedContentSource.RootPageSelectionType.PNP);
            }
        }
    }
}
