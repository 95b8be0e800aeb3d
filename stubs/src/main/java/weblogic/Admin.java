/*
 * Stand-in for weblogic.Admin, the WebLogic application server's command-line administration tool.
 * The server it stands for is the servlet container running in this JVM, so the one command the
 * project sends, SHUTDOWN, ends this JVM; the container's shutdown hooks stop it in order.
 */
package weblogic;

public class Admin
{
    private static final String SHUTDOWN = "SHUTDOWN";

    /**
     * @param args options ("-url", "-username", "-password", each followed by its value) and one
     *             command
     */
    public static void main(String[] args)
    {
        String command = null;
        for (int i = 0; i < args.length; i++)
        {
            // Option values go unused; weblogic.Admin logs in with them.
            if (args[i].startsWith("-"))
                i++; // skips the option's value
            else if (command == null)
                command = args[i];
            else
                throw new IllegalArgumentException("more than one command: " + command + ", " + args[i]);
        }
        if (!SHUTDOWN.equalsIgnoreCase(command))
            throw new IllegalArgumentException("unsupported command: " + command);

        System.out.println("Shutting down the server");
        System.exit(0);
    }
}
