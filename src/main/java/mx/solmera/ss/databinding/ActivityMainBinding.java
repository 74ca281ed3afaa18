/*
 * Abstract base type for the main layout's binding, with no variables or fields. Its constructor
 * only hands the component, root view and observable-field count to ViewDataBinding.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_main. It has no variables and no views of its own: MainActivity
 * finds the drawer and its container by id.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
