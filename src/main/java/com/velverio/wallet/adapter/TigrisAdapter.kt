/*
 * Shows a nullable list of TigrisGuideModel entries in a RecyclerView. onCreateViewHolder inflates
 * item_tigris_guide into a TigrisHolder, which looks up its four views once, and onBindViewHolder
 * copies the entry at each position into them. The list reference is kept as given, so the item
 * count and each bind read its current contents.
 */
package com.velverio.wallet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velverio.wallet.R
import com.velverio.wallet.model.TigrisGuideModel

/**
 * Tigris列表adapter
 */
class TigrisAdapter(private var context: Context, private var guides: ArrayList<TigrisGuideModel>?)
    : RecyclerView.Adapter<TigrisAdapter.TigrisHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TigrisHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_tigris_guide, parent, false)
        return TigrisHolder(view)
    }

    override fun onBindViewHolder(holder: TigrisHolder, position: Int) {
        val guide = guides?.get(position)
        if (guide != null) {
            holder.tvTitle.text = guide.title
            holder.tvContent.text = guide.content
            holder.tvRate.text = guide.rate
            // A resource id of 0 or below leaves the image view untouched, so it keeps whatever
            // image the layout or an earlier binding put there.
            if (guide.imgResId > 0) {
                holder.imageView.setImageResource(guide.imgResId)
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list reports zero items, so onBindViewHolder is never asked for a position.
        if (guides == null) {
            return 0
        }
        return guides!!.size
    }

    class TigrisHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvTitle: TextView = view.findViewById(R.id.guide_title)
        var tvContent: TextView = view.findViewById(R.id.guide_content)
        var tvRate: TextView = view.findViewById(R.id.guide_rate)
        var imageView: ImageView = view.findViewById(R.id.guide_img)
    }
}
