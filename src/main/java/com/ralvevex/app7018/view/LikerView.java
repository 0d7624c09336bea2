/*
 * One row in a list of likers: a circular avatar, a name and a view-profile button laid out
 * horizontally, 60dp high with 15dp side padding. Call setImageDownloader before setData. Without
 * a downloader, a non-empty avatar name is not loaded and the avatar keeps its previous image.
 * setData fills the row from a like and, for clients only, makes the avatar, the name and the
 * button open the profile through the listener.
 */
package com.ralvevex.app7018.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app7018.R;
import com.ralvevex.app7018.component.network.ImageDownloader;
import com.ralvevex.app7018.model.feed.LikeModel;
import com.ralvevex.app7018.util.Utils;
import com.ralvevex.app7018.util.extension.model.feed.LikeModelXKt;

import de.hdodenhof.circleimageview.CircleImageView;

public class LikerView extends LinearLayout {

    private static final int HEIGHT_DP = 60;
    private static final int SIDE_PADDINGS_DP = 15;

    private CircleImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mViewProfileButton;

    private ImageDownloader mImageDownloader;

    public LikerView(Context context) {
        super(context);
        init();
    }

    public LikerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        int paddings = dp2px(SIDE_PADDINGS_DP);
        setPadding(paddings, 0, paddings, 0);
        int height = dp2px(HEIGHT_DP);
        // The view sets its own params: full parent width and a fixed pixel height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        View v = inflate(getContext(), R.layout.liker_layout, this);
        mUserLogoView = v.findViewById(R.id.user_logo);
        mUserNameView = v.findViewById(R.id.user_name);
        mViewProfileButton = v.findViewById(R.id.view_profile_button);
    }

    public void setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    public void setData(final LikeModel liker, final OnProfileClickedListener onProfileClickedListener) {
        // A missing owner image falls back to the bundled user placeholder at once, without using
        // the downloader.
        if (Utils.isEmptyOrNullString(LikeModelXKt.getOwnerImageName(liker))) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else if (mImageDownloader != null) {
            mImageDownloader.downloadArtyGeekImage(mUserLogoView, LikeModelXKt.getOwnerImageName(liker), R.drawable.image_placeholder, null, null);
        }
        // An empty or null name shows the literal "Unknown".
        mUserNameView.setText(Utils.isEmptyOrNullString(LikeModelXKt.getOwnerName(liker)) ? "Unknown" : LikeModelXKt.getOwnerName(liker));
        // The profile button is visible only for clients.
        mViewProfileButton.setVisibility(LikeModelXKt.isClient(liker) ? VISIBLE : GONE);

        if (LikeModelXKt.isClient(liker)) {
            // One shared listener on all three views passes the same like to the callback.
            View.OnClickListener profileClickedListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onProfileClickedListener.onProfileClicked(liker);
                }
            };
            mUserLogoView.setOnClickListener(profileClickedListener);
            mUserNameView.setOnClickListener(profileClickedListener);
            mViewProfileButton.setOnClickListener(profileClickedListener);
        }
    }

    /**
     * Example: 15dp at density 2.0 gives 15*2 + 0.5 = 30.5, truncated to 30; adding 0.5 rounds
     * positive values to the nearest pixel.
     */
    private int dp2px(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5f);
    }

    public interface OnProfileClickedListener {
        void onProfileClicked(LikeModel liker);
    }
}
