/*
 * Shows one SelectableSpinner entry as a selection row without checkmarks. The first tap marks the
 * row selected, then after a short delay passes the entry to the observer and posts a
 * close-bottom-sheet event.
 */
package de.gallenor.veed.ui.viewHolder;

import android.os.Handler;
import android.view.View;

import de.gallenor.veed.entities.selectable.SelectableSpinner;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.ui.adapter.SelectItemAdapter;

import io.reactivex.SingleObserver;

import org.greenrobot.eventbus.EventBus;

public class SelectItemViewHolder extends SelectionViewHolder
{
    public SelectItemViewHolder(SelectItemAdapter selectItemAdapter, View itemView)
    {
        super(itemView, false, false);
    }

    public void setContent(SelectableSpinner selectableSpinner, SingleObserver<SelectableSpinner> observer, Boolean lastElement)
    {
        setContent(selectableSpinner.getStringToDisplay(), false, lastElement);
        // A one-element array lets the click lambda set the flag, so later taps on this bound row
        // are ignored and onSuccess fires at most once.
        final boolean[] tapped = {false};
        setWrapperOnClickListener(v -> {
            if (tapped[0]) return;
            tapped[0] = true;
            setSubscribeState(true);
            // The 150 ms delay outlasts the 100 ms selection transition started by
            // setSubscribeState, so the highlight shows before the sheet closes.
            new Handler().postDelayed(() -> {
                observer.onSuccess(selectableSpinner);
                EventBus.getDefault().post(new MessageEvent("CLOSE_BOTTOMSHEET"));
            }, 150);
        });
    }
}
