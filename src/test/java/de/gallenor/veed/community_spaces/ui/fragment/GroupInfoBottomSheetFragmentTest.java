/*
 * A Robolectric test in which group info, opened for a group the user has just joined, shows its
 * title, member count and FAQ subtitle from the stub server. The expected title and count are
 * formatted from the same string resources the sheet uses.
 */
package de.gallenor.veed.community_spaces.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.community_spaces.R;
import de.gallenor.veed.entities.group.Group;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.module_provider.community_spaces.GroupInfoBottomSheetFragmentProvider;
import de.gallenor.veed.user_mgmt.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: group info, opened for a group, shows its name, member count and FAQ from the server. */
@RunWith(AppTestRunner.class)
public class GroupInfoBottomSheetFragmentTest {

    @Test
    public void showsGroupFromServer() {
        Session.login();
        // The group is looked up on the server by name, and the first hit is used.
        Group group = ApiClientOAuth.getInstance().getGroups(0, 0, 0, null, "Exam preparation").blockingFirst().getGroups().get(0);
        // Joining first makes the logged-in user a member, which is why the expected member count
        // below is "1".
        ApiClientOAuth.getInstance().subscribeToGroup(group.getId()).blockingFirst();

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GroupInfoBottomSheetFragmentProvider sheet = GroupInfoBottomSheetFragmentProvider.Companion.createInstance();
        Bundle args = new Bundle();
        args.putInt("content_source_id", group.getId());
        sheet.setArguments(args);
        sheet.show(host.getSupportFragmentManager(), sheet.getTag());

        // The expected texts are built from the same format resources, so only the inserted values
        // are under test.
        String title = host.getString(R.string.gr_info_title, "Exam preparation");
        String members = host.getString(de.gallenor.veed.R.string.gr_info_user_count, "1");
        // The subtitle must equal the FAQ text the stub serves for this group.
        assertTrue(Session.waitFor(() -> sheet.getView() != null
                && title.equals(((TextView) sheet.requireView().findViewById(R.id.titleTextView)).getText().toString())
                && members.equals(((TextView) sheet.requireView().findViewById(R.id.userCountTextView)).getText().toString())
                && "Plans, tips and study partners".equals(((TextView) sheet.requireView().findViewById(R.id.subtitleTextView)).getText().toString())));
    }
}
