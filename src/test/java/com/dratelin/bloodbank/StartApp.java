package com.dratelin.bloodbank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratelin.bloodbank.login.LoginActivity;
import com.facebook.internal.FacebookInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app from its launcher under Robolectric, the app's host here, and prints each screen
 * it reaches with the texts it shows. The runner does the host's part: it creates the Facebook
 * SDK's init provider as Android would from the manifest, hands bound activities the call
 * service's binder as Android would, and answers the sign-in intent as the sign-in screen would,
 * with a user in its result. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws ClassNotFoundException {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        AppTestSupport.bindCallService();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        print(login);

        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        System.out.println("== sign-in screen: " + signIn.intent.getAction());
        Intent result = new Intent().putExtra("uid", "start-user").putExtra("phone_number", "+8801700000000")
                .putExtra("display_name", "Start User");
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, result);

        Intent next = shadowOf(login).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        print(home);
    }

    private static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
