package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * An anchor's authentication on the anchor-show page; handed whole to its profile page. Its fields
 * are what that page reads, which is in no file.
 */
public class AnchorShowAuthenticationInfo implements Serializable {
}
