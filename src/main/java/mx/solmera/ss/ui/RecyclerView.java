/*
 * Wraps an androidx RecyclerView in a data-binding layout that switches between loading, error,
 * empty and content sections. The binding gets this view as its presenter, so the layout's retry
 * button reaches onReloadClicked, which passes the tap on to whatever callback the screen
 * registered. Screens supply the adapter and layout manager through setAdapter and choose the
 * visible section with updateRecyclerState.
 */
package mx.solmera.ss.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import mx.solmera.ss.R;
import mx.solmera.ss.databinding.WorkingRecyclerBinding;

/**
 * A list with its own loading, error (with retry), empty and content states, from the
 * working_recycler layout. States: 1 loading, 2 error, 3 empty, 4 content.
 */
public class RecyclerView extends RelativeLayout {

    private final WorkingRecyclerBinding binding;
    private RecyclerCallback callback;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The last argument attaches the inflated root to this view as its child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.working_recycler, this, true);
        binding.setPresenter(this);
        binding.setErrorTitle(context.getString(R.string.default_error_title));
        binding.setErrorMessage(context.getString(R.string.default_error_message));
    }

    public void setAdapter(androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter,
                           androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager) {
        binding.workingRecycler.setLayoutManager(layoutManager);
        // The layout manager goes in first, so the adapter is never attached to a list without
        // one.
        binding.workingRecycler.setAdapter(adapter);
    }

    public void setCallbackListener(RecyclerCallback callback) {
        this.callback = callback;
    }

    public void updateRecyclerState(int state) {
        // The int goes straight into the binding variable, and the layout's expressions decide
        // which section shows.
        binding.setState(state);
    }

    /**
     * The retry button of the error state; the screen decides how to reload.
     */
    public void onReloadClicked() {
        if (callback != null) {
            callback.onReloadClicked();
        }
    }

    public interface RecyclerCallback {
        void onReloadClicked();
    }
}
