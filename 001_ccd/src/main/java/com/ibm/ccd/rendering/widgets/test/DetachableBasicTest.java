package com.ibm.ccd.rendering.widgets.test;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;
import com.ibm.ccd.rendering.widgets.DetachableWidget;

import java.io.Writer;

/**
 * TEST 
 * Class DetachableBasicTest.
 * Purpose : validate detachable widget, 
 * It includes 3 widgets : englob them :
 * a button, a detachable , and a basic test
 */
public class DetachableBasicTest extends AbstractWidget {
	/**
	 * Kept as a public constant so the notice stays present in the class.
	 */
	public static final String copyright = "Licensed Material - Property of "+
		"IBM , 5724-I68. "+ 
		"Copyright IBM Corp. 2000, 2007 -"+
		" All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure "+
		"restricted by GSA ADP Schedule Contract with IBM Corp.";

	/* Logger */
	private static Logger logger = Logger.getLogger((DetachableBasicTest.detachableBasicTestClass==null?(detachableBasicTestClass=classForName("com.ibm.ccd.rendering.widgets.test.DetachableBasicTest")):DetachableBasicTest.detachableBasicTestClass).getName());
	

	/* Identification pour les enfants (fils) */
	public static final IWidget.IWidgetName WIDGET_WDETACHABLE = 
		new IWidget.WidgetName("wDetachable" , "DTH", "rendering/DetachableWidget");
	public static final IWidget.IWidgetName WIDGET_WDETACHBUTTON = 
		new IWidget.WidgetName("wDetachButton" , "DTB", "rendering/ButtonWidget");
	public static final IWidget.IWidgetName WIDGET_WBASICTEST= 
		new IWidget.WidgetName("wBasicTest" , "BST", "rendering/test/BasicTest");

	
	/** 
	 * Enfants du DetachableBasicTest
	 */
	private BasicTest wBasicTest;
	private ButtonWidget wDetachButton;
	private DetachableWidget wDetachable;

	/* Cache de la classe pour le logger */
	static Class detachableBasicTestClass;
	

	/**
	 * Initialisation des fils
	 * @throws Exception erreur
	 */
	protected void _init() throws Exception {

		/*
		 * Construction du basicTest
		 */
		wBasicTest = (BasicTest) buildWidget(WIDGET_WBASICTEST);


		/*
		 * Init the detach button
		 */
		wDetachButton = (ButtonWidget) buildWidget(WIDGET_WDETACHBUTTON);
		
		/*
		 * PROPERTY_LABEL, PROPERTY_TOOLTIP
		 */	
		wDetachButton.setProperty(ButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.CATALOG_LEXICON_DETACH).toString());
		// Label and tooltip both use the same lexicon entry.
		wDetachButton.setProperty(ButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.CATALOG_LEXICON_DETACH).toString());

		/*
		 * Detachable widget wrapping the basic test, with the detach button
		 */
		wDetachable = (DetachableWidget) buildWidget(WIDGET_WDETACHABLE);
		// The button must be built before this property is set, because the detachable widget
		// receives the instance itself, not a name to resolve later.
		wDetachable.setProperty(DetachableWidget.PROPERTY_DETACH_BUTTON, wDetachButton);
		// The basic test becomes the detachable content, so it is rendered through wDetachable
		// rather than directly in _render.
		wDetachable.setProperty(DetachableWidget.PROPERTY_CONTENT, wBasicTest);

	}

	public void _render(Writer out) throws Exception {
		
		/*
		 * Render each widget
		 */
		wDetachable.render(out, this);

		// The title is written into a single-quoted script string; the class name holds no quote,
		// so no escaping is applied.
		out.write("<script>top.document.title='" + this.getClass().getName()
				+ "';</script>\n");
	}

	
	/** Loads a class by name
	 * @param SClass fully qualified class name
	 * @return the loaded class
	 */
	static Class classForName(String SClass){
		try {      
			return Class.forName(SClass);
		} catch (ClassNotFoundException e){
		// A missing class is turned into an Error, so it fails class initialisation through the
		// logger field instead of needing a checked catch.
		throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
