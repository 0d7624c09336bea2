/*
 * Product option picker showing a title and a recycler of dimension choices. Callers first call
 * initPicker to store the product, its dimension models and a listener, then setupPickerMode to
 * build the adapter and layout manager from a shop template. Both calls must come before
 * showPicker, updateAvailableValue, isAllOptionsSelected or getSelectedDimension, which read those
 * fields. showPicker opens a bottom dialog whose selection feeds updateAvailableValue. That method
 * refreshes the adapter with the chosen options and the dimension models derived from them, then
 * reports the resolved dimension to the listener. isAllOptionsSelected checks each dimension title
 * against the names of the adapter's selected options.
 */
package com.ralvevex.app7018.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app7018.R;
import com.ralvevex.app7018.fragment.shop.productdetails.bottompicker.BottomPickerDialog;
import com.ralvevex.app7018.model.shop.DimensionsModel;
import com.ralvevex.app7018.model.shop.productdetails.dimension.Dimension;
import com.ralvevex.app7018.model.shop.productdetails.option.Option;
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel;
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractShopTemplate;
import com.ralvevex.app7018.recycler.adapter.shop.dimensionpicker.DimensionsAdapter;
import com.ralvevex.app7018.util.Utils;
import com.ralvevex.app7018.util.optionpicker.ProductDimensionsHelperKt;

import java.util.ArrayList;
import java.util.List;

public class ItemPickerView extends FrameLayout {

    private DimensionsAdapter mDimensionsAdapter;
    /**
     * Reused buffer of derived dimension models, emptied and refilled on each update before it is
     * handed to the adapter.
     */
    private ArrayList<DimensionsModel> mAvailableDimensionValues;
    private RecyclerView mProductDimensionsRecycler;
    private List<DimensionsModel> mDimensionsModels;
    private ProductModel mProductModel;
    private TextView mTitleTv;

    private OnDimensionItemSelected mOnDimensionItemSelected;

    public ItemPickerView(Context context) {
        super(context);
        init();
    }

    public ItemPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View v = inflate(getContext(), R.layout.picker_layout, this);
        mProductDimensionsRecycler = v.findViewById(R.id.product_dimensions_recycler);
        mTitleTv = v.findViewById(R.id.choose_characteristic_tv);
        mAvailableDimensionValues = new ArrayList<>();
    }

    public void setTitle(String title) {
        // Empty or null titles are ignored, leaving the current text unchanged.
        if (!Utils.isEmptyOrNullString(title)) {
            mTitleTv.setText(title);
        }
    }

    public void setTitle(@StringRes int titleId) {
        setTitle(getContext().getString(titleId));
    }

    public void initPicker(ProductModel model, List<DimensionsModel> dimensionsModels, OnDimensionItemSelected listener) {
        mProductModel = model;
        mDimensionsModels = dimensionsModels;
        mOnDimensionItemSelected = listener;
    }

    public void setupPickerMode(AbstractShopTemplate template) {
        // The template chooses the layout manager; a fixed size tells the recycler that item
        // changes won't resize it.
        RecyclerView.LayoutManager dimensionsLayoutManager = template.getDimensionsLayoutManager(getContext());
        mDimensionsAdapter = new DimensionsAdapter(template);
        mProductDimensionsRecycler.setHasFixedSize(true);
        mProductDimensionsRecycler.setLayoutManager(dimensionsLayoutManager);
        mProductDimensionsRecycler.setAdapter(mDimensionsAdapter);
    }

    public void setTitleVisibility(boolean isVisible) {
        mTitleTv.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void showPicker(FragmentManager fragmentManager) {
        BottomPickerDialog
                .newInstance(
                        mProductModel,
                        new OnDimensionItemSelected() {
                            @Override
                            public void updatePrice(Dimension dimension) {
                                // Dialog selections go through updateAvailableValue instead of
                                // straight to the listener, so the adapter is refreshed before the
                                // price callback fires.
                                updateAvailableValue(dimension.getOptions());
                            }
                        })
                .show(fragmentManager, BottomPickerDialog.Companion.getTAG());
    }

    public void updateAvailableValue(List<Option> selectedOptions) {
        // Emptied first so models from the previous selection don't remain alongside the new ones.
        mAvailableDimensionValues.clear();
        mDimensionsAdapter.addAll(selectedOptions);
        List<DimensionsModel> dimensionsModels =
                ProductDimensionsHelperKt.getDimensionsModels(mProductModel, selectedOptions);

        mAvailableDimensionValues.addAll(dimensionsModels);
        mDimensionsAdapter.setPreviousSelectedOptions(mAvailableDimensionValues, true);
        if (mOnDimensionItemSelected != null) {
            // Resolves the dimension from the adapter's current selected options instead of using
            // the dimension the dialog passed in.
            mOnDimensionItemSelected.updatePrice(getSelectedDimension());
        }
    }

    /**
     * Example: dimension titles Size and Color with only an option named Size selected return
     * false; an empty dimension list returns true.
     */
    public boolean isAllOptionsSelected() {
        List<String> allDimensions = getAllExistedOptions();
        for (String option : allDimensions) {
            if (!isOptionSelected(option)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Matching is an exact, case-sensitive equals between each selected option's name and the
     * dimension title.
     */
    private boolean isOptionSelected(final String option) {
        List<Option> selectedOptions = mDimensionsAdapter.getSelectedOptions();
        for (Option o : selectedOptions) {
            if (o.getName().equals(option)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Collects dimension titles in the order of the models passed to initPicker, keeping
     * duplicates.
     */
    private List<String> getAllExistedOptions() {
        List<String> existedOptions = new ArrayList<>();
        for (DimensionsModel model : mDimensionsModels) {
            existedOptions.add(model.getTitle());
        }
        return existedOptions;
    }

    /**
     * Delegates to the helper with the product and the adapter's current selections.
     */
    public Dimension getSelectedDimension() {
        return ProductDimensionsHelperKt.getDimensionByOption(
                mProductModel,
                mDimensionsAdapter.getSelectedOptions());
    }

    /**
     * Receives the dimension resolved for the current selection; both this view's caller and the
     * bottom dialog use it.
     */
    public interface OnDimensionItemSelected {
        void updatePrice(Dimension dimension);
    }
}
