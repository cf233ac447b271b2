/*
 * Tests the intro slides by building IntroActivity in Robolectric, clicking its buttons and
 * checking the intent it starts on leaving. The two helpers are meant to be used in order. open
 * builds and resumes the activity from a given intent. press clicks a button, checks that the
 * activity finishes and that HomeActivity comes next, then returns that intent so each test can
 * check first_login. The howto extra, set or left out, decides whether first_login is sent.
 */
package com.dratelin.bloodbank.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dratelin.bloodbank.bottom_nav.HomeActivity;
import com.github.paolorotolo.appintro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Five intro slides; Done and Skip open home, with first_login unless shown as how-to. */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /**
     * setup() runs create, start and resume, so the pager and buttons exist and can be clicked as
     * soon as this returns.
     */
    private static IntroActivity open(Intent intent) {
        return Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
    }

    /**
     * Every Done or Skip click must both finish the intro and open HomeActivity; the returned
     * intent is that HomeActivity intent.
     */
    private static Intent press(IntroActivity activity, int button) {
        activity.findViewById(button).performClick();
        assertTrue(activity.isFinishing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    @Test
    public void howToWalksFiveSlidesAndDoneOpensHome() {
        IntroActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class)
                .putExtra("howto", true));
        assertEquals(5, activity.getPager().getAdapter().getCount());
        // Four Next clicks move from slide 0 to slide 4, the last of the five.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.next).performClick();
        }
        assertEquals(4, activity.getPager().getCurrentItem());

        assertFalse(press(activity, R.id.done).hasExtra("first_login"));
    }

    @Test
    public void firstLoginUnlessHowTo() {
        // A null intent carries no howto extra, so Done and Skip both send first_login as true.
        assertTrue(press(open(null), R.id.done).getBooleanExtra("first_login", false));
        assertTrue(press(open(null), R.id.skip).getBooleanExtra("first_login", false));
        Intent howTo = new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class).putExtra("howto", true);
        assertFalse(press(open(howTo), R.id.skip).hasExtra("first_login"));
    }
}
