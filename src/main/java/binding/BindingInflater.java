/*
 * Finds a ViewBinding class among the owner's generic superclasses and calls that class's static
 * inflate(LayoutInflater, ViewGroup, boolean) by reflection, with attachToParent false. The caller
 * gets the binding or an IllegalStateException.
 */
package binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Inflates the view binding that a screen names as its type argument (the first binding class
 * among its superclasses' type arguments), through the binding's own inflate method.
 */
public final class BindingInflater {

    private BindingInflater() {
    }

    @SuppressWarnings("unchecked")
    public static <VB extends ViewBinding> VB inflate(Object owner, LayoutInflater inflater, ViewGroup parent) {
        // The search walks up from the owner's own class, so a subclass of a generic screen still
        // finds the binding its parent declared.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                // Only the first type argument is checked, so a binding in any other position is
                // not found.
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (argument instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) argument)) {
                    try {
                        // Passing false leaves attaching the root to the caller, while parent
                        // still supplies the layout params.
                        return (VB) ((Class<?>) argument).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                                .invoke(null, inflater, parent, false);
                    } catch (ReflectiveOperationException e) {
                        // A missing or failing inflate method becomes an unchecked error that
                        // names the class.
                        throw new IllegalStateException("cannot inflate " + argument, e);
                    }
                }
            }
        }
        // Reached when no level has a binding class as its first type argument, for example a
        // non-generic screen class.
        throw new IllegalStateException("no view binding type for " + owner.getClass());
    }
}
