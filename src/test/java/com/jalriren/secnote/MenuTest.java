/*
 * Robolectric tests that each item in MainActivity's toolbar menu opens its screen and that the
 * screen shows the expected text, starting each time from a fresh database and a first login.
 */
package com.jalriren.secnote;

import static com.jalriren.secnote.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
    private MainActivity main;

    @Before
    public void logIn() throws Exception
    {
        resetDatabase();
        main = loggedIn("1234");
    }

    /** Chooses the item in the toolbar's menu; returns the text that the screen it opens shows. */
    private String open(int item, Class<? extends Activity> screen, int textView)
    {
        assertNotNull(((Toolbar) main.findViewById(R.id.toolbarMain)).getMenu().findItem(item));
        shadowOf(main).clickMenuItem(item);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The started intent only names the screen, so building the activity with that intent and
        // running setup gives a live activity whose text view can be read.
        Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
        return ((TextView) shown.findViewById(textView)).getText().toString();
    }

    @Test
    public void aboutShowsVersion()
    {
        // Tied to the about text: changing the version it shows breaks this test.
        assertTrue(open(R.id.menuItem_about, AboutActivity.class, R.id.textViewAbout).contains("Version 1.8"));
    }

    @Test
    public void howToUseShowsInstructions()
    {
        String text = open(R.id.menu_help, HowToUse.class, R.id.textViewHowToUse);
        // Both words must appear somewhere in the instructions; their order is not checked.
        assertTrue(text.contains("Reset the PIN") && text.contains("swipe"));
    }

    @Test
    public void eulaShowsAgreement()
    {
        assertTrue(open(R.id.menu_eula, EULAActivity.class, R.id.textVieweula).startsWith("EULA"));
    }
}
