/*
 * Pager adapter for five fixed tabs whose titles come from the supplied list. It keeps its own
 * position-to-fragment map, filled in instantiateItem and cleared in destroyItem, so
 * getCachedFragment returns the fragment currently attached at a position. getItem reuses a cached
 * fragment when present and otherwise builds one for its position.
 */
package com.nordetix.sticker.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.nordetix.pipvideo.MainPicActivity;
import com.nordetix.sticker.fragment.MainPromotionFragment;
import com.nordetix.sticker.fragment.PipVideoFragment;
import com.nordetix.sticker.fragment.PluginListFragment;
import com.nordetix.sticker.fragment.StickerImageFragment;

import java.util.List;

public class StickerPagerAdapter extends FragmentPagerAdapter {
	private List<String> titles;
	SparseArray<Fragment> fragments = new SparseArray<Fragment>();

	public StickerPagerAdapter(FragmentManager fragmentManager,
			List<String> list) {
		super(fragmentManager);
		this.titles = list;
	}

	@Override
	public Fragment getItem(int position) {
		// A cached fragment passes every null check below, so it is returned unchanged.
		Fragment fragment = getCachedFragment(position);
		// cases fall through; once a fragment is set, the later checks keep it
		switch (position) {
		// Example: position 2 with nothing cached skips cases 0 and 1 and creates
		// MainPromotionFragment, which the checks in cases 3 and 4 leave alone. Positions outside
		// 0 to 4 return the cached fragment or null.
		case 0:
			if (fragment == null) {
				fragment = PluginListFragment.newInstance(MainPicActivity.TAG_FIRST_PAGE);
			}
		case 1:
			if (fragment == null) {
				fragment = PluginListFragment.newInstance(MainPicActivity.TAG_SECOND_PAGE);
			}
		case 2:
			if (fragment == null) {
				fragment = MainPromotionFragment.newInstance();
			}
		case 3:
			if (fragment == null) {
				fragment = StickerImageFragment.newInstance();
			}
		case 4:
			if (fragment == null) {
				fragment = PipVideoFragment.newInstance();
			}
			break;
		}
		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// super can return a fragment the FragmentManager already holds without calling getItem,
		// so the map is filled here instead.
		Fragment fragment = (Fragment) super.instantiateItem(container,
				position);
		fragments.put(position, fragment);
		return fragment;
	}

	@Override
	public int getCount() {
		return titles == null ? 0 : titles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		fragments.remove(position);
		super.destroyItem(container, position, object);
	}

	public Fragment getCachedFragment(int position) {
		return fragments.get(position);
	}

}
