// Stand-in for the IDE host's API: two components side by side (or one above the other) in a
// JSplitPane, split at a proportion when first laid out.
package com.intellij.openapi.ui;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import java.awt.BorderLayout;
import java.awt.Dimension;

public class Splitter extends JPanel {
  private final JSplitPane mySplitPane;
  private boolean myHonorMinimumSize = true;
  private float myProportion;

  public Splitter(boolean vertical, float proportion) {
    super(new BorderLayout());
    mySplitPane = new JSplitPane(vertical ? JSplitPane.VERTICAL_SPLIT : JSplitPane.HORIZONTAL_SPLIT);
    mySplitPane.setResizeWeight(proportion);
    myProportion = proportion;
    add(mySplitPane, BorderLayout.CENTER);
  }

  public void setFirstComponent(JComponent component) {
    place(component);
    mySplitPane.setLeftComponent(component);
  }

  public void setSecondComponent(JComponent component) {
    place(component);
    mySplitPane.setRightComponent(component);
  }

  /**
   * In this stub the setting only clears the minimum size of components set after the call,
   * whereas the IDE's Splitter reads it at every layout.
   */
  public void setHonorComponentsMinimumSize(boolean honor) {
    myHonorMinimumSize = honor;
  }

  @Override
  public void doLayout() {
    super.doLayout();
    if (myProportion >= 0 && mySplitPane.getWidth() > 0) {
      mySplitPane.setDividerLocation((double)myProportion);
      myProportion = -1;
    }
  }

  private void place(JComponent component) {
    if (!myHonorMinimumSize && component != null) component.setMinimumSize(new Dimension(0, 0));
  }
}
