/*
 * Draws stacked bars onto a GroupChart's image. For each item index it stacks one bevelled
 * rectangle per data set, in list order, upward from the Y origin, then moves one X-scale width to
 * the right.
 */
package com.ibm.ccd.report.charts;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public class StackedBarChart 
{
	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/report/charts/StackedBarChart.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	public StackedBarChart()
	{
	}

	public static void draw( GroupChart groupChart, ArrayList dataSetsStacked )
	{
		Graphics2D g2d = (Graphics2D)groupChart.getImage().getGraphics();

		double x1 = groupChart.getXorigin() + 1;

		// The first data set fixes the column count, so the list must not be empty and every set
		// needs at least this many items.
		GroupChartDataSet dataSet = (GroupChartDataSet)dataSetsStacked.get( 0 );
		int numItems = dataSet.getNumberOfChartDataItems();

		g2d.setStroke( new BasicStroke( (float)1.0 ) );
		for ( int j=0; j<numItems; j++ )
		{
			// Each column restarts its stack at the Y origin.
			int Yheight = groupChart.getYorigin();

			for ( int i=0; i<dataSetsStacked.size(); i++ )
			{
				dataSet = (GroupChartDataSet)dataSetsStacked.get( i );

				g2d.setColor( dataSet.getColor() );

				ChartDataItem dataItem = dataSet.getChartDataItemAt( j );
				// Pixels equal value times Y-scale width over Y increment; for example, a value of
				// 50 with width 20 and increment 10 gives 100.
				double barHeight = dataItem.getValue() * groupChart.getScaleYwidth() / groupChart.getScaleYincrement();
				double y1 = Yheight - barHeight;
				
				if ( barHeight > 0.0 )
				{
					g2d.fill( new Rectangle2D.Double( x1, y1, groupChart.getScaleXwidth(), barHeight ) );
					{
						// A brighter top and left edge with a darker right and bottom edge gives a
						// raised look.
						g2d.setColor( dataSet.getColor().brighter() );
						g2d.draw( new Line2D.Double( x1, y1,
														 x1 + groupChart.getScaleXwidth() - 1.0, y1 ) );
						g2d.draw( new Line2D.Double( x1, y1,
														 x1, y1 + barHeight - 1.0 ) );
						g2d.setColor( dataSet.getColor().darker() );
						g2d.draw( new Line2D.Double( x1 + groupChart.getScaleXwidth() - 1.0, y1,
														 x1 + groupChart.getScaleXwidth() - 1.0, y1 + barHeight - 1.0 ) );
						g2d.draw( new Line2D.Double( x1, y1 + barHeight - 1.0,
														 x1 + groupChart.getScaleXwidth() - 1.0, y1 + barHeight - 1.0 ) );
					}
				}

				// The next segment starts on top of this one.
				Yheight -= barHeight;
			}
			x1 += groupChart.getScaleXwidth();
		}
	}
}
