/*
 * Shows each amount as its own row with a short fade-in. When the list holds exactly one amount,
 * that row's box comes up already checked.
 */
package mx.solmera.ss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import mx.solmera.ss.R;
import mx.solmera.ss.dao.Monto;

public class MontosAdapter extends ArrayAdapter<Monto>{

	private final Context context;
	private final ArrayList<Monto> lista;

	public MontosAdapter(Context context, ArrayList<Monto> lista) {
		super(context, R.layout.row_monto, lista);
		this.context = context;
		this.lista = lista;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call instead of reusing convertView, so the check state
		// shown always comes from the list size alone.
		View rowView = layoutInflater.inflate(R.layout.row_monto, parent, false);
		TextView txtDescripcion = (TextView) rowView.findViewById(R.id.row_txtMonto);
		txtDescripcion.setText(lista.get(position).getMonto());
		
		// With two or more amounts, every box starts unchecked.
		if (lista.size() == 1) {
			((CheckBox) rowView.findViewById(R.id.check)).setChecked(true);
		}

		// If the fade animation can't be loaded or started, the error is dropped and the row is
		// still returned without it.
		try {
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
			animation.setDuration(200);
			rowView.startAnimation(animation);
		} catch (Exception e) {
		}

		return rowView;
	}
}
