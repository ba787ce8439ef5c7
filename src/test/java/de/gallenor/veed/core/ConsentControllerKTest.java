package de.gallenor.veed.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.login_registration.LoginTests;
import de.gallenor.veed.ui.activity.LauncherActivityK;
import de.gallenor.veed.ui.fragment.ConsentBottomSheetFragmentK;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** Job: consent. The sheet runs over the consent SDK stand-in; without the native keys the SDK is not started. */
@RunWith(AppTestRunner.class)
public class ConsentControllerKTest {

    @Test
    public void consentSheetAcceptAllAppliesChoicesAndCloses() {
        LauncherActivityK launcher = Robolectric.buildActivity(LauncherActivityK.class).setup().get();
        ConsentBottomSheetFragmentK sheet = new ConsentBottomSheetFragmentK();
        Bundle args = new Bundle();
        args.putSerializable("IS_DISMISSIBLE", false);
        args.putSerializable("BACK_BUTTON_DISMISS", false);
        sheet.setArguments(args);
        launcher.getSupportFragmentManager().beginTransaction().add(sheet, null).commitAllowingStateLoss();
        launcher.getSupportFragmentManager().executePendingTransactions();
        sheet.setConsentView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, sheet.getBinding().contentCoordinatorLayout.getVisibility());

        sheet.getBinding().acceptAllLoadingButtonView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertFalse("sheet closed after the choice", sheet.isAdded());
    }

    @Test
    public void withoutNativeKeysConsentIsNotStarted() {
        LauncherActivityK launcher = Robolectric.buildActivity(LauncherActivityK.class).setup().get();
        AtomicReference<Object> result = new AtomicReference<>();
        ConsentControllerK.enableUserCentrics(launcher, new SingleObserver<Boolean>() {
            @Override public void onSubscribe(Disposable d) {}
            @Override public void onSuccess(Boolean required) { result.set(required); }
            @Override public void onError(Throwable e) { result.set(e); }
        });
        assertTrue(LoginTests.waitFor(() -> result.get() != null));
        assertEquals("something wrong", ((Throwable) result.get()).getMessage());
    }
}
