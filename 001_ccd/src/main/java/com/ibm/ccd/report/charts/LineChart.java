package com.ibm.ccd.report.charts;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.util.ArrayList;

/**
  *  Class LineChart is used to model a line chart
  *
  * The class contains a very simple static implementation of a method to draw a set
  *  of one or more lines for an input GroupChartDataSet within a plotting area already set
  * up by a GroupChart. Various parameters of the GroupChartDataSet (in particular
  * the min, max, and number of the values to be plotted) should have been
  * set up by the Group Chart.
  */
public class LineChart  {
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/report/charts/LineChart.java#1 $";
  private static final String cvsTagName = "$Name:  $";
        
 /**
   * Method draw
   *
   * Draws lines for the chart data set supplied in the arraylist
   *
   * @param groupChart        The GroupChart within which the set of lines will be drawn.
   * @param arraylist         An ArrayList of GroupChartDataSets containing data for drawing.
   * @param genIsAntiAliased  true - antialiasing on<BR>false - not antialiased
   * @param lineStroke        Stroke object to be used to draw the lines (BasicStroke typically)
   **/

  static public void draw(GroupChart groupChart, ArrayList arraylist,boolean genIsAntiAliased, Stroke lineStroke) {

    // The end-point labels are drawn with this font.
    Font valueFont = new Font("Serif",Font.PLAIN,12);

    ChartDataItem chartDataItem = null;
    boolean firstLabel = true;
    Graphics g = groupChart.getImage().getGraphics();
    Graphics2D g2d = (Graphics2D)g;
    // The antialiasing hint applies to every line and marker drawn through this graphics object
    // afterwards.
    if (genIsAntiAliased) {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                          RenderingHints.VALUE_ANTIALIAS_ON);
    } else {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                          RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    g2d.setStroke(lineStroke);
    g2d.setFont(valueFont);

    for (int j=0; j<arraylist.size(); j++) {

      GroupChartDataSet aset = (GroupChartDataSet)arraylist.get(j);

      g.setColor(aset.getColor());
      // The first point sits half a scale step right of the origin, plus 1 px, so points are
      // centred in their x slots.
      double Xprev = groupChart.getXorigin() + groupChart.getScaleXwidth() /2d +1 ;
      chartDataItem = aset.getChartDataItemAt(0);

      // A value becomes a pixel row as origin minus value * scaleYwidth / scaleYincrement. For
      // example, with origin 300, value 150, width 30 and increment 50, y = 300 - 90 = 210. Larger
      // values are drawn higher. Each data set needs at least one item.
      double Yprev = (groupChart.getYorigin()
            - chartDataItem.getValue() * groupChart.getScaleYwidth()
            / groupChart.getScaleYincrement());
      double x2 = Xprev + groupChart.getScaleXwidth();

      // draw "Square" marker on point
      int xpoint = (int)Xprev;
      int ypoint = (int) Yprev;
      g2d.fill3DRect(xpoint -3,ypoint ,6,6,true);

      // Each later point is one scale width to the right of the previous one. The line starts 3 px
      // left of the previous x, aligned with the first marker, which is drawn at x - 3.
      for ( int i =1;i<aset.getNumberOfChartDataItems();i++) {
        chartDataItem = aset.getChartDataItemAt(i);
        double y2 = (groupChart.getYorigin()
                  - chartDataItem.getValue()
                    * groupChart.getScaleYwidth()
                    / groupChart.getScaleYincrement());

        // draw a line from prev to x2, y2
        g2d.draw(new Line2D.Double(Xprev-3, Yprev, x2, y2));

        // draw "Square" marker on point
        xpoint = (int)x2;
        ypoint = (int) y2;
        g2d.fill3DRect(xpoint,ypoint ,6,6,true);

        // After the loop, Xprev, Yprev and chartDataItem hold the last point, which the end-label
        // code relies on.
        Xprev = x2;
        Yprev = y2;
        x2 += groupChart.getScaleXwidth();

      } // end for loop adding set of lines
      // code to label end points in black
      if (groupChart.showEndPointLabels()) {
        //want to draw black labels in the middle of "square" on end point
        // which means margin of squaresize/2 above Yprev and left into margin
        // to make a bit easier to read, turn antialising off again
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                          RenderingHints.VALUE_ANTIALIAS_OFF);
        // The last point's label goes 35 px left of it and 5 px above, so it stays inside the
        // plot. The label value is truncated to int.
        g.setColor( Color.black);
        g.drawString(groupChart.makeYaxisLabel((int) chartDataItem.getValue()), (int)Xprev - 35, (int) Yprev - 5);
        // label the first point as well
        chartDataItem = aset.getChartDataItemAt(0);

        // The first point is recomputed with the same formula used before the loop, and its label
        // goes 3 px to the right.
        Xprev = groupChart.getXorigin() + groupChart.getScaleXwidth() /2d +1 ;
        Yprev = (groupChart.getYorigin()
                 - chartDataItem.getValue() * groupChart.getScaleYwidth()
                   / groupChart.getScaleYincrement());

         g.drawString(groupChart.makeYaxisLabel((int) chartDataItem.getValue()),
                              (int)Xprev + 3, (int) Yprev - 5);
      } // end if show end point labels

    } // end for loop over all datasets

  }// end of method

}//end class LineChart
