/*
 * Stores and fetches Java objects in Redis under string keys through Jedis. It uses either a plain
 * JedisPool or a ShardedJedisPool, chosen by the type value. Each public method borrows a
 * connection, runs its commands and closes it in finally. SerializeUtil converts values to bytes
 * on write and back on read. Exceptions are printed and swallowed.
 */
package com.ibm.pip.adapter.connection.redisclient;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.para.http.HttpParameter;
import com.ibm.pip.util.log.Log;

import java.util.ArrayList;
import java.util.List;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.JedisShardInfo;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;

public class RedisClient {

	private JedisPool jedisPool = null;
	private ShardedJedisPool shardedJedisPool = null;
	private String prefix = null;

	private String hostname = null;

	private int port = 0;

	/**
	 * A value of 1 selects the plain pool, and any other value selects the sharded pool. Every
	 * data method branches on this field, so it must match the pool that was built.
	 */
	private int type = 1;

	/**
	 * A null or blank prefix falls back to RedisClient. If ConfigManager cannot be obtained, the
	 * error is logged and the constructor returns without building a pool.
	 */
	public RedisClient(String prefix) {
		if (prefix == null || "".equals(prefix.trim())) {
			this.prefix = "RedisClient";
		} else {
			this.prefix = prefix;
		}
		ConfigManager cm = null;
		try {
			cm = ConfigManager.getInstance();
			if (cm == null) {
				Log.getInstance().stdError(
						HttpParameter.class
								+ " Can not get ConfigManager instance");
				return;
			}
		} catch (Exception ex) {
			Log.getInstance().stdError(
					HttpParameter.class + " Can not get ConfigManager instance"
							+ ex);
			return;
		}
		hostname = (String) cm.get(this.prefix + ".HOST");
		// A missing or non-numeric PORT makes Integer.valueOf throw NumberFormatException out of
		// the constructor. A missing TYPE keeps the default of 1.
		port = Integer.valueOf((String) cm.get(this.prefix + ".PORT"));
		String tmp_type = (String) cm.get(this.prefix + ".TYPE");
		if (tmp_type != null) {
			type = Integer.valueOf(tmp_type);
		}
		if (type == 1) {
			initialPool();
		} else {
			initialShardedPool();
		}
	}

	/**
	 * Builds the pool directly from the given values, without reading configuration. SessionMap
	 * uses this form.
	 */
	public RedisClient(String hostname, int port,int type) {
		this.hostname = hostname;
		this.port = port;
		this.type = type;
		if (this.type == 1) {
			initialPool();
		} else {
			initialShardedPool();
		}
	}

	/**
	 * Allows 20 connections in total and keeps up to 5 idle. getResource waits at most 1000 ms
	 * when all are in use. Borrowed connections are not tested.
	 */
	private void initialPool() {
		JedisPoolConfig config = new JedisPoolConfig();
		config.setMaxTotal(20);
		config.setMaxIdle(5);
		config.setMaxWaitMillis(1000 * 1);
		config.setTestOnBorrow(false);
		jedisPool = new JedisPool(config, hostname, port);
	}

	private void initialShardedPool() {
		JedisPoolConfig config = new JedisPoolConfig();
		config.setMaxTotal(20);
		config.setMaxIdle(5);
		config.setMaxWaitMillis(1000 * 1);
		config.setTestOnBorrow(false);
		List<JedisShardInfo> shards = new ArrayList<JedisShardInfo>();
		// The single shard, named master, sits on the configured host and port, so every key goes
		// to that one server.
		shards.add(new JedisShardInfo(hostname, port, "master"));
		shardedJedisPool = new ShardedJedisPool(config,shards);
	}
	
	/**
	 * Returns false for an absent key and also on any exception. It checks the String key, while
	 * the object methods use key.getBytes().
	 */
	private boolean Jedisexists(String key) {
		Jedis jedis = null;
		ShardedJedis shardedjedis = null;
		boolean result = false;
		try {
			if(type == 1){
				jedis = jedisPool.getResource();
				result = jedis.exists(key);
			}else{
				shardedjedis= shardedJedisPool.getResource();
				result = shardedjedis.exists(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 返还到连接池
			if(jedis != null){
				jedis.close();
			}
			if(shardedjedis != null){
				shardedjedis.close();
			}
		}
		return result;
	}
	
	/**
	 * Keys are encoded with key.getBytes(), which uses the platform default charset. If an
	 * exception occurs, including for a null key, it is printed and nothing is stored.
	 */
	public void setObject(String key, Object obj) {
		Jedis jedis = null;
		ShardedJedis shardedjedis = null;
		try {
			// A null value becomes a new Object, so serialize never receives null.
			obj = (obj == null ? new Object() : obj);
			if(type == 1){
				jedis = jedisPool.getResource();
				jedis.set(key.getBytes(), SerializeUtil.serialize(obj));
			}else{
				shardedjedis= shardedJedisPool.getResource();
				shardedjedis.set(key.getBytes(), SerializeUtil.serialize(obj));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 返还到连接池
			if(jedis != null){
				jedis.close();
			}
			if(shardedjedis != null){
				shardedjedis.close();
			}
		}
	}
	
	/**
	 * Makes two round trips: exists, then get only if the key is present. It returns null both for
	 * a missing key and on any exception.
	 */
	public Object getObject(String key) {
		Jedis jedis = null;
		ShardedJedis shardedjedis = null;
		boolean isexit =false;
		byte[] data = null;
		try {
			if (type == 1) {
				jedis = jedisPool.getResource();
				isexit = jedis.exists(key.getBytes());
			} else {
				shardedjedis = shardedJedisPool.getResource();
				isexit = shardedjedis.exists(key.getBytes());
			}

			// getJedis is non-null whenever a pool exists. Together with isexit, this skips get
			// for an absent key.
			if (getJedis() != null && isexit) {
				if (type == 1) {
					data = jedis.get(key.getBytes());
				} else {
					data = shardedjedis.get(key.getBytes());
				}
				return SerializeUtil.unserialize(data);
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// 返还到连接池
			if (jedis != null) {
				jedis.close();
			}
			if (shardedjedis != null) {
				shardedjedis.close();
			}
		}
	}
	
	// get object and remove it
	public Object getAndRemoveObject(String key) {
		// Follows the same flow as getObject, but issues del on the same borrowed connection
		// before deserializing. The read and the delete are separate commands.
		Jedis jedis = null;
		ShardedJedis shardedjedis = null;
		boolean isexit =false;
		byte[] data = null;
		try {
			if (type == 1) {
				jedis = jedisPool.getResource();
				isexit = jedis.exists(key.getBytes());
			} else {
				shardedjedis = shardedJedisPool.getResource();
				isexit = shardedjedis.exists(key.getBytes());
			}

			if (getJedis() != null && isexit) {
				if (type == 1) {
					data = jedis.get(key.getBytes());
					jedis.del(key.getBytes());
				} else {
					data = shardedjedis.get(key.getBytes());
					shardedjedis.del(key.getBytes());
				}
				return SerializeUtil.unserialize(data);
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// 返还到连接池
			if (jedis != null) {
				jedis.close();
			}
			if (shardedjedis != null) {
				shardedjedis.close();
			}
		}
	}

	/**
	 * Returns a pool, not a connection, or null when no pool was built. It serves only as a
	 * non-null check.
	 */
	private Object getJedis() {
		if (jedisPool != null) {
			return jedisPool;
		}
		if (shardedJedisPool != null) {
			return shardedJedisPool;
		}
		return null;
	}
	
	
	
}
