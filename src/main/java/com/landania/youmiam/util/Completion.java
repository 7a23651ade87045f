/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package com.landania.youmiam.util;

public interface Completion {
    public void completion();
}
