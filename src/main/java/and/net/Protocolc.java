/*
 * Describes one POST request: target url, an insertion-ordered header map, a body defaulting to
 * empty, an id echoed in the reply, and iscount, which drops the reply.
 */
package and.net;

import java.util.LinkedHashMap;
import java.util.Map;

// 一个请求: 地址, 头, 正文
public class Protocolc
{
	public String url;
	public String body = "";
	public Map<String, String> heads = new LinkedHashMap<String, String>();
	public int id;
	public boolean iscount; // 统计: 不要回答

	public Protocolc(String url)
	{
		this.url = url;
	}

	public void put(String name, String value)
	{
		heads.put(name, value);
	}

	public void setContext(String body)
	{
		this.body = body;
	}
}
