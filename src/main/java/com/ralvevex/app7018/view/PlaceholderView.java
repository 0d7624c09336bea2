/*
 * Scrollable state view for list screens that switches between three mutually exclusive children:
 * a progress spinner, a no-items text and an empty-search-results block. Each show method makes
 * exactly one child visible and hides the other two, so the last call decides the state. Until one
 * is called, the visibility comes from the inflated layout.
 */
package com.ralvevex.app7018.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvevex.app7018.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import timber.log.Timber;

public class PlaceholderView extends ScrollView {

    private CircularProgressView mProgressBar;
    private TextView mTextView;
    private LinearLayout mEmptySearchResults;

    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlaceholderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        Timber.d("init");
        View v = inflate(getContext(), R.layout.placeholder_layout, this);
        mProgressBar = (CircularProgressView) v.findViewById(R.id.circular_progress);
        mTextView = (TextView) v.findViewById(R.id.no_items_holder);
        mEmptySearchResults = v.findViewById(R.id.content_no_results);
        // Stretches the content to the viewport height so the placeholders can fill a screen even
        // when short.
        setFillViewport(true);
    }

    public void setColor(int color) {
        // Tints only the spinner; the text and the empty-results block are untouched.
        mProgressBar.setColor(color);
    }

    public void showText() {
        mTextView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mEmptySearchResults.setVisibility(GONE);
    }

    public void showLoading() {
        mTextView.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
        mEmptySearchResults.setVisibility(GONE);
    }

    public void showEmptySearchResults() {
        mTextView.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        mEmptySearchResults.setVisibility(VISIBLE);
    }
}
