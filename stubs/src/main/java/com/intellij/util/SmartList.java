// Stand-in for the IDE host's API: a list meant to stay short.
package com.intellij.util;

import java.util.ArrayList;

public class SmartList<E> extends ArrayList<E> {
}
