/*
 * Shows app data sections through view holders that report taps back as a SectionType. The item
 * layout id comes from the menu controller's main template, and addAll replaces the whole list
 * before every row is redrawn.
 */
package com.ralvevex.app7018.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.about.appdata.AppDataModel
import com.ralvevex.app7018.model.about.appdata.SectionType
import com.ralvevex.app7018.recycler.holder.about.AboutDataViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class AboutDataAdapter(
        private val menuController: MenuController,
        private val onSectionClicked: (sectionType: SectionType) -> Unit) : RecyclerView.Adapter<AboutDataViewHolder>() {

    /**
     * addAll copies elements into this list, so later changes to the caller's list do not alter
     * the rows until addAll runs again.
     */
    private val appDataModels: MutableList<AppDataModel> = mutableListOf()

    fun addAll(appDataModels: List<AppDataModel>) {
        this.appDataModels.clear()
        this.appDataModels.addAll(appDataModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutDataViewHolder {
        // The layout id is read each time a holder is created. A template change therefore reaches
        // only holders created afterwards, while recycled holders keep the old layout.
        val itemView = parent.inflate(menuController.mainTemplate.getAppDataLayoutId())
        return AboutDataViewHolder(itemView, onSectionClicked)
    }

    override fun onBindViewHolder(holder: AboutDataViewHolder, position: Int) {
        holder.bind(appDataModels[position])
    }

    override fun getItemCount(): Int {
        return appDataModels.size
    }
}
