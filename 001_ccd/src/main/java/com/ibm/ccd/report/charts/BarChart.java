package com.ibm.ccd.report.charts;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * Handles rendering of data points as a bar chart.
 */
public 
class BarChart 
{
	public static final String copyright = "Licensed Material - Property of IBM "
		+ ", 5724-I68. Copyright IBM Corp. 2000, 2007 "
		+ "- All Rights Reserved. US Government Users Restricted Rights - Use, "
		+ "duplication or disclosure restricted by GSA ADP Schedule Contract "
		+ "with IBM Corp.";
		
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/report/charts/BarChart.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	/**
	 * Will draw the chart data points on the passed background chart
	 */
	public static void draw ( GroupChart gr, ArrayList datasets )
	{
		// Only the first data set is drawn; an empty list throws here, and any further sets passed
		// in are ignored.
		GroupChartDataSet ds = (GroupChartDataSet)datasets.get(0);
		Graphics2D g2d = (Graphics2D)gr.getImage().getGraphics();
		g2d.setStroke(new BasicStroke(1));
		
		// Each bar is 10 pixels wide and centred in its slot: with origin 40 and slot width 30,
		// the first bar starts at 40 + 15 - 5 = 50.
		double x1 = gr.getXorigin() + gr.getScaleXwidth()/2.0 - 5.0;
		for ( int i=0; i < ds.getNumberOfChartDataItems(); i++ )
		{
			ChartDataItem di = ds.getChartDataItemAt(i);
			int Yheight = gr.getYorigin();
			// Value is scaled from axis units to pixels: value 25, increment 10 and 20 pixels per
			// increment give a bar 50 pixels tall.
			double barheight = (di.getValue()*gr.getScaleYwidth())/gr.getScaleYincrement();
			double y1			= Yheight - barheight;
			
			// Zero and negative values draw nothing, but the slot is still advanced so later bars
			// keep their positions.
			if ( barheight > 0 )
			{
				// plain filled in bar
				g2d.setColor(ds.getColor());
				g2d.fill(new Rectangle2D.Double(x1,y1,10,barheight));
				System.out.println("trail 1: x1:" + x1 + " y1:" + y1 + " barheight:" + barheight);
				
				// simulate 3D surface effect with light to dark colors for annotating shadow on bars
				g2d.setColor(ds.getColor().brighter());
				g2d.draw(new Line2D.Double(x1,y1,x1+10,y1));// top rectangle side 
				g2d.draw(new Line2D.Double(x1,y1,x1,y1+barheight-1));// left rectangle side
				g2d.setColor(ds.getColor().darker()); // Shadows of bars 
				g2d.draw(new Line2D.Double(x1+10,y1,x1+10,y1+barheight-1)); // right rectangle side
				g2d.draw(new Line2D.Double(x1,y1+barheight-1,x1+10,y1+barheight-1)); //bottom rectangle side
			}

			// Advance one slot per item whether or not a bar was drawn.
			x1 += gr.getScaleXwidth();
		}
	}
}
