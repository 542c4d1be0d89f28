/*
 * Loads, compares and saves a relay server configuration kept as an INI-style profile of
 * [options], [backend_farm], [backend_server] and [relay_server] sections. read parses the
 * sections with Profile into one RelayServerFarm and a list of BackendServerFarm objects, and
 * write emits the same kinds of section back to the file. Parsing takes two passes, so every farm
 * exists before a backend server looks up its farm by ID. RelayServerFarm reports each of its
 * changes through setModified, which sets a dirty flag and notifies one optional listener; read
 * ends with clearModified. isSame compares two configurations without regard to order.
 */
package com.sybase.relayserver;

import com.sybase.util.Profile;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

public class RelayServerConfigurationFile {
    /**
     * Single callback, fired on every setModified and every clearModified, so a listener sees both
     * a change and the reset at the end of read.
     */
    public interface RSCFChangeListener {
        public void rsConfigFileChanged(RelayServerConfigurationFile rscf);
    }
    
    /**
     * Null when built with the no-argument constructor, in which case read() refuses with
     * IllegalStateException.
     */
    private File _file = null;
    private RelayServerFarm _rsFarm = null;
    /**
     * Kept in insertion order; write emits farms in this order, and getBackendServerFarmByID
     * returns the first farm with a matching ID.
     */
    private ArrayList<BackendServerFarm> _backendServerFarms;
    private boolean _isModified = false;
    private RSCFChangeListener _listener = null;
    
    public RelayServerConfigurationFile(File file) {
        // Chained first so the relay server farm and the farm list exist before the file is
        // recorded.
        this();
        _file = file;
    }

    public RelayServerConfigurationFile() {
        // The farm keeps this back-reference so that its setters can reach setModified.
        _rsFarm = new RelayServerFarm(this);
        _backendServerFarms = new ArrayList<BackendServerFarm>();
    }

    public File getFile() {
        return _file;
    }

    public void setChangeListener(RSCFChangeListener listener) {
        _listener = listener;
    }
    
    public RSCFChangeListener getChangeListener() {
        return _listener;
    }
    
    private void notifyListener() {
        if (_listener != null) {
            _listener.rsConfigFileChanged(this);
        }
    }
    
    /**
     * Package-private so that RelayServerFarm can mark the file dirty whenever its settings or
     * server list change.
     */
    void setModified() {
        _isModified = true;
        notifyListener();
    }

    public void clearModified() {
        _isModified = false;
        notifyListener();
    }
    
    public boolean isModified() {
        return _isModified;
    }
    
    /**
     * Only relay servers count, so a configuration that has backend farms but no relay servers is
     * still empty.
     */
    public boolean isEmpty() {
        return _rsFarm == null || _rsFarm.getRelayServers().length == 0;
    }
    
    public boolean isSame (RelayServerConfigurationFile rscf) {
        // Two empty configurations match even when their backend farms differ; if only one is
        // empty, the relay server counts differ and the next check returns false.
        if (isEmpty() && rscf.isEmpty()) {
            return true;
        }

        RelayServer[] relaysA = _rsFarm.getRelayServers();
        RelayServer[] relaysB = rscf.getRelayServerFarm().getRelayServers();

        // Verify all our RelayServers also exist in the other
        if (relaysA.length != relaysB.length) {
            return false;
        }
        // Each of our relay servers must match, through RelayServer.isSame, at least one server in
        // the other list; list order does not matter.
        for (int i = 0; i < relaysA.length; i++) {
            RelayServer relayA = relaysA[i];
            boolean isSame = false;
            for (int j = 0; j < relaysB.length; j++) {
                isSame = relayA.isSame(relaysB[j]);
                if (isSame) {
                    break;
                }
            }
            if (!isSame) {
                return false;
            }
        }

        BackendServerFarm [] farmsB = rscf.getBackendServerFarms();
        
        // See if the other has the same number of BackendServerFarms
        if (_backendServerFarms.size() != farmsB.length) {
            return false;
        }
        
        // Verify all our BackendServerFarms also exist in the other
        for (int i = 0; i < _backendServerFarms.size(); i++) {
            BackendServerFarm farmA = _backendServerFarms.get(i);
            boolean isSame = false;
            for (int j = 0; j < farmsB.length; j++) {
                isSame = farmA.isSame(farmsB[j]);
                if (isSame) {
                    break;
                }
            }
            if (!isSame) {
                return false;
            }
        }

            // Everything matches
        return true;
    }
    
    /**
     * Opens the stored file, delegates to read(Reader), and closes the reader afterwards; an error
     * on close is swallowed, so only errors from opening or parsing reach the caller.
     */
    public void read() throws IOException {
        FileReader reader = null;

        if (_file == null) {
            throw new IllegalStateException("Must be constructed from a file");
        }

        try {
            reader = new FileReader(_file);
            read(reader);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Parsed objects are appended to whatever this instance already holds, so reading twice into
     * one instance duplicates its contents. If the profile has no section list, the flag is
     * cleared directly and the listener is not notified.
     */
    public void read(Reader reader) throws IOException {
        Profile profile = new Profile();
        // Needed because every farm and every server is a separate section with the same name.
        profile.setAllowDuplicateSectionNames(true);
        profile.open(reader);
        ArrayList sectionList = profile.getSectionList();

        if (sectionList == null) {
            _isModified = false;
            return;
        }

        // First pass reads [options] and every [backend_farm], so farm IDs are known before any
        // backend server is read.
        for (int i = 0; i < sectionList.size(); i++) {
            Profile.Section section = (Profile.Section) sectionList.get(i);
            String sectionName = section.getName();

                // Some sections can be ignored
            if (sectionName == null || sectionName.isEmpty()) {
                continue;
            }
            
            if (sectionName.equalsIgnoreCase("options")) {
                readOptionsSection(section);
            } else if (sectionName.equalsIgnoreCase("backend_farm")) {
                readBackendServerFarmSection(section);
            }
        }

        // Second pass reads relay and backend servers; a [backend_server] with farm=F1 that
        // appears in the file before the [backend_farm] with id=F1 still finds its farm.
        for (int i = 0; i < sectionList.size(); i++) {
            Profile.Section section = (Profile.Section) sectionList.get(i);
            String sectionName = section.getName();

                // Some sections can be ignored
            if (sectionName == null || sectionName.isEmpty()) {
                continue;
            }
            if (sectionName.equalsIgnoreCase("relay_server")) {
                readRelayServerSection(section);
            } else if (sectionName.equalsIgnoreCase("backend_server")) {
                readBackendServerSection(section);
            }
        }
        
        // The setters called during parsing mark the file modified, so the flag is reset once the
        // whole file has been loaded.
        clearModified();
    }

    /**
     * A section whose farm key is missing, empty or names an unknown farm is dropped without
     * notice.
     */
    private void readBackendServerSection(Profile.Section section) {
        // Backend Servers must have a farm so we'll start with that
        BackendServerFarm backFarm = null;
        String tmp;
        
        tmp = section.get("farm");
        if (tmp != null && !tmp.isEmpty()) {
            backFarm = getBackendServerFarmByID(tmp);
        }
        
        // No point in continuing if there's no valid backend farm
        if (backFarm == null) {
            return;
        }
        
        BackendServer backServer = new BackendServer(backFarm);

        // Values other than yes or no leave the server's default in place.
        tmp = section.get("enable");
        if (tmp != null && !tmp.isEmpty()) {
            if (tmp.equalsIgnoreCase("yes")) {
                backServer.setEnabled(true);
            } else if (tmp.equalsIgnoreCase("no")) {
                backServer.setEnabled(false);
            }
        }

        tmp = section.get("id");
        if (tmp != null && !tmp.isEmpty()) {
            backServer.setID(tmp);
        }

        // Expects six two-digit hex pairs with one separator after each of the first five, e.g.
        // "00-1a-2b-3c-4d-5e"; i runs 0, 3, …, 15, so i/3 gives indexes 0 to 5. The separator
        // characters are not checked, and one bad pair discards the whole address.
        tmp = section.get("mac");
        if (tmp != null && tmp.length() == 17) {
            int[] mac = new int[6];

            try {
                for (int i = 0 ; i < 17 ; i += 3) {
                    int val = Integer.valueOf(tmp.substring(i, i+2), 16);
                    mac[i/3] = val;
                }
                backServer.setRSOEMACAddress(mac);
            } catch (NumberFormatException e) {
                    // Ignore
            }
        }
        
        tmp = section.get("token");
        if (tmp != null && !tmp.isEmpty()) {
            backServer.setSecurityToken(tmp);
        }
        
        tmp = section.get("description");
        if (tmp != null && !tmp.isEmpty()) {
            backServer.setDescription(tmp);
        }

        // "inherit", non-numbers and values outside 0..5 leave the server's verbosity unchanged;
        // write emits "inherit" when the verbosity is -1.
        tmp = section.get("verbosity");
        if (tmp != null && !tmp.isEmpty() && !tmp.equalsIgnoreCase("inherit")) {
            try {
                int verbosity = Integer.parseInt(tmp);
                if (verbosity >= 0 && verbosity<=5) {
                    backServer.setVerbosity(verbosity);
                }
            } catch (NumberFormatException e) {
                // ignore
            }
        }

        // The server is attached only after all its fields have been set.
        backFarm.addBackendServer(backServer);
    }

    /**
     * Linear, case-sensitive search that returns the first farm whose ID matches, or null when
     * none does.
     */
    public BackendServerFarm getBackendServerFarmByID(String id) {
        BackendServerFarm bsf = null;
        for (int i = 0; i < _backendServerFarms.size(); i++) {
            bsf = _backendServerFarms.get(i);
            if (id.equals(bsf.getID())) {
                return bsf;
            } else {
                // Reset on each miss so that finishing the loop returns null rather than the last
                // farm examined.
                bsf = null;
            }
        }
        return bsf;
    }

    /**
     * Unlike backend server sections, the string values here are checked only for null, so an
     * empty id or description is applied as it stands; the farm is added even without an id.
     */
    private void readBackendServerFarmSection(Profile.Section section) {
        BackendServerFarm backFarm = new BackendServerFarm(this);
        String tmp;

        tmp = section.get("enable");
        if (tmp != null) {
            if (tmp.equalsIgnoreCase("yes")) {
                backFarm.setEnabled(true);
            } else if (tmp.equalsIgnoreCase("no")) {
                backFarm.setEnabled(false);
            }
        }

        tmp = section.get("id");
        if (tmp != null) {
            backFarm.setID(tmp);
        }

        tmp = section.get("client_security");
        if (tmp != null) {
            if (tmp.equalsIgnoreCase("on")) {
                backFarm.setClientSecurity(BackendServerFarm.ClientSecurity.HTTPS);
            } else if (tmp.equalsIgnoreCase("off")) {
                backFarm.setClientSecurity(BackendServerFarm.ClientSecurity.HTTP);
            }
        }
        
        tmp = section.get("backend_security");
        if (tmp != null) {
            if (tmp.equalsIgnoreCase("on")) {
                backFarm.setBackendSecurity(BackendServerFarm.BackendSecurity.HTTPS);
            } else if (tmp.equalsIgnoreCase("off")) {
                backFarm.setBackendSecurity(BackendServerFarm.BackendSecurity.HTTP);
            }
        }
        
        tmp = section.get("description");
        if (tmp != null) {
            backFarm.setDescription(tmp);
        }

        // A missing key means yes, and any value other than yes, ignoring case, means no, so
        // active cookie and active header are on unless turned off.
        tmp = section.get("active_cookie");
        boolean b = (tmp == null || tmp.equalsIgnoreCase("yes"));
        backFarm.setActiveCookie(b);

        tmp = section.get("active_header");
        b = (tmp == null || tmp.equalsIgnoreCase("yes"));
        backFarm.setActiveHeader(b);

        tmp = section.get("verbosity");
        if (tmp != null && !tmp.isEmpty() && !tmp.equalsIgnoreCase("inherit")) {
            try {
                int verbosity = Integer.parseInt(tmp);
                if (verbosity >= 0 && verbosity<=5) {
                    backFarm.setVerbosity(verbosity);
                }
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        
        // Only positive integers are kept; zero, negatives and non-numbers leave the farm's
        // default.
        tmp = section.get("max_client_buffer");
        if (tmp != null && !tmp.isEmpty()) {
            try {
                int clientBuffer = Integer.parseInt(tmp);
                if (clientBuffer > 0 ) {
                    backFarm.setMaxClientBufferSize(clientBuffer);
                }
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        
        // Only "yes" enables renewal; any other non-empty value disables it, and a missing or
        // empty key leaves the default.
        tmp =  section.get("renew_overlapped_cookie");
        if (tmp != null && !tmp.isEmpty()) {
            if (tmp != null && tmp.equalsIgnoreCase("yes")) {
                backFarm.setRenewOverlappedCookie(true);
            } else {
                backFarm.setRenewOverlappedCookie(false);
            }
        }
        
        // Any non-empty value other than "yes" turns affinity off; "yes" turns it on, and a
        // missing or empty key leaves the default.
        tmp =  section.get("socket_level_affinity");
        if (tmp != null && !tmp.isEmpty()) {
            if (tmp != null && !tmp.equalsIgnoreCase("yes")) {
                backFarm.setSocketLevelAffinity(false);
            } else {
                backFarm.setSocketLevelAffinity(true);
            }
        }

        _backendServerFarms.add(backFarm);
    }

    /**
     * The new server is attached through addRelayServer, which also sets its back-reference to the
     * farm and marks the file modified.
     */
    private void readRelayServerSection(Profile.Section section) {
        RelayServer rs = new RelayServer(_rsFarm);
        String tmp;

        tmp = section.get("enable");
        if (tmp != null) {
            if (tmp.equalsIgnoreCase("yes")) {
                rs.setEnabled(true);
            } else if (tmp.equalsIgnoreCase("no")) {
                rs.setEnabled(false);
            }
        }

        tmp = section.get("host");
        if (tmp != null) {
            rs.setHost(tmp);
        }

        // "0" or "off" disables HTTP; a number from 1 to 65535 sets the port and enables it;
        // anything else, such as 70000 or "abc", changes neither the port nor the flag. write
        // saves a disabled port as 0, so the setting survives a save and reload.
        tmp = section.get("http_port");
        if (tmp != null) {
            if (tmp.equals("0") || tmp.equalsIgnoreCase("off")) {
                rs.setIsUsingHTTP(false);
            } else {
                try {
                    int i = Integer.parseInt(tmp);
                    if (i >= 1 && i <= 65535) {
                        rs.setHTTPPort(i);
                        rs.setIsUsingHTTP(true);
                    }
                } catch (NumberFormatException e) {}
            }
        }

        tmp = section.get("https_port");
        if (tmp != null) {
            if (tmp.equals("0") || tmp.equalsIgnoreCase("off")) {
                rs.setIsUsingHTTPS(false);
            } else {
                try {
                    int i = Integer.parseInt(tmp);
                    if (i >= 1 && i <= 65535) {
                        rs.setHTTPSPort(i);
                        rs.setIsUsingHTTPS(true);
                    }
                } catch (NumberFormatException e) {}
            }
        }

        tmp = section.get("description");
        if (tmp != null) {
            rs.setDescription(tmp);
        }
        
        _rsFarm.addRelayServer(rs);
    }

    private void readOptionsSection(Profile.Section section) {
        String tmp = "";

        // Any value other than auto or no, including an empty one, is stored as a custom start
        // command with type CUSTOM. A missing key leaves the farm's default of AUTO.
        tmp = section.get("start");
        if (tmp != null) {
            if (tmp.equalsIgnoreCase("auto")) {
                _rsFarm.setStart(RelayServerFarm.StartType.AUTO, null);
            } else if (tmp.equalsIgnoreCase("no")) {
                _rsFarm.setStart(RelayServerFarm.StartType.NO, null);
            } else {
                _rsFarm.setStart(RelayServerFarm.StartType.CUSTOM, tmp);
            }
        }
        
        // A trailing k, m or g, in either case, scales by 1024, 1024², or 1024³; "64M" gives
        // multiplier 1048576, text "64" and a size of 67108864. Values without a suffix are bytes,
        // and write always saves the plain byte count.
        tmp = section.get("shared_mem");
        if (tmp != null && !tmp.isEmpty()) {
            int multiplier = 1;
            char c = tmp.charAt(tmp.length() - 1);

            switch(c) {
            case 'k':
            case 'K':
                multiplier = 1024;
                break;
            case 'm':
            case 'M':
                multiplier = 1024 * 1024;
                break;
            case 'g':
            case 'G':
                multiplier = 1024 * 1024 * 1024;
                break;
            }

            // Only a recognised suffix is stripped, so an unknown trailing letter such as "64x"
            // makes the parse fail and the value is ignored.
            if (multiplier != 1) {
                tmp = tmp.substring(0, tmp.length() - 1);
            }

            try {
                int memory = Integer.parseInt(tmp);
                // The product is computed in long, and values too large for an int, such as "3G",
                // are ignored.
                long size = (long) memory * multiplier;
                if (memory >= 0 && size <= Integer.MAX_VALUE)
                    _rsFarm.setSharedMemorySize((int) size);
            } catch (NumberFormatException e) {
                    // Ignore
            }
        }
        
        // Verbosity here accepts only 0..5; unlike the farm and server sections, "inherit" is not
        // a special value and is ignored as a non-number.
        tmp = section.get("verbosity");
        if (tmp != null) {
            try {
                int verbosity = Integer.parseInt(tmp);
                if (verbosity >= 0 && verbosity<=5) {
                    _rsFarm.setVerbosity(verbosity);
                }
            } catch (NumberFormatException e) {
                    // ignore
            }
        }
        
        // Unparsable text stores 0, while any integer, negatives included, is stored as given;
        // write omits the key when the value is 0.
        tmp = section.get("up_pad_size");
        if (tmp != null) {
            int padSize = 0;
            
            try {
                padSize = Integer.parseInt(tmp);
            } catch (NumberFormatException e) 
            {}
            
            _rsFarm.setUploadPaddingSize(padSize);
        }
    }

    /**
     * Overwrites the file with [options], then each backend farm followed by its servers, then the
     * relay servers. It does not reset the modified flag.
     */
    public void write() throws IOException {
        BufferedWriter writer = null;
        
        try {
            writer = new BufferedWriter(new FileWriter(_file));
            
            // Options 
            writer.write("[options]");
            writer.newLine();
            
            // getStart returns a StartType for AUTO and NO and the command string for CUSTOM; AUTO
            // is written as no start key at all, which read turns back into AUTO.
            Object start = _rsFarm.getStart();
            if (start == RelayServerFarm.StartType.NO) {
                writer.write("start=no");
                writer.newLine();
            } else if (start instanceof String) {
                writer.write("start=");
                writer.write(start.toString());
                writer.newLine();
            }

            int sharedMem = _rsFarm.getSharedMemorySize();
            writer.write("shared_mem=" + sharedMem);
            writer.newLine();

            int verbosity = _rsFarm.getVerbosity();
            writer.write("verbosity=");
            writer.write(Integer.toString(verbosity));
            writer.newLine();
            
            int padSize = _rsFarm.getUploadPaddingSize();
            if (padSize != 0) {
                writer.write("up_pad_size=");
                writer.write(Integer.toString(padSize));
                writer.newLine();
            }
            
            writer.newLine();
            
            // Backend Server Farms
            for (int i = 0; i < _backendServerFarms.size(); i++) {
                BackendServerFarm bsf = _backendServerFarms.get(i);

                writer.write("[backend_farm]");
                writer.newLine();

                // enable is written only when disabled; when the key is missing, read leaves the
                // default.
                if (!bsf.isEnabled()) {
                    writer.write("enable=no");
                    writer.newLine();
                }

                writer.write("id=" + bsf.getID());
                writer.newLine();

                // Any other security value writes no key, so read leaves that setting at its
                // default.
                switch (bsf.getClientSecurity()) {
                case HTTPS:
                    writer.write("client_security=on");
                    writer.newLine();
                    break;
                case HTTP:
                    writer.write("client_security=off");
                    writer.newLine();
                    break;
                default:
                    break;
                }

                switch (bsf.getBackendSecurity()) {
                case HTTPS:
                    writer.write("backend_security=on");
                    writer.newLine();
                    break;
                case HTTP:
                    writer.write("backend_security=off");
                    writer.newLine();
                    break;
                default:
                    break;
                }

                String tmpStr = bsf.getDescription();
                if (tmpStr != null && !tmpStr.isEmpty()) {
                    writer.write("description=");
                    writer.write(tmpStr);
                    writer.newLine();
                }

                if (bsf.getSocketLevelAffinity()) {
                    writer.write("socket_level_affinity=yes");
                } else {
                    writer.write("socket_level_affinity=no");
                }
                writer.newLine();

                writer.write("active_cookie=");
                if (bsf.getActiveCookie()) {
                    writer.write("yes");
                } else {
                    writer.write("no");
                }
                writer.newLine();

                writer.write("active_header=");
                if (bsf.getActiveHeader()) {
                    writer.write("yes");
                } else {
                    writer.write("no");
                }
                writer.newLine();
                
                // A verbosity of -1 is written as "inherit", the value that read skips, so the
                // setting is kept on reload.
                writer.write("verbosity=");
                if (bsf.getVerbosity() == -1) {
                    writer.write("inherit");
                } else {
                    writer.write(Integer.toString(bsf.getVerbosity()));
                }
                writer.newLine();
                
                writer.write("max_client_buffer=");
                int clientBuffer = bsf.getMaxClientBufferSize();
                writer.write(Integer.toString(clientBuffer));
                writer.newLine();
                
                writer.write("renew_overlapped_cookie=");
                if (bsf.getRenewOverlappedCookie()) {
                    writer.write("yes");
                } else {
                    writer.write("no");
                }
                writer.newLine();
                
                writer.newLine();
                
                // Back end servers
                BackendServer[] servers = bsf.getBackendServers();
                for (int j = 0 ; j < servers.length; j++) {
                    writer.write("[backend_server]");
                    writer.newLine();
                    
                    writer.write("farm=");
                    writer.write(bsf.getID());
                    writer.newLine();
                    
                    if (!servers[j].isEnabled()) {
                        writer.write("enable=no");
                        writer.newLine();
                    }
                    
                    writer.write("id=");
                    writer.write(servers[j].getID());
                    writer.newLine();
                    
                    int[] addr = servers[j].getRSOEMACAddress();
                    if (addr != null) {
                        writer.write("mac=");
                        // Lower-case two-digit hex with dashes, always 17 characters, the layout
                        // that readBackendServerSection parses.
                        writer.write(String.format("%02x-%02x-%02x-%02x-%02x-%02x", addr[0],addr[1],addr[2],addr[3],addr[4],addr[5]));
                        writer.newLine();
                    }

                    tmpStr = servers[j].getSecurityToken();
                    if (tmpStr != null && !tmpStr.isEmpty()) {
                        writer.write("token=");
                        writer.write(tmpStr);
                        writer.newLine();
                    }

                    tmpStr = servers[j].getDescription();
                    if (tmpStr != null && !tmpStr.isEmpty()) {
                        writer.write("description=");
                        writer.write(tmpStr);
                        writer.newLine();
                    }
                    
                    verbosity = servers[j].getVerbosity();
                    writer.write("verbosity=");
                    if (verbosity == -1) {
                        writer.write("inherit");
                    } else {
                        writer.write(Integer.toString(verbosity));
                    }
                    writer.newLine();
                    
                    writer.newLine();
                }
            }
            
            // Relay Server
            RelayServer[] rss = _rsFarm.getRelayServers();
            for (int i = 0; i < rss.length; i++) {
                writer.write("[relay_server]");
                writer.newLine();
                
                if (!rss[i].isEnabled()) {
                    writer.write("enable=no");
                    writer.newLine();
                }
                
                writer.write("host=");
                writer.write(rss[i].getHost());
                writer.newLine();
                
                // A disabled port is written as 0, which read maps back to the protocol being off.
                writer.write("http_port=");
                if (rss[i].isUsingHTTP()) {
                    writer.write(Integer.toString(rss[i].getHTTPPort()));
                } else {
                    writer.write("0");
                }
                writer.newLine();
                
                writer.write("https_port=");
                if (rss[i].isUsingHTTPS()) {
                    writer.write(Integer.toString(rss[i].getHTTPSPort()));
                } else {
                    writer.write("0");
                }
                writer.newLine();
                
                String tmpStr = rss[i].getDescription();
                if (tmpStr != null && !tmpStr.isEmpty()) {
                    writer.write("description=");
                    writer.write(tmpStr);
                    writer.newLine();
                }
            }
            // Closing here flushes the buffered text, so a failure while writing it out reaches
            // the caller; the second close in finally swallows its errors.
            writer.close();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public RelayServerFarm getRelayServerFarm() {
        return _rsFarm;
    }

    /**
     * Returns a new array each call, so changing the array does not change the farm list; the
     * farms in it are the same objects.
     */
    public BackendServerFarm[] getBackendServerFarms() {
        BackendServerFarm[] farms = new BackendServerFarm[_backendServerFarms.size()];
        _backendServerFarms.toArray(farms);

        return farms;
    }

    /**
     * Unlike addRelayServer, a farm that is already in the list is appended again. The file is
     * marked modified.
     */
    public void addBackendServerFarm(BackendServerFarm backendServerFarm) {
        if (backendServerFarm == null) {
            throw new IllegalArgumentException("BackendServerFarm cannont be null");
        }

        _backendServerFarms.add(backendServerFarm);
        setModified();
    }
    
    /**
     * Removes the first entry equal to the argument and marks the file modified even when nothing
     * was removed; the farm's backend servers go with it, since write reaches them only through
     * their farm.
     */
    public void removeBackendServerFarm(BackendServerFarm backendServerFarm) {
        if (backendServerFarm == null) {
            throw new IllegalArgumentException("BackendServerFarm cannont be null");
        }

        _backendServerFarms.remove(backendServerFarm);
        setModified();
    }
}
