/*
 * Swaps which of two images is shown. The outgoing image is set GONE, so it stops taking layout
 * space, and the incoming one is made visible and asked for focus. Both images must be non-null
 * when run is called.
 */
package mx.solmera.ss.ui;

import android.view.View;
import android.widget.ImageView;

/**
 * Posted by DisplayNextView when a flip animation ends: shows one image and hides the other.
 * isFirstView true swaps to image2, false back to image1.
 */
public final class SwapViews implements Runnable {

    private final boolean isFirstView;
    private final ImageView image1;
    private final ImageView image2;

    public SwapViews(boolean isFirstView, ImageView image1, ImageView image2) {
        this.isFirstView = isFirstView;
        this.image1 = image1;
        this.image2 = image2;
    }

    public void run() {
        if (isFirstView) {
            image1.setVisibility(View.GONE);
            image2.setVisibility(View.VISIBLE);
            image2.requestFocus();
        } else {
            image2.setVisibility(View.GONE);
            image1.setVisibility(View.VISIBLE);
            image1.requestFocus();
        }
    }
}
