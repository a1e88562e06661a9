/*
 * Shows a horizontal list of filters for the picture-in-picture video screen and reports the id of
 * a tapped filter to the host activity. getLayoutId and initContentView override BaseFragment
 * hooks, and the context field used here is inherited from it. In initContentView the static id
 * list becomes NoCropFilter items with icons and names found by resource name or a default, and
 * those items fill a PipFilterAdapter.
 */
package com.nordetix.pipvideo.fragment;

import android.app.Activity;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.adapter.PipFilterAdapter;
import com.nordetix.pipvideo.bean.NoCropFilter;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

public class PipVideoFilterListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Filter ids in display order; the adapter rows and onItemClick both index into this order.
     */
    private static final int[] filterIds = new int[] {
            0, 86, 202, 93, 24, 113, 6, 50, 76, 7, 129, 79, 75, 23, 15, 13, 28, 59, 56, 124, 58
    };
    private NoCropFilter[] filters;
    private FilterIdListener listener;

    @Bind(R.id.pipvideo_filter_list_view)
    HListView mFilterListView;
    private PipFilterAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // listener stays null when the activity does not implement FilterIdListener.
        if (activity instanceof FilterIdListener) {
            listener = (FilterIdListener) activity;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pipvideo_filter_list;
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        // Binding must come before mFilterListView is used just below.
        ButterKnife.bind(this, view);
        try {
            filters = getDefaultFilters();
            adapter = new PipFilterAdapter(context, filters);
            mFilterListView.setAdapter(adapter);
            mFilterListView.setOnItemClickListener(this);
            // Selection highlighting is turned off, so a tap only reports the id.
            adapter.setSelectable(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private NoCropFilter[] getDefaultFilters() {
        // Copies the shared static array so buildFilters gets its own array.
        int[] filterIds = new int[PipVideoFilterListFragment.filterIds.length];
        for (int i = 0; i < filterIds.length; i++) {
            filterIds[i] = PipVideoFilterListFragment.filterIds[i];
        }
        return buildFilters(filterIds);
    }

    private NoCropFilter[] buildFilters(int[] ids) {
        NoCropFilter[] filters = new NoCropFilter[ids.length];
        String packageName = context.getPackageName();
        for (int i = 0; i < filters.length; i++) {
            String filterPrefix = "com_nordetix_filter_opengl_";
            // For example, id 0 becomes "com_nordetix_filter_opengl_0".
            String drawableName = filterPrefix + ids[i];

            // fall back to the normal filter's icon and name when no resource matches the id
            int imgSrc = getResources().getIdentifier(drawableName, "drawable", packageName);
            int nameSrc = getResources().getIdentifier(drawableName, "string", packageName);
            // getIdentifier returns 0 when no resource has that name and type.
            if (imgSrc == 0) {
                imgSrc = com.nordetix.pipvideo.R.drawable.sticker_filter_normal;
            }
            if (nameSrc == 0) {
                nameSrc = R.string.filter_normal;
            }
            filters[i] = new NoCropFilter(ids[i], imgSrc, nameSrc);
        }
        return filters;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Sends the bare id rather than the NoCropFilter; position matches filterIds because
        // filters was built from it in order.
        listener.onFilterSelected(filterIds[position]);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mFilterListView through the generated binder.
        ButterKnife.unbind(this);
    }
}
