/*
 * A single no-argument action with no result.
 */
package com.bravirel.cccredit.home;

public interface Callback {
    void execute();
}
