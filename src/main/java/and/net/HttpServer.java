/*
 * An empty class with no members; nothing in it runs.
 */
package and.net;

public class HttpServer
{
}
