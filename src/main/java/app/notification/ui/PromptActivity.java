package app.notification.ui;

import android.os.Bundle;

import app.ads.BaseActivity;

/**
 * Hosts PromptFragment, opened by a tap on a notification. The intent's extras (the ActionType)
 * become the fragment's arguments.
 */
public class PromptActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            PromptFragment fragment = new PromptFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
