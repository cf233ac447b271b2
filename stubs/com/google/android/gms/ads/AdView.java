// Stand-in for Google Mobile Ads' AdView (not served here): an empty banner view that layouts can
// hold; with no ad server a loaded banner stays blank.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // a blank banner: nothing to draw
    }
}
