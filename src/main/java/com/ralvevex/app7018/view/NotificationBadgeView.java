/*
 * Badge that inflates a single counter text view and lets callers set its number, its text colour
 * and its background tint.
 */
package com.ralvevex.app7018.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralvevex.app7018.R;
import com.ralvevex.app7018.util.extension.android.DrawableKt;

public class NotificationBadgeView extends FrameLayout {

    private TextView mNotificationBadge;

    public NotificationBadgeView(Context context) {
        super(context);
        init();
    }

    public NotificationBadgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotificationBadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.content_badge_text, this);
        mNotificationBadge = view.findViewById(R.id.notification_counter_tv);
    }

    public void setNotificationCount(int notificationCount) {
        // Shows the raw number; zero, negative or large counts are displayed as they are, with no
        // capping or hiding.
        mNotificationBadge.setText(String.valueOf(notificationCount));
    }

    public void setBadgeColor(int color) {
        // Tints whatever background drawable the inflated counter has, through the extension
        // helper.
        DrawableKt.colorizeDrawable(mNotificationBadge.getBackground(), color);
    }

    public void setTextColor(int color) {
        mNotificationBadge.setTextColor(color);
    }
}
