// Stand-in for the IDE host's API: on a browse button, lets the user choose a file and puts its
// path into the text field.
package com.intellij.ide.util;

import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;

import javax.swing.JTextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class BrowseFilesListener implements ActionListener {
  private final JTextField myTextField;
  private final FileChooserDescriptor myDescriptor;

  public BrowseFilesListener(JTextField textField, FileChooserDescriptor descriptor) {
    myTextField = textField;
    myDescriptor = descriptor;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    FileChooser.chooseFiles(myDescriptor, null, null, files -> myTextField.setText(files.get(0).getPath()));
  }
}
