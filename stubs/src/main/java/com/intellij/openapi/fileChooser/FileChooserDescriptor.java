// Stand-in for the IDE host's API: what a file chooser may pick, and its title.
package com.intellij.openapi.fileChooser;

public class FileChooserDescriptor {
  private final boolean myChooseFiles;
  private final boolean myChooseFolders;
  private final boolean myChooseMultiple;
  private String myTitle;
  private String myDescription;
  private String myExtension;

  public FileChooserDescriptor(boolean chooseFiles, boolean chooseFolders, boolean chooseMultiple) {
    myChooseFiles = chooseFiles;
    myChooseFolders = chooseFolders;
    myChooseMultiple = chooseMultiple;
  }

  public boolean isChooseFiles() {
    return myChooseFiles;
  }

  public boolean isChooseFolders() {
    return myChooseFolders;
  }

  public boolean isChooseMultiple() {
    return myChooseMultiple;
  }

  public String getTitle() {
    return myTitle;
  }

  public void setTitle(String title) {
    myTitle = title;
  }

  public FileChooserDescriptor withTitle(String title) {
    setTitle(title);
    return this;
  }

  public String getDescription() {
    return myDescription;
  }

  public void setDescription(String description) {
    myDescription = description;
  }

  /** Only files with this extension may be picked; null allows any. */
  public String getExtension() {
    return myExtension;
  }

  public FileChooserDescriptor withExtensionFilter(String extension) {
    myExtension = extension;
    return this;
  }
}
