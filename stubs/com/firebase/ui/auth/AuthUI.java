// Stand-in for FirebaseUI's AuthUI (not served here): builds the sign-in intent, an Intent with
// action "com.firebase.ui.auth.SIGN_IN" and extras "providers" (ArrayList<String> of provider ids,
// "phone" for the phone builder), "theme" (style resource) and "smart_lock" (boolean). No sign-in
// screen is shipped: whoever answers the intent returns the user as IdpResponse describes.
package com.firebase.ui.auth;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {

    public static AuthUI getInstance() {
        return new AuthUI();
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class IdpConfig {

        private final String providerId;

        private IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static class PhoneBuilder {

            public IdpConfig build() {
                return new IdpConfig("phone");
            }
        }
    }

    public class SignInIntentBuilder {

        private boolean smartLock = true;
        private List<IdpConfig> providers = new ArrayList<>();
        private int theme;

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            smartLock = enabled;
            return this;
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            providers = idpConfigs;
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Intent build() {
            ArrayList<String> providerIds = new ArrayList<>();
            for (IdpConfig config : providers) {
                providerIds.add(config.providerId);
            }
            return new Intent("com.firebase.ui.auth.SIGN_IN")
                    .putStringArrayListExtra("providers", providerIds)
                    .putExtra("theme", theme)
                    .putExtra("smart_lock", smartLock);
        }
    }
}
