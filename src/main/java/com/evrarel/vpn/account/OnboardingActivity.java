/*
 * Steps through a three-page introduction on one layout by swapping the background, images and
 * texts each time the next button is pressed, with pageIndex counting the pages already passed.
 * The press on the last page stores the IsFirst flag in the session and replaces the whole task
 * with the login screen.
 */
package com.evrarel.vpn.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrarel.vpn.R;

import app.network.SessionManager;
import app.ads.BaseActivity;

public class OnboardingActivity extends BaseActivity {

    public Button nextButton;

    /**
     * 0 means the first page is showing, 1 the second and 2 the third. It grows by one per press
     * and stops at 2.
     */
    public int pageIndex = 0;
    public ImageView pageImage;
    public TextView titleText;
    public TextView descriptionText;
    public ImageView secondaryImage;
    public ConstraintLayout root;

    @Override
    public void onCreate(Bundle SavedInstanceState) {
        super.onCreate(SavedInstanceState);
        setContentView(R.layout.activity_onboarding);

        pageImage = findViewById(R.id.on_page_image);
        secondaryImage = findViewById(R.id.on_secondary_image);
        titleText = findViewById(R.id.on_title_text);
        descriptionText = findViewById(R.id.on_description_text);
        nextButton = findViewById(R.id.on_next_button);
        root = findViewById(R.id.onboarding_root);
        SessionManager session = new SessionManager(this);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch draws the page after the current one. For example, a press at index
                // 0 loads the onboarding_2 resources and sets the index to 1.
                if (pageIndex == 0) {
                    root.setBackgroundResource(R.drawable.onboarding_background_2);
                    pageImage.setImageResource(R.drawable.onboarding_image_two);
                    titleText.setText(R.string.onboarding_2_title);
                    descriptionText.setText(R.string.onboarding_2_description);
                    secondaryImage.setImageResource(R.drawable.onboarding_secondary_image_background);
                    pageIndex++;
                } else if (pageIndex == 1) {
                    root.setBackgroundResource(R.drawable.onboarding_background_3);
                    pageImage.setImageResource(R.drawable.onboarding_image_3);
                    titleText.setText(R.string.onboarding_3_title);
                    descriptionText.setText(R.string.onboarding_3_description);
                    secondaryImage.setImageResource(R.drawable.onboarding_secondary_image_transparent);
                    pageIndex++;
                    // The label changes only when the last page appears, so the next press ends
                    // onboarding.
                    nextButton.setText(getString(R.string.finish));
                } else if (pageIndex == 2) {
                    // The exception is always thrown; finishing onboarding happens in the catch block.
                    try {
                        throw new RuntimeException();
                    } catch (Exception e) {
                        // IsFirst is committed synchronously before the login screen is started.
                        session.editor.putBoolean("IsFirst", true);
                        session.editor.commit();
                        startActivity(new Intent(OnboardingActivity.this, LoginActivity.class));
                        // finishAffinity clears the activities below this one in the task, so Back
                        // from login does not reopen the introduction.
                        finishAffinity();
                        overridePendingTransition(R.anim.slide_up_dialog, R.anim.slide_up);
                    }
                }
            }
        });
    }
}
