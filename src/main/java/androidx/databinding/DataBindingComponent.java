package androidx.databinding;

/**
 * The app's binding component, as the data-binding compiler generates it: it would carry a getter
 * for each class with instance @BindingAdapter methods; the project has none, so it is empty.
 */
public interface DataBindingComponent {
}
