/*
 * Exposes the twenty-three views of the fragment_request_sim layout as non-null fields and holds
 * two bindable variables: a RequireSIMActivity presenter and a primitive showLoadingData flag. The
 * fields include four step labels with four matching checkboxes, several buttons, a ViewPager and
 * a few containers. Instances come only from the static inflate and bind methods, which pass the
 * layout id to ViewDataBinding and cast the result. Both setters are abstract, while the getters
 * return the protected fields directly.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.RequireSIMActivity;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.EtiquetaSaldo;
import mx.solmera.ss.ui.TextView;

public abstract class FragmentRequestSimBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnEmail;

  @NonNull
  public final Button btnSms;

  @NonNull
  public final Button btnSocial;

  @NonNull
  public final LinearLayout candidatesArea;

  @NonNull
  public final CheckBox checkboxSt1;

  @NonNull
  public final CheckBox checkboxSt2;

  @NonNull
  public final CheckBox checkboxSt3;

  @NonNull
  public final CheckBox checkboxSt4;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final EtiquetaSaldo contentSaldo;

  @NonNull
  public final Button custom;

  @NonNull
  public final Button donde;

  @NonNull
  public final TableLayout extractArea;

  /**
   * A ViewPager, so its pages come from whatever adapter the owning code attaches; the binding
   * sets none.
   */
  @NonNull
  public final ViewPager frameMain;

  @NonNull
  public final RelativeLayout layoutSim;

  @NonNull
  public final RelativeLayout layoutSimFinal;

  @NonNull
  public final TextView lblStep1;

  @NonNull
  public final TextView lblStep2;

  @NonNull
  public final TextView lblStep3;

  @NonNull
  public final TextView lblStep4;

  @NonNull
  public final RelativeLayout rlFinalStepContainer;

  @NonNull
  public final TextView txtCodeInvite;

  /**
   * Null until a presenter is stored through setPresenter or setVariable in the concrete binding.
   */
  @Bindable
  protected RequireSIMActivity mPresenter;

  /**
   * Primitive, so it reads false until it is set, and it can never be null, unlike the boxed flags
   * in similar bindings.
   */
  @Bindable
  protected boolean mShowLoadingData;

  protected FragmentRequestSimBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClose, Button btnEmail, Button btnSms, Button btnSocial,
      LinearLayout candidatesArea, CheckBox checkboxSt1, CheckBox checkboxSt2,
      CheckBox checkboxSt3, CheckBox checkboxSt4, RelativeLayout content,
      EtiquetaSaldo contentSaldo, Button custom, Button donde, TableLayout extractArea,
      ViewPager frameMain, RelativeLayout layoutSim, RelativeLayout layoutSimFinal,
      TextView lblStep1, TextView lblStep2, TextView lblStep3, TextView lblStep4,
      RelativeLayout rlFinalStepContainer, TextView txtCodeInvite) {
    // The parent is initialized first with the root and local field count; the twenty-three views
    // then follow in the declared parameter order, which callers must keep.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnEmail = btnEmail;
    this.btnSms = btnSms;
    this.btnSocial = btnSocial;
    this.candidatesArea = candidatesArea;
    this.checkboxSt1 = checkboxSt1;
    this.checkboxSt2 = checkboxSt2;
    this.checkboxSt3 = checkboxSt3;
    this.checkboxSt4 = checkboxSt4;
    this.content = content;
    this.contentSaldo = contentSaldo;
    this.custom = custom;
    this.donde = donde;
    this.extractArea = extractArea;
    this.frameMain = frameMain;
    this.layoutSim = layoutSim;
    this.layoutSimFinal = layoutSimFinal;
    this.lblStep1 = lblStep1;
    this.lblStep2 = lblStep2;
    this.lblStep3 = lblStep3;
    this.lblStep4 = lblStep4;
    this.rlFinalStepContainer = rlFinalStepContainer;
    this.txtCodeInvite = txtCodeInvite;
  }

  /**
   * Abstract, so whether storing a presenter also schedules a rebind is up to the concrete
   * binding.
   */
  public abstract void setPresenter(@Nullable RequireSIMActivity presenter);

  @Nullable
  public RequireSIMActivity getPresenter() {
    // Returns the last stored presenter, or null if none was set.
    return mPresenter;
  }

  /**
   * Taking a primitive means a caller cannot clear this flag to null, only set it to true or
   * false.
   */
  public abstract void setShowLoadingData(boolean showLoadingData);

  public boolean getShowLoadingData() {
    return mShowLoadingData;
  }

  @NonNull
  public static FragmentRequestSimBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which is null unless one was installed through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRequestSimBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // When attachToRoot is false, the parent supplies only layout params and the inflated root
    // stays detached.
    return ViewDataBinding.<FragmentRequestSimBinding>inflateInternal(inflater, R.layout.fragment_request_sim, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentRequestSimBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRequestSimBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // With no parent and no attaching, the inflated root has no parent layout params until a
    // container adds it.
    return ViewDataBinding.<FragmentRequestSimBinding>inflateInternal(inflater, R.layout.fragment_request_sim, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentRequestSimBinding bind(@NonNull View view) {
    // For views that already exist, in contrast to the inflate overloads, which create them.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRequestSimBinding bind(@NonNull View view, Object bindingComponent) {
    // The cast assumes the view was inflated from fragment_request_sim, because ViewDataBinding
    // looks up the binding by this layout id.
    return (FragmentRequestSimBinding)bind(bindingComponent, view, R.layout.fragment_request_sim);
  }
}
