package de.gallenor.veed.entities;

import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeader;

/**
 * A section title row in lists with sticky headers (calendar days, history categories). The two
 * ints are free data of the list that created it, e.g. the history section and category.
 */
public class StickySectionHeader implements StickyHeader
{
    private final String sectionTitle;
    private int sectionIntData;
    private int sectionIntData2;

    public StickySectionHeader(String sectionTitle)
    {
        this.sectionTitle = sectionTitle;
    }

    public StickySectionHeader(String sectionTitle, int sectionIntData, int sectionIntData2)
    {
        this.sectionTitle = sectionTitle;
        this.sectionIntData = sectionIntData;
        this.sectionIntData2 = sectionIntData2;
    }

    public String getSectionTitle()
    {
        return sectionTitle;
    }

    public int getSectionIntData()
    {
        return sectionIntData;
    }

    public int getSectionIntData2()
    {
        return sectionIntData2;
    }

    /**
     * Section headers never change once shown.
     */
    @Override
    public boolean requiresUpdate()
    {
        return false;
    }

    @Override
    public void setRequiresUpdate(boolean requiresUpdate)
    {
    }
}
