// Stand-in for the IDE host's API: the document of a text file (none for a directory or a binary).
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FileDocumentManager {
  private static final FileDocumentManager ourInstance = new FileDocumentManager();

  public static FileDocumentManager getInstance() {
    return ourInstance;
  }

  public Document getDocument(VirtualFile file) {
    if (file.isDirectory()) return null;
    try {
      byte[] bytes = Files.readAllBytes(Path.of(file.getPath()));
      for (byte b : bytes) {
        // Here any zero byte means binary and the text is read as UTF-8, whereas the IDE decides
        // by the file's type and charset.
        if (b == 0) return null;
      }
      return new Document(new String(bytes, StandardCharsets.UTF_8).replace("\r\n", "\n"));
    }
    catch (IOException e) {
      return null;
    }
  }
}
