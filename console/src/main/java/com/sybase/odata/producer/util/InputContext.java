package com.sybase.odata.producer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.servlet.ServletContext;

/**
 * Opens the files the producer reads (its configuration and model) by name: a file of the file
 * system first, otherwise a resource of the web application the producer runs in.
 */
public class InputContext {

	private final ServletContext servletContext;

	private InputContext(ServletContext servletContext) {
		this.servletContext = servletContext;
	}

	/**
	 * @param servletContext the context of the web application, or null when there is none
	 * @return a new InputContext for it
	 */
	public static InputContext newContext(ServletContext servletContext) {
		return new InputContext(servletContext);
	}

	/**
	 * @return a stream on the named file or resource, or null when there is neither
	 */
	public InputStream getResourceAsStream(String name) {
		File file = new File(name);
		// A file on disk wins over a web resource of the same name. A directory is not a file, so
		// it falls through to the resource lookup.
		if (file.isFile()) {
			try {
				return new FileInputStream(file);
			} catch (FileNotFoundException e) {
				// The file vanished between the check and the open.
				return null;
			}
		}
		if (servletContext != null) {
			// Servlet resource paths must begin with '/', so "model.xml" is looked up as
			// "/model.xml".
			return servletContext.getResourceAsStream(name.startsWith("/") ? name : "/" + name);
		}
		return null;
	}
}
