/*
 * Star-rating feedback dialog built from R.layout.dialog_feedback. The constructor wires three
 * listeners that share its package-private fields. RatingChangeListener writes rating as the bar
 * moves. FeedbackClickListener reads it on ok and either calls sendFeedbackEmail or takes the
 * store-rating route. CancelClickListener only notifies and dismisses. show() resizes the window
 * once it is up.
 */
package com.nordetix.pipvideo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nordetix.common.util.AppLauncher;
import com.nordetix.pipvideo.R;
import com.nordetix.pipvideo.config.AppConfig;
import com.nordetix.pipvideo.utils.DeviceInfoUtil;

public class FeedbackDialog extends Dialog {
	/**
	 * Last value reported by the rating bar; it stays 0 until the bar changes, and the ok handler
	 * treats that as no choice.
	 */
	float rating;
	AppCompatRatingBar ratingBar;
	/**
	 * Optional; both click handlers check it for null before calling it.
	 */
	FeedbackCallback listener;
	Context context;

	public FeedbackDialog(Context context) {
		this(context, 0);
	}

	public FeedbackDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
		setupView(context);
	}

	public void setListener(FeedbackCallback listener) {
		this.listener = listener;
	}

	private void setupView(Context context) {

		// Building a dialog clears the global AppConfig.feedbackEnabled flag, even if show() is
		// never called.
		AppConfig.feedbackEnabled = false;
		View contentView = LayoutInflater.from(getContext())
				.inflate(R.layout.dialog_feedback, null);
		TextView okView = (TextView) contentView
				.findViewById(R.id.tv_feedback_ok);
		TextView cancelView = (TextView) contentView
				.findViewById(R.id.tv_feedback_cancel);
		final TextView questionView = (TextView) contentView
				.findViewById(R.id.tv_feedback_question);
		questionView.setText(String.format(context.getResources().getString(R.string.feedback_question,context.getResources().getString(R.string.app_name))));
		ratingBar = (AppCompatRatingBar) contentView
				.findViewById(R.id.rb_feedback);
		if (okView != null) {
			okView.setOnClickListener(new FeedbackClickListener(this, context));
		}
		if (cancelView != null) {
			cancelView.setOnClickListener(new CancelClickListener(this));
		}

		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// requestWindowFeature has to come before content is added or Dialog throws, which is why
		// setContentView is the last step.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The ok label is handed over so it can turn white once a star is picked.
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this,
				okView));
		super.setContentView(contentView);
	}

	@Override
	public void show() {
		super.show();
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(d);
		// Width is 75% of the display width and height is 70% of that width, e.g. 1080 px wide
		// gives 810 x 567; this is set after super.show() so it applies to the live window.
		lp.width = (int) (d.widthPixels * 0.75);
		lp.height = (int) (lp.width * 0.7);
		dialogWindow.setAttributes(lp);
	}

	/**
	 * Opens a chooser for a mailto SENDTO intent. The subject is the app name plus " Feedback".
	 * The body joins app version, model immediately followed by SDK level, screen width*height and
	 * language with colons.
	 */
	final void sendFeedbackEmail(Context context) {
		String emailAddress = "feedback@app.example";
		Uri uri = Uri.parse("mailto:" + emailAddress);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name)
				+ " Feedback");
		int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
		int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
		intent.putExtra(
				Intent.EXTRA_TEXT,
				AppLauncher.getAppVersion(this.context, this.context.getPackageName()) + ":"
						+ Build.MODEL + Build.VERSION.SDK_INT + ":"
						+ screenWidth + "*" + screenHeight + ":language:"
						+ DeviceInfoUtil.getLanguage());
		// The chooser starts from the context stored at construction, not the one passed to this
		// method.
		this.context.startActivity(Intent.createChooser(intent, this.context
				.getResources().getString(R.string.app_name)));
	}

}
