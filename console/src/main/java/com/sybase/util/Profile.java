/*
 * Reads, edits and writes INI-style profiles made of [name] headers, key=value lines and #
 * comments. The data is an ordered list of Sections, and each Section holds an ordered list of
 * key-value pairs; section and key lookups ignore case and return the first match. open fills the
 * list from a file or reader, the add, remove and get methods work by section and key, and save
 * writes the list back.
 */
package com.sybase.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.ArrayList;

public class Profile
{
	/**
	 * One key and its value; the value is null when the line had no equals sign.
	 */
	static class KeyValue
	{
		KeyValue(String key, String value)
		{
			_key = key;
			_value = value;
		}

		String getKey()
		{
			return _key;
		}

		String getValue()
		{
			return _value;
		}

		void setValue(String value)
		{
			_value = value;
		}

		private String _key;
		private String _value;
	}

	public static class Section
	{
		Section(String name)
		{
			_name = name;
		}

		public String getName()
		{
			return _name;
		}

		/**
		 * Adds the key at the end, or, if a key equal to it ignoring case exists, replaces that
		 * entry's value in place and keeps its original spelling and position.
		 */
		void add(String key, String value)
		{
			KeyValue keyValue = null;
			boolean addKV = true;
			if( _keyValues == null )
			{
				_keyValues = new ArrayList<KeyValue>();
			}
			else 
			{
				int nIndex = find(key);
				if( nIndex != -1 )
				{
					keyValue = _keyValues.get(nIndex);
					keyValue.setValue(value);
					addKV = false;
				}
			}
			if( addKV )
			{
				keyValue = new KeyValue(key, value);
				_keyValues.add(keyValue);
			}
		}

		void remove(String key)
		{
			if( _keyValues != null )
			{
				int nIndex = find(key);
				if( nIndex != -1 )
				{
					_keyValues.remove(nIndex);
				}
			}
		}

		public String get(String key)
		{
			String value = null;
			int nIndex = find(key);
			if( nIndex != -1 )
			{ 
				KeyValue kv = _keyValues.get(nIndex);
				value = kv.getValue();
			}
			return value;
		}

		String[] getKeys()
		{
			String [] keys = null;
			if( _keyValues != null )
			{
				keys = new String[_keyValues.size()];
				KeyValue kv = null;
				for(int ix=0; ix < _keyValues.size(); ix++ )
				{
					kv = _keyValues.get(ix);
					keys[ix] = kv.getKey();
				}
			}
			return keys;
		}

		/**
		 * Linear search that returns the index of the first key equal ignoring case, or -1 when
		 * none matches or the list was never created.
		 */
		private int find(String key)
		{
			int nIndex = -1;
			KeyValue keyValue = null;
			if ( _keyValues != null )
			{
				for(int ix=0; ix < _keyValues.size(); ix++ )
				{
					keyValue = _keyValues.get(ix);
					if ( keyValue.getKey().equalsIgnoreCase( key ) )
					{
						nIndex = ix;
						break;
					}
				}
			}
			return nIndex;
		}

		void clear()
		{
			if( _keyValues != null )
			{
				_keyValues.clear();
				_keyValues = null;
			}
		}

		void save(BufferedWriter out) throws IOException
		{
			if(_name != null )
			{
				out.write("["); 
				out.write(_name); 
				out.write("]");
				out.newLine();
			}
			if( _keyValues != null )
			{
				KeyValue kv = null;
				for(int ix=0; ix < _keyValues.size(); ix++)
				{
					kv = _keyValues.get(ix);
					out.write(kv.getKey() );
					String value = kv.getValue();
					// A null value is written as the bare key, which open reads back as a key with
					// a null value.
					if( value != null )
					{
						out.write("=");
						out.write( value );
					}
					out.newLine();
				}
			}

		}

		private String _name;
		private ArrayList<KeyValue> _keyValues;
	}

	public void setAllowDuplicateSectionNames(boolean bAllow)
	{
		_allowDuplicateSectionNames = bAllow;
	}

	/**
	 * Reads the file's first three bytes to choose a decoder, then parses the file through
	 * open(Reader). A missing file leaves the profile empty without error, and the name is still
	 * stored, so a later save creates the file.
	 */
	public void open(String filename) throws IOException
	{
		FileInputStream in = null;
		Reader reader = null;
		clear();
		try
		{
			byte[] bytes = new byte[3];
			in = new FileInputStream(filename);
			int n = in.read(bytes); 
			in.close(); 
			in = null;
			// detect the encoding from the byte order mark
			byte[] utf8_byte_order_marks = {(byte)0xef, (byte)0xbf, (byte)0xbe};
			byte[] win_notepad_utf8_byte_order_marks = {(byte)0xef, (byte)0xbb, (byte)0xbf}; 
			byte[] win_notepad_utf16big_byte_order_marks = {(byte)0xfe, (byte)0xff}; 
			byte[] win_notepad_utf16little_byte_order_marks = {(byte)0xff, (byte)0xfe}; 
			// Either three-byte mark selects UTF-8; files shorter than three bytes, including
			// empty ones where read returns -1, skip this test.
			if(n == 3 && ( (bytes[0] == utf8_byte_order_marks[0] 
					  && bytes[1] == utf8_byte_order_marks[1] 
					  && bytes[2] == utf8_byte_order_marks[2])
					 || (bytes[0] == win_notepad_utf8_byte_order_marks[0] 
					  && bytes[1] == win_notepad_utf8_byte_order_marks[1] 
					  && bytes[2] == win_notepad_utf8_byte_order_marks[2])
					  )
			  )
			{
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(filename), "UTF8"));
				// The UTF-8 decoder keeps the mark as one leading character, so this single read
				// drops it before parsing.
				reader.read(); // skip it 
			}
			else if(n >= 2 
					&& ( (bytes[0] == win_notepad_utf16big_byte_order_marks[0] 
					  && bytes[1] == win_notepad_utf16big_byte_order_marks[1]) 
					 ||(bytes[0] == win_notepad_utf16little_byte_order_marks[0] 
					  && bytes[1] == win_notepad_utf16little_byte_order_marks[1]) 
					   ) 
					)
			{
				// The UTF-16 decoder reads the two-byte mark itself, uses it to pick the byte
				// order and does not pass it on.
				reader =  new BufferedReader(new InputStreamReader(new FileInputStream(filename), "UTF-16"));
			}
			if(reader == null) 
				reader = new FileReader(filename);
			open(reader);
		}
		catch(java.io.FileNotFoundException e )
		{
		}
		catch( IOException ex )
		{
			throw ex;
		}
		finally
		{
			// This must come after open(Reader), which resets the name to null; it sits in finally
			// so a missing file still records the name.
			_filename = filename;
 			if(in != null)
			{
				try
				{
					in.close();
				}
				catch( IOException ioe ){} 
				in = null;
			}
 			if(reader != null)
			{
				try
				{
					reader.close();
				}
				catch( IOException ioe ){} 
				reader = null;
			}
  		}
	}

	/**
	 * Clears the profile and parses the reader line by line. The name is reset, so save has no
	 * target until saveAs or open(String) sets one. Lines are trimmed, and blank lines and lines
	 * starting with # are skipped.
	 */
	public void open(Reader reader) throws IOException
	{
		_filename = null;
		clear();
		BufferedReader in = new BufferedReader(reader);
		String line = null;
		String key = null;
		String value = null;
		int ix = -1;
		boolean bRead = true;
		Section section = null;
		while (bRead) 
		{
			line = in.readLine();
			if( line == null )
			{
				bRead = false;
			}
			else
			{
				line = line.trim();
				if ( line.isEmpty() )
				{
					continue;
				}
				if( line.charAt(0) == '#' )
				{
					continue;
				}
				// A header must start with [ and end with ]; for example "[Main]" gives the name
				// "Main", and "[]" gives an empty name.
				boolean hasSerialsNumbers =
					( line.charAt(0) == '[' && line.charAt( line.length() - 1) == ']' );
				if( hasSerialsNumbers )
				{
					String name = line.substring(1, line.length() - 1);
					int index = -1; 
					// With duplicates disallowed, a repeated header is not added again: the keys
					// that follow go into the earlier section of that name.
					if ( ! _allowDuplicateSectionNames )
					{ 
						index = findSection(name);
					}
					if( index != -1 )
					{
						section = _sections.get(index);
					}
					else
					{
						section = new Section(name);
						if( _sections == null )
						{
							_sections = new ArrayList<Section>();
						}
						_sections.add(section);
					}
				}
				else
				{
					// Splits at the first equals sign and trims both sides: "a = b=c" gives key
					// "a" and value "b=c", while a line with no equals sign becomes a key with a
					// null value.
					ix = line.indexOf('=');
					if( ix == -1 )
					{
						key = line;
						value = null;
					}
					else
					{
						key = line.substring(0, ix).trim();
						value = line.substring(ix + 1).trim();
					}
					if( section == null )
					{
						// keys before any section header go into an unnamed section
						section = new Section(null); 
						if( _sections == null )
						{
							_sections = new ArrayList<Section>();
						}
						_sections.add(section);
					}
					// A key repeated within one section replaces the earlier value, through
					// Section.add.
					section.add(key, value);
				}
			}
		}
	}

	/**
	 * Returns the index of the first section whose name equals sectionName ignoring case, where
	 * null matches only an unnamed section; returns -1 when none matches.
	 */
	private int findSection(String sectionName)
	{
		int ix = -1;
		Section section = null;
		if ( _sections != null )
		{
			String name;
			for (ix=0; ix < _sections.size(); ix++)
			{
				section = _sections.get(ix);
				name = section.getName();
				if ( name == null && sectionName == null )
				{
					break;
				}
				else if ( name != null && sectionName != null )
				{
					if ( name.equalsIgnoreCase( sectionName ) )
					{
						break;
					}
				}
			}
		}
		// When the loop ends without a break, ix equals the list size, and this maps it to -1.
		if ( _sections == null || ix == -1 || ix >= _sections.size() )
		{
			ix = -1;
		}
		return ix;
	}

	public String[] getSections()
	{
		String [] sections = null;
		if( _sections != null )
		{
			sections = new String[_sections.size()];
			Section section = null;
			for(int ix=0; ix < _sections.size(); ix++ )
			{
				section = _sections.get(ix);
				sections[ix] = section.getName();
			}
		}
		return sections;
	}

	/**
	 * Returns a new list holding the same Section objects, so adding to or removing from it leaves
	 * the profile's list unchanged, while the sections themselves are shared.
	 */
	public ArrayList<Section> getSectionList()
	{
		ArrayList<Section> sections = null;
		if( _sections != null )
		{
			sections = new ArrayList<Section>(_sections.size());
			for(int ix=0; ix < _sections.size(); ix++ )
			{
				sections.add(_sections.get(ix));
			}
		}
		return sections;
	}

	/**
	 * Returns null when there are no sections, no matching section, or the section has no key
	 * list.
	 */
	public String[] getKeys(String section)
	{
		String [] keys = null;
		int nIndex = -1;
		if( _sections != null )
		{
			nIndex = findSection(section);
			if( nIndex != -1 )
			{
				Section s = _sections.get(nIndex);
				keys = s.getKeys();
			}
		}
		return keys;
	}

	public String getValue(String section, String key)
	{
		String value = null;
		int nIndex = -1;
		Section sect = null;
		if( _sections != null )
		{
			nIndex = findSection(section);
			if( nIndex != -1 )
			{
				sect = _sections.get(nIndex);
				value = sect.get(key);
			}
		}
		return value;
	}

	/**
	 * Creates the section at the end of the list when none matches, then adds the key or replaces
	 * its value; a null section name targets the unnamed section.
	 */
	public void addValue(String section, String key, String value)
	{
		Section sect = null;
		int nIndex = -1;
		if( _sections != null )
		{
			nIndex = findSection(section);
		}
		else
		{
			_sections = new ArrayList<Section>();
		}
		if( nIndex == -1 )
		{
			sect = new Section(section);
			_sections.add(sect);
		}
		else
		{
			sect = _sections.get(nIndex);
		}
		sect.add(key, value);
	}

	public void removeValue(String section, String key )
	{
		Section sect = null;
		int nIndex = -1;
		if( _sections != null )
		{
			nIndex = findSection(section);
			if( nIndex != -1 )
			{
				sect = _sections.get(nIndex);
				sect.remove(key);
			}
 		}
	}

	public void removeSection(String section)
	{
		if( _sections != null )
		{
			int nIndex = findSection(section);
			if( nIndex != -1 )
			{
				_sections.remove(nIndex);
			}
		}
	}

	/**
	 * Always writes UTF-16, and Java's encoder for it puts a big-endian mark first, so open
	 * detects that encoding when reading the file back.
	 */
	public void save() throws IOException
	{
		save(_filename, "UTF-16");
	}

	public void save(String filename, String encoding) throws IOException
	{
		BufferedWriter out = null;
		try
		{
			if(encoding != null)
				out = new BufferedWriter
					(new OutputStreamWriter
					 (new FileOutputStream(filename), 
					  encoding));
			else
				out = new BufferedWriter
					(new OutputStreamWriter(new FileOutputStream(filename))); 
			if( _sections != null )
			{
				Section section = null;
				// The first unnamed section is written first and without a header, so its keys
				// come before any header when the file is read back; named sections follow in list
				// order, each ended by a blank line.
				int nIndex = findSection(null);
				if( nIndex != -1 )
				{
					section = _sections.get(nIndex);
					section.save(out);
					out.newLine();
				}
				for(int ix=0; ix < _sections.size(); ix++)
				{
					section = _sections.get(ix);
					if( section.getName() != null )
					{
						section.save(out);
						out.newLine();
					}
				}
			}
		}
		catch( IOException ex )
		{
			throw ex;
		}
		finally
		{
			if(out != null)
			{
				try
				{
					out.close();
				}
				catch( IOException ioe ){} 
				out = null;
			}
		}
	}

	public void saveAs(String filename) throws IOException
	{
		_filename = filename;
		save();
	}

	/**
	 * Writes to another file while keeping the current name, which finally restores even if
	 * writing fails.
	 */
	public void export(String filename) throws IOException
	{
		String save = _filename;
		try
		{
			_filename = filename;
			save();
		}
		finally
		{
			_filename = save;
		}
	}

	public void clear()
	{
		if( _sections != null )
		{
			for(int ix =0; ix < _sections.size(); ix++) 
			{
				_sections.get(ix).clear();
			}
			_sections.clear();
			_sections = null;
		}
	}

	public void close()
	{
		clear();
	}

	private String _filename = null;
	private ArrayList<Section> _sections = null;
	/**
	 * When true, each header that open reads makes a new section, but lookups by name still reach
	 * only the first section with that name.
	 */
	private boolean _allowDuplicateSectionNames = false;
}
