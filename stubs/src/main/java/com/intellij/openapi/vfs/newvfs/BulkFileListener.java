// Stand-in for the IDE host's API: hears file system changes, in batches.
package com.intellij.openapi.vfs.newvfs;

import com.intellij.openapi.vfs.newvfs.events.VFileEvent;

import java.util.List;

public interface BulkFileListener {
  default void after(List<? extends VFileEvent> events) {
  }
}
