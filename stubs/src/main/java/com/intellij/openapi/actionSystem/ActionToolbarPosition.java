// Stand-in for the IDE host's API: where a toolbar sits beside its component.
package com.intellij.openapi.actionSystem;

public enum ActionToolbarPosition { TOP, BOTTOM, LEFT, RIGHT }
