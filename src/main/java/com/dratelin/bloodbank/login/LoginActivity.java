package com.dratelin.bloodbank.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.bottom_nav.HomeActivity;

import java.util.Arrays;
import java.util.List;

/**
 * The layout is chosen by connectivity in onCreate. onStart then opens HomeActivity or starts an
 * activity for RC_SIGN_IN, depending on auth.getCurrentUser().
 */
public class LoginActivity extends AppCompatActivity {




    Context context;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getPreferences storage belongs to this activity class alone.
        preferences = getPreferences(Context.MODE_PRIVATE);
        context=this;

        // The layout is chosen once per creation. The refresh button calls recreate() to choose
        // again.
        if(isNetworkAvailable())
            setContentView(R.layout.login_empty);
        else
            setContentView(R.layout.activity_login);

        getSupportActionBar().hide();

    }

    private void openHome() {
        // onStart and the sign-in result may both get here; home opens once and this screen closes.
        if (!isFinishing()) {
            startActivity(new Intent(LoginActivity.this,HomeActivity.class));
            finish();
        }
    }
    /**
     * Only network types 0 (mobile) and 1 (Wi-Fi) are checked. Connected or connecting on either
     * gives true. Every other case, including the else-if branch, gives false. A type the device
     * lacks counts as disconnected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

// ARE WE CONNECTED TO THE NET
        if (stateOf(conMgr, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED
                || stateOf(conMgr, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING
                || stateOf(conMgr, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING
                || stateOf(conMgr, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {
            return true;
        } else if (stateOf(conMgr, ConnectivityManager.TYPE_MOBILE) != NetworkInfo.State.DISCONNECTED
                && stateOf(conMgr, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {
            return false;
        }
        return false;
    }

    private NetworkInfo.State stateOf(ConnectivityManager conMgr, int type) {
        NetworkInfo info = conMgr.getNetworkInfo(type);
        return info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
    }

    FirebaseAuth auth;
    /**
     * onActivityResult matches this code to recognise the sign-in result. Any value unique among
     * this activity's requests works.
     */
    static final int RC_SIGN_IN = 123;
    // Set once this screen has asked for sign-in, so a cancelled sign-in leaves it showing.
    boolean signInStarted;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Home opens only for this request and only with RESULT_OK. Any other result leaves this
        // screen showing.
        if (requestCode == RC_SIGN_IN) {
            com.firebase.ui.auth.IdpResponse.fromResultIntent(data);

            if (resultCode == RESULT_OK) {
                // Successfully signed in
                FirebaseAuth.getInstance().getCurrentUser();
                openHome();

            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so the listener setup and the branch below repeat each time
        // the activity returns to the foreground.
        FirebaseApp.initializeApp(context);
        auth = FirebaseAuth.getInstance();
        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNetworkAvailable())
                    recreate();
                else
                    Toast.makeText(LoginActivity.this,"Please turn on internet",Toast.LENGTH_SHORT).show();
            }
        });

        List<com.firebase.ui.auth.AuthUI.IdpConfig> enabledProviders = Arrays.asList(
                new com.firebase.ui.auth.AuthUI.IdpConfig.PhoneBuilder()
                        .build());

        // A non-null result opens home directly. Otherwise the sign-in activity is started, once
        // per screen, and its result arrives with RC_SIGN_IN.
        if (auth.getCurrentUser() != null) {
            openHome();
        } else if (!signInStarted) {
            signInStarted = true;

            startActivityForResult(
                    com.firebase.ui.auth.AuthUI.getInstance()
                            .createSignInIntentBuilder()
                            .setIsSmartLockEnabled(false)
                            .setAvailableProviders(enabledProviders)
                            .setTheme(R.style.LoginTheme)
                            .build(),
                    RC_SIGN_IN);
        }

    }

}
