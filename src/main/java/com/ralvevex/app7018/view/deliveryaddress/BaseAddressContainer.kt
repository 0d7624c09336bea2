/*
 * Builds a vertical address form from a layout chosen by the subclass, with a country spinner and
 * city, address and zip code inputs, and exposes getters and setters over those fields.
 * Construction inflates the layout, fills the spinner behind a leading nothing-selected row, then
 * registers validators, so the form can be read and checked once any constructor returns.
 * Countries go in as display names and come out through getCountryCode, with spinner positions
 * shifted by one for the extra row.
 */
package com.ralvevex.app7018.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatSpinner
import com.ralvevex.app7018.R
import com.ralvevex.app7018.adapter.NothingSelectedSpinnerAdapter
import com.ralvevex.app7018.util.getCountries
import com.ralvevex.app7018.util.getCountryCode
import com.ralvevex.app7018.util.extension.android.trimmedText
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.validation.CountrySpinnerValidator
import com.ralvevex.app7018.util.validation.EmptyEditTextValidator
import com.ralvevex.app7018.util.validation.ValidationHelper
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

abstract class BaseAddressContainer : LinearLayout {
    
    companion object {
        /**
         * Spinner position of the leading nothing-selected row, so real countries start at
         * position 1.
         */
        const val NOTHING_SELECTED: Int = 0
    }

    protected val cityTil: TextInputLayout by view(R.id.city_input_layout)
    protected val addressTil: TextInputLayout by view(R.id.address_input_layout)
    protected val zipCodeTil: TextInputLayout by view(R.id.zip_code_input_layout)
    protected val countriesSpn: AppCompatSpinner by view(R.id.countries_spinner)
    protected val cityEt: TextInputEditText by view(R.id.city_et)
    protected val addressEt: TextInputEditText by view(R.id.address_et)
    protected val zipCodeEt: TextInputEditText by view(R.id.zip_code_et)
    protected val zipCodeTv: TextView by view(R.id.zip_code_label)
    protected val addressTv: TextView by view(R.id.address_label)
    protected val countryTv: TextView by view(R.id.country_label)
    protected val cityTv: TextView by view(R.id.city_label)

    /**
     * Display names come from the map values in iteration order; the spinner, getCountry and
     * getPositionByCountry all index this same instance, so their positions line up.
     */
    protected lateinit var availableCountries: Map<String, String>
    protected lateinit var validationHelper: ValidationHelper

    constructor(context: Context) : super(context, null, 0) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    private fun init(context: Context) {
        // Inflation has to come first, because countriesSpn and the input fields used below are
        // children of this layout.
        LinearLayout.inflate(context, getLayoutRes(), this)
        orientation = VERTICAL

        availableCountries = getCountries()
        // This adapter holds only the country names; it is wrapped below so the prompt row appears
        // ahead of them.
        val spinnerAdapter: ArrayAdapter<String> = ArrayAdapter(
                context, 
                android.R.layout.simple_list_item_1,
                availableCountries.values.toTypedArray())
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        countriesSpn.prompt = resources.getString(R.string.SELECT_YOUR_COUNTRY)
        val nothingCountryText = context.getString(R.string.SELECT_YOUR_COUNTRY)
        countriesSpn.adapter = NothingSelectedSpinnerAdapter(spinnerAdapter, R.layout.country_spinner_item, context, nothingCountryText)

        // areInputsValid reuses this one helper, so a subclass that adds fields needs to add its
        // own validators to it.
        validationHelper = ValidationHelper()
                .add(CountrySpinnerValidator(countriesSpn, NOTHING_SELECTED))
                .add(EmptyEditTextValidator(cityTil, cityEt, R.string.WRONG_CITY_VALIDATION))
                .add(EmptyEditTextValidator(addressTil, addressEt, R.string.WRONG_ADDRESS_VALIDATION))
                .add(EmptyEditTextValidator(zipCodeTil, zipCodeEt, R.string.WRONG_ZIPCODE_VALIDATION))
    }

    /**
     * Called from init during construction, before subclass properties are initialized, so
     * implementations should return a constant resource.
     */
    @LayoutRes
    protected abstract fun getLayoutRes(): Int

    /**
     * Null, empty or unknown names select the nothing-selected row.
     */
    fun setCountry(country: String?) {
        countriesSpn.setSelection(getPositionByCountry(country))
    }

    /**
     * Returns an empty string, not null, when no country is chosen; for example, position 2 reads
     * names[1] and passes it to getCountryCode.
     */
    fun getCountry(): String? {
        val position = countriesSpn.selectedItemPosition
        // Position 0 is the "nothing selected" row, so countries are shifted by one
        return if (position == NOTHING_SELECTED) "" else getCountryCode(availableCountries.values.toTypedArray()[position - 1])
    }
    
    /**
     * Matches display names ignoring case and returns index plus one for the prompt row: with
     * names [Austria, Belgium], "belgium" gives 2, while null, empty or unmatched input gives 0.
     */
    private fun getPositionByCountry(countryToSearch: String?): Int {
        val availableCountries = availableCountries.values.toTypedArray()

        if (countryToSearch == null || countryToSearch.isEmpty()) {
            return 0
        }

        for (i in availableCountries.indices) {
            if (availableCountries[i].equals(countryToSearch, true)) {
                return i + 1
            }
        }

        return 0
    }

    fun setCity(city: String?) {
        cityEt.setText(city)
    }

    fun getCity(): String? {
        return cityEt.trimmedText()
    }

    fun setAddress(address: String?) {
        addressEt.setText(address)
    }

    fun getAddress(): String? {
        return addressEt.trimmedText()
    }

    fun setZipCode(zipCode: String?) {
        zipCodeEt.setText(zipCode)
    }

    fun getZipCode(): String? {
        return zipCodeEt.trimmedText()
    }

    /**
     * The result comes from the country, city, address and zip code validators registered during
     * construction.
     */
    fun areInputsValid(): Boolean = validationHelper.isValid()
}
