/*
 * Shows one notification as a full screen. The notification arrives as JSON in the fragment
 * arguments and is parsed with Gson after the views are bound. Its title, text and optional style
 * colors are then applied to those views, and the single action button closes the hosting
 * activity.
 */
package ru.telralor.app.presentation.view.impl.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import app.chat.notification.Notification;

import ru.telralor.app.R;
import ru.telralor.app.execution.network.api.common_rx.response.NotificationStyle;

public class RevisionFragment extends Fragment {
    @BindView(R.id.container) ViewGroup container;

    @BindView(R.id.title) TextView title;
    @BindView(R.id.message) TextView message;
    @BindView(R.id.btn_action) TextView action;

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_revision, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        action.setOnClickListener(v -> onCloseClick(v));

        // Requires arguments holding the notification as JSON under the argRevision key; binding
        // must come first because showRevision writes to the bound views.
        String json = getArguments().getString("argRevision");
        Notification notification = new Gson().fromJson(json, Notification.class);

        showRevision(notification);
    }

    private void onCloseClick(View v) {
        // Closes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    private void showRevision(Notification notification) {
        title.setText(notification.getTitle());
        message.setText(notification.getText());

        NotificationStyle style = notification.getStyle();
        // Without a style the layout's own colors stay; with one, every color string must be
        // accepted by Color.parseColor (for example #RRGGBB), which throws
        // IllegalArgumentException otherwise.
        if (style != null) {
            title.setTextColor(Color.parseColor(style.getTextColor()));
            message.setTextColor(Color.parseColor(style.getTextColor()));
            action.setTextColor(Color.parseColor(style.getActionTextColor()));
            // SRC_IN recolors the existing background while keeping its shape and transparency.
            action.getBackground().setColorFilter(Color.parseColor(style.getActionBackgroundColor()), PorterDuff.Mode.SRC_IN);

            // Replaces the container background with a vertical gradient, start color at the top
            // and end color at the bottom, with square corners.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor(style.getGradientStartColor()), Color.parseColor(style.getGradientEndColor())});
            gradientDrawable.setCornerRadius(0f);
            container.setBackground(gradientDrawable);
        }
    }
}
