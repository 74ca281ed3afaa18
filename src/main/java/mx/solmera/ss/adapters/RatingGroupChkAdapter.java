/*
 * Lists rating groups as checkable rows whose boxes read and write each group's status, 1 for
 * checked and 0 otherwise. Toggling a box updates the list item and refreshes the whole list, so
 * rows are rebuilt from the stored status. Every row except one named otros has a button that
 * opens a DetalleRatingGDialog for that group, passing the activity last given to setActivity.
 */
package mx.solmera.ss.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

import mx.solmera.ss.R;
import mx.solmera.ss.dao.RatingGroup;
import mx.solmera.ss.dialog.DetalleRatingGDialog;
import mx.solmera.ss.ui.TextView;

public class RatingGroupChkAdapter extends BaseAdapter {

	private final Context context;
	private final List<RatingGroup> lista;
    private final DisplayImageOptions options;
    private final ImageLoader imageLoader;
    
    private Activity activity;

	public RatingGroupChkAdapter(Context context, List<RatingGroup> lista) {
		this.context = context;
		this.lista = lista;

        // Icons are cached both in memory and on disk. One placeholder covers loading, an empty
        // URI and failure.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ico_demo)
                .showImageForEmptyUri(R.drawable.ico_demo)
                .showImageOnFail(R.drawable.ico_demo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20)).build();
        
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited())
        	imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
	}

	@Override
	public int getCount() {
		return lista.size();
	}

	@Override
	public Object getItem(int position) {
		return lista.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The row is inflated with no parent, so the layout params on its root in the XML are not
		// applied. A new row is built on every call.
		View rowView = layoutInflater.inflate(R.layout.check_rating_group, null);
		TextView txtNombre = (TextView) rowView.findViewById(R.id.chk_nombre);
		txtNombre.setText(lista.get(position).getName());

		final CheckBox check_rating_group = (CheckBox) rowView.findViewById(R.id.check);

		// Any status other than 1 shows as unchecked.
		if (lista.get(position).getStatus() == 1) {
			check_rating_group.setChecked(true);
		} else {
			check_rating_group.setChecked(false);
		}

		// The listener is attached after the initial setChecked, so drawing a row never writes
		// back to the list.
		check_rating_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					lista.get(position).setStatus(1);
				} else {
					lista.get(position).setStatus(0);
				}

				notifyDataSetChanged();
			}
		});

		try {
			ImageView txtIco = (ImageView) rowView.findViewById(R.id.ico_rating_group);
			imageLoader.displayImage(lista.get(position).getUrlIcon(), txtIco, options);
		} catch (Exception e) {
		}

		ImageButton openDetalle = (ImageButton) rowView.findViewById(R.id.btn_check_rating);
		// The compare ignores case, so "Otros" also hides the detail button, and that row gets no
		// click listener.
		if (lista.get(position).getName().equalsIgnoreCase("otros")) {
			openDetalle.setVisibility(View.GONE);
		} else {
			openDetalle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openDetalle(lista.get(position));
				}
			});
		}

		try {
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
			animation.setDuration(200);
			rowView.startAnimation(animation);
		} catch (Exception e) {
		}

		return rowView;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Must be called before a detail button is tapped for the dialog to receive an activity;
	 * otherwise it gets null.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void openDetalle(RatingGroup ratingGroup){
		DetalleRatingGDialog dialog = new DetalleRatingGDialog(this.context);
		dialog.setRatingGroup(ratingGroup);
		dialog.setActivity(this.activity);
		dialog.show();
	}
}
