/*
 * Handles taps in PluginListFragment's plugin grid. An entry with no package name opens the in-app
 * preview. An entry with a package name launches that app if it is installed, otherwise it opens
 * the app's store page. In either case the click is logged and recorded under the fragment's tag.
 */
package com.nordetix.sticker.fragment;

import android.text.TextUtils;

import com.nordetix.common.utils.AppLauncher;
import com.nordetix.pipvideo.bean.netbean.CommonPluginBean;
import com.nordetix.pipvideo.sticker.text.DeviceUtils;
import com.nordetix.pipvideo.utils.ClickEventUtils;
import com.nordetix.pipvideo.utils.PreviewPrefs;
import com.nordetix.sticker.common.OnItemClickListener;
import com.orhanobut.logger.Logger;

class PluginItemClickListener implements OnItemClickListener {
    final PluginListFragment fragment;

    PluginItemClickListener(PluginListFragment pluginListFragment) {
        fragment = pluginListFragment;
    }

    @Override
    public void onItemClick(int position, Object obj) {
        // Items that are not PluginBean are ignored completely, with no index update and no
        // logging.
        if (obj instanceof CommonPluginBean.PluginBean) {
            // Stored so the fragment's onResume redraws just this cell after the user comes back
            // from the preview or another app.
            fragment.selectedIndex = position;
            CommonPluginBean.PluginBean pluginBean = (CommonPluginBean.PluginBean) obj;

            if (TextUtils.isEmpty(pluginBean.getPackageName())) {
                fragment.openPluginPreview(pluginBean);
                Logger.i("点击位置==" + position + "=filterCateogry==" + pluginBean.toString());
            } else {
                String packageName = pluginBean.getPackageName();
                if (DeviceUtils.isPackageInstalled(fragment.getActivity(), packageName)) {
                    AppLauncher.launchApp(fragment.getActivity(), packageName);
                } else {
                    AppLauncher.openStore(fragment.getActivity(), packageName);
                }
            }

            // Both branches reach this point, so a preview open and an app launch or store visit
            // are logged the same way, using the application context.
            ClickEventUtils.logPluginClick(fragment.getActivity().getApplicationContext(), fragment.fragmentTag, pluginBean.getName());
            PreviewPrefs.recordClick(fragment.getActivity().getApplicationContext(), pluginBean.getId(), fragment.fragmentTag);
        }
    }
}
