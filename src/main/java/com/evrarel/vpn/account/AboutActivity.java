/*
 * Shows an about screen whose back arrow, contact link, and terms and privacy links each start
 * another screen or app. Back navigation in either form ends with a slide to the right. The
 * contact link builds a mailto intent whose subject is formatted from the app name and a fixed
 * version string, and shows a toast when no app can take it. The terms and privacy links share one
 * view intent whose URI each click replaces before starting it.
 */
package com.evrarel.vpn.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.evrarel.vpn.R;

import app.ads.BaseActivity;

public class AboutActivity extends BaseActivity {

    public ImageView backButton;
    public TextView emailView;
    public TextView termsView;
    public TextView privacyView;
    public BottomNavigationView navigationView;
    public static final int  DEFAULT_VALUE = 0;
    public TextView headerText;


    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Calling overridePendingTransition right after super.onBackPressed replaces the default
        // closing animation with a slide to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        backButton = findViewById(R.id.action_back);
        emailView = findViewById(R.id.button_contact_us);
        termsView = findViewById(R.id.button_terms);
        privacyView = findViewById(R.id.button_privacy);
        headerText = findViewById(R.id.title_text);
        navigationView = findViewById(R.id.bottom_navigation);
        SharedPreferences pref = this.getSharedPreferences("usersLoginSession", MODE_PRIVATE); // 0 - for private mode
        pref.edit();

        headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the title do nothing.
            }
        });




        navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                menuItem.getItemId();
                return true;
            }
        });

        // Created once and shared by the terms and privacy handlers; each sets its own URI just
        // before starting it, so the intent always carries the URI of the link last tapped.
        final Intent viewIntent = new Intent(Intent.ACTION_VIEW);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the arrow gets the same slide animation as the
                // system back key.
                onBackPressed();
            }
        });

        emailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Context context = AboutActivity.this;

                if (context == null) return;

                String supportMail = "support@mail.example";
                // ACTION_SENDTO with a mailto URI limits the choice to apps that handle email.
                Uri uriSupport = Uri.parse("mailto:" + supportMail);
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uriSupport);

                // The subject resource is a format string; the app name and the fixed version
                // string fill its placeholders in that order.
                String emailSubject = String.format(context.getString(R.string.privacy_support_subject),
                        context.getString(R.string.app_name), "1.0.6");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.privacy_support_text));

                // Checking resolveActivity first turns the no-mail-app case into a toast instead
                // of an exception from startActivity.
                if (emailIntent.resolveActivity(context.getPackageManager()) != null) {

                    try {
                        context.startActivity(emailIntent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(context, context.getString(R.string.generic_error_no_app),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        termsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Without a resolveActivity check, a missing browser surfaces as an exception
                    // from startActivity, which is only printed.
                    viewIntent.setData(Uri.parse("https://policies.example/terms"));

                    startActivity(viewIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    viewIntent.setData(Uri.parse("https://policies.example/privacy"));

                    startActivity(viewIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
