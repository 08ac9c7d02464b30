/*
 * Declares the data-binding class for the fragment_order layout, exposing its RecyclerView as main
 * and a slot for a FragmentOrderViewModel. It is abstract: the concrete class returned by
 * inflateInternal and bind implements setViewModel. Every inflate and bind overload routes through
 * ViewDataBinding with a binding component, and the non-deprecated ones pass
 * DataBindingUtil.getDefaultComponent().
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.garmerio.psr_pda.R;
import cn.com.garmerio.psr_pda.viewModels.FragmentOrderViewModel;

public abstract class FragmentOrderBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView main;

    @Bindable
    protected FragmentOrderViewModel mViewModel;

    /**
     * _localFieldCount goes to ViewDataBinding, which sizes its array of observed-field listeners
     * from it.
     */
    protected FragmentOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView main) {
        super(_bindingComponent, _root, _localFieldCount);
        this.main = main;
    }

    public abstract void setViewModel(@Nullable FragmentOrderViewModel viewModel);

    @Nullable
    public FragmentOrderViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_order and binds it through the given component; the
        // explicit type argument types the result.
        return ViewDataBinding.<FragmentOrderBinding>inflateInternal(inflater, R.layout.fragment_order, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentOrderBinding>inflateInternal(inflater, R.layout.fragment_order, null, false, component);
    }

    public static FragmentOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOrderBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind returns the base type, so this cast narrows it; it holds only when
        // the view was inflated from fragment_order.
        return (FragmentOrderBinding)bind(component, view, R.layout.fragment_order);
    }
}
