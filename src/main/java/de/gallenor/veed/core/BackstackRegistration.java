/*
 * Keeps one app-wide stack of Class entries, reached through getInstance, where the end of the
 * list is the top. addToBackStack pushes, getLastItem peeks and removeFromBackstack() pops. It
 * also stores a backpressed counter that only callers read and write.
 */
package de.gallenor.veed.core;

import java.util.ArrayList;
import java.util.List;

public class BackstackRegistration {
    private static final BackstackRegistration ourInstance = new BackstackRegistration();

    public static BackstackRegistration getInstance() {
        return ourInstance;
    }

    /**
     * Live list handed out by getStack; clearBackStack swaps in a new list, so a list obtained
     * earlier keeps its old entries.
     */
    private List<Class> backStack = new ArrayList<>();
    private int backpressed = 0;

    public Class getLastItem(){
        if(getBackstack().size() > 0){
            return backStack.get(backStack.size() - 1);
        }

        return null;
    }

    public Boolean hasItems(){
        return getBackstack().size() > 0;
    }

    public void addToBackStack(Class backstackItem){
        backStack.add(backstackItem);
    }

    public void removeFromBackstack(){
        if(getBackstack().size() > 0){
            backStack.remove(backStack.size() - 1);
        }
    }

    /**
     * Removes only the first equal entry, wherever it sits in the stack; does nothing when the
     * entry is absent.
     */
    public void removeFromBackstack(Class backstackItem){
        if(getBackstack().contains(backstackItem)){
            backStack.remove(backStack.indexOf(backstackItem));
        }
    }

    public void clearBackStack(){
        backStack = new ArrayList<>();
    }

    public List<Class> getStack(){
        return backStack;
    }

    public int getBackpressed(){
        return backpressed;
    }

    public void setBackpressed(int backpressed){
        this.backpressed = backpressed;
    }

    private List<Class> getBackstack(){
        if(backStack == null){
            backStack = new ArrayList<>();
        }

        return backStack;
    }
}
