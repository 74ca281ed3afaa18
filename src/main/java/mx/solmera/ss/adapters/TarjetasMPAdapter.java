/*
 * Lists amounts from a String array in row_tarjeta rows, showing "$" plus each value with the card
 * icon hidden. As in TarjetasAdapter, defaultSelected checks and selects only the first row. Each
 * row's generalLayout gets fixed horizontal and vertical margins.
 */
package mx.solmera.ss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mx.solmera.ss.R;

public class TarjetasMPAdapter  extends ArrayAdapter<String>{

    private final Context context;
    private final String[] lista;
    private boolean defaultSelected = false;

    public TarjetasMPAdapter(Context context, String[] resource) {
        super(context, R.layout.row_tarjeta, resource);
        this.context = context;
        this.lista = resource;
    }

    public void setDefaultSelected(boolean defaultSelected){
        this.defaultSelected = defaultSelected;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.row_tarjeta, parent, false);

        TextView texto = (TextView) rowView.findViewById(R.id.row_txtTarjeta);
        RelativeLayout relativeLayout = (RelativeLayout) rowView.findViewById(R.id.generalLayout);
        rowView.findViewById(R.id.imgTarjeta).setVisibility(View.GONE);
        // "$" is prepended to every entry, including one that matches pago_vs_entrega.
        texto.setText("$".concat(lista[position]));

        if(lista[position].equalsIgnoreCase(context.getResources().getString(R.string.pago_vs_entrega))) {
            //Establecer icono para Paqutes pago en efectivo
            ImageView imgTarjeta = (ImageView) rowView.findViewById(R.id.imgTarjeta);
            imgTarjeta.setImageDrawable(context.getResources().getDrawable(R.drawable.sim_ico_bus_gris));
        }

        // Only the first row is checked and selected. When defaultSelected is false, the
        // checkboxes keep the state from the layout.
        if(defaultSelected && lista != null){
            if(position == 0 ) {
                ((CheckBox) rowView.findViewById(R.id.check)).setChecked(true);
                rowView.setSelected(true);
            }else {
                ((CheckBox) rowView.findViewById(R.id.check)).setChecked(false);
            }
        }

        // The cast requires generalLayout's parent in row_tarjeta to be a LinearLayout. The
        // margins of 40 and 15 are raw pixels, not dp, so their visible size changes with screen
        // density.
        LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) relativeLayout.getLayoutParams());
        params.setMargins(40, 15, 40, 15);
        relativeLayout.setLayoutParams(params);

        return rowView;
    }
}
