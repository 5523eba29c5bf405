package com.ibm.pip.adapter.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.pip.adapter.connection.redisclient.RedisClient;
import com.ibm.pip.adapter.connection.redisclient.SessionMap;
import com.ibm.pip.framework.config.ConfigManager;

import org.junit.BeforeClass;
import org.junit.Test;

import redis.clients.jedis.Jedis;

/**
 * SessionMap (single pool) and RedisClient (sharded) from config/redis.xml against the local
 * redis-server.
 */
public class RedisSessionTest {

	@BeforeClass
	public static void startAdapter() throws Exception {
		AdapterTestSupport.start("redis");
	}

	@Test
	public void sessionMapKeepsItsEntriesInRedis() throws Exception {
		SessionMap map = (SessionMap) ConfigManager.getInstance().get("SessionMap.Instance");
		map.set("session-1", "M42");
		// A direct client confirms the key landed in Redis itself, not only in the map; close ends
		// that connection.
		Jedis jedis = new Jedis("127.0.0.1", 6379);
		assertTrue(jedis.exists("session-1"));
		jedis.close();
		assertEquals("M42", map.get("session-1"));
		assertEquals("M42", map.getAndRemove("session-1"));
		assertNull(map.get("session-1"));
	}

	@Test
	public void shardedClientStoresObjects() throws Exception {
		RedisClient client = (RedisClient) ConfigManager.getInstance().get("RedisClient.Instance");
		// The list comes back equal by value, since assertEquals uses List.equals rather than
		// comparing instances.
		client.setObject("order-9", new java.util.ArrayList<String>(java.util.Arrays.asList("a", "b")));
		assertEquals(java.util.Arrays.asList("a", "b"), client.getAndRemoveObject("order-9"));
		assertNull(client.getObject("order-9"));
	}
}
