package android.databinding;

/**
 * What the data-binding tool generates when no binding adapter needs instance methods: an empty
 * component interface.
 */
public interface DataBindingComponent {
}
