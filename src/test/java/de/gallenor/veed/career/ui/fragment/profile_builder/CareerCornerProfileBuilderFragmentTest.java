/*
 * Hosts the profile builder in a bare AppCompatActivity instead of the career shell. The first
 * test loads user preferences so the job form is cached in the app data holder. It taps the first
 * job type chip, posts the builder's next message on the EventBus, and polls the API until the
 * user's job types read [1]. The second test turns on the server's maintenance mode, clears the
 * cached form and adds a single step fragment, then expects an alert dialog. Maintenance is
 * switched off in finally so later tests meet a working server.
 */
package de.gallenor.veed.career.ui.fragment.profile_builder;

import static de.gallenor.veed.host.TutorSession.until;
import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.api_clients.ApiClientOAuthK;
import de.gallenor.veed.career.R;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.host.TutorSession;
import de.gallenor.veed.module_provider.career.CareerCornerProfileBuilderProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job: the career profile builder offers the stand-in's job types and saves the one picked to the career profile. */
@RunWith(AppTestRunner.class)
public class CareerCornerProfileBuilderFragmentTest {

    @Test
    public void pickedJobTypeIsSavedToTheProfile() {
        TutorSession.logIn();
        // Loading preferences fills the form the builder's options are built from; the wait keeps
        // the builder from starting without it.
        UserDataHolder.INSTANCE.getUserPreferences(null);
        until(() -> AppDataHolder.getInstance().getFormJobPreferences() != null);

        // setup() runs the activity up to resumed, so commitNow can attach the fragment straight
        // away.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CareerCornerProfileBuilderProvider builder = CareerCornerProfileBuilderProvider.Companion.createInstance(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, builder).commitNow();
        // Position 0 must have a view holder before its chip can be tapped below.
        until(() -> {
            RecyclerView jobTypes = host.findViewById(R.id.recyclerView2);
            return jobTypes != null && jobTypes.findViewHolderForAdapterPosition(0) != null;
        });

        RecyclerView jobTypes = host.findViewById(R.id.recyclerView2);
        jobTypes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.optionChip).performClick();
        // The builder's next step is reached through this EventBus message rather than a button
        // view.
        EventBus.getDefault().post(new MessageEvent("PROFILE_BUILDER_BUTTONS_NEXT_CLICKED"));

        // Read back with blockingFirst from the API, so the check covers what the server stored;
        // the first chip is expected to be job type 1.
        until(() -> List.of(1).equals(ApiClientOAuthK.INSTANCE.getUserJobPreferences().blockingFirst().getData().getUser().getJobType()));
    }

    @Test
    public void stepWhoseFormFailsToLoadShowsAnError() {
        TutorSession.logIn();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Turned on before the step is added, so the form the step must now reload cannot be
        // fetched.
        AppTestRunner.stub().setMaintenance(true);
        AppDataHolder.getInstance().setFormJobPreferences(null);   // as after the app's process was killed
        try {
            host.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, CareerCornerProfileStepFragment.Companion.createInstance(0)).commitNow();
            until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && d.isShowing()));
        } finally {
            AppTestRunner.stub().setMaintenance(false);
        }
    }
}
