// Stand-in for the IDE host's API: the settings page DSL, panel { row(label) { cell(c) } }, laid
// out on plain Swing in a GridBagLayout: a label column, a component column, comments below.
package com.intellij.ui.dsl.builder

import java.awt.Color
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import java.awt.Insets
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

/**
 * Only FILL exists here, while the IDE's AlignX also has LEFT, CENTER and RIGHT.
 */
enum class AlignX { FILL }

enum class BottomGap(val pixels: Int) { SMALL(6), MEDIUM(14) }

/**
 * Gives a plain JPanel here, where the IDE gives a DialogPanel that can apply and reset bound
 * values.
 */
fun panel(init: Panel.() -> Unit): JPanel = Panel().apply(init).layOut()

class Panel {
  private val rows = ArrayList<Row>()

  fun row(label: String? = null, init: Row.() -> Unit): Row = Row(label).apply(init).also { rows.add(it) }

  internal fun layOut(): JPanel {
    val result = JPanel(GridBagLayout())
    var y = 0
    for (row in rows) {
      val gap = row.gap?.pixels ?: 4
      val cells = row.cells
      if (row.label != null) result.add(JLabel(row.label), constraints(0, y, 1, Insets(0, 0, gap, 8), false))
      for ((i, cell) in cells.withIndex()) {
        val x = if (row.label != null || i > 0) 1 + i else 0
        val width = if (row.label == null && cells.size == 1) 2 else 1
        result.add(cell.component, constraints(x, y, width, Insets(0, 0, if (cell.comment == null) gap else 2, 0), cell.fill))
        cell.comment?.let {
          val comment = JLabel(it)
          comment.foreground = Color.GRAY
          result.add(comment, constraints(x, y + 1, width, Insets(0, 0, gap, 0), true))
        }
      }
      y += if (cells.any { it.comment != null }) 2 else 1
    }
    // Takes the space left below, so the rows stay at the top.
    result.add(JPanel(), GridBagConstraints().apply { gridy = y; weighty = 1.0 })
    return result
  }

  private fun constraints(x: Int, y: Int, width: Int, insets: Insets, fill: Boolean) = GridBagConstraints().apply {
    gridx = x
    gridy = y
    gridwidth = width
    this.insets = insets
    anchor = GridBagConstraints.LINE_START
    if (fill) {
      this.fill = GridBagConstraints.HORIZONTAL
      weightx = 1.0
    }
  }
}

class Row internal constructor(internal val label: String?) {
  internal val cells = ArrayList<Cell<*>>()
  internal var gap: BottomGap? = null

  fun <T : JComponent> cell(component: T): Cell<T> = Cell(component).also { cells.add(it) }

  fun bottomGap(gap: BottomGap): Row = apply { this.gap = gap }
}

class Cell<T : JComponent> internal constructor(val component: T) {
  internal var fill = false
  internal var comment: String? = null

  fun align(align: AlignX): Cell<T> = apply { fill = align == AlignX.FILL }

  fun comment(comment: String): Cell<T> = apply { this.comment = comment }
}
