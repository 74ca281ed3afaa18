/*
 * Shows rating groups as rows with a name, megabytes, a percentage, a rounded icon loaded by
 * Universal Image Loader and a colored round shape. The shape's color comes from getColorRating,
 * which matches the group name against a fixed set of categories and picks an entry of the
 * colores_circulos integer array. The image loader is a shared singleton, initialized here only if
 * nothing set it up before.
 */
package mx.solmera.ss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

import mx.solmera.ss.R;
import mx.solmera.ss.dao.RatingGroup;
import mx.solmera.ss.ui.RoundShape;
import mx.solmera.ss.ui.TextView;

public class RatingGroupAdapter extends ArrayAdapter<RatingGroup> {

	private final Context context;
	private final ArrayList<RatingGroup> lista;
	private final DisplayImageOptions options;
	private final ImageLoader imageLoader;

	public RatingGroupAdapter(Context context, ArrayList<RatingGroup> lista) {
		super(context, R.layout.row_rating_group, lista);
		this.context = context;
		this.lista = lista;

		// The same placeholder drawable is used while loading, for an empty URI and on failure.
		// Images are cached in memory but not on disk, and corners are rounded with radius 20.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ico_universitarias)
				.showImageForEmptyUri(R.drawable.ico_universitarias)
				.showImageOnFail(R.drawable.ico_universitarias)
				.cacheInMemory(true)
				.cacheOnDisk(false)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();

		imageLoader = ImageLoader.getInstance();
		// The default configuration is applied only on first use, so a configuration set up
		// earlier elsewhere is kept.
		if (!imageLoader.isInited())
			imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on each call, ignoring convertView.
		View rowView = layoutInflater.inflate(R.layout.row_rating_group, parent, false);
		TextView txtNombre = (TextView) rowView.findViewById(R.id.row_txtNombre);
		txtNombre.setText(lista.get(position).getName());
		TextView txtDescripcion = (TextView) rowView.findViewById(R.id.row_txtDescripcion);
		// MB and percent are appended as text; for example, 150 and 30 show as "150 MB" and "30%".
		txtDescripcion.setText(lista.get(position).getMb()+" MB");
		TextView txtMensajes = (TextView) rowView.findViewById(R.id.row_txtPorcentaje);
		txtMensajes.setText(lista.get(position).getPercentageMb()+"%");

		// Icon failures are swallowed so the row still shows its text and color.
		try {
			ImageView txtIco = (ImageView) rowView.findViewById(R.id.ico_rating_group);
			imageLoader.displayImage(lista.get(position).getUrlIcon(), txtIco, options);
		} catch (Exception e) {
		}

		RoundShape roundShape = (RoundShape) rowView.findViewById(R.id.roundShape);
		int faseColores[] = context.getResources().getIntArray(R.array.colores_circulos);
		roundShape.setColorRound(getColorRating(lista.get(position).getName()));

		return rowView;
	}

	/**
	 * Matching ignores case, so "mapas" and "Mapas" both pick entry 21. The thirteen known names
	 * map in order to entries 20 through 32, so the array must hold at least 33 entries.
	 */
	public int getColorRating(String category) {
		// Any name not listed, such as "Juegos", keeps the array's last entry. A null name does
		// too, since equalsIgnoreCase(null) is false.
		int posicion = context.getResources().getIntArray(R.array.colores_circulos)[context.getResources()
				.getIntArray(R.array.colores_circulos).length - 1];

		if ("Emprendedor".equalsIgnoreCase(category)) {
			posicion = context.getResources().getIntArray(R.array.colores_circulos)[20];
		} else if ("Mapas".equalsIgnoreCase(category)) {
			posicion = context.getResources().getIntArray(R.array.colores_circulos)[21];
		} else if ("Facebook".equalsIgnoreCase(category)) {
			posicion = context.getResources().getIntArray(R.array.colores_circulos)[22];
		} else if ("Facebook Video y Voz".equalsIgnoreCase(category)) {
			posicion = context.getResources().getIntArray(R.array.colores_circulos)[23];
		} else if ("Tweets + Check-ins".equalsIgnoreCase(category)) {
			posicion = context.getResources().getIntArray(R.array.colores_circulos)[24];
		} else if ("Instagram".equalsIgnoreCase(category)) {
			posicion = context.getResources().getIntArray(R.array.colores_circulos)[25];
		} else if ("Whatsapp".equalsIgnoreCase(category)) {
			posicion = context.getResources().getIntArray(R.array.colores_circulos)[26];
		} else if ("Otras mensajería".equalsIgnoreCase(category)) {
			posicion = context.getResources().getIntArray(R.array.colores_circulos)[27];
		} else if ("Snapchat".equalsIgnoreCase(category)) {
			posicion = context.getResources().getIntArray(R.array.colores_circulos)[28];
		} else if ("Streaming".equalsIgnoreCase(category)) {
			posicion = context.getResources().getIntArray(R.array.colores_circulos)[29];
		} else if ("Collect + Share".equalsIgnoreCase(category)) {
			posicion = context.getResources().getIntArray(R.array.colores_circulos)[30];
		} else if ("Universitarias".equalsIgnoreCase(category)) {
			posicion = context.getResources().getIntArray(R.array.colores_circulos)[31];
		} else if ("Otros".equalsIgnoreCase(category)) {
			posicion = context.getResources().getIntArray(R.array.colores_circulos)[32];
		}

		return posicion;
	}
	
}
