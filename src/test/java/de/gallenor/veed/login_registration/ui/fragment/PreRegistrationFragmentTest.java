/*
 * Checks the launcher's intro screen in two steps. First, the carousel must show the first title
 * chosen for the current pre-registration user group. Second, the register button on the
 * pre-registration view must replace the container's fragment with LoginOptionsFragment.
 */
package de.gallenor.veed.login_registration.ui.fragment;

import static org.junit.Assert.assertTrue;

import de.gallenor.veed.R;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.login_registration.LoginTests;
import de.gallenor.veed.login_registration.entities.LoginRegistrationResource;
import de.gallenor.veed.module_provider.login_registration.WelcomeActivityProvider.LoginFragmentType;
import de.gallenor.veed.ui.activity.LauncherActivityK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Job: the intro carousel shows the module's slides, and its register button leads on to the login options. */
@RunWith(AppTestRunner.class)
public class PreRegistrationFragmentTest {


    @Test
    public void carouselShowsSlidesAndRegisterOpensLoginOptions() {
        LauncherActivityK launcher = Robolectric.buildActivity(LauncherActivityK.class).setup().get();
        UserDataHolder.PreRegUserGroup group = UserDataHolder.INSTANCE.getPreRegistrationUserGroup(launcher);
        // The expected title comes from the same resource lookup, keyed by the group the launcher
        // resolves, so the check holds whichever group is chosen.
        String firstTitle = launcher.getString(new LoginRegistrationResource().getCarouselTitles(group).get(0));
        // Polled because the slides fill in after setup rather than during it.
        assertTrue(LoginTests.waitFor(() -> LoginTests.texts(launcher.findViewById(R.id.carouselContainer)).contains(firstTitle)));

        // The view is set explicitly so the register button exists, whatever the launcher first
        // showed.
        launcher.setViewState(LoginFragmentType.PRE_REGISTRATION, false, false);
        ShadowLooper.idleMainLooper();
        launcher.findViewById(de.gallenor.veed.login_registration.R.id.buttonRegister).performClick();
        // Idling after the click commits the fragment replacement before the container is
        // inspected.
        ShadowLooper.idleMainLooper();
        assertTrue(launcher.getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer) instanceof LoginOptionsFragment);
    }
}
