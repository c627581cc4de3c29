/*
 * Receives the chosen date from the picker, shows it in the profile's date-of-birth field and
 * saves it to the session under "dateofbirth".
 */
package com.evrarel.vpn.account;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final DateClickListener outer;

    public DateSetListener(DateClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1: day 7 with monthOfYear 2 becomes "7/3/"
        // followed by the year.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        outer.profile.dateOfBirthField.setText(date);
        outer.session.editor.putString("dateofbirth", outer.profile.dateOfBirthField.getText().toString());
        outer.session.editor.commit(); // commit changes

    }
}
