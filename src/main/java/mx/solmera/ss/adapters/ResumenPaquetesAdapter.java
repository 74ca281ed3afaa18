/*
 * Binds contracted microplans into RecyclerView rows that show name, expiration, price and a pair
 * of renewal radio buttons. On each bind, the server time from the constructor is compared with
 * the item's expiration date, both parsed as dd/MM/yyyy HH:mm:ss. The radios are disabled when 10
 * minutes or fewer remain, including once the plan has expired, or when typeRenovate is 0. A radio
 * click reports the row position to OnItemSelectListener, with true for the left radio and false
 * for the right. updateRecurrent then writes the chosen state into the matching items and
 * refreshes those rows.
 */
package mx.solmera.ss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import mx.solmera.ss.R;
import mx.solmera.ss.dao.MicroplanContracted;
import mx.solmera.ss.ui.TextView;

public class ResumenPaquetesAdapter extends RecyclerView.Adapter<ResumenPaquetesAdapter.AuxHolder> {

    private final Context context;
    private final List<MicroplanContracted> lista;
    /**
     * Server time string used as "now". When it is null, the first bind replaces it with the
     * device clock, formatted by simpleDateFormat, and later binds reuse that value.
     */
    private String fechaServidor = "";
    /**
     * Shared by every bind. fechaServidor and each dateExpiration must match this pattern; if
     * either fails to parse, the time check falls into the catch and tiempoPermitido stays true.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    private OnItemSelectListener listener;

    public ResumenPaquetesAdapter(Context context, List<MicroplanContracted> list, String fechaServidor){
        this.lista = list;
        this.context = context;
        this.fechaServidor = fechaServidor;
    }

    public void setListener(OnItemSelectListener listener){
        this.listener = listener;
    }

    @NonNull
    @Override
    public AuxHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_ attributes on the row XML's root are not
        // applied and the layout manager's default params are used instead.
        View aux = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_resumen_paquetes, null);

        return new AuxHolder(aux);
    }

    @Override
    public void onBindViewHolder(@NonNull AuxHolder holder, int position) {
        MicroplanContracted item = lista.get(position);
        // Starts true, so a failed time check leaves the enabling decision to typeRenovate alone.
        boolean tiempoPermitido = true;

        try {
            if (fechaServidor == null)
                fechaServidor = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            Calendar calendarHoy = new GregorianCalendar();
            calendarHoy.setTime(new Date(simpleDateFormat.parse(fechaServidor).getTime()));

            Calendar calendarDateExpiration = new GregorianCalendar();
            calendarDateExpiration.setTime(new Date(simpleDateFormat.parse(item.getDateExpiration()).getTime()));

            // Whole minutes from now to expiration. Example: now 12:00:00 and expiration 12:09:30
            // on the same day give 9, because the 30 seconds are dropped, so the radios are
            // disabled; an expiration of 12:11:00 gives 11 and they stay enabled.
            long diferencia = cantidadTotalMinutos(calendarHoy, calendarDateExpiration);
            // Con 10 minutos o menos antes de expirar ya no se permite cambiar la renovación
            if (diferencia <= 10) {
                tiempoPermitido = false;
                holder.radioLeft.setEnabled(false);
                holder.radioRight.setEnabled(false);
            } else {
                holder.radioLeft.setEnabled(true);
                holder.radioRight.setEnabled(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This block runs after the time check. A typeRenovate of 0 disables the radios even with
        // time left, and any other value keeps the result of the time check, so the 10-minute
        // window still disables them.
        try {
            holder.text_plan.setText(item.getExpiries());
            if(item.getTypeRenovate() == 0) {
                holder.radioLeft.setEnabled(false);
                holder.radioRight.setEnabled(false);
            } else {
                holder.radioLeft.setEnabled(tiempoPermitido);
                holder.radioRight.setEnabled(tiempoPermitido);
            }
        } catch(NullPointerException npe){
            holder.radioLeft.setEnabled(false);
            holder.radioRight.setEnabled(false);
            holder.text_plan.setText("");
        } catch(Exception e){
            e.printStackTrace();
        }

        String namePlan = item.getNamePlan();
        // String concatenation turns a null name into the literal text "null" instead of throwing.
        holder.txt_nombre_paquete.setText(namePlan+"");
        holder.txt_restante.setText(item.getDateExpiration()+"");

        try {
            // A null or non-numeric price throws here, and the catch shows "No disponible" with
            // the plan text blanked.
            double precio = Double.parseDouble(item.getPrice());
            // Both branches show the formatted price; a price of zero or less also clears the plan
            // text. For example, "0" shows "$0" with no plan text.
            if(precio > 0){
                holder.txt_costobunle.setText("$"+convertInt(precio));
            }else{
                holder.txt_costobunle.setText("$"+convertInt(precio));
                holder.text_plan.setText("");
            }
        } catch (Exception e){
            e.printStackTrace();
            holder.txt_costobunle.setText("No disponible");
            holder.text_plan.setText("");
        }

        // Recurrent 0 checks the right radio and any other value checks the left, which matches
        // the listener: right sends false and left sends true.
        if (item.getRecurrent() == 0) holder.radioRight.setChecked(true);
        else holder.radioLeft.setChecked(true);
    }

    /**
     * The "#,###" pattern has no decimals, so the amount is rounded half-even and grouped with
     * commas: 1234.56 becomes "1,235". The default locale supplies only the remaining symbols.
     */
    public String convertInt(Double monto) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator(',');
        DecimalFormat formatter = new DecimalFormat("#,###", symbols);
        return "" + formatter.format(monto);
    }

    @Override
    public int getItemCount() {
        return lista != null ? lista.size() : 0;
    }

    public List <MicroplanContracted> getLista(){return lista;}

    /**
     * Actualiza el switch de micro plan de acuerdo si es activo o no
     * @param namePlan Identificador del microplan
     * @param state Estado si es activo o no
     */
    public void updateRecurrent(String namePlan, int state){
        // index advances with the loop so that notifyItemChanged gets each item's position. Every
        // item whose idPlan equals namePlan, ignoring case, is updated, not only the first one.
        int index = 0;
        for (MicroplanContracted microplanContracted : lista) {
            if(microplanContracted.getIdPlan().equalsIgnoreCase(namePlan)){
                microplanContracted.setRecurrent(state);
                notifyItemChanged(index);
            }
            index++;
        }
    }

    /**
     * Minutes from the first argument to the second, truncated toward zero. The result is positive
     * when fechaActual is later: 90 seconds gives 1 and minus 90 seconds gives -1.
     */
    public static long cantidadTotalMinutos(Calendar fechaHoy, Calendar fechaActual) {
        long tiempoHoy = fechaActual.getTimeInMillis() - fechaHoy.getTimeInMillis();
        long minutos = tiempoHoy / 1000 / 60;
        return minutos;
    }

    public interface OnItemSelectListener {
        boolean onSwitchRecurrent(int position, boolean state);
    }

    class AuxHolder extends RecyclerView.ViewHolder {

        TextView txt_nombre_paquete, txt_restante, txt_costobunle, text_plan;
        RadioButton radioLeft, radioRight;
        RadioGroup radioGroup;
        boolean user = false;

        public AuxHolder(View itemView) {
            super(itemView);

            txt_nombre_paquete = (TextView) itemView.findViewById(R.id.txt_nombre_paquete);
            txt_restante = (TextView) itemView.findViewById(R.id.txt_restante);
            txt_costobunle = (TextView) itemView.findViewById(R.id.txt_costobunle);
            text_plan = (TextView) itemView.findViewById(R.id.text_plan);
            radioGroup = (RadioGroup) itemView.findViewById(R.id.radioGroupSiNo);
            radioLeft = (RadioButton) itemView.findViewById(R.id.radioLeft);
            radioRight = (RadioButton) itemView.findViewById(R.id.radioRight);

            // Each click reports the holder's current position; the boolean the listener returns
            // is ignored.
            radioLeft.setOnClickListener(v -> {
                if(listener != null){
                    listener.onSwitchRecurrent((int) getPosition(), true);
                }
            });
            radioRight.setOnClickListener(v -> {
                if(listener != null){
                    listener.onSwitchRecurrent((int) getPosition(), false);
                }
            });
        }
    }
}
