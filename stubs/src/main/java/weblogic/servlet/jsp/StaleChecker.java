/*
 * Stand-in for weblogic.servlet.jsp.StaleChecker, the WebLogic application server's interface
 * through which a compiled page asks its servlet context whether its JSP source changed. Only the
 * method the compiled pages call is declared; the stand-in host does not implement it.
 */
package weblogic.servlet.jsp;

public interface StaleChecker
{
    /**
     * @param path        the page's path in the web application
     * @param timestamp   when the compiled page's source was last changed
     * @param wlsVersion  the server version the page was compiled by
     * @param timezone    the time zone the timestamp was taken in
     * @return true if the resource at path is newer than the compiled page
     */
    boolean isResourceStale(String path, long timestamp, String wlsVersion, String timezone);
}
