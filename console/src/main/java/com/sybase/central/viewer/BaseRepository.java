/*
 * Keeps a tree of RepositoryKey nodes in memory and stores it as a UTF-8 text file of name=value
 * lines. load parses those lines, skipping ones that start with "#" or have no "=".
 * setupRepository then rebuilds the root key by splitting each name on "/", and openKey and
 * addEntry walk or extend the same tree. save writes a "#" header and the tree to a "_new" file,
 * moves the old file to "_backup" and renames the new file into place. Only load and
 * setupRepository create the root key, so one of them must run before openKey, addEntry or save.
 */
package com.sybase.central.viewer;

import com.sybase.util.FileUtil;
import com.sybase.util.Fortify;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

class BaseRepository {
	// Members
	protected String repFilename = "";

	private RepositoryKey _rootKey;
	private boolean _isUserSpecific;

	// Constants
	static final String REP_SEPARATOR = "/";
	static final String REP_DIVISION = "#";

	BaseRepository(boolean fileIsUserSpecific) {
		_isUserSpecific = fileIsUserSpecific;	
	}

	RepositoryKey getRepositoryKey() {
		return(_rootKey);
	}

	String getFileName() {
		return Fortify.cleanse(repFilename);
	}

	void setFileName(String file) {
		repFilename = Fortify.cleanse(file);
	}

	/**
	 * Creates the missing keys on the path unless existingOnly is true; then it returns null as
	 * soon as any path segment is missing.
	 */
	RepositoryKey openKey(String path, boolean existingOnly) {
		// For "a/b/c" this opens a, then b under it, then c. Empty segments, as in "a//b", are
		// dropped by the tokenizer.
		StringTokenizer st = new StringTokenizer(path, REP_SEPARATOR);
		RepositoryKey nextKey = _rootKey;
		while (st.hasMoreTokens()) {
			nextKey = nextKey.openKey(st.nextToken(), existingOnly);
			if (nextKey == null) break;
		}
		return nextKey;
	}

	void addEntry(String subtree, String value, boolean isEncrypted) {
		if (value==null) return;
		StringTokenizer st = new StringTokenizer(subtree, REP_SEPARATOR);

		if (isEncrypted)  {
			char[] cipherChars = value.toCharArray();
			// The value's chars are passed to encryptBlock and that same array is then written as
			// hex, so the tree holds only the hex form.
			ProfilesKey.encryptBlock(cipherChars);
			_rootKey.addEntry(st, ProfilesKey.makeHexString(cipherChars));
		} else {
			_rootKey.addEntry(st, value);
		}
	}

	boolean load() throws IOException {
		return(load(true));
	}

	boolean load(boolean saveEmptyProfile) throws IOException {
		String line = null;
		String properties[] = null;
		int indexOfEq0 = 0;
		Properties theProperties = new Properties();
		BufferedReader bis = null;

		try {
			bis = new BufferedReader(new InputStreamReader(new FileInputStream(getFileName()), "UTF-8"));
			line = bis.readLine();
			// An empty file yields an empty root key and false, the same result as a missing file.
			if (line == null) {
				_rootKey = new RepositoryKey();
				return(false);
			}

			while (line != null) {
				if (!line.startsWith(REP_DIVISION)) {
					// The line is split at the first "=", so for "a/b=x=y" the name is "a/b" and
					// the value is "x=y". A later line with the same name replaces an earlier one.
					indexOfEq0 = line.indexOf("=");
					if (indexOfEq0!=-1) {
						properties = new String[2];
						properties[0] = line.substring(0, indexOfEq0);
						properties[1] = line.substring(indexOfEq0+1);
						theProperties.put(properties[0], properties[1]);
					}
				}
				line = bis.readLine();
			}
			setupRepository(theProperties);
		} catch (MalformedURLException e) {
			_rootKey = new RepositoryKey(); // reset _rootKey to an empty key
			return(false);
		} catch (FileNotFoundException e) {
			_rootKey = new RepositoryKey(); // reset _rootKey to an empty key

			try	{
				File newRep = null;
				newRep = new File(getFileName());
				// Creating the empty file matters because save(true) checks canWrite, which fails
				// for a file that does not exist. Errors while creating it are ignored.
				if (saveEmptyProfile) newRep.createNewFile();
			} catch (IOException ioe) {}

			return(false);
		} catch (IOException ioe) { // end try for opening repository file
			throw ioe;
		} finally {
			if (bis != null)
				try { 
					bis.close(); 
				} catch (IOException ioe) {};
		}
		return true;
	}

	/**
	 * Is there write access to this file?
	 */
	boolean hasWriteAccess() {
		try {
			return new File(getFileName()).canWrite(); 
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Saves the repository if the specified file is writable.
	 */
	public void save() throws IOException {
		save(true);
	}
	
	/**
	 * Saves the repository.
	 * 	@param write if true, save only if access checks pass (eg if file is not
	 * 			writable, bail out). If false, save, regardless of fs access.
	 */
	public void save(boolean write) throws IOException {
		FileOutputStream out = null;
		PrintWriter pw = null;
		
		File file 	= null;			
		File fileN 	= null;
		File fileB 	= null;

		file = new File(getFileName());
		fileN = new File(getFileName() + "_new");
		fileB = new File(getFileName() + "_backup");

		if (!write || 			// always write
			(write && hasWriteAccess()))	// only if file writable
		{
			try {
				out = new FileOutputStream(fileN);
				pw = new PrintWriter(new OutputStreamWriter(out, "UTF-8"));
				pw.println(REP_DIVISION + "  Version: " + Version.getVersionString());
				pw.println(REP_DIVISION + "  " + new Date());
				pw.println(REP_DIVISION);
				_rootKey.writeKey("", pw);
				// PrintWriter does not throw on write errors, so checkError is what stops a failed
				// write from replacing the current file.
				if (pw.checkError()) throw new IOException("Error writing " + fileN.getPath());
			} catch (IOException ioe) {
				throw ioe;
			} finally {
				if (pw != null) pw.close(); 
				try { if (out != null) out.close(); } catch (IOException ioe) {};
			}
	
			// The old file becomes the backup before the new one is renamed in, so the previous
			// data survives in "_backup" if the second rename does not happen.
			if (file.exists()) {
				fileB.delete();
				file.renameTo(fileB);
				if (_isUserSpecific) FileUtil.limitAccessToCurrentUser(fileB);			
			}
	
			if (fileN.exists()) {
				fileN.renameTo(file);
				if (_isUserSpecific) FileUtil.limitAccessToCurrentUser(file);			
			}
		}
	}

	/**
	 * Property names come back in no fixed order, so each entry is added to the tree independently
	 * of the file's line order.
	 */
	protected void setupRepository(Properties properties) {
		Enumeration repository = properties.propertyNames();
		String entryName = null;
		Properties tempProperties = null;
		_rootKey = new RepositoryKey();

		if (repository == null) return;

		while (repository.hasMoreElements())
		{
			entryName = (String)repository.nextElement();		
			StringTokenizer st = new StringTokenizer(entryName, REP_SEPARATOR);
			_rootKey.addEntry(st, properties.getProperty(entryName));
			tempProperties = null;
		}
	}
}
