/*
 * The component interface handed to every binding. It declares no getters because the app's only
 * binding adapter, ImageBindingAdapter.loadImage, is static, so no binding needs an adapter
 * instance from a component.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
