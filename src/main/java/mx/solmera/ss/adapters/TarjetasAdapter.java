/*
 * Lists saved cards by their last four digits, inflating a new row_tarjeta view for each call. An
 * entry whose last4 equals the pago_vs_entrega string, ignoring case, gets the bus icon instead.
 * After setDefaultSelected(true), the first row's checkbox is checked and the row is marked
 * selected, while all other rows are unchecked.
 */
package mx.solmera.ss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import mx.solmera.ss.R;
import mx.solmera.ss.dao.Tarjeta;

public class TarjetasAdapter extends ArrayAdapter<Tarjeta> {

    private final Context context;
    private final List<Tarjeta> lista;
    private boolean defaultSelected = false;

    public TarjetasAdapter(Context context, List<Tarjeta> resource) {
        super(context, R.layout.row_tarjeta, resource);
        this.context = context;
        this.lista = resource;
    }

    /**
     * Does not notify the list, so it only affects rows built afterward; set it before display or
     * call notifyDataSetChanged.
     */
    public void setDefaultSelected(boolean selected) {
        this.defaultSelected = selected;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.row_tarjeta, parent, false);

        TextView texto = (TextView) rowView.findViewById(R.id.row_txtTarjeta);
        texto.setText(lista.get(position).getLast4());

        // getLast4 must not be null for any entry, or this comparison throws.
        if (lista.get(position).getLast4().equalsIgnoreCase(context.getResources().getString(R.string.pago_vs_entrega))) {
            //Establecer icono para Paqutes pago en efectivo
            ImageView imgTarjeta = (ImageView) rowView.findViewById(R.id.imgTarjeta);
            imgTarjeta.setImageDrawable(context.getResources().getDrawable(R.drawable.sim_ico_bus_gris));
        }

        // A failure while looking up the checkbox is only logged, and the row is still returned.
        try {
            if (defaultSelected) {
                if (position == 0) {
                    ((CheckBox) rowView.findViewById(R.id.check)).setChecked(true);
                    rowView.setSelected(true);
                } else {
                    ((CheckBox) rowView.findViewById(R.id.check)).setChecked(false);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return rowView;
    }
}
