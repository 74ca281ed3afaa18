/*
 * Renders each microplan as a card in one of three states: contracted and still active, affordable
 * by the session user, or neither. onBindViewHolder picks the state by checking listaContracted
 * against fechaConsulta through checkContracted, and otherwise by comparing the user's balance
 * with the plan price. Contracted cards show the time left to expiry, the remaining units and a
 * fill ring; the other two show price and bundle durations. refreshDataUI rebuilds the list from
 * the DAOs for each code in typeUnits. Contracted list and consultation date must be set before
 * binding, and the click listener before any tap.
 */
package mx.solmera.ss.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Bundle;
import mx.solmera.ss.dao.Microplan;
import mx.solmera.ss.dao.MicroplanContracted;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.dao.impl.BundlesDao;
import mx.solmera.ss.dao.impl.MicroPlanDao;
import mx.solmera.ss.fragment.DashboardFragment;
import mx.solmera.ss.ui.TextView;

import timber.log.Timber;

public class MicroPaquetesEspecialesAdapter extends RecyclerView.Adapter<MicroPaquetesEspecialesAdapter.CustomViewHolder> {
    private Context mContext;
    private List<Microplan> feedItemList;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private OnItemClickListener listener;
    private DashboardFragment dashboardFragment;
    /**
     * Read once when the adapter is built, so a balance shown afterwards comes from this snapshot
     * of the session user.
     */
    private Usuario usuario = SessionBean.getInstance().getUserSession();
    private List<MicroplanContracted> listaContracted;
    private String fechaConsulta;
    /**
     * Defaults to a single type; refreshDataUI queries the DAO once per entry, and entry order
     * becomes row order.
     */
    private int[] typeUnits = new int[]{1};

    public MicroPaquetesEspecialesAdapter(Context context, List<Microplan> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
        // Uses the same placeholder for loading, empty URI and failure, caches in memory only, and
        // rounds corners with radius 20.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ico_demo)
                .showImageForEmptyUri(R.drawable.ico_demo)
                .showImageOnFail(R.drawable.ico_demo)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .considerExifParams(false)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton that must be initialised once before use, so a
        // second adapter reuses the existing configuration.
        if (!imageLoader.isInited()) {
            ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
            imageLoader.init(configuration);
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.check_especialidades, null);
        CustomViewHolder viewHolder = new CustomViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {
        boolean isAvaliable = false;
        boolean isContracted = false;
        Microplan feedItem = feedItemList.get(i);
        // Rows are recycled, so every visual property touched by any branch below is reset to its
        // default first: labels hidden, white text, orange marker, ring at 0.
        customViewHolder.chk_precio.setVisibility(View.GONE);
        customViewHolder.chk_tiempo.setTextColor(mContext.getResources().getColor(R.color.white));

        customViewHolder.nombre.setText(feedItem.getName());
        customViewHolder.chk_tiempo.setVisibility(View.GONE);
        customViewHolder.chk_precio.setTextColor(SessionBean.getInstance().getResources().getColor(R.color.white));
        customViewHolder.apoyo.setImageDrawable(SessionBean.getInstance().getResources().getDrawable(R.drawable.naranja));
        customViewHolder.donut_progress.setUnfinishedStrokeColor(SessionBean.getInstance().getResources().getColor(R.color.white));
        customViewHolder.donut_progress.setFinishedStrokeColor(SessionBean.getInstance().getResources().getColor(R.color.green));
        customViewHolder.donut_progress.setProgress(0);

        // An empty price leaves valor at 0, which makes any non-negative balance count as enough.
        float valor = 0;
        if (!TextUtils.isEmpty(feedItem.getPrecioVista()))
            valor = Float.parseFloat(feedItem.getPrecioVista());
        try {
            // With no braces on the outer if, the else pairs with the size test; a null bundle
            // list leaves the price text untouched. Casting truncates, so 49.9 shows as "$49", or
            // "Desde\n$49" when several bundles exist.
            if (feedItem.getListaBundles() != null)
                if (feedItem.getListaBundles().size() > 1) {
                    customViewHolder.chk_precio.setTextSize(9);
                    customViewHolder.chk_precio.setText("Desde\n$" + (int) valor);
                } else {
                    customViewHolder.chk_precio.setTextSize(14);
                    customViewHolder.chk_precio.setText("$" + (int) valor);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a contracted list the contract check is skipped and only the balance decides. In
        // both paths a balance that fails to parse counts as available. Example: balance "30.5"
        // and price 49 give false, so the row goes to the last branch.
        if (listaContracted != null) {
            if (checkContracted(feedItem.getId())) {
                isContracted = true;
                isAvaliable = false;
            } else {
                isAvaliable = true;
                try {
                    isAvaliable = Float.parseFloat(usuario.getBalance()) >= valor;
                } catch (Exception e) {
                }
                isContracted = false;
            }
        } else {
            try {
                isAvaliable = Float.parseFloat(usuario.getBalance()) >= valor;
            } catch (Exception e) {
                e.printStackTrace();
                isAvaliable = true;
            }

            isContracted = false;
        }

        // The three branches are exclusive: available, then active contract, then everything else
        // (not contracted and balance too low).
        if (isAvaliable) {
            // The outcome is stored on the model item, where code holding getFeedItemList can read
            // it.
            feedItem.setAvaliable(true);
            try {
                imageLoader.displayImage(feedItem.getUrlIconNotActive(), customViewHolder.icono, options);
            } catch (Exception e) {
            }

            if (feedItem.getListaBundles() != null) {
                // One line per bundle, "expires unit", e.g. two bundles give two lines. Only the
                // price label is made visible here; the time label keeps the GONE set above.
                StringBuffer sb = new StringBuffer();
                for (Bundle bundle : feedItem.getListaBundles()) {
                    sb.append(bundle.getExpires());
                    sb.append(" ");
                    sb.append(bundle.getExpiryUnit());
                    sb.append("\n");
                }
                customViewHolder.chk_tiempo.setText(sb.toString());

                customViewHolder.chk_precio.setVisibility(View.VISIBLE);
            }
        } else if (isContracted) {
            feedItem.setAvaliable(false);

            customViewHolder.apoyo.setImageDrawable(SessionBean.getInstance().getResources().getDrawable(R.drawable.verde));
            customViewHolder.donut_progress.setUnfinishedStrokeColor(SessionBean.getInstance().getResources().getColor(R.color.gray));
            customViewHolder.donut_progress.setFinishedStrokeColor(SessionBean.getInstance().getResources().getColor(R.color.green));

            try {
                imageLoader.displayImage(feedItem.getUrlIconActive(), customViewHolder.icono, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both the expiration string and fechaConsulta must use this exact pattern, or parse
            // throws and the catch below clears the time label.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date dateExpired = null;
            Date dateConsulta = null;
            long diff;
            try {
                // This lookup is non-null here: checkContracted returns true only after matching
                // the first entry with this group id, which is the entry this lookup returns.
                dateExpired = dateFormat.parse(getMicroPlanContracted(feedItem.getId()).getDateExpiration());
                dateConsulta = dateFormat.parse(fechaConsulta);
                // Tiempo restante hasta la expiracion, desglosado en dias, horas y minutos
                diff = dateExpired.getTime() - dateConsulta.getTime();
                // Integer division splits the difference. Example: 97,500,000 ms gives 1 day, then
                // 11,100,000 ms left gives 3 hours, then 300,000 ms gives 5 minutes.
                long diffDays = diff / (24 * 60 * 60 * 1000);
                long diffHours = (diff - (diffDays * 24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                long diffMinutes = (diff - (diffDays * 24 * 60 * 60 * 1000) - (diffHours * 60 * 60 * 1000)) / (60 * 1000);

                customViewHolder.chk_tiempo.setTextColor(mContext.getResources().getColor(R.color.green));

                // Hours and minutes are zero-padded to two digits, so the example above reads "1d
                // 03:05".
                customViewHolder.chk_tiempo.setText(diffDays + "d " + (diffHours < 10 ? "0" + diffHours : diffHours + "") + ":" + (diffMinutes < 10 ? "0" + diffMinutes : diffMinutes + ""));

                customViewHolder.chk_tiempo.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // On a parse failure the label text is emptied and stays hidden, since visibility
                // was reset to GONE.
                customViewHolder.chk_tiempo.setTextColor(mContext.getResources().getColor(R.color.green));
                customViewHolder.chk_tiempo.setText("");
                e.printStackTrace();
            }
            customViewHolder.chk_precio.setTextSize(9);
            customViewHolder.chk_precio.setVisibility(View.VISIBLE);
            // Remaining units are always labelled MB here, whatever the entry's label units are.
            customViewHolder.chk_precio.setText(getMicroPlanContracted(feedItem.getId()).getRemainingUnits() + "\nMB");
            customViewHolder.chk_precio.setTextColor(SessionBean.getInstance().getResources().getColor(R.color.black));

            try {

                // Progress is the integer percentage remaining*100/total, e.g. 250 of 1000 gives
                // 25. Remaining at or above total caps at 100. With no positive total, only a
                // "Min" label fills the ring; otherwise it stays at the reset value 0. A null
                // label throws and is caught below.
                if (getMicroPlanContracted(feedItem.getId()).getTotalUnits() > 0) {
                    if (getMicroPlanContracted(feedItem.getId()).getTotalUnits() <= getMicroPlanContracted(feedItem.getId()).getRemainingUnits()) {
                        Timber.i("DEBUG desbordado!!!!");
                        customViewHolder.donut_progress.setProgress(100);
                    } else {
                        int progress = (getMicroPlanContracted(feedItem.getId()).getRemainingUnits() * 100) / getMicroPlanContracted(feedItem.getId()).getTotalUnits();
                        customViewHolder.donut_progress.setProgress(progress);
                    }
                } else {
                    if (getMicroPlanContracted(feedItem.getId()).getLabelUnits().equalsIgnoreCase("Min")) {
                        customViewHolder.donut_progress.setProgress(100);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reached when the plan is not active and the balance is below the price:
            // not-purchased icon, unselected marker, and a fully gray ring.
            feedItem.setAvaliable(false);

            try {
                imageLoader.displayImage(feedItem.getUrlIconNotPurchased(), customViewHolder.icono, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
            customViewHolder.apoyo.setImageDrawable(SessionBean.getInstance().getResources().getDrawable(R.drawable.ico_unselected));
            customViewHolder.donut_progress.setUnfinishedStrokeColor(SessionBean.getInstance().getResources().getColor(R.color.gray));
            customViewHolder.donut_progress.setFinishedStrokeColor(SessionBean.getInstance().getResources().getColor(R.color.gray));
            if (feedItem.getListaBundles() != null) {

                StringBuffer sb = new StringBuffer();
                for (Bundle bundle : feedItem.getListaBundles()) {
                    sb.append(bundle.getExpires());
                    sb.append(" ");
                    sb.append(bundle.getExpiryUnit());
                    sb.append("\n");
                }


                customViewHolder.chk_tiempo.setText(sb.toString());

                customViewHolder.chk_precio.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Actualiza los datos de la lista los cuales se muestran en los check plan de la pantalla
     * para reflejar los cambios.
     */
    public void refreshDataUI() {
        // Locks the adapter, the same monitor checkContracted uses, so a rebuild and a contract
        // check do not interleave. A new list replaces the old one, so lists obtained earlier from
        // getFeedItemList are no longer shown. Each plan costs one extra bundle query, and
        // notifyDataSetChanged redraws every row.
        synchronized (this) {
            MicroPlanDao microplanDao = new MicroPlanDao(SessionBean.getInstance());
            BundlesDao bundleDao = new BundlesDao(SessionBean.getInstance());
            feedItemList = new ArrayList<Microplan>();
            for (int type : typeUnits) {
                Timber.d("DEBUG_ADAPTER loading type: " + type);
                feedItemList.addAll(microplanDao.getList(type));
            }
            for (Microplan microplan : feedItemList) {
                microplan.setListaBundles(bundleDao.getList(microplan.getId()));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as the constructor may receive, yields zero rows instead of throwing.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    /**
     * Expected in dd/MM/yyyy HH:mm:ss. Null or empty makes checkContracted report every plan as
     * not contracted. No rebind is triggered; rows change only on the next bind.
     */
    public void setFechaConsulta(String fechaConsulta) {
        this.fechaConsulta = fechaConsulta;
    }

    public void setDashboardFragment(DashboardFragment dashboardFragment) {
        this.dashboardFragment = dashboardFragment;
    }

    public List<MicroplanContracted> getListaContracted() {
        return listaContracted;
    }

    /**
     * Null switches binding to the balance-only path. Like the date setter, this does not notify
     * the RecyclerView.
     */
    public void setListaContracted(List<MicroplanContracted> listaContracted) {
        this.listaContracted = listaContracted;
    }

    /**
     * Looks up its child views once per inflated card and registers itself as the card's click
     * handler, so each tap goes through onClick.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected ImageView icono;
        protected TextView nombre;
        protected TextView chk_precio;
        protected DonutProgress donut_progress;
        protected TextView chk_tiempo;
        protected ImageView apoyo;

        public CustomViewHolder(View view) {
            super(view);
            this.nombre = (TextView) view.findViewById(R.id.chk_nombre);
            this.chk_precio = (TextView) view.findViewById(R.id.chk_precio);
            this.donut_progress = (DonutProgress) view.findViewById(R.id.donut_progress);
            this.chk_tiempo = (TextView) view.findViewById(R.id.chk_tiempo);
            this.icono = (ImageView) view.findViewById(R.id.ico_plan);
            this.apoyo = (ImageView) view.findViewById(R.id.apoyo);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // listener is used without a null check, so setOnItemClickListener must be called
            // before any card is tapped. The position passed is the holder's current position.
            listener.onItemClick(view, this.getPosition());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Takes effect only at the next refreshDataUI. Calling it with no arguments makes the next
     * refresh produce an empty list.
     */
    public void setTypeUnits(int... types) {
        this.typeUnits = types;
    }

    /**
     * Valida si esta contratado el plan segun el id.
     *
     * @param id id del grupo del plan
     * @return si esta contratado un plan segun el id
     */
    private boolean checkContracted(int id) {
        // Only the first entry with a matching group id is examined once fechaConsulta is set: it
        // is contracted only if its expiry is strictly later than the consultation time, so equal
        // times count as expired. A parse failure counts as contracted. Without a consultation
        // date every match is skipped and the result is false.
        synchronized (this) {
            if (listaContracted != null) {
                Timber.d("DEBUG_PACKS listaContracted: " + listaContracted.size());
                for (MicroplanContracted contracted : listaContracted) {
                    Timber.d("DEBUG_PACKS idGrupo vs :: " + id + " == " + contracted.getIdGroup());
                    if (id == contracted.getIdGroup()) {
                        try {
                            if (fechaConsulta != null && !fechaConsulta.isEmpty()) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                                Date dateExpired = null;
                                Date dateConsulta = null;
                                boolean contratado = false;
                                dateConsulta = dateFormat.parse(fechaConsulta);
                                dateExpired = dateFormat.parse(contracted.getDateExpiration());
                                contratado = dateExpired.getTime() > dateConsulta.getTime();
                                return contratado;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Returns the first entry whose group id matches, or null when there is none or no list was
     * set. Unlike checkContracted it takes no lock and ignores expiry.
     */
    private MicroplanContracted getMicroPlanContracted(int id) {
        if (listaContracted != null) {
            for (MicroplanContracted contracted : listaContracted) {
                if (id == contracted.getIdGroup()) {
                    return contracted;
                }
            }
        }
        return null;
    }

    /**
     * Returns the live list, not a copy: the constructor keeps the caller's list, and
     * refreshDataUI replaces it with a new one.
     */
    public List<Microplan> getFeedItemList() {
        return feedItemList;
    }
}
