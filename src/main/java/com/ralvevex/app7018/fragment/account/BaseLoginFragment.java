/*
 * Abstract base for login fragments that holds shared text styling values. It has no presenter.
 */
package com.ralvevex.app7018.fragment.account;

import android.graphics.Color;

import com.ralvevex.app7018.base.fragment.BaseFragment;
import com.ralvevex.app7018.base.fragment.BasePresenter;

public abstract class BaseLoginFragment extends BaseFragment {

    protected int suffixPaintFlag;
    protected int brandColor;
    /**
     * suffixColor starts as white, while the other two fields start at zero until a subclass sets
     * them.
     */
    protected int suffixColor = Color.WHITE;

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

}
