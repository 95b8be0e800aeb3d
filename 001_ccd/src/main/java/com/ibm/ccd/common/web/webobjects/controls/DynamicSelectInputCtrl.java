package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.StringUtils;

/**
 * The <code>DynamicSelectInputCtrl</code> <A>really means</A> nothing more than a <code>SelectInputCtrl</code>. Its
 * primary purpose is to provide means of statically pre-populating a select (dropdown or multi-select box) in response
 * to events such as changes happening in events associated to other controls, such as lists, text boxes, check boxes, etc. <br>
 * Using a <code>DynamicSelectionInputCtrl</code> is much simpler than programming raw JS that accomplishes the same thing. <br>
 * <br>
 * All you need to do is 'register' a set of dynamic items (values and names) that have an associated key. <br>
 * At any time (i.e. onChange or whatnot) you can then call the JS function to dynamically populate the select. <br>
 * <br>
 * Example of Usage
 * 
 * <pre>
 *      // user can choose a list - there are no boxes initially
 *      SelectInputCtrl lists =  SelectInputCtrl(...., allListNames, allListIds, false, false);
 *      SelectInputCtrl userBoxes = new DynamicSelectInputCtrl(...);
 *      
 *      // ok so the user really has 2 lists, each comprised of a different set of user boxes!
 *      userBoxes.staticPopulate("listOne", box1Names, box1Ids);
 *      userBoxes.staticPopulate("listTwo", box2Names, box2Ids);
 *      // the key is anything you define, it is not an id associated to the list, tho you could
 *      // certainly define them as such, i.e. "listOne" could be "1" "listTwo" could be "2"...
 * 
 *      ...
 *      // when the selected value of the list has changed, populate the boxes
 *      lists.addJSEventHandelr(AFTER_CONDITIONS, new JSEventHandler() {
 *          public void render(StringBuffer buf) {
 *              buf.append(userBoxes.getStaticPopulateJsName() + "(this.value);");
 *          }
 *      });
 * </pre>
 * 
 * See the <code>staticPopulate</code> method for proper usage and requirements.
 * <P>
 * 
 * @see SelectInputCtrl
 * @see ICtrl
 */
public class DynamicSelectInputCtrl extends SelectInputCtrl {
	/**
	 * copyright
	 */
	public static final String copyright = "Licensed Material - Property of Acme Corp , 5724-I68. Copyright Acme Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/**
	 * cvsHeader
	 */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/controls/DynamicSelectInputCtrl.java#1 $";

	/**
	 * cvsTagName
	 */
	private static final String cvsTagName = "$Name:  $";	
	
	/** Used to format the JS. This really is purely just for the sake of appearance */
	private static final String TAB = "    ";
	
	/** The buffer we use to build the names, vals, and JS stuff */
	private StringBuffer buf;


//	================================================================================================================
// Constructors
// ================================================================================================================
	
	/** Construct with the context and the name */
	public DynamicSelectInputCtrl(AustinContext ctx, String name)
	{
		// The buffer collects one JS if-block per staticPopulate call and is emitted only in
		// toString, so every registration must happen before the control is rendered.
		super(ctx, name);
		buf = new StringBuffer();
	}

//	================================================================================================================
// Getters / Setters
// ================================================================================================================

	/** The name of the JS function which will populate the list. 
	 *  See {@link #staticPopulate(String, String[], String[])} for details. */
	public String getStaticPopulateJsName() {
		// The generated function name is derived from the control name, so two controls sharing a
		// name on one page would emit clashing JS functions.
		return getName() + "_static_populate";
	}

	
//	================================================================================================================
// Miscellaneous
// ================================================================================================================

	/**
	 * This creates a 'script block' of JavaScript used to populate the boxes when the method is triggered.<br>
	 * THe arguments are the <String> key, and the arrays of names and values to pre-populate a select input with. <br>
	 * the rules about key, names, and values are: <br>
	 * <br>
	 *       The user may invoke the JS method and pass an argument to the JS method defining which list<br>
	 *       should be pre-populated: that is the key. The <code>names</code> array parameter represents<br>
	 *       the names of the values to pre-populate and the <code>values</code> array represents the <br>
	 *       actual values of the select, such that, when the select renders itself, it will have both<br>
	 *       the names and ids. Obviously, both arrays are required to be dense with respect to eachother,<br>
	 *       i.e. the lenghts must be the same. This 'block' of stuff can be invoked by calling the <br>
	 *       <code>getStaticPopulateJsName()</code>, just pass the key <br>
	 * <br>
	 * e.g. if it was defined like this:
	 * 
	 * <pre>
	 * 
	 *  *                  DynamicSelectInputCtrl myBox = new DynamicSelectInputCtrl(...);
	 *  *                  myBox.staticPopulate("listOne", new String[] {'hey', 'you'}, newString[] {'1', '2'});
	 *  *                  myBox.staticPopulate("listTwo", new String[] {'4', '5'}, newString[] {'4', '5'});
	 *  *                  ...
	 *  *                  buf.append(myBox.getStaticPopulateJsName() + '(\'listOne\')');
	 *  *                          
	 *  *                  // The resulting 'block' of stuff might look like this
	 *  *                  // ( at least what THIS actual html would have in it - but its more complicated than it  
	 *  *                  // appears here because the <code>getName()</code> function is an embedded name, watch out 
	 *  *                  // if substituting the output into an HTML doc )
	 *  *                  <script language="JavaScript">
	 *  *                      function getName()_static_populate(key) {
	 *  *                          if(key == 'listOne') {
	 *  *                              names = ['hey', 'you'];
	 *  *                              values = ['1', '2'];
	 *  *                          }
	 *  *          
	 *  *                          if(key == 'listTwo') {
	 *  *                              names = ['4', '5']
	 *  *                              values = ['4', '5']
	 *  *                          }
	 *  *          
	 *  *                          var n = name_of_myBox_handle.options.length;
	 *  *                          for(i =0 ; i < names.length; i++) {
	 *  *                              name_of_myBox_handle.options[i] = new Option(names[i], values[i]);
	 *  *                          }
	 *  *          
	 *  *                          var extra = n-names.length;var nn =names.length;
	 *  *                          if (extra > 0) for(i =0 ; i <extra; i++) name_of_myBox_handle.options[nn] = null;
	 *  *                      }
	 *  *                  </script>
	 * </pre>
	 * 
	 * @param key the key which represents the dynamic content associated to this key 
	 * @param names an array of the names of the boxes
	 * @param values an array of the values of the boxes
	 * @throws IllegalArgumentException thrown if there is a problem with one of the args 
	 * (it is best to avoid this withg good programming) 
	 */
	public void staticPopulate(String key, String[] names, String[] values)
	throws IllegalArgumentException {
		// Arrays of unequal length would let the generated loop read values[i] as undefined, so
		// the mismatch is rejected here; an empty pair of arrays is accepted and yields an empty
		// list.
		if(key == null || names == null || values == null || names.length != values.length) {
			throw new IllegalArgumentException("key = " + key + ", names = " + names + ", values = " + values);
		}
		// The key is escaped for a single-quoted JS literal; each registered key adds its own
		// if-block, so registering the same key twice makes the later block win at run time.
		buf.append("\nif(key == '" + StringUtils.escapeForJS(key) + "') {\n");
		buf.append(TAB + "names = [");
		for(int i =0; i < names.length; i++) {
			// Names and values are escaped the same way as the key because they are placed inside
			// single-quoted JS strings.
			buf.append("'" + StringUtils.escapeForJS(names[i]) + "'");
			// The separator goes only between elements, so for names {"a","b"} the output is
			// 'a',\n        'b' with no trailing comma.
			if(i < (names.length-1)) buf.append(",\n        ");
		}
		buf.append("];\n");
		buf.append(TAB + "values = [");
		for(int i =0; i < values.length; i++) {
			buf.append("'" + StringUtils.escapeForJS(values[i]) + "'");
			if(i < (values.length-1)) buf.append(",\n        ");
		}
		buf.append("];\n");
		buf.append("}\n");
	}
	
	/** Never reports this control as empty. */
	public boolean isEmpty() {
		// The control always reports itself as non-empty, whatever options it currently holds.
		return false;
	}

	/** @see java.lang.Object#toString() */
	public String toString() {
		StringBuffer jsStaticPopulate = new StringBuffer();
		// The select markup comes first so the script that follows can refer to it through its JS
		// handle.
		jsStaticPopulate.append(super.toString());
		jsStaticPopulate.append("\n<script language=\"JavaScript\">\n");
		jsStaticPopulate.append("function " + getStaticPopulateJsName() + "(key){\n");
		// names and values are declared up front so an unmatched key leaves them undefined;
		// names.length then fails in the browser rather than reusing values from an earlier call.
		jsStaticPopulate.append(TAB + "var names, values;\n");
		jsStaticPopulate.append(buf.toString());
		// The old option count is captured before overwriting so surplus options can be removed
		// afterwards.
		jsStaticPopulate.append("var n =" + getJSHandle() + ".options.length;");
		jsStaticPopulate.append(TAB + "for(i =0 ; i < names.length; i++) {\n" +
				TAB + TAB + getJSHandle() + ".options[i] = new Option(names[i], values[i]);\n" + 	
				TAB + "}\n"		
		);
		// Each removal shifts later options down, so index nn is cleared repeatedly; for 5 old
		// options and 2 new ones, extra is 3 and options[2] is nulled three times, leaving 2.
		jsStaticPopulate.append("var extra = n-names.length;var nn =names.length;" +
				"if(extra > 0)for(i =0 ; i <extra; i++) " + getJSHandle() + ".options[nn] = null;"
		);
		jsStaticPopulate.append("}\n");		
		jsStaticPopulate.append("</script>\n");		
		return jsStaticPopulate.toString();
	}
	
	
}
