package com.ibm.ccd.rendering.widgets.test;

import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.BackButtonWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;
import com.ibm.ccd.rendering.widgets.ScriptEvaluatorWidget;
import com.ibm.ccd.rendering.widgets.TabbedPaneWidget;
import com.ibm.ccd.rendering.widgets.WidgetIntrospector;

import java.io.Writer;

/**
 * Cette classe TabbedPaneTest.
 * <br>Test du TabbedPaneWidget
 */
public class TabbedPaneTest extends BasicTest {
	public static final String copyright = "Licensed Material - Property of " +
												"IBM , 5724-I68. "+ 
												"Copyright IBM Corp. 2000, 2007 -"+
												" All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure "+
												"restricted by GSA ADP Schedule Contract with IBM Corp.";

	/* Logger */
	private static Logger logger = Logger.getLogger((TabbedPaneTest.tabbedPaneTestClass==null?(tabbedPaneTestClass=classForName("com.ibm.ccd.rendering.widgets.test.TabbedPaneTest")):TabbedPaneTest.tabbedPaneTestClass).getName());



	public static final IWidget.IWidgetName WIDGET_WBACKBUTTON = 
		new IWidget.WidgetName("wBackButton" , "BKB", "rendering/BackButtonWidget");

	/* Identification pour les enfants du notebook (fils) */
	public static final IWidget.IWidgetName WIDGET_WTABBEDPANE = 
		new IWidget.WidgetName("wTabbedPane" , "TPN", "rendering/TabbedPaneWidget");
	public static final IWidget.IWidgetName WIDGET_WTABBEDPANEINTROSPECTOR = 
		new IWidget.WidgetName("wTabbedPaneIntrospector" , "TPI", "rendering/WidgetIntrospector");
	public static final IWidget.IWidgetName WIDGET_WCLKIMG = 
		new IWidget.WidgetName("wClkImg" , "CIM", "rendering/ClickableImageWidget");
	public static final IWidget.IWidgetName WIDGET_WCLKIMGINTROSPECTOR = 
		new IWidget.WidgetName("wClkImgIntrospector" , "CII", "rendering/WidgetIntrospector");
	public static final IWidget.IWidgetName WIDGET_WSCRIPTEVAL = 
		new IWidget.WidgetName("wScriptEval" , "SRV", "rendering/ScriptEvaluatorWidget");

	private BackButtonWidget wBackButton;
	/** 
	 * Enfants du TabbedPaneTest
	 */
	private TabbedPaneWidget wTabbedPane;
	private WidgetIntrospector wTabbedPaneIntrospector;
	private WidgetIntrospector wClkImgIntrospector;
	private ClickableImageWidget wClkImg;
	private ScriptEvaluatorWidget wScriptEval;

	/* Cache de la classe pour le logger */
	static Class tabbedPaneTestClass;

	/**
	 * Initialisation des fils
	 * @throws Exception erreur
	 */
	protected void _init() throws Exception {

		wBackButton = (BackButtonWidget) buildWidget(WIDGET_WBACKBUTTON);

		/**
		 * Construction du ClickableImageWidget 
		 */
		wClkImg = (ClickableImageWidget) buildWidget(WIDGET_WCLKIMG);

		/*
		 * PROPERTY_SRC, PROPERTY_WIDTH, PROPERTY_HEIGHT
		 * PROPERTY_ACCESSKEY, PROPERTY_TOOLTIP
		 */
		wClkImg.setProperty(ClickableImageWidget.PROPERTY_SRC, m_ctx.getImageString(ResourceList.RENDER_IMAGE_RENDERING_REFRESH).toString());
		// The same "C" key is used as the first pane's access key.
		wClkImg.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "C");
		// ajout pour limite la taille de l'image
		wClkImg.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "200");
		// ajout pour limite la taille de l'image
		wClkImg.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "200");
		wClkImg.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.RENDER_INFO_CLICKABLEIMAGEWIDGET_TOOLTIP).toString());

		wClkImgIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WCLKIMGINTROSPECTOR);
		
		// The introspector shows the image widget's properties, expanded, without rendering the
		// image itself.
		wClkImgIntrospector.setProperty(WidgetIntrospector.PROPERTY_RENDER_INTROSPECTED, false);
		wClkImgIntrospector.setProperty(WidgetIntrospector.PROPERTY_EXPANDED, true);
		// Set after the image properties so the introspected widget already carries its source,
		// size and tooltip.
		wClkImgIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wClkImg);

		/**
		 * Construction du ScriptEvaluatorWidget 
		 */
		wScriptEval = (ScriptEvaluatorWidget) buildWidget(WIDGET_WSCRIPTEVAL);
		// This test registers as a synchronous listener for PROPERTY_DONE on the script evaluator.
		wScriptEval.addSyncListenerForProperty(this, ScriptEvaluatorWidget.PROPERTY_DONE);

		/**
		 * Construction des Tabbed Panes et de leurs titres et mnemonics
		 * PROPERTY_WIDTH, PROPERTY_PANES_TITLES, PROPERTY_PANES_ACCESSKEYS...
		 */
		wTabbedPane = (TabbedPaneWidget) buildWidget(WIDGET_WTABBEDPANE);
		/**
		 * Fixe la taille de la fenetre du noteBook 
		 */
		wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_HEIGHT, "400");
		wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_WIDTH,  "600");
		/** 
		 * Titres des panneaux
		 */  
		String[] aPanesTitles = new String[3];
		// The bracketed letter in each title matches the access key at the same index of
		// aPanesAccessKeys, so both arrays must stay the same length and order.
		aPanesTitles[0] = "<a title=\"[C]\">"+m_ctx.getMessage(ResourceList.RENDER_INFO_CLICKABLE_IMAGE).toString()+"</a>";
		aPanesTitles[1] = "<a title=\"[I]\">"+m_ctx.getMessage(ResourceList.RENDER_INFO_CLICKABLE_IMAGE).toString()+
			" "+m_ctx.getMessage(ResourceList.RENDER_INFO_INTROSPECTOR).toString()+"</a>";
		aPanesTitles[2] = "<a title=\"[E]\">"+m_ctx.getMessage(ResourceList.RENDER_INFO_SCRIPT_EVALUATOR).toString()+"</a>";


		/*
		 * Construction des hashMaps pour passer en propertie  PROPERTY_PANES_TITLES, PROPERTY_PANES_ACCESSKEYS 
		 * via un tableau
		 */
		String[] aPanesAccessKeys = {"C","I","E"};

		// Titles and access keys are passed as maps built from arrays; pane i takes title i and
		// key i, so three panes give keys 0, 1 and 2.
		wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_PANES_TITLES, ScriptUtils.buildHashMapFromArray(aPanesTitles));
		wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_PANES_ACCESSKEYS, ScriptUtils.buildHashMapFromArray(aPanesAccessKeys));
		// Choosing another tab draws the page again, so the content below follows the tab.
		wTabbedPane.addSyncListenerForProperty(this, TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX);

		/**
		 * Construction du WidgetIntrospector du TabbedPane
		 */
		wTabbedPaneIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WTABBEDPANEINTROSPECTOR);
		// The tabbed pane is rendered through this introspector; the selected tab's content is
		// rendered below it in _render.
		wTabbedPaneIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wTabbedPane);

		// Called last because it needs wTabbedPaneIntrospector, which is only built just above.
		setSuggestions();	
	}




	protected void _onchange(String sModifiedPath) throws Exception {
		if (wTabbedPane.computeRelativePath(sModifiedPath).equals(TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX))
			invalidate();
	}

	/**
	 * @param out sortie du rendu
	 * @throws Exception erreur
	 */
	protected void _render(Writer out) throws Exception {
		// The back button comes first, above a horizontal rule separating it from the introspected
		// pane.
		wBackButton.render(out,this);

		out.write("<hr>");
		wTabbedPaneIntrospector.render(out,this);

		// The content of the selected tab, in the order of the titles built in _init.
		switch (wTabbedPane.getSelectedIndex()) {
			case 0: wClkImg.render(out,this); break;
			case 1: wClkImgIntrospector.render(out,this); break;
			case 2: wScriptEval.render(out,this); break;
		}

			// Written last so the page title is set once the rendered content precedes it.
			out.write("<script>top.document.title='"+this.getClass().getName()+"';</script>\n");		
	}


	/**
	 * initialisation des suggestion pour l'editeur et pour l'execution du script (les methodes de l'introspecteur)
	 */
	private void setSuggestions() {

		// The suggested script copies entries 0 to 2 of the titles map, prefixing only entry 0; it
		// assumes exactly the three panes built in _init.
		wTabbedPaneIntrospector.setSuggestions("hm = widget.getWidgetProperty(property);\n<br>"
			+ "hmNew = [];\n<br>"
			+ "hmNew[0] = hm[0] + \" - modified \";\n<br>"
			+ "hmNew[1] = hm[1];\n<br>"
			+ "hmNew[2] = hm[2];\n<br>"			
			+ "return hmNew;\n\n<br><br>");

	}


	/**
	 * Loads a class by name
	 * @param SClass fully qualified class name
	 * @return the loaded class
	 */
	static Class classForName(String SClass){
		try {      
			// Same loader as in DetachableBasicTest: a class that is not found becomes a
			// NoClassDefFoundError during static initialisation.
			return Class.forName(SClass);
		} catch (ClassNotFoundException e){
		throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
