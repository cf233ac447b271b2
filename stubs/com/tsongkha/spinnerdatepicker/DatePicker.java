// Stand-in for the spinner date picker library's DatePicker (not served here): the platform
// android.widget.DatePicker in its spinner mode (the framework's Widget.DatePicker style).
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

public class DatePicker extends android.widget.DatePicker {

    public DatePicker(Context context) {
        super(context, null, 0, android.R.style.Widget_DatePicker);
    }
}
