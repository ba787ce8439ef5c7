package de.gallenor.veed.login_registration.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuthK;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.Geolocation;
import de.gallenor.veed.entities.notification.Notification;
import de.gallenor.veed.entities.user.RegistrationUser;
import de.gallenor.veed.community_content.ContentTestSupport;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.community_content.ui.fragment.feed.DashboardFeedFragment;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.login_registration.LoginTests;
import de.gallenor.veed.login_registration.ui.fragment.CheckEmailFragmentTest;
import de.gallenor.veed.module_provider.b2c.PremiumComparisonBottomSheetProvider;
import de.gallenor.veed.ui.activity.LauncherActivityK;
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Jobs: a new user from the launcher to the feed and its premium comparison; onboarding after registration, name, study type, university, study program and semester. */
@RunWith(AppTestRunner.class)
public class SignUpActivityTest {

    /**
     * Set by each test before page, waitForPage or pick run, since all of them read it.
     */
    private SignUpActivity activity;

    /** A new user from the launcher: check e-mail, register, the onboarding steps, then the feed with the stand-in's data and the premium offer. */
    @Test
    public void newUserRegistersOnboardsAndReachesTheFeed() {
        String email = "onboard-" + System.nanoTime() + "@example.org";
        // Returns right after the e-mail is submitted, so shown does the waiting.
        LauncherActivityK launcher = CheckEmailFragmentTest.checkEmail(email);
        assertEquals("NewRegistrationFragment", CheckEmailFragmentTest.shown(launcher, "NewRegistrationFragment"));
        View form = launcher.findViewById(R.id.frameLayoutFragmentContainer);
        LoginTests.type(form, de.gallenor.veed.login_registration.R.id.passwordCustomEditText, "onboard-pass-1");
        form.findViewById(de.gallenor.veed.login_registration.R.id.loadingButton).performClick();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue. The captured intent is passed
        // on so SignUpActivity gets its extras.
        assertTrue(waitFor(() -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null));
        activity = Robolectric.buildActivity(SignUpActivity.class, next[0]).setup().get();
        // The && keeps page(0) from running before the adapter exists.
        assertTrue(waitFor(() -> activity.getPagerAdapter() != null && page(0).getView() != null));
        // A baseline, so requests made by earlier tests do not affect the exact "+1" check at the
        // end.
        int sent = AppTestRunner.stub().requestCount("legacy-api/v1/studies");

        enterName("Onboard Tester");
        // The university card; pupilOnboardsWithASchool takes the school card instead.
        page(1).getView().findViewById(R.id.uniCardView).performClick();
        waitForPage(2);
        pick(2, R.id.universityStudySelectionView, "Example University");
        waitForPage(3);
        pick(3, R.id.firstStudiesView, "Computer Science");
        waitForPage(4);
        // null picks the first semester row.
        pick(4, R.id.semesterSelectionView, null);
        page(4).getView().findViewById(R.id.loadingButton).performClick();

        assertTrue(waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(FeedContentActivity.class.getName(), next[0].getComponent().getClassName());
        // Exactly one studies request for the whole onboarding.
        assertEquals(sent + 1, AppTestRunner.stub().requestCount("legacy-api/v1/studies"));
        String profile = AppTestRunner.stub().profile(email);
        assertTrue(profile, profile.startsWith("Onboard Tester [{university={id=1, name=Example University")
                && profile.contains("programs=[{id=1, name=Computer Science") && profile.contains("semester={"));
        FeedContentActivity feed = Robolectric.buildActivity(FeedContentActivity.class, next[0]).setup().get();
        assertTrue("dashboard recommends the stand-in's groups", waitFor(() -> {
            DashboardFeedFragment dashboard = ContentTestSupport.findFragment(feed, DashboardFeedFragment.class);
            if (dashboard == null || dashboard.getView() == null) return false;
            // Items are cast to Notification. The check succeeds once any item's group list holds
            // a group named "Exam preparation".
            for (Object item : ((StateAdapterK) dashboard.getRecyclerViewAdapter()).getData()) {
                Notification n = (Notification) item;
                if (n.getGroups() != null && n.getGroups().stream().anyMatch(g -> "Exam preparation".equals(g.getName()))) return true;
            }
            return false;
        }));
        // The first feed after registration offers premium: the comparison sheet, whose premium option opens the shop.
        PremiumComparisonBottomSheetProvider[] comparison = new PremiumComparisonBottomSheetProvider[1];
        assertTrue(waitFor(() -> (comparison[0] = ContentTestSupport.findFragment(feed, PremiumComparisonBottomSheetProvider.class)) != null
                && comparison[0].getView() != null));
        // The button's id comes from the b2c module's R.
        comparison[0].requireView().findViewById(de.gallenor.veed.b2c.R.id.loadingButtonPositiveOption).performClick();
        // Either tag counts as the shop having opened.
        assertTrue(waitFor(() -> feed.getSupportFragmentManager().findFragmentByTag("subscription") != null
                || feed.getSupportFragmentManager().findFragmentByTag("teaser") != null));
    }

    /**
     * Both bad names must be rejected on the device: the nickname request count stays at its
     * baseline.
     */
    @Test
    public void nameIsCheckedBeforeItIsSent() {
        open("name-" + System.nanoTime() + "@example.org");
        View form = page(0).getView();
        int sent = AppTestRunner.stub().requestCount("legacy-api/v1/users/nickname");
        // The spaces around "ab" must not make it long enough to pass.
        LoginTests.type(form, R.id.userNameCustomEditText, " ab ");
        form.findViewById(R.id.loadingButton).performClick();
        assertTrue(waitFor(() -> LoginTests.texts(form).contains(activity.getString(R.string.error_message_too_short))));
        // A name containing a web address gets the link error.
        LoginTests.type(form, R.id.userNameCustomEditText, "see www.example.org");
        form.findViewById(R.id.loadingButton).performClick();
        assertTrue(waitFor(() -> LoginTests.texts(form).contains(activity.getString(R.string.error_message_username_link))));
        assertEquals(sent, AppTestRunner.stub().requestCount("legacy-api/v1/users/nickname"));
    }

    /** The school branch: a pupil picks school type, school and grade, and the feed opens. */
    @Test
    public void pupilOnboardsWithASchool() {
        String email = "pupil-" + System.nanoTime() + "@example.org";
        open(email);
        enterName("Pupil Tester");
        page(1).getView().findViewById(R.id.schoolCardView).performClick();
        waitForPage(2);
        // On the school branch the same selection view lists schools, matched by title prefix.
        pick(2, R.id.universityStudySelectionView, "Springfield High School");
        waitForPage(3);
        pick(3, R.id.schoolSelectionView, "Springfield High School");
        waitForPage(4);
        // The first grade card is clicked only once it is visible.
        View grade = page(4).getView().findViewById(R.id.card1);
        assertTrue(waitFor(() -> grade.getVisibility() == View.VISIBLE));
        grade.performClick();
        page(4).getView().findViewById(R.id.loadingButton).performClick();
        // nextStarted waits with LoginTests.waitFor, which idles the looper without moving its
        // clock forward.
        assertEquals(FeedContentActivity.class.getName(), LoginTests.nextStarted(activity));
        String profile = AppTestRunner.stub().profile(email);
        // The school appears both as the study entry and as its school field, with id 4 in each.
        assertTrue(profile, profile.startsWith("Pupil Tester [{university={id=4, name=Springfield High School")
                && profile.contains("school={id=4, name=Springfield High School"));
    }

    /** Photo step: the gallery's pick comes back to the sign-up and is uploaded as the profile picture. */
    @Test
    public void photoFromTheGalleryIsUploaded() throws Exception {
        open("photo-" + System.nanoTime() + "@example.org");
        page(0).getView().findViewById(R.id.userProfilePictureLinearLayout).performClick();
        // Delivers a PNG as the gallery's result to the activity.
        ContentTestSupport.pickFromGallery(activity, ContentTestSupport.png(activity));
        assertTrue(waitFor(() -> UserDataHolder.INSTANCE.getSelfUser() != null && UserDataHolder.INSTANCE.getSelfUser().getProfilePicture() != null));
        // An absolute count, not a baseline: exactly one upload in total.
        assertEquals(1, AppTestRunner.stub().requestCount("legacy-api/v1/users/upload_profile_picture"));
    }

    /**
     * A user whose university was saved before sign-up must land on page 2 with that university
     * shown, not on the name step.
     */
    @Test
    public void resumedSignUpOpensOnTheFirstStepStillMissing() {
        String email = "resume-" + System.nanoTime() + "@example.org";
        AppTestRunner.stub().createUser(email, "onboard-pass-1", "", false);
        LoginTests.login(email, "onboard-pass-1");
        // StudiesUpdateObject is an inner class, so it needs a RegistrationUser to be created
        // from.
        RegistrationUser.StudiesUpdateObject picks = new RegistrationUser().new StudiesUpdateObject();
        picks.setUniversityId(1);
        picks.setPupil(false);
        ApiClientOAuthK.INSTANCE.updateTemporaryStudies(picks).blockingFirst();
        // The launcher has looked the location up before sign-up opens (BaseLoginRegisterActivityK), so the pager
        // is built at once and is there when the resume data arrives.
        boolean[] located = new boolean[1];
        // Asks for the location as the launcher would, so the activity finds it cached when it
        // starts.
        UserDataHolder.INSTANCE.getGeoLocation(false, new SingleObserver<Geolocation>() {
            @Override public void onSubscribe(Disposable d) { }
            @Override public void onSuccess(Geolocation g) { located[0] = true; }
            @Override public void onError(Throwable e) { }
        });
        assertTrue(waitFor(() -> located[0]));
        // The same intent open builds, with is_signup set.
        activity = Robolectric.buildActivity(SignUpActivity.class, new Intent().putExtra("is_signup", true)).setup().get();
        waitForPage(2);
        assertTrue(LoginTests.texts(page(2).getView()).contains("Example University"));
    }

    /**
     * Login must come before the activity is built, so that its requests go out with a token.
     */
    private void open(String email) {
        AppTestRunner.stub().createUser(email, "onboard-pass-1", "", false);
        LoginTests.login(email, "onboard-pass-1");
        activity = Robolectric.buildActivity(SignUpActivity.class, new Intent().putExtra("is_signup", true)).setup().get();
        assertTrue(waitFor(() -> activity.getPagerAdapter() != null && page(0).getView() != null));
    }

    /** The name step: types the name and goes on to the study-type page. */
    private void enterName(String name) {
        LoginTests.type(page(0).getView(), R.id.userNameCustomEditText, name);
        page(0).getView().findViewById(R.id.loadingButton).performClick();
        waitForPage(1);
    }

    private Fragment page(int i) {
        // The fragment the adapter returns for index i; its view is null until the pager has
        // created it.
        return activity.getPagerAdapter().getItem(i);
    }

    private void waitForPage(int i) {
        // The page view's parent is cast to ViewPager. Both conditions must hold: the view exists
        // and the pager shows index i.
        assertTrue("page " + i, waitFor(() -> page(i).getView() != null
                && ((ViewPager) page(i).getView().getParent()).getCurrentItem() == i));
    }

    /** Opens the page's selection sheet and taps the row with that name (the first row when null). */
    private void pick(int pageIndex, int selectionView, String name) {
        // Tapping the text field inside the selection view opens the sheet.
        page(pageIndex).getView().findViewById(selectionView).findViewById(R.id.textInputEditText).performClick();
        DialogFragment[] sheet = new DialogFragment[1];
        View[] row = new View[1];
        assertTrue("sheet rows on page " + pageIndex, waitFor(() -> {
            // Scans the page's child fragments for a DialogFragment that has a view; if several
            // match, the last one wins.
            for (Fragment f : page(pageIndex).getChildFragmentManager().getFragments())
                if (f instanceof DialogFragment && f.getView() != null) sheet[0] = (DialogFragment) f;
            // row[0] is assigned inside the condition, so the row found is kept for the click.
            return sheet[0] != null && (row[0] = row(sheet[0].getView(), name)) != null;
        }));
        row[0].performClick();
        // The tap must dismiss the sheet: the fragment is no longer added.
        assertTrue("sheet closes on page " + pageIndex, waitFor(() -> !sheet[0].isAdded()));
    }

    /** The row's wrapper (its click target) of the list item whose title is name, or of the first item when null. */
    private static View row(View view, String name) {
        // Matches the title by prefix, then returns the wrapper found from the title's parent,
        // since that wrapper takes the click.
        if (view instanceof TextView && view.getId() == R.id.titleTextView && (name == null || ((TextView) view).getText().toString().startsWith(name)))
            return ((View) view.getParent()).findViewById(R.id.selectionWrapperConstraintLayout);
        // Depth first: the first match in child order is returned.
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), name);
            if (found != null) return found;
        }
        return null;
    }

    /** Runs the main looper, its clock advancing, until the condition holds, for at most 30 s. */
    private static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            // An interrupt ends the wait with false.
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        // One last check after the 30 s deadline.
        return condition.getAsBoolean();
    }
}
