package de.gallenor.veed.ui.helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The page-height measuring pager under the base package name that the base dashboard layout
 * uses; all behaviour is the community_retention pager's.
 */
public class MeasureViewPager extends de.gallenor.veed.community_retention.ui.helper.MeasureViewPager {

    public MeasureViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureViewPager(@NonNull Context context) {
        super(context);
    }
}
