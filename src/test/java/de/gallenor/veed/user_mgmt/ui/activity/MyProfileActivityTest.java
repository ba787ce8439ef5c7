/*
 * Tests the edit-profile screen for newly created users. A nickname entered in its bottom sheet, a
 * gender chosen in the options sheet and a photo picked from the gallery must be saved on the
 * server. The gender must also still be shown after logging in again. A link, an e-mail address or
 * a name that is too short must be refused without a request, and an empty picked file must show
 * an error without an upload. The nicknameSheet and pickFromGallery helpers both wait until the
 * user's name is loaded before they tap.
 */
package de.gallenor.veed.user_mgmt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.community_content.ContentTestSupport;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.fragment.SelectOptionBottomSheetFragmentK;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;
import de.gallenor.veed.user_mgmt.R;
import de.gallenor.veed.user_mgmt.Session;
import de.gallenor.veed.user_mgmt.ui.fragment.ChangeNicknameBottomSheetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;

/** Job: edit profile shows the user's name; a new nickname entered in its sheet, a photo picked from the gallery and a chosen gender are saved on the server. */
@RunWith(AppTestRunner.class)
public class MyProfileActivityTest {

    /**
     * Waits until the name field holds the loaded name, then taps its edit text, which opens the
     * nickname sheet. The sheet is expected to be the activity's only fragment, and its type is
     * asserted.
     */
    static View nicknameSheet(MyProfileActivity activity) {
        CustomEditTextViewK name = activity.findViewById(R.id.customEditTextViewUserName);
        Session.waitFor(() -> name.getTextFromField().length() > 0);
        name.getEditText().performClick();
        Session.waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The assertion fails if the first fragment is a different dialog than the nickname sheet.
        assertTrue(sheet instanceof ChangeNicknameBottomSheetFragment);
        Session.waitFor(() -> sheet.getView() != null);
        return sheet.requireView();
    }

    @Test
    public void newNicknameIsSaved() {
        String email = "nick-" + System.nanoTime() + "@example.org";
        int id = AppTestRunner.stub().createUser(email, "nick-password-1", "Jo", true);
        Session.login(email, "nick-password-1");
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        View sheet = nicknameSheet(activity);
        // The name field shows the name the user was created with.
        assertEquals("Jo", ((CustomEditTextViewK) activity.findViewById(R.id.customEditTextViewUserName)).getTextFromField());

        ((CustomEditTextViewK) sheet.findViewById(R.id.editTextUserName)).setText("Jo Nickname");
        // Saving sends the new nickname; the wait below expects both the request and the sheet
        // closing.
        sheet.findViewById(R.id.saveButton).performClick();

        // The sheet's view no longer being attached to a window shows that the sheet closed.
        assertTrue(Session.waitFor(() -> AppTestRunner.stub().requestCount("legacy-api/v1/users/nickname") > 0 && !sheet.isAttachedToWindow()));
        // The nickname is read back from the server profile, not from the screen.
        assertEquals("Jo Nickname", ApiClientOAuth.getInstance().getUserProfile(id).blockingFirst().getName());
    }

    @Test
    public void chosenGenderIsShownAfterSigningInAgain() {
        String email = "gender-" + System.nanoTime() + "@example.org";
        AppTestRunner.stub().createUser(email, "gender-password-1", "Jo", true);
        Session.login(email, "gender-password-1");
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        ((CustomEditTextViewK) activity.findViewById(R.id.customEditTextViewGender)).getEditText().performClick();
        // The option is looked up by its localized label, so the test does not depend on the row
        // order.
        String female = activity.getString(de.gallenor.veed.R.string.gender_female);
        View[] option = new View[1];
        // The lambda stores the found view in a one-element array, because a lambda can only
        // capture effectively final locals.
        assertTrue(Session.waitFor(() -> {
            View sheet = activity.getSupportFragmentManager().getFragments().isEmpty() ? null : activity.getSupportFragmentManager().getFragments().get(0).getView();
            return sheet != null && (option[0] = ContentTestSupport.findText(sheet, female)) != null;
        }));
        while (!(option[0].getParent() instanceof RecyclerView)) option[0] = (View) option[0].getParent();
        // The click goes to the row's selection wrapper inside the row.
        option[0].findViewById(de.gallenor.veed.R.id.selectionWrapperConstraintLayout).performClick();   // the option's row
        // "f" is the gender code the self user holds once female is saved.
        assertTrue(Session.waitFor(() -> "f".equals(UserDataHolder.INSTANCE.getSelfUser().getGender())));

        // Session.login resets UserDataHolder first, so the screen opened next loads the gender
        // fresh rather than from the earlier cache.
        Session.login(email, "gender-password-1");
        MyProfileActivity again = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        assertTrue(Session.waitFor(() -> female.equals(((CustomEditTextViewK) again.findViewById(R.id.customEditTextViewGender)).getTextFromField())));
    }

    /** Opens the avatar's photo sheet and picks the file from the gallery, the storage permission granted earlier. */
    private static void pickFromGallery(MyProfileActivity activity, File file) {
        // The permission is granted before the avatar is tapped, so no permission prompt
        // interrupts the pick.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        CustomEditTextViewK name = activity.findViewById(R.id.customEditTextViewUserName);
        Session.waitFor(() -> name.getTextFromField().length() > 0);
        activity.findViewById(R.id.avatarView).performClick();
        // Tapping the avatar opens the photo sheet, and the shared helper then picks the file.
        ContentTestSupport.pickFromGallery(activity, file);
    }

    @Test
    public void photoFromTheGalleryIsUploaded() throws Exception {
        String email = "photo-" + System.nanoTime() + "@example.org";
        int id = AppTestRunner.stub().createUser(email, "photo-password-1", "Jo", true);
        Session.login(email, "photo-password-1");
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // The picked file is a PNG made by ContentTestSupport.png.
        pickFromGallery(activity, ContentTestSupport.png(activity));

        View progress = activity.findViewById(R.id.loadingProgress);
        // The upload is done once a request has reached the stub and the progress view is hidden
        // again.
        assertTrue(Session.waitFor(() -> AppTestRunner.stub().requestCount("legacy-api/v1/users/upload_profile_picture") > 0
                && progress.getVisibility() == View.GONE));
        // The picture must be set both in the server profile and in the cached self user.
        assertFalse(ApiClientOAuth.getInstance().getUserProfile(id).blockingFirst().getProfilePicture().isEmpty());
        assertFalse(UserDataHolder.INSTANCE.getSelfUser().getProfilePicture().isEmpty());
    }

    @Test
    public void emptyPickedFileIsRefusedWithoutUpload() throws Exception {
        Session.login();
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // createNewFile returns true only when it creates the file, so the assertion also shows
        // that the file starts out empty.
        File empty = new File(activity.getCacheDir(), "empty.png");
        assertTrue(empty.createNewFile());
        // Counting from here makes any upload from this test show as a change.
        int before = AppTestRunner.stub().requestCount("legacy-api/v1/users/upload_profile_picture");
        pickFromGallery(activity, empty);

        // The error is matched by the localized string for a file that cannot be opened.
        assertTrue(Session.waitFor(() -> ContentTestSupport.showsText(activity, activity.getString(de.gallenor.veed.R.string.error_open_file_sing))));
        assertEquals(before, AppTestRunner.stub().requestCount("legacy-api/v1/users/upload_profile_picture"));
    }

    @Test
    public void linkOrTooShortNicknameIsRefusedWithoutRequest() {
        Session.login();
        int before = AppTestRunner.stub().requestCount("legacy-api/v1/users/nickname");
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        View sheet = nicknameSheet(activity);
        CustomEditTextViewK field = sheet.findViewById(R.id.editTextUserName);
        TextView info = field.findViewById(de.gallenor.veed.R.id.infoTextView);

        // The inputs are a web link, an e-mail address and a two-letter name; each must show the
        // info text on its own.
        for (String name : new String[]{"see www.example.org/me", "me@example.org", "ab"}) {
            field.setText(name);
            sheet.findViewById(R.id.saveButton).performClick();
            // The name is passed as the assertion message, so a failure tells which input got
            // through.
            assertEquals(name, View.VISIBLE, info.getVisibility());
        }
        // Only the last message is checked, the one for "ab", which is the too-short error.
        assertEquals(activity.getString(de.gallenor.veed.R.string.error_message_too_short), info.getText().toString());
        // None of the three refusals may reach the nickname endpoint.
        assertEquals(before, AppTestRunner.stub().requestCount("legacy-api/v1/users/nickname"));
    }

    @Test
    public void genderTappedInItsSheetIsSaved() {
        String email = "gender-" + System.nanoTime() + "@example.org";
        AppTestRunner.stub().createUser(email, "gender-password-1", "Jo", true);
        Session.login(email, "gender-password-1");
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        CustomEditTextViewK gender = activity.findViewById(R.id.customEditTextViewGender);
        // The field is filled once the profile has loaded, so it is tapped only after that.
        Session.waitFor(() -> gender.getTextFromField().length() > 0);
        gender.getEditText().performClick();
        // A one-element array lets the wait's lambda hand the found list back.
        RecyclerView[] rows = new RecyclerView[1];
        assertTrue(Session.waitFor(() -> {
            SelectOptionBottomSheetFragmentK sheet = ContentTestSupport.findFragment(activity, SelectOptionBottomSheetFragmentK.class);
            rows[0] = sheet == null || sheet.getView() == null ? null : sheet.getView().findViewById(de.gallenor.veed.R.id.recyclerView);
            // The sheet counts as ready only when its list has exactly three rows bound.
            return rows[0] != null && rows[0].getChildCount() == 3;
        }));

        View female = rows[0].getChildAt(0);   // a finger on the middle of the first row
        long now = SystemClock.uptimeMillis();
        // A down and an up with the same timestamp at the centre make a tap delivered through the
        // touch path rather than performClick.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            female.dispatchTouchEvent(MotionEvent.obtain(now, now, action, female.getWidth() / 2f, female.getHeight() / 2f, 0));
        }

        // The saved code "f" in the self user shows the tap chose female.
        assertTrue(Session.waitFor(() -> "f".equals(UserDataHolder.INSTANCE.getSelfUser().getGender())));
        // The gender field shows the localized female label.
        assertEquals(activity.getString(de.gallenor.veed.R.string.gender_female), gender.getTextFromField());
    }
}
