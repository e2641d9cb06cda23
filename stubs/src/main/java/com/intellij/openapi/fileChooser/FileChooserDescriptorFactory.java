// Stand-in for the IDE host's API: the usual file chooser descriptors.
package com.intellij.openapi.fileChooser;

public final class FileChooserDescriptorFactory {
  private FileChooserDescriptorFactory() {
  }

  public static FileChooserDescriptor createSingleFileDescriptor() {
    return new FileChooserDescriptor(true, false, false);
  }

  public static FileChooserDescriptor createSingleFileDescriptor(String extension) {
    return createSingleFileDescriptor().withExtensionFilter(extension);
  }

  public static FileChooserDescriptor createSingleFileOrExecutableAppDescriptor() {
    // Plain single file here; IntelliJ also allows macOS .app bundles.
    return createSingleFileDescriptor();
  }
}
