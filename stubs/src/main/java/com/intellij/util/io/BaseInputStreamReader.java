// Stand-in for the IDE host's API: a reader of a byte stream.
package com.intellij.util.io;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class BaseInputStreamReader extends InputStreamReader {
  public BaseInputStreamReader(InputStream in) {
    super(in);
  }

  public BaseInputStreamReader(InputStream in, Charset charset) {
    super(in, charset);
  }
}
