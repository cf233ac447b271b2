/*
 * Empty marker type that FindPlacePresenter passes to TestLogger.
 */
package com.dratelin.bloodbank.findplace;

public interface LogTarget {
}
