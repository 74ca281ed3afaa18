/*
 * Feeds a RecyclerView with microplans, each row showing name, price, validity or remaining time,
 * an icon and a checkbox. refreshDataUI rebuilds the list from the local plan tables for each type
 * in typeUnits and attaches each plan's bundles, so setTypeUnits must run first to change which
 * types load. onBindViewHolder gives each row one of three looks, affordable, contracted and still
 * running, or neither, using the contracted list and fechaConsulta set from outside plus the
 * session user's balance. Row taps go to the OnItemClickListener with the row position.
 */
package mx.solmera.ss.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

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

public class MicroPaquetesAdapter extends
		RecyclerView.Adapter<MicroPaquetesAdapter.CustomViewHolder> {
	private List<Microplan> feedItemList;
	private Context mContext;
	private OnItemClickListener listener;
	private Usuario usuario;
	private String fechaConsulta;
	private DashboardFragment dashboardFragment;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	/**
	 * Plan types loaded by refreshDataUI; defaults to type 1 alone.
	 */
	private int[] typeUnits = { 1 };

	/**
	 * Contracted plans, matched to rows by group id; while null no row counts as contracted and
	 * affordability rests on the balance alone.
	 */
	private List<MicroplanContracted> listaContracted;

	public MicroPaquetesAdapter(Context context,
			List<Microplan> microPaquetes) {
		// The session user object is captured once here; its balance is read at each bind.
		usuario = SessionBean.getInstance().getUserSession();
		this.feedItemList = microPaquetes;
		this.mContext = context;
		// Every image state shows the same placeholder; images are cached in memory only and drawn
		// with 20 px rounded corners.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ico_demo) // resource or drawable
				.showImageForEmptyUri(R.drawable.ico_demo) // resource or
															// drawable
				.showImageOnFail(R.drawable.ico_demo) // resource or drawable
				.cacheInMemory(true).cacheOnDisk(false).considerExifParams(false)
				.displayer(new RoundedBitmapDisplayer(20)).build();
		
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, so only the first adapter built initialises it
        // with the default configuration.
        if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}

	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.check_plan, null);
		CustomViewHolder viewHolder = new CustomViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(CustomViewHolder customViewHolder, int position) {
		Microplan microPaquete = feedItemList.get(position);

		Timber.d("DEBUG name" + microPaquete.getName());

		// Holders are recycled, so each view property the later branches change is reset here
		// first.
		customViewHolder.chk_precio.setVisibility(View.GONE);
		customViewHolder.nombre.setText(microPaquete.getName());
		customViewHolder.chk_tiempo.setTextColor(mContext.getResources()
				.getColor(R.color.white));
		customViewHolder.chk_tiempo.setVisibility(View.GONE);
		// Se pone el color por default del precio
		customViewHolder.chk_precio
				.setTextColor(SessionBean.getInstance().getResources()
						.getColor(R.color.white));
		customViewHolder.chk_precio.setVisibility(View.GONE);
		customViewHolder.nombre.setText(microPaquete.getName());
		customViewHolder.chk_tiempo.setTextColor(mContext.getResources()
				.getColor(R.color.white));
		customViewHolder.chk_tiempo.setVisibility(View.GONE);
		customViewHolder.checkBox.setChecked(false);
		customViewHolder.checkBox.setEnabled(false);
		customViewHolder.checkBox
				.setBackgroundResource(R.drawable.checkbox_plan);

		boolean isContracted = false;
		boolean isSaldo = false;

		float precioVista = 0;
		// A null or empty price counts as 0, so such a plan is affordable with any readable non-negative
		// balance.
		if (!TextUtils.isEmpty(microPaquete.getPrecioVista()))
			precioVista = Float.parseFloat(microPaquete.getPrecioVista());

		try {
			if (microPaquete.getListaBundles() != null) {
				// With several bundles the price is a starting price in smaller text; the float is
				// truncated, so "49.9" shows "$49". With no bundle list the text is left as the
				// recycled row had it, but stays hidden.
				if (microPaquete.getListaBundles().size() > 1) {
					customViewHolder.chk_precio.setPadding(0, -3, 0, 0);
					customViewHolder.chk_precio.setTextSize(9);
					customViewHolder.chk_precio.setText("Desde\n$"
							+ (int) precioVista);

				} else {
					customViewHolder.chk_precio.setPadding(0, 0, 0, 0);
					customViewHolder.chk_precio.setTextSize(14);
					customViewHolder.chk_precio.setText("$"
							+ (int) precioVista);

				}
			}
		} catch (Exception e) {

		}

		// Stays -1 unless a contracted record exists for this plan; then it holds the sync icon
		// for recurrent (1) or non-recurrent plans.
		int imgBackground = -1;
		if (listaContracted != null) {

			// isSaldo is computed only for plans not contracted, so a contracted plan always takes
			// the else branch below; an unreadable balance counts as enough.
			isContracted = checkContracted(microPaquete.getId());
			// Un plan contratado no se ofrece como disponible
			if (!isContracted) {
				try {
					isSaldo = Float.parseFloat(usuario.getBalance()) >= precioVista;
				} catch (Exception e) {
					isSaldo = true;
					e.printStackTrace();
				}
			}

			MicroplanContracted planContracted = getMicroPlanContracted(microPaquete
					.getId());

			if (planContracted != null) {

				// Aqui esta la logica para saber se si recurrente o no
				// Si es uno es recurrente
				if (planContracted.getRecurrent() == 1) {
					imgBackground = R.drawable.btn_sinc_activo;
				} else {
					imgBackground = R.drawable.btn_sinc_inactivo;
				}

			}
		} else {
			// Without a contracted list an unreadable balance also counts as enough, since the
			// default true survives a parse failure.
			isSaldo = true;
			try {
				isSaldo = Float.parseFloat(usuario.getBalance()) >= precioVista;
			} catch (Exception e) {
			}
		}

		// Affordable rows get the not-active icon, an enabled unchecked box and one "expires unit"
		// line per bundle; the flag is set on the plan itself, so getFeedItemList callers see it.
		if (isSaldo) {
			microPaquete.setAvaliable(true);

			try {
				imageLoader.displayImage(microPaquete.getUrlIconNotActive(), customViewHolder.icono,
						options);

			} catch (Exception e) {
			}
			customViewHolder.checkBox.setChecked(false);
			customViewHolder.checkBox.setEnabled(true);

			if (microPaquete.getListaBundles() != null) {

				StringBuffer sbContenido = new StringBuffer();
				for (Bundle obj : microPaquete.getListaBundles()) {
					sbContenido.append(obj.getExpires());
					sbContenido.append(" ");
					sbContenido.append(obj.getExpiryUnit());
					sbContenido.append("\n");

				}
				customViewHolder.chk_tiempo.setText(sbContenido.toString());
				customViewHolder.chk_tiempo.setVisibility(View.VISIBLE);

				customViewHolder.chk_precio.setVisibility(View.VISIBLE);
			}
		} else {
			microPaquete.setAvaliable(false);

			// Contracted rows get the active icon, a checked box and the remaining time in place
			// of the price.
			if (isContracted) {
				customViewHolder.chk_precio.setVisibility(View.GONE);

				try {
					imageLoader.displayImage(microPaquete.getUrlIconActive(),
							customViewHolder.icono, options);

				} catch (Exception e) {
				}

				boolean renovable = false;
				// A plan is renewable when any bundle has typeRenovate 1; only then does the box
				// show the recurrent or non-recurrent sync icon, otherwise a plain circle.
				if (microPaquete.getListaBundles() != null) {

					for (Bundle obj : microPaquete.getListaBundles()) {
						if (obj.getTypeRenovate() == 1) {
							renovable = true;
						}
					}
				}
				if (!renovable) {

					customViewHolder.checkBox
							.setBackgroundResource(R.drawable.btn_circulo);
				} else {

					if (isContracted && imgBackground > 0) {
						customViewHolder.checkBox
								.setBackgroundResource(imgBackground);
					} else {
						customViewHolder.checkBox
								.setBackgroundResource(imgBackground);
					}
				}

				// Remaining time is expiration minus fechaConsulta split into days, hours and
				// minutes: a gap of 2 days 2 h 25 min reads "2d 02:25". A null or unparsable date
				// leaves the text empty.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"dd/MM/yyyy HH:mm:ss");
				try {

					Date date = sdf.parse(getMicroPlanContracted(
							microPaquete.getId()).getDateExpiration());

					Date fechaConsultaDate = sdf.parse(fechaConsulta);
					long dif = date.getTime() - fechaConsultaDate.getTime();// milisegundos
					long days = dif / (1000 * 60 * 60 * 24);
					dif = dif - (days * (1000 * 60 * 60 * 24));
					long hours = dif / (1000 * 60 * 60);

					long minutes = (dif - (hours * (1000 * 60 * 60)))
							/ (1000 * 60);

					customViewHolder.chk_tiempo.setTextColor(mContext
							.getResources().getColor(R.color.green));

					StringBuilder cadena = new StringBuilder();
					cadena.append(days);
					cadena.append("d ");
					cadena.append(hours < 10 ? "0"
							.concat(String.valueOf(hours))
							: String.valueOf(hours));
					cadena.append(":");
					cadena.append(minutes < 10 ? "0".concat(String
							.valueOf(minutes)) : String.valueOf(minutes));

					customViewHolder.chk_tiempo.setText(cadena.toString());
					customViewHolder.chk_tiempo.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					customViewHolder.chk_tiempo.setTextColor(mContext
							.getResources().getColor(R.color.green));
					customViewHolder.chk_tiempo.setText("");

					e.printStackTrace();
				}
				customViewHolder.checkBox.setChecked(true);
				customViewHolder.checkBox.setEnabled(true);
			} else {
				// Neither affordable nor contracted: not-purchased icon, a disabled unchecked box,
				// and the price shown.
				try {
					imageLoader.displayImage(microPaquete
							.getUrlIconNotPurchased(),
							customViewHolder.icono, options);

				} catch (Exception e) {
				}
				customViewHolder.checkBox.setChecked(false);
				customViewHolder.checkBox.setEnabled(false);
				if (microPaquete.getListaBundles() != null) {

					StringBuffer sbContenido = new StringBuffer();
					for (Bundle obj : microPaquete.getListaBundles()) {
						sbContenido.append(obj.getExpires());
						sbContenido.append(" ");
						sbContenido.append(obj.getExpiryUnit());
						sbContenido.append("\n");

					}
					customViewHolder.chk_tiempo.setText(sbContenido
							.toString());

					customViewHolder.chk_precio.setVisibility(View.VISIBLE);
				}
			}

		}

	}

	public void setTypeUnits(int... typeUnits) {
		this.typeUnits = typeUnits;
	}

	/**
	 * Holds the same lock as checkContracted and swaps feedItemList for a new list, so lists
	 * fetched earlier through getFeedItemList are no longer the adapter's; call it on the UI
	 * thread because it ends with notifyDataSetChanged.
	 */
	public void refreshDataUI() {
		synchronized (this) {

			MicroPlanDao dao = new MicroPlanDao(SessionBean.getInstance());
			BundlesDao daoB = new BundlesDao(SessionBean.getInstance());
			feedItemList = new ArrayList<Microplan>();
			// Types load in typeUnits order, so rows come grouped by type in that order.
			for (int type : typeUnits) {
				Timber.d("DEBUG_ADAPTER loading type: " + type);
				feedItemList.addAll(dao.getList(type));
			}
			for (Microplan microplan : feedItemList) {
				microplan.setListaBundles(daoB.getList(microplan.getId()));
			}

			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemCount() {
		return (null != feedItemList ? feedItemList.size() : 0);
	}

	public void setFechaConsulta(String fechaConsulta) {
		this.fechaConsulta = fechaConsulta;
	}

	public void setDashboardFragment(DashboardFragment dashboardFragment) {
		this.dashboardFragment = dashboardFragment;
	}

	public List<MicroplanContracted> getListaContracted() {
		return listaContracted;
	}

	public List<Microplan> getFeedItemList() {
		return feedItemList;
	}

	public void setListaContracted(List<MicroplanContracted> listaContracted) {
		this.listaContracted = listaContracted;
	}

	/**
	 * True when the matching record expires after fechaConsulta or its dates cannot be parsed; the
	 * first match with a query date decides, and with no match or no query date the result is
	 * false.
	 */
	private boolean checkContracted(int idGroup) {
		synchronized (this) {
			if (listaContracted != null) {
				for (MicroplanContracted obj : listaContracted) {
					if (idGroup == obj.getIdGroup()) {
						try {
							// Sin fecha de consulta se sigue con el siguiente contratado
							if (fechaConsulta != null && fechaConsulta != "") {

								SimpleDateFormat sdfContracted = new SimpleDateFormat(
										"dd/MM/yyyy HH:mm:ss");
								Date fechaConsultaDate = sdfContracted
										.parse(fechaConsulta);
								Date dateExpiration = sdfContracted.parse(obj
										.getDateExpiration());
								boolean res = dateExpiration.getTime() > fechaConsultaDate
										.getTime();
								return res;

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
	 * First record with this group id, or null when none matches or no list is set.
	 */
	private MicroplanContracted getMicroPlanContracted(int idGroup) {

		if (listaContracted != null) {
			for (MicroplanContracted obj : listaContracted) {
				if (idGroup == obj.getIdGroup())
					return obj;
			}
			return null;
		} else {
			return null;
		}

	}

	public class CustomViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		TextView nombre;
		TextView chk_precio;
		CheckBox checkBox;
		TextView chk_tiempo;
		ImageView icono;

		public CustomViewHolder(View view) {
			super(view);
			this.nombre = (TextView) view.findViewById(R.id.chk_nombre);
			this.chk_precio = (TextView) view.findViewById(R.id.chk_precio);
			this.checkBox = (CheckBox) view.findViewById(R.id.check);
			this.chk_tiempo = (TextView) view.findViewById(R.id.chk_tiempo);
			this.icono = (ImageView) view.findViewById(R.id.ico_plan);

			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			// setOnItemClickListener must have been called before a row is tapped; getPosition
			// gives the holder's current position.
			listener.onItemClick(view, getPosition());
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
