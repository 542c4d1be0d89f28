package com.welredex.helpManager;

import com.sybase.util.Fortify;

import java.awt.Desktop;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ResourceBundle;

/**
 * The DCXHelpViewer class displays online help documentation from a DCX web site.
 * The Public API is implemented in HelpViewer.
 * <p>
 */
class DCXHelpViewer implements iHelpViewerImp {
	/**
	 * Both URLs are static, so the most recently constructed viewer sets them for every instance
	 * and for idExists.
	 */
	private static String dcx_web_url;
	private static String dcx_web_home_url;
	
	// Forces the use of an external browser
	private static Boolean use_external_browser = false;
	
	private static String lang;
	private static String version;
	
	/*
	 * CONSTUCTOR
	 */
	DCXHelpViewer(String site, String version, String lang)
	throws HelpNotFoundException {
		// The two-argument form always uses the product id "sa".
		this(site, "sa", version, lang);
	}
	
	DCXHelpViewer(String site, String product_id, String version, String lang)
	throws HelpNotFoundException {
		DCXHelpViewer.version = version;
		// Any language other than en, de, fr, ja or zh is shown in English. A null lang throws
		// NullPointerException here.
		if (!lang.equals("en") && !lang.equals("de") && !lang.equals("fr") && !lang.equals("ja") && !lang.equals("zh"))
			DCXHelpViewer.lang = "en";
		else
			DCXHelpViewer.lang = lang;
		dcx_web_url = site + "/" + product_id + DCXHelpViewer.version + "/" + DCXHelpViewer.lang;
		dcx_web_home_url = site + "/index.html#" + product_id + DCXHelpViewer.version + "/" + DCXHelpViewer.lang + "/";
		// A HEAD request checks that the site is reachable before the viewer is usable, so
		// constructing a viewer can wait up to twice the three-second timeout.
		if(!webPageExists(dcx_web_url, true)) {
			ResourceBundle resBundle = ResourceBundle.getBundle("com.sybase.helpManager.HelpManagerResourceBundle");
			String msg = resBundle.getString(HelpManagerResourceConstants.ERR_WEB_PAGE_NOT_ACCESSIBLE);
			 throw new HelpNotFoundException(msg, dcx_web_url);
		}
	}
	
	public void releaseResources() {
		// No resources to release
	}
	 
	/** Display an online help topic.
	 * @param helpTopicID A unique string that identifies the help topic to be displayed.
	 * @exception HelpNotDisplayedException An exception occurred that prevented the help
	 * topic from being displayed
	 * @see HelpViewer for usage example
	 */
	public void showHelpIndex(String helpTopicID)
	throws HelpNotDisplayedException {
		try {
			startBrowser(dcx_web_url + "?help_id=" + helpTopicID);
		} catch (HelpNotDisplayedException e) {
			throw e;
		}
	}

	/** Display the online help book.
	 * @exception HelpNotDisplayedException An exception occurred that prevented the help
	 * topic from being displayed
	 * @see HelpViewer for usage example
	 */
	public void showOnlineBook()
	throws HelpNotDisplayedException {
		try {
			startBrowser(dcx_web_home_url);
		} catch (HelpNotDisplayedException e) {
			throw e;
		}
	}
	
	private void startBrowser(String url)
	throws HelpNotDisplayedException {
		// Once the desktop browser fails, the static flag sends every later request from any
		// instance straight to open_external.
		if (Desktop.isDesktopSupported() && !use_external_browser) {
			Desktop desktop = Desktop.getDesktop();
			if (desktop.isSupported(Desktop.Action.BROWSE)) {
				try {
		            // Any failure here, including a malformed URI, is swallowed and falls through
		            // to the external launcher.
		            desktop.browse(new URI(url));
		            return;
				} catch(Exception e) {
				}
			}
			use_external_browser = true;
		}
		try {
			open_external(url);
		} catch (HelpNotDisplayedException e) {
			throw e;
		}
	}
	
	private static boolean exists(String filename, File dir) {
		boolean exists = false;
		
		File f = new File(dir, filename);
		if (f.exists())
			exists = true;
		
		return exists;
	}
	
	public void open_external(String url)
	throws HelpNotDisplayedException {
		// On Windows the URL is appended to a single command string. Elsewhere it is passed as a
		// separate argument.
		String os = System.getProperty("os.name");
		
		try {
			if (os.startsWith("Windows"))
				Fortify.checkedExec("rundll32 url.dll,FileProtocolHandler " + url);
			else if (os.startsWith("Mac OS"))
				Fortify.checkedExec(new String[]{"open", url});
			else {
				// PATH is searched directory by directory, and within one directory this list
				// gives the order of preference. The first directory holding any of these browsers
				// wins.
				String[] browsers = {"firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape" };
			    String browser = null;
			    String path = Fortify.cleanse(System.getenv("PATH"));
			    String[] pathelements = path.split(":");
			    for (int i=0; i<pathelements.length && browser==null; i++) {
			    	File f = new File(pathelements[i]);
			        for (int j=0; j<browsers.length; j++) {
			        	if (exists(browsers[j], f)) {
			        		browser = browsers[j];
			        		break;
			        	}
			        }
			    }
			    // On SunOS, two fixed install paths are tried only when no PATH entry held a
			    // browser.
			    if (browser == null && System.getProperty("os.name").equals("SunOS")) {
			    	File f = new File("/usr/sfw/bin/mozilla");
			    	if (f.exists())
			    		browser = "/usr/sfw/bin/mozilla";
			    	else {
			    		f = new File("/usr/dt/bin/netscape");
				    	if (f.exists())
				    		browser = "/usr/dt/bin/netscape";
			    	}
			    }
			    if (browser == null) {
			    	ResourceBundle resBundle = ResourceBundle.getBundle("com.sybase.helpManager.HelpManagerResourceBundle");
			    	throw new HelpNotDisplayedException(resBundle.getString(HelpManagerResourceConstants.ERR_COULD_NOT_FIND_NATIVE_BROWSER), "");
			    }
			    Fortify.checkedExec(new String[]{browser, url});
			}
		} catch (Exception e) {
			// Any failure, including the missing-browser exception above, is rethrown with an
			// empty detail.
			throw new HelpNotDisplayedException(e.getLocalizedMessage(), "");
		}
	}

	/** idExists
	 * Returns true if a help id string exists.
	 * @param helpTopicID A unique string that identifies the help topic to be displayed.
	 * @return boolean, true if helpTopicID exists.
	 */
	public static boolean idExists(String helpTopicID) {
		// This uses the URL of the last constructed DCXHelpViewer. Before any viewer exists, the
		// base is "null".
		return webPageExists(dcx_web_url + "?help_id=" + helpTopicID + "&check_only=1", true);
	}
	
	private static boolean webPageExists(String url, boolean followRedirects) {
	    try {
	        // The redirect flag is static in HttpURLConnection, so turning it off affects every
	        // connection in the JVM. Callers here always pass true.
	        if (!followRedirects)
	            HttpURLConnection.setFollowRedirects(false);
	        HttpURLConnection con =  (HttpURLConnection) new URL(url).openConnection();
	        con.setRequestMethod("HEAD");
	        con.setConnectTimeout(3000);
	        con.setReadTimeout(3000);
	        // Only a 200 counts as existing. Redirect targets are followed first, and any
	        // exception or timeout counts as absent.
	        return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
	    } catch (Exception e) {
	        return false;
	    }
	}
}
