/*
 * Empty final class with no members or behavior.
 */
package com.dravator.basic.common.utils;

public final class Placeholder {
}
