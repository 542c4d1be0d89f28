package com.sybase.storedProcedureParameterTable;

import java.awt.SystemColor;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 * This class is a helper for the StoredProcedureParameterTable object.
 */
public class StoredProcedureParameterTableModel extends AbstractTableModel {

	// constants for the various columns in our table...
	private static final short NAME_COLUMN     = 0;
	private static final short VALUE_COLUMN    = 1;
	private static final short DATATYPE_COLUMN = 2;

	// Holds the metadata and the entered value of a single procedure parameter.
	static class Parameter {
		String name; // name is used as a way of uniquely identifying parms
		String value; // the actual data in the param
		String typeName; // "varchar(30)" or "money"
		String comment; // comment at end of parm row
		short  sqlType; // a la Types.VARCHAR, Types.INTEGER, etc
		short  nullable;
		short  parmType;
		// indicates whether a parm has a "default" option
		boolean hasDefaultValue; 

		Parameter(
			String name,
			String typeName,
			String comment,
			short  sqlType,
			short  nullable,
			short  parmType,
			boolean hasDefaultValue ) {
		
		    this.name            = name;
		    this.value           = null;
		    this.typeName        = typeName;
		    this.comment         = comment;
		    this.sqlType         = sqlType;
		    this.nullable        = nullable;
		    this.parmType        = parmType;
		    this.hasDefaultValue = hasDefaultValue;
		}
	}
	
	// Data members...

	protected String                 _procedureSchema  = null;
	protected String                 _procedureName    = null;
	protected ArrayList<Parameter>   _parameters;
	protected String[]               _columnNames;
	ResourceBundle                   _bundle           = null;
	private boolean               	 _isFunction       = false;

	StoredProcedureParameterTableModel(
		Connection conn,
		String     catalog,
		String     schemaPattern,
		String     procPattern ) throws SQLException {

		ResultSet rs = null;
		_bundle = StoredProcedureParameterTableMessages.getInstance();

		try {
			
			DatabaseMetaData metaData = conn.getMetaData();
			

			rs = metaData.getProcedureColumns(
				catalog,
				schemaPattern,
				procPattern,
				"%" ); // we want all columns (return parms, normal parms, result cols)

			_parameters = new ArrayList<Parameter>();

			while( rs.next() ) {
				
				// These items are needed to construct a CALL statement.
				if( _procedureSchema == null )
					_procedureSchema = rs.getString( 2 );
				
				if( _procedureName  == null )
					_procedureName   = rs.getString( 3 );

				String name       = rs.getString( 4 );
				short  parmType   = rs.getShort( 5 );    // indicates return value, normal parm, etc
				short  sqlType    = rs.getShort( 6 );    // from java.sql.Types
				String typeName   = rs.getString( 7 );   // name of type, ie "varchar"
				int    precision  = rs.getInt( 8 );
				int    byteLength = rs.getInt( 9 );
				short  scale      = rs.getShort( 10 );
				short  radix      = rs.getShort( 11 );    // 10 or 2, usually
				short  nullable   = rs.getShort( 12 );    // indicates if parm or col can be null
				String comment    = rs.getString( 13 );
				String defValue   = rs.getString(14);
				
				// true if parm has a 'default' option
				boolean hasDefaultValue = (defValue != null && !defValue.equals("NULL"));
				
				// tack on some precision, as needed...
				switch( sqlType ) { 
					case java.sql.Types.VARCHAR:
					case java.sql.Types.VARBINARY:
					case java.sql.Types.CHAR:
					case java.sql.Types.BINARY:
					case java.sql.Types.FLOAT:
					typeName = typeName + "(" + precision + ")";
					break;
		
					case java.sql.Types.NUMERIC:
					case java.sql.Types.DECIMAL:
					typeName = typeName + "(" + precision + "," + scale + ")";
					break;
				}

				if(parmType == DatabaseMetaData.procedureColumnReturn)
					_isFunction = true;				
				if( parmType == DatabaseMetaData.procedureColumnIn ||
					parmType == DatabaseMetaData.procedureColumnInOut ) {
					
					Parameter parameter = new Parameter(
						name,
						typeName,
						comment,
						sqlType,
						nullable,
						parmType,
						hasDefaultValue );
				
					_parameters.add( parameter );
				}
			}
			
			_columnNames = new String[] { _bundle.getString("1"), _bundle.getString("2"),_bundle.getString("3")};
		
		}
		catch( SQLException se ) {
			throw se;
		}
		finally {
			if( rs != null ) {
				try { rs.close(); rs = null; }
				catch( SQLException se ) {}
				finally { rs = null; }
			}
		}
	}


	public int getRowCount() { 
		return _parameters.size(); 
	}

	
	public int getColumnCount() { 
		return _columnNames.length; 
	}


	public String getColumnName( int col ) {
		return _columnNames[ col ];
	}


	public boolean isCellEditable( int row, int col ) {
		return ( col == VALUE_COLUMN );
	}


	public Object getValueAt( int row, int column ) {

		if( row > _parameters.size() )
			throw new IllegalArgumentException(
				"Row " + row + " is invalid. It must be between 0 and " + _parameters.size() );

		Parameter p = _parameters.get( row );
		Object returnValue = null;

		switch( column ) {
			case NAME_COLUMN:
				returnValue = p.name;
			break;

			case VALUE_COLUMN:
				returnValue = p.value;
			break;

			case DATATYPE_COLUMN:
				returnValue = p.typeName;
			break;
		}

		// End of method.
		return returnValue;
	}


	public void setValueAt( Object value, int row, int column ) {

		if( row > _parameters.size() )
			throw new IllegalArgumentException(
				"Row " + row + " is invalid. It must be between 0 and " + _parameters.size() );

		if( column != VALUE_COLUMN )
			throw new IllegalArgumentException(
				"Column " + column + " is invalid. It must be " + VALUE_COLUMN );

		Parameter p = _parameters.get( row );

		p.value = value ==  null ? null : value.toString();

		// End of method.
		return;
	}

	// Returns the tooltip that's shown over subcolumns. Since we want to provide a lot of
	// information in the tooltip, we allow HTML to be supplied...
	String getToolTipText( int column ) {

		StringBuffer sb = new StringBuffer( 256 );

		Parameter parm = _parameters.get( column );

		// Build the table in-line. This allows us to get a border around the columns of the tooltip.
		sb.append( "<html><body>" );
		sb.append( "<table border=0 cellspacing=0 cellpadding=1>" );

		// The first row contains the parm name spanned across all three
		// columns of the tooltip (centered)...
		sb.append( "<tr>" );
		sb.append( "<td colspan=3 align=center nowrap bgcolor=#" );

		int color = SystemColor.activeCaption.getRGB() & 0xffffff; 
		sb.append( Integer.toHexString( color ) );
		sb.append( "><font color=#" );
		color = SystemColor.activeCaptionText.getRGB() & 0xffffff;
		sb.append( Integer.toHexString( color ) );
		sb.append( "><b>" );
		sb.append( escapeForHTML( parm.name ) );
		sb.append( "</b></font></td></tr>" );

		// label/value pairs, one pair per tooltip row
		ArrayList<String> values = new ArrayList<String>();

		// the parameter role...

		if( parm.parmType != DatabaseMetaData.procedureColumnUnknown ) {
		
			values.add( _bundle.getString("4") );
		
			switch( parm.parmType ) {
				case DatabaseMetaData.procedureColumnIn :
					values.add( _bundle.getString("5") );
				break;
	
				case DatabaseMetaData.procedureColumnInOut :
					values.add( _bundle.getString("6") );
				break;
	
				case DatabaseMetaData.procedureColumnResult :
					values.add( _bundle.getString("9") );
				break;
	
				case DatabaseMetaData.procedureColumnOut:
					values.add( _bundle.getString("7") );
				break;
	
				case DatabaseMetaData.procedureColumnReturn :
					values.add( _bundle.getString("8") );
				break;
			}
		}
		

		// data type
		values.add( _bundle.getString("10") );
		values.add( escapeForHTML( parm.typeName ) );

		// comment
		if( parm.comment != null && parm.comment.length() > 0 ) {
			values.add( _bundle.getString("11"));
			values.add( escapeForHTML( parm.comment ) );
		}

		if ( parm.nullable != DatabaseMetaData.procedureNullableUnknown ) {
			values.add( _bundle.getString("12") );
			if( parm.nullable == DatabaseMetaData.procedureNoNulls )
				values.add( _bundle.getString("14") );
			else // assume it's ok to be null...
				values.add( _bundle.getString("13") );
		}
		
		int len = values.size();
		for( int i=0; i < len; i+=2 ) {
			sb.append( "<tr><td nowrap><b>" );
			sb.append( values.get( i ).toString() );
			sb.append( "</b></td><td nowrap width=5>&nbsp;</td><td nowrap>" );
			sb.append( values.get( i + 1 ).toString() );
			sb.append( "</td></tr>" );
		}

		sb.append( "</table>" );
		sb.append( "</body></html>" );

		return sb.toString();
	}


	// Replaces the following chars in a text: <, >, & and "
	private static String escapeForHTML( String text ) {
	
		int inSize = text.length();
		StringBuffer sb = new StringBuffer( inSize + 50 );

		char c;
		for(int i=0; i < inSize; i++ ) {
			c = text.charAt(i);
			if( c == '&' ) sb.append("&amp;");
			else
			if( c == '<' ) sb.append("&lt;");
			else
			if( c == '>' ) sb.append("&gt;" );
			else
			if( c == '\"' ) sb.append("&quot;");
			else
				sb.append( c );
		}

		return sb.toString();
	}


	short getSQLType( int row ) {
		
		if( row > _parameters.size() )
			throw new IllegalArgumentException(
				"Row " + row + " is invalid. It must be between 0 and " + _parameters.size() );

		Parameter p = _parameters.get( row );

		return p.sqlType;
	}
	
	
	String getSQLStatement() {
		String result;
		if (_isFunction)
			result = getSelectStatement();
		else
			result = getCallStatement();
		return result;
	}

	private String getCallStatement() {

		StringBuilder sb = new StringBuilder( 256 );

		Parameter parm;

		// The first part of the CALL looks like:
		// CALL myschema.myprocedure

		sb.append( "CALL "  );
		
		if(_procedureSchema != null && !_procedureSchema.isEmpty()) {
			sb.append( quoteIdentifier(_procedureSchema) );
			sb.append('.');
		}
		
		sb.append( quoteIdentifier(_procedureName) );
		sb.append( '(' );

		int count = _parameters.size();

		for( int i=0; i < count; i++ ) {

			parm = _parameters.get( i );

			if( i > 0 && ( parm.value == null || !parm.value.equals(_bundle.getString("15")) ) ) {
				if( sb.length() > 0
					&& sb.charAt( sb.length() - 1 ) != '(' ) {
					sb.append( "," );
				}
			}

			if( parm.value == null ) {
				//
				// null parm.
				//
				sb.append(quoteIdentifier(parm.name)).append(" = ").append("null");

			} else if (!parm.value.equals(_bundle.getString("15"))) {
				//
				// Not null parameter
				//
				if( parm.sqlType == Types.DATE          // Parameter is any type of date.
						|| parm.sqlType == Types.TIME
						|| parm.sqlType == Types.TIMESTAMP
						|| parm.sqlType == Types.LONGVARCHAR
						|| parm.sqlType == Types.VARCHAR
						|| parm.sqlType == Types.CHAR ) { // Treat these as string literals.

					sb.append(quoteIdentifier(parm.name)).append(" = ").append(quoteData(parm.value));
				}
				else {
					// Handle the rest
					sb.append(quoteIdentifier(parm.name)).append(" = ").append(parm.value);
				}
			}			
		}

		sb.append( ')' );
		return sb.toString();
		
	}
	private String getSelectStatement() {

		/* Example
		 * SELECT "dbo"."FN_FUN"(3)
		*/		
		
		StringBuilder sb = new StringBuilder( 256 );
		Parameter parm;
		sb.append( "SELECT "  );

		if(_procedureSchema != null && !_procedureSchema.isEmpty()) {
			sb.append( quoteIdentifier(_procedureSchema) );
			sb.append('.');
		}
		
		sb.append( quoteIdentifier(_procedureName) );
		sb.append( '(' );		
		int count = _parameters.size();
		// A parameter left to its default is omitted, as in the CALL; the ones after it are then
		// passed by name, so that none takes its place.
		boolean byName = false;
		for( int i=0; i < count; i++ ) {

			parm = _parameters.get( i );

			if( i > 0 && ( parm.value == null || !parm.value.equals(_bundle.getString("15")) ) ) {
				if( sb.length() > 0  && sb.charAt( sb.length() - 1 ) != '(')
					sb.append( "," );
			}

			if( parm.value != null && parm.value.equals(_bundle.getString("15")) )
				byName = true;
			else if( byName )
				sb.append(quoteIdentifier(parm.name)).append(" = ");

			if( parm.value == null ) {
				//
				// null parm.
				//
				sb.append("null");

			} else if (!parm.value.equals(_bundle.getString("15"))) {
				//
				// Not null parm.
				
				if( parm.sqlType == Types.DATE          // Parameter is any type of date.
						|| parm.sqlType == Types.TIME
						|| parm.sqlType == Types.TIMESTAMP
						|| parm.sqlType == Types.LONGVARCHAR
						|| parm.sqlType == Types.VARCHAR
						|| parm.sqlType == Types.CHAR ) { // Treat these as string literals.

					sb.append(quoteData(parm.value));
				}
				else {
					// Handle the rest
					sb.append(parm.value);
				}
			}							
		
		}

		sb.append( ')' );
		return sb.toString();
	}
	
	private String quoteIdentifier(String value) {
		return quote(value, '"');
	}
	
	private String quoteData(String value) {
		return quote(value, '\'');
	}
	
	private String quote(String value, char quoteChar) {
	
		StringBuilder sb = new StringBuilder( value.length() + 2 + 6  );
		sb.append(quoteChar);
		int len = value.length();

		for( int i=0; i < len; i++ ) {
			char ch = value.charAt( i );
			if( ch == quoteChar ) // quotes need to be escaped.
				sb.append(ch);
			sb.append(ch);
		}

		sb.append(quoteChar);
		return sb.toString();
		
	}
	
	
	
}
