// Stand-in for the IDE host's API: Enter on a tree row opens its source.
package com.intellij.util;

import com.intellij.ide.DataManager;

import javax.swing.JTree;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public final class EditSourceOnEnterKeyHandler {
  private EditSourceOnEnterKeyHandler() {
  }

  public static void install(JTree tree) {
    tree.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          OpenSourceUtil.openSourcesFrom(DataManager.getInstance().getDataContext(tree), true);
          e.consume();
        }
      }
    });
  }
}
