/*
 * Stand-in for weblogic.servlet.jsp.StaleIndicator, the WebLogic application server's interface of a
 * compiled page that can tell whether it is older than its JSP source. The stand-in host never
 * recompiles pages, so it only declares the method the compiled pages implement.
 */
package weblogic.servlet.jsp;

public interface StaleIndicator
{
    /**
     * @return true if the compiled page is older than its source
     */
    boolean _isStale();
}
