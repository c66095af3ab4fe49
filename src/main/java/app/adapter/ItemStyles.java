/*
 * Maps each style number to a layout and a holder class, and builds one holder per style on first
 * use. The holder is built by reflection from a public one-argument constructor that accepts the
 * owning adapter.
 */
package app.adapter;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.dravator.basic.core.holder.BaseDataHolder;

import java.lang.reflect.Constructor;

/**
 * The card styles of a multi-style adapter: each style's layout and the class of the holder that
 * binds it; the holder is made with the adapter (its one-argument constructor) when first needed.
 */
public class ItemStyles {
    /**
     * Kept as an Object so any adapter type can be matched against a holder's constructor
     * parameter.
     */
    private final Object adapter;
    private final SparseIntArray layouts = new SparseIntArray();
    private final SparseArray<Class<? extends BaseDataHolder>> holderClasses = new SparseArray<>();
    private final SparseArray<BaseDataHolder> holders = new SparseArray<>();

    public ItemStyles(Object adapter) {
        this.adapter = adapter;
    }

    public void add(int style, int layoutResId, Class<? extends BaseDataHolder> holderClass) {
        layouts.put(style, layoutResId);
        holderClasses.put(style, holderClass);
        // Re-registering a style drops its cached holder, so the next lookup builds one of the new
        // class.
        holders.remove(style);
    }

    public boolean has(int style) {
        return layouts.indexOfKey(style) >= 0;
    }

    public int getLayout(int style) {
        // An unregistered style gives 0, because SparseIntArray returns 0 for a missing key.
        return layouts.get(style);
    }

    public BaseDataHolder getHolder(int style) {
        BaseDataHolder holder = holders.get(style);
        if (holder == null) {
            Class<? extends BaseDataHolder> holderClass = holderClasses.get(style);
            // Only public constructors are scanned. The style must have been added first, or
            // holderClass is null here. If several constructors match, the last one matched is
            // kept.
            for (Constructor<?> constructor : holderClass.getConstructors()) {
                Class<?>[] parameters = constructor.getParameterTypes();
                if (parameters.length == 1 && parameters[0].isInstance(adapter)) {
                    try {
                        holder = (BaseDataHolder) constructor.newInstance(adapter);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot make " + holderClass, e);
                    }
                }
            }
            if (holder == null) {
                // No public constructor takes a single argument of this adapter's type.
                throw new IllegalStateException(holderClass + " takes no " + adapter.getClass().getSimpleName());
            }
            // The one holder is reused by every row of this style.
            holders.put(style, holder);
        }
        return holder;
    }
}
