// Stand-in for the IDE host: keeps each @State component in its storage file under the config
// directory (the system property cidr.config.dir, else ~/.config/cidr-example), as
// <application><component name="..."><option .../></component></application>.
package com.intellij.openapi.components;

import com.intellij.util.xmlb.XmlSerializerUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.io.StringWriter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;

final class StateStorage {
  private StateStorage() {
  }

  static Path directory() {
    String directory = System.getProperty("cidr.config.dir");
    return directory != null ? Path.of(directory) : Path.of(System.getProperty("user.home"), ".config", "cidr-example");
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  static void load(PersistentStateComponent component) {
    State state = component.getClass().getAnnotation(State.class);
    Path file = file(state);
    // With no file or no matching component, the component keeps its constructed state; IntelliJ
    // would call the component's noStateLoaded, which this stub interface does not declare.
    if (file == null || !Files.isRegularFile(file)) return;
    try {
      Element element = find(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile()), state.name());
      if (element != null) component.loadState(XmlSerializerUtil.deserialize(element, stateClass(component)));
    }
    catch (Exception e) {
      System.err.println("Cannot load " + state.name() + " from " + file + ": " + e);
    }
  }

  static void save(PersistentStateComponent<?> component) {
    State state = component.getClass().getAnnotation(State.class);
    Path file = file(state);
    Object bean = component.getState();
    if (file == null || bean == null) return;
    try {
      Document document = Files.isRegularFile(file) ? DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile())
                                                    : DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      if (document.getDocumentElement() == null) document.appendChild(document.createElement("application"));
      Element old = find(document, state.name());
      if (old != null) old.getParentNode().removeChild(old);
      // The old indentation goes, or it would pile up with each save.
      var elements = document.getElementsByTagName("*");
      for (int i = 0; i < elements.getLength(); i++) {
        for (Node node = elements.item(i).getFirstChild(), next; node != null; node = next) {
          next = node.getNextSibling();
          if (node.getNodeType() == Node.TEXT_NODE && node.getTextContent().isBlank()) node.getParentNode().removeChild(node);
        }
      }
      Element element = document.createElement("component");
      element.setAttribute("name", state.name());
      XmlSerializerUtil.serializeInto(bean, element);
      document.getDocumentElement().appendChild(element);
      var transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      StringWriter text = new StringWriter();
      transformer.transform(new DOMSource(document), new StreamResult(text));
      Files.createDirectories(file.getParent());
      Files.writeString(file, text.toString());
    }
    catch (Exception e) {
      throw new IllegalStateException("Cannot save " + state.name() + " to " + file, e);
    }
  }

  private static Path file(State state) {
    // Only the first storage named in @State is read and written; IntelliJ also uses the others,
    // such as deprecated ones it migrates state from.
    return state == null || state.storages().length == 0 ? null : directory().resolve(state.storages()[0].value());
  }

  private static Element find(Document document, String name) {
    var components = document.getElementsByTagName("component");
    for (int i = 0; i < components.getLength(); i++) {
      Element component = (Element)components.item(i);
      if (component.getAttribute("name").equals(name)) return component;
    }
    return null;
  }

  /** The state's class: what getState gives, else the type argument of PersistentStateComponent. */
  private static Class<?> stateClass(PersistentStateComponent<?> component) {
    Object state = component.getState();
    if (state != null) return state.getClass();
    for (Type type : component.getClass().getGenericInterfaces()) {
      if (type instanceof ParameterizedType p && p.getRawType() == PersistentStateComponent.class) return (Class<?>)p.getActualTypeArguments()[0];
    }
    throw new IllegalStateException("Unknown state class of " + component.getClass().getName());
  }
}
