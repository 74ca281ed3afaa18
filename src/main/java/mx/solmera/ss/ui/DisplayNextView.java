/*
 * Animation listener that, each time an animation ends, posts a SwapViews task with both images
 * and an alternating flag.
 */
package mx.solmera.ss.ui;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Clase auxiliar que alterna dos imágenes al terminar la animación.
 *
 */
public final class DisplayNextView implements Animation.AnimationListener {
	
	/**
	 * Static, so the toggle is shared by every instance: the first end posts false via image1, the
	 * next posts true via image2, and so on in turn.
	 */
	private static boolean par;
	ImageView image1,image2;
	
	public DisplayNextView(ImageView image1,ImageView image2)
	{
		this.image1 = image1;
		this.image2 = image2;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		if (!par) {
			par = true;
			image1.post(new SwapViews(!par, image1, image2));
		} else {
			par = false;
			image2.post(new SwapViews(!par, image1, image2));
		}
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
