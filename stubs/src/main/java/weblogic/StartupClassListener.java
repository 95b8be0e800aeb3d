/*
 * Stand-in for the WebLogic application server's start-up classes: at server start it called the
 * main(String[]) of each class configured as a start-up class. Registered as a listener in a web
 * application's web.xml, this calls, when the application starts, the main of each class named
 * (separated by commas or white space) in the context parameter weblogic.startup.classes.
 */
package weblogic;

import java.lang.reflect.Method;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class StartupClassListener implements ServletContextListener
{
    public static final String STARTUP_CLASSES = "weblogic.startup.classes";

    public void contextInitialized(ServletContextEvent event)
    {
        String classes = event.getServletContext().getInitParameter(STARTUP_CLASSES);
        if (classes == null || classes.trim().length() == 0)
            return;
        for (String name : classes.trim().split("[,\\s]+"))
        {
            try
            {
                Class<?> c = Class.forName(name, true, Thread.currentThread().getContextClassLoader());
                Method main = c.getMethod("main", String[].class);
                // Always no arguments, whereas WebLogic passes a start-up class its configured
                // ones.
                main.invoke(null, (Object) new String[0]);
            }
            catch (Exception e)
            {
                throw new IllegalStateException("start-up class " + name + " failed", e);
            }
        }
    }

    public void contextDestroyed(ServletContextEvent event)
    {
    }
}
