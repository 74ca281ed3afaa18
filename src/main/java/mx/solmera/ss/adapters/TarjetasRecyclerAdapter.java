/*
 * Shows saved cards in a RecyclerView, and its ItemTouchHelperAdapter methods reorder or remove
 * entries directly in the backing list. Each row shows last4 and a delete button that reports the
 * row view and position to OnItemClickListener; the adapter removes nothing on that click.
 * onItemSelected tints a row green and onItemClear clears the tint. changeList swaps in a new list
 * and redraws every row.
 */
package mx.solmera.ss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Tarjeta;
import mx.solmera.ss.ui.ItemTouchHelperAdapter;
import mx.solmera.ss.ui.ItemTouchHelperViewHolder;

public class TarjetasRecyclerAdapter extends RecyclerView.Adapter<TarjetasRecyclerAdapter.CustomViewHolder> implements ItemTouchHelperAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view , int position);
    }

    /**
     * Kept by reference, so the list passed in is the one that onItemDismiss and onItemMove
     * change, and callers holding it see those changes.
     */
    private List<Tarjeta> feedItemList;
    private final Context mContext;
    private TarjetasRecyclerAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(TarjetasRecyclerAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public TarjetasRecyclerAdapter(Context context, List<Tarjeta> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardv_tarjeta, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        Tarjeta feedItem = feedItemList.get(position);
        holder.textView.setText(feedItem.getLast4());
    }

    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    /**
     * Replaces the reference without copying. notifyDataSetChanged rebinds every row and skips
     * item animations.
     */
    public void changeList(List<Tarjeta> cards) {
        this.feedItemList = cards;
        notifyDataSetChanged();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        protected TextView textView;
        protected ImageButton delete;

        public CustomViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.row_txtTarjeta);
            this.delete = (ImageButton) view.findViewById(R.id.delete_row);

            this.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        // getLayoutPosition is the position as currently laid out, and it can be
                        // NO_POSITION (-1) while the holder is being removed.
                        listener.onItemClick(itemView, getLayoutPosition());
                    }
                }
            });
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(SessionBean.getInstance().getResources().getColor(R.color.green));
        }

        @Override
        public void onItemClear() {
            // 0 is fully transparent ARGB, which removes the green tint.
            itemView.setBackgroundColor(0);
        }
    }

    @Override
    public void onItemDismiss(int position) {
        // The list must support remove; later items shift down by one, which notifyItemRemoved
        // mirrors.
        feedItemList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Only the two given positions are exchanged. Returning true reports that the move was
        // applied.
        Collections.swap(feedItemList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }
}
