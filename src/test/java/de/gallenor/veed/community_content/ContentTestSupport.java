package de.gallenor.veed.community_content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.entities.backstack.ContentSource;
import de.gallenor.veed.entities.services.UploadJobIntentServiceK;
import de.gallenor.veed.ui.helper.newsfeed.Navigation;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.login_registration.LoginTests;
import de.gallenor.veed.storage.LocalStorageUtil;
import de.gallenor.veed.ui.activity.FileSelectionActivity;
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Shared by the community_content tests: the app's own e-mail login, and a wait that idles the main looper. */
public final class ContentTestSupport {

    private ContentTestSupport() {}

    /** Idles the main looper, advancing its clock, until the condition holds (at most 30 s), then asserts it. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);   // runs the app's delayed posts too
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Logs the seeded tutor in as the e-mail login does, then loads the self user. */
    public static User loginTutor() {
        return login("tutor@example.org", "tutor-password");
    }

    public static User login(String email, String password) {
        LoginTests.login(email, password);
        AtomicReference<Object> self = new AtomicReference<>();
        ApiClientOAuth.getInstance().getMyselfAllData(observer(self));
        waitFor("self user loaded", () -> self.get() != null);
        assertTrue("self user loaded: " + self.get(), self.get() instanceof User);
        return (User) self.get();
    }

    /** Accepts the terms for the logged-in user as the terms sheet does on accept (posting asks for them first). */
    public static void acceptTerms(User user) {
        LocalStorageUtil.getInstance().acceptTermsAndConditions(user.getUserId());
    }

    /** Opens the course question in the main shell's question screen, as its feed item does, and waits for the text. */
    public static FeedContentActivity openQuestion(int question, String text) {
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();
        activity.navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT, new ContentSource(
                "de.gallenor.veed.community_content.ui.fragment.question.QuestionDetailFragment", question, "course", "", null), true, null);
        waitFor("question shown", () -> showsText(activity, text));
        return activity;
    }

    /** A small PNG in the app's cache, as a photo to pick. */
    public static File png(Context context) throws IOException {
        File png = new File(context.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** Taps the gallery row (the first) of the photo sheet the activity shows, then hands the file back from the picker it opens. */
    public static void pickFromGallery(FragmentActivity activity, File file) {
        RecyclerView[] options = new RecyclerView[1];
        waitFor("photo sheet rows", () -> {
            MoreOptionsBottomSheetFragmentK sheet = findFragment(activity, MoreOptionsBottomSheetFragmentK.class);
            options[0] = sheet == null || sheet.getView() == null ? null : sheet.getView().findViewById(de.gallenor.veed.R.id.recyclerViewMoreOptions);
            return options[0] != null && options[0].getChildCount() > 0;
        });
        options[0].getChildAt(0).findViewById(de.gallenor.veed.R.id.linearLayoutMoreOptionsParent).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FileSelectionActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The first fragment of the type, searched through the child fragment managers too. */
    public static <T> T findFragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Whether any TextView in the activity's window shows the text. */
    public static boolean showsText(Activity activity, String text) {
        return hasText(activity.getWindow().getDecorView(), text);
    }

    /** The first TextView under the view that shows exactly the text, or null. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView hit = findText(((ViewGroup) view).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    public static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    public static <T> SingleObserver<T> observer(AtomicReference<Object> into) {
        return new SingleObserver<T>() {
            @Override public void onSubscribe(Disposable d) {}
            @Override public void onSuccess(T t) { into.set(t); }
            @Override public void onError(Throwable e) { into.set(e); }
        };
    }

    /**
     * Runs the upload service's work on a thread of its own, as JobIntentService does (its JobScheduler work is recorded
     * but never run here), and returns once the service has started the batch and waits for it, or has returned. The main
     * looper is not idled meanwhile, so the batch's requests have not been answered yet.
     */
    public static Thread handUploadWork(UploadJobIntentServiceK service, Intent work) throws Exception {
        Method handle = UploadJobIntentServiceK.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        Thread worker = new Thread(() -> {
            try { handle.invoke(service, work); } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
        }, "upload-work");
        worker.setDaemon(true);
        worker.start();
        long end = System.currentTimeMillis() + 30_000;
        while (worker.isAlive() && System.currentTimeMillis() < end && Arrays.stream(worker.getStackTrace())
                .noneMatch(frame -> frame.getClassName().equals(CountDownLatch.class.getName()))) {
            Thread.sleep(10);
        }
        return worker;
    }
}
