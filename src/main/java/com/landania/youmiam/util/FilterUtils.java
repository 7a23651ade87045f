/*
 * Declares an empty utility class with no fields or methods.
 */
package com.landania.youmiam.util;

public class FilterUtils {
}
