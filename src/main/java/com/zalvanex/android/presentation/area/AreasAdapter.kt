/*
 * Adapts governorates, each with its cities, to a sectioned RecyclerView that has one header per
 * governorate and one row per city, and filters it by city name. filtered starts as original. The
 * Filter builds a new list off the main thread and swaps it in when results are published, after
 * which counts and binding read the new list. Tapping a city row puts the city into the activity's
 * intent, sets RESULT_OK and finishes the activity.
 */
package com.zalvanex.android.presentation.area

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.inflate
import com.zalvanex.android.domain.remote.response.areas.City
import com.zalvanex.android.domain.remote.response.areas.Governate
import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import kotlinx.android.synthetic.main.item_area.view.*
import kotlinx.android.synthetic.main.item_area_header.view.*

class AreasAdapter(private val activity: AreaActivity,
                   private val original: List<Governate>) : SectionedRecyclerViewAdapter<SectionedViewHolder>(), Filterable {

    // The list that counts and binding read; reassigned only in publishResults, while original is
    // left as it is, so clearing the query brings back every governorate.
    private var filtered = original

    override fun getSectionCount(): Int = filtered.size

    // While a filter is active this counts only the matching cities of the section.
    override fun getItemCount(groupPosition: Int): Int = filtered[groupPosition].cities.size

    @SuppressLint("DefaultLocale")
    override fun getFilter(): Filter = object : Filter() {

        // Keeps only the governorates that have a city matching the query
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val query = constraint.toString()
            // A local list, built off the main thread; the adapter's own changes only in
            // publishResults.
            val filtered: List<Governate>
            if (query.isEmpty())
                filtered = original
            else {
                // Both sides are lowercased, so the match ignores case and can fall anywhere in
                // the name, e.g. query "NA" matches city "Banha".
                val queryName = query.toLowerCase()
                val filteredGovernates = mutableListOf<Governate>()
                for (governate in original) {
                    val filteredCities = mutableListOf<City>()
                    for (city in governate.cities) {
                        val cityName = city.name.toLowerCase()
                        if (cityName.contains(queryName))
                            filteredCities.add(city)
                    }

                    // A governorate with no matching city is dropped along with its header; a
                    // query matching nothing gives zero sections.
                    if (filteredCities.isNotEmpty())
                        // A new Governate holding only the matching cities is built, so the city
                        // lists inside original stay whole.
                        filteredGovernates.add(Governate(governate.id, governate.name, filteredCities))
                }
                filtered = filteredGovernates
            }

            // performFiltering runs off the main thread. publishResults then puts this list in
            // place on the main thread before notifying.
            return FilterResults().apply { values = filtered }
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // Swaps in the list built by performFiltering, on the main thread, then redraws every
            // section.
            filtered = results.values as List<Governate>
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionedViewHolder {
        // The sectioned base class reports VIEW_TYPE_HEADER for header rows; every other view type
        // gets the city row layout.
        return (if (viewType == VIEW_TYPE_HEADER)
            HeaderVH(parent.inflate(R.layout.item_area_header))
        else
            ItemVH(parent.inflate(R.layout.item_area)))
    }

    override fun onBindHeaderViewHolder(holder: SectionedViewHolder?, groupPosition: Int, isExpanded: Boolean) {
        // The cast holds because header view types are given a HeaderVH in onCreateViewHolder.
        with(holder as HeaderVH) { bind(filtered[groupPosition]) }
    }

    override fun onBindViewHolder(holder: SectionedViewHolder?, groupPosition: Int, childPosition: Int, flatPosition: Int) {
        with(holder as ItemVH) { bind(filtered[groupPosition].cities[childPosition]) }
    }

    // Footers are switched off by the activity, so there is nothing to bind.
    override fun onBindFooterViewHolder(holder: SectionedViewHolder, groupPosition: Int) {}

    inner class HeaderVH(view: View) : SectionedViewHolder(view) {
        fun bind(governate: Governate) {
            itemView.tvGovernorate.text = governate.name
        }
    }

    inner class ItemVH(view: View) : SectionedViewHolder(view) {
        fun bind(city: City) {
            itemView.tvCity.text = city.name
            // Returns the chosen city to the caller
            itemView.setOnClickListener {
                activity.run {
                    // The city goes into the intent that started the activity, which is then sent
                    // back as the result before the activity closes.
                    intent.putExtra("City", city)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }
}
