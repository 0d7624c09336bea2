/*
 * Lists social links in one fixed item layout and hands each view holder the shared base contract
 * along with its link. addAll swaps in a new list and redraws all rows.
 */
package com.ralvevex.app7018.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.model.about.SocialLink
import com.ralvevex.app7018.recycler.holder.about.ItemSocialLinkViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class SocialLinkRecyclerAdapter(
        private val baseContract: BaseContract) : RecyclerView.Adapter<ItemSocialLinkViewHolder>() {

    private val socialLinks: MutableList<SocialLink> = mutableListOf()

    /**
     * Clearing first makes the adapter show exactly the given list, so an empty list leaves no
     * rows.
     */
    fun addAll(socialLinks: List<SocialLink>) {
        this.socialLinks.clear()
        this.socialLinks.addAll(socialLinks)
        notifyDataSetChanged()
    }

    /**
     * RecyclerView passes the view type in this second argument despite its name. With a single
     * layout it goes unused.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ItemSocialLinkViewHolder {
        val itemView = viewGroup.inflate(R.layout.item_social_link)
        return ItemSocialLinkViewHolder(itemView, baseContract)
    }

    override fun onBindViewHolder(itemSocialLinkViewHolder: ItemSocialLinkViewHolder, position: Int) {
        itemSocialLinkViewHolder.bind(socialLinks[position])
    }

    override fun getItemCount(): Int {
        return socialLinks.size
    }
}
