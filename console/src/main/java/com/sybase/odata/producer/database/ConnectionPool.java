package com.sybase.odata.producer.database;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Pools database connections by connection URL, which carries the user's credentials. A
 * connection handed out goes back to the pool when it is closed, and is handed out again for the
 * same URL until its authentication expires, after which it is closed and a new one opened. At
 * most a maximum number of connections are open at once; beyond it getConnection waits.
 */
public class ConnectionPool {

	private final IJDBCHelper helper;
	private final boolean autoCommit;
	private final int isolation;
	/** The most connections open at once; 0 until the database is asked on the first one. */
	private int maxConnections;
	private final long authExpiryMillis;

	private final Map<String, LinkedList<PooledConnection>> idle = new HashMap<String, LinkedList<PooledConnection>>();
	private int numOpen = 0;
	private boolean closed = false;

	/**
	 * @param helper the JDBC helper of the database product
	 * @param autoCommit the auto-commit mode of every connection
	 * @param isolation the transaction isolation level of every connection
	 * @param maxConnections the most connections open at once; 0 takes the database's limit
	 * @param authExpirySeconds how long a connection is reused before its user is
	 *        authenticated anew
	 */
	public ConnectionPool(IJDBCHelper helper, boolean autoCommit, int isolation,
			int maxConnections, int authExpirySeconds) {
		this.helper = helper;
		this.autoCommit = autoCommit;
		this.isolation = isolation;
		this.maxConnections = maxConnections;
		// Multiplied as long, since 3,000,000 seconds already passes the int limit of
		// 2,147,483,647 milliseconds.
		this.authExpiryMillis = authExpirySeconds * 1000L;
	}

	/**
	 * @param url the connection URL
	 * @return a connection for the URL; closing it returns it to the pool
	 * @throws SQLException if no connection can be made, or the pool is closed
	 */
	public synchronized Connection getConnection(String url) throws SQLException {
		long now = System.currentTimeMillis();
		// Expired idle connections are closed first, so one past its expiry is never handed out
		// again. A connection in use is checked only once it is idle.
		closeExpired(now);
		LinkedList<PooledConnection> free = idle.get(url);
		if (free != null && !free.isEmpty()) {
			return free.removeFirst().handOut();
		}
		// While the pool is full, an idle connection of any URL is closed to make room. Only when
		// none is idle does the caller wait for giveBack or close to notify. Each wake-up looks
		// again for an idle connection of this URL.
		while (maxConnections > 0 && numOpen >= maxConnections) {
			if (!closeOldestIdle()) {
				try {
					wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					throw new SQLException(e);
				}
			}
			closeExpired(System.currentTimeMillis());
			free = idle.get(url);
			if (free != null && !free.isEmpty()) {
				return free.removeFirst().handOut();
			}
		}
		if (closed) {
			throw new SQLException("The connection pool is closed");
		}
		Connection conn = DriverManager.getConnection(url);
		// Counted only once opened. If the setup below fails, discard takes the count back down.
		numOpen++;
		try {
			conn.setAutoCommit(autoCommit);
			conn.setTransactionIsolation(isolation);
			if (maxConnections == 0) {
				// With a limit of 0 the database is asked on the first connection. If it answers
				// 0, the pool stays unlimited and asks again on the next new connection.
				maxConnections = helper.getMaxConnectionPoolSize(conn);
			}
		} catch (SQLException e) {
			discard(conn);
			throw e;
		}
		return new PooledConnection(url, conn, now).handOut();
	}

	/**
	 * Closes the idle connections; connections in use are closed when they come back.
	 */
	public synchronized void close() throws SQLException {
		closed = true;
		for (LinkedList<PooledConnection> free : idle.values()) {
			for (PooledConnection pc : free) {
				discard(pc.conn);
			}
		}
		idle.clear();
		notifyAll();
	}

	private synchronized void giveBack(PooledConnection pc) {
		try {
			// A connection coming back after close, or already closed, is discarded instead of
			// pooled.
			if (!closed && !pc.conn.isClosed()) {
				if (!pc.conn.getAutoCommit()) {
					// Rolled back so the next borrower for this URL does not inherit the previous
					// one's uncommitted work.
					pc.conn.rollback();
				}
				LinkedList<PooledConnection> free = idle.get(pc.url);
				if (free == null) {
					free = new LinkedList<PooledConnection>();
					idle.put(pc.url, free);
				}
				free.addLast(pc);
			} else {
				discard(pc.conn);
			}
		} catch (SQLException e) {
			discard(pc.conn);
		}
		// Wakes waiters both when a connection went idle and when numOpen dropped, since either
		// lets getConnection go on.
		notifyAll();
	}

	private void closeExpired(long now) {
		for (Iterator<LinkedList<PooledConnection>> it = idle.values().iterator(); it.hasNext();) {
			LinkedList<PooledConnection> free = it.next();
			for (Iterator<PooledConnection> it2 = free.iterator(); it2.hasNext();) {
				PooledConnection pc = it2.next();
				if (now - pc.authenticatedAt >= authExpiryMillis) {
					it2.remove();
					discard(pc.conn);
				}
			}
			if (free.isEmpty()) {
				it.remove();
			}
		}
	}

	/**
	 * Makes room by closing the idle connection authenticated longest ago.
	 *
	 * @return false when no connection is idle
	 */
	private boolean closeOldestIdle() {
		LinkedList<PooledConnection> oldestList = null;
		for (LinkedList<PooledConnection> free : idle.values()) {
			if (!free.isEmpty() && (oldestList == null
					|| free.getFirst().authenticatedAt < oldestList.getFirst().authenticatedAt)) {
				oldestList = free;
			}
		}
		if (oldestList == null) {
			return false;
		}
		discard(oldestList.removeFirst().conn);
		if (oldestList.isEmpty()) {
			idle.values().remove(oldestList);
		}
		return true;
	}

	private void discard(Connection conn) {
		// Decremented even if close fails, since the connection leaves the pool either way. Call
		// it only once for each counted connection.
		numOpen--;
		try {
			conn.close();
		} catch (SQLException e) {
			// the connection is gone either way
		}
	}

	/**
	 * A pooled connection; each time it is handed out it gets a new handle, whose close gives the
	 * connection back once.
	 */
	private class PooledConnection {
		private final String url;
		private final Connection conn;
		private final long authenticatedAt;

		PooledConnection(String url, Connection conn, long authenticatedAt) {
			this.url = url;
			this.conn = conn;
			this.authenticatedAt = authenticatedAt;
		}

		/**
		 * Each hand-out gets a fresh proxy with its own closed flag. A handle kept after close
		 * therefore cannot give back or use the connection now lent to someone else.
		 */
		Connection handOut() {
			return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
					new Class<?>[] { Connection.class }, new InvocationHandler() {
						private boolean handleClosed = false;

						@Override
						public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
							String name = method.getName();
							// Closing a handle twice gives the connection back once.
							if ("close".equals(name) && method.getParameterTypes().length == 0) {
								if (!handleClosed) {
									handleClosed = true;
									giveBack(PooledConnection.this);
								}
								return null;
							}
							if ("isClosed".equals(name) && method.getParameterTypes().length == 0) {
								return handleClosed || conn.isClosed();
							}
							if (handleClosed) {
								throw new SQLException("The connection is closed");
							}
							try {
								return method.invoke(conn, args);
							} catch (InvocationTargetException e) {
								// Unwrapped so callers see the driver's own exception, not the
								// reflection wrapper.
								throw e.getCause();
							}
						}
					});
		}
	}
}
