/*
 * Shows a list of MyLoyaltyModel rows, each inflated from item_my_loyalty and filled by a
 * ProfileLoyaltyViewHolder that shares the adapter's MenuController. The whole list is replaced
 * through setLoyalties, which redraws every row.
 */
package com.ralvevex.app7018.recycler.adapter.loyalty

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.account.MyLoyaltyModel
import com.ralvevex.app7018.recycler.holder.loyalty.ProfileLoyaltyViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class ProfileLoyaltyAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ProfileLoyaltyViewHolder>() {

    /**
     * The adapter's own copy of the rows, filled in place and never reassigned, so a position
     * indexes it directly.
     */
    private val loyalties = ArrayList<MyLoyaltyModel>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ProfileLoyaltyViewHolder {
        return ProfileLoyaltyViewHolder(viewGroup.inflate(R.layout.item_my_loyalty), menuController)
    }

    override fun onBindViewHolder(profileLoyaltyViewHolder: ProfileLoyaltyViewHolder, position: Int) {
        val loyaltyModel = loyalties[position]
        profileLoyaltyViewHolder.bind(loyaltyModel)
    }

    override fun getItemCount(): Int {
        return loyalties.size
    }

    fun setLoyalties(modelList: List<MyLoyaltyModel>) {
        // Clearing first means an empty input leaves no rows, and notifyDataSetChanged then
        // rebinds all visible holders.
        loyalties.clear()
        loyalties.addAll(modelList)
        notifyDataSetChanged()
    }

}
