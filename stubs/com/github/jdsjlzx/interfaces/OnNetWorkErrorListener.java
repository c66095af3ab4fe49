// Stand-in for LRecyclerView's OnNetWorkErrorListener: called when the network-error footer was tapped.
package com.github.jdsjlzx.interfaces;

public interface OnNetWorkErrorListener {
    void reload();
}
