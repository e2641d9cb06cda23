// Stand-in for the IDE host: loads every META-INF/plugin.xml on the class path (the parts' own and
// the one in stubs/ for what the host itself contributes) and serves what they register.
package com.intellij.ide.plugins;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.InputStream;
import java.net.URL;
import java.util.*;

public final class PluginHost {
  private static final List<Element> ourExtensions = new ArrayList<>();
  private static final List<Element> ourActions = new ArrayList<>();
  private static final Map<String, String> ourExtensionPoints = new LinkedHashMap<>();
  private static final Map<String, List<Object>> ourExtensionInstances = new HashMap<>();
  private static boolean ourLoaded;

  private PluginHost() {
  }

  public static synchronized void load() {
    if (ourLoaded) return;
    ourLoaded = true;
    try {
      ClassLoader loader = PluginHost.class.getClassLoader();
      // Only the META-INF/plugin.xml files themselves are read; descriptors pulled in through
      // depends config-file or xi:include are not followed, which the IDE does.
      for (URL url : Collections.list(loader.getResources("META-INF/plugin.xml"))) {
        try (InputStream in = url.openStream()) {
          Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
          for (Element section : children(root)) {
            switch (section.getTagName()) {
              case "extensionPoints" -> {
                for (Element point : children(section)) {
                  String name = point.hasAttribute("qualifiedName") ? point.getAttribute("qualifiedName")
                                                                    : root.getElementsByTagName("id").item(0).getTextContent().trim() + "." + point.getAttribute("name");
                  ourExtensionPoints.put(name, point.hasAttribute("interface") ? point.getAttribute("interface") : point.getAttribute("beanClass"));
                }
              }
              case "extensions" -> {
                String ns = section.getAttribute("defaultExtensionNs");
                for (Element extension : children(section)) {
                  extension.setAttribute("host.qualifiedName", ns.isEmpty() ? extension.getTagName() : ns + "." + extension.getTagName());
                  ourExtensions.add(extension);
                }
              }
              case "actions" -> ourActions.addAll(children(section));
              default -> { }
            }
          }
        }
      }
    }
    catch (Exception e) {
      throw new IllegalStateException("Cannot load plug-in descriptors", e);
    }
  }

  public static List<Element> children(Element element) {
    List<Element> result = new ArrayList<>();
    NodeList nodes = element.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) result.add((Element)nodes.item(i));
    }
    return result;
  }

  /** The extensions registered under a qualified name, such as "com.intellij.applicationService". */
  public static synchronized List<Element> extensionElements(String qualifiedName) {
    load();
    List<Element> result = new ArrayList<>();
    for (Element extension : ourExtensions) {
      if (extension.getAttribute("host.qualifiedName").equals(qualifiedName)) result.add(extension);
    }
    return result;
  }

  /** The top-level elements of every {@code <actions>} section: actions and groups. */
  public static synchronized List<Element> actionElements() {
    load();
    return new ArrayList<>(ourActions);
  }

  /** Instances of the extensions of a declared extension point, made once, in descriptor order. */
  @SuppressWarnings("unchecked")
  public static synchronized <T> List<T> extensions(String extensionPointName) {
    load();
    if (!ourExtensionPoints.containsKey(extensionPointName)) {
      throw new IllegalArgumentException("Missing extension point: " + extensionPointName);
    }
    return (List<T>)Collections.unmodifiableList(ourExtensionInstances.computeIfAbsent(extensionPointName, name -> {
      List<Object> instances = new ArrayList<>();
      for (Element extension : extensionElements(name)) {
        String className = extension.hasAttribute("implementation") ? extension.getAttribute("implementation")
                                                                     : extension.getAttribute("implementationClass");
        instances.add(instantiate(className));
      }
      return instances;
    }));
  }

  public static Object instantiate(String className) {
    try {
      var constructor = Class.forName(className, true, PluginHost.class.getClassLoader()).getDeclaredConstructor();
      constructor.setAccessible(true);
      return constructor.newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + className, e);
    }
  }
}
