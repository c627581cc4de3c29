/*
 * Shows the signed-in user's name, email and date of birth from SessionManager and keeps a yes/no
 * choice in the same session. A logged-out user is sent to LoginActivity from onCreate, onRestart
 * or onResume. Because onResume follows both of the others, loginOpened lets the earlier callback
 * tell onResume it has already opened the login screen, and onResume clears it. Date of birth is
 * picked through DateClickListener and DateSetListener, which write into the picker fields and
 * dateOfBirthField. Logging out clears the session and recreates the activity.
 */
package com.evrarel.vpn.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.evrarel.vpn.R;
import com.evrarel.vpn.billing.SubscriptionActivity;

import app.ads.BaseActivity;
import app.config.AppConstants;
import app.network.SessionManager;

import java.util.HashMap;

public class ProfileActivity extends BaseActivity {

    public ImageView backButton;
    public ImageView settingsButton;
    public EditText firstNameField;
    public EditText emailField;
    public EditText dateOfBirthField;
    public RadioButton yesRadio;
    public RadioButton noRadio;
    public TextView nameText;
    public TextView emailText;
    public Button logoutButton;
    public BottomNavigationView navigationView;
    /**
     * Initial date for the picker, filled with today's date by DateClickListener each time the
     * field is clicked.
     */
    public int pickerYear;
    public int pickerMonth;
    public int pickerDay;
    // Set when onCreate or onRestart has opened the login screen, so the onResume that follows
    // opens no second one.
    public boolean loginOpened;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Replaces the default closing transition with a slide to the right, as on the about
        // screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        backButton = findViewById(R.id.action_back);
        settingsButton = findViewById(R.id.button_email_opt_out);
        nameText = findViewById(R.id.profile_name_text);
        emailText = findViewById(R.id.profile_email_text);
        firstNameField = findViewById(R.id.text_name);
        emailField = findViewById(R.id.text_email);
        dateOfBirthField = findViewById(R.id.text_date_of_birth);
        yesRadio = findViewById(R.id.radio_yes);
        noRadio = findViewById(R.id.radio_no);
        logoutButton = findViewById(R.id.button_logout);
        navigationView = findViewById(R.id.bottom_navigation);

        SessionManager session;
        session = new SessionManager(ProfileActivity.this);

        // onCreate does not stop after launching the login screen, so the views below are still
        // filled from whatever the session holds.
        if (!(session.isLoggedIn())) {

            Intent myIntent = new Intent(ProfileActivity.this, LoginActivity.class);
            ProfileActivity.this.startActivity(myIntent);
            loginOpened = true;
        }
        // Only userLevel 0 and 1 are handled: 0 shows the subscription button, 1 hides it, and any
        // other value leaves the layout's own visibility.
        if (AppConstants.userLevel == 0) {

            settingsButton.setVisibility(View.VISIBLE);
        }
        if (AppConstants.userLevel == 1) {

            settingsButton.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(ProfileActivity.this, SubscriptionActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                menuItem.getItemId();
                return true;
            }
        });

        HashMap<String, String> user = session.getUserDetails();


        // profile information
        String name = user.get("Tester");
        String email = user.get("USER@MAIL.EXAMPLE");
        String dob = user.get("dateofbirth");


        // A null key listener stops keyboard input, so the date can only come from the picker that
        // the click listener opens.
        dateOfBirthField.setKeyListener(null);
        dateOfBirthField.setOnClickListener(new DateClickListener(ProfileActivity.this,session));

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing and committing the editor wipes the stored session; recreate then runs
                // onCreate again, and its login check and view filling see the emptied state.
                session.editor.clear();
                session.editor.commit();
                recreate();
            }
        });

        nameText.setText(name);
        emailText.setText(email);
        firstNameField.setText(name);
        emailField.setText(email);
        dateOfBirthField.setText(dob);

        // The yes/no choice lives under the literal key "true"; with nothing stored, the default
        // false selects no.
        boolean goodNews = session.prefs.getBoolean("true", false);

        if (goodNews == true) {

            // Selection is shown by swapping button drawables rather than by the radio checked
            // state, so each click handler swaps both drawables and saves the matching boolean.
            yesRadio.setButtonDrawable(R.drawable.ic_checkbox_checked_primary_24dp );
            noRadio.setButtonDrawable(R.drawable.ic_checkbox_unchecked_24dp);

        } else {
            noRadio.setButtonDrawable(R.drawable.ic_checkbox_checked_primary_24dp);
            yesRadio.setButtonDrawable(R.drawable.ic_checkbox_unchecked_24dp);
        }


        yesRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                noRadio.setButtonDrawable(R.drawable.ic_checkbox_unchecked_24dp);
                yesRadio.setButtonDrawable(R.drawable.ic_checkbox_checked_primary_24dp );
                session.editor.putBoolean("true", true);
                session.editor.commit();

            }
        });

        noRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesRadio.setButtonDrawable(R.drawable.ic_checkbox_unchecked_24dp);
                noRadio.setButtonDrawable(R.drawable.ic_checkbox_checked_primary_24dp);
                session.editor.putBoolean("true", false);
                session.editor.commit();
            }
        });


    }

    @Override
    public void onRestart() {

        SharedPreferences pref = this.getSharedPreferences("usersLoginSession", MODE_PRIVATE); // 0 - for private mode
        pref.edit();

        boolean loggedOut = true;

        // Throwing when "IsLoggedIn" is true is the only way into the catch, so loggedOut stays
        // true when the flag is false or missing.
        try {

            if (pref.getBoolean("IsLoggedIn",false) == true){
                throw new RuntimeException();

            }

        } catch (Exception e) {

            loggedOut = false;

        }

        if (loggedOut) {

            Intent myIntent = new Intent(ProfileActivity.this, LoginActivity.class);
            ProfileActivity.this.startActivity(myIntent);
            // Tells the onResume that follows not to open the login screen again.
            loginOpened = true;
            Toast.makeText(ProfileActivity.this, "Please login or skip", Toast.LENGTH_SHORT).show();
        }

            // super.onRestart runs after the check, so the login screen is started before the base
            // class restarts.
            super.onRestart();
    }
    @Override
    public void onResume() {

        SharedPreferences pref = this.getSharedPreferences("usersLoginSession", MODE_PRIVATE); // 0 - for private mode
        pref.edit();

        boolean loggedOut = true;

        try {

            if (pref.getBoolean("IsLoggedIn",false) == true){
                throw new RuntimeException();

            }

        } catch (Exception e) {

            loggedOut = false;
        }

        // Opens the login screen only if the user is logged out and neither onCreate nor onRestart
        // already did so in this pass.
        if (loggedOut && !loginOpened) {

             try {
                 // The throw is caught at once, so the catch body always runs and starts
                 // LoginActivity.
                 throw new RuntimeException();

             } catch (Exception el) {

                 Intent myIntent = new Intent(ProfileActivity.this, LoginActivity.class);
                 ProfileActivity.this.startActivity(myIntent);

             }
            Toast.makeText(ProfileActivity.this, "Please login or skip", Toast.LENGTH_SHORT).show();
         }
        // Cleared on every resume so the next check is not skipped.
        loginOpened = false;

        super.onResume();
    }
}
