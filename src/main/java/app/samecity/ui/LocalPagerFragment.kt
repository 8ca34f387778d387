/*
 * Hosts three list pages in a ViewPager under a radio-button title bar and keeps the two in step.
 * Selecting a page checks the matching button, and checking a button scrolls to its page and
 * recolours all buttons. The city name from an activity-scoped view model relabels the sameCity
 * button. The pager opens on the middle page.
 */
package app.samecity.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import app.R
import app.discover.local.recommend.CityUserListFragment
import app.discover.local.recommend.CityViewModel
import app.discover.voicecall.local.LocalCallFragment
import app.navigation.BaseFragment
import app.samecity.list.SameCityListFragment

class LocalPagerFragment : BaseFragment() {

    private val viewModel: CityViewModel by activityViewModels()

    private val pagerAdapter: TabPagerAdapter by lazy {
        // With this behavior only the visible page is resumed; the other pages are held at
        // started.
        TabPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
    }

    override val layoutRes = R.layout.fragment_local_pager
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        viewModel.cityNameLiveData.observe(viewLifecycleOwner) { name ->
            if (!name.isNullOrEmpty()) {
                view.findViewById<RadioButton>(R.id.sameCity)?.text = name
            }
        }

        val viewPager = view.findViewById<ViewPager>(R.id.viewPager)

        // With three pages, a limit of 3 keeps every page's fragment alive once it has been
        // created.
        viewPager.offscreenPageLimit = 3
        viewPager.adapter = pagerAdapter

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                val rg = view.findViewById<RadioGroup>(R.id.titleGroup)
                when (position) {
                    0 -> rg.check(R.id.localPage)
                    1 -> rg.check(R.id.sameCity)
                    2 -> rg.check(R.id.globalPage)
                    else -> return
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        val rg = view.findViewById<RadioGroup>(R.id.titleGroup)
        // A button's index among the group's children is taken as its page index, so every child
        // must be a RadioButton in page order. The currentItem check stops a swipe, which checks a
        // button through onPageSelected, from setting the page a second time.
        rg.setOnCheckedChangeListener { group, checkedId ->
            val sameCity = view.findViewById<RadioButton>(checkedId)
            val viewPager = view.findViewById<ViewPager>(R.id.viewPager)
            if (viewPager.currentItem != group.indexOfChild(sameCity)) {
                viewPager.setCurrentItem(group.indexOfChild(sameCity), true)
            }
            for (element in group.children) {
                val rdo = element as RadioButton
                rdo.setTextColor(
                    Color.parseColor(
                        if (rdo.isChecked) "#FFFFFF" else "#FF9696"
                    )
                )
            }
        }
        // Moving from page 0 to page 1 fires onPageSelected, which checks sameCity and so sets the
        // initial colours.
        viewPager.setCurrentItem(1, false)

    }


    inner class TabPagerAdapter(fm: FragmentManager, behavior: Int) :
        FragmentPagerAdapter(fm, behavior) {

        private var currentFragment: Fragment? = null

        override fun getCount() = 3

        /**
         * FragmentPagerAdapter calls this only when the fragment manager does not already hold a
         * fragment for the position. Any position above 1 gets LocalCallFragment.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> SameCityListFragment()
                1 -> CityUserListFragment()
                else -> LocalCallFragment()
            }
        }

        /**
         * Records the page being made primary, then lets the superclass switch which fragment is
         * resumed.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            if (currentFragment != obj) {
                currentFragment = obj as Fragment
            }
            super.setPrimaryItem(container, position, obj)
        }
    }
}
