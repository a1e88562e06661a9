/*
 * Copies every rating-bar change, whether from the user or from code, into FeedbackDialog.rating
 * for the ok handler to read. It turns the label white once the rating is above zero, and nothing
 * here turns it back if the rating later returns to zero.
 */
package com.nordetix.pipvideo.view;

import android.graphics.Color;
import android.widget.RatingBar;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final FeedbackDialog dialog;
    final TextView label;

    RatingChangeListener(FeedbackDialog dialog, TextView label) {
        this.dialog = dialog;
        this.label = label;
    }

    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        dialog.rating = rating;
        Logger.d(dialog.rating + "=======" + rating);
        if (rating > 0) {
            label.setTextColor(Color.WHITE);
        }
    }
}
