// Stand-in for the IDE host's API: a settings page known by an id.
package com.intellij.openapi.options;

public interface SearchableConfigurable extends Configurable {
  String getId();
}
