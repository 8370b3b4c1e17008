package androidx.databinding;

/** The app's binding component, as the data-binding processor writes it: no adapter instances are needed. */
public interface DataBindingComponent {
}
