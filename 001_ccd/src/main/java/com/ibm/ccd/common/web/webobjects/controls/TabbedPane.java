/*
 * Renders a row of clickable tab cells plus a hidden input that carries the selected tab's index
 * back with the form. setProperty keeps the two properties in typed fields and getProperty returns
 * them, while only the index is declared for post back. toString builds the HTML and the browser
 * script that moves the highlight and rewrites the hidden value on a click.
 */
package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.util.StringUtils;

/**
 * A row of tabs, one for each title of the "panesTitles" property (a String[]), the tab at
 * "selectedPaneIndex" shown as selected. Clicking a tab selects it and stores its index in a hidden
 * field named after the control's unique id, so the choice is posted with the form.
 */
public class TabbedPane extends Ctrl
{
  public static final String PROPERTY_SELECTED_PANE_INDEX = "selectedPaneIndex";
  public static final String PROPERTY_PANES_TITLES = "panesTitles";

  private static final String SELECTED_PANE_COLOR = "#c4c4c4";
  private static final String UNSELECTED_PANE_COLOR = "#a4a4a4";

  private int _selectedIndex = 0;
  private String[] _titles = new String[0];

  public void setProperty(String prop, Object value) {
    super.setProperty(prop, value);
    if (PROPERTY_SELECTED_PANE_INDEX.equals(prop)) {
      // The value is read through its text, with 0 as the fallback passed to checkInt.
      _selectedIndex = StringUtils.checkInt(value != null ? value + "" : null, 0);
    }
    else if (PROPERTY_PANES_TITLES.equals(prop)) {
      // Expects a String[]; null resets the field to an empty array, so toString can loop without
      // checks.
      _titles = (value != null ? (String[]) value : new String[0]);
    }
  }

  public Object getProperty(String prop) {
    if (PROPERTY_SELECTED_PANE_INDEX.equals(prop)) {
      return new Integer(_selectedIndex);
    }
    else if (PROPERTY_PANES_TITLES.equals(prop)) {
      return _titles;
    }
    return super.getProperty(prop);
  }

  public boolean hasProperty(String property) {
    return PROPERTY_SELECTED_PANE_INDEX.equals(property)
        || PROPERTY_PANES_TITLES.equals(property)
        || super.hasProperty(property);
  }

  public String[] getPostBackProps() {
    return new String[] { PROPERTY_SELECTED_PANE_INDEX };
  }

  public String toString() {
    // Escaped once and reused in the input name, in the cell ids and inside the script string.
    String name = StringUtils.escapeForHTML(StringUtils.checkString(getUniqueId(), "tabbedpane"));
    StringBuffer sb = new StringBuffer();
    sb.append("<input type=hidden name='").append(name).append("' value='").append(_selectedIndex).append("'>");
    sb.append("<table cellpadding=2 cellspacing=0 border=0").append(styleToString()).append("><tr>");
    // An index outside 0 to length-1 highlights no tab, yet the hidden field still holds it.
    for (int i = 0; i < _titles.length; i++) {
      // A click resets every cell of the row (parentNode is the tr) to the unselected colour,
      // colours this cell, and writes i into the first element named after the control, which is
      // the hidden input. Bold stays on the tab that was selected at render time until the page is
      // drawn again.
      sb.append("<td id='").append(name).append("_tab").append(i).append("' nowrap style='cursor:hand' bgcolor='")
        .append(i == _selectedIndex ? SELECTED_PANE_COLOR : UNSELECTED_PANE_COLOR)
        .append("' onclick=\"var f = this.parentNode; for (var j = 0; j < f.cells.length; j++) f.cells[j].bgColor = '")
        .append(UNSELECTED_PANE_COLOR).append("'; this.bgColor = '").append(SELECTED_PANE_COLOR)
        .append("'; document.getElementsByName('").append(name).append("')[0].value = ").append(i).append(";\">")
        .append(i == _selectedIndex ? "<b>" : "")
        .append(StringUtils.escapeForHTML(_titles[i]))
        .append(i == _selectedIndex ? "</b>" : "")
        .append("</td>");
    }
    sb.append("</tr></table>");
    return sb.toString();
  }
}
