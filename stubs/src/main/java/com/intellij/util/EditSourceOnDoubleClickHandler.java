// Stand-in for the IDE host's API: a double click on a tree row opens its source.
package com.intellij.util;

import com.intellij.ide.DataManager;

import javax.swing.JTree;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class EditSourceOnDoubleClickHandler {
  private EditSourceOnDoubleClickHandler() {
  }

  public static void install(JTree tree) {
    tree.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && tree.getPathForLocation(e.getX(), e.getY()) != null) {
          OpenSourceUtil.openSourcesFrom(DataManager.getInstance().getDataContext(tree), true);
        }
      }
    });
  }
}
