// Stand-in for Baidu location: a position result. The stand-in has no location service, so no
// fix is ever produced; callers only name this type in their success callbacks.
package com.baidu.location;

public class BDLocation {
}
