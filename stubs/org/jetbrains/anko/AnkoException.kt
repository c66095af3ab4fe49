// Stand-in for Anko commons: the exception Anko's helpers throw.
package org.jetbrains.anko

class AnkoException(message: String = "") : RuntimeException(message)
