/*
 * Binds a list of Bundle plans into RecyclerView rows through data binding and tracks a single
 * selection by plan id rather than by position. Each row's binding gets the bundle and this
 * adapter as its presenter. The selection only changes through seleccionarBundle, which also
 * stores whether selecting is allowed and redraws every row so the check boxes follow.
 * selectBundle forwards a chosen bundle to the registered listener, but only while selecting is
 * allowed. Until a matching id is selected, no row is checked.
 */
package mx.solmera.ss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import mx.solmera.ss.R;
import mx.solmera.ss.bindings.BindViewHolder;
import mx.solmera.ss.dao.Bundle;
import mx.solmera.ss.databinding.RowBundleBinding;

public class BundlesAdapter2 extends RecyclerView.Adapter<BundlesAdapter2.CustomViewHolder> {

    private final LayoutInflater inflater;
    private final List<Bundle> lista;
    private final Context context;
    private boolean allowSelect = true;
    /**
     * Plan id of the selected bundle; stays "-1" until seleccionarBundle finds a bundle with a
     * matching id.
     */
    private String seleccionado="-1";

    public BundlesAdapter2(Context context, List<Bundle> data, HashMap<String, String> cabeceras) {
        this.lista = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemBundleClick(Bundle bundle);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public String getSeleccionado() {
        return seleccionado;
    }

    /**
     * Linear search by plan id; returns null when nothing has been selected yet or the selected id
     * is no longer in the list.
     */
    public Bundle getBundleSeleccionado() throws NullPointerException{
        for(Bundle bundle : lista){
            if(Objects.equals(bundle.getIdPlan(), seleccionado)){
                return bundle;
            }
        }
        return null;
    }

    public static class CustomViewHolder extends BindViewHolder<RowBundleBinding>{

        public CustomViewHolder(RowBundleBinding binding) {
            super(binding);
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowBundleBinding binding = DataBindingUtil.inflate(inflater, R.layout.row_bundle, parent, false);

        return new CustomViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        Bundle bundle = lista.get(position);

        RowBundleBinding bindObject = holder.getBindObject();
        bindObject.setPresenter(this);
        bindObject.setBundle(bundle);

        // Shows expiry as value, a space, then the unit, e.g. 7 and DAYS become "7 DAYS".
        StringBuffer tiempo = new StringBuffer().append(bundle.getExpires() + "").append(" ").append(bundle.getExpiryUnit() + "");

        bindObject.rowTxtTiempo.setText(tiempo.toString());

        try {
            // Any decimals are dropped by the int cast, e.g. 149.99 shows as "$149"; if reading
            // the price throws, the cost text is left as it was.
            bindObject.rowTxtCosto.setText("$" + ((int) bundle.getPrice()));
        } catch (Exception e) {}

        // Both states are set on every bind because holders are recycled; only the row whose plan
        // id equals seleccionado is checked.
        bindObject.check.setEnabled(allowSelect);
        bindObject.check.setChecked(Objects.equals(seleccionado, bundle.getIdPlan()));
    }

    /**
     * The parameter named position is compared with plan ids; when no bundle matches, the previous
     * selection stays but allowSelect is still updated and all rows are redrawn.
     */
    public synchronized void seleccionarBundle(String position,boolean allowSelect){

        try {
            this.allowSelect = allowSelect;

            for (Bundle bundle : this.lista) {
                if (Objects.equals(bundle.getIdPlan(), position)) {
                    this.seleccionado = bundle.getIdPlan();
                    break;
                }
            }

            this.notifyDataSetChanged();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return this.lista != null ? this.lista.size() : 0;
    }

    /**
     * Clicks are dropped silently without a listener or while selecting is disabled; this method
     * does not change seleccionado itself.
     */
    public void selectBundle(Bundle bundle) {
        if(listener != null) {
            if(allowSelect) {
                listener.onItemBundleClick(bundle);
            }
        }
    }
}
