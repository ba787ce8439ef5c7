/*
 * Holds one entry of a back stack: a source id, a type string, a display name, a Class and an
 * optional NewsfeedContentSource, plus a flag saying whether the activity should be recreated. All
 * values are set in a constructor and are only read back through getters.
 */
package de.gallenor.veed.entities.backstack;

import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentSource;

public class BackStackItem {

    private String type;
    private String name;
    private int sourceId;
    private Class aClass;
    private NewsfeedContentSource newsfeedContentSourceToOpen;
    /**
     * Defaults to true for the first two constructors, which do not assign it. The third
     * constructor can set it to false or to null, and in the null case getRecreateActivity returns
     * null.
     */
    private Boolean recreateActivity = true;

    public BackStackItem(int sourceId, String type, Class aClass){
        this.sourceId = sourceId;
        this.type = type;
        // The short constructor stores an empty name and no content source.
        this.name = "";
        this.aClass = aClass;
        this.newsfeedContentSourceToOpen = null;
    }

    public BackStackItem(int sourceId, String type, String name, Class aClass, NewsfeedContentSource newsfeedContentSourceToOpen){
        this.sourceId = sourceId;
        this.name = name;
        this.type = type;
        this.aClass = aClass;
        this.newsfeedContentSourceToOpen = newsfeedContentSourceToOpen;
    }

    public BackStackItem(int sourceId, String type, String name, Class aClass, NewsfeedContentSource newsfeedContentSourceToOpen, Boolean recreateActivity){
        this.sourceId = sourceId;
        this.name = name;
        this.type = type;
        this.aClass = aClass;
        this.recreateActivity = recreateActivity;
        this.newsfeedContentSourceToOpen = newsfeedContentSourceToOpen;
    }

    public int getSourceId() {
        return sourceId;
    }

    public String getType() {
        return type;
    }

    public String getName(){
        return this.name;
    }

    public Class getaClass(){return this.aClass;}

    public NewsfeedContentSource getNewsfeedContentSourceToOpen() {
        return newsfeedContentSourceToOpen;
    }

    public Boolean getRecreateActivity() {
        return recreateActivity;
    }
}
