// Stand-in for the IDE host's API: names of platform icons.
package com.intellij.ui;

public enum PlatformIcons { Package }
