/*
 * Builds seven entries, each with a drawable and a string resource looked up by name. It shows
 * them in a horizontal list, and on a click it highlights the row and passes the row's position to
 * the hosting activity.
 */
package com.nordetix.pipvideo.fragment;

import android.view.View;

import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.adapter.FilterAdapter;
import com.nordetix.pipvideo.bean.NoCropFilter;
import com.nordetix.pipvideo.utils.ResourceUtil;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

/**
 * The watermark strip: watermarks 0-6, each shown with its image and its "pip_watermark_<n>"
 * label. A click marks the row and reports the id to the host's WatermarkSelectListener.
 */
public class WatermarkListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private FilterAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pipvideo_watermark_list;
    }

    @Override
    protected void initContentView(View view) {
        NoCropFilter[] watermarks = new NoCropFilter[7];
        for (int i = 0; i < watermarks.length; i++) {
            // Both lookups go by name, so resources pip_watermark_0 through pip_watermark_6 are
            // expected; a missing string yields id 0 from getIdentifier. The index doubles as the
            // entry's id.
            watermarks[i] = new NoCropFilter(i, ResourceUtil.getDrawableId(context, "pip_watermark_" + i),
                    getResources().getIdentifier("pip_watermark_" + i, "string", context.getPackageName()));
        }
        adapter = new FilterAdapter(context, watermarks);
        HListView listView = (HListView) view.findViewById(R.id.pipvideo_watermark_list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position serves as the watermark id, which matches because entry i was built with id
        // i. The host activity must implement WatermarkSelectListener, or the cast throws.
        adapter.setSelectedPosition(position);
        ((WatermarkSelectListener) getActivity()).onWatermarkSelected(position);
    }
}
