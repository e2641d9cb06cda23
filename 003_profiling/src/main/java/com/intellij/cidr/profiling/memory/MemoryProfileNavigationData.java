/*
 * Bundles a file, its open document and a line number so a memory profile location can be
 * navigated to, with a check that the line exists in the document.
 */
package com.intellij.cidr.profiling.memory;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.NotNull;

public class MemoryProfileNavigationData {
  private final @NotNull VirtualFile myVirtualFile;
  private final @NotNull Document myDocument;
  private final int myLineNumber;

  public MemoryProfileNavigationData(@NotNull VirtualFile virtualFile, @NotNull Document document, int lineNumber) {
    myVirtualFile = virtualFile;
    myDocument = document;
    myLineNumber = lineNumber;
  }

  public boolean isLineNumberValid() {
    // Lines are zero-based: a ten-line document accepts 0 to 9, and any negative number fails.
    return myLineNumber >= 0 && myLineNumber < myDocument.getLineCount();
  }

  public @NotNull VirtualFile getVirtualFile() {
    return myVirtualFile;
  }

  public @NotNull Document getDocument() {
    return myDocument;
  }

  public int getLineNumber() {
    return myLineNumber;
  }
}
