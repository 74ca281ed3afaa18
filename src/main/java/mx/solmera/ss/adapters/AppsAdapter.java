/*
 * Fills one list row per App: each getView call inflates row_app, writes the app's name into its
 * text view and has the shared Universal Image Loader singleton load the app's icon URL into its
 * image view. The display options are built once in the constructor and reused for every row. If
 * nothing else has initialized the loader yet, the first row drawn initializes it with default
 * settings.
 */
package mx.solmera.ss.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

import mx.solmera.ss.R;
import mx.solmera.ss.dao.App;

public class AppsAdapter extends ArrayAdapter<App> {
private final ArrayList<App> lista;
private final Context context;
private Activity activity;
private final DisplayImageOptions options;
public AppsAdapter(Context context, ArrayList<App> lista){
	super(context,R.layout.row_app,lista);
	this.context= context;
	this.lista = lista;
	// The ico_demo drawable shows while loading, for an empty URL and on failure; bitmaps are
	// cached in memory and on disk and drawn with a corner radius of 20.
	options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.ico_demo)
	.showImageForEmptyUri(R.drawable.ico_demo)
	.showImageOnFail(R.drawable.ico_demo)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.displayer(new RoundedBitmapDisplayer(20))
	.build();
	}
@Override
public View getView(int position, View convertView, ViewGroup parent) {
	LayoutInflater inflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	// A new row is inflated on every call and convertView is never reused, so each row scrolled
	// into view costs a fresh inflation.
	View rowView = inflater.inflate(R.layout.row_app, parent, false);
	final TextView nombreApp  = (TextView) rowView.findViewById(R.id.row_txtApp);
	nombreApp.setText(lista.get(position).getNameApp());
	ImageLoader imageLoader = ImageLoader.getInstance();
	// Guarded so the default configuration is applied only while the singleton has none.
	if(!imageLoader.isInited()){
	imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}
	// Any exception from finding the icon view or starting the load is printed and dropped, so the
	// row is still returned with its name set.
	try{
		final ImageView icon	= (ImageView) rowView.findViewById(R.id.ico_app);
		imageLoader.displayImage(lista.get(position).getUrlIcon(), icon, options);
	}catch (Exception e) {
		e.printStackTrace();
	}
	return rowView;
	}

public Activity getActivity() {
	return activity;
	}
public void setActivity(Activity activity) {
	this.activity = activity;
	}
}
