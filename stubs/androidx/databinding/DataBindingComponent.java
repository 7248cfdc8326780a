// Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime is not served); the app's adapters are all static.
package androidx.databinding;

public interface DataBindingComponent {
}
