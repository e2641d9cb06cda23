// Stand-in for the IDE host's API: the actions and groups the plug-in descriptors register in
// <actions> (<action>, <group> with <action>, <group>, <reference>, <separator>, <add-to-group>).
// An action's <keyboard-shortcut first-keystroke=...> is the keymap's: where a display exists, that
// key pressed in a component runs the action with the component's data context, if it is enabled.
package com.intellij.openapi.actionSystem;

import com.intellij.ide.DataManager;
import com.intellij.ide.plugins.PluginHost;
import org.w3c.dom.Element;

import javax.swing.KeyStroke;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ActionManager {
  private static ActionManager ourInstance;
  private final Map<String, AnAction> myActions = new HashMap<>();
  private final List<Runnable> myLinks = new ArrayList<>();
  private final Map<KeyStroke, AnAction> myShortcuts = new HashMap<>();

  private ActionManager() {
    for (Element element : PluginHost.actionElements()) register(element);
    // Children are linked once every action is known, so a reference may name an action of any descriptor.
    myLinks.forEach(Runnable::run);
    myLinks.clear();
    if (!GraphicsEnvironment.isHeadless()) KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this::runShortcut);
  }

  private boolean runShortcut(KeyEvent e) {
    AnAction action = e.getID() == KeyEvent.KEY_PRESSED ? myShortcuts.get(KeyStroke.getKeyStrokeForEvent(e)) : null;
    if (action == null) return false;
    AnActionEvent event = AnActionEvent.createEvent(action, DataManager.getInstance().getDataContext(e.getComponent()), "keyboard shortcut");
    action.update(event);
    if (!event.getPresentation().isEnabled() || !event.getPresentation().isVisible()) return false;
    action.actionPerformed(AnActionEvent.createEvent(action, event.getDataContext(), "keyboard shortcut"));
    return true;
  }

  public static synchronized ActionManager getInstance() {
    if (ourInstance == null) ourInstance = new ActionManager();
    return ourInstance;
  }

  public AnAction getAction(String id) {
    return myActions.get(id);
  }

  public ActionToolbar createActionToolbar(String place, ActionGroup group, boolean horizontal) {
    return new ActionToolbar(place, group, horizontal);
  }

  private AnAction register(Element element) {
    boolean isGroup = element.getTagName().equals("group");
    AnAction action = isGroup && !element.hasAttribute("class") ? new DefaultActionGroup()
                                                                : (AnAction)PluginHost.instantiate(element.getAttribute("class"));
    if (element.hasAttribute("text")) action.getTemplatePresentation().setText(element.getAttribute("text"));
    if (element.hasAttribute("description")) action.getTemplatePresentation().setDescription(element.getAttribute("description"));
    for (Element child : PluginHost.children(element)) {
      switch (child.getTagName()) {
        case "action", "group" -> {
          AnAction childAction = register(child);
          myLinks.add(() -> ((DefaultActionGroup)action).add(childAction));
        }
        case "reference" -> {
          String ref = child.hasAttribute("ref") ? child.getAttribute("ref") : child.getAttribute("id");
          myLinks.add(() -> ((DefaultActionGroup)action).add(myActions.get(ref)));
        }
        case "separator" -> myLinks.add(() -> ((DefaultActionGroup)action).addSeparator());
        // Only first-keystroke is read; second-keystroke and the keymap attribute are ignored, and
        // the IDE honours both.
        case "keyboard-shortcut" -> myShortcuts.put(KeyStroke.getKeyStroke(child.getAttribute("first-keystroke")), action);
        // The anchor and relative-to-action attributes are ignored, so the action is always
        // appended at the end of the group; the IDE places it as they say.
        case "add-to-group" -> myLinks.add(() -> {
          if (myActions.get(child.getAttribute("group-id")) instanceof DefaultActionGroup group) group.add(action);
        });
        default -> { }
      }
    }
    if (element.hasAttribute("id")) myActions.put(element.getAttribute("id"), action);
    return action;
  }
}
