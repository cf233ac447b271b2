// Stand-in for Toasty (not served here): an error toast is a plain Toast from Toast.makeText; the
// icon is not drawn.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
