/*
 * RecyclerView holder that keeps the data-binding object whose root view it wraps, so adapters can
 * reach the binding through bindObject.
 */
package mx.solmera.ss.bindings;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BindViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public T bindObject;

    public BindViewHolder(T binding) {
        super(binding.getRoot());
        this.bindObject = binding;
    }

    public T getBindObject() {
        return bindObject;
    }
}
