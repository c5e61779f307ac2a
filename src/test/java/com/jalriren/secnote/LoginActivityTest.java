/*
 * Robolectric tests of the login screen on a fresh database holding its one seeded user. They
 * cover the first login storing the PIN, refusing mismatched confirmations and wrong PINs, opening
 * MainActivity on a correct PIN, and resetting the PIN. Results are read from the message view,
 * the next started activity and the users table. Writes land later on the executor, so checks on
 * stored values go through waitFor.
 */
package com.jalriren.secnote;

import static com.jalriren.secnote.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest
{
    @Before
    public void newInstall() throws Exception
    {
        // Drops the previous test's database instance and view-model factory, so each test starts
        // again from the create callback.
        resetDatabase();
    }

    private static String message(LoginActivity login)
    {
        return ((TextView) login.findViewById(R.id.textViewUserMsg)).getText().toString();
    }

    private static void pressLogin(LoginActivity login)
    {
        login.findViewById(R.id.buttonlogintop).performClick();
    }

    @Test
    public void startShowsLoginScreenWithPinFocused() throws Exception
    {
        LoginActivity login = startLogin();
        assertTrue(login.findViewById(R.id.editTextpin).hasFocus());
        assertEquals("y", query("SELECT vuser_firstlogin FROM users"));

        pressLogin(login); // no user name is loaded before the PIN field is tapped
        assertEquals(login.getString(R.string.pin_PINEmptyMsg), message(login));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void firstLoginStoresPinEncryptedAndOpensMain() throws Exception
    {
        // loggedIn waits until the flag becomes "n", so the PIN row is written before it is read
        // here.
        loggedIn("1234");
        String stored = query("SELECT vuser_pin FROM users");
        assertNotEquals("1234", stored);
        assertEquals("1234", LoginActivity.decrypt(stored));
    }

    @Test
    public void firstLoginWithPinsThatDifferChangesNothing() throws Exception
    {
        LoginActivity login = startLogin();
        // The tap on the PIN field is what brings up the first-login message, so PINs are typed
        // only after it.
        login.findViewById(R.id.editTextpin).performClick();
        assertEquals(login.getString(R.string.firstLoginMsg), message(login));
        type(login, R.id.editTextpin, "1234");
        type(login, R.id.editTextpinconfirm, "4321");
        pressLogin(login);
        assertEquals(login.getString(R.string.pin_DoNotMatch), message(login));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("y", query("SELECT vuser_firstlogin FROM users"));
    }

    @Test
    public void loginAcceptsStoredPinAndRefusesWrongOne() throws Exception
    {
        loggedIn("1234");
        // A second launch after first login, so the stored encrypted PIN is checked rather than
        // set.
        LoginActivity login = startLogin();
        login.findViewById(R.id.editTextpin).performClick();
        type(login, R.id.editTextpin, "9999");
        pressLogin(login);
        assertEquals(login.getString(R.string.pin_incorrect), message(login));
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.editTextpin, "1234");
        pressLogin(login);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void resetStoresNewPinEncrypted() throws Exception
    {
        loggedIn("1234");
        String oldPin = query("SELECT vuser_pin FROM users");
        LoginActivity login = startLogin();
        login.findViewById(R.id.editTextpin).performClick();
        // Reset mode takes the current PIN in editTextpin, the new one in editTextPinReset and its
        // confirmation in editTextpinconfirm.
        login.findViewById(R.id.buttonresetpin).performClick();
        type(login, R.id.editTextpin, "1234");
        type(login, R.id.editTextPinReset, "5678");
        type(login, R.id.editTextpinconfirm, "8765");
        pressLogin(login);
        assertEquals(login.getString(R.string.pin_DoNotMatch), message(login));

        type(login, R.id.editTextpinconfirm, "5678");
        pressLogin(login);
        assertEquals(login.getString(R.string.pin_ResetSuccess), message(login));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The new PIN is written off the main thread, so the test waits until the stored value
        // differs from the old one before decrypting it.
        waitFor(() -> !query("SELECT vuser_pin FROM users").equals(oldPin));
        assertEquals("5678", LoginActivity.decrypt(query("SELECT vuser_pin FROM users")));
    }
}
