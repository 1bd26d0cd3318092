/*
 * Handles the background-change buttons, and each click starts from a fresh mutable copy of the
 * original photo and marks the activity as processing. The restore button puts the original image
 * back at once. The colour buttons hand the copy to CutoutChangeBkgAsyn, which recolours its
 * background asynchronously and reports to the activity's changeBkgHandler under code 10020. After
 * starting a recolour, each colour branch resets the button states and then gives the tapped
 * button its pressed drawable. Clicks do nothing until an original bitmap exists.
 */
package com.garrivan.ftphoto.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.garrivan.ftphoto.R;
import com.cyvolio.neo.data.CutoutChangeBkgAsyn;

class ChangeBkgClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Without an original there is nothing to copy or recolour, so clicks made before the
        // photo loads are ignored.
        if (activity.originalBitmap != null)
        {
            // work on a mutable copy of the original photo
            activity.currentBitmap = activity.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);


            // Only the restore branch clears this flag again; the recolour branches leave it set
            // here.
            activity.setProcessing(true);
            switch (v.getId()) {
                case R.id.activity_changebkg_btn_toorigin: {
                    // This is called before the button's own background is changed, so that change
                    // is applied last.
                    activity.resetState();
                    ((Button) activity.findViewById(R.id.activity_changebkg_btn_toorigin)).setBackgroundDrawable(activity.originalDrawable);
                    ((ImageView) activity.findViewById(R.id.activity_changebkg_ImageView)).setImageBitmap(activity.currentBitmap);
                    activity.setProcessing(false);
                }
                break;
                case R.id.activity_changebkg_towhite: {
                    // The arguments are the bitmap, the red, green and blue of the new background
                    // (255, 255, 255 here), then the handler and message code 10020 for the
                    // result. The other colour buttons differ only in the three colour values.
                    new CutoutChangeBkgAsyn().changeBkgColorAsync(activity.currentBitmap, 255, 255, 255, activity.changeBkgHandler, 10020);
                    activity.resetState();
                    ((Button) activity.findViewById(R.id.activity_changebkg_towhite)).setBackgroundResource(R.drawable.btn_changebkg_white_bkg_down);

                }
                break;
                case R.id.activity_changebkg_btn_toblue: {
                    new CutoutChangeBkgAsyn().changeBkgColorAsync(activity.currentBitmap, 67, 142, 219, activity.changeBkgHandler, 10020);
                    activity.resetState();

                    ((Button) activity.findViewById(R.id.activity_changebkg_btn_toblue)).setBackgroundResource(R.drawable.btn_changebkg_blue_bkg_down);

                }
                break;
                case R.id.activity_changebkg_btn_tored: {
                    new CutoutChangeBkgAsyn().changeBkgColorAsync(activity.currentBitmap, 255, 0, 0, activity.changeBkgHandler, 10020);
                    activity.resetState();
                    ((Button) activity.findViewById(R.id.activity_changebkg_btn_tored)).setBackgroundResource(R.drawable.btn_changebkg_red_bkg_down);
                }
                break;
                // Any other id still leaves currentBitmap replaced and processing set to true,
                // since both steps run before the switch.
                default:
                    break;
            }
        }
    }

    ChangeBkgClickListener(ChangeBkgActivity activity) {
        this.activity = activity;
    }

    final ChangeBkgActivity activity;
}
