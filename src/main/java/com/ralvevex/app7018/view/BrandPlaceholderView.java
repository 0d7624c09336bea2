/*
 * Scrollable placeholder that inflates a layout holding a circular progress spinner, a brand info
 * block, a placeholder image, a text label and a logo image. Every constructor runs init, so the
 * child references are set before any setter can be called. Callers can tint the spinner, set the
 * logo from a file through the downloader or from a drawable resource, and set the label.
 * showBrand then hides the spinner and reveals the brand block and the placeholder image.
 */
package com.ralvevex.app7018.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.ralvevex.app7018.R;
import com.ralvevex.app7018.component.network.ImageDownloader;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.io.File;

import timber.log.Timber;

public class BrandPlaceholderView extends ScrollView {

    private CircularProgressView mProgressBar;
    private ImageView mBrandPlaceholder;
    private TextView mBrandHolderText;
    private LinearLayout mBrandInfo;
    private ImageView mBrandLogo;

    public BrandPlaceholderView(Context context) {
        super(context);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Timber.d("init");
        // Stretches the inflated content to fill the viewport height even when it is shorter than
        // the scroll view.
        setFillViewport(true);
        View v = inflate(getContext(), R.layout.brand_placeholder_layout, this);
        mProgressBar = (CircularProgressView) v.findViewById(R.id.circular_progress);
        mBrandInfo = (LinearLayout) v.findViewById(R.id.brand_info);
        mBrandPlaceholder = (ImageView) v.findViewById(R.id.brand_placeholder);
        mBrandHolderText = (TextView) v.findViewById(R.id.brand_holder_text);
        mBrandLogo = (ImageView) v.findViewById(R.id.drawer_brand_logo);
    }

    public void setColor(int color) {
        mProgressBar.setColor(color);
    }

    public void setLogoFile(File logo, ImageDownloader downloader) {
        // Hands the loading to the downloader, passing the white placeholder drawable and the logo
        // view as the target.
        downloader.downloadArtyGeekImage(logo, R.drawable.image_placeholder_white, mBrandLogo);
    }

    public void setLogoDrawable(@DrawableRes int resId) {
        mBrandLogo.setImageResource(resId);
    }

    /**
     * Takes a string resource id, not literal text; TextView.setText(int) resolves it.
     */
    public void setText(int resourseStringId) {
        mBrandHolderText.setText(resourseStringId);
    }

    /**
     * Nothing in this class shows the spinner again after this call.
     */
    public void showBrand() {
        mProgressBar.setVisibility(GONE);
        mBrandInfo.setVisibility(VISIBLE);
        mBrandPlaceholder.setVisibility(VISIBLE);
    }

}
