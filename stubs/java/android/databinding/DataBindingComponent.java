/*
 * Stand-in for the data-binding runtime (not served): every binding adapter here is static, so
 * the component holds none.
 */
package android.databinding;

public interface DataBindingComponent {
}
