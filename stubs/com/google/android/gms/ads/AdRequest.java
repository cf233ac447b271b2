// Stand-in for Google Mobile Ads' AdRequest (not served here): a request with nothing in it, as
// there is no ad server to send it to.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
