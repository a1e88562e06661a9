/*
 * Promotion screen with two tappable images, each tied to another app's package. A tap launches
 * that app when AppInstallChecker reports it installed and otherwise calls
 * AppLauncher.openInMarket. It then logs an event named for the image. The view field and both
 * click handlers are bound through ButterKnife annotations.
 */
package com.nordetix.sticker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nordetix.common.utils.AppLauncher;
import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.utils.AppInstallChecker;
import com.nordetix.pipvideo.utils.EventTracker;

public class MainPromotionFragment extends BaseFragment {

	@Bind(R.id.iv_promotion)
	ImageView mIvPromotion;

	/**
	 * The arguments are an empty Bundle, so getArguments is non-null for instances made here.
	 */
	public static MainPromotionFragment newInstance() {
		MainPromotionFragment fragment = new MainPromotionFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	private View rootView;

	public MainPromotionFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.layout_main_promotion, container, false);
		return rootView;
	}

	@OnClick(R.id.iv_promotion)
	public void onClickIvPip(View view) {

		// The install check only picks between launching and the market call; the event below is
		// logged in both cases.
		if (AppInstallChecker.isInstalled(getActivity(), pipCollagePackage)) {
			AppLauncher.launchApp(getActivity(), pipCollagePackage);
		} else {
			AppLauncher.openInMarket(getActivity(), pipCollagePackage);
		}
		EventTracker.logEvent(getActivity(), "pipcollage");
	}

	/**
	 * Public and non-final, so other code can change which package the first image targets;
	 * onClickIvPip reads it at each tap.
	 */
	public static String pipCollagePackage = "com.nordetix.pipcollage";

	/**
	 * @param view pipSnap image
	 */
	@OnClick(R.id.iv_snap_promotion)
	public void onClickIvSnap(View view) {

		if (AppInstallChecker.isInstalled(getActivity(), faceSnapPackage)) {
			AppLauncher.launchApp(getActivity(), faceSnapPackage);
		} else {
			AppLauncher.openInMarket(getActivity(), faceSnapPackage);
		}
		EventTracker.logEvent(getActivity(), "facesnap");
	}

	public static String faceSnapPackage = "com.nordetix.facesnap";


}
