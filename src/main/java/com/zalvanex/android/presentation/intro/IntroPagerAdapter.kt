/*
 * Backs a ViewPager with one page per layout resource id, inflating each page when the pager asks
 * for it and removing it when the page is discarded.
 */
package com.zalvanex.android.presentation.intro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class IntroPagerAdapter(private val layoutIds: IntArray) : PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return layoutIds.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(layoutIds[position], null)
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the view itself as the page key, so equality matches it.
        return view == obj
    }
}
