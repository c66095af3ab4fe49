package binding;

import androidx.viewbinding.ViewBinding;

/**
 * What the hand-written binding classes implement: the root view of the layout they bind.
 */
public interface ViewBindingHolder extends ViewBinding {
}
