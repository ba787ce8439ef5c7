// Stand-in for the chinalwb rich-text editor's IARE_ToolItem: not the real library; a tool item gives the toolbar a button and acts on the toolbar's editor.
package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.view.View;

import com.chinalwb.are.styles.toolbar.IARE_Toolbar;

public interface IARE_ToolItem {
    View getView(Context context);

    void setToolbar(IARE_Toolbar toolbar);

    IARE_Toolbar getToolbar();
}
