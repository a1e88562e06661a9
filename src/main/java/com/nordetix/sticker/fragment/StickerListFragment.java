/*
 * Grid of sticker image paths shown with ImagePathAdapter; a tap sends the tapped path straight to
 * the host activity through OnStickerSelectedListener. newInstanceFromFolder builds the path list
 * from a category directory and leaves out its preview.png. newInstance takes a ready array. Both
 * store the list under the same argument key.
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
import com.nordetix.sticker.model.Sticker;
import com.nordetix.sticker.utils.CateVisibilityUtils;

import java.io.File;

public class StickerListFragment extends Fragment implements AdapterView.OnItemClickListener {


    private OnStickerSelectedListener listener;

    /**
     * Returns null when CateVisibilityUtils reports the category as not visible, so callers must
     * check the result.
     */
    public static final Fragment newInstanceFromFolder(Sticker category){
        Fragment f = null;
        if(CateVisibilityUtils.isVisible(category)){
            File dir = new File(category.getPath());
            File previewFile = new File(dir, "preview.png");
            File[] orignalStickers = dir.listFiles();
            String[] stickers;
            // k counts the paths written so far and is the next free slot in stickers.
            int k = 0;
            // When a preview file is present the array gets one slot fewer; for example, five
            // entries including preview.png give four paths.
            if(previewFile.exists()){
                stickers = new String[orignalStickers.length - 1];
            }
            else {
                stickers = new String[orignalStickers.length];
            }
            for(int i=0; i<orignalStickers.length; i++){
                File sticker = orignalStickers[i];
                String path = sticker.getPath();
                // File.equals compares pathnames, and the entries from listFiles share dir's path,
                // so only the preview entry matches and is skipped.
                if(!previewFile.equals(sticker)){
                    stickers[k]=path;
                    k++;
                }
            }
            Bundle args = new Bundle();
            args.putStringArray("param_key_stickers", stickers);
            Fragment fragment = new StickerListFragment();
            fragment.setArguments(args);
            f = fragment;
        }

        return f;
    }

    public static final Fragment newInstance(String[] stickers) {
        Bundle args = new Bundle();
        args.putStringArray("param_key_stickers", stickers);
        Fragment fragment = new StickerListFragment();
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
        gv.setOnItemClickListener(this);
        // The arguments come from either factory method; this line needs them to be set.
        gv.setAdapter(new ImagePathAdapter(getActivity(), getArguments().getStringArray("param_key_stickers")));
        gv.setEmptyView(view.findViewById(R.id.emtpy_view));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String sourcePath = (String) parent.getAdapter().getItem(position);
        if(listener != null){
            listener.onStickerSelected(sourcePath);
        }
    }
}
