/*
 * Side menu that inflates its layout once and then, on every onCreateView, rebinds the views. Each
 * rebind shows the new-version badge and the login or logout label from UserSession and attaches
 * one small listener per row. Those listeners call back into the package-private open and logout
 * methods here, which start activities or update the session and labels. userSession and rootView
 * are shared with the listeners, which read login state and a context from them.
 */
package com.garrivan.ftphoto.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.ui.common.UserSession;
import com.garrivan.ftphoto.ui.common.ToastUtils;
import com.garrivan.ftphoto.common.NetworkUtils;

public class MainMenuFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context and session are refreshed on each call, so later clicks use the latest
        // inflater's context.
        context = inflater.getContext();
        userSession = UserSession.getInstance(inflater.getContext());

        // The inflated view is kept and reused across calls, but its child views and listeners are
        // still looked up and bound anew each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.left_menu_content, container, false);
        }
        bindViews();
        return rootView;
    }

    /**
     * bind views
     */
    private void bindViews() {
        logoutText = (TextView) rootView.findViewById(R.id.outLoginText);
        loginText = (TextView) rootView.findViewById(R.id.loginText);
        versionNewIcon = (ImageView) rootView.findViewById(R.id.additional_versionchecking_new);

        if(userSession.hasNewVersion()) { // check new version
            versionNewIcon.setVisibility(View.VISIBLE);
        } else {
            versionNewIcon.setVisibility(View.GONE);
        }

        if(userSession.isLoggedIn()) { // already logged in
            logoutText.setVisibility(View.VISIBLE);
            loginText.setVisibility(View.GONE);
        } else {
            logoutText.setVisibility(View.GONE);
            loginText.setVisibility(View.VISIBLE);
        }

        aboutUsLayout = (LinearLayout) rootView.findViewById(R.id.aboutus_layout);
        aboutUsLayout.setOnClickListener(new AboutUsClickListener(this));

        loginLayout = (LinearLayout) rootView.findViewById(R.id.th_login_layout);
        loginLayout.setOnClickListener(new LoginToggleClickListener(this));

        feedbackLayout  = (LinearLayout) rootView.findViewById(R.id.feedback_layout);
        feedbackLayout.setOnClickListener(new FeedbackClickListener(this));

        versionCheckLayout = (LinearLayout) rootView.findViewById(R.id.additional_versionchecking_layout);
        versionCheckLayout.setOnClickListener(new VersionCheckClickListener(this));

        orderListLayout = (LinearLayout) rootView.findViewById(R.id.order_list);
        orderListLayout.setOnClickListener(new OrderListClickListener(this));

        introduceText = (TextView) rootView.findViewById(R.id.introduce);
        // Logged-in users see their stored username; everyone else sees a fixed label, the same
        // text that logout sets.
        if(userSession.isLoggedIn()) {
            introduceText.setText(userSession.getUsername());
        } else {
            introduceText.setText("未登录");
        }
    }

    final void openFeedback() {
        startActivity(new Intent(getActivity(), FeedbackActivity.class));
    }

    final void openAboutUs() {
        startActivity(new Intent(getActivity(), AboutUsActivity.class));
    }

    final void openLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * Network is checked before login state, so offline users get the no-network toast even when
     * logged out. OrderListActivity starts only when both checks pass.
     */
    final void openOrderList() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, R.string.nonetwork);
        } else {
            if(!userSession.isLoggedIn()) {
                ToastUtils.showToast(context, R.string.not_login);
            } else {
                startActivity(new Intent(getActivity(), OrderListActivity.class));
            }
        }
    }

    /**
     * Updates the labels in place rather than calling bindViews, then clears the login flag and
     * stores an empty username in the session.
     */
    final void logout() {
        introduceText.setText("未登录");
        logoutText.setVisibility(View.GONE);
        loginText.setVisibility(View.VISIBLE);
        userSession.setLoggedIn(false);
        userSession.setUsername("");
    }

    /**
     * Package-private so VersionCheckClickListener can take a Context from it; it is set once in
     * onCreateView.
     */
    View rootView;
    /**
     * Read by LoginToggleClickListener to choose between logout and login.
     */
    UserSession userSession;
    private Context context;
    private TextView logoutText;
    private TextView loginText;
    private LinearLayout versionCheckLayout;
    private LinearLayout aboutUsLayout;
    private LinearLayout loginLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout orderListLayout;
    private ImageView versionNewIcon;
    private TextView introduceText;
}
