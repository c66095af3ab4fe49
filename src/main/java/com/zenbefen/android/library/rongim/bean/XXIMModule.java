/*
 * Empty abstract subtype of XXIMListener, the type that registerModule accepts.
 */
package com.zenbefen.android.library.rongim.bean;

public abstract class XXIMModule extends XXIMListener {
}
