/*
 * Runs the welcome screen, which swaps login options, email check, login and registration
 * fragments in one container while an intro ViewPager auto-advances behind the login options.
 * replaceFragment is the one switch point: for each LoginFragmentType it sets the pager,
 * indicator, back button and shortcut visibility, starts or stops the two Timers, commits the
 * fragment and records the type that onBackPressed later reads. Both timers post their work
 * through runOnUiThread, so the page index and numberOfEmailsChecked change only on the UI thread.
 * Google sign-in flows onActivityResult, handleSignInResult, getToken on a background thread, then
 * storeGoogleCredentials, while Apple results enter through handleAppleSignInResult.
 */
package de.gallenor.veed.ui.activity.a_launch_and_intro;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.Transition;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Backstack;
import de.gallenor.veed.core.ConsentController;
import de.gallenor.veed.core.Constants;
import de.gallenor.veed.databinding.ActivityWelcomeBinding;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.user.EditUser;
import de.gallenor.veed.storage.LocalStorageUtil;
import de.gallenor.veed.ui.fragment.IntroFragment;
import de.gallenor.veed.ui.fragment.login_registration.CheckEmailFragment;
import de.gallenor.veed.ui.fragment.login_registration.LoginOptionsFragment;
import de.gallenor.veed.ui.fragment.login_registration.NewLoginFragment;
import de.gallenor.veed.ui.fragment.login_registration.NewRegistrationFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends BaseLoginRegisterActivity
{
	/**
	 * Type of the fragment last committed by replaceFragment; onBackPressed switches on it.
	 * onCreate always calls replaceFragment on every branch, so it is set before any back press.
	 */
	private LoginFragmentType currentFragment;
	/**
	 * The four intro slides added in initializeIntroFragments; the pager adapter serves them by
	 * index and the auto-advance wraps on their size.
	 */
	private List<Fragment> introFragments = new ArrayList<>();
	/**
	 * Auto-advance timer for the intro pager; autoSwitchPages replaces it and killTimer cancels
	 * it.
	 */
	private Timer timer;
	/**
	 * Timer that decays numberOfEmailsChecked while the email check fragment is shown.
	 */
	private Timer emailCheckTimer;
	/**
	 * False right after an automatic page change. onPageSelected turns it true for that change, so
	 * a later selection that finds it already true is treated as a user swipe.
	 */
	private boolean manualPageSelection;
	/**
	 * True while the user drags the pager; auto-advance ticks skip their page change while it is
	 * set.
	 */
	private boolean scrollInProgress;
	/**
	 * Request code that lets onActivityResult recognise the result of the Google sign-in intent.
	 */
	private final int RC_SIGN_IN = 99;
	/**
	 * Count of recent email checks; changed through setNumberOfEmailsChecked so the email check
	 * fragment is told of each new value.
	 */
	private int numberOfEmailsChecked = 0;
	/**
	 * Set true when onCreate resumes a known user straight into login; reset false on entering
	 * CHECK_EMAIL and on either shortcut click.
	 */
	private boolean emailHasBeenChecked = false;
	private String currentEmailValue = "";
	/**
	 * Fragment most recently put in the container; setNumberOfEmailsChecked forwards counts to it
	 * only while it is a CheckEmailFragment.
	 */
	private Fragment newFragment;

	ApiClientOAuth apiClient = ApiClientOAuth.getInstance();
	LocalStorageUtil localStorageUtil = LocalStorageUtil.getInstance();
	/**
	 * Last app bar offset seen, so the listener can skip repeated identical offsets without
	 * relaying out.
	 */
	private int lastPosition = 0;

	/**
	 * Static, so its value is shared by every instance of this activity rather than held per
	 * screen.
	 */
	private static boolean passwordPeekStatus;

	private ActivityWelcomeBinding binding;
	private ConstraintSet constraintSet;

	public static boolean isPasswordPeekStatus() {
		return passwordPeekStatus;
	}

	public static void setPasswordPeekStatus(boolean passwordPeekStatus) {
		WelcomeActivity.passwordPeekStatus = passwordPeekStatus;
	}

	@Override
	public ApiClientOAuth getApiClient()
	{
		return apiClient;
	}

	public LocalStorageUtil getLocalStorageUtil()
	{
		return this.localStorageUtil;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Backstack.getInstance().setBackpressed(0);
		super.onCreate(savedInstanceState);

		// logout signed out user
		ConsentController.getInstance().logoutConsent();

		binding = ActivityWelcomeBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// On a launcher start with API 21 or higher, the brand animation waits for the
		// shared-element enter transition to end; otherwise it starts after a fixed 500 ms delay.
		if (AppDataHolder.getInstance().getLauncherStart() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			setSharedTransitionAnimation();
		else
		{
			new Handler().postDelayed(this::startBrandAnimation, 500);
		}


		// Cleared right away so any later creation of this activity takes the delayed path instead
		// of waiting on a shared-element transition.
		AppDataHolder.getInstance().setLauncherStart(false);


		// Define Intro and info fragments here
		initializeIntroFragments();

		EditUser editUser = AppDataHolder.getInstance().getEditUser();

		// Choice of first fragment: with a non-empty email, a new user gets REGISTER_USER, a
		// social registration gets REGISTER_USER_SOCIAL, and anyone else gets LOGIN_USER with the
		// email kept and marked checked. A missing user or empty email gets LOGIN_OPTIONS.
		if (editUser != null && editUser.getUserEmail() != null && !editUser.getUserEmail().equals(""))
		{
			if (editUser.isNewUser())
				replaceFragment(LoginFragmentType.REGISTER_USER);
			else if(editUser.isSocialRegistration())
			{
				replaceFragment(LoginFragmentType.REGISTER_USER_SOCIAL);
			}
			else
			{
				currentEmailValue = editUser.getUserEmail();
				emailHasBeenChecked = true;
				replaceFragment(LoginFragmentType.LOGIN_USER);
			}
		}
		else
		{
			replaceFragment(LoginFragmentType.LOGIN_OPTIONS);
		}

		// Collapsing the app bar makes verticalOffset negative, and negating it pushes the brand
		// layout down by the same amount. For example, an offset of -40 gives a top margin of 40.
		binding.appbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBar, verticalOffset) -> {
			if(lastPosition == verticalOffset)
				return;

			lastPosition = verticalOffset;
			AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) binding.brandConstraintLayout.getLayoutParams();
			layoutParams.topMargin = - verticalOffset;
			binding.brandConstraintLayout.setLayoutParams(layoutParams);
		});

		binding.imageViewBackButton.setOnClickListener(view -> onBackPressed());
	}

	@Override
	protected void onResume()
	{
		// Coming back from the forgot-password flow lands on login, and the flag is cleared so
		// this happens only once.
		if(AppController.getInstance().isComingFromForgotPasswordActivity())
		{
			replaceFragment(LoginFragmentType.LOGIN_USER);
			AppController.getInstance().setComingFromForgotPasswordActivity(false);
		}
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		// Both timers are cancelled so no further ticks post UI work to the destroyed activity.
		killTimer();
		killEmailCheckTimer();
		super.onDestroy();
	}

	public boolean isEmailHasBeenChecked() {
		return emailHasBeenChecked;
	}

	public void setEmailHasBeenChecked(boolean emailHasBeenChecked) {
		this.emailHasBeenChecked = emailHasBeenChecked;
	}

	public String getCurrentEmailValue() {
		return currentEmailValue;
	}

	public void setCurrentEmailValue(String currentEmailValue) {
		this.currentEmailValue = currentEmailValue;
	}

	/**
	 * Builds a fresh Timer on each call; replaceFragment calls it when entering CHECK_EMAIL.
	 */
	private void addCheckEmailTimer()
	{
		emailCheckTimer = new Timer();

		TimerTask emailCheckTask = new TimerTask()
		{
			@Override
			public void run()
			{
				runOnUiThread(() -> {
					// The zero check keeps the counter from going negative, and the setter passes
					// each new value on to the email check fragment.
					if (numberOfEmailsChecked > 0)
						setNumberOfEmailsChecked(getNumberOfEmailsChecked() -1);
				});
			}
		};

		// Every 10 s the counter drops by one while it is above zero. For example, 3 recent checks
		// decay to 0 after about 30 s. The tick posts its update to the UI thread.
		long delay = 1000 * 10;
		long period = 1000 * 10;
		emailCheckTimer.scheduleAtFixedRate(emailCheckTask, delay, period);
	}

	/**
	 * Any running timer is cancelled first, so only one auto-advance schedule is active. The first
	 * tick comes after delay ms and the rest every 3000 ms.
	 */
	private void autoSwitchPages(int delay)
	{
		if (timer != null)
		{
			timer.cancel();
			timer.purge();
		}

		timer = new Timer();

		timer.scheduleAtFixedRate(new TimerTask()
		{
			@Override
			public void run()
			{
				runOnUiThread(() -> {
					// Next page index with wrap-around: on the last slide, index 3, i becomes 4,
					// which equals the size of 4, so it returns to 0.
					int i = (binding.introViewPager.getCurrentItem() + 1);
					if (i >= introFragments.size())
						i = 0;

					// Marked as automatic before setCurrentItem, so the onPageSelected it triggers
					// does not restart the timer as if the user had swiped.
					manualPageSelection = false;

					if (scrollInProgress)
						return;

					binding.introViewPager.setCurrentItem(i, true);
				});
			}
		}, delay, 3000);
	}

	/**
	 * Fades the window in and out over 800 ms and moves shared elements with a 500 ms ChangeBounds
	 * using an anticipate-overshoot tension of 0.5. When that move ends, the brand animation
	 * starts.
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private void setSharedTransitionAnimation()
	{
		// Source Icon and Source background view animation
		Fade fadeOut = new Fade();
		fadeOut.setDuration(800);
		this.getWindow().setEnterTransition(fadeOut);

		Fade fadeIn = new Fade();
		fadeIn.setDuration(800);
		this.getWindow().setExitTransition(fadeIn);

		// Transition animation for shared element
		ChangeBounds changeBoundsTransition = new ChangeBounds();
		changeBoundsTransition.setDuration(500);
		changeBoundsTransition.setInterpolator(new AnticipateOvershootInterpolator(0.5f));
		this.getWindow().setSharedElementEnterTransition(changeBoundsTransition);
		this.getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener()
		{
			@Override
			public void onTransitionStart(Transition transition)
			{ }

			@Override
			public void onTransitionEnd(Transition transition)
			{
				startBrandAnimation();
			}

			@Override
			public void onTransitionCancel(Transition transition)
			{

			}

			@Override
			public void onTransitionPause(Transition transition)
			{

			}

			@Override
			public void onTransitionResume(Transition transition)
			{

			}
		});
	}

	@Override
	public void hideKeyboard()
	{
		if (getKeyboardHelper().isShowingKeyboard())
			getKeyboardHelper().hideKeyboard();
	}

	/**
	 * Reveals logoTextImageView by cloning the current constraints, marking the view visible and
	 * applying them inside a delayed transition. beginDelayedTransition must run before applyTo so
	 * the change is captured and animated. Bounds change over 500 ms and fading over 900 ms run
	 * together, and the fade excludes the launcher logo so it stays in place.
	 */
	private void startBrandAnimation()
	{
		constraintSet = new ConstraintSet();
		constraintSet.clone(binding.brandConstraintLayout);

		TransitionSet set = new TransitionSet();
		set.setOrdering(TransitionSet.ORDERING_TOGETHER);
		androidx.transition.ChangeBounds changeBounds = new androidx.transition.ChangeBounds();
		changeBounds.setDuration(500);
		set.addTransition(changeBounds);

		androidx.transition.Fade fadeOut = new androidx.transition.Fade();
		fadeOut.setDuration(900);
		fadeOut.excludeTarget(binding.imageViewLauncherLogo.getId(), true);
		set.addTransition(fadeOut);

		set.addListener(new androidx.transition.Transition.TransitionListener()
		{
			@Override
			public void onTransitionStart(@NonNull androidx.transition.Transition transition)
			{

			}

			@Override
			public void onTransitionEnd(@NonNull androidx.transition.Transition transition)
			{
				/** Tell LaunchActivity to exit instantly after loading page around this activity has finished **/
				Intent intent = new Intent("FINISH_LAUNCH_ACTIVITY");
				sendBroadcast(intent);
			}

			@Override
			public void onTransitionCancel(@NonNull androidx.transition.Transition transition)
			{

			}

			@Override
			public void onTransitionPause(@NonNull androidx.transition.Transition transition)
			{

			}

			@Override
			public void onTransitionResume(@NonNull androidx.transition.Transition transition)
			{

			}
		});

		// Stops any transition still running on this layout, so the new one starts from the
		// current state.
		TransitionManager.endTransitions(binding.brandConstraintLayout);
		TransitionManager.beginDelayedTransition(binding.brandConstraintLayout, set);
		constraintSet.setVisibility(binding.logoTextImageView.getId(), ConstraintSet.VISIBLE);
		constraintSet.applyTo(binding.brandConstraintLayout);
	}

	/**
	 * Fills the slide list, then wires the pager adapter, page listener and indicator to it;
	 * onCreate calls this before the first replaceFragment.
	 */
	private void initializeIntroFragments()
	{
		introFragments.add(IntroFragment.createInstance(R.drawable.ic_mascott_jumping_buildings, R.string.intro_slide1_title, R.string.intro_slide1_description));
		introFragments.add(IntroFragment.createInstance(R.drawable.ic_mascott_notebook, R.string.intro_slide2_title, R.string.intro_slide2_description));
		introFragments.add(IntroFragment.createInstance(R.drawable.ic_mascott_pencil_chat, R.string.intro_slide3_title, R.string.intro_slide3_description));
		introFragments.add(IntroFragment.createInstance(R.drawable.ic_mascott_book_running, R.string.intro_slide4_title, R.string.intro_slide4_description));

		binding.introViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager())
		{
			@Override
			public Fragment getItem(int position)
			{
				return introFragments.get(position);
			}

			@Override
			public int getCount()
			{
				return introFragments.size();
			}
		});
		binding.introViewPager.setCurrentItem(0);

		binding.introViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{

			}

			@Override
			public void onPageSelected(int position)
			{
				scrollInProgress = false;

				// The first selection after an automatic change only resets the flag. A selection
				// made while the flag is already true came from the user, so auto-advance restarts
				// with a 10 s pause before the next tick.
				if (!manualPageSelection)
				{
					manualPageSelection = true;
				}
				else
				{
					timer.purge();
					autoSwitchPages(10000);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
				// ViewPager scroll state 2 is SCROLL_STATE_SETTLING and 1 is
				// SCROLL_STATE_DRAGGING, so only an active drag holds back auto-advance.
				if (state == 2)
				{
					scrollInProgress = false;
				}
				else if (state == 1)
				{
					scrollInProgress = true;
				}
			}
		});

		binding.viewPagerIndicator.setViewPager(binding.introViewPager);
		binding.viewPagerIndicator.setAnimation(null);
		binding.viewPagerIndicator.setSnap(true);
	}

	/**
	 * Shows the shortcut link with its second half in bold. With isLogin true it leads to
	 * LOGIN_USER; with false it leads to REGISTER_USER. Either click first clears
	 * emailHasBeenChecked.
	 */
	private void setShortcutOption(boolean isLogin)
	{
		binding.frameLayoutShortcutOption.setVisibility(View.VISIBLE);
		if (isLogin)
		{
			String text = getString(R.string.shortcut_login_first) + " <b>" + getString(R.string.shortcut_login_second) + "</b>";
			binding.textViewShortcutOption.setText(Html.fromHtml(text));
			binding.textViewShortcutOption.setOnClickListener(view -> {
				emailHasBeenChecked = false;
				replaceFragment(LoginFragmentType.LOGIN_USER);
			});
		}
		else
		{
			String text = getString(R.string.shortcut_signup_first) + " <b>" + getString(R.string.shortcut_signup_second) + "</b>";
			binding.textViewShortcutOption.setText(Html.fromHtml(text));
			binding.textViewShortcutOption.setOnClickListener(view -> {
				emailHasBeenChecked = false;
				replaceFragment(LoginFragmentType.REGISTER_USER);
			});
		}

	}

	/**
	 * Null-safe, so it can run before the timer was ever created, as from onDestroy or
	 * LOGIN_OPTIONS.
	 */
	private void killEmailCheckTimer()
	{
		if (emailCheckTimer != null)
		{
			emailCheckTimer.cancel();
			emailCheckTimer.purge();
		}
	}

	private void killTimer()
	{
		if (timer != null)
		{
			timer.cancel();
			timer.purge();
		}
	}

	/**
	 * The background stays hidden unless LOGIN_OPTIONS shows it. Each non-options type stops the
	 * auto-advance and hides the pager. CHECK_EMAIL also starts the email decay timer, and the
	 * other types stop it. LOGIN_OPTIONS restarts auto-advance with a 3 s first delay and clears
	 * the shared EditUser.
	 */
	public void replaceFragment(LoginFragmentType fragmentType)
	{
		binding.backgroundFrameLayout.setVisibility(View.INVISIBLE);

		switch (fragmentType)
		{
			case CHECK_EMAIL:
				killTimer();
				addCheckEmailTimer();
				binding.viewPagerIndicator.setVisibility(View.GONE);
				binding.introViewPager.setVisibility(View.GONE);
				newFragment = CheckEmailFragment.createInstance();
				binding.imageViewBackButton.setVisibility(View.VISIBLE);
				setShortcutOption(true);
				emailHasBeenChecked = false;
				break;
			case REGISTER_USER:
				killTimer();
				killEmailCheckTimer();
				binding.viewPagerIndicator.setVisibility(View.GONE);
				binding.introViewPager.setVisibility(View.GONE);
				newFragment = NewRegistrationFragment.createInstance(false);
				binding.imageViewBackButton.setVisibility(View.VISIBLE);
				setShortcutOption(true);
				break;
			case REGISTER_USER_SOCIAL:
				killTimer();
				killEmailCheckTimer();
				binding.viewPagerIndicator.setVisibility(View.GONE);
				binding.introViewPager.setVisibility(View.GONE);
				newFragment = NewRegistrationFragment.createInstance(true);
				binding.imageViewBackButton.setVisibility(View.VISIBLE);
				setShortcutOption(true);
				break;
			case LOGIN_USER:
				killTimer();
				killEmailCheckTimer();
				binding.viewPagerIndicator.setVisibility(View.GONE);
				binding.introViewPager.setVisibility(View.GONE);
				newFragment = NewLoginFragment.createInstance();
				binding.imageViewBackButton.setVisibility(View.VISIBLE);
				setShortcutOption(false);
				break;
			case LOGIN_OPTIONS:
			default:
				binding.backgroundFrameLayout.setVisibility(View.VISIBLE);
				autoSwitchPages(3000);
				killEmailCheckTimer();
				binding.viewPagerIndicator.setVisibility(View.VISIBLE);
				binding.introViewPager.setVisibility(View.VISIBLE);
				newFragment = LoginOptionsFragment.createInstance();
				binding.imageViewBackButton.setVisibility(View.GONE);
				binding.frameLayoutShortcutOption.setVisibility(View.GONE);

				AppDataHolder.getInstance().clearEditUser();
				break;
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.frameLayoutFragmentContainer, newFragment);
		currentFragment = fragmentType;
		// commitAllowingStateLoss does not throw if state was already saved, though the change may
		// then be lost on restore. executePendingTransactions applies it at once, so the fragment
		// is attached when this method returns.
		transaction.commitAllowingStateLoss();
		getSupportFragmentManager().executePendingTransactions();
	}

	@Override
	public void onBackPressed()
	{
		// The base back behaviour is never invoked, so back never closes this activity. From
		// LOGIN_OPTIONS it does nothing, and leaving login or registration also clears EditUser
		// and signs the user out of the device.
		switch (currentFragment)
		{
			case LOGIN_OPTIONS:
				// do nothing
				break;
			case CHECK_EMAIL:
				replaceFragment(LoginFragmentType.LOGIN_OPTIONS);
				break;
			case LOGIN_USER:
			case REGISTER_USER:
			case REGISTER_USER_SOCIAL:
				AppDataHolder.getInstance().clearEditUser();
				LocalStorageUtil.getInstance().signOutUserFromDevice();
				replaceFragment(LoginFragmentType.LOGIN_OPTIONS);
				break;
		}
	}

	/**
	 * True only when an active network exists and reports itself connected.
	 */
	public boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Starts the Google account picker; its result returns through onActivityResult under
	 * RC_SIGN_IN.
	 */
	public void signInGoogle(GoogleSignInClient googleSignInClient)
	{
		Intent signInIntent = googleSignInClient.getSignInIntent();
		startActivityForResult(signInIntent, RC_SIGN_IN);
	}

	/**
	 * getResult throws ApiException when sign-in failed, which shows an error dialog. On success a
	 * waiting dialog appears before the token is fetched.
	 */
	private void handleSignInResult(Task<GoogleSignInAccount> completedTask)
	{
		try
		{
			GoogleSignInAccount account = completedTask.getResult(ApiException.class);
			showWaitingDialog(getString(R.string.waiting_for_google_login));

			getToken(account);
		}
		catch (ApiException e)
		{
			// The ApiException status code indicates the detailed failure reason.
			// Please refer to the GoogleSignInStatusCodes class reference for more information.
			runOnUiThread(() ->
					new MaterialAlertDialogBuilder(this, R.style.AppThemeDialog)
							.setTitle(R.string.default_error_title)
							.setMessage(R.string.google_login_error_message)
							.setPositiveButton(android.R.string.ok, (dialog, which) -> {
								dialog.cancel();
							})
							.show());
		}
	}

	/**
	 * GoogleAuthUtil.getToken blocks, so it runs on AsyncTask's background executor. Any
	 * IOException or GoogleAuthException passes null on, which turns into the error dialog.
	 */
	private void getToken(GoogleSignInAccount account)
	{
		AsyncTask.execute(() -> {
			try
			{
				String token = GoogleAuthUtil.getToken(this, account.getAccount(), "oauth2:profile email");
				storeGoogleCredentials(token);
			}
			catch (IOException | GoogleAuthException e)
			{
				storeGoogleCredentials(null);
				e.printStackTrace();
			}
		});
	}

	/**
	 * Reached from the background thread in getToken, so the error dialog is posted to the UI
	 * thread. The token is stored as a one-element credentials array.
	 */
	private void storeGoogleCredentials(String accessToken)
	{
		if (accessToken != null)
		{
			String[] credentials = new String[1];
			credentials[0] = accessToken;

			localStorageUtil.setUserIsSignedInOnDeviceAndStoreCredentials(Constants.UserCredentialsType.GOOGLE_ACCESSTOKEN, credentials);
			checkMandatoryProfileInputsAndLeadToActivity(this);
		}
		else
		{
			runOnUiThread(() ->
					new MaterialAlertDialogBuilder(this, R.style.AppThemeDialog)
							.setTitle(R.string.default_error_title)
							.setMessage(R.string.google_login_error_message)
							.setPositiveButton(android.R.string.ok, (dialog, which) -> {
								dialog.cancel();
							})
							.show());
		}
	}

	/**
	 * Shows the waiting dialog, then stores the Apple credentials or reports the error.
	 */
	public void handleAppleSignInResult(String id, String authenticationHeader)
	{
		showWaitingDialog(getString(R.string.waiting_for_apple_login));
		storeAppleCredentials(id, authenticationHeader);
	}

	private void storeAppleCredentials(String id, String authenticationHeader)
	{
		// Both values are required. They are stored in the order id, then authentication header.
		if (id != null && authenticationHeader != null)
		{
			String[] credentials = new String[2];
			credentials[0] = id;
			credentials[1] = authenticationHeader;

			localStorageUtil.setUserIsSignedInOnDeviceAndStoreCredentials(Constants.UserCredentialsType.APPLE_ACCESSTOKEN, credentials);
			checkMandatoryProfileInputsAndLeadToActivity(this);
		}
		else
		{
			runOnUiThread(() ->
					new MaterialAlertDialogBuilder(this, R.style.AppThemeDialog)
							.setTitle(R.string.default_error_title)
							.setMessage(R.string.google_login_error_message)
							.setPositiveButton(android.R.string.ok, (dialog, which) -> {
								dialog.cancel();
							})
							.show());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
		if (requestCode == RC_SIGN_IN)
		{
			// A cancelled sign-in is ignored quietly, so no error dialog appears when the user
			// backs out of the picker.
			if (resultCode != RESULT_CANCELED)
			{
				// The Task returned from this call is always completed, no need to attach
				// a listener.
				Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
				handleSignInResult(task);
			}
		}
	}

	/**
	 * Error dialog with a Facebook-specific title and message when the flag is true, otherwise the
	 * generic error.
	 */
	private void createDialog(Boolean facebook)
	{
		if (facebook)
		{
			new MaterialAlertDialogBuilder(this, R.style.AppThemeDialog)
					.setTitle(R.string.fb_error_title)
					.setMessage(R.string.fb_login_error_message)
					.setPositiveButton(android.R.string.ok, (dialog, which) -> {
						dialog.cancel();
					})
					.show();
		}
		else
		{
			new MaterialAlertDialogBuilder(this, R.style.AppThemeDialog)
					.setTitle(R.string.default_error_title)
					.setMessage(R.string.default_error_message)
					.setPositiveButton(android.R.string.ok, (dialog, which) -> {
						dialog.cancel();
					})
					.show();
		}
	}

	public int getNumberOfEmailsChecked() {
		return numberOfEmailsChecked;
	}

	/**
	 * The value is forwarded only while the current container fragment is a CheckEmailFragment;
	 * with other fragments only the field changes.
	 */
	public void setNumberOfEmailsChecked(int numberOfEmailsChecked) {
		this.numberOfEmailsChecked = numberOfEmailsChecked;
		if (newFragment != null && newFragment instanceof CheckEmailFragment)
		{
			((CheckEmailFragment) newFragment).numberEmailChecksChanged(numberOfEmailsChecked);
		}
	}

	/**
	 * EventBus delivers this on the main thread. Only SHOW_DIALOG_WELCOME is handled, and its
	 * boolean picks the Facebook or generic error dialog. Any other message is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@Override
	public void onMessageEvent(MessageEvent messageEvent)
	{
		switch (messageEvent.message)
		{
			case "SHOW_DIALOG_WELCOME":
				if (messageEvent.getaBoolean())
					createDialog(true);
				else
					createDialog(false);
				break;
		}
	}


	/**
	 * The states of the fragment container; replaceFragment sets up the UI for each and
	 * onBackPressed maps each to its back action.
	 */
	public enum LoginFragmentType
	{
		LOGIN_OPTIONS,
		CHECK_EMAIL,
		REGISTER_USER,
		REGISTER_USER_SOCIAL,
		LOGIN_USER
	}
}
