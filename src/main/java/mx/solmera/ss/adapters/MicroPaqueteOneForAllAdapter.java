/*
 * Shows a list of `Microplan` items in a `RecyclerView`, with each row bound through
 * `ItemPlanBinding` and this adapter set as its presenter. For each row, `onBindViewHolder` asks
 * `PlanUtils` for the bundle currently contracted at the server date. It then picks the MB or time
 * layout from the plan's unit label. `setMbView` or `setTpoView` places the plan in one of three
 * states: purchased (an active bundle exists), contractible (the balance covers the price, or the
 * balance cannot be parsed), or neither. From that state they set the icon, price label,
 * recurrence badge and remaining time, and they write availability back through `setAvaliable`. A
 * tap that reaches `showDetail` plays a zoom-out animation and then passes the plan to the
 * `OnItemClickListener`.
 */
package mx.solmera.ss.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.bindings.BindViewHolder;
import mx.solmera.ss.dao.Bundle;
import mx.solmera.ss.dao.Microplan;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.databinding.ItemPlanBinding;
import mx.solmera.ss.utils.PlanUtils;

public class MicroPaqueteOneForAllAdapter extends RecyclerView.Adapter<MicroPaqueteOneForAllAdapter.CustomViewHolder> {

    private final OnItemClickListener listener;
    /**
     * Stays null until `setFeedItemList` is called; `getItemCount` treats null as an empty list.
     */
    private List<Microplan> feedItemList;

    private final Context mContext;
    private final LayoutInflater inflater;

    private final DisplayImageOptions options;
    private final ImageLoader imageLoader;

    /**
     * Taken once from the session at construction. Every bind reads the balance from this
     * reference.
     */
    private final Usuario usuario;

    public MicroPaqueteOneForAllAdapter(Context context, OnItemClickListener listener) {
        usuario = SessionBean.getInstance().getUserSession();
        this.mContext = context;

        // The same placeholder covers loading, empty URI and failure. Images are cached in memory
        // but not on disk and are drawn with a corner radius of 20.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ico_demo)
                .showImageForEmptyUri(R.drawable.ico_demo)
                .showImageOnFail(R.drawable.ico_demo).cacheInMemory(true)
                .cacheOnDisk(false).considerExifParams(false)
                .displayer(new RoundedBitmapDisplayer(20)).build();

        imageLoader = ImageLoader.getInstance();

        // The image loader is a process-wide singleton, so it gets a default configuration only if
        // nothing has initialised it yet.
        if (!imageLoader.isInited()) {
            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(mContext);
            imageLoader.init(config);
        }

        this.inflater = LayoutInflater.from(mContext);
        this.listener = listener;
    }

    /**
     * Only replaces the reference and does not notify the adapter, so the caller must trigger a
     * refresh.
     */
    public void setFeedItemList(List<Microplan> feedItemList) {
        this.feedItemList = feedItemList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ItemPlanBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.item_plan, viewGroup, false);
        // Setting the presenter lets the layout call `showDetail` on this adapter.
        itemBinding.setPresenter(this);
        return new CustomViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {

        Microplan microplan = feedItemList.get(i);
        ItemPlanBinding itemBinding = customViewHolder.getBindObject();

        // Presenter, item and position are set again on every bind because holders are recycled
        // across rows.
        itemBinding.setPresenter(this);
        itemBinding.setItem(microplan);
        itemBinding.setPosition(i);

        // Null when no bundle in the list is contracted at the server date. Both view builders
        // take null to mean "not purchased".
        Bundle bundle = PlanUtils.getBundleContractedInGroup(microplan.getListaBundles(), SessionBean.getInstance().getDateServer());
        itemBinding.setActiveBundle(bundle);

        // Only types 2 and 1 are handled. For any other value both containers keep the visibility
        // left over from the row's previous use.
        switch (PlanUtils.getPlanType(microplan.getLabelUnits())) {
            case 2: // MB plan
                itemBinding.containerTypeTime.setVisibility(View.GONE);
                itemBinding.containerTypeMb.setVisibility(View.VISIBLE);
                // Tells the binding which view to animate: the donut for MB plans, the check for
                // time plans.
                itemBinding.setViewAnim(itemBinding.donutProgress);
                setMbView(itemBinding, microplan, microplan.getListaBundles(), bundle);
                break;

            case 1: // time plan
                itemBinding.containerTypeMb.setVisibility(View.GONE);
                itemBinding.containerTypeTime.setVisibility(View.VISIBLE);
                itemBinding.setViewAnim(itemBinding.check);
                setTpoView(itemBinding, microplan, microplan.getListaBundles(), bundle);
                break;
        }
    }

    /**
     * Starts by resetting every view it touches, because a recycled row may still show the state
     * of another plan.
     */
    private void setTpoView(ItemPlanBinding itemBinding, Microplan microplan, List<Bundle> microbundles, Bundle mp) {
        float precio = 0;
        int icoRecurrence = -1;
        boolean contract = false;
        boolean isPurchase = false;
        itemBinding.labelPrice.setVisibility(View.GONE);

        itemBinding.labelGroupName.setText(microplan.getName());
        itemBinding.labelRemaining.setVisibility(View.GONE);
        itemBinding.labelPrice.setTextColor(mContext.getResources().getColor(R.color.black));
        itemBinding.check.setBackgroundResource(R.drawable.checkbox_plan);
        itemBinding.check.setActive(false);
        itemBinding.check.setPurchased(false);
        itemBinding.priceSection.setVisibility(View.GONE);
        itemBinding.checkPrice.setEnabled(false);
        itemBinding.checkPrice.setVisibility(View.GONE);
        itemBinding.checkPrice.setBackgroundResource(R.drawable.circle_price);

        // An empty or null price counts as 0. A non-numeric price throws `NumberFormatException`
        // out of this method, since the parse is outside any try.
        precio = TextUtils.isEmpty(microplan.getPrecioVista()) ? 0.f : Float.parseFloat((microplan.getPrecioVista()));

        if (microbundles != null) {
            try {
                // With more than one bundle the label reads "Desde\n$" plus the price at size 9;
                // otherwise it reads "$" plus the price at size 13. The int cast truncates, so
                // "49.90" becomes "$49". A price below -1 leaves the label empty, and the label
                // stays hidden unless a later branch shows it.
                if (microbundles.size() > 1) {
                    if (precio > -1) {
                        itemBinding.labelPrice.setTextSize(9);
                        itemBinding.labelPrice.setText("Desde\n$" + (int) precio);
                    } else {
                        itemBinding.labelPrice.setText("");
                    }
                } else {
                    if (precio > -1) {
                        itemBinding.labelPrice.setTextSize(13);
                        itemBinding.labelPrice.setText("$" + (int) precio);
                    } else {
                        itemBinding.labelPrice.setText("");
                    }
                }

            } catch (Exception e) {
            }
        }
        // DETERMINAR SI EL PLAN ESTA CONTRATADO POR EL USUARIO
        if (microbundles != null && !microbundles.isEmpty()) { // SI EXISTE AL MENOS UNA
            // An active bundle means the plan is already bought, so it is not offered again. A
            // `getRecurrent` of 1 picks the green sync icon; any other value picks the gray one.
            if (mp != null) {
                contract = false;
                isPurchase = true;
                if (mp.getRecurrent() == 1) {
                    icoRecurrence = R.drawable.ico_sinc_verde;
                } else {
                    icoRecurrence = R.drawable.ico_sinc_gris;
                }
            } else {
                // With no active bundle the plan is contractible when the balance covers the
                // price. For example, balance "50" and price 49 gives true, and balance "30" gives
                // false. An unparseable or null balance also counts as contractible.
                try {
                    float saldo = Float.parseFloat(usuario.getBalance());
                    if (saldo >= precio) {
                        contract = true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    contract = true;
                }
            }
        } else {
            // A null or empty bundle list runs the same balance check. Here the failure is not
            // logged.
            try {
                float saldo = Float.parseFloat(usuario.getBalance());
                if (saldo >= precio) {
                    contract = true;
                }
            } catch (Exception ex) {
                contract = true;
            }
        }
        itemBinding.check.setPurchased(isPurchase);
        itemBinding.check.setActive(contract);

        // Contractible plans show the not-active icon. Their price circle appears with the entry
        // animation unless the plan is an additional service (value 1).
        if (contract) {
            microplan.setAvaliable(true);
            try {
                imageLoader.displayImage(microplan.getUrlIconNotActive(), itemBinding.icoPlan, options);
            } catch (Exception e) {
            }
            if (microplan.getAdditionalService() == 1) {
                itemBinding.checkPrice.setVisibility(View.GONE);
            } else {
                itemBinding.checkPrice.setVisibility(View.VISIBLE);
                itemBinding.checkPrice.setEnabled(true);

                if (microbundles != null) {
                    itemBinding.labelPrice.setVisibility(View.VISIBLE);
                }

                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.in_animation);
                itemBinding.checkPrice.setAnimation(animation);
            }
        } else {
            microplan.setAvaliable(false);

            // Purchased plans hide the price and show the active icon. The recurrence badge
            // appears only when `getTypeRenovate` is 1 and the plan is not an additional service;
            // otherwise the circle is hidden.
            if (isPurchase) {
                itemBinding.labelPrice.setVisibility(View.GONE);
                try {
                    imageLoader.displayImage(microplan.getUrlIconActive(), itemBinding.icoPlan, options);
                } catch (Exception e) {
                }
                if (mp != null && mp.getTypeRenovate() == 1) {
                    if (icoRecurrence > 0) {
                        if (microplan.getAdditionalService() != 1) {
                            itemBinding.checkPrice.setVisibility(View.VISIBLE);
                            itemBinding.checkPrice.setBackgroundResource(icoRecurrence);
                            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.in_animation);
                            itemBinding.checkPrice.setAnimation(animation);
                        }
                    } else if (microplan.getAdditionalService() != 1) {
                        itemBinding.checkPrice.setVisibility(View.VISIBLE);

                        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.in_animation);
                        itemBinding.checkPrice.setAnimation(animation);
                    }
                } else {
                    itemBinding.checkPrice.setVisibility(View.GONE);
                }

                // Remaining time is the expiration minus the server date, both parsed with the
                // same pattern and split into days, hours and minutes. For example, a difference
                // of 97,500,000 ms gives 1 day, 3 hours and 5 minutes, shown as "1d 03:05". A
                // parse failure blanks the text, and the label stays hidden from the reset above.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                Date fecExp;
                long days = 0;
                try {
                    fecExp = sdf.parse(mp.getDateExpiration());
                    Date today = sdf.parse(SessionBean.getInstance().getDateServer());

                    long diff = fecExp.getTime() - today.getTime();
                    days = diff / (1000 * 60 * 60 * 24);

                    long hours = (diff - (days * 1000 * 60 * 60 * 24))
                            / (1000 * 60 * 60 * 1);
                    long min = ((diff - (days * 1000 * 60 * 60 * 24)) - (hours * 1000 * 60 * 60))
                            / (1000 * 60);

                    itemBinding.labelRemaining.setText(String.valueOf(days)
                            + "d "
                            + (hours < 10 ? "0" + String.valueOf(hours)
                            : String.valueOf(hours)) + ":"
                            + (min < 10 ? "0" + String.valueOf(min) : String
                            .valueOf(min)));
                    itemBinding.labelRemaining.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    itemBinding.labelRemaining.setText("");
                    e.printStackTrace();
                }
            } else {
                // Neither purchased nor affordable: shows the not-purchased icon and the animated
                // price circle, except for additional services.
                try {
                    imageLoader.displayImage(microplan.getUrlIconNotPurchased(), itemBinding.icoPlan, options);
                } catch (Exception e) {
                }
                if (microplan.getAdditionalService() != 1) {
                    itemBinding.checkPrice.setVisibility(View.VISIBLE);

                    if (microbundles != null) {
                        itemBinding.labelPrice.setVisibility(View.VISIBLE);
                    }

                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.in_animation);
                    itemBinding.checkPrice.setAnimation(animation);
                }
            }
        }
    }

    /**
     * Resets the row to the orange price background, a white rim, green progress and 0%, so
     * recycled rows start clean.
     */
    private void setMbView(ItemPlanBinding itemBinding, Microplan microplan, List<Bundle> microbundles, Bundle mp) {
        float precio = 0;
        boolean activePlan = false;
        boolean isPurchase = false;

        itemBinding.priceSection.setVisibility(View.GONE);
        itemBinding.labelPriceMb.setVisibility(View.GONE);

        itemBinding.labelGroupName.setText(microplan.getName());
        itemBinding.labelRemaining.setVisibility(View.GONE);
        itemBinding.labelPriceMb.setTextColor(SessionBean.getInstance().getResources().getColor(R.color.black));
        itemBinding.priceBg.setImageDrawable(SessionBean.getInstance().getResources().getDrawable(R.drawable.naranja));
        itemBinding.donutProgress.setmRimColor(SessionBean.getInstance().getResources().getColor(R.color.white));
        itemBinding.donutProgress.setProgressColor(SessionBean.getInstance().getResources().getColor(R.color.green));
        itemBinding.donutProgress.setPercentage(0);

        // A null or empty price counts as 0. Any other value must parse as a float.
        if (!TextUtils.isEmpty(microplan.getPrecioVista())) {
            precio = Float.parseFloat(microplan.getPrecioVista());
        }

        try {
            // Shows the price section before the state is known, but `labelPriceMb` stays GONE
            // until a later branch makes it visible.
            if (microbundles != null && microplan.getAdditionalService() != 1) {
                itemBinding.priceSection.setVisibility(View.VISIBLE);
                if (microbundles.size() > 1) {
                    if (precio > -1) {
                        itemBinding.labelPriceMb.setTextSize(9);
                        itemBinding.labelPriceMb.setText("Desde\n$" + (int) precio);
                    } else {
                        itemBinding.labelPriceMb.setText("");
                    }
                } else {
                    if (precio > -1) {
                        itemBinding.labelPriceMb.setTextSize(13);
                        itemBinding.labelPriceMb.setText("$" + (int) precio);
                    } else {
                        itemBinding.labelPriceMb.setText("");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // DETERMINAR SI EL PLAN ES COMPATIBLE CON EL USUARIO
        if (microbundles != null) {
            // Unlike the time view, an empty but non-null list also lands here. With no active
            // bundle it runs the same balance check, so the result does not change.
            if (mp != null) {
                activePlan = false;
                isPurchase = true;
            } else {
                try {
                    float saldo = Float.parseFloat(usuario.getBalance());
                    if (saldo >= precio) {
                        activePlan = true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    activePlan = true;
                }
            }
        } else {
            try {
                float saldo = Float.parseFloat(usuario.getBalance());
                if (saldo >= precio) {
                    activePlan = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                activePlan = true;
            }
        }

        // Contractible: not-active icon, and the price background plays the entry animation.
        if (activePlan) {
            microplan.setAvaliable(true);
            try {
                imageLoader.displayImage(microplan.getUrlIconNotActive(), itemBinding.icoPlan, options);
            } catch (Exception e) {
            }

            // Here the price section stays hidden for additional services (value 1).
            if (microbundles != null && microplan.getAdditionalService() != 1) {
                itemBinding.priceSection.setVisibility(View.VISIBLE);
                itemBinding.labelPriceMb.setVisibility(View.VISIBLE);
            }

            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.in_animation);
            itemBinding.priceBg.setAnimation(animation);
        } else {
            microplan.setAvaliable(false);

            // Purchased: green background with a gray rim, and the donut shows how much of the
            // bundle is left.
            if (isPurchase) {

                itemBinding.priceBg.setImageDrawable(SessionBean.getInstance().getResources().getDrawable(R.drawable.verde));
                itemBinding.donutProgress.setmRimColor(SessionBean.getInstance().getResources().getColor(R.color.gray_plan_unactive));
                itemBinding.donutProgress.setProgressColor(SessionBean.getInstance().getResources().getColor(R.color.green));

                try {
                    imageLoader.displayImage(microplan.getUrlIconActive(), itemBinding.icoPlan, options);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.in_animation);
                itemBinding.priceBg.setAnimation(animation);

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                Date fecExp;
                long days = 0;
                try {
                    fecExp = sdf.parse(mp.getDateExpiration());
                    Date today = sdf.parse(SessionBean.getInstance().getDateServer());

                    long diff = fecExp.getTime() - today.getTime();
                    days = diff / (1000 * 60 * 60 * 24);

                    long hours = (diff - (days * 1000 * 60 * 60 * 24))
                            / (1000 * 60 * 60 * 1);
                    long min = ((diff - (days * 1000 * 60 * 60 * 24)) - (hours * 1000 * 60 * 60))
                            / (1000 * 60);

                    itemBinding.labelRemaining.setText(String.valueOf(days)
                            + "d "
                            + (hours < 10 ? "0" + String.valueOf(hours)
                            : String.valueOf(hours)) + ":"
                            + (min < 10 ? "0" + String.valueOf(min) : String
                            .valueOf(min)));
                    itemBinding.labelRemaining.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    itemBinding.labelRemaining.setText("");
                    e.printStackTrace();
                }

                // Only -1 hides this, so additional services (value 1) still show the remaining
                // units, such as "250\nMB", in place of the price.
                if (microplan.getAdditionalService() != -1) {
                    itemBinding.priceSection.setVisibility(View.VISIBLE);
                    itemBinding.labelPriceMb.setTextSize(9);
                    itemBinding.labelPriceMb.setVisibility(View.VISIBLE);
                    itemBinding.labelPriceMb.setText(mp.getRemainingUnits()
                            + "\nMB");
                    itemBinding.labelPriceMb.setTextColor(SessionBean.getInstance().getResources().getColor(R.color.black));

                }

                if (mp != null) {
                    try {
                        // The percentage is remaining × 100 / total in integer math. For example,
                        // 250 of 1000 gives 25, and remaining at or above total is capped at 100.
                        // With no total units, a "Min" label shows a full donut; any other label
                        // keeps 0%.
                        if (mp.getTotalUnits() > 0) {
                            int totalUnits = mp.getTotalUnits();
                            int unitsRemaing = mp.getRemainingUnits();
                            itemBinding.donutProgress.setShow(true);

                            if (totalUnits <= unitsRemaing) {
                                itemBinding.donutProgress.setPercentage(100);
                            } else {
                                int remainUnitsPercent = 100 * mp.getRemainingUnits() / mp.getTotalUnits();
                                itemBinding.donutProgress.setPercentage(remainUnitsPercent);
                            }
                        } else {
                            if (mp.getLabelUnits().equalsIgnoreCase("Min")) {
                                itemBinding.donutProgress.setPercentage(100);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            } else {

                // Neither purchased nor affordable: the unselected background and gray rim mark
                // the plan as unavailable.
                try {
                    imageLoader.displayImage(microplan.getUrlIconNotPurchased(), itemBinding.icoPlan, options);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                itemBinding.priceBg.setImageDrawable(SessionBean.getInstance().getResources().getDrawable(R.drawable.ico_unselected));
                itemBinding.donutProgress.setmRimColor(SessionBean.getInstance().getResources().getColor(R.color.gray_plan_unactive));
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.in_animation);
                itemBinding.priceBg.setAnimation(animation);

                // This uses the -1 check like the purchased branch, so additional services do show
                // their price here.
                if (microbundles != null && microplan.getAdditionalService() != -1) {
                    itemBinding.priceSection.setVisibility(View.VISIBLE);
                    itemBinding.labelPriceMb.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    public interface OnItemClickListener {

        /**
         * Receives the plan, its position and its active bundle, which may be null.
         */
        void onItemClick(Microplan microplan, int position, Bundle activeBundle);
    }

    /**
     * Without a listener nothing happens, not even the animation. With one, the click is forwarded
     * only after the zoom-out on the tapped view ends, so the listener runs after the animation
     * has played.
     */
    public void showDetail(final Microplan microplan, final int position, final Bundle activeBundle, View view) {
        if (listener != null) {
            Animation animZoomOut = AnimationUtils.loadAnimation(mContext, R.anim.zoom_out);
            animZoomOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    listener.onItemClick(microplan, position, activeBundle);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            view.startAnimation(animZoomOut);
        }

    }

    /**
     * Wraps the row binding. `onBindViewHolder` gets it back through `getBindObject`.
     */
    public class CustomViewHolder extends BindViewHolder<ItemPlanBinding> {

        public CustomViewHolder(ItemPlanBinding itemView) {
            super(itemView);
        }
    }
}
