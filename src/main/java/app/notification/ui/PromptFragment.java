/*
 * Fills the notification prompt screen from an ActionType argument stored under the same key the
 * receiver uses. PERMANENT_NOTIFICATION swaps in its own icon and title. For any ActionType, the
 * confirm button reports a count, opens the activity that AdOptimizeReporter builds for that type
 * and closes the host activity, while the close icon only closes it. Without arguments, or without
 * an ActionType, no listeners are attached.
 */
package app.notification.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.ActionType;
import app.ads.AnalyticsLogger;
import app.ads.BaseHandlerFragment;

import com.evrarel.vpn.R;
import com.evrarel.vpn.background.AdUnitIds;

import app.analytics.AdOptimizeReporter;

import java.io.Serializable;

public final class PromptFragment extends BaseHandlerFragment {
    /**
     * The framework recreates fragments through this no-argument constructor, so data must arrive
     * through arguments.
     */
    public PromptFragment() {
        //constructor required
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_notification_prompt, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the layout keeps its default contents and gets no listeners.
        if (getArguments() == null) {
            return;
        }
        Serializable serializable = getArguments().getSerializable("oxWfzRoSJxlMeuVWxl");
        if (serializable instanceof ActionType) {
            ImageView ivIcon = view.findViewById(R.id.prompt_icon);
            TextView tvTitle = view.findViewById(R.id.prompt_title);
            Button btnConfirm = view.findViewById(R.id.prompt_confirm);
            ActionType actionType = (ActionType) serializable;
            // Other action types keep the layout's own icon and title.
            if (actionType == ActionType.PERMANENT_NOTIFICATION) {

                if (ivIcon != null) {
                    ivIcon.setImageResource(R.drawable.ic_notification_prompt);
                }

                if (tvTitle != null) {
                    tvTitle.setText(getString(R.string.prompt_notification_title));
                }
            }
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsLogger.reportCount(1);
                    // The activity is started from AdUnitIds.context rather than from the host
                    // activity, and it is launched before the host activity is finished.
                    AdUnitIds.context.startActivity(AdOptimizeReporter.buildIntent(actionType));
                    // getActivity returns null if the fragment is no longer attached when clicked,
                    // hence the check.
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
            ImageView imvPromptClose = view.findViewById(R.id.prompt_close);
            // The close icon is optional in the layout; without it, only the confirm button closes
            // the screen.
            if (imvPromptClose != null) {
                imvPromptClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });
            }
        }
    }

}
