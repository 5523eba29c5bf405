package com.ibm.pip.framework.cache.dbi;

import java.sql.Connection;

/**
 * One entry of ConnectionPool: a database connection and whether it is lent out.
 */
public class PooledConnection {
    private Connection conn = null;
    private boolean busy = false;

    public PooledConnection(Connection conn) {
        this.conn = conn;
    }

    public Connection getConn() {
        return conn;
    }

    public void setConn(Connection conn) {
        this.conn = conn;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }
}
