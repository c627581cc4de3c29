/*
 * Opens a date picker on click, preset to today's date, and first records that date in the
 * profile's picker fields. The DateSetListener it passes holds this listener so it can reach the
 * same profile and session.
 */
package com.evrarel.vpn.account;

import android.app.DatePickerDialog;
import android.view.View;

import app.network.SessionManager;

import java.util.Calendar;

public class DateClickListener implements View.OnClickListener {

    public final ProfileActivity profile;
    public final SessionManager session;

    public DateClickListener(ProfileActivity profile, SessionManager session) {
        this.profile = profile;
        this.session = session;
    }

    @Override
    public void onClick(View v) {

                 final Calendar c = Calendar.getInstance();
                 // Calendar months run from 0 to 11, the same base DatePickerDialog expects, so no
                 // shift is needed here.
                 profile.pickerYear = c.get(Calendar.YEAR);
                 profile.pickerMonth = c.get(Calendar.MONTH);
                 profile.pickerDay = c.get(Calendar.DAY_OF_MONTH);
                 DatePickerDialog datePickerDialog = new  DatePickerDialog(profile, new DateSetListener(this), profile.pickerYear, profile.pickerMonth, profile.pickerDay);
        datePickerDialog.show();

    }
}
