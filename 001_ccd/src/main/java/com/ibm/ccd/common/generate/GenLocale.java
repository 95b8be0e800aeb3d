package com.ibm.ccd.common.generate;

import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GenLocale
{
  public static final String copyright =
      "Licensed Material - Property of Northwind Systems , 5724-I68. "
      + "Copyright Northwind Systems 2000, 2007 - All "
      + "Rights Reserved. US Government Users Restricted Rights - Use, "
      + "duplication or disclosure restricted by GSA ADP Schedule "
      + "Contract with Northwind Systems.";
  private static final String SYSTEM_RESOURCE_BUNDLE =
    new StringBuffer().append(Const.TOP).append(Configuration.getValue("locale_xml_top")).append(
        "/en_US/system_resource_bundle").toString();
  private static final String LAYOUT_XML_FILE =
      new StringBuffer().append(Const.TOP).append(Configuration.getValue("locale_xml_top")).append("/en_US/layout.xml").
          toString();

  public static final String PUBLIC_HTML = new StringBuffer().append(Const.TOP).append("/public_html").toString();

  public static final String newline = System.getProperty("line.separator");

  public static final String TAB  = "  ";
  
  private static final String TRUE = "true";
  private static String sFinalOrNot = TRUE
                                           .equals(Configuration
                                                       .getValue("production_code")) ? "final " : "";

  private static final String MESSAGES_XML_PATH = new StringBuffer().append(Const.TOP).append("/build/tmp/messages.xml").toString();
  private static final String OPERATIONS_XML_PATH =
      SvcUtils.findFileInEtc("gen/script_operations.xml", false);
  
  // element names
  private static final String MODULE = "module";
  private static final String MESSAGE = "message";
  private static final String IMAGE = "image";
  private static final String MAP = "map";
  private static final String PAGE = "page";
  private static final String HELP_PAGE = "help_page";
  private static final String HELP_LAYOUT_LIST = "help_layout_list";
  private static final String RELATED_LIST = "related_list";
  public static final String LAYOUT = "layout_page";
  public static final String TOP_LAYOUT = "top_layout_page";
  private static final String LAYOUT_TYPE = "layout";
  private static final String TEXT = "text";
  private static final String ALT = "alt";
  private static final String SRC = "src";
  public static final String URL = "url";
  public static final String TITLE = "title";
  public static final String DESC = "desc";
  private static final String BTNSTR = "btnstr";
  private static final String INCLUDEDBY = "includedby";
  private static final String JAVASCRIPT = "javascript";
  public static final String NAMESPACE = "namespace";
  public static final String FILE = "file";

  // auditable XML
  public static final String AUDIT_GROUPS = "audit_groups";
  public static final String AUDIT_GROUP = "audit_group";
  public static final String AUDIT = "audit";
  public static final String DISPLAY = "display";

  // event XML
  public static final String GROUP = "group";
  public static final String EVENT = "event";
  public static final String PARAMS = "params";
  public static final String PARAM = "param";
  public static final String VIEW = "view";

  // object types/action XML
  public static final String OBJECT_TYPE = "object_type";
  public static final String ACTION = "action";

  // web action XML
  public static final String WEBACTION = "webaction";

  public static final String ERROR = "error";
  public static final String ID_NUM = "idnum";
  private static final String BASE = "base";
  private static final String SHORT_DESC = "short_desc";
  private static final String LONG_DESC = "long_desc";
  public static final String USER_VIEWABLE = "userviewable";

  // attributes
  private static final String ENUM = "enum"; // <module name="..." type="enum">
  public static final String ENTRY = "entry";
  public static final String ID = "id";
  public static final String NAME = "name";

  private static final String TYPE = "type";
  private static final String SHOW = "show";

  private static final String GENERIC_ERROR_MESSAGE =
      "GENERIC_ERROR_MESSAGE";
  private static final String GENERIC_ERROR_MESSAGE_SHORT_DESC = "Error: ";
  private static final String GENERIC_ERROR_MESSAGE_LONG_DESC =
      "An error has occurred in the application.";
  private static final String GENERIC_ERROR_MESSAGE_ID =
      "00-001";
  
	private static final StringBuffer superClass =
		new StringBuffer(32768);
	private static final StringBuffer beanTypesClass = new StringBuffer();
	private static final ArrayList beanTypesList = new ArrayList();
	private static final int SelectText = 0;
	private static final int SelectDropdown = 1;
	private static final int SelectRadio = 2;
	private static final int SelectScript = 3;
  private HashMap typeBuffers;
  private Node scriptOperationRoot;

  private static final String INCLUDEDIR = "/js/includefiles/";

  public static final String includeBegin =
      new StringBuffer().append(newline).append(
          "<%@ page import=\"com.ibm.ccd.common.locale.ResourceList\" %>").
      append(newline).append(
          "<%@ page import=\"com.ibm.ccd.common.util.Configuration\" %>").
          append(newline).append(
        newline).append("<%@ page contentType=\"text/html;charset=UTF-8\" %>"
      ).append(newline).append("").append(newline).append("<%").append(
      newline).append(
      "// This file is generated by GenLocale!! DO NOT EDIT!!!").append(
      newline).append(
      "// This file is generated by GenLocale!! DO NOT EDIT!!!").append(
      newline).append("//").append(newline).append(
      "// As of now, all JS Strings are defined in com/ibm/ccd/*/xml/resources/javascript_*.xml and com/ibm/ccd/common/locale/modules/info/javascript.xml").
      append(
          newline).append("%>").append(newline).append(newline).toString();

  public static final String includeEnd =
      new StringBuffer().append("</script>").append(newline).toString();
  
  private final static String DROP_DOWN_TYPE = "DropDown";
  private final static String SELECT_TEXT_TYPE = "SelectText";
  private final static String SELECT_RADIO_TYPE = "SelectRadio";
  private final static String SELECT_SCRIPT_TYPE = "SelectScript";  
  private final static String NO_BEAN = "noBean";
  private final static String GEN_CREATE_MSG = "fmNew";  
  private final static String GEN_EDIT_MSG = "fmEdit";  
  private final static String GEN_VIEW_MSG = "fmView";  
  private final static String GEN_NO_SELECTION_MSG = "noSelect";  //denotes that message 'Available **** : ' should be generated
  private final static String WHICH_BEAN = "whichbean";
  
  private HashMap jsIncludeFileMap;
  
  private static final String ENUM_STR_TYPE = "enum_str";
  private static final String INFO_TYPE = "info";
  private static final String LEXICON_TYPE = "lexicon";
  public static final String JAVASCRIPT_TYPE = "javascript";
  public static final String ERROR_TYPE = "error";
  public static final String IMAGE_TYPE = "image";
  public static final String MAP_TYPE = "map";
  private static final String SCRIPT_OPERATION_DESC_TYPE =
      "script_operation_desc";

  private class IncludeFileInfo {
      public String nameSpace;
      public String includeFileName; // output include file name
      public StringBuffer strBuffer;  //output javascript file content
      public String className;
      

      public IncludeFileInfo(String name_space, String file_name) {
          nameSpace = name_space;
          strBuffer = new StringBuffer();
          StringBuffer buffer = new StringBuffer();
          StringTokenizer tokenizer = new StringTokenizer(file_name, ".");
          while (tokenizer.hasMoreTokens()) {
              buffer.append(tokenizer.nextToken());
              buffer.append("_");
          }
          buffer.append("include.jsp");
          includeFileName =  buffer.toString();
          initBuffer(file_name);
      }
      
      public void initBuffer(String file_name) {
          className = "";
          int index = file_name.indexOf('.');
          if (index == -1) {
              throw new RuntimeException("Error in includeby node of javascript message...\n");    
          } else {
              className = 
                  file_name.substring(0, index).toLowerCase();
          }
          strBuffer.append(includeBegin);
          strBuffer.append(new StringBuffer().append("<%").append(newline).
                           toString());
          strBuffer.append(new StringBuffer().append("    if(!Configuration.getValue(\"max_js_timeout\",\"0\").equals(\"0\"))").
                            append(newline).
                            toString());
          strBuffer.append(new StringBuffer().append("        response.setHeader(\"Cache-Control\",\"max-age=\"+Configuration.getValue(\"max_js_timeout\",\"0\")+\", must-revalidate\");").
                            append(newline).toString());
          strBuffer.append(new StringBuffer().append("%>").append(newline).toString());
          strBuffer.append(new StringBuffer().
                           append("<jsp:useBean id=\"ctx\" scope=\"session\" class=\"com.ibm.ccd.common.context.AustinContext\"/>").
                           append(newline).
                           append(newline).
                           toString());
          strBuffer.append(new StringBuffer().
                          append("function ").append(className).append("()").
                          append(newline).
                          append("{").append(newline).toString());
      }
      
      public void appendToBuffer(String jsName, String msgName) {
          jsName = formatName(jsName);
          String str = new StringBuffer().append("  this.").append(jsName.toUpperCase()).
                                          append("_JS = ").
                                          append("\"<%=ctx.getJavaScriptMessage(ResourceList.").
                                          append(msgName).
                                          append(")%>\";").
                                          append(newline).toString();
          strBuffer.append(str);
      }
      
      public void CheckSubFolder() {
          File subFolder = new File(new StringBuffer().append(PUBLIC_HTML).append(INCLUDEDIR).append(nameSpace).toString());
          if (!subFolder.exists() ) {
              subFolder.mkdirs();
          }
      }
      
      public void writeIncludeFile() {
      //creat a new instance of class
          strBuffer.append(new StringBuffer().append("  return this;").
                                              append(newline).append("}").
                                              append(newline).
                                              append(newline).toString());
          strBuffer.append(new StringBuffer().append("var  ").
                                              append(className.toUpperCase()).
                                              append(" = ").
                                              append(className).
                                              append("();").
                                              append(newline).
                                              append(newline).toString());
          CheckSubFolder();			
          String destFileName = new StringBuffer().append(PUBLIC_HTML).append(INCLUDEDIR).append(nameSpace).
                                                    append("/").
                                                    append(includeFileName).
                                                    toString();          
          File f = new File(destFileName);    
          try {
              GenUtils.writeFileCheckingFileChanged(f, strBuffer.toString(), true);
          } catch (Exception e) {
              throw new RuntimeException("Error in generating include files ...\n");
          }
      }

      public String getFileInfo() {
          return new StringBuffer().append(nameSpace).append("/").append(includeFileName).toString();
      }
  }

  private void outputIncludeFiles() {
      Iterator keyIterator = jsIncludeFileMap.keySet().iterator();
      while (keyIterator.hasNext()) {
          String fileName = (String) keyIterator.next();
          IncludeFileInfo curInclude =
            (IncludeFileInfo) jsIncludeFileMap.get(fileName);
          curInclude.writeIncludeFile();
      }
  }
  
  private static String[] availableMessageTypes = new String[]
                                                  {
                                                      ENUM_STR_TYPE, INFO_TYPE,
                                                      LEXICON_TYPE,
                                                      JAVASCRIPT_TYPE,
                                                      ERROR_TYPE, IMAGE_TYPE,
                                                      MAP_TYPE,
                                                      SCRIPT_OPERATION_DESC_TYPE};

  private static final String xmlBegin =
      new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").
          append(newline).append(
              "<!-- Generated by GenLocale !!!  DO NOT MODIFY !!! -->").append(
              newline).append(
              "<!-- Modify files in $TOP/src/java/com/ibm/ccd/common/locales/modules/ -->").
          append(newline).append(
              "<trigoResources locale=\"en_US\" description=\"English (US)\" version=\"1.0\">").
          append(newline).toString();

  private static final String xmlEnd =
      new StringBuffer().append("</trigoResources>").append(newline).toString();

  public static String formatName(String resourceName)
  {
      StringBuffer formattedName =
          new StringBuffer(resourceName.length() + 1);
      resourceName = resourceName.toUpperCase();
      boolean isLeadingSpace = true;
      boolean sawSpace = false;
      for (int i = 0; i < resourceName.length(); i++)
      {
          char c;
          if ( (c = resourceName.charAt(i)) == ' ')
          {
              sawSpace = true;
          }
          else
          {
              if (sawSpace && (isLeadingSpace == false))
              {
                  formattedName.append('_');
                  sawSpace = false;
              }
              isLeadingSpace = false;
              formattedName.append(c);
          }
      }
      return formattedName.toString();
  }

  public static String getViewLayoutDescMsg(String page_id) {
    return formatName("OBJECT_TYPES_INFO_PAGE_OBJ_DEFAULT_LAYOUT",
                      new StringBuffer().append(page_id).append("__VIEW_DESC").
                      toString());
  }

  public static String getViewPageDescMsg(String page_id) {
      return formatName("OBJECT_TYPES_INFO_PAGE_OBJ",
                        new StringBuffer().append(page_id).append(
          "__VIEW_DESC").toString());
  }
  
  public static String getObjectTypeNameMsg(String objectTypeName) {
      return formatName("OBJECT_TYPES_INFO", objectTypeName);
  }
  
  public static String getObjectTypeDescMsg(String objectTypeName) {
      return formatName("OBJECT_TYPES_INFO",
                        new StringBuffer().append(objectTypeName).append(
          "_DESC").toString());
  }
  
  public static String getObjectTypeActionNameMsg(String objectTypeName,
      String actionName) {
      return formatName("OBJECT_TYPES_INFO",
                        new StringBuffer().append(objectTypeName).append("__").
                        append(actionName).toString());
  }
  
  public static String getObjectTypeActionDescMsg(String objectTypeName,
      String actionName) {
      return formatName("OBJECT_TYPES_INFO",
                        new StringBuffer().append(objectTypeName).append("__")
                        .append(actionName).append("_DESC").toString());
  }
  
  public static String getAuditDispMsg(String auditName) {
      return formatName("AUDIT_DISPLAY_INFO", auditName);
  }

  public static String getEventDescMsg(String eventName) {
      return formatName("EVENT_DESC_INFO", eventName);
  }

  public static String getEventGroupMsg(String groupName) {
      return formatName("EVENT_GROUP_INFO", groupName);
  }
  
  public static String getParamNameMsg(String paramName) {
      return formatName("PARAM_INFO", paramName);
  }
  
  public static String getWebActionAltMsg(String webactionName) {
      return formatName("WEBACTION_ALT_INFO", webactionName);
  }
  
  public static String getWebActionBtnStrMsg(String webactionName) {
      return formatName("WEBACTION_BTNSTR_INFO", webactionName);
  }
  
  public static String getSelBeanAltViewMsg(String beanType) {
      return formatName("selectbeans_altview", beanType);
  }

  public static String getSelBeanNoBeanAvailableMsg(String beanType) {
      return formatName("selectbeans_nobean", beanType);
  }

  public static String getSelBeanSelectMsg(String beanType) {
      return formatName("selectbeans_select", beanType);
  }

  public static String getSelBeanTextTypeSelectMsg(String beanType) {
      return formatName("selectbeans_info", beanType);
  }

  public static String getSelBeanSelectAfterMsg(String beanType) {
      return formatName("selectbeans_selected", beanType);
  }

  public static String getSelBeanAvailableBeanMsg(String beanType) {
     return formatName("selectbeans_availables", beanType);
  }


  public static String getSelBeanAltCreateMsg(String beanType) {
     return formatName("selectbeans_altnew", beanType);
  }

  public static String getSelBeanCreateEditScriptMsg(String beanType) {
     return formatName("selectbeans_createedit", beanType);
  }
    
  public static String getSelBeanAltEditMsg(String beanType) {
     return formatName("selectbeans_altedit", beanType);
  }

  public static String getScriptOperationDescMsg(String operationName) {
      return formatName(SCRIPT_OPERATION_DESC_TYPE,
                        operationName.replace('$', '_').replace('-', '_'));
  }

  private static final StringBuffer siteMapOutput =
                    new StringBuffer(32768);

  private static final StringBuffer privilegeOutput =
                    new StringBuffer(32768); 

  private static final StringBuffer pagesOutput =
                     new StringBuffer(32768);
  
  private static final Hashtable m_htPages = new Hashtable();
  
  private StringBuffer messageNumbersBuf;

  private StringBuffer messageHashMapBuf;

  private StringBuffer subMsgHMBuf;

  private HashMap messageNumbersTable;

  private int totalMessageCnt;

  private int totalSubMessageCnt;

  boolean bSubMsgOpen;
  
  /**
   * Gets a reusable StringBuffer for the given module type, creating one
   * if necessary.
   * @param type  the module type. Should be one of the types in availableMessageTypes
   * @return  the output buffer into which to write output for that type of
   *      module
   */
  private StringBuffer getStringBufferForType(String type) {
      if (!typeBuffers.containsKey(type)) {
          StringBuffer strBuffer = new StringBuffer(32786);
          typeBuffers.put(type, strBuffer);
          return strBuffer;
      } else {
          return (StringBuffer) typeBuffers.get(type);
      }
  }
  
  private boolean isAvailableMessageType(String type) {
      for (int i = 0; i < availableMessageTypes.length; i++) {
          if (availableMessageTypes[i].equals(type)) {
              return true;
          }
      }
      return false;
  }

  private void outputMessageFiles() {
      try {
        // Write one XML file for each messages types
        File systemBundleDir = new File(SYSTEM_RESOURCE_BUNDLE);
        if (!systemBundleDir.exists() ||
            systemBundleDir.exists() && !systemBundleDir.isDirectory()) {
            systemBundleDir.mkdirs();
        }
        Iterator keyIterator = typeBuffers.keySet().iterator();
        while (keyIterator.hasNext()) {
            String type = (String)keyIterator.next();
            StringBuffer strBuffer = new StringBuffer();
            strBuffer.append(xmlBegin);
            strBuffer.append(getStringBufferForType(type).toString());
            strBuffer.append(xmlEnd);
            String fileName =
                new StringBuffer().append(SYSTEM_RESOURCE_BUNDLE).append("/").
                append(type).append(".xml").toString();
            File file = new File(fileName);
            GenUtils.writeFileCheckingFileChanged(file, strBuffer.toString(), true);
        }
      } catch (Exception e) {
          throw new RuntimeException(new StringBuffer().append("Error write message XMLs...\n").append(e).toString());
      }
  }

  private static void processModules(Node root) {
    // traverse module element
    ArrayList modules;
    try {
      modules = XMLUtils.findNodes(root, MODULE);
    } catch (Exception e) {
      throw new RuntimeException(new StringBuffer().append("Error parsing XML...\n").append(e).toString());
    }

    for (int i = 0; i < modules.size(); i++) {
      Node moduleNode = (Node) modules.get(i);
      if (moduleNode instanceof Element
          && moduleNode.getNodeName().equals(MODULE)) {
        Element moduleElement = (Element) moduleNode;
        if (moduleElement.getAttribute(TYPE).equals(ENUM)) {
          NodeList enums = moduleNode.getChildNodes();
          for (int j = 0; j < enums.getLength(); j++) {
            Node enumNode = enums.item(j);
            if (enumNode instanceof Element
                && enumNode.getNodeName().equals(ENUM)) {
               EnumGenerator.writeEnumClass(enumNode);
            }
          }
        } else if (moduleElement.getAttribute(TYPE).equals(LAYOUT_TYPE)) {

          String siteMapPath = new StringBuffer().append(PUBLIC_HTML).append("/").append("site_map").
              append("_").append(
              moduleElement.getAttribute(NAME)).append(".jsp").toString();

          siteMapOutput.append(PageGenerator.siteMapPrefix());
	  privilegeOutput.append(PrivilegeGenerator.privilegePrefix()); 

          NodeList layoutPages = moduleNode.getChildNodes();
          for (int j = 0; j < layoutPages.getLength(); j++) {
            Node layoutNode = layoutPages.item(j);
            if (layoutNode instanceof Element
                && layoutNode.getNodeName().equals(TOP_LAYOUT)) {

              String topPageId = ( (Element) layoutNode).getAttribute(ID);
	      siteMapOutput.append(PageGenerator.siteMapNode(layoutNode, j));
	      
              try {
                PageGenerator.processTopLayoutPage(layoutNode, 
						   topPageId,
						   m_htPages);
	      } catch (Exception e) {
                throw new RuntimeException(new StringBuffer().append("Error generating pages: ").append(e).toString());
              }

              try{
                privilegeOutput.append(PrivilegeGenerator.processLayouts(layoutNode, j, m_htPages));
	      } catch (Exception e) {
                e.printStackTrace();
		throw new RuntimeException(new StringBuffer().append("Error generating privileges: ").append(e).toString());
	      }

            }
          }
          
          siteMapOutput.append(PageGenerator.siteMapSuffix());

          try{
	      PrivilegeGenerator.writePrivileges(moduleNode,
				                 (Hashtable)m_htPages.clone(),
				                 privilegeOutput);
	  } catch (Exception e) {
              throw new RuntimeException(new StringBuffer().append("Error writing privileges: ").append(e).toString());	    
  	  }

	  try{
	      File siteMapFile = new File(siteMapPath);
	      GenUtils.writeFileCheckingFileChanged(siteMapFile, siteMapOutput.
                  toString(), false);
            } catch (Exception e) {
	        throw new RuntimeException(new StringBuffer().append("Error writing site_map JSP...\n").append(e).toString());
	    }
        }
      }
    }

  }

  
  public static String formatName(String prefix, String resourceName) {
      StringBuffer formattedName =
          new StringBuffer(prefix.length() + resourceName.length() + 1);
      prefix = prefix.toUpperCase();
      formattedName.append(prefix);
      formattedName.append("_");
      resourceName = resourceName.toUpperCase();
      boolean isLeadingSpace = true;
      boolean sawSpace = false;
      for (int i = 0; i < resourceName.length(); i++) {
          char c;
          if ((c = resourceName.charAt(i)) == ' ') {
              sawSpace = true;
          } else {
              if (sawSpace && (isLeadingSpace == false)) {
                  formattedName.append('_');
                  sawSpace = false;
              }
              isLeadingSpace = false;
              formattedName.append(c);
          }
      }
      return formattedName.toString();
  }

  private void genAuditDisplayXML(Node root) {
    StringBuffer typeBuffer = getStringBufferForType(INFO_TYPE);
    typeBuffer.append(new StringBuffer().append("<!-- **************** BEGIN ******************* -->").
                      append(newline).append(
                          "<!-- Source file should be /src/java/com/ibm/ccd/common/audit/audit.xml -->").
                      append(newline).append(
                          "<!-- ****************************************** -->").
                      append(newline).toString());

    // traverse
    ArrayList audit_groups;
    try {
      audit_groups = XMLUtils.findNodes(root, AUDIT_GROUPS);
    } catch (Exception e) {
      throw new RuntimeException(new StringBuffer().append("Error parsing XML...\n").append(e).toString());
    }

    for (int i = 0; i < audit_groups.size(); i++) {
      Node audit_groupsNode = (Node) audit_groups.get(i);

      ArrayList auditgroups = XMLUtils.findNodes(audit_groupsNode, AUDIT_GROUP);

      for (int j = 0; j < auditgroups.size(); j++) {
        Node auditgroupNode = (Node) auditgroups.get(j);
        String auditgroupName = XMLUtils.getAttribute(auditgroupNode, NAME,
            true);
        typeBuffer.append(new StringBuffer().append(newline).
                          append("<!-- **************** audit groups is   ").
                          append(auditgroupName).append(
            "    ******************* -->").append(newline).append(
            newline).toString());

        NodeList audits = auditgroupNode.getChildNodes();

        for (int z = 0; z < audits.getLength(); z++) {
          Node auditNode = audits.item(z);
          if (auditNode instanceof Element) {
              Element auditElement = (Element) auditNode;
              String auditName = auditElement.getAttribute(NAME);
              String auditDisplay = auditElement.getAttribute(DISPLAY);
              
              // source data has display names which are blank
              if (!auditDisplay.equals("")) {
                  String messageName = getAuditDispMsg(auditName);
                  typeBuffer.append(makeMessageNodeRaw(messageName,
                                                       auditDisplay));
              }
          }
        } // audits
      }
    }

    typeBuffer.append(new StringBuffer().append(newline)
                      .append(
                          "<!-- ************************ END ************************** -->").
                      append(newline).append(
                          "<!-- Source file: /src/java/com/ibm/ccd/common/audit/audit.xml in the enums directory -->").
                      append(newline).append(
                          "<!-- ******************************************************* -->").
                      append(newline).append(newline).append(newline).toString());

  }

  private void genEventDescXML(Node root) {
      StringBuffer typeBuffer = getStringBufferForType(INFO_TYPE);
      typeBuffer.append(new StringBuffer().append("<!-- **************** BEGIN ******************* -->").
                        append(newline).append(
                        "<!-- Source file should be xml files under com/ibm/ccd/common/event/xml/events/ or com/ibm/ccd/connectivity/xml/events/ -->").
                        append(newline).append(
                            "<!-- ****************************************** -->").
                        append(newline).toString());

    // traverse
    ArrayList groups;
    try {
      groups = XMLUtils.findNodes(root, GROUP);
    } catch (Exception e) {
      throw new RuntimeException(new StringBuffer().append("Error parsing XML...\n").append(e).toString());
    }
    ArrayList paramNameList = new ArrayList();
    for (int i = 0; i < groups.size(); i++) {
      Node groupNode = (Node) groups.get(i);
      String groupName = XMLUtils.getAttribute(groupNode, NAME, true);
      if (!groupName.equals("")) {
          String msgName = getEventGroupMsg(groupName);
          typeBuffer.append(makeMessageNodeRaw(msgName, groupName));
      }
      typeBuffer.append(new StringBuffer().append(newline).
                        append("<!-- **************** groups is   ").
                        append(groupName).append(
          "    ******************* -->").append(newline).append(
          newline).toString());
      // traverse
      ArrayList events = XMLUtils.findNodes(groupNode, EVENT);
      for (int j = 0; j < events.size(); j++) {
        Node eventNode = (Node) events.get(j);
        String eventName = XMLUtils.getAttribute(eventNode, NAME, true);
        String eventDesc = XMLUtils.getNodeValue(eventNode, DESC, "").trim();

        if (!eventDesc.equals("")) {
          String messageName = getEventDescMsg(eventName);
          typeBuffer.append(makeMessageNodeRaw(messageName, eventDesc));
        }
        
        // generate event param's name
        Node paramsNode = XMLUtils.findNode(eventNode, PARAMS);
        ArrayList paramList = XMLUtils.findNodes(paramsNode, PARAM);
        for (int z = 0; z < paramList.size(); z++) {        
           Node paramNode = (Node) paramList.get(z);
           String paramName = XMLUtils.getAttribute(paramNode, NAME);
           String viewable = XMLUtils.getAttribute(paramNode, VIEW);
           
           if (!paramName.equals("") && viewable.equals(TRUE) && !paramNameList.contains(paramName.toUpperCase())) {
               paramNameList.add(paramName.toUpperCase());
               String msgName = getParamNameMsg(paramName);
               typeBuffer.append(makeMessageNodeRaw(msgName,
                                                    paramName));
           }
        } 
      }
      typeBuffer.append(new StringBuffer().append(newline).
          append(
          "<!-- ************************ END ************************** -->").
          append(newline).append(
                "<!-- Source file should be xml files under com/ibm/ccd/common/event/xml/events/ or com/ibm/ccd/connectivity/xml/events/ -->").
          append(newline).append(
          "<!-- ******************************************************* -->").
          append(newline).append(newline).append(newline).toString());
    }
  }

  private void genWebActionAltXML(Node root) {
    StringBuffer typeBuffer = getStringBufferForType(INFO_TYPE);
    typeBuffer.append(new StringBuffer().append("<!-- **************** BEGIN ******************* -->").
                      append(newline).append(
                          "<!-- Source file should be xml files under com/ibm/ccd/*/xml/webactions/ -->").
                      append(newline).append(
                          "<!-- ****************************************** -->").
                      append(newline).toString());

    // traverse
    ArrayList webactions;
    try {
      webactions = XMLUtils.findNodes(root, WEBACTION);
    } catch (Exception e) {
      throw new RuntimeException(new StringBuffer().append("Error parsing XML...\n").append(e).toString());
    }

    for (int i = 0; i < webactions.size(); i++) {
      Node webactionNode = (Node) webactions.get(i);
      String webactionName = XMLUtils.getAttribute(webactionNode, NAME, true);
      String webactionAlt = XMLUtils.getNodeValue(webactionNode, ALT, "").trim();
      String webactionBtnstr =
          XMLUtils.getNodeValue(webactionNode, BTNSTR, "").
          trim();
      
      if (!webactionAlt.equals("")) {
          String messageName = getWebActionAltMsg(webactionName);
          typeBuffer.append(makeMessageNodeRaw(messageName, webactionAlt));
      }
      if (!webactionBtnstr.equals("")) {
          String messageName = getWebActionBtnStrMsg(webactionName);
          typeBuffer.append(makeMessageNodeRaw(messageName, webactionBtnstr));          
      }
    }        

    typeBuffer.append(new StringBuffer().append(newline).
                      append(
                          "<!-- ************************ END ************************** -->").
                      append(newline).append(
                          "<!-- Source file should be xml files under com/ibm/ccd/*/xml/webactions/ -->").
                      append(newline).append(
                          "<!-- ******************************************************* -->").
                      append(newline).append(newline).append(newline).toString());
  }
  
  private void genObjectActionTypeDescXML(Node root) {
      StringBuffer typeBuffer = getStringBufferForType(INFO_TYPE);
      typeBuffer.append(new StringBuffer().append("<!-- **************** BEGIN ******************* -->").
                        append(newline).append(
                            "<!-- Source file should be xml files under /com/ibm/ccd/common/security/object_types/ -->").
                        append(newline).append(
                            "<!-- ****************************************** -->").
                        append(newline).toString());
    
    // traverse
    ArrayList object_types;
    try {
      object_types = XMLUtils.findNodes(root, OBJECT_TYPE);
    } catch (Exception e) {
      throw new RuntimeException(new StringBuffer().append("Error parsing XML...\n").append(e).toString());
    }

    for (int i = 0; i < object_types.size(); i++) {
      Node object_typeNode = (Node) object_types.get(i);
      String objectTypeName =
          XMLUtils.getAttribute(object_typeNode, NAME, true);
      String objectTypeDesc =
          XMLUtils.getNodeValue(object_typeNode, DESC, "").
          trim();
      
      typeBuffer.append(new StringBuffer().append(newline).
                        append("<!-- **************** objectType is   ").
                        append(objectTypeName).
                        append(" desc is ").append(objectTypeDesc).
                        append("   ******************* -->").append(
          newline).append(newline).toString());

      if (!objectTypeDesc.equals("")) {    
          String messageName = getObjectTypeNameMsg(objectTypeName);
          typeBuffer.append(makeMessageNodeRaw(messageName, objectTypeName));        
          messageName = getObjectTypeDescMsg(objectTypeName);
          typeBuffer.append(makeMessageNodeRaw(messageName, objectTypeDesc));   
      }
      
      // traverse
      ArrayList actions = XMLUtils.findNodes(object_typeNode, ACTION);
      for (int j = 0; j < actions.size(); j++) {
        Node actionNode = (Node) actions.get(j);
        String actionName = XMLUtils.getAttribute(actionNode, NAME, true);
        String actionDesc = XMLUtils.getNodeValue(actionNode, DESC, "").trim();
        
        if (!actionName.equals("")) {
            String actionMsgName = getObjectTypeActionNameMsg(objectTypeName, actionName);
            typeBuffer.append(makeMessageNodeRaw(actionMsgName, actionName.replace('_',
                                                                  ' ')));
        }
        
        if (!actionDesc.equals("")) {            
            String actionDescMsgName = getObjectTypeActionDescMsg(objectTypeName, actionName);
            typeBuffer.append(makeMessageNodeRaw(actionDescMsgName, actionDesc));
        }              
      }
    }

      typeBuffer.append(new StringBuffer().append(newline).
                        append(
                            "<!-- ************************ END ************************** -->").
                        append(newline).append(
                            "<!-- Source file: /com/ibm/ccd/common/security/object_types/*.xml -->").
                        append(newline).append(
                            "<!-- ******************************************************* -->").
                        append(newline).append(newline).append(newline).toString());    

    typeBuffer.append(new StringBuffer().append("<!-- **************** BEGIN ******************* -->").
                      append(newline).append(
                          "<!-- dealing with page objects -->").append(newline).
                      append("<!-- ****************************************** -->").
                      append(newline).toString());

    // traverse
    ArrayList modules;
    try {
      modules = XMLUtils.findNodes(root, MODULE);
    } catch (Exception e) {
      throw new RuntimeException(new StringBuffer().append("Error parsing XML...\n").append(e).toString());
    }

    for (int i = 0; i < modules.size(); i++) {
      Node moduleNode = (Node) modules.get(i);
      
      Element moduleElement = (Element) moduleNode;
      String moduleName = moduleElement.getAttribute(NAME);
      if (moduleName.equals(PAGE)) {
        NodeList pages = moduleElement.getChildNodes();
        for (int j = 0; j < pages.getLength(); j++) {
          Node pageNode = pages.item(j);
          if (pageNode instanceof Element) {
            Element pageElement = (Element) pageNode;
            String page_id = StringUtils.checkString(pageElement.getAttribute(
                ID), "");
            String page_name = StringUtils.checkString(pageElement.getAttribute(
                NAME), "");
            if (!page_id.equals("")) {
                String messageName = getViewPageDescMsg(page_id);
                typeBuffer.append(makeMessageNodeRaw(messageName,
                                                     new StringBuffer().append(
                    "View '").append(page_name).append("' screen").toString()));
                typeBuffer.append(newline);
            }
          }
        }
      } else if (moduleElement.getAttribute(TYPE).equals(LAYOUT_TYPE)) {
        NodeList layoutPages = moduleNode.getChildNodes();
        for (int j = 0; j < layoutPages.getLength(); j++) {
          Node layoutNode = layoutPages.item(j);
          if (layoutNode instanceof Element
              && layoutNode.getNodeName().equals(TOP_LAYOUT)) {
            String page_id = ( (Element) layoutNode).getAttribute(
                ID);
            String page_name = ( (Element) layoutNode).getAttribute(
                NAME);
            if (!page_id.equals("")) {
                String messageName = getViewLayoutDescMsg(page_id);
                typeBuffer.append(makeMessageNodeRaw(messageName,
                                                     new StringBuffer().append(
                    "View '").append(page_name).append("' tab").toString()));
                typeBuffer.append(newline);                
            }            
           }
        }
      }
    }
  }

  private void genXML(Node root) {
    // for top layout message
    StringBuffer layoutBuf = new StringBuffer(1024);
    
    // generate generic error message
    getStringBufferForType(ERROR_TYPE).append(makeErrorNodeRaw(GENERIC_ERROR_MESSAGE,
                                                          GENERIC_ERROR_MESSAGE_SHORT_DESC,
                                                          GENERIC_ERROR_MESSAGE_LONG_DESC,
                                                          GENERIC_ERROR_MESSAGE_ID,
                                                          "false"));
    // for select bean strings
    StringBuffer selbeanBuf = new StringBuffer();
    
    selbeanBuf.append(new StringBuffer().append("<!-- **************** BEGIN ******************* -->").
                      append(newline).append(
                          "<!-- Source file should be xml files under common/austinBeans/xml/ -->").
                      append(newline).append(
                          "<!-- ****************************************** -->").
                      append(newline).toString());
    
    // traverse
    ArrayList modules;
    try {
      modules = XMLUtils.findNodes(root, MODULE);
    } catch (Exception e) {
      throw new RuntimeException(new StringBuffer().append("Error parsing XML...\n").append(e).toString());
    }
    for (int i = 0; i < modules.size(); i++) {
      Node moduleNode = (Node) modules.get(i);
      Element moduleElement = (Element) moduleNode;
      String moduleName = moduleElement.getAttribute(NAME);
      String moduleType = moduleElement.getAttribute(TYPE);
      StringBuffer typeBuffer = null; 
     if (!moduleName.equals("") && moduleName != null && isAvailableMessageType(moduleType)) {
          typeBuffer = getStringBufferForType(moduleType);
          if (moduleType.equals(ENUM_STR_TYPE)) {
              typeBuffer.append(new StringBuffer().
                                append("<!-- **************** BEGIN ******************* -->").
                                append(newline).append("<!-- Source file should be str/").
                                append(moduleName).append(".xml in the enums directory -->").
                                append(newline).
                                append("<!-- ****************************************** -->").
                                append(newline).toString());              
          } else {
              String commentBegin =
                  new StringBuffer().append(
                      "<!-- **************** BEGIN ******************* -->").
                      append(newline).append("<!-- Source file should be ").
                      append(moduleType).append("_").append(moduleName).
                      append(".xml -->").
                      append(newline).append(
                          "<!-- If not, then it might be src/java/com/ibm/ccd/common/locale/modules/").
                      append(moduleType).append("/").append(moduleName).
                      append(
                          ".xml -->").
                      append(newline).append(
                          "<!-- ****************************************** -->").
                      append(newline).toString();

              typeBuffer.append(commentBegin);
          }
      }

      if (moduleNode instanceof Element
          && moduleNode.getNodeName().equals(MODULE)) {
        NodeList messages = moduleNode.getChildNodes();
        for (int j = 0; j < messages.getLength(); j++) {
          Node messageNode = messages.item(j);
          if (messageNode instanceof Element) {
              Element messageElement = (Element)messageNode;
              String messageName = StringUtils.checkString(messageElement.getAttribute(ID),
                                           messageElement.getAttribute(NAME));
              String jsName = messageName;
              messageName = formatName(new StringBuffer().append(moduleName).append("_").append(moduleType).toString(), messageName);

              if (messageNode.getNodeName().equals(MESSAGE)) {
                  
                  // for SelectScript                  
                  if (moduleName.equals("ScriptTypeEnum") && moduleType.equals(ENUM_STR_TYPE)) {
                      String typeName = StringUtils.checkString(messageElement.getAttribute(ID),
                              messageElement.getAttribute(NAME));
                      if (typeName.equals("CATALOG") 
                              || typeName.equals("DISTRIBUTION")
                              || typeName.equals("WORKFLOW_STEP")) {
                          typeName = new StringBuffer().append(typeName).append("_SCRIPT").toString();
                      }
                      String typeDesc = ((CharacterData) messageNode.getFirstChild()).getData();  
                      genSelBeanMsgForDropdown(selbeanBuf, SelectScript, typeName, typeDesc, false, true, true, true, false, false);
                  } else if(moduleName.equals("SearchTypeEnum") && moduleType.equals(ENUM_STR_TYPE)) {
                      String typeName = StringUtils.checkString(messageElement.getAttribute(ID),
                              messageElement.getAttribute(NAME));
                      String typeDesc = ((CharacterData) messageNode.getFirstChild()).getData();                      
                      // For Dropdown type
                      genSelBeanMsgForDropdown(selbeanBuf, SelectDropdown, typeName, typeDesc, false,false, false, false, false, false);
                  }                  
                  
                  if (moduleType.equals(JAVASCRIPT_TYPE)) {
                      String messageDesc = XMLUtils.getNodeValue(messageNode,
                                     DESC, "").trim();
                      if (!messageDesc.equals("")) {
                         typeBuffer.append(makeMessageNodeRaw(messageName,
                                 messageDesc));
                      }
                      ArrayList includedbys = XMLUtils.findNodes(messageNode, INCLUDEDBY);
                      for (int z = 0; z < includedbys.size(); z++) {
                          Node includedbyNode = (Node)includedbys.get(z);
                          String nameSpace = XMLUtils.getAttribute(includedbyNode, NAMESPACE, true);
                          String fileName  = XMLUtils.getAttribute(includedbyNode, FILE, true);
                          if (!nameSpace.equals("") && !fileName.equals("")) {
                              if (jsIncludeFileMap.containsKey(fileName)) {
                                    ( (IncludeFileInfo) jsIncludeFileMap.get(fileName))
                                        .appendToBuffer(jsName, messageName);
                              } else {
                                  IncludeFileInfo includeInfo = new IncludeFileInfo(nameSpace, fileName);
                                  includeInfo.appendToBuffer(jsName, messageName);
                                  jsIncludeFileMap.put(fileName,includeInfo);
                               }
                          }
                      }
                  } else {
                      typeBuffer.append(makeMessageNodeFromNode(messageNode, messageName));
                  }
              } else if (messageNode.getNodeName().equals(ERROR)) {
                  String baseId = moduleElement.getAttribute(BASE);
                  typeBuffer.append(makeErrorNodeFromNode(messageNode, messageName, baseId));
              } else if (messageNode.getNodeName().equals(IMAGE)) {
                  typeBuffer.append(makeImageNodeFromNode(messageNode, messageName));
              } else if (messageNode.getNodeName().equals(MAP)) {
                  typeBuffer.append(makeMapNodeFromNode(messageNode, messageName));
              } else if (messageNode.getNodeName().equals(PAGE)) {
		  m_htPages.put(messageElement.getAttribute(ID), messageNode );
                  pagesOutput.append(makePageNodeFromNode(messageNode, messageName));
              } else if (messageNode.getNodeName().equals(TOP_LAYOUT)) {
                  layoutBuf.append(beginTopLayoutNode(messageNode, messageName));
                  layoutBuf.append(genSubLayoutXML(messageNode, "      "));
                  layoutBuf.append(endTopLayoutNodeRaw());
              } else if (messageNode.getNodeName().equals(HELP_PAGE)) {
                  pagesOutput.append(HelpSystemGenerator.
                                     makeHelpPageNodeFromNode(messageNode,
                      messageName));
              } else if (messageNode.getNodeName().equals(HELP_LAYOUT_LIST)) {
                  pagesOutput.append(HelpSystemGenerator.processHelpLayout(
                      messageNode, "    "));
              }

              else if (messageNode.getNodeName().equals(RELATED_LIST)) {
                  pagesOutput.append(HelpSystemGenerator.processRelationList(
                      messageNode,
                      "    "));
              }
          }
        }
      }
      
      if (!moduleName.equals("") && moduleName != null && isAvailableMessageType(moduleType)) {
          if (moduleType.equals(ENUM_STR_TYPE)) {
              typeBuffer.append(
                      new StringBuffer().append("<!-- ************************ END ************************** -->").
                      append(newline).append("<!-- Source file: str/").append(moduleName).
                      append(".xml in the enums directory -->").
                      append(newline).append("<!-- ******************************************************* -->").
                      append(newline).append(newline).append(newline).toString());
          } else {
              String commentEnd =
                  new StringBuffer().append(
                      "<!-- ************************ END ************************** -->").
                      append(newline).append("<!-- Source file: ").append(moduleType).
                      append("_").append(moduleName).append(".xml OR ").append(moduleName).
                      append(".xml -->").
                      append(newline).append("<!-- ******************************************************* -->").
                      append(newline).append(newline).append(newline).toString();

              typeBuffer.append(commentEnd);
          }
      }
    }
    // append the top layout pages
    pagesOutput.append(layoutBuf);

    // now traverse the module/audit_groups type in /src/java/com/ibm/ccd/common/audit/audit.xml
    genAuditDisplayXML(root);
    genEventDescXML(root);
    genWebActionAltXML(root);
    genObjectActionTypeDescXML(root);
    genSelectBeanStrs(root, selbeanBuf);
    StringBuffer infoBuf = getStringBufferForType(INFO_TYPE);
    infoBuf.append(selbeanBuf);
      // now handle the script operation message
    genScriptOperationDescXML();
 }

    private void genScriptOperationDescXML() {
        // traverse
        ArrayList scriptOperations;
        try {
            scriptOperations = XMLUtils.findNodes(scriptOperationRoot, "operation");
        } catch (Exception e) {
            throw new RuntimeException(new StringBuffer().append("Error parsing XML...\n").append(e).toString());
        }
        
        for (int i = 0; i < scriptOperations.size(); i++) {
            Element scriptOperation = (Element)scriptOperations.get(i);
            String operationName = scriptOperation.getAttribute("name");
            NodeList childNodes = scriptOperation.getChildNodes();
            for(int j = 0; j < childNodes.getLength(); j++) {
                Node childNode = childNodes.item(j);
                if (childNode.getNodeName().equals("desc")) {
                    NodeList children = childNode.getChildNodes();
                    for (int z = 0 ; z < children.getLength(); z++) {
                        Node firstChild = children.item(z);
                        if (firstChild.getNodeType() == Node.CDATA_SECTION_NODE) {
                            String operationDesc = firstChild.getNodeValue();
                            if ((operationDesc.indexOf('{') > -1) && (operationDesc.indexOf('}') > -1)) {
                                operationDesc = StringUtils.replaceCharWithStr(operationDesc, '{', "#[#");
                                operationDesc = StringUtils.replaceCharWithStr(operationDesc, '}', "#]#");
                            }
                            String messageName = getScriptOperationDescMsg(operationName);
                            getStringBufferForType(SCRIPT_OPERATION_DESC_TYPE)
                              .append(new StringBuffer().append(makeMessageNodeRaw(messageName, operationDesc)).append(newline).toString());
                        }
                    }
                } else if (childNode.getNodeName().equals("prototype")) {
                    // write the prototype as an XML comment
                    NodeList children = childNode.getChildNodes();
                    for(int z = 0; z < children.getLength(); z++) {
                        Node firstChild = children.item(z);
                        if (firstChild.getNodeType() == Node.CDATA_SECTION_NODE) {
                            String operationPrototype = firstChild.getNodeValue();
                            getStringBufferForType(SCRIPT_OPERATION_DESC_TYPE)
                              .append(new StringBuffer().append("    <!-- Prototype:  ").append(operationPrototype)
                            .append(" -->").append(newline).toString());
                        }
                    }
                }
            }
        }    
    }

    private void registerMsgForScriptOperationDesc() {
        // traverse
        ArrayList scriptOperations;
        try {
            scriptOperations = XMLUtils.findNodes(scriptOperationRoot, "operation");
        } catch (Exception e) {
            throw new RuntimeException(new StringBuffer().append("Error parsing XML...\n").append(e).toString());
        }
        
        for (int i = 0; i < scriptOperations.size(); i++) {
            Element scriptOperation = (Element)scriptOperations.get(i);
            String operationName = scriptOperation.getAttribute("name");
            String messageName = getScriptOperationDescMsg(operationName);
            addMsgToResourceList(messageName);
        }    
    }

	final void registerSelBeanMsgForDropdown(int selbeanType, String beanType, boolean genForSelectText, boolean noBean, boolean fmNew, boolean fmEdit, boolean fmView, boolean noselect) {
		String msgName;
		
		msgName = getSelBeanSelectMsg(beanType);
		
		addMsgToResourceList(msgName);

		if (genForSelectText) {
			msgName = getSelBeanTextTypeSelectMsg(beanType);
			
			addMsgToResourceList(msgName);
		}
	
		msgName = getSelBeanSelectAfterMsg(beanType);
		
		addMsgToResourceList(msgName);
		if (selbeanType == SelectScript) {
			fmNew = true;
			fmEdit  = true;
			msgName = getSelBeanCreateEditScriptMsg(beanType);
			
			addMsgToResourceList(msgName);
		}
		
		// "No ### is available"
		if (noBean) {
			msgName = getSelBeanNoBeanAvailableMsg(beanType);
			
			addMsgToResourceList(msgName);
		}
		
		// "Edit selected###"
		if (fmEdit) {
			msgName = getSelBeanAltEditMsg(beanType);
			
			addMsgToResourceList(msgName);
		}
		
		// "Create New ###"
		if (fmNew) {
			msgName = getSelBeanAltCreateMsg(beanType);
			
			addMsgToResourceList(msgName);
		}

		// "View selected###"
		if (fmView) {
			msgName = getSelBeanAltViewMsg(beanType);
			
			addMsgToResourceList(msgName);
		}

		// "Available ## : "
		if (noselect) {
			msgName = getSelBeanAvailableBeanMsg(beanType);
			
			addMsgToResourceList(msgName);
		}		
	}

	final void registerSelBeanMsgGeneric(int selbeanType, String beanType) {
		String msgName;	

		msgName = getSelBeanSelectMsg(beanType);
		
		addMsgToResourceList(msgName);
	
		msgName = getSelBeanSelectAfterMsg(beanType);
		
		addMsgToResourceList(msgName);
		
		if (selbeanType == SelectText) {
			msgName = getSelBeanTextTypeSelectMsg(beanType);
			
			addMsgToResourceList(msgName);
		}
	} 
	
	final void genSelBeanMsgForDropdown(StringBuffer typeBuffer, int selbeanType, String beanType, String desc, boolean genForSelectText, boolean noBean, boolean fmNew, boolean fmEdit, boolean fmView, boolean noselect)
  {
    String msgName;
    String msgText;
    if (desc == null)
      desc = beanType;


    msgName = getSelBeanSelectMsg(beanType);
    msgText = new StringBuffer().append("Select ").append(desc).toString();

    typeBuffer.append(makeMessageNodeRaw(msgName, msgText));

    if (genForSelectText)
    {
      msgName = getSelBeanTextTypeSelectMsg(beanType);
      msgText = desc;

      typeBuffer.append(makeMessageNodeRaw(msgName, msgText));
    }

    msgName = getSelBeanSelectAfterMsg(beanType);
    msgText = new StringBuffer().append("Selected ").append(desc).append(": <b> {0} </b>.").toString();

    typeBuffer.append(makeMessageNodeRaw(msgName, msgText));

    if (selbeanType == SelectScript)
    {
      fmNew = true;
      fmEdit = true;
      msgName = getSelBeanCreateEditScriptMsg(beanType);
      msgText = new StringBuffer().append("Create/Edit ").append(desc).toString();

      typeBuffer.append(makeMessageNodeRaw(msgName, msgText));
    }

    // "No ### is available"
    if (noBean)
    {
      msgName = getSelBeanNoBeanAvailableMsg(beanType);
      msgText = new StringBuffer().append("No ").append(desc).append(" ").
          append("is available.").toString();

      typeBuffer.append(makeMessageNodeRaw(msgName, msgText));
    }

    // "Edit selected###"
    if (fmEdit)
    {
      msgName = getSelBeanAltEditMsg(beanType);
      msgText = new StringBuffer().append("Edit selected ").append(desc).
          toString();

      typeBuffer.append(makeMessageNodeRaw(msgName, msgText));
    }

    // "Create New ###"
    if (fmNew)
    {
      msgName = getSelBeanAltCreateMsg(beanType);
      msgText = new StringBuffer().append("Create New ").append(desc).toString();

      typeBuffer.append(makeMessageNodeRaw(msgName, msgText));
    }

    // "View selected###"
    if (fmView)
    {
      msgName = getSelBeanAltViewMsg(beanType);
      msgText = new StringBuffer().append("View selected ").append(desc).
          toString();

      typeBuffer.append(makeMessageNodeRaw(msgName, msgText));
    }

    // "Available ## : "
    if (noselect)
    {
      msgName = getSelBeanAvailableBeanMsg(beanType);
      msgText = new StringBuffer().append("Available ").append(desc).append(" : ").
          toString();

      typeBuffer.append(makeMessageNodeRaw(msgName, msgText));
    }
    typeBuffer.append(newline);
  }

  final void genSelBeanMsgGeneric(StringBuffer typeBuffer, int selbeanType, String beanType, String desc)
  {
    String msgName;
    String msgText;
    if (desc == null)
      desc = beanType;


    msgName = getSelBeanSelectMsg(beanType);
    msgText = new StringBuffer().append("Select ").append(desc).toString();

    typeBuffer.append(makeMessageNodeRaw(msgName, msgText));

    msgName = getSelBeanSelectAfterMsg(beanType);
    msgText = new StringBuffer().append("Selected ").append(desc).append(": <b> {0} </b>.").toString();

    typeBuffer.append(makeMessageNodeRaw(msgName, msgText));

    if (selbeanType == SelectText)
    {
      msgName = getSelBeanTextTypeSelectMsg(beanType);
      msgText = desc;
      typeBuffer.append(makeMessageNodeRaw(msgName, msgText));
    }

    typeBuffer.append(newline);
  }

	final void genSelectBeanStrs(Node root, StringBuffer typeBuffer) {
		ArrayList austinBeans;
		ArrayList whichbeans;

		ArrayList typeList = new ArrayList();

		try {
			austinBeans = XMLUtils.findNodes(root, "austinbean");
		} catch (Exception e) {
			throw new RuntimeException("Error parsing XML...\n" + e);
		}
		for (int i = 0; i < austinBeans.size(); i++) {
			Node austinBean = (Node) austinBeans.get(i);
			ArrayList types = XMLUtils.findNodes(austinBean, "type");
			for (int j = 0; j < types.size(); j++) {
				Node type = (Node) types.get(j);
				boolean isDropDown = TRUE.equals(StringUtils.checkString(XMLUtils.getAttribute(type, DROP_DOWN_TYPE), ""));
				boolean isSelectText = TRUE.equals(StringUtils.checkString(XMLUtils.getAttribute(type, SELECT_TEXT_TYPE), ""));
				boolean isSelectRadio = TRUE.equals(StringUtils.checkString(XMLUtils.getAttribute(type, SELECT_RADIO_TYPE), ""));
				boolean isSelectScript = TRUE.equals(StringUtils.checkString(XMLUtils.getAttribute(type, SELECT_SCRIPT_TYPE), ""));
				boolean noBean = !("false".equals(StringUtils.checkString(XMLUtils.getAttribute(type, NO_BEAN), "")));				
				boolean fmNew = TRUE.equals(StringUtils.checkString(XMLUtils.getAttribute(type, GEN_CREATE_MSG), ""));
				boolean fmEdit = TRUE.equals(StringUtils.checkString(XMLUtils.getAttribute(type, GEN_EDIT_MSG), ""));
				boolean fmView = TRUE.equals(StringUtils.checkString(XMLUtils.getAttribute(type, GEN_VIEW_MSG), ""));
				boolean noSelect = TRUE.equals(StringUtils.checkString(XMLUtils.getAttribute(type, GEN_NO_SELECTION_MSG), ""));
				String typeStr = XMLUtils.getNodeValue(type, DESC, "").trim();
				if (!typeList.contains(typeStr)) {
					typeList.add(typeStr);
					if (isSelectRadio)
          {
            genSelBeanMsgGeneric(typeBuffer, SelectRadio, typeStr, null);

					}
          else if (isSelectText)
          {
            if (isDropDown)
            {
              genSelBeanMsgForDropdown(typeBuffer, SelectDropdown, typeStr, null , true, noBean, fmNew, fmEdit, fmView, noSelect);

            }
            else if (isSelectScript)
            {
              genSelBeanMsgForDropdown(typeBuffer, SelectScript, typeStr, null, true, noBean, fmNew, fmEdit, fmView, noSelect);
              
            }
            else
            {
              genSelBeanMsgGeneric(typeBuffer, SelectText, typeStr, null);

            }
          }
					else 
					{   
						if (isSelectScript) 
						{
              genSelBeanMsgForDropdown(typeBuffer, SelectScript, typeStr, null, false, noBean, fmNew, fmEdit, fmView, noSelect);
						} 
						else 
						{
              genSelBeanMsgForDropdown(typeBuffer, SelectDropdown, typeStr, null, false, noBean, fmNew, fmEdit, fmView, noSelect);
						}
					}
				}

				if (TRUE.equals(StringUtils.checkString(XMLUtils
						.getAttribute(type, WHICH_BEAN), ""))) {
					whichbeans = XMLUtils.findNodes(type, WHICH_BEAN);
					for (int z = 0; z < whichbeans.size(); z++) {
						Node whichbean = (Node) whichbeans.get(z);
						String whichbeanStr = XMLUtils.getNodeValue(whichbean, "");
            String finalType = typeStr;
            
            if (!whichbeanStr.equals(""))
            {
              finalType = new StringBuffer().append(typeStr).append(" ").append(whichbeanStr).toString();

            }
						if (!typeList.contains(finalType)) {
							typeList.add(finalType);
							if (isSelectRadio)
				      {
                genSelBeanMsgGeneric(typeBuffer, SelectRadio, finalType, null);

							}
              else if (isSelectText)
              {
                if (isDropDown)
                {
                  genSelBeanMsgForDropdown(typeBuffer, SelectDropdown, finalType, null, true, noBean, fmNew, fmEdit, fmView, noSelect);

                }
                else if (isSelectScript)
                {
                  genSelBeanMsgForDropdown(typeBuffer, SelectScript, finalType, null, true, noBean, fmNew, fmEdit, fmView, noSelect);
                }
                else 
                {
                  genSelBeanMsgGeneric(typeBuffer, SelectText, finalType, null);

                }
              }                        	
							else {
                if (isSelectScript)
                {
                  genSelBeanMsgForDropdown(typeBuffer, SelectScript, finalType, null, false, noBean, fmNew, fmEdit, fmView, noSelect);
                  
                }
                else
                {
                  genSelBeanMsgForDropdown(typeBuffer, SelectDropdown, finalType, null, false, noBean, fmNew, fmEdit, fmView, noSelect);

                }
							}
						}
					}
				}
			}
		}
				
		typeBuffer.
          append("<!-- **************** End for select-bean staff ******************* -->").append(
          newline).append("<!-- ****************************************** -->").append(
          newline);
  }

  private String genSubLayoutXML(Node root, String tabs) {
      String s = "";
      
      if (root instanceof Element) {
          NodeList subLayouts = root.getChildNodes();
          for (int i = 0; i < subLayouts.getLength(); i++) {
              Node layoutNode = subLayouts.item(i);
              if (layoutNode instanceof Element
                        && layoutNode.getNodeName().equals(LAYOUT)) {
                  Element layoutElement = (Element)layoutNode;

                  String autoGen = StringUtils.checkString(layoutElement.getAttribute("autogen"));
                  String layoutId = StringUtils.checkString(layoutElement.getAttribute(ID));
		  String sShow = StringUtils.checkString(layoutElement.getAttribute(SHOW));
                  layoutId = formatName("page_obj", layoutId);
                  CharacterData cd = (CharacterData) layoutNode.getFirstChild();
                  if (cd != null) {
                      s = new StringBuffer().append(s).append(beginSubLayoutNodeRaw(tabs, layoutId, autoGen, sShow)).toString();
                      s = new StringBuffer().append(s).append(genSubLayoutXML(layoutNode, new StringBuffer().append(tabs).append(TAB).toString())).toString();
                      s = new StringBuffer().append(s).append(endSubLayoutNodeRaw(tabs)).toString();
                  } else {
                      s = new StringBuffer().append(s).append(makeChildlessSubLayoutNodeRaw(tabs, layoutId, autoGen, sShow)).toString();
                  }
              } 
        }    
      } 
      return s;
  }
  
  public void addMsgToResourceList(String messageName) {

      if (!messageNumbersTable.containsKey(messageName)) {
          // start a new init method every 500 messages
          if (!bSubMsgOpen || totalMessageCnt % 500 == 0) {
              if (bSubMsgOpen) {
                  subMsgHMBuf.append(TAB).append("}\n\n");
              }
              bSubMsgOpen = true;
              String sFunctionName =
                  new StringBuffer().append("initMsg").append(
                      totalSubMessageCnt++).toString();
              messageHashMapBuf.append(TAB).append(TAB).append(
                  sFunctionName).append("();\n");
              subMsgHMBuf.append(TAB).append(
                  "private static final void ").append(
                  sFunctionName).append("()\n").append(TAB).append(
                  "{\n");
          }
          messageNumbersTable.put(messageName, "");
          subMsgHMBuf.append(makeHashRaw(messageName));
          messageNumbersBuf.append(makeNameIndex(messageName,
                  totalMessageCnt++));
      }
  }
  
	private void genSuperClass(Node root) {
		StringBuffer pageHashMapBuf = new StringBuffer(32768);
    HashMap pageNumbersTable = new HashMap();
    int totalPageCnt = 0;

    messageNumbersBuf = new StringBuffer(1024);
    messageHashMapBuf = new StringBuffer(32768);
	subMsgHMBuf = new StringBuffer(32768);

    messageNumbersTable = new HashMap();
    totalMessageCnt = 0;
	totalSubMessageCnt = 0;
	bSubMsgOpen = false;


    messageNumbersBuf.append(makeNameIndex(GENERIC_ERROR_MESSAGE, 0));
    messageNumbersTable.put(makeNameIndex(GENERIC_ERROR_MESSAGE, 0), "");
    messageHashMapBuf.append(makeHashRaw(GENERIC_ERROR_MESSAGE));
    totalMessageCnt++;

		NodeList modules = root.getChildNodes();
    // traverse
    for (int i = 0; i < modules.getLength(); i++) {
      Node moduleNode = modules.item(i);
      if (moduleNode instanceof Element
          && moduleNode.getNodeName().equals(MODULE)) {

        NodeList messages = moduleNode.getChildNodes();
        for (int j = 0; j < messages.getLength(); j++) {

          Node messageNode = messages.item(j);
          if (messageNode instanceof Element) {

            String moduleName = ( (Element) moduleNode).getAttribute(NAME);
            String moduleType = ( (Element) moduleNode).getAttribute(TYPE);

            Element moduleElement = (Element) moduleNode;
            Element messageElement = (Element) messageNode;

            String prefix =
                new StringBuffer().append(moduleElement.getAttribute(NAME)).append("_").append(moduleElement.getAttribute(TYPE)).toString();
            String messageName = StringUtils.checkString(messageElement.getAttribute(ID),
                messageElement.getAttribute(NAME));
            messageName = formatName(prefix, messageName);
	    if(!messageNode.getNodeName().equals(PAGE) &&
		    !messageNode.getNodeName().equals(TOP_LAYOUT) &&
		    !messageNode.getNodeName().equals(HELP_PAGE))
                {

            addMsgToResourceList(messageName);

            // for SelectScript                  
            if (moduleName.equals("ScriptTypeEnum") && moduleType.equals(ENUM_STR_TYPE)) {
                String typeName = StringUtils.checkString(messageElement.getAttribute(ID),
                        messageElement.getAttribute(NAME));
                if (typeName.equals("CATALOG") 
                        || typeName.equals("DISTRIBUTION")
                        || typeName.equals("WORKFLOW_STEP")) {
                    typeName = new StringBuffer().append(typeName).append("_SCRIPT").toString();
                }
                registerSelBeanMsgForDropdown(SelectScript, typeName, false, true, true, true, false, false);
            } else if(moduleName.equals("SearchTypeEnum") && moduleType.equals(ENUM_STR_TYPE)) {
                String typeName = StringUtils.checkString(messageElement.getAttribute(ID),
                        messageElement.getAttribute(NAME));
                // For Dropdown type
                registerSelBeanMsgForDropdown(SelectDropdown, typeName, false,false, false, false, false, false);
            }

                } else {

                    if (!pageNumbersTable.containsKey(messageName)) {
                        pageNumbersTable.put(messageName, "");
                        pageHashMapBuf.append(makePageHashRaw(messageName));
                        messageNumbersBuf.append(makeNameIndex(messageName,
                                 totalPageCnt++));
                    }
                    if (messageNode.getNodeName().equals(PAGE)) {
                        String page_id =
                                StringUtils.checkString(messageElement.
                                getAttribute(
                                        ID), "");
                        if (!page_id.equals("")) {
                            messageName = getViewPageDescMsg(page_id);
                            addMsgToResourceList(messageName);
                        }
                    }
                    if (messageNode.getNodeName().equals(TOP_LAYOUT)) {
                        String page_id =
                                StringUtils.checkString(messageElement.
                                getAttribute(
                                        ID), "");
                        if (!page_id.equals("")) {
                            messageName = getViewLayoutDescMsg(page_id);
                            addMsgToResourceList(messageName);
                        }
                    }
                }
            }
        }

      } else if (moduleNode instanceof Element && moduleNode.getNodeName().equals(AUDIT_GROUPS)) {

          ArrayList auditgroups = XMLUtils.findNodes(moduleNode, AUDIT_GROUP);

          for (int j = 0; j < auditgroups.size(); j++) {
              Node auditgroupNode = (Node) auditgroups.get(j);

              NodeList audits = auditgroupNode.getChildNodes();
              for (int z = 0; z < audits.getLength(); z++) {
                  Node auditNode = audits.item(z);
                  if (auditNode instanceof Element) {
                      Element auditElement = (Element) auditNode;
                      String auditName = auditElement.getAttribute(NAME);
                      String auditDisplay = auditElement.getAttribute(DISPLAY);
                      
                      // source data has display names which are blank
                      if (!auditDisplay.equals("")) {
                          String messageName = getAuditDispMsg(auditName);
                          addMsgToResourceList(messageName);
                      }
                  }
              }
          }
      } else  if (moduleNode instanceof Element && moduleNode.getNodeName().equals(GROUP)) {
          String groupName = XMLUtils.getAttribute(moduleNode, NAME, true);
          if (!groupName.equals("") && groupName != null) {
              String messageName = getEventGroupMsg(groupName);
              addMsgToResourceList(messageName);
          }
          
          // traverse
          ArrayList events = XMLUtils.findNodes(moduleNode, EVENT);
          for (int j = 0; j < events.size(); j++) {
            Node eventNode = (Node) events.get(j);
            String eventName = XMLUtils.getAttribute(eventNode, NAME, true);
            String eventDesc = XMLUtils.getNodeValue(eventNode, DESC, "").trim();

            if (!eventDesc.equals("")) {
              String messageName = getEventDescMsg(eventName);
              addMsgToResourceList(messageName);
            }
           
            // generate event param's name
            Node paramsNode = XMLUtils.findNode(eventNode,PARAMS);
            ArrayList paramList = XMLUtils.findNodes(paramsNode,PARAM);
            for (int z=0; z<paramList.size(); z++) {
                 Node paramNode = (Node) paramList.get(z);
                 String paramName = XMLUtils.getAttribute(paramNode, NAME);
                 String viewable = XMLUtils.getAttribute(paramNode, VIEW);

                 if (!paramName.equals("") && viewable.equals(TRUE)) {
                     String msgName = formatName("PARAM_INFO",
                                                 paramName);
                     addMsgToResourceList(msgName);
                 }
            }
          }
      } else  if (moduleNode instanceof Element && moduleNode.getNodeName().equals(WEBACTION)) {
          
          String webactionName = XMLUtils.getAttribute(moduleNode, NAME, true);
          String webactionAlt = XMLUtils.getNodeValue(moduleNode, ALT, "").
                                         trim();
          String webactionBtnstr =
              XMLUtils.getNodeValue(moduleNode, BTNSTR, "").
              trim();
          
          if (!webactionAlt.equals("")) {
              String messageName = formatName("WEBACTION_ALT_INFO", webactionName);                      
              addMsgToResourceList(messageName);
          }

          if (!webactionBtnstr.equals("")) {
              String messageName = formatName("WEBACTION_BTNSTR_INFO", webactionName);
              addMsgToResourceList(messageName);
          }         
      } else if (moduleNode instanceof Element && moduleNode.getNodeName().equals(OBJECT_TYPE)) {
          String objectTypeName =
              XMLUtils.getAttribute(moduleNode, NAME, true);          
          String objectTypeDesc =
              XMLUtils.getNodeValue(moduleNode, DESC, "").
              trim();
          if (!objectTypeName.equals("")) {    
              String messageName = getObjectTypeNameMsg(objectTypeName);
              addMsgToResourceList(messageName);
          }
              
          if (!objectTypeDesc.equals("")) {
              String messageName = getObjectTypeDescMsg(objectTypeName);
              addMsgToResourceList(messageName);
          }              
          
          // traverse
           ArrayList actions = XMLUtils.findNodes(moduleNode, ACTION);
           for (int j = 0; j < actions.size(); j++) {
             Node actionNode = (Node) actions.get(j);
             String actionName = XMLUtils.getAttribute(actionNode, NAME, true);
             String actionDesc = XMLUtils.getNodeValue(actionNode, DESC, "").trim();
             
             if (!actionName.equals("")) {
                 String messageName = getObjectTypeActionNameMsg(objectTypeName, actionName);
                 addMsgToResourceList(messageName);
             }
             
             if (!actionDesc.equals("")) {                 
                 String messageName = getObjectTypeActionDescMsg(objectTypeName, actionName);                
                 addMsgToResourceList(messageName);
             }              
          }
      } else if (moduleNode instanceof Element && moduleNode.getNodeName().equals("austinbean")) {
        ArrayList types = XMLUtils.findNodes(moduleNode, "type");
        for (int j = 0; j < types.size(); j++) {
          Node type = (Node) types.get(j);
          boolean isDropDown = TRUE.equals(StringUtils.checkString(XMLUtils.getAttribute(type, DROP_DOWN_TYPE), ""));
          boolean isSelectText = TRUE.equals(StringUtils.checkString(XMLUtils.getAttribute(type, SELECT_TEXT_TYPE), ""));
          boolean isSelectRadio = TRUE.equals(StringUtils.checkString(XMLUtils.getAttribute(type, SELECT_RADIO_TYPE), ""));
          boolean isSelectScript = TRUE.equals(StringUtils.checkString(XMLUtils.getAttribute(type, SELECT_SCRIPT_TYPE), ""));
          boolean fmNew = TRUE.equals(StringUtils.checkString(XMLUtils.getAttribute(type, GEN_CREATE_MSG), ""));
          boolean fmEdit = TRUE.equals(StringUtils.checkString(XMLUtils.getAttribute(type, GEN_EDIT_MSG), ""));
          boolean fmView = TRUE.equals(StringUtils.checkString(XMLUtils.getAttribute(type, GEN_VIEW_MSG), ""));
          boolean noSelect = TRUE.equals(StringUtils.checkString(XMLUtils.getAttribute(type, GEN_NO_SELECTION_MSG), ""));
          boolean noBean = !("false".equals(StringUtils.checkString(XMLUtils.getAttribute(type, NO_BEAN), "")));
          String typeStr = XMLUtils.getNodeValue(type, DESC, "").trim();
          if (!beanTypesList.contains(formatName("type", typeStr))) {
            beanTypesClass.append(new StringBuffer().append(newline).
                                     append(TAB).
                                     append("public static String ").
                                     append(formatName("type", typeStr)).append(
                " = \"").append(typeStr).append("\";").
                                     append(newline).toString());

            beanTypesList.add(formatName("type", typeStr));
            if (isSelectRadio)
            {
              registerSelBeanMsgGeneric(SelectRadio, typeStr);
            }
            else if (isSelectText)
            {
              if (isDropDown)
              {
                registerSelBeanMsgForDropdown(SelectDropdown, typeStr, true, noBean, fmNew, fmEdit, fmView, noSelect);
              }
              else if (isSelectScript)
              {
                registerSelBeanMsgForDropdown(SelectScript, typeStr, true, noBean, fmNew, fmEdit, fmView, noSelect);
              }
              else
                registerSelBeanMsgGeneric(SelectText, typeStr);
            }
            else
            {
              if (isSelectScript)
              {
                registerSelBeanMsgForDropdown(SelectScript, typeStr, false, noBean, fmNew, fmEdit, fmView, noSelect);
              }
              else
              {
                registerSelBeanMsgForDropdown(SelectDropdown, typeStr, false, noBean, fmNew, fmEdit, fmView, noSelect);
              }
            }
          }
          if (TRUE.equals(StringUtils.checkString(XMLUtils.getAttribute(type, WHICH_BEAN), ""))) {
            ArrayList whichbeans = XMLUtils.findNodes(type, WHICH_BEAN);
            for (int z = 0; z < whichbeans.size(); z++) {
              Node whichbean = (Node) whichbeans.get(z);
              String whichbeanStr = XMLUtils.getNodeValue(whichbean, "");
              String finalType = typeStr;
              if (!whichbeanStr.equals("")) {
                finalType = new StringBuffer().append(typeStr).append(" ").
                    append(whichbeanStr).toString();
              }
              if (!beanTypesList.contains(formatName(WHICH_BEAN, whichbeanStr))) {
                beanTypesClass.append(new StringBuffer().append(newline).
                                         append(TAB).
                                         append("public static String ").
                                         append(formatName(WHICH_BEAN, whichbeanStr)).
                                         append(" = \"").append(whichbeanStr).
                                         append("\";").append(newline).
                                         toString());
                beanTypesList.add(formatName(WHICH_BEAN, whichbeanStr));

              }
              if (isSelectRadio)
              {
                registerSelBeanMsgGeneric(SelectRadio, finalType);
              }
              else if (isSelectText)
              {
                if (isDropDown)
                {
                  registerSelBeanMsgForDropdown(SelectDropdown, finalType, true, noBean, fmNew, fmEdit, fmView, noSelect);
                }
                else if (isSelectScript)
                {
                  registerSelBeanMsgForDropdown(SelectScript, finalType, true, noBean, fmNew, fmEdit, fmView, noSelect);
                }
                else
                  registerSelBeanMsgGeneric(SelectText, finalType);
              }
              else
              {
                if (isSelectScript)
                {
                  registerSelBeanMsgForDropdown(SelectScript, finalType, false, noBean, fmNew, fmEdit, fmView, noSelect);
                }
                else
                {
                  registerSelBeanMsgForDropdown(SelectDropdown, finalType, false, noBean, fmNew, fmEdit, fmView, noSelect);
                }
              }
            }
          }
        }
      }
    }
    registerMsgForScriptOperationDesc();
    if (bSubMsgOpen) {
	subMsgHMBuf.append(TAB).append("}\n\n");
    }
    superClass.append(messageNumbersBuf);
    
    superClass
        .append(new StringBuffer().append(TAB).append("public static ").append(sFinalOrNot)
			.append("int LAST_MESSAGE = ").append(totalMessageCnt).append(";").append(newline).toString());
	
    superClass
        .append(new StringBuffer().append(TAB).append("public static ").append(sFinalOrNot)
			.append("int LAST_PAGE = ").append(totalPageCnt).append(";").append(newline).append(newline).toString());

    superClass
        .append(new StringBuffer().append(TAB).append(
                                              "private static final HashMap msgNameToIdMapping = new HashMap(").
        append(totalMessageCnt).append(");").append(newline).toString());
    superClass
        .append(new StringBuffer().
		append(TAB).append("static {").append(newline).toString());
  superClass.append(messageHashMapBuf);
  superClass.append(new StringBuffer().
      append(TAB).append("}").append(newline).append(newline).toString());

    superClass
        .append(new StringBuffer().append(TAB).append(
                                              "private static final HashMap pageNameToIdMapping = new HashMap(").
        append(totalPageCnt).append(");").append(newline).append(newline).toString());
    superClass
            .append(new StringBuffer().
		append(TAB).append("static {").append(newline).toString());
    superClass.append(new StringBuffer().
                      append(TAB).append("pageNameToIdMappingMethod();").append(newline).toString());
    superClass.append(new StringBuffer().
  append(TAB).append("}").append(newline).append(newline).toString());

    superClass
            .append(new StringBuffer().
                    append(TAB).append("private static void pageNameToIdMappingMethod() {").append(newline).toString());

    superClass.append(pageHashMapBuf);
    superClass.append(new StringBuffer().
      append(TAB).append("}").append(newline).append(newline).toString());
    
    superClass.append(new StringBuffer().append(subMsgHMBuf).
                      append("\n\n").toString());
    
    superClass
        .append(new StringBuffer().append("  public static final int getId(String msgName) {").
                         append(newline).toString());
  superClass.append(new StringBuffer().append(
      "    Integer id = (Integer) msgNameToIdMapping.get(msgName);").append(newline).
                    toString());
  superClass.append(new StringBuffer().append(
      "    return id.intValue();").append(newline).toString());
	superClass.append(new StringBuffer().append("  }").append(newline).toString());
    
    superClass
        .append(new StringBuffer().append("  public static final int getPageId(String pageName) {").
                append(newline).toString());
    superClass.append(new StringBuffer().append(
                      "    Integer id = (Integer) pageNameToIdMapping.get(pageName);").append(
        newline).toString());
    superClass.append(new StringBuffer().append(
                      "    return id.intValue();").append(newline).toString());
    superClass.append(new StringBuffer().append("  }").append(newline).toString());
    beanTypesClass.append(
	new StringBuffer().append(TAB).append("}").append(newline).append(
            newline).toString());
	}

	private String makeNameIndex(String messageName, int curIndex) {
	return new StringBuffer().append(TAB).append("public static ").append(sFinalOrNot)
      .append("int ").append(messageName).append(" = ").append(curIndex)
      .append(";").append(newline).toString();
	}

    private String beginTopLayoutNode(Node layoutNode, String layoutName) {
        Element nodeElement = (Element)layoutNode;
        String name = StringUtils.checkString(nodeElement.getAttribute("name"));
        String colorScheme = StringUtils.checkString(nodeElement.getAttribute("colorscheme"));
        String mainPage = StringUtils.checkString(nodeElement.getAttribute("mainpage"));
        mainPage = formatName("page_obj", mainPage);
        return beginTopLayoutNodeRaw(layoutName, name, colorScheme, mainPage);
    }

    private String makePageNodeFromNode(Node pageNode, String pageName) {
        Element nodeElement = (Element)pageNode;
        String url = StringUtils.checkString(nodeElement.getAttribute(URL));
        String name = StringUtils.checkString(nodeElement.getAttribute(NAME));
        String title = StringUtils.checkString(nodeElement.getAttribute(TITLE));
        String add = StringUtils.checkString(nodeElement.getAttribute("add"), "yes");
	String bookmarkable = StringUtils.checkString(nodeElement.getAttribute("bookmarkable"), "no");
	String expandable = StringUtils.checkString(nodeElement.getAttribute("expandable"), "yes");
	String austinOnly = StringUtils.checkString(nodeElement.getAttribute("austin_only"), "no");
        String desc = "";
        NodeList pageChildren = pageNode.getChildNodes();
        for (int i = 0; i < pageChildren.getLength(); i++) {
            Node node = pageChildren.item(i);
            if (node instanceof Element) {
                CharacterData cd = (CharacterData) node.getFirstChild();
                if (cd != null && node.getNodeName().equals(DESC)) {
                    desc = cd.getData();
                }
            }
        }
        return makePageNodeRaw(pageName, name, title, url, desc, add, bookmarkable, expandable, austinOnly);
    }

    private String makeMapNodeFromNode(Node mapNode, String mapName) {
        String text = "";
        String alt = "";
        NodeList mapChildren = mapNode.getChildNodes();
        for (int i = 0; i < mapChildren.getLength(); i++) {
            Node node = mapChildren.item(i);
            if (node instanceof Element) {
                CharacterData cd = (CharacterData) node.getFirstChild();
                if (cd != null && node.getNodeName().equals(TEXT)) {
                    text = cd.getData();
                } else if (cd != null && node.getNodeName().equals(ALT)) {
                    alt = cd.getData();
                }
            }
        }
        return makeMapNodeRaw(mapName, text, alt);
    }

    private String makeImageNodeFromNode(Node imageNode, String imageName) {
        String src = "";
        String alt = "";
        NodeList imageChildren = imageNode.getChildNodes();
        for (int i = 0; i < imageChildren.getLength(); i++) {
            Node node = imageChildren.item(i);
            if (node instanceof Element) {
                CharacterData cd = (CharacterData) node.getFirstChild();
                if (cd != null && node.getNodeName().equals(SRC)) {
                    src = cd.getData();
                } else if (cd != null && node.getNodeName().equals(ALT)) {
                    alt = cd.getData();
                }
            }
        }
        return makeImageNodeRaw(imageName, src, alt);
    }

    private String makeMessageNodeFromNode(Node messageNode, String messageName) {
        String desc = ((CharacterData)messageNode.getFirstChild()).getData();
	return makeMessageNodeRaw(messageName, desc);
    }

    private String makeErrorNodeFromNode(Node messageNode, String messageName, String baseId) {
        Element messageElement = (Element) messageNode;
        String shortDesc = "";
        String longDesc = "";
        String idNum = new StringBuffer().append(baseId).
                    append("-").append(messageElement.getAttribute(ID_NUM)).
                    toString();
        String userViewable =
                StringUtils.checkString(messageElement.getAttribute(
                        USER_VIEWABLE), "true");
        NodeList descNodes = messageNode.getChildNodes();
        for (int i = 0; i < descNodes.getLength(); i++) {
            Node node = descNodes.item(i);
            if (node instanceof Element) {
                CharacterData cd = (CharacterData) node.getFirstChild();
                if (cd != null && node.getNodeName().equals(SHORT_DESC)) {
                    shortDesc = cd.getData();
                } else if (cd != null && node.getNodeName().equals(LONG_DESC)) {
                    longDesc = cd.getData();
                }
            }
        }
        return makeErrorNodeRaw(messageName, shortDesc, longDesc, idNum,
                                userViewable);
    }

	private String makePageHashRaw(String messageName) {
	return new StringBuffer().append("    pageNameToIdMapping.put(\"").append(messageName).
      append("\", new Integer (").append(messageName).append("));").
      append(newline).toString();
	}

	private String makeHashRaw(String messageName) {
	return new StringBuffer().append("    msgNameToIdMapping.put(\"").append(messageName).
      append("\", new Integer (").append(messageName).append("));").
      append(newline).toString();
	}

	public static String makeEntryNodeRaw(String tabs, String entryName) {
	return new StringBuffer().append(tabs).append(
      "<entry id=\"").append(entryName).append("\"/>").append(newline).toString();
	}

    public static String makeChildlessSubLayoutNodeRaw(String tabs, String layoutId, String autoGen) {
      return makeChildlessSubLayoutNodeRaw(tabs, layoutId, autoGen, "");
    }

    public static String makeChildlessSubLayoutNodeRaw(String tabs,
	   String layoutId, String autoGen, String sShow) {

        if (!autoGen.equals("")) {
            autoGen =
                    new StringBuffer().append(" autogen=\"").append(autoGen).
                    append("\"").toString();
        }
	if (!sShow.equals("")) {
	    sShow = new StringBuffer().append(" show=\"").append(sShow).
		    append("\"").toString();
	}
        return new StringBuffer().append(tabs).append(
                "<layout_page id=\"").append(layoutId).append("\"").append(autoGen).
                append(sShow).
                append("/>").append(newline).toString();
    }

    public static String beginSubLayoutNodeRaw(String tabs, String layoutId, String autoGen) {
	return beginSubLayoutNodeRaw(tabs, layoutId, autoGen, "");
    }

    public static String beginSubLayoutNodeRaw(String tabs, String layoutId, String autoGen, String sShow) {

        if (!autoGen.equals("")) {
            autoGen =
                    new StringBuffer().append(" autogen=\"").append(autoGen).
                    append("\"").toString();
        }
	if (!sShow.equals("")) {
	    sShow = new StringBuffer().append(" show=\"").append(sShow).
		    append("\"").toString();
	}
        return new StringBuffer().append(tabs).append(
                "<layout_page id=\"").append(layoutId).append("\"").append(autoGen).
                append(sShow).
                append(">").append(newline).toString();
    }

    public static String endSubLayoutNodeRaw(String tabs) {
        return new StringBuffer().append(tabs).append("</layout_page>").append(newline).
                toString();
    }

    private String beginTopLayoutNodeRaw(String layoutName, String name, String colorScheme, String mainPage) {
        return new StringBuffer().append("    <top_layout_page id=\"").append(
                layoutName).append("\" colorscheme=\"").append(colorScheme).
                append("\" mainpage=\"").append(mainPage).append("\">").append(
                newline).append(TAB).append(TAB).append(TAB).
                append("<name><![CDATA[").append(name).append("]]></name>").append(
                newline).toString();
    }

    private String endTopLayoutNodeRaw() {
       return new StringBuffer().append("    </top_layout_page>").append(newline).
                toString();
    }

    private String makePageNodeRaw(String pageName, String name, String title, String url,
                                   String desc, String add, String bookmarkable, String expandable, String austinOnly) {

	String sFristLine =
           ("YES".equals(bookmarkable.toUpperCase()))
           ?
	      new StringBuffer().append("<page id=\"").append(pageName).
              append("\" add=\"").append(add).
	      append("\" bookmarkable=\"").append(bookmarkable).
	      append("\" expandable=\"").append(expandable).
              append("\" austin_only=\"").append(austinOnly).
              append("\">").toString()
           :
	      new StringBuffer().append("<page id=\"").append(pageName).
	      append("\" add=\"").append(add).
	      append("\" expandable=\""). append(expandable).
              append("\" austin_only=\"").append(austinOnly).
              append("\">").toString();	

        return new StringBuffer().append("    ").append(
                sFristLine).append(
                newline).append(TAB).append(TAB).append(TAB).
                append("<name><![CDATA[").append(name).append("]]></name>").append(
                newline).append(TAB).append(TAB).append(TAB).
                append("<title><![CDATA[").append(title).append("]]></title>").append(
                newline).append(TAB).append(TAB).append(TAB).
                append("<url><![CDATA[").append(url).append("]]></url>").append(
                newline).append(TAB).append(TAB).append(TAB).
                append("<desc><![CDATA[").append(desc).append("]]></desc>").append(
                newline).append(TAB).append(TAB).append("</page>").append(
                newline).toString();
    }

    private String makeMapNodeRaw(String mapName, String text, String alt) {
        return new StringBuffer().append("    <map id=\"").append(mapName).
                append("\">").append(newline).append(TAB).
                append(TAB).append(TAB).append("<text><![CDATA[").append(text).
                append("]]></text>").append(newline).append(TAB).
                append(TAB).append(TAB).append("<alt><![CDATA[").append(alt).
                append("]]></alt>").append(newline).append(TAB).
                append(TAB).append("</map>").append(newline).
                toString();
    }

    private String makeImageNodeRaw(String imageName, String src, String alt) {
        return new StringBuffer().append("    <image id=\"").append(imageName).
                append("\">").append(newline).append(TAB).
                append(TAB).append(TAB).append("<src><![CDATA[").append(src).
                append("]]></src>").append(newline).append(TAB).
                append(TAB).append(TAB).append("<alt><![CDATA[").append(alt).
                append("]]></alt>").append(newline).append(TAB).
                append(TAB).append("</image>").append(newline).
                toString();
    }

    private String makeMessageNodeRaw(String messageName, String desc) {
       desc = desc.replaceAll("''","'");
       return new StringBuffer().append("    <message id=\"").append(messageName).
               append("\"><![CDATA[").
               append(desc).append("]]></message>").append(newline).toString();
    }

    private String makeErrorNodeRaw(String messageName, String shortDesc,
                                    String longDesc, String idNum,
                                    String userViewable) {
      shortDesc = shortDesc.replaceAll("''","'");
      longDesc = longDesc.replaceAll("''","'");
        return new StringBuffer().append("    <error id=\"").append(messageName).
                append("\" idnum=\"").append(idNum).append("\" userviewable=\"").
                append(userViewable).append("\">").append(newline).
                append(TAB).append(TAB).append(TAB).
                append("<short_desc><![CDATA[").append(shortDesc).
                append("]]></short_desc>").append(newline).append(TAB).
                append(TAB).append(TAB).append("<long_desc><![CDATA[").
                append(longDesc).append("]]></long_desc>").append(newline).
                append(TAB).append(TAB).append("</error>").append(newline).
                toString();
    }

    private void start() throws Exception {
	Node root;
      typeBuffers = new HashMap();
      jsIncludeFileMap = new HashMap();
      try
      {
        Document doc =
            XMLUtils.read(new InputStreamReader(new FileInputStream(
                MESSAGES_XML_PATH),
                                                "UTF-8"), false);
        root = doc.getDocumentElement();
      } catch (Exception e) {
          throw new RuntimeException(new StringBuffer().append("Error parsing XML file '").append(MESSAGES_XML_PATH).
                                     append("'\n").
                                     append(e).toString());
      }
      try {
          Document operationDoc =
              XMLUtils.read(new InputStreamReader(new FileInputStream(
                      OPERATIONS_XML_PATH), "UTF-8"), false);
          scriptOperationRoot = operationDoc.getDocumentElement();
      } catch (Exception e) {
          throw new RuntimeException(new StringBuffer().append("Error parsing XML file '").append(OPERATIONS_XML_PATH).
                                     append("'\n").
                                     append(e).toString());
      }
      String superClassName =  "ResourceList";
      String superClassFileName = new StringBuffer().append(superClassName).append(".java").toString();
      String beanTypesClassName = "AvailableBeanTypes";
      String beanTypesClassFileName = new StringBuffer().append(beanTypesClassName).append(".java").toString();
      String banner =
          new StringBuffer().append(
                  "/* \n* Northwind Systems Confidential\n* OCO Source Materials ").append(
                  "\n* 5724-I68. \n* (C) Copyright Northwind Systems 2000, 2004 - All Rights Reserved. ").
          append(
                  "\n* US Government Users Restricted Rights - Use, duplication or disclosure ").
          append("\n* restricted by GSA ADP Schedule Contract with Northwind Systems.").append(
                  "\n*/\n\n").append("//This file is generated by GenLocale!! DO NOT EDIT!!!").
          append(newline).append("//This file is generated by GenLocale!! DO NOT EDIT!!!").
          append(newline).
          append("package com.ibm.ccd.common.locale;").append(newline).
          append(newline).append("import java.util.HashMap;").append(newline).
          append(newline).append("/** ").append(newline).append(
              "*  This file is auto-generated by GenLocales. DO NOT EDIT!!!").
          append(newline).append("*  ").append(newline).append("*/").append(
              newline).append(newline).toString();
      superClass.append(new StringBuffer().append(banner).append(
              "public class ").append(superClassName).append(" {").append(
	      newline).toString());
      beanTypesClass.append(new StringBuffer().append(banner).append(
              "public class ").append(beanTypesClassName).append(" {").append(
	      newline).toString());
      genSuperClass(root);
      superClass.append(new StringBuffer().append("}").append(newline).toString());
      String superClassPath =   new StringBuffer().append(Const.TOP).append("/src/java/com/ibm/ccd/common/locale/").
          append(superClassFileName).
          toString();
      File superClassFile = new File(superClassPath);
      GenUtils.writeFileCheckingFileChanged(superClassFile, superClass.toString(), false);
      String beanTypesClassFileFullPath =   new StringBuffer().append(Const.TOP).append("/src/java/com/ibm/ccd/common/locale/").
          append(beanTypesClassFileName).
          toString();
      File beanTypesClassFile = new File(beanTypesClassFileFullPath);
      GenUtils.writeFileCheckingFileChanged(beanTypesClassFile, beanTypesClass.toString(), false);

      // generate layout.xml
      pagesOutput.append(new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").
                         append(newline).toString());
      pagesOutput.append(new StringBuffer().append("<!-- Generated by GenLocale !!!  DO NOT MODIFY !!! -->").
                         append(newline).toString());
      pagesOutput.append(new StringBuffer().append(
          "<!-- Modify files in $TOP/src/java/com/ibm/ccd/common/locales/modules/pages/ -->").append(newline).
                         toString());
      pagesOutput.append(new StringBuffer().append("<trigoPages>").append(newline).toString());
      genXML(root);
      pagesOutput.append(new StringBuffer().append("</trigoPages>").append(newline).toString());
      // write the message files, the javascript include files and layout.xml
      
      outputMessageFiles();
      outputIncludeFiles();
      File xmlFile = new File(LAYOUT_XML_FILE); 
      GenUtils.writeFileCheckingFileChanged(xmlFile, pagesOutput.toString(), true);

      processModules(root);

      // For error messages support
      try{
          root = XMLUtils.read(new FileReader(new StringBuffer().append(SYSTEM_RESOURCE_BUNDLE).append("/error.xml").
                                              toString()), false).getDocumentElement();
      }catch(Exception e) {
          throw new RuntimeException(new StringBuffer().append("Error parsing XML (").append(SYSTEM_RESOURCE_BUNDLE).
                                     append("/error.xml)\n").
                                     append(e).toString());
      }
      
    HelpSystemGenerator.generateErrorReferences(root);
  }

  public static void main(String[] argv)
  {
    GenLocale generator = new GenLocale();
    try
    {
      generator.start();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.exit(1);
    }
    
    System.exit(0);
  }

}
