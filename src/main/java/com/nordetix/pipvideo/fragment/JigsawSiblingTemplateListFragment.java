/*
 * Shows a horizontal list of jigsaw templates related to one chosen template and reports the
 * tapped template id to the host activity. The plugin package name and starting template id come
 * from the fragment's arguments; the loader supplies sibling ids for that plugin. The list goes
 * into a TemplateAdapter, and a tap asks the adapter for the id at that position and passes it on
 * if the activity implements TemplateIdListener.
 */
package com.nordetix.pipvideo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.adapter.TemplateAdapter;
import com.nordetix.pipvideo.utils.JigsawTemplateLoader;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

public class JigsawSiblingTemplateListFragment extends Fragment implements AdapterView.OnItemClickListener {
    protected Activity activity;

    /**
     * Null when the activity does not implement TemplateIdListener; taps are then ignored.
     */
    private TemplateIdListener listener;

    @Bind(R.id.sticker_template_list_view)
    HListView mTemplateListView;
    TemplateAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

        if (activity instanceof TemplateIdListener) {
            listener = (TemplateIdListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jigsaw_template_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments, a missing or empty package name, or a template id of -1, no adapter
        // or click listener is set and the list stays empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String pluginPackageName = bundle.getString("extra_jigsaw_plugin_package_name");
            int templateId = bundle.getInt("extra_template_id", -1);
            if (!TextUtils.isEmpty(pluginPackageName) && templateId != -1) {
                // the selected template comes first, followed by its siblings
                int[] templateIds = JigsawTemplateLoader.getSiblingTemplateIds(activity, pluginPackageName, templateId);
                // Nothing is de-duplicated, so a sibling equal to templateId shows twice.
                List<Integer> idList = new ArrayList<>();
                idList.add(templateId);
                // A null result from the loader means only the chosen template is shown.
                if (templateIds != null) {
                    for (int i : templateIds) {
                        idList.add(i);
                    }
                }
                adapter = new TemplateAdapter(activity, pluginPackageName, idList);
                mTemplateListView.setAdapter(adapter);
                mTemplateListView.setOnItemClickListener(this);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mTemplateListView through the generated binder.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (listener != null) {
            // The adapter maps the position back to an id, so position 0 gives the chosen
            // template.
            int templateId = adapter.getTemplateId(position);
            listener.onTemplateSelected(templateId);
        }
    }
}
