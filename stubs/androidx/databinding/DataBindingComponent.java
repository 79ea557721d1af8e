// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), which no registry here serves: only the members this app calls.
package androidx.databinding;

/** Passed through to the bindings; this app declares no binding components. */
public interface DataBindingComponent {
}
