/*
 * RecyclerView adapter that shows one card per Microplan with its name, price or remaining units,
 * validity and a donut progress ring. refreshDataUI fills the list from MicroPlanDao for each unit
 * type chosen with setTypeUnits, then attaches each plan's bundles. On each bind, the card takes
 * one of three looks: contracted (checked against listaContracted and fechaConsulta), affordable
 * (user balance covers the price) or unaffordable. Set the contracted list and the query date
 * before binding, and set a click listener before any card can be tapped, because onClick calls it
 * directly.
 */
package mx.solmera.ss.adapters;

import android.content.Context;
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

/**
 * Propósito: Desplegar un listado de productos, su precio y beneficios
 * */
public class MicroPaquetesMegasAdapter extends RecyclerView.Adapter<MicroPaquetesMegasAdapter.CustomViewHolder> {
	/**
	 * Items in adapter position order; refreshDataUI replaces the whole list, and getFeedItemList
	 * returns this same list.
	 */
	private List<Microplan> feedItemList;
	private Context mContext;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private DashboardFragment dashboardFragment;
    private List<MicroplanContracted> listaContracted;
    /**
     * Session user read once, when the adapter is built; its balance string decides whether an
     * uncontracted plan is affordable.
     */
    private Usuario usuario = SessionBean.getInstance().getUserSession();
    /**
     * Query timestamp in dd/MM/yyyy HH:mm:ss; it is compared with each contracted plan's
     * expiration and used as the start of the remaining time.
     */
    private String fechaConsulta;
    /**
     * Unit types that refreshDataUI loads, in this order; the default is the single type 1.
     */
    private int[] typeUnits = {1};

	public MicroPaquetesMegasAdapter(Context context, List<Microplan> feedItemList) {
		this.feedItemList = feedItemList;
		this.mContext = context;

		// The same placeholder covers loading, empty URI and failure; bitmaps are cached in memory
		// only and drawn with rounded corners of radius 20.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ico_demo).showImageForEmptyUri(R.drawable.ico_demo)
				.showImageOnFail(R.drawable.ico_demo).cacheInMemory(true).cacheOnDisk(false)
				.considerExifParams(false)
				.displayer(new RoundedBitmapDisplayer(20)).build();

		imageLoader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton, so only the first adapter sets it up, with the
		// default configuration.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
	}

	// Card components from xml view
	public class CustomViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		TextView nombre;
		TextView chk_precio;
		DonutProgress donut_progress;
		TextView chk_tiempo;
		ImageView icono;
		ImageView apoyo;

		public CustomViewHolder(View view) {
			super(view);
			this.nombre = (TextView) view.findViewById(R.id.chk_nombre);
			this.chk_precio = (TextView) view.findViewById(R.id.chk_precio);
			this.donut_progress = (DonutProgress) view
					.findViewById(R.id.donut_progress);
			this.chk_tiempo = (TextView) view.findViewById(R.id.chk_tiempo);
			this.icono = (ImageView) view.findViewById(R.id.ico_plan);
			this.apoyo = (ImageView) view.findViewById(R.id.apoyo);
			// The whole card is the click target, not a single child view.
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Passes the holder's adapter position to the listener set through
			// setOnItemClickListener.
			listener.onItemClick(v, this.getPosition());

		}
	}

	private OnItemClickListener listener;

	public interface OnItemClickListener {
		void onItemClick(View v, int position);
	}

	/**
	 * Set on item click listener to adapter
	 * 
	 * @param listener
	 *            Interface listener
	 */
	public void setOnItemClickListener(final OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// With a null parent, the inflater does not apply the root view's layout_ attributes;
		// RecyclerView adds its own layout params when it attaches the view.
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.check_plan_megas, null);
		CustomViewHolder viewHolder = new CustomViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
		// Holders are recycled, so each bind first resets visibility, colors, badge and progress
		// to defaults before it picks a state; otherwise a card could keep the look of the item it
		// showed before.
		Microplan feedItem = feedItemList.get(i);

		customViewHolder.chk_precio.setVisibility(View.GONE);

		customViewHolder.nombre.setText(feedItem.getName());
		customViewHolder.chk_tiempo.setTextColor(mContext.getResources()
				.getColor(R.color.white));
        customViewHolder.chk_tiempo.setVisibility(View.GONE);

        customViewHolder.chk_precio.setTextColor(SessionBean.getInstance().getResources()
                .getColor(R.color.white));

        customViewHolder.apoyo.setImageDrawable(SessionBean.getInstance().getResources()
                .getDrawable(R.drawable.naranja));
        customViewHolder.donut_progress.setUnfinishedStrokeColor(SessionBean.getInstance().getResources()
                .getColor(R.color.white));
        customViewHolder.donut_progress.setFinishedStrokeColor(SessionBean
                .getInstance().getResources().getColor(R.color.green));

        customViewHolder.donut_progress.setProgress(0);
        // A missing or non-numeric price stays 0, so that plan counts as affordable whenever the
        // balance parses to a non-negative number.
        float precioEquipo = 0;



        if(feedItem.getPrecioVista() != null) {
            try {
                precioEquipo = Float.parseFloat(feedItem.getPrecioVista());
            } catch (NumberFormatException e) {
                Timber.d("DEBUG_ADAPTER precio no numerico: " + feedItem.getPrecioVista());
            }
        }

        try {
            // With more than one bundle, the label reads "Desde" and the lowest price in smaller
            // text; the cast cuts off decimals, so "49.9" shows as $49. The label stays hidden
            // unless a later branch makes it visible.
            if( feedItem.getListaBundles() != null ){
                if(feedItem.getListaBundles().size() > 1){
                    customViewHolder.chk_precio.setTextSize(9);
                    customViewHolder.chk_precio.setText("Desde\n$" + (int)precioEquipo);
                }else{
                    customViewHolder.chk_precio.setTextSize(14);
                    customViewHolder.chk_precio.setText("$" + (int)precioEquipo);
                }
            }
        }catch (Exception e){

        }


        // A contracted plan is never shown as affordable. If the balance does not parse,
        // disponibleSaldo stays true, so the plan shows as available.
        boolean contratado = false;
        boolean disponibleSaldo = true;


        if(listaContracted != null){
            if(checkContracted(feedItem.getId())){
                contratado = true;
                disponibleSaldo = false;
            }else{
                try {
                    disponibleSaldo = Float.parseFloat(usuario.getBalance()) >= precioEquipo;
                }catch (Exception e){}
            }
        }else{
            try {
                disponibleSaldo = Float.parseFloat(usuario.getBalance()) >= precioEquipo;
            }catch (Exception e){}
        }

        // Available state: the item is flagged available, gets its not-active icon, an orange
        // badge and a white and green ring, and lists each bundle as "expires unit" on its own
        // line.
        if(disponibleSaldo){
            // No está contratado y tiene saldo disponible para contratarlo :'D
            feedItem.setAvaliable(true);
            try {
                imageLoader.displayImage(feedItem.getUrlIconNotActive(),
                        customViewHolder.icono, options);
            }catch (Exception e){}


            customViewHolder.apoyo.setImageDrawable(SessionBean.getInstance().getResources()
							.getDrawable(R.drawable.naranja));

            customViewHolder.donut_progress.setUnfinishedStrokeColor(SessionBean.getInstance().getResources()
                    .getColor(R.color.white));
            customViewHolder.donut_progress.setFinishedStrokeColor(SessionBean
                    .getInstance().getResources().getColor(R.color.green));
            // If there is no bundle list, the time text keeps the empty value it had before and
            // the price stays hidden.
            if( feedItem.getListaBundles() != null ){
                StringBuffer textoTxtv = new StringBuffer();
                for(Bundle bundle : feedItem.getListaBundles()){
                    textoTxtv.append(bundle.getExpires());
                    textoTxtv.append(" ");
                    textoTxtv.append(bundle.getExpiryUnit());
                    textoTxtv.append("\n");
                }
                customViewHolder.chk_tiempo.setText( textoTxtv.toString() );

                customViewHolder.chk_precio.setVisibility(View.VISIBLE);
            }



        }else{
            feedItem.setAvaliable(false);
            // Reached only when checkContracted matched an unexpired entry, so
            // getMicroPlanContracted returns non-null in this branch.
            if(contratado){
                customViewHolder.apoyo.setImageDrawable(SessionBean.getInstance()
                        .getResources().getDrawable(R.drawable.verde));

                customViewHolder.donut_progress
                        .setUnfinishedStrokeColor(SessionBean.getInstance()
                                .getResources().getColor(R.color.gray));
                customViewHolder.donut_progress.setFinishedStrokeColor(SessionBean
                        .getInstance().getResources().getColor(R.color.green));

            /* Icono de MicroPaquete ACTIVADO */
                try {
                    imageLoader.displayImage(feedItem.getUrlIconActive(),
                            customViewHolder.icono, options);
                }catch (Exception e){}

            /* Para desplegar tiempo restante */

                SimpleDateFormat fe = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                Date d1;
                Date d2;
                try {
                    d1 = fe.parse(getMicroPlanContracted(feedItem.getId()).getDateExpiration());
                    d2 = fe.parse(fechaConsulta);

                    long diff = d1.getTime() - d2.getTime();
                    // Each constant fits in an int (86,400,000 ms per day), and the products are
                    // widened to long because they are combined with diff.
                    long diffDays = diff / (24 * 60 * 60 * 1000);
                    long diffHours = (diff - (diffDays * 24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                    long diffMinutes = (diff - (diffDays * 24 * 60 * 60 * 1000) - diffHours * 60 * 60 * 1000) / (60 * 1000);

                    customViewHolder.chk_tiempo.setTextColor(mContext.getResources()
                            .getColor(R.color.green));

                    customViewHolder.chk_tiempo.setText(diffDays + "d " + (diffHours < 10? "0" + diffHours : ""+diffHours) + ":" + (diffMinutes < 10? "0" + diffMinutes : ""+diffMinutes) );
                    customViewHolder.chk_tiempo.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    customViewHolder.chk_tiempo.setTextColor(mContext.getResources()
                            .getColor(R.color.green));
                    customViewHolder.chk_tiempo.setText("");
                    e.printStackTrace();

                }


                /* Precio TEXTVIEW  */
                customViewHolder.chk_precio.setTextSize(9);
                customViewHolder.chk_precio.setVisibility(View.VISIBLE);
                customViewHolder.chk_precio.setText(getMicroPlanContracted(feedItem.getId())
                        .getRemainingUnits() + "\n" + feedItem.getLabelUnits() );
                customViewHolder.chk_precio.setTextColor(SessionBean.getInstance().getResources()
                        .getColor(R.color.black));
            /* PROGRESS BAR: Asignamos el valor para el progreso de la barra particular */
                try {
                    int porcentaje = getMicroPlanContracted(feedItem.getId())
                            .getRemainingUnits() * 100
                            / getMicroPlanContracted(feedItem.getId())
                            .getTotalUnits();
                    customViewHolder.donut_progress.setProgress(porcentaje);
                }catch (Exception e){}
            }else{
            //saldo insuficiente
            /* Icono de MicroPaquete desactivado */
                try {
                    imageLoader.displayImage(feedItem.getUrlIconNotPurchased(),
                            customViewHolder.icono, options);
                }catch (Exception e){}

                customViewHolder.apoyo.setImageDrawable(SessionBean.getInstance().getResources()
                        .getDrawable(R.drawable.ico_unselected));

                customViewHolder.donut_progress.setUnfinishedStrokeColor(SessionBean.getInstance().getResources()
                        .getColor(R.color.gray));
                customViewHolder.donut_progress.setFinishedStrokeColor(SessionBean.getInstance().getResources()
                        .getColor(R.color.gray));

                if( feedItem.getListaBundles() != null ){
                    StringBuffer textoTxtv = new StringBuffer();
                    for(Bundle bundle : feedItem.getListaBundles()){
                        textoTxtv.append(bundle.getExpires());
                        textoTxtv.append(" ");
                        textoTxtv.append(bundle.getExpiryUnit());
                        textoTxtv.append("\n");
                    }
                    customViewHolder.chk_tiempo.setText( textoTxtv.toString() );

                    customViewHolder.chk_precio.setVisibility(View.VISIBLE);
                }


            }

        }


    }

    /**
     * Replaces the whole type list; the new list takes effect only on the next refreshDataUI.
     */
    public void setTypeUnits(int... params) {
        typeUnits = params;
    }

    /**
     * Synchronized on the adapter, the same lock checkContracted uses. The DAO reads run on the
     * calling thread, and the method ends with notifyDataSetChanged, which RecyclerView expects on
     * the main thread.
     */
    public void refreshDataUI(){
        synchronized (this){
            MicroPlanDao microPlanDao = new MicroPlanDao(SessionBean.getInstance());
            BundlesDao bundlesDao = new BundlesDao(SessionBean.getInstance());
            feedItemList = new ArrayList<>();

            // Plans from several types are appended one after another, so a plan returned for two
            // types appears twice.
            for(int type : typeUnits) {
                Timber.d("DEBUG_ADAPTER loading type: " + type);
                feedItemList.addAll(microPlanDao.getList(type));
            }


            // Bundles are looked up by plan id and read in bind to pick the price label and the
            // validity lines.
            for(Microplan microplan : feedItemList){
                microplan.setListaBundles( bundlesDao.getList(microplan.getId()));
            }
            notifyDataSetChanged();
        }
    }


	@Override
	public int getItemCount() {
		// A null list counts as empty, so RecyclerView asks for no holders.
		return (null != feedItemList ? feedItemList.size() : 0);
	}

    /**
     * Must match dd/MM/yyyy HH:mm:ss. With null or empty, checkContracted reports every plan as
     * not contracted. Does not rebind cards on its own.
     */
    public void setFechaConsulta(String fechaConsulta){
        this.fechaConsulta = fechaConsulta;
    }

    public void setDashboardFragment(DashboardFragment dashboardFragment){
        this.dashboardFragment = dashboardFragment;
    }

    public List<MicroplanContracted> getListaContracted() {
        return listaContracted;
    }

    /**
     * With null, every card is decided by balance alone. The new list shows only after the next
     * notify or refresh.
     */
    public void setListaContracted(List<MicroplanContracted> listaContracted) {
        this.listaContracted = listaContracted;
    }


    /**
     * Only the first entry with a matching idGroup decides. It counts as contracted while its
     * expiration is strictly later than fechaConsulta; an expiration equal to the query date gives
     * false. A parse failure counts as contracted. Without a query date, the loop goes on past
     * every match and ends with false.
     */
    private boolean checkContracted(int idGroup){
        synchronized (this){
            boolean result = false;
            if(listaContracted == null)
                return false;

            for(MicroplanContracted contracted : listaContracted){
                if(idGroup == contracted.getIdGroup()){
                    try{
                        // Sin fecha de consulta se sigue buscando en la lista
                        if(fechaConsulta == null || fechaConsulta.isEmpty())
                            continue;
                        SimpleDateFormat fechaReceive = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                        final Date fechaConsultaVigencia = fechaReceive.parse(fechaConsulta);
                        final Date fechaVigencia = fechaReceive.parse(contracted.getDateExpiration());
                        result = fechaVigencia.getTime() > fechaConsultaVigencia.getTime();
                    }catch (Exception e){
                        e.printStackTrace();
                        return true;
                    }
                    return result;
                }
            }
            return false;
        }
    }

    /**
     * Returns the first entry with this idGroup, the same one checkContracted judged, or null. It
     * does not take the lock.
     */
    private MicroplanContracted getMicroPlanContracted(int idGroup){
        if(listaContracted == null)
            return null;

        for(MicroplanContracted contracted : listaContracted){
            if(idGroup == contracted.getIdGroup()){
                return contracted;
            }
        }
        return null;
    }

    /**
     * The returned list is the live one, including the avaliable flags each bind sets.
     */
    public List<Microplan> getFeedItemList() {
        return feedItemList;
    }

}
