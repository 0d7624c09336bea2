/*
 * Binds one about-screen section, which has an optional logo, a title resource, and its data lines
 * shown as one newline-joined text. Tapping the whole row sends the section's type to the listener
 * passed in by the creator.
 */
package com.ralvevex.app7018.recycler.holder.about

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.about.appdata.AppDataModel
import com.ralvevex.app7018.model.about.appdata.SectionType

class AboutDataViewHolder(private val root: View,
                          private val listener: (SectionType) -> Unit) : RecyclerView.ViewHolder(root) {

    /**
     * Looked up as nullable so that layouts without a logo view still bind. In that case the logo
     * is skipped.
     */
    private val sectionIv = root.findViewById<ImageView?>(R.id.section_logo_iv)
    private val sectionNameTv = root.findViewById<TextView>(R.id.section_name_tv)
    private val dataListTv = root.findViewById<TextView>(R.id.data_list_tv)

    fun bind(appDataModel: AppDataModel) {
        sectionIv?.setImageResource(appDataModel.sectionLogoId)
        sectionNameTv.setText(appDataModel.sectionTitleId)
        dataListTv.text = TextUtils.join("\n", appDataModel.dataList)
        // The click listener is set again on every bind, so a recycled holder reports the section
        // it last bound.
        root.setOnClickListener { listener(appDataModel.sectionType) }
    }

}
