// Stand-in for the data binding runtime's DataBindingComponent (androidx.databinding, not served by any registry).
package androidx.databinding;

public interface DataBindingComponent {
}
