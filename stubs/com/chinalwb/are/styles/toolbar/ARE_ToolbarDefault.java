// Stand-in for the chinalwb rich-text editor's ARE_ToolbarDefault: not the real library; a horizontal row of the tool items' buttons.
package com.chinalwb.are.styles.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolitems.IARE_ToolItem;

import java.util.ArrayList;
import java.util.List;

public class ARE_ToolbarDefault extends HorizontalScrollView implements IARE_Toolbar {
    private final List<IARE_ToolItem> toolItems = new ArrayList<>();
    private LinearLayout container;
    private AREditText editText;

    public ARE_ToolbarDefault(Context context) {
        super(context);
        init();
    }

    public ARE_ToolbarDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ARE_ToolbarDefault(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addToolbarItem(IARE_ToolItem toolbarItem) {
        toolbarItem.setToolbar(this);
        toolItems.add(toolbarItem);
        container.addView(toolbarItem.getView(getContext()));
    }

    @Override
    public List<IARE_ToolItem> getToolItems() {
        return toolItems;
    }

    @Override
    public void setEditText(AREditText editText) {
        this.editText = editText;
    }

    @Override
    public AREditText getEditText() {
        return editText;
    }
}
