/*
 * Runs a five-slide introduction, then closes itself and opens HomeActivity when the user presses
 * Done or Skip. onCreate builds the slides and reads the "howto" extra into fromHowTo. The Done
 * and Skip callbacks use that flag to decide whether HomeActivity also gets "first_login" set to
 * true.
 */
package com.dratelin.bloodbank.intro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.bottom_nav.HomeActivity;

public class IntroActivity extends AppIntro {

    /**
     * True when the intro was opened with the "howto" extra; leaving it then marks no first login.
     */
    boolean fromHowTo;
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // Reset before the intent is read, so a missing extra leaves the first-run path.
        fromHowTo = false;
        // All five slides share the same drawable and differ only by their position, 1 to 5.
        addSlide(IntroSlideFragment.newInstance(1, R.drawable.intro1));
        addSlide(IntroSlideFragment.newInstance(2, R.drawable.intro1));
        addSlide(IntroSlideFragment.newInstance(3, R.drawable.intro1));
        addSlide(IntroSlideFragment.newInstance(4, R.drawable.intro1));
        addSlide(IntroSlideFragment.newInstance(5, R.drawable.intro1));

        // OPTIONAL METHODS
        // Override bar/separator color.
        setBarColor(Color.TRANSPARENT);
        // Show Skip button and enable the progress button.
        showSkipButton(true);
        setProgressButtonEnabled(true);


        // A missing "howto" extra keeps the default false, so the intro counts as a first run.
        if (getIntent() != null) {
            fromHowTo = getIntent().getBooleanExtra("howto", false);
        }
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        try {
            // Done and Skip take the same two paths, and only the first-run path passes
            // "first_login" to HomeActivity.
            if (fromHowTo) {
                finish();
                Intent intent = new Intent(IntroActivity.this, HomeActivity.class);
                startActivity(intent);
            } else {
                finish();
                Intent intent = new Intent(IntroActivity.this, HomeActivity.class);
                intent.putExtra("first_login", true);
                startActivity(intent);
            }
        }catch (Exception e){

        }

    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        try {
        super.onSkipPressed(currentFragment);
        if (fromHowTo) {
            finish();
            Intent intent = new Intent(IntroActivity.this, HomeActivity.class);
            startActivity(intent);
        } else {
            finish();
            Intent intent = new Intent(IntroActivity.this, HomeActivity.class);
            intent.putExtra("first_login", true);
            startActivity(intent);
        }
        }catch (Exception e){

        }

    }

    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }
}
