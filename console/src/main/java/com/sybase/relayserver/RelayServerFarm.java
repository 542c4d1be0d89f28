/*
 * Holds the [options] settings and the relay server list of one configuration file. Each setter,
 * and each change that actually alters the list, forwards to the owning file's setModified, so the
 * file's listener hears about it.
 */
package com.sybase.relayserver;

import java.util.ArrayList;

public class RelayServerFarm {
    public static final int DEFAULT_UPLOAD_PAD_SIZE = 1460;
    public enum StartType {AUTO, NO, CUSTOM};

    private RelayServerConfigurationFile _rsConfigFile = null;

    private StartType _start = StartType.AUTO;
    private int _verbosity = 0;
    /**
     * Default of 10 MiB, 10485760 bytes, used when [options] has no valid shared_mem.
     */
    private int _sharedMemorySize = 10 * 1024 * 1024;
    private String _cmdLine = null;
    private int _uploadPaddingSize = 0;
    
    ArrayList<RelayServer> _servers;

    RelayServerFarm(RelayServerConfigurationFile rscf) {
        _rsConfigFile = rscf;
        _servers = new ArrayList<RelayServer>();
    }
    
    /**
     * The command is kept only for CUSTOM; for AUTO and NO it is cleared, whatever is passed.
     */
    public void setStart(StartType type, String cmd) {
        _start = type;
        if (type == StartType.AUTO || type ==StartType.NO) {
            _cmdLine = null;
        } else {
            _cmdLine = cmd;
        }
        setModified();
    }

    /**
     * Returns a StartType for AUTO or NO and the command String for CUSTOM, which is null if
     * CUSTOM was set with a null command.
     */
    public Object getStart() {
        if ( (_start == StartType.AUTO) || (_start == StartType.NO) ) {
            return _start;
        } else {
            return _cmdLine;
        }
    }

    public RelayServer[] getRelayServers() {
        RelayServer[] servers = new RelayServer[_servers.size()];
        _servers.toArray(servers);
        return servers;
    }

    /**
     * A server that is already present is ignored and does not mark the file modified; adding one
     * also points its back-reference at this farm.
     */
    public void addRelayServer(RelayServer rs) {
        if (!_servers.contains(rs)) {
            _servers.add(rs);
            rs._relayServerFarm = this;
            setModified();
        }
    }

    public void removeRelayServer(RelayServer rs) {
        if (_servers.contains(rs)) {
            _servers.remove(rs);
            setModified();
        }
    }

    public int getVerbosity() {
        return _verbosity;
    }

    public void setVerbosity(int verbosity) {
        _verbosity = verbosity;
        setModified();
    }

    public int getSharedMemorySize() {
        return _sharedMemorySize;
    }

    public void setSharedMemorySize(int sharedMemSize) {
        _sharedMemorySize = sharedMemSize;
        setModified();
    }

    public int getUploadPaddingSize() {
        return _uploadPaddingSize;
    }

    public void setUploadPaddingSize(int uploadPaddingSize) {
        _uploadPaddingSize = uploadPaddingSize;
        setModified();
    }
    
    RelayServerConfigurationFile getRelayServerConfigurationFile() {
        return _rsConfigFile;
    }
    
    private void setModified() {
        _rsConfigFile.setModified();
    }

    /**
     * Case-insensitive match on host that returns the first server found, or null when none
     * matches.
     */
    public RelayServer getRelayServerForHost(String host) {
        for (int i = 0; i < _servers.size(); i++) {
            RelayServer server = _servers.get(i);
            if (host.equalsIgnoreCase(server.getHost())) {
                return server;
            }
        }
        return null;
    }
}
