/*
 * Lists the available login types as social buttons in a RecyclerView. addAll replaces the whole
 * list and redraws every row. Each holder is inflated from item_social_login and shares the
 * adapter's baseContract and click callback.
 */
package com.ralvevex.app7018.recycler.adapter.login

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.model.network.LoginTypeModel
import com.ralvevex.app7018.util.extension.android.inflate

class LoginTypesAdapter(private val baseContract: BaseContract,
                        private val onSocialLoginClicked: (LoginTypeModel) -> Unit) :
        RecyclerView.Adapter<LoginSocialViewHolder>() {

    private val loginTypes = mutableListOf<LoginTypeModel>()

    fun addAll(loginTypes: List<LoginTypeModel>) {
        this.loginTypes.clear()
        this.loginTypes.addAll(loginTypes)
        notifyDataSetChanged()
    }

    /**
     * Despite its name, the second parameter is the view type; it is not read, so every row uses
     * the same layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): LoginSocialViewHolder =
            LoginSocialViewHolder(viewGroup.inflate(R.layout.item_social_login),
                    baseContract, onSocialLoginClicked)

    override fun onBindViewHolder(holder: LoginSocialViewHolder, position: Int) {
        holder.bind(loginTypes[position])
    }

    override fun getItemCount() = loginTypes.size
}
