/*
 * Puts a RefreshLayoutManager with two spans on a RecyclerView of four 100 px items, lets it lay
 * out at the top, and checks that findFirstCompletelyVisibleItemPosition returns 0.
 */
package de.gallenor.veed.ui.helper.refresh_recycler_view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.host.AppTestRunner;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The layout manager of the feeds' grids, which asks it whether the list shows its top. */
@RunWith(AppTestRunner.class)
public class RefreshLayoutManagerTest {

    @Test
    public void twoColumnListAtItsTopReportsTheFirstItemAsFirstCompletelyVisible() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        RefreshLayoutManager layoutManager = new RefreshLayoutManager(host, 2, null);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // A fixed 100 px height lets the first row fit fully inside the list.
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(item) {};
            }
            @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {}
            // Four items make two rows of two: items 0 and 1, then items 2 and 3.
            @Override public int getItemCount() { return 4; }
        });
        host.setContentView(list);
        // Lets attach and layout finish, so the manager has laid out its children before it is
        // queried.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(0, layoutManager.findFirstCompletelyVisibleItemPosition());   // the spans start with items 0 and 1
    }
}
