/** Stand-in for the data-binding compiler's generated DataBindingComponent (made in each app's build, in no served jar; the DataBinderMapper signatures name it): empty, as the compiler makes it when no binding adapter needs an instance. */
package androidx.databinding;

public interface DataBindingComponent {
}
