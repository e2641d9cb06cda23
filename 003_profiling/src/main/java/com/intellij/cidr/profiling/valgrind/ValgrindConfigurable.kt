/*
 * Settings page for the Valgrind executable path, the analysis options and a list of suppression
 * files. The text fields and a local copy of the suppression list hold the edits; isModified
 * compares them with ValgrindSettings, apply writes them back, and reset reloads them. The Swing
 * list model and mySuppressionFiles hold the same paths at the same indices, and every add or
 * remove updates both. createComponent must run before reset, because reset rebuilds a model that
 * only createComponent creates.
 */
package com.intellij.cidr.profiling.valgrind

import com.intellij.cidr.profiling.CidrProfilingBundle
import com.intellij.ide.util.BrowseFilesListener
import com.intellij.openapi.actionSystem.ActionToolbarPosition
import com.intellij.openapi.fileChooser.FileChooser
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.CommonActionsPanel
import com.intellij.ui.RawCommandLineEditor
import com.intellij.ui.ToolbarDecorator
import com.intellij.ui.components.JBList
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.panel

import java.awt.BorderLayout
import javax.swing.DefaultListModel
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.ListSelectionModel

import org.jetbrains.annotations.Nls

class ValgrindConfigurable : SearchableConfigurable {
  private val mySettings = ValgrindSettings.getInstance()
  private var myValgrindPathTextFieldWithBrowseButton = TextFieldWithBrowseButton()
  private val myCommandLineEditor = RawCommandLineEditor()
  private var mySuppressionListModel: DefaultListModel<String>? = null
  /**
   * A copy, so adding or removing entries does not touch the settings list before apply.
   */
  private var mySuppressionFiles: MutableList<String> = ArrayList(mySettings.suppressionFiles)

  override fun getId() = "dynamic.analysis.tools.valgrind"

  override fun getDisplayName(): String {
    return CidrProfilingBundle.message("dynamic.analysis.tools.valgrind.configurable.name")
  }

  override fun getHelpTopic() = "Valgrind"

  override fun createComponent(): JComponent {
    // Loads the saved path when the component is built; the command line editor is only filled by
    // reset.
    myValgrindPathTextFieldWithBrowseButton.text = mySettings.valgrindPath
    val descriptor = FileChooserDescriptorFactory.createSingleFileOrExecutableAppDescriptor().withTitle(
      CidrProfilingBundle.message("valgrind.configurable.executable.dialog.title"))
    // The browse button opens a chooser that accepts a single file or an executable app and writes
    // the chosen path into the text field.
    myValgrindPathTextFieldWithBrowseButton.addActionListener(BrowseFilesListener(myValgrindPathTextFieldWithBrowseButton.textField,
                                                                                  descriptor))
    return panel {
      row(withTrailingColon(CidrProfilingBundle.message("valgrind.configurable.executable.label"))) {
        cell(myValgrindPathTextFieldWithBrowseButton).align(AlignX.FILL)
      }.bottomGap(BottomGap.SMALL)
      row(withTrailingColon(CidrProfilingBundle.message("valgrind.confugurable.analysisOptions.label"))) {
        cell(myCommandLineEditor)
          .comment(CidrProfilingBundle.message("valgrind.argument.hint"))
          .align(AlignX.FILL)
      }.bottomGap(BottomGap.MEDIUM)
      row {
        cell(createSuppressionFilesPanel()).align(AlignX.FILL)
      }
    }
  }

  override fun isModified(): Boolean {
    return myValgrindPathTextFieldWithBrowseButton.text != mySettings.valgrindPath ||
           myCommandLineEditor.text != mySettings.analysisOptions ||
           mySuppressionFiles != mySettings.suppressionFiles
  }

  override fun apply() {
    mySettings.valgrindPath = myValgrindPathTextFieldWithBrowseButton.text
    mySettings.analysisOptions = myCommandLineEditor.text
    mySettings.suppressionFiles = mySuppressionFiles
  }

  override fun reset() {
    myValgrindPathTextFieldWithBrowseButton.text = mySettings.valgrindPath
    myCommandLineEditor.text = mySettings.analysisOptions
    // Takes a fresh copy so that discarded edits are dropped, then rebuilds the visible model from
    // it.
    mySuppressionFiles = ArrayList(mySettings.suppressionFiles)
    resetSuppressionFilesModel()
  }

  private fun createSuppressionFilesPanel(): JPanel {
    val panel = JPanel(BorderLayout())

    mySuppressionListModel = DefaultListModel()
    for (suppressionFile in mySuppressionFiles) {
      mySuppressionListModel!!.addElement(suppressionFile)
    }

    val suppressionFilesList = JBList(mySuppressionListModel!!)
    suppressionFilesList.emptyText.text = CidrProfilingBundle.message("valgrind.configurable.no.suppression.files")
    suppressionFilesList.selectionMode = ListSelectionModel.SINGLE_SELECTION
    // The list shows five rows before it needs to scroll.
    suppressionFilesList.visibleRowCount = 5
    val decorator = ToolbarDecorator.createDecorator(suppressionFilesList)
      .setAddAction {
        val descriptor = FileChooserDescriptorFactory.createSingleFileDescriptor()
        // Adds the chosen path to both the model and the backing list, so a row's index in the
        // list matches its index in mySuppressionFiles.
        FileChooser.chooseFiles(descriptor, null, null) { files: List<VirtualFile> ->
          val filePath = files[0].path
          mySuppressionListModel!!.addElement(filePath)
          mySuppressionFiles.add(filePath)
        }
      }
      .setRemoveAction {
        // Removes the same index from the model and from the backing list, which keeps the two
        // aligned.
        val selectedIndex = suppressionFilesList.selectedIndex
        mySuppressionListModel!!.remove(selectedIndex)
        mySuppressionFiles.removeAt(selectedIndex)
      }
      .setButtonComparator(CommonActionsPanel.Buttons.ADD.text, CommonActionsPanel.Buttons.REMOVE.text)
    decorator.setToolbarPosition(ActionToolbarPosition.RIGHT)

    panel.add(JLabel(withTrailingColon(CidrProfilingBundle.message("valgrind.configurable.add.suppression.files.label"))), BorderLayout.NORTH)
    panel.add(decorator.createPanel(), BorderLayout.CENTER)

    return panel
  }

  /**
   * Appends a colon to an already localized label.
   */
  @Nls
  private fun withTrailingColon(@Nls str: String) = "$str:"

  /**
   * Rebuilds the model from mySuppressionFiles and throws if createComponent has not built the
   * model yet.
   */
  private fun resetSuppressionFilesModel() {
    mySuppressionListModel!!.removeAllElements()
    for (suppressionFile in mySuppressionFiles) {
      mySuppressionListModel!!.addElement(suppressionFile)
    }
  }
}
