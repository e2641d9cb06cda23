/*
 * Stores the auto-scroll-to-source setting as a plain boolean that starts off. The accessors only
 * read and write it.
 */
package com.intellij.cidr.profiling.memory.ui;

import com.intellij.ui.AutoScrollToSourceHandler;

public class MemoryProfileAutoScrollToSourceHandler extends AutoScrollToSourceHandler {
    private boolean isAutoScrollMode = false;

    public boolean isAutoScrollMode() {
        return isAutoScrollMode;
    }

    public void setAutoScrollMode(boolean state) {
        isAutoScrollMode = state;
    }
}
