/*
 * Mutable static settings shared across classes; tests point URL_EXIT at a local server.
 */
package dt.util.gamepu;

public class Constants
{
    public static String URL_EXIT = "http://localhost/exit.txt";
    public static boolean game;
}
