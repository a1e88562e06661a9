/*
 * Shows a horizontal list of image filters and reports the tapped one to the host activity. When
 * the view is created, a fixed list of filter ids is turned into NoCropFilter items, each with an
 * icon and name looked up by a resource name built from its id, or a default when none exists. The
 * items go into a FilterAdapter; a tap marks that row as selected and passes the matching filter
 * to the activity if it implements NoCropFilterListener.
 */
package com.nordetix.pipvideo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.adapter.FilterAdapter;
import com.nordetix.pipvideo.bean.NoCropFilter;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

public class FilterListFragment extends Fragment implements AdapterView.OnItemClickListener {
    private NoCropFilter[] filters;
    /**
     * Stays null when the activity does not implement NoCropFilterListener; taps then only move
     * the highlight.
     */
    private NoCropFilterListener listener;

    @Bind(R.id.sticker_filter_list_view)
    HListView mFilterListView;

    protected Activity activity;
    private FilterAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

        if (activity instanceof NoCropFilterListener) {
            listener = (NoCropFilterListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nocrop_filter_list, container, false);
        // Must run before onViewCreated, which uses mFilterListView filled in here.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any failure while building is printed and swallowed, leaving the list without an
        // adapter.
        try {
            filters = getDefaultFilters();
            adapter = new FilterAdapter(activity, filters);
            mFilterListView.setAdapter(adapter);
            mFilterListView.setOnItemClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private NoCropFilter[] getDefaultFilters() {
        // Filter ids in the order they are shown; the copy below keeps the same order.
        int[] defaultFilter = {0, 86, 202, 93, 24, 113, 6, 50,
                76, 7, 129, 79, 75, 23, 15, 13, 28, 59, 56, 124, 58,
                1002, 1012, 1007, 1008, 1001, 1006, 2003, 2004, 2005, 2009, 2010, 1014, 1005, 1010};
        int[] filterIds = new int[defaultFilter.length];
        for (int i = 0; i < filterIds.length; i++) {
            filterIds[i] = defaultFilter[i];
        }
        return buildFilters(filterIds);
    }

    private NoCropFilter[] buildFilters(int[] ids) {
        NoCropFilter[] filters = new NoCropFilter[ids.length];
        String packageName = activity.getPackageName();
        for (int i = 0; i < filters.length; i++) {
            String filterPrefix = "com_nordetix_filter_opengl_";
            // For example, id 86 becomes "com_nordetix_filter_opengl_86", looked up as both a
            // drawable and a string.
            String drawableName = filterPrefix + ids[i];

            // fall back to the normal filter's icon and name when no resource matches the id
            int imgSrc = getResources().getIdentifier(drawableName, "drawable", packageName);
            int nameSrc = getResources().getIdentifier(drawableName, "string", packageName);
            // getIdentifier returns 0 when no resource has that name and type.
            if (imgSrc == 0) {
                imgSrc = com.nordetix.pipvideo.R.drawable.sticker_filter_normal;
            }
            if (nameSrc == 0) {
                nameSrc = com.nordetix.pipvideo.R.string.filter_normal;
            }
            filters[i] = new NoCropFilter(ids[i], imgSrc, nameSrc);
        }
        return filters;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mFilterListView through the generated binder so the destroyed view is not held.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter needs the redraw below to show the new highlight.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        if (listener != null) {
            // Indexes filters directly, since the adapter was built from the same array in the
            // same order.
            listener.onFilterSelected(filters[position]);
        }
    }
}
