/*
 * Command-line tool that edits the viewer's plug-in repository and user preference files. main
 * picks an action by the first argument and the argument count: -p registers a plug-in from a JAR
 * manifest or a JPR file, -pu removes a provider by id, -r/-re and -u/-ue add a repository or
 * user-preference entry, and -ccp copies connection profiles from one file to another.
 * Registration and removal load an SCRepository and a UserPrefRepository, let Providers change the
 * provider entries, then save the user file before the repository. Every error goes through usage,
 * which shows a message and exits the VM.
 */
package com.sybase.central.viewer;

import com.sybase.util.FileLocator;
import com.sybase.util.Fortify;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;

public class Register {
    
    /**
     * Entry names for plug-in settings; they are not read in this class.
     */
    static final String PLUGIN_NAME = "PluginName";
    static final String PLUGIN_ID = "PluginId";
    static final String PLUGIN_CLASS = "PluginClass";
    static final String PLUGIN_FILE = "PluginFile";
    static final String ADDITIONAL_CLASSPATH = "AdditionalClasspath";
    static final String CLASSLOADER_ID = "ClassloaderId";
    static final String GRANT_STATEMENTS = "GrantStatements";
    static final String INITIAL_LOAD_ORDER = "InitialLoadOrder";
    
    /**
     * Pieces of connection-profile lines in repository files, whose form is
     * ConnectionProfiles/<name>/Name=<value>, /ProviderId=, /Provider= or /Data/<rest>.
     */
    static final String CONNECTION_PROFILES = "ConnectionProfiles/";
    static final String NAME = "/Name=";
    static final String PROVIDER_ID = "/ProviderId=";
    static final String PROVIDER = "/Provider=";
    static final String DATA = "/Data/";
    
    /**
     * Written on its own line before each copied connection profile.
     */
    static final String SEPARATOR = "#";

    public static void main( String[] args ) {
        try {
            // This check must come first, since every branch below reads args[0] and most also
            // read args[1] and args[2].
            if ( args.length < 3) {
                usage("** ERROR - invalid arguments");
            }
            else if( args[0].toLowerCase().equals("-p") &&
                     args.length == 3 ) {
                registerPlugin( args );
            }
            else if( args[0].toLowerCase().equals("-pu") &&
                     args.length == 3 ) {
                unregisterPlugin( args );
            }
            else if( ( args[0].length() < 4 ) &&
                     args[0].toLowerCase().startsWith("-r") &&
                     args.length == 4 ) {
                makeRepositoryEntry( args );
            }
            else if( ( args[0].length() < 4 ) &&
                     args[0].toLowerCase().startsWith("-u") &&
                     args.length == 3 ) {
                makeUserPrefEntry( args );
            }
            else if( ( args[0].length() < 5 ) &&
                     args[0].toLowerCase().startsWith("-ccp") &&
                     args.length == 6 ) {
                copyConnectionProfiles( args );
            }
            else {
                usage("** ERROR - invalid arguments");
            }
        }
        catch( Exception e ) {
            // Any exception from an action, including I/O errors, ends as an error message
            // followed by exit.
            usage( "** ERROR - EXCEPTION:\n" + e.toString() );
        }
    }
    
    private static void registerPlugin( String[] args ) throws Exception {
        if(args.length == 3) {
            // The case-insensitive ".jar" suffix picks the manifest path; any other file is parsed
            // as a JPR file.
            if(args[2].toLowerCase().endsWith(".jar")) {
                // registering with a JAR file
                registerPluginWithJAR(Fortify.cleanse(args[1]), Fortify.cleanse(args[2]));
            } else {
                // registering with a JPR file
                registerPluginWithJPR( args );
            }
        } else {
            usage("");
        }
    }

    static void registerPluginWithJAR(String sReposLoc, String sArchiveLoc) throws Exception {
        // Registers with an empty initial load order.
        registerPluginWithJAR(sReposLoc, sArchiveLoc, "");
    }
    
    static void registerPluginWithJAR(String sReposLoc, String sArchiveLoc, String sInitialLoadOrder) throws Exception {
        // if the product isn't installed, exit without registering.
        if (!FileLocator.isInstalled())
            return;

        String sPluginId, sClassloaderId, sStartupClass, sPluginName, sAdditionalJars, sSCVersion, strJarFile;
        
        File file = new File(sArchiveLoc);
        // The canonical path, not the argument as given, is stored as the plug-in file.
        strJarFile = file.getCanonicalPath();
        sPluginId = SCJARManifestReader.getPluginIdFromJARManifest( sArchiveLoc );
        sClassloaderId = SCJARManifestReader.getClassloaderIdFromJARManifest( sArchiveLoc );
        sStartupClass = SCJARManifestReader.getStartupClassFromJARManifest( sArchiveLoc );
        sPluginName = file.getName();
        sSCVersion = SCJARManifestReader.getRequiredViewerVersionFromJARManifest(sArchiveLoc);

        try {
            // Values above 1600 are skipped without a message, e.g. "1700" is not registered while
            // "1600" is; a null or non-numeric value throws NumberFormatException and shows an
            // error, and neither case exits.
            if(Integer.valueOf(sSCVersion).intValue() > 1600) {
                // the plug-in requires a newer viewer, so it is not registered
                return;
            }
        } catch(NumberFormatException ex) {
            showError("Error! Manifest is missing the required Sybase Central version number");
            return;
        }
        
        try {
            // Manifest entries are split on whitespace and each is resolved through
            // FileLocator.find; one unresolved JAR stops the whole registration, while any
            // exception here (such as a null manifest value) leaves the additional classpath empty
            // instead.
            StringTokenizer st = new StringTokenizer(SCJARManifestReader.getAdditionalJARsFromJARManifest(sArchiveLoc));
            StringBuilder pathBuilder = new StringBuilder();
            
            String additionalJarString = null;
            File additionalJar;
            
            while(st.hasMoreTokens()) {
                additionalJarString = st.nextToken();
                additionalJar = FileLocator.find(additionalJarString); 

                if(additionalJar == null) {
                    showError("Plugin registration failed. Could not find " + additionalJarString);
                    return;
                }                    

                // The separator goes only between entries, e.g. tokens "a.jar b.jar" found as
                // /x/a.jar and /x/b.jar give "/x/a.jar:/x/b.jar" on Unix.
                if(pathBuilder.length() > 0)
                    pathBuilder.append(File.pathSeparator);
                
                pathBuilder.append(additionalJar.getPath());
           }
            
            sAdditionalJars = pathBuilder.toString();
        } catch(Exception ex) {
            sAdditionalJars = null;
        }
        
        if(sAdditionalJars == null)
            sAdditionalJars = "";

        // JAR registrations always pass an empty grant statement string.
        registerPlugin(sReposLoc,
                sPluginId,
                sStartupClass,
                sPluginName,
                strJarFile,
                sAdditionalJars,
                sClassloaderId,
                "",
                sInitialLoadOrder);        
    }
    
    private static void registerPluginWithJPR( String[] args ) throws Exception {
        String sPluginId = null;
        String sPluginClass = null;
        String sPluginName = null;
        String sPluginFile = null;
        String[] sAdditionalJars = {null, null, null, null, null, null};
        String sAdditionalClasspath = null;
        String sClassloaderId = null;
        String sGrantStatements = null;
        String sInitialLoadOrder = null;

        String sReposLoc = args[1];
        // The array returned by readJPRFile replaces the placeholder, and its indexes 0 to 7 are
        // read below, so it must hold at least eight entries.
        sAdditionalJars = Utilities.readJPRFile( Fortify.cleanse( args[2] ));
        sPluginName = sAdditionalJars[0];
        sPluginId = sAdditionalJars[1];
        sPluginClass = sAdditionalJars[2];
        sPluginFile = sAdditionalJars[3];
        sAdditionalClasspath = sAdditionalJars[4];
        sClassloaderId = sAdditionalJars[5];
        sGrantStatements = sAdditionalJars[6];
        sInitialLoadOrder = sAdditionalJars[7];
        // usage exits, so registration is never reached when any of these four fields is missing.
        if( sPluginName == null || sPluginId == null || 
                sPluginClass == null || sPluginFile == null )
            usage( "** ERROR - plug-in name, id, class, and classpath must be set in " +
                    "the *.jpr file: " + args[2] );

        // Classpath and classloader id default to empty, while grant statements and initial load
        // order may stay null.
        if(sAdditionalClasspath == null)
            sAdditionalClasspath = "";
        
        if(sClassloaderId == null)
            sClassloaderId = "";
        
        registerPlugin(sReposLoc, sPluginId, sPluginClass,
                    sPluginName, sPluginFile, sAdditionalClasspath, 
                    sClassloaderId, sGrantStatements, sInitialLoadOrder);
    }
    
    private static void registerPlugin(String sReposLoc,
            String sPluginId,
            String sPluginClass,
            String sPluginName,
            String sPluginFile,
            String sAdditionalClasspath,
            String sClassloaderId,
            String sGrantStatements,
            String sInitialLoadOrder) throws IOException {
        
        SCRepository repository = null;
        UserPrefRepository upr = null;
        UserPrefRepositoryInfo uprInfo = null;
        Providers providers = null;

        // A trailing separator is added so SCRepository receives a directory path.
        if( !sReposLoc.endsWith( File.separator ) ) {
            sReposLoc += File.separator;
        }

        repository = new SCRepository( sReposLoc );
        repository.load();

        // Both stores are loaded before Providers changes anything and saved only afterwards, so
        // an exception in between leaves both files as they were.
        upr = new UserPrefRepository(ScjSession.getUserFileLocation(), "");
        upr.load();
        
        uprInfo = new UserPrefRepositoryInfo(upr, false);

        // create the provider entry for the plug-in
        providers = new Providers(repository, upr, uprInfo);
        providers.createProviderEntry(sPluginId, sPluginClass, sPluginName,
                "", sPluginFile, sAdditionalClasspath, sClassloaderId,
                sGrantStatements, sInitialLoadOrder, true, true);

        upr.save();
        repository.save();
    }
    
    private static void unregisterPlugin( String[] args ) throws Exception {
        SCRepository repository = null;
        UserPrefRepository upr = null;
        UserPrefRepositoryInfo uprInfo = null;
        Providers providers = null;
        ProviderEntry pe = null;
        String sReposLoc = null;
        String sPluginId = null;

        sReposLoc = Fortify.cleanse( args[1] );
        if( !sReposLoc.endsWith( File.separator ) ) {
            sReposLoc += File.separator;
        }
        // The plug-in id is not passed through Fortify.cleanse; it is only compared against
        // provider ids.
        sPluginId = args[2];

        if( sReposLoc.trim().length() == 0 ||
            sPluginId.trim().length() == 0 ) {

            usage( "** ERROR - repository file location and plug-in id " +
                   "must be specified" );
        }
        
        repository = new SCRepository( sReposLoc );
        repository.load();
        
        upr = new UserPrefRepository(ScjSession.getUserFileLocation(), "");
        upr.load();

        uprInfo = new UserPrefRepositoryInfo(upr, false);
        providers = new Providers(repository, upr, uprInfo);
        Enumeration e = providers.getProviderList();
        // Only the first provider with a matching id is removed; if none matches, both files are
        // still saved unchanged.
        while( e.hasMoreElements() ) {
            pe = (ProviderEntry)e.nextElement();
            if( pe.getProviderId().equals(sPluginId) ) {
                providers.removeProviderEntry(pe);
                break;
            }
        }

        upr.save();
        repository.save();
    }
        
    private static void makeRepositoryEntry( String[] args ) throws Exception {
        SCRepository repository = null;
        String sReposLoc = null;
        String sKey = null;
        String sVal = null;
        boolean bEncrypt = false;

        // "-re" sets encryption; "-r" stores the value as given.
        if( args[0].toLowerCase().endsWith("e") ) {
            bEncrypt = true;
        }
        sReposLoc = Fortify.cleanse( args[1] );
        if( !sReposLoc.endsWith( File.separator ) ) {
            sReposLoc += File.separator;
        }
        sKey = args[2];
        sVal = args[3];
        // The key must be non-blank, while the value may be empty.
        if( sReposLoc.trim().length() == 0 ||
            sKey.trim().length() == 0 ) {

            usage( "** ERROR - repository file location and key " +
                   "must be specified" );
        }

        repository = new SCRepository( sReposLoc );
        repository.load();
        repository.addEntry( sKey, sVal, bEncrypt );
        repository.save();
    }        

    private static void makeUserPrefEntry( String[] args ) throws Exception {
        Object upr = null;
        String sKey = null;
        String sVal = null;
        boolean bEncrypt = false;

        if( args[0].toLowerCase().endsWith("e") ) {
            bEncrypt = true;
        }
        sKey = args[1];
        sVal = args[2];
        // The value may be empty; only a blank key is refused.
        if( sKey.trim().length() == 0 ) {
            usage( "** ERROR - key must be specified" );
        }

        // Writes to the user preference file from ScjSession, not to a repository given on the
        // command line.
        upr = new UserPrefRepository(ScjSession.getUserFileLocation(), "" );
        ((UserPrefRepository)upr).load();
        ((UserPrefRepository)upr).addEntry( sKey, sVal, bEncrypt );
        ((UserPrefRepository)upr).save();
    }        

    /**
     * Arguments are, in order: from plug-in id, from file, to plug-in id, to plug-in name, to
     * file. Lines are selected by the ConnectionProfiles/ prefix alone and rewritten to name the
     * target plug-in; the from plug-in id is only checked for being non-blank.
     */
    private static void copyConnectionProfiles( String[] args ) throws Exception {
        String sFromRepository = null;
        String sToRepository = null;
        String sToPluginId = null;
        String sToPluginName = null;
        String sFromPluginId = null;
        String sFromRepositoryLocation = null;
        String sToRepositoryLocation = null;
        String sTmp = null;
        String sName = null;
        int nIndex = -1;
        BufferedReader reader;
        BufferedWriter writer;
        StringBuffer sbuf = new StringBuffer();
        
        sFromPluginId = args[1];
        sFromRepositoryLocation = args[2];
        sToPluginId = args[3];
        sToPluginName = args[4];
        sToRepositoryLocation = args[5];
        sFromRepository = Fortify.cleanse( sFromRepositoryLocation );
        sToRepository = Fortify.cleanse( sToRepositoryLocation );

        if( sFromPluginId.trim().length() == 0 ||
            sFromRepository.trim().length() == 0 ||
            sToPluginId.trim().length() == 0 ||
            sToPluginName.trim().length() == 0 ||
            sToRepository.trim().length() == 0 ) {

            usage( "** ERROR - 'from plug-in id', 'from repository " +
                   "file name', 'to plug-in id', 'to plug-in name', " +
                   "and 'to repository file name' must be specified" );
        }

        reader = new BufferedReader( new FileReader( sFromRepository ) );
        try {
            // Output is appended to the target file; if opening for append throws
            // FileNotFoundException, a plain FileWriter is tried once.
            writer = new BufferedWriter( new FileWriter( sToRepository, true ) );
        } catch( FileNotFoundException ex ) {
            writer = new BufferedWriter( new FileWriter( sToRepository ) );
        }
        
        for( sTmp = reader.readLine();
             sTmp != null;
             sTmp = reader.readLine() ) {
            
            // sName carries the current profile across lines: set by a Name= line, cleared by any
            // line outside ConnectionProfiles/, and only while it is set are /Data/ lines copied.
            if( sTmp.startsWith(CONNECTION_PROFILES) ) {
                nIndex = sTmp.indexOf(NAME);
                if( nIndex >= 0 ) {
                    // we're at the name of the connection profile
                    sName = sTmp.substring(nIndex + NAME.length());
                    writer.write(SEPARATOR);
                    writer.newLine();
                    sbuf.setLength(0);
                    sbuf.append(CONNECTION_PROFILES).append(sName).
                        append(NAME).append(sName);
                    writer.write(sbuf.toString());
                    writer.newLine();
                    sbuf.setLength(0);
                    sbuf.append(CONNECTION_PROFILES).append(sName).
                         append(PROVIDER_ID).append(sToPluginId);
                    writer.write(sbuf.toString());
                    writer.newLine();
                    sbuf.setLength(0);
                    sbuf.append(CONNECTION_PROFILES).append(sName).
                         append(PROVIDER).append(sToPluginName);
                    writer.write(sbuf.toString());
                    writer.newLine();
                    continue;
                }
                if( sName != null ) {
                    nIndex = sTmp.indexOf(DATA);
                    // E.g. "ConnectionProfiles/Foo/Data/Host=x" under sName "Bar" becomes
                    // "ConnectionProfiles/Bar/Data/Host=x"; other profile lines, such as the
                    // source ProviderId, are not copied.
                    if( nIndex >= 0 ) {
                        sbuf.setLength(0);
                        sbuf.append(CONNECTION_PROFILES).append(sName).
                             append(DATA).append(sTmp.substring(nIndex + DATA.length()));
                        writer.write(sbuf.toString());
                        writer.newLine();
                        continue;
                    }
                }
            } else {
                sName = null;
            }
        }

        reader.close();
        writer.close();
    }
    
    /**
     * Shows the message and then exits with status 0, so no caller resumes after usage returns.
     */
    private static void usage( String message ) {
        StringBuilder sbuf = new StringBuilder();
        sbuf.append( message );
        showError(sbuf.toString());
        System.exit( 0 );
    }

    /**
     * Swing is looked up by name at run time, so any failure to load it or show the dialog, for
     * example without a display, falls back to printing on stderr; the dialog has no parent and a
     * fixed title.
     */
    private static void showError(String strError) {
        try {
            Class JOptionPane = Class.forName("javax.swing.JOptionPane");
            Class Component = Class.forName("java.awt.Component");
            // message type 0 is an error message
            JOptionPane.getMethod("showMessageDialog", new Class[]{Component, Object.class, String.class, int.class}).
                    invoke(null, new Object[]{null, strError, "Sybase Central", Integer.valueOf(0)});
        } catch(Exception ex) {
            // if there's an error showing the dialog, print the error to the error stream instead
            System.err.println(strError);
        }
    }
}
