/*
 * Turns Valgrind's XML output into MemoryProfileError objects and passes each finished one to the
 * tree model. It reacts only inside an error element. startElement opens errors, problem
 * descriptions and frames, characters collects text, and endElement writes that text into the
 * current error, the newest description or the current frame. All callbacks share state: three
 * flags for the error, xwhat/xauxwhat and suppression scopes, the error being built, and a text
 * buffer that is reset at tags. Finished errors reach the model through invokeLater, so parsing
 * may run off the application thread.
 */
package com.intellij.cidr.profiling.valgrind;

import com.intellij.cidr.profiling.memory.MemoryProfileEnvironment;
import com.intellij.cidr.profiling.memory.MemoryProfileTreeDataModel;
import com.intellij.cidr.profiling.memory.error.MemoryProfileError;
import com.intellij.cidr.profiling.memory.error.MemoryProfileFrame;
import com.intellij.cidr.profiling.memory.error.MemoryProfileProblemDescription;
import com.intellij.cidr.profiling.memory.error.MemoryProfileStack;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ValgrindHandler extends DefaultHandler {
  private static final Logger LOG = Logger.getInstance(ValgrindHandler.class);

  /**
   * Names are compared with qName by exact equality, so a prefixed name such as "x:error" would
   * not match.
   */
  private static final @NlsSafe String ERROR_ELEMENT = "error";

  private static final @NlsSafe String KIND_ELEMENT = "kind";
  private static final @NlsSafe String WHAT_ELEMENT = "what";
  private static final @NlsSafe String XWHAT_ELEMENT = "xwhat";
  private static final @NlsSafe String STACK_ELEMENT = "stack";
  private static final @NlsSafe String FRAME_ELEMENT = "frame";
  private static final @NlsSafe String IP_ELEMENT = "ip";
  private static final @NlsSafe String OBJ_ELEMENT = "obj";
  private static final @NlsSafe String FN_ELEMENT = "fn";
  private static final @NlsSafe String DIR_ELEMENT = "dir";
  private static final @NlsSafe String FILE_ELEMENT = "file";
  private static final @NlsSafe String LINE_ELEMENT = "line";
  private static final @NlsSafe String TEXT_ELEMENT = "text";

  private static final @NlsSafe String AUXWHAT_ELEMENT = "auxwhat";
  private static final @NlsSafe String XAUXWHAT_ELEMENT = "xauxwhat";

  private static final @NlsSafe String SUPPRESSION_ELEMENT = "suppression";
  private static final @NlsSafe String RAW_TEXT_ELEMENT = "rawtext";

  /**
   * Markers stripped out of rawtext content by removeCDataFromRawText.
   */
  private static final @NlsSafe String CDATA_BEGIN = "<![CDATA[";
  private static final @NlsSafe String CDATA_END = "]]>";

  private final @NotNull MemoryProfileTreeDataModel myModel;
  private final MemoryProfileEnvironment myEnvironment;

  /**
   * True from an error start tag to its end tag; outside this range all other elements and all
   * text are ignored.
   */
  private boolean myInsideErrorElement;
  /**
   * Set between an xwhat or xauxwhat start and end; in that range endElement uses only nested text
   * elements and skips the normal dispatch.
   */
  private boolean myInsideXWhatElement;
  /**
   * Set inside a suppression; in that range end tags only store rawtext as the error's
   * suppression.
   */
  private boolean myInsideSuppression;

  // to use with myInsideErrorElement
  private MemoryProfileError myCurrentError;

  /**
   * Collects the current element's text across several characters calls. It is null until the
   * first error starts, and characters touches it only after that start has created it.
   */
  private StringBuilder myElementText;

  public ValgrindHandler(@NotNull MemoryProfileTreeDataModel model, @NotNull MemoryProfileEnvironment environment) {
    myModel = model;
    myEnvironment = environment;

    myInsideErrorElement = false;
    myInsideXWhatElement = false;
    myInsideSuppression = false;
    myCurrentError = null;
    myElementText = null;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    // An error start resets the state to a fresh MemoryProfileError and an empty buffer.
    if (qName.equals(ERROR_ELEMENT)) {
      myInsideErrorElement = true;
      startNewError();
      clearTextBuffer();
      return;
    }

    if (!myInsideErrorElement) {
      return;
    }
    // The flag is set before the switch, so the same tag still adds its description below.
    if (qName.equals(XWHAT_ELEMENT) || qName.equals(XAUXWHAT_ELEMENT)) {
      myInsideXWhatElement = true;

      // qName will be added below
    }

    switch (qName) {
      // Each of these opens a new empty description, and its text is appended when the tag ends.
      // Descriptions therefore keep document order.
      case WHAT_ELEMENT, AUXWHAT_ELEMENT, XWHAT_ELEMENT, XAUXWHAT_ELEMENT -> {
        myCurrentError.getProblemDescriptions().add(new MemoryProfileProblemDescription(""));
      }
      // For example, what, then a stack with frames, then a second stack gives two descriptions:
      // the first stack is reused by the what, and the second gets a new description with empty
      // text.
      case STACK_ELEMENT -> {
        // try to detect if the recently started stack is a part of the already started description element
        if (myCurrentError.getProblemDescriptions().isEmpty() || !getCurrentProblemDescription().getStack().isEmpty()) {
          myCurrentError.getProblemDescriptions().add(new MemoryProfileProblemDescription(""));
        }
      }
      // The new frame is then filled by the ip, obj, fn, dir, file and line end tags through
      // getCurrentFrame.
      case FRAME_ELEMENT -> getCurrentStack().pushFrame(new MemoryProfileFrame());
      case SUPPRESSION_ELEMENT -> myInsideSuppression = true;
    }

    // Clearing at every start tag drops any parent text that comes before a child element.
    clearTextBuffer();
  }

  @Override
  public void characters(char[] ch, int start, int length) throws SAXException {
    // Text outside an error is discarded, because the buffer does not exist yet or belongs to no
    // error.
    if (myInsideErrorElement) {
      myElementText.append(ch, start, length);
    }
  }

  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {
    // Outside an error only the buffer is reset.
    if (!myInsideErrorElement) {
      clearTextBuffer();
      return;
    }

    // Checked before everything else, so elements inside the suppression, other than its own end
    // and rawtext, change nothing.
    if (myInsideSuppression) {
      if (qName.equals(SUPPRESSION_ELEMENT)) {
        myInsideSuppression = false;
      }
      else if (qName.equals(RAW_TEXT_ELEMENT)) {
        // we should strip all CDATA occurrences
        String rawText = myElementText.toString();
        myCurrentError.setSuppression(removeCDataFromRawText(rawText));
      }

      clearTextBuffer();
      return;
    }

    // Text elements inside xwhat are appended to the description that the xwhat start created.
    if (myInsideXWhatElement) {
      if (qName.equals(TEXT_ELEMENT)) {
        getCurrentProblemDescription().appendText(myElementText.toString());
      }
      else if (qName.equals(XWHAT_ELEMENT) || qName.equals(XAUXWHAT_ELEMENT)) {
        myInsideXWhatElement = false;
      }
    }
    else {
      switch (qName) {
        case ERROR_ELEMENT -> {
          myInsideErrorElement = false;
          // The error is captured in a local, so the deferred call adds this error even if a later
          // error start replaces myCurrentError first.
          MemoryProfileError error = myCurrentError;

          LOG.debug("Adding error to model: " + error.getKind());
          ApplicationManager.getApplication().invokeLater(() -> myModel.addError(error));
        }
        case KIND_ELEMENT -> myCurrentError.setKind(myElementText.toString());
        // Text is appended rather than set, so description text gathered earlier is kept.
        case WHAT_ELEMENT, AUXWHAT_ELEMENT -> getCurrentProblemDescription().appendText(myElementText.toString());
        case IP_ELEMENT -> getCurrentFrame().setInstructionPointer(myElementText.toString());
        case OBJ_ELEMENT -> getCurrentFrame().setBinary(toLocalPath(myElementText.toString()));
        case FN_ELEMENT -> getCurrentFrame().setFunction(myElementText.toString());
        // The directory is stored twice: once mapped through toLocalPath, and once as whatever
        // tryResolvePath returns for the raw text.
        case DIR_ELEMENT -> {
          getCurrentFrame().setDirectory(toLocalPath(myElementText.toString()));
          getCurrentFrame().setResolvedLocalDirectory(myEnvironment.tryResolvePath(myElementText.toString()));
        }
        case FILE_ELEMENT -> getCurrentFrame().setFile(myElementText.toString());
        case LINE_ELEMENT -> getCurrentFrame().setLine(myElementText.toString());
      }
    }

    clearTextBuffer();
  }

  /**
   * Asserts the list is non-empty before taking its last element, the description that receives
   * incoming values.
   */
  private @NotNull MemoryProfileProblemDescription getCurrentProblemDescription() {
    List<MemoryProfileProblemDescription> problemDescriptions = myCurrentError.getProblemDescriptions();
    LOG.assertTrue(!problemDescriptions.isEmpty());
    return problemDescriptions.get(problemDescriptions.size() - 1);
  }

  private @NotNull MemoryProfileStack getCurrentStack() {
    return getCurrentProblemDescription().getStack();
  }

  private @NotNull String toLocalPath(@NotNull String path) {
    return myEnvironment.toLocalPath(path);
  }

  /**
   * The current frame is the outermost frame of the newest description's stack.
   */
  private @NotNull MemoryProfileFrame getCurrentFrame() {
    return getCurrentStack().getOutermostFrame();
  }

  private void startNewError() {
    myCurrentError = new MemoryProfileError();
  }

  private void clearTextBuffer() {
    myElementText = new StringBuilder();
  }

  /**
   * Example: "a<![CDATA[b]]>c" gives "abc". Text outside the markers is kept: before, between and
   * after the blocks.
   */
  private static String removeCDataFromRawText(@NotNull String rawText) {
    // removes prefix <![CDATA[ and postfix ]]> from text inside <rawtext> tag
    StringBuilder filteredText = new StringBuilder();

    // restIndex is where uncopied text starts; each loop step copies the gap before a block and
    // the block's contents, then moves past the end marker.
    int restIndex = 0;

    int beginIndex = rawText.indexOf(CDATA_BEGIN);
    while (beginIndex != -1) {
      // The end marker is searched from the begin marker onward, and a missing end is flagged by
      // the assertion.
      int endIndex = rawText.indexOf(CDATA_END, beginIndex);

      LOG.assertTrue(endIndex != -1);
      filteredText.append(rawText, restIndex, beginIndex);
      filteredText.append(rawText, beginIndex + CDATA_BEGIN.length(), endIndex);

      restIndex = endIndex + CDATA_END.length();
      beginIndex = rawText.indexOf(CDATA_BEGIN, restIndex);
    }

    // Copies trailing text: for "a<![CDATA[b]]>c" the loop leaves restIndex at 14, so the final
    // "c" is appended.
    if (restIndex < rawText.length()) {
      filteredText.append(rawText, restIndex, rawText.length());
    }

    return filteredText.toString();
  }
}
