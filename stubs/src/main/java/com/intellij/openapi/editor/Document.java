// Stand-in for the IDE host's API: the text of a file, with its lines.
package com.intellij.openapi.editor;

import java.util.ArrayList;
import java.util.List;

public final class Document {
  private final String myText;
  private final List<Integer> myLineStarts = new ArrayList<>();

  public Document(CharSequence text) {
    myText = text.toString();
    myLineStarts.add(0);
    for (int i = 0; i < myText.length(); i++) {
      if (myText.charAt(i) == '\n') myLineStarts.add(i + 1);
    }
  }

  public String getText() {
    return myText;
  }

  /** A final line break does not start another line. */
  public int getLineCount() {
    int count = myLineStarts.size();
    // The IDE counts the empty line after a final break, so "a\n" has two lines there but one
    // here.
    return count > 1 && myLineStarts.get(count - 1) == myText.length() ? count - 1 : count;
  }

  public int getLineStartOffset(int line) {
    return myLineStarts.get(line);
  }

  public int getLineEndOffset(int line) {
    return line + 1 < myLineStarts.size() ? myLineStarts.get(line + 1) - 1 : myText.length();
  }
}
