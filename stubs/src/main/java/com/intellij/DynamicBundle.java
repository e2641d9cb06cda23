// Stand-in for the IDE host's API: messages from a resource bundle, formatted with MessageFormat.
package com.intellij;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.function.Supplier;

public class DynamicBundle {
  private final Class<?> myBundleClass;
  private final String myPathToBundle;
  private ResourceBundle myBundle;

  public DynamicBundle(Class<?> bundleClass, String pathToBundle) {
    myBundleClass = bundleClass;
    myPathToBundle = pathToBundle;
  }

  private synchronized ResourceBundle getResourceBundle() {
    // This stub always reads the root-locale bundle, while the IDE picks the bundle for its chosen
    // language.
    if (myBundle == null) myBundle = ResourceBundle.getBundle(myPathToBundle, java.util.Locale.ROOT, myBundleClass.getClassLoader());
    return myBundle;
  }

  public String getMessage(String key, Object... params) {
    String pattern = getResourceBundle().getString(key);
    return params.length == 0 && !pattern.contains("''") ? pattern : MessageFormat.format(pattern, params);
  }

  public Supplier<String> getLazyMessage(String key, Object... params) {
    return () -> getMessage(key, params);
  }
}
