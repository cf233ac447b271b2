// Stand-in for the spinner date picker library's DatePickerDialog (not served here): an alert
// dialog holding a spinner DatePicker; OK reports the chosen date to the OnDateSetListener.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import java.util.GregorianCalendar;

public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private final DatePicker datePicker;
    private final OnDateSetListener callBack;

    DatePickerDialog(Context context, int spinnerTheme, OnDateSetListener callBack,
                     int[] defaultDate, int[] maxDate) {
        super(context);
        this.callBack = callBack;
        datePicker = new DatePicker(new ContextThemeWrapper(context, spinnerTheme));
        datePicker.setMaxDate(new GregorianCalendar(maxDate[0], maxDate[1], maxDate[2]).getTimeInMillis());
        datePicker.updateDate(defaultDate[0], defaultDate[1], defaultDate[2]);
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        datePicker.clearFocus();
        // In this stub a null callback throws NullPointerException on OK, unlike the library's
        // dialog, which checks for a null listener first.
        callBack.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
    }

    public interface OnDateSetListener {

        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
