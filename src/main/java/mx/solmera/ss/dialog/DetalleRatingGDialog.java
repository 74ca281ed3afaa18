/*
 * Shows a dialog, anchored to the bottom of the screen, that describes one rating group: its name,
 * an icon with rounded corners loaded through Universal Image Loader, a description prefixed by
 * the apps_incluye string, and a ListView of its apps through AppsAdapter. setRatingGroup and
 * setActivity must be called before the dialog is first shown, because onCreate reads both. A null
 * rating group throws when the name is set. A null activity makes the icon load throw inside the
 * try, so the icon is not loaded, and the null is also passed to the adapter.
 */
package mx.solmera.ss.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import mx.solmera.ss.R;
import mx.solmera.ss.adapters.AppsAdapter;
import mx.solmera.ss.dao.RatingGroup;
import mx.solmera.ss.ui.TextView;
import mx.solmera.ss.utils.ResolutionUtils;

public class DetalleRatingGDialog extends Dialog{

	private AppsAdapter appsAdapter;
	   private DisplayImageOptions options;
	   private RatingGroup ratingGroup;
	   private Activity activity;
	    
	    public DetalleRatingGDialog(Context context) {
	        super(context);
	     
	    }

	    public DetalleRatingGDialog(Context context, int theme) {
	        super(context, theme);
	    }

	    public DetalleRatingGDialog(Context context, boolean cancelable,
	        DialogInterface.OnCancelListener cancelListener) {
	        super(context, cancelable, cancelListener);
	 
	    }
	    
	    @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			   // requestWindowFeature has to run before setContentView; Android throws once
			   // content has been added.
			   requestWindowFeature(Window.FEATURE_NO_TITLE);
			   this.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
			   setContentView(R.layout.detalle_rating_dialog);
			   
			    // One placeholder covers loading, an empty URI and failure. Images are cached in
			    // memory and on disk and drawn with 20-pixel rounded corners.
			    options = new DisplayImageOptions.Builder()
				        .showImageOnLoading(R.drawable.ico_demo) // resource or drawable
				        .showImageForEmptyUri(R.drawable.ico_demo) // resource or drawable
				        .showImageOnFail(R.drawable.ico_demo) // resource or drawable
				        .cacheInMemory(true)
				        .cacheOnDisk(true)
				        .considerExifParams(true)
				        .displayer(new RoundedBitmapDisplayer(20))
				        .build();
			   TextView txt_NombreR=(TextView)findViewById(R.id.txt_NombreR);
		        txt_NombreR.setText(getRatingGroup().getName());
		        
		        // Any exception from init or display is swallowed, leaving the icon view as the
		        // layout defines it.
		        try {

		            ImageLoader imageLoader = ImageLoader.getInstance();
		            imageLoader.init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
		            ImageView ico = (ImageView) findViewById(R.id.ico_rating_group);
		            imageLoader.displayImage(ratingGroup.getUrlIcon(), ico, options);

		        } catch (Exception e) {
		        }
		        
		        TextView txtDescR=(TextView)findViewById(R.id.txtDescR);
		        // String.concat throws NullPointerException on a null argument, so the rating
		        // group must have a non-null description.
		        txtDescR.setText(getContext().getResources().getString(R.string.apps_incluye).concat(" ").concat(getRatingGroup().getDescription()));
		        
		        // The adapter gets the group's app list and the activity set through setActivity.
		        appsAdapter = new AppsAdapter(getContext(),getRatingGroup().getApps());
		        appsAdapter.setActivity(activity);
		        ListView listV=(ListView)findViewById(R.id.list_apps);
		        listV.setAdapter(appsAdapter);

			   
			   getWindow().setLayout(ResolutionUtils.getWidthScreen(95), ResolutionUtils.getHeightScreen(90));
			   
			   getWindow().setGravity(Gravity.BOTTOM);
			

		}

		public RatingGroup getRatingGroup() {
			return ratingGroup;
		}

		public void setRatingGroup(RatingGroup ratingGroup) 
		{
			this.ratingGroup = ratingGroup;
		}

		public Activity getActivity() {
			return activity;
		}

		public void setActivity(Activity activity) 
		{
			this.activity = activity;
		}
	    

}
