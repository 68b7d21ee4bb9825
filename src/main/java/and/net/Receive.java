/*
 * Pairs a request id with the reply text delivered to the surface.
 */
package and.net;

// 服务器的回答
public class Receive
{
	public int id;
	public Object text;

	public Receive(int id, Object text)
	{
		this.id = id;
		this.text = text;
	}
}
