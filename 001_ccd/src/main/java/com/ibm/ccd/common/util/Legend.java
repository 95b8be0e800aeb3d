/*
 * Renders a legend as an HTML table. Each image and text pair becomes one cell, and cells are
 * packed left to right into rows of iNbImgsPerLine cells on a TableBean, whose displayTable output
 * toString returns.
 */
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.locale.MessageBundle;

public class Legend{

	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication "
			+ "or disclosure restricted by GSA ADP Schedule Contract "
			+ "with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/Legend.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	private AustinContext ctx;
	String[] aTxt;
	MessageBundle.Image[] aImg;
	int iNbImgsPerLine;
	int iSubMenu;
	
	public Legend(AustinContext ctx, String[] aTxt,
				  MessageBundle.Image[] aImg, int iNbImgsPerLine, int iSubMenu){
		this.ctx = ctx;
		this.aTxt = aTxt;
		this.aImg = aImg;
		this.iNbImgsPerLine = iNbImgsPerLine;
		this.iSubMenu = iSubMenu;
	}

	/**
	 * iNbImgsPerLine must be positive: with zero the row has no slots, and the first cell
	 * assignment throws.
	 */
	private String[] createEmptyRow() {
		String[] row = new String[iNbImgsPerLine];
				
		for(int j=0 ; j < iNbImgsPerLine ; j++)
			row[j] = "";
		
		return row;
	}
		
	public String toString(){
		int iIndex = 0;
		int iLineIndex = 0;

		TableBean legend = new TableBean(
			null,
			ctx,
			iSubMenu,
            "",
			2,
			null,
			null,
			"");

		String[] row = createEmptyRow();
		

		// aImg is indexed alongside aTxt, so it must hold at least aTxt.length entries. With five
		// entries and two per line, rows hold cells 0-1 and 2-3, and the flush below then adds a
		// row with cell 4 and one empty string.
		for(int i=0; i < this.aTxt.length; i++){
			String sCell = "<table border=0 cellpadding=0 cellspacing=0><tr><td>" +
				aImg[i].toString() + "</td>" +
                "<td>&nbsp;</td>" + 
				"<td>" + this.aTxt[i] + "</td>" +			
				"</tr></table>";
            
			row[iLineIndex++] = sCell;
			    
			if(iNbImgsPerLine == iLineIndex){
				iLineIndex = 0;
				legend.addRow(row);
				row = createEmptyRow();
			}
		}

		// put the remaining images in case iNbImgsPerLine != nb imgs
		if( 0 != iLineIndex )
			legend.addRow(row);
		
		return legend.displayTable();
	}	

	public static void main(String argv[]){	
	}
}
