/*
 * Abstract binding for the working_recycler layout. The layout puts an androidx RecyclerView
 * together with a progress layout, two empty-view layouts, a Lottie animation, title and message
 * text views and a retry control. It declares eight bindable values: a presenter, titles and
 * messages for the empty and error cases, an error resource, an empty resource and a state. Each
 * value has a getter that returns the stored field and an abstract setter left to the subclass,
 * which decides how the values reach the views. The inflate and bind overloads build or wrap the
 * layout, using DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import mx.solmera.ss.R;
import mx.solmera.ss.ui.RecyclerView;
import mx.solmera.ss.ui.TextView;

public abstract class WorkingRecyclerBinding extends ViewDataBinding {

    /**
     * mPresenter is mx.solmera.ss.ui.RecyclerView. The androidx RecyclerView is the workingRecycler
     * field, so the two must not be swapped.
     */
    @Bindable
    protected RecyclerView mPresenter;
    /**
     * These texts are nullable Strings, and every setter here accepts null.
     */
    @Bindable
    protected String mEmptyTitle;
    @Bindable
    protected String mEmptyMessage;
    @Bindable
    protected String mErrorTitle;
    @Bindable
    protected String mErrorMessage;
    /**
     * mErrorResource is an Integer while mEmptyResource is a String, so the two resource values
     * are not interchangeable.
     */
    @Bindable
    protected Integer mErrorResource;
    @Bindable
    protected String mEmptyResource;
    /**
     * mState is a boxed Integer and may be null. This class does not interpret its values.
     */
    @Bindable
    protected Integer mState;

    /**
     * btnRetry is typed as mx.solmera.ss.ui.TextView even though it acts as a retry control.
     */
    @NonNull
    public final TextView btnRetry;
    @NonNull
    public final LinearLayout layoutEmptyView;
    @NonNull
    public final LinearLayout layoutWorkingEmpty;
    @NonNull
    public final RelativeLayout layoutWorkingProgress;
    /**
     * The animation view is com.airbnb.lottie's LottieAnimationView, so callers can drive its
     * animation directly through that library's API.
     */
    @NonNull
    public final LottieAnimationView lottieEmpty;
    @NonNull
    public final TextView txtWorkingRecyclerMessage;
    @NonNull
    public final TextView txtWorkingRecyclerTitle;
    /**
     * This is fully qualified because the simple name RecyclerView is already taken by the
     * mx.solmera.ss.ui import.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView workingRecycler;

    /**
     * Parameters follow the alphabetical order of the field names. Two LinearLayouts and two
     * TextViews sit side by side, so swapping either pair would still compile.
     */
    protected WorkingRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     TextView btnRetry, LinearLayout layoutEmptyView,
                                     LinearLayout layoutWorkingEmpty, RelativeLayout layoutWorkingProgress,
                                     LottieAnimationView lottieEmpty, TextView txtWorkingRecyclerMessage,
                                     TextView txtWorkingRecyclerTitle,
                                     androidx.recyclerview.widget.RecyclerView workingRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRetry = btnRetry;
        this.layoutEmptyView = layoutEmptyView;
        this.layoutWorkingEmpty = layoutWorkingEmpty;
        this.layoutWorkingProgress = layoutWorkingProgress;
        this.lottieEmpty = lottieEmpty;
        this.txtWorkingRecyclerMessage = txtWorkingRecyclerMessage;
        this.txtWorkingRecyclerTitle = txtWorkingRecyclerTitle;
        this.workingRecycler = workingRecycler;
    }

    public abstract void setPresenter(@Nullable RecyclerView presenter);
    @Nullable
    public RecyclerView getPresenter() {
        return mPresenter;
    }
    /**
     * Every setter is abstract, and until the subclass's setter has run, the matching getter
     * returns null.
     */
    public abstract void setEmptyTitle(@Nullable String emptyTitle);
    @Nullable
    public String getEmptyTitle() {
        return mEmptyTitle;
    }
    public abstract void setEmptyMessage(@Nullable String emptyMessage);
    @Nullable
    public String getEmptyMessage() {
        return mEmptyMessage;
    }
    public abstract void setErrorTitle(@Nullable String errorTitle);
    @Nullable
    public String getErrorTitle() {
        return mErrorTitle;
    }
    public abstract void setErrorMessage(@Nullable String errorMessage);
    @Nullable
    public String getErrorMessage() {
        return mErrorMessage;
    }
    /**
     * setErrorResource takes an Integer and setEmptyResource a String, so passing an int resource
     * id to the empty setter does not compile.
     */
    public abstract void setErrorResource(@Nullable Integer errorResource);
    @Nullable
    public Integer getErrorResource() {
        return mErrorResource;
    }
    public abstract void setEmptyResource(@Nullable String emptyResource);
    @Nullable
    public String getEmptyResource() {
        return mEmptyResource;
    }
    /**
     * state is nullable, so getState may return null, and unboxing that result to int would throw
     * NullPointerException.
     */
    public abstract void setState(@Nullable Integer state);
    @Nullable
    public Integer getState() {
        return mState;
    }

    @NonNull
    public static WorkingRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WorkingRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null, in which case attachToRoot has no effect and the layout stays
        // detached.
        return ViewDataBinding.<WorkingRecyclerBinding>inflateInternal(inflater, R.layout.working_recycler, root, attachToRoot, component);
    }
    @NonNull
    public static WorkingRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WorkingRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return ViewDataBinding.<WorkingRecyclerBinding>inflateInternal(inflater, R.layout.working_recycler, null, false, component);
    }
    @NonNull
    public static WorkingRecyclerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WorkingRecyclerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only for a view inflated from working_recycler.
        return (WorkingRecyclerBinding)bind(component, view, R.layout.working_recycler);
    }
}
