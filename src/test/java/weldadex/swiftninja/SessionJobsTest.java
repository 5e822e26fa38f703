package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import weldadex.swiftninja.sharedpreferences.SharedPreferencesRepositoryImpl;
import weldadex.swiftninja.views.activities.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startBackend();
    }

    @Test
    public void logInOpensHomeWithTheDriversSession() throws Exception {
        Activity home = TestApp.logIn("ana", "ana-pass");

        assertTrue(home instanceof HomeActivity);
        SharedPreferencesRepositoryImpl prefs = new SharedPreferencesRepositoryImpl(home);
        assertTrue(prefs.isLoggedIn());
        assertEquals(101L, (long) prefs.getDriverId());
    }
}
