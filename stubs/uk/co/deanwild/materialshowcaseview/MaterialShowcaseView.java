// Stand-in for MaterialShowcaseView (its Builder): after the delay, a
// mask over the activity with the text beside the target view; a touch removes it when so set.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaterialShowcaseView {

    public static class Builder {
        private final Activity activity;
        private View target;
        private boolean dismissOnTouch;
        private int maskColour = Color.parseColor("#dd335075");
        private CharSequence contentText;
        private int delay;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            this.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            this.maskColour = maskColour;
            return this;
        }

        public Builder setContentText(CharSequence contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setDelay(int delay) {
            this.delay = delay;
            return this;
        }

        public Builder show() {
            final ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
            root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The mask covers the whole content area with no cut-out, so the target is
                    // hidden under it; MaterialShowcaseView's mask leaves a shape around the
                    // target clear.
                    final FrameLayout overlay = new FrameLayout(activity);
                    overlay.setBackgroundColor(maskColour);
                    TextView text = new TextView(activity);
                    text.setText(contentText);
                    text.setTextColor(Color.WHITE);
                    text.setTextSize(18);
                    int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
                    text.setPadding(pad, pad, pad, pad);
                    int[] rootPos = new int[2];
                    int[] targetPos = new int[2];
                    root.getLocationInWindow(rootPos);
                    target.getLocationInWindow(targetPos);
                    int targetTop = targetPos[1] - rootPos[1];
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Text above a target in the lower half, below one in the upper half.
                    if (targetTop > root.getHeight() / 2) {
                        lp.gravity = Gravity.BOTTOM;
                        lp.bottomMargin = root.getHeight() - targetTop;
                    } else {
                        lp.topMargin = targetTop + target.getHeight();
                    }
                    overlay.addView(text, lp);
                    overlay.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
                                root.removeView(overlay);
                            }
                            return true;
                        }
                    });
                    // Added to the activity's content view, where MaterialShowcaseView adds itself
                    // to the window's decor view.
                    root.addView(overlay, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }, delay);
            return this;
        }
    }
}
