// Stand-in for the IDE host's API: a state bean's public fields and bean properties (getter and
// setter), copied from one bean to another, and written to / read from XML option elements.
package com.intellij.util.xmlb;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.*;
import java.util.*;

/**
 * Reads and writes beans through accessors found by reflection: public fields that are not static,
 * final or transient, then properties with both a getter and a setter. copyBean copies every
 * accessor's value, nulls included. serializeInto writes each non-null value as an option element,
 * and a collection as a nested list of value options. deserialize reads them back by name into a
 * new instance, converting only strings, booleans, ints, longs and enums, and makes a
 * LinkedHashSet for a set or an ArrayList for any other collection. This stub works on org.w3c.dom
 * elements, unlike the IDE's serializer, which uses JDOM elements.
 */
public final class XmlSerializerUtil {
  private XmlSerializerUtil() {
  }

  public static <T> void copyBean(T from, T to) {
    for (Accessor accessor : accessors(from.getClass())) accessor.set(to, accessor.get(from));
  }

  /** Appends one {@code <option name="...">} a non-null accessor value to the element. */
  public static void serializeInto(Object bean, Element element) {
    Document document = element.getOwnerDocument();
    for (Accessor accessor : accessors(bean.getClass())) {
      Object value = accessor.get(bean);
      if (value == null) continue;
      Element option = document.createElement("option");
      option.setAttribute("name", accessor.name);
      if (value instanceof Collection<?> collection) {
        Element list = document.createElement("list");
        for (Object item : collection) {
          Element entry = document.createElement("option");
          entry.setAttribute("value", String.valueOf(item));
          list.appendChild(entry);
        }
        option.appendChild(list);
      }
      else {
        option.setAttribute("value", String.valueOf(value));
      }
      element.appendChild(option);
    }
  }

  /** A new bean of the class (made with its no-argument constructor) with the element's options set. */
  public static <T> T deserialize(Element element, Class<T> beanClass) {
    try {
      Constructor<T> constructor = beanClass.getDeclaredConstructor();
      constructor.setAccessible(true);
      T bean = constructor.newInstance();
      Map<String, Element> options = new HashMap<>();
      for (Element option : children(element)) options.put(option.getAttribute("name"), option);
      for (Accessor accessor : accessors(beanClass)) {
        Element option = options.get(accessor.name);
        if (option == null) continue;
        Class<?> type = raw(accessor.type);
        if (Collection.class.isAssignableFrom(type)) {
          Type itemType = accessor.type instanceof ParameterizedType p ? p.getActualTypeArguments()[0] : String.class;
          Collection<Object> items = Set.class.isAssignableFrom(type) ? new LinkedHashSet<>() : new ArrayList<>();
          for (Element list : children(option)) {
            for (Element entry : children(list)) items.add(convert(entry.getAttribute("value"), raw(itemType)));
          }
          accessor.set(bean, items);
        }
        else {
          accessor.set(bean, convert(option.getAttribute("value"), type));
        }
      }
      return bean;
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot read state of " + beanClass.getName(), e);
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Object convert(String value, Class<?> type) {
    if (type == String.class || type == Object.class) return value;
    if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(value);
    if (type == int.class || type == Integer.class) return Integer.parseInt(value);
    if (type == long.class || type == Long.class) return Long.parseLong(value);
    if (type.isEnum()) return Enum.valueOf((Class<Enum>)type, value);
    throw new IllegalArgumentException("Cannot read a value of " + type);
  }

  private static Class<?> raw(Type type) {
    return type instanceof ParameterizedType p ? (Class<?>)p.getRawType() : type instanceof Class<?> c ? c : Object.class;
  }

  private static List<Element> children(Element element) {
    List<Element> result = new ArrayList<>();
    for (org.w3c.dom.Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node instanceof Element child) result.add(child);
    }
    return result;
  }

  private static List<Accessor> accessors(Class<?> beanClass) {
    List<Accessor> result = new ArrayList<>();
    for (Field field : beanClass.getFields()) {
      int modifiers = field.getModifiers();
      if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || Modifier.isTransient(modifiers)) continue;
      result.add(new Accessor(field.getName(), field.getGenericType(), field::get, field::set));
    }
    try {
      for (PropertyDescriptor property : Introspector.getBeanInfo(beanClass, Object.class).getPropertyDescriptors()) {
        Method getter = property.getReadMethod();
        Method setter = property.getWriteMethod();
        if (getter == null || setter == null) continue;
        result.add(new Accessor(property.getName(), getter.getGenericReturnType(), getter::invoke, setter::invoke));
      }
    }
    catch (IntrospectionException e) {
      throw new IllegalStateException(e);
    }
    return result;
  }

  private interface Getter {
    Object get(Object bean) throws ReflectiveOperationException;
  }

  private interface Setter {
    void set(Object bean, Object value) throws ReflectiveOperationException;
  }

  private record Accessor(String name, Type type, Getter getter, Setter setter) {
    Object get(Object bean) {
      try {
        return getter.get(bean);
      }
      catch (ReflectiveOperationException e) {
        throw new IllegalStateException("Cannot read " + name, e);
      }
    }

    void set(Object bean, Object value) {
      try {
        setter.set(bean, value);
      }
      catch (ReflectiveOperationException e) {
        throw new IllegalStateException("Cannot write " + name, e);
      }
    }
  }
}
