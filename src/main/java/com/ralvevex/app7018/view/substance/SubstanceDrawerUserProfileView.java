/*
 * Fills the drawer header with the signed-in user's photo and name, or with a log-in label when
 * there is no account. Call setMenuController before setUserAccount so the photo can be fetched
 * through the controller's image downloader. Without a controller, the photo view is made visible
 * but nothing is loaded into it.
 */
package com.ralvevex.app7018.view.substance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralvevex.app7018.R;
import com.ralvevex.app7018.activity.menu.MenuController;
import com.ralvevex.app7018.model.account.acountmodel.Account;
import com.ralvevex.app7018.model.account.acountmodel.AccountXKt;
import com.ralvevex.app7018.util.Utils;

public class SubstanceDrawerUserProfileView extends LinearLayout {

    private MenuController mMenuController;
    private ImageView mUserPhotoView, mNoUserPhotoView;
    private TextView mUserNameView;

    public SubstanceDrawerUserProfileView(Context context) {
        super(context);
        init();
    }

    public SubstanceDrawerUserProfileView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubstanceDrawerUserProfileView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        View v = inflate(getContext(), R.layout.substance_drawer_user_profile_layout, this);

        mUserPhotoView = (ImageView) v.findViewById(R.id.user_photo);
        mNoUserPhotoView = (ImageView) v.findViewById(R.id.no_user_photo);
        mUserNameView = (TextView) v.findViewById(R.id.user_name);
    }

    public void setMenuController(MenuController menuController) {
        mMenuController = menuController;
    }

    /**
     * A null or empty image name hides the photo view and starts no download. The name text is set
     * from the account in both cases.
     */
    public void setUserAccount(Account account) {
        String userPhotoName = account.getImageName();
        if (!Utils.isEmptyOrNullString(userPhotoName)) {
            mUserPhotoView.setVisibility(VISIBLE);
            if (mMenuController != null) {
                // The downloader loads the named image into the photo view. The three trailing
                // arguments are passed as null.
                mMenuController.getImageDownloader().downloadArtyGeekImage(mUserPhotoView, userPhotoName, null, null, null);
            }
        } else {
            mUserPhotoView.setVisibility(GONE);
        }

        mUserNameView.setText(AccountXKt.userName(account));
    }

    /**
     * Only the photo view and the name text change here. The label comes from the LOG_IN string
     * resource.
     */
    public void setNoUserAccount() {
        mUserPhotoView.setVisibility(GONE);
        mUserNameView.setText(R.string.LOG_IN);
    }
}
