/*
 * Checks two things on BaseActivity. startActivity(Class) puts the class names of the bars into
 * the started intent, and a screen started without those extras builds its bars itself. On a
 * container screen, replaceFregment puts a fragment on top of the stack and popStackFregment goes
 * back to the one beneath it.
 */
package com.v210.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.cyvolin.app.AgreementActivity;
import cn.cyvolin.app.LoginActivity;
import cn.cyvolin.app.MainNavigationActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.app.client.LoginContainerActivity;
import cn.cyvolin.app.client.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screen template: bars from activity_list, and the fragment stack of container screens. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void startedScreenGetsTheBarsItsEntryNames() {
        BaseActivity from = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        // Robolectric records the started intent rather than launching it, so it is read back from
        // the shadow.
        from.startActivity(MainNavigationActivity.class);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The extras carry the fully qualified class names of the bar widgets.
        assertEquals("cn.cyvolin.widget.TitleBar", intent.getStringExtra("TitleBar"));
        assertEquals("cn.cyvolin.widget.NavigationBar", intent.getStringExtra("NavigationBar"));

        // a screen without extras looks itself up: the login screen has a title bar and no tabs
        BaseActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(login.findViewById(R.id.titleLy));
        assertNull(login.findViewById(R.id.hair_share));
    }

    @Test
    public void replacedFragmentIsPoppedBackToTheOneBelow() {
        BaseActivity container = Robolectric.buildActivity(LoginContainerActivity.class).setup().get();
        // The login container shows LoginFragment first.
        Fragment login = container.getCurrentFragment();
        assertEquals(LoginFragment.class, login.getClass());

        // A plain BaseFragment is enough as the fragment placed on top.
        BaseFragment next = new BaseFragment();
        container.replaceFregment(R.id.container, next);
        assertEquals(next, container.getCurrentFragment());
        container.popStackFregment();
        // Fragment equality is identity, so this proves the same LoginFragment instance came back,
        // not a new one.
        assertEquals(login, container.getCurrentFragment());
    }
}
