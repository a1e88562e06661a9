/*
 * Shows a grid of sticker sources passed in through the arguments and reports a tap to the host
 * activity. The sources go into a StickerAdapter. A tap turns the tapped source into a loaded
 * sticker through StickerLoader before it calls OnStickerSelectedListener. The listener is picked
 * up in onActivityCreated only when the activity implements that interface; otherwise taps do
 * nothing.
 */
package com.nordetix.sticker.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nordetix.pipvideo.R;
import com.nordetix.sticker.fragment.callback.OnStickerSelectedListener;
import com.nordetix.sticker.loader.StickerLoader;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link StickerGridFragment#newInstance(String...)} factory method to
 * create an instance of this fragment.
 *
 */
public class StickerGridFragment extends Fragment implements AdapterView.OnItemClickListener {


    private OnStickerSelectedListener listener;

    public static final Fragment newInstance(String... stickers) {
        Bundle args = new Bundle();
        // onCreateView reads the same key back. Calling with no arguments stores an empty array,
        // and the grid then shows its empty view.
        args.putStringArray("param_key_stickers", stickers);
        Fragment fragment = new StickerGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getActivity() instanceof OnStickerSelectedListener){
            listener = (OnStickerSelectedListener) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid,container,false);
        GridView gv = (GridView) view.findViewById(R.id.gv);

        // Needs creation through newInstance, which sets the arguments Bundle this line reads.
        String[] stickerSources = getArguments().getStringArray("param_key_stickers");
        gv.setAdapter(new StickerAdapter(this, getActivity(), stickerSources));
        gv.setEmptyView(view.findViewById(R.id.emtpy_view));
        gv.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String sourcePath = (String) parent.getAdapter().getItem(position);
        if(listener != null){
            listener.onStickerSelected(StickerLoader.getInstance(getActivity())
                    .loadSticker(sourcePath));
        }
    }
}
