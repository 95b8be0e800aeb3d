package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.StringUtils;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * SelectBeanManager handles rendering HTML as well as keeping track of which
 * SelectBean is "in focus". This allows for wizard type interfaces, where the
 * "in focus" bean shows up in white, and the other beans are turned off. The
 * SelectBeanManager is the object that decides what color a bean should be when
 * rendered. If the managers tells the SelectBean "please draw yourself in
 * white", it will. Otherwise it will appear light grey (before) or darker
 * (after).
 */
public class SelectBeanManager {

  public static final String copyright = "Licensed Material - Property of IBM " +
    ", 5724-I68. " + "Copyright IBM Corp. 2000, 2007 " +
    "- All Rights Reserved. " + "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure " + "restricted by GSA ADP Schedule " +
    "Contract with IBM Corp.";

  public String SEQUENCE = "sequence";

  // Austin context, contains info about current Austin session.
  private AustinContext m_ctx = null;

  // the request, mostly for the 'doit' param
  private HttpServletRequest m_request = null;

  // the servlet
  private String m_url = null;

  // The current back links. This string is how the current page got built.
  private BackLink m_current_back_links = new BackLink("");

  // This is a new back link from the CURRENT page to the NEXT
  private BackLink m_new_back_links = new BackLink("");

  // back button's text (String identifier) and DoIt to select this bean
  // when the back button is pressed
  private String m_back_message = null;
  private String m_default_doit = null;

  // Array of each SelectBean in the wizard.
  private ISelectBean[] m_select_beans = null;

  private boolean[] m_displayBean = null;

  // True if selectSteps is to be treated as an info section, instead of a
  // wizard. Accepts no input, only displays information.
  private boolean m_noSelect = false;

  // the submenu for the url name
  private int m_subMenu = -1;

  // the back link
  private BackLink m_backLink = null;

  // The current wizard step we are on.
  private int m_sequence = -1;
  private int[] m_nextBackSequence = null;

  // was the current sequence set manually?
  private boolean m_sequenceSet = false;

  // maps each select bean's name to its index
  private HashMap m_name_to_index;

  private boolean m_errorInDoSelect = false;

  // Contructs a SelectBeanManager object, sets some initial state and process
  // the current focused bean. After the
  // SelectBeanManager is instantiated, the page is ready to be rendered.
  public SelectBeanManager(AustinContext ctx, HttpServletRequest request,
                           int subMenu, String back_message,
                           String default_doit, boolean noSelect,
                           ISelectBean[] select_beans) throws AustinException {

    m_ctx = ctx;
    m_request = request;
    m_subMenu = subMenu;
    m_url = Tools.getURL(ctx, subMenu);
    m_backLink = new BackLink(request);

    if (null != m_backLink.getCurrent())
      m_current_back_links = m_backLink;

    m_back_message = back_message;
    m_default_doit = default_doit;
    m_select_beans = select_beans;
    m_noSelect = noSelect;
    m_displayBean = new boolean[select_beans.length];
    m_nextBackSequence = new int[select_beans.length];

    // get the doit or stop Process
    String selectBeanString = StringUtils.checkString(request
      .getParameter("doit"), "-1");

    for (int i = 0; i < select_beans.length; i++) {
      if (null == m_name_to_index)
        m_name_to_index = new HashMap();
      // Indices are stored as strings, so getIndexForBean parses them back; a duplicate bean name
      // keeps only the last index.
      m_name_to_index.put(select_beans[i].getSelectBeanString(), i + "");

      m_displayBean[i] = true;
      m_nextBackSequence[i] = -1;

      // Step numbers are 1-based, so bean i is step i + 1 and its next step is i + 2.
      if (!noSelect)
        select_beans[i].setNextSequence(i + 2);

      select_beans[i].setAustinContext(m_ctx);
      select_beans[i].setURL(m_url);
      select_beans[i].setCurrentBackLinks(m_current_back_links);

      String backString = "";
      if (null != default_doit && !default_doit.equals("")) {
        backString = "<input type=hidden name=doit value='" + default_doit +
          "'>";
      }
      // Every bean gets a back link built from the same URL, message and doit, so the link from
      // the last pass is what remains in m_new_back_links; display() rebuilds these with a
      // sequence field.
      m_new_back_links = m_backLink.addNewLink(Tools.getURL(ctx, subMenu),
        back_message, backString);
      select_beans[i].setNewBackLinks(m_new_back_links);

      // A bean that refuses the noSelect setting stops construction with an error naming that
      // bean.
      if (!select_beans[i].setNoSelect(m_noSelect)) {
        throw new AustinException(ctx.getMessage(
          ResourceList.SELECTBEANS_ERROR_NO_SEQUENCE,
          new Object[] { select_beans[i].getSelectBeanString() }));
      }

      String currentBeanString = select_beans[i].getSelectBeanString();
      // Only the bean named by the 'doit' parameter processes the request; with no 'doit' the
      // default "-1" matches no normal bean name.
      if (selectBeanString.equals(currentBeanString)) {

        // Call this bean's doSelect() to process.
        try {
          select_beans[i].doSelect(request);

        }
        catch (AustinException ae) {
          // On failure, focus stays on the failing bean (step i + 1) and setSequence marks it as
          // manual, so the request's 'sequence' parameter is then ignored.
          setSequence(i + 1);
          m_errorInDoSelect = true;
        }
      }
    }
  }// Ends the constructor

  /**
   * Returns -1 when no beans were registered, the name is unknown, or the stored index cannot be
   * parsed.
   */
  public int getIndexForBean(ISelectBean sel_bean) {
    if (null != m_name_to_index) {
      try {

        String str_index = (String) m_name_to_index.get(sel_bean
          .getSelectBeanString());
        if (null == str_index)
          return -1;
        return Integer.parseInt(str_index);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    return -1;
  }

  // sets up a new back sequence for the current page, this sets up a
  // button on the after section of that bean
  public void setNextBackSequenceForBean(int index, int nextBackSequence) {
    // Index is used as given; -1 from a failed name lookup throws ArrayIndexOutOfBoundsException.
    m_nextBackSequence[index] = nextBackSequence;
  }

  // looks up a bean by name and sets up a back button for that bean
  public void setNextBackSequenceForBean(String selectBeanString,
                                         int nextBackSequence) {
    int index = containsSelectBean(selectBeanString);
    setNextBackSequenceForBean(index, nextBackSequence);
  }

  // looks up a bean by name and sets up a back button for that bean
  public void setNextBackSequenceForBean(ISelectBean selectBean,
                                         int nextBackSequence) {
    String selectBeanString = selectBean.getSelectBeanString();
    int index = containsSelectBean(selectBeanString);
    setNextBackSequenceForBean(index, nextBackSequence);
  }

  private void setDisplayOptionForBean(int index, boolean displayOption) {
    // Out-of-range indices above the array are ignored; a negative index still throws.
    if (null != m_displayBean && m_displayBean.length > index) {
      m_displayBean[index] = displayOption;
    }
  }

  public void hideBean(int index) {
    setDisplayOptionForBean(index, false);
  }

  public void showBean(int index) {
    setDisplayOptionForBean(index, true);
  }

  public boolean isBeanVisible(int index) {
    // Unknown indices above the array report not visible; a negative index still throws.
    if (null != m_displayBean && m_displayBean.length > index)
      return m_displayBean[index];
    return false;
  }

  /**
   * Generate the HTML for the entire page that displays a wizard.
   * 
   * @param subMenu submenu number
   * @param title the title of this page
   * @param desc the description on the page or "" if doesn't exist
   * @return String HTML to display this page
   */
  public String render(int subMenu, String title, String desc)
    throws AustinException {
    // Make a string buffer with enough room for a bean
    StringBuffer buf = new StringBuffer(128);

    // Start rendering the entire page
    buf.append(m_ctx.getGUIContext().getLook().startWizard(subMenu, title));

    // if there was an exception processing the selectBean chain
    if (m_errorInDoSelect) {
      buf.append(UtilBean.showAlert(m_ctx
        .getMessage(ResourceList.GENERAL_INFO_OBJ_NO_LONGER_EXISTS)));
      // Cleared so the alert shows only on the first render of this manager.
      m_errorInDoSelect = false;
    }

    // Render the description
    if (!"".equals(desc)) {
      buf
        .append("\n<table border='0' width='100%' cellspacing='0' cellpadding='2'><tr><td>");
      buf.append(desc);
      buf.append("</td></tr></table>\n");
    }

    // Display the individual SelectBeans
    buf.append(display());

    // End of form and page
    buf.append(m_ctx.getGUIContext().getLook().endWizard());

    return buf.toString();

  }// Ends render(...)

  /*
   * Verifies that the correct sequence of beans has been called.
   * 
   * @return StringBuffer The display of sub-beans, faithful to the sequence.
   */
  public StringBuffer display() throws AustinException {

    StringBuffer displayString = new StringBuffer("");
    String selectBeanString = StringUtils.checkString(m_request
      .getParameter("doit"), "-1");

    String doit2 = StringUtils.checkString(m_request.getParameter("doit2"),
      "-1");

    // build the beans
    displayString.append("<table border='0' cellspacing='0' cellpadding='0' "
      + "width='100%'>");

    // Hidden form used by the step-number onclick handlers: they fill 'sequence' and submit with
    // doit=select_step. doit2 comes from the request, so it is escaped before going into the
    // attribute.
    displayString.append("<form method=post name=select_step_form action='" +
      m_url + "' >" + "<input type=hidden name=doit value=select_step>" +
      "<input type=hidden name=doit2 value='" + escapeAttribute(doit2) + "'>" +
      m_current_back_links.getIntoForm() + "\n" +
      "<input type=hidden name=" + SEQUENCE + ">" + "</form>");

    // This is used for the step number in the sequence.
    int current = 0;

    // If you can't select, show the current view of every visible bean
    if (m_noSelect) {
      for (int index = 0; index < m_select_beans.length; index++) {
        if (m_displayBean[index]) {
          displayString
            .append("<tr><td nowrap align='left' width='100%'>");

          displayString.append(m_select_beans[index].getCurrent(m_request));
          displayString.append("</td></tr>");
        }
      }
      displayString.append("</table>");

    }// Ends if no select
    else {

      // If they hit the back button, or used doit2, we get the sequence we
      // should show
      getSequence();

      // With no sequence, focus moves one past the bean named in 'doit'; e.g. bean index 1 gives
      // sequence 3. An unknown name gives -1 + 2 = 1, the first step.
      if (m_sequence < 0) {
        m_sequence = containsSelectBean(selectBeanString) + 2;
      }

      for (int index = 0; index < m_select_beans.length; index++) {

        if (m_displayBean[index]) {
          String seqString = "";
          // A back sequence set for this bean overrides the default of returning to its own step.
          if (m_nextBackSequence[index] > 0) {
            seqString = "<input type=hidden name=sequence value='" +
              m_nextBackSequence[index] + "'>";
          }
          else {
            seqString = "<input type=hidden name=sequence value='" +
              (current + 1) + "'>";
          }

          String backString;
          if (null != m_default_doit && !m_default_doit.equals("")) {
            backString = seqString + "<input type=hidden name=doit value='" +
              m_default_doit + "'>";
          }
          else {
            backString = seqString;
          }

          m_new_back_links = m_backLink.addNewLink(Tools.getURL(m_ctx,
            m_subMenu), m_back_message, backString);
          m_select_beans[index].setNewBackLinks(m_new_back_links);

          String currentBeanString = m_select_beans[index]
            .getSelectBeanString();
          if (m_sequenceSet) {
            // a bit different logic to extract the previous bean
            // rather than using getSequence() ( which is wrong in some
            // circumstances ) we refigure this out in this loop
            // this is still a terrible hack but it works under more
            // conditions than relying soley on getSequence()

            int displayableBeanCnt = 0;
            for (int c = 0; c < m_select_beans.length; c++) {
              if (m_displayBean[c]) {
                displayableBeanCnt++;
                // Finds the visible bean whose step equals the manual sequence and treats the bean
                // just before it in the array as the one in focus; at index 0 it uses bean 0.
                if (displayableBeanCnt == getSequence()) {
                  currentBeanString = m_select_beans[c > 0 ? c - 1
                    : 0].getSelectBeanString();

                  // set one beyond the edit current seq
                  // this is always correct because of the way
                  // the edit backlinks are forwarded by select beans
                  m_select_beans[c > 0 ? c - 1 : 0]
                    .setNextSequence(m_sequence);
                }
              }
            }
          }

          // Only when the sequence was not set manually; the bean matching 'doit' moves focus to
          // the next visible step.
          if (selectBeanString.equals(currentBeanString) &&
            !m_sequenceSet) {
            m_sequence = current + 1 + 1;
            m_select_beans[index].setNextSequence(m_sequence);
          }

          // based off the current sequence number, either it is:
          // 1. equal to the current SelectBean that is in focus
          // 2. before the focused SelectBean
          // OR
          // 3. after the focused SelectBean
          displayString.append("<tr>");

          // Step equal to the sequence is drawn as current, lower steps as done (clickable,
          // showing getAfter), higher ones as still to come (showing getBefore).
          if (m_sequence == current + 1) {
            displayString
              .append("<td class='wizard_current' valign='middle'" +
                " width='12'>");
            displayString.append(
                                 m_ctx.getImageString(
               ResourceList.SELECTBEANS_IMAGE_WIZARD_CURRENT_ARROW, 12, 17, 0) +
                "</td>");
            displayString
              .append("<td class='wizard_current' valign='middle'" +
                " width='20'>");
            displayString.append("&nbsp;" + (current + 1) + "&nbsp;");
            displayString.append("</td>");

            displayString
              .append("<td nowrap align='left' valign='middle'" +
                " width='100%' bgcolor='#edf1f2'>");
            displayString.append(m_select_beans[index]
              .getCurrent(m_request));
            displayString.append("</td>");
          }
          else if (m_sequence > current + 1) {
            displayString.append("<td class='wizard_before' valign='middle'"
              + " width='12'>");
            displayString.append(m_ctx.getImageString(
                                                      ResourceList.SELECTBEANS_IMAGE_SPACER, 12, 17, 0) +
              "</td>");

            // When you click on a before bean, it will show you it
            displayString.append("<td class='wizard_before' valign='middle'"
              + " width='20' ");
            displayString
              .append("onclick='document.select_step_form.sequence.value="
                + (current + 1) + "; document.select_step_form.submit();" +
                " return false'>&nbsp;" + (current + 1) + "&nbsp;");
            displayString.append("</td>");

            displayString
              .append("<td nowrap align='left' valign='middle' width='100%'>");
            displayString.append(m_select_beans[index].getAfter());
            displayString.append("</td>");

          }
          else {
            displayString.append("<td class='wizard_after' valign='middle'"
              + " width='12'>");
            displayString.append(m_ctx.getImageString(
                                                      ResourceList.SELECTBEANS_IMAGE_SPACER, 12, 17, 0) +
              "</td>");

            displayString.append("<td class='wizard_after' valign='middle'"
              + " width='20'>");
            displayString.append("&nbsp;" + (current + 1) + "&nbsp;");
            displayString.append("</td>");

            displayString
              .append("<td nowrap align='left' valign='middle' width='100%'>");
            displayString.append(m_select_beans[index].getBefore());
            displayString.append("</td>");
          }

          displayString.append("</tr>");

          current++;
        }
      }
      displayString.append("</table>");
    }

    return displayString;

  }// Ends display()

  // Escapes a request value for use inside a quoted HTML attribute.
  private static String escapeAttribute(String value) {
    // '&' is replaced first so the entities added by the later replacements are not escaped again.
    return value.replace("&", "&amp;").replace("'", "&#39;")
      .replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
  }

  // Called by AutinBeans to find out the correct sequence id of the
  // SelectBean
  // to put yourself after.
  public int getSelectBeanSequenceId(ISelectBean selectBean) {
    String selectBeanString = selectBean.getSelectBeanString();
    // Returns the array index (0-based), not the 1-based step number used by m_sequence.
    return containsSelectBean(selectBeanString);

  }// Ends getSelectBeanSequenceId(ISelectBean)

  // Called by AutinBeans to find out the correct sequence id of the
  // SelectBean with name 'selectBeanString'
  // to put yourself after.
  public int getSelectBeanSequenceId(String selectBeanString) {
    return containsSelectBean(selectBeanString);
  }

  // If 'selectBeanString' exists in the 'm_select_beans' array, then
  // that ISelectBean's sequence id is returned, otherwise -1 is
  // returned.
  private int containsSelectBean(String selectBeanString) {

    for (int index = 0; index < m_select_beans.length; index++) {
      String currentString = m_select_beans[index].getSelectBeanString();
      if (selectBeanString.equals(currentString))
        return index;
    }

    return -1;

  }// Ends containsSelectBean(String)

  public boolean isActive() {
    String selectedBeanString = getSelectedBean();
    getSequence();
    // Active when 'doit' names any bean but the first, or when a positive sequence is known.
    return containsSelectBean(selectedBeanString) > 0 || m_sequence > 0;
  }

  // Is this select bean "in focus"
  public boolean isBeanSelected(String selectBeanString) {
    String selectedBeanString = getSelectedBean();
    if (selectedBeanString.equals(selectBeanString))
      return containsSelectBean(selectBeanString) >= 0;
    return false;
  }

  // Is this select bean "in focus"
  public boolean isCurrentBean(ISelectBean selectBean) {
    // Compares the bean's 0-based index with the 1-based sequence, so a match means the step
    // before this bean is in focus.
    return isCurrentSequence(getSelectBeanSequenceId(selectBean));
  }

  // Is this select bean "in focus"
  public boolean isCurrentBean(String selectBeanString) {
    return isCurrentSequence(getSelectBeanSequenceId(selectBeanString));
  }

  // Return true if the select bean by this name is the currently selected
  // bean(not the current step)
  public boolean isBeanSelected(int selectBeanIndex) {
    String selectBeanString = m_select_beans[selectBeanIndex]
      .getSelectBeanString();
    return isBeanSelected(selectBeanString);
  }

  // Return true if the select bean by this name is the currently selected
  // bean(not the current step)
  public boolean isBeanSelected(ISelectBean selectBean) {
    String selectBeanString = selectBean.getSelectBeanString();
    return isBeanSelected(selectBeanString);
  }

  // returns the param('doit') string, other than that doesn't have any
  // meaning to a SelectBeanManager
  public String getSelectedBean() {
    return StringUtils.checkString(m_request.getParameter("doit"), "-1");
  }

  public boolean isCurrentSequence(int sequence) {
    getSequence();
    return m_sequence == sequence;
  }

  /**
   * A manual setSequence wins over the request; a missing or non-positive 'sequence' parameter
   * leaves the stored value.
   */
  public int getSequence() {
    if (!m_sequenceSet) {
      int _sequence = StringUtils.checkInt(m_request.getParameter(SEQUENCE),
        -1);
      if (_sequence > 0)
        m_sequence = _sequence;
    }

    return m_sequence;
  }

  public int getSequence(HttpServletRequest request) {
    // Reads only the given request and leaves the manager's state unchanged.
    return StringUtils.checkInt(request.getParameter(SEQUENCE), -1);

  }

  // Manually sets the sequence
  public void setSequence(int sequence) {
    m_sequenceSet = true;
    m_sequence = sequence;
  }

  public boolean isComplete() {
    // Complete once the sequence passes the last step, e.g. 3 beans and sequence 4.
    return m_select_beans.length < getSequence();

  }// Ends isComplete()

  private String getDoIt() {
    return StringUtils.checkString(m_request.getParameter("doit"), "-1");
  }

  public int getBeanCount() {
    if (m_select_beans == null)
      return 0;
    else
      return m_select_beans.length;
  }
}// Ends SelectBeanManager
