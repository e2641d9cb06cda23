// Stand-in for the IDE host: one container of services for the application, one for each project.
// A service is registered in a descriptor (applicationService / projectService) or is a light
// service (@Service); it is made on first request with the constructor arguments the host can give.
// An application service that is a PersistentStateComponent with @State loads its kept state when
// it is made, and stores it when the host saves the settings.
package com.intellij.openapi.components;

import com.intellij.ide.plugins.PluginHost;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import org.w3c.dom.Element;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class ServiceContainer {
  private final String myServiceTag;
  private final Disposable myOwner;
  private final Project myProject;
  private final Map<Class<?>, Object> myServices = new HashMap<>();

  public ServiceContainer(String serviceTag, Disposable owner, Project project) {
    myServiceTag = serviceTag;
    myOwner = owner;
    myProject = project;
  }

  public synchronized <T> T getService(Class<T> serviceClass) {
    Object service = myServices.get(serviceClass);
    if (service == null) {
      service = create(serviceClass);
      if (service == null) return null;
      myServices.put(serviceClass, service);
      // Only application services load their kept state here, whereas the IDE loads it for project
      // services too.
      if (myProject == null && service instanceof PersistentStateComponent<?> component) StateStorage.load(component);
      if (service instanceof Disposable disposable) Disposer.register(myOwner, disposable);
    }
    return serviceClass.cast(service);
  }

  private Object create(Class<?> serviceClass) {
    try {
      Class<?> implementation = null;
      for (Element element : PluginHost.extensionElements("com.intellij." + myServiceTag)) {
        String name = element.hasAttribute("serviceInterface") ? element.getAttribute("serviceInterface")
                                                               : element.getAttribute("serviceImplementation");
        if (name.equals(serviceClass.getName())) {
          implementation = Class.forName(element.getAttribute("serviceImplementation"), true, serviceClass.getClassLoader());
        }
      }
      if (implementation == null && serviceClass.isAnnotationPresent(Service.class)) implementation = serviceClass;
      if (implementation == null) return null;
      for (Constructor<?> constructor : implementation.getDeclaredConstructors()) {
        Object[] arguments = new Object[constructor.getParameterCount()];
        boolean supplied = true;
        for (int i = 0; i < arguments.length && supplied; i++) {
          arguments[i] = argument(constructor.getParameterTypes()[i]);
          supplied = arguments[i] != null;
        }
        if (supplied) {
          constructor.setAccessible(true);
          return constructor.newInstance(arguments);
        }
      }
      throw new IllegalStateException("No constructor the host can call: " + implementation);
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create service " + serviceClass.getName(), e);
    }
  }

  /** Stores the state of every application service made so far that keeps one. */
  public synchronized void saveSettings() {
    if (myProject != null) return;
    for (Object service : myServices.values()) {
      if (service instanceof PersistentStateComponent<?> component) StateStorage.save(component);
    }
  }

  /** What the host hands a service's constructor: its project; a scope on the pool, cancelled with the owner. */
  private Object argument(Class<?> type) {
    if (type == Project.class) return myProject;
    if (type == CoroutineScope.class) {
      CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
      Disposer.register(myOwner, () -> CoroutineScopeKt.cancel(scope));
      return scope;
    }
    return null;
  }
}
