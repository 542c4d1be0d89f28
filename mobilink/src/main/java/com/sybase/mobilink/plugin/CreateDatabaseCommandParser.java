/*
 * Splits a database creation string into filename, collation, nchar collation, encryption key and
 * leftover tail, and rebuilds a string from them in toString. initFromParameter reads one of two
 * formats: a "create database" statement split by SQLTokenizer, or semicolon-separated name=value
 * pairs. The path chosen sets _isUltraLite, which toString uses to pick the output format. Setters
 * let callers change parts between parsing and rebuilding, and unrecognized parts are kept in
 * _tail.
 */
package com.sybase.mobilink.plugin;

import com.sybase.asa.common.SQLTokenizer;

import java.util.StringTokenizer;

class CreateDatabaseCommandParser 
{
  private boolean _isUltraLite;

  private String _filename      = null;
  private String _collation     = null;
  private String _ncharCollation     = null;
  private String _encryptionKey = null;
  private String _tail          = null;

  void initFromParameter(String param)
  {
    // The statement path is taken only when the text is longer than 16 characters and starts with
    // "create" in any case; "dbf=a.udb" goes to the pair path.
    if((param.length() > 16) && param.regionMatches(true, 0, "create", 0, 6))
      initFromSACreateDatabaseStatement(param);
    else
      initFromULCreationParms(param);
  }
  
  void setIsUltraLite(boolean isUltraLite) {
      _isUltraLite = isUltraLite;
  }

  private void initFromSACreateDatabaseStatement(String statement)
  {
      _isUltraLite = false;
    StringBuilder tail = new StringBuilder();

    String[] tokens =
      (new SQLTokenizer(statement)).getStatementTokens();

    // With fewer than three tokens nothing is set, _tail included.
    if(tokens.length < 3)
      return;

    if(!tokens[0].equalsIgnoreCase("create") &&
       !tokens[1].equalsIgnoreCase("database"))
      return;

    // The third token is taken as the filename, with its quotes removed.
    _filename = SQLTokenizer.stripQuotes(tokens[2]);

    for(int i = 3; i < tokens.length; i++) {

      String token = tokens[i];

      // The length test makes sure a value token follows "collation" before it is read; the extra
      // i++ skips that value.
      if(token.equalsIgnoreCase("collation")                    &&
          tokens.length - i >= 2)
      {
        _collation = SQLTokenizer.stripQuotes(tokens[i+1]);
        i++;
      }
      else if(token.equalsIgnoreCase("nchar")                    &&
          tokens.length - i >= 3  && tokens[i+1].equalsIgnoreCase("collation"))
      {
        // "nchar collation x" uses three tokens, so i moves on by two more.
        _ncharCollation = SQLTokenizer.stripQuotes(tokens[i+2]);
        i += 2;
      }
      else if(token.equalsIgnoreCase("encrypted")                &&
              tokens.length - i >= 3 &&
              tokens[i+1].equalsIgnoreCase("key"))
      {
        _encryptionKey = SQLTokenizer.stripQuotes(tokens[i+2]);
        i += 2;
      }
      else                
      {
        // Unrecognized tokens are joined by single spaces, for example "page size 4096".
        if(tail.length() > 0)
          tail.append(' ');
        tail.append(token);
      }
    }
    _tail = tail.toString();
  }

  private void initFromULCreationParms(String param)
  {
      _isUltraLite = true;
    StringBuilder tail = new StringBuilder();

    StringTokenizer st =
      new StringTokenizer(param, ";");

    while(st.hasMoreTokens())
    {
      String s = st.nextToken();
      int i = s.indexOf('=');
      // Pieces without '=' or shorter than three characters are dropped, for example "a=".
      if(i == -1 || s.length() < 3)
        continue;
      String propertyName = s.substring(0, i).trim();
      String propertyValue = s.substring(i + 1).trim();

      // Names match in any case; other pairs are kept whole in the tail, in their original order.
      if(propertyName.equalsIgnoreCase("dbf"))
        _filename = propertyValue;
      else if(propertyName.equalsIgnoreCase("collation"))
        _collation = propertyValue;
      else if(propertyName.equalsIgnoreCase("dbkey"))
        _encryptionKey = propertyValue;
      else {
        if(tail.length() > 0)
          tail.append(';');
        tail.append(s);
      }
    }
    _tail = tail.toString();
  }

  void setFilename(String filename)
  {
    _filename = filename;
  }

  String getFilename()
  {
    return _filename;
  }

  void setEncryptionKey(String encryptionKey)
  {
    _encryptionKey = encryptionKey;
  }

  String getEncryptionKey()
  {
    return _encryptionKey;
  }

  void setCollation(String collation)
  {
    _collation = collation;
  }

  String getCollation()
  {
    return _collation;
  }
  
  void setNCHARCollation(String collation)
  {
    _ncharCollation = collation;
  }

  String getNCHARCollation()
  {
    return _ncharCollation;
  }
  
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();

      // Pair form: only non-empty fields are written, joined by ';', for example
      // "dbf=a.udb;collation=x".
      if(_isUltraLite) {
          
          if((_filename != null) && !_filename.isEmpty()) {
              sb.append("dbf=");
              sb.append(_filename);
          }
          if((_collation != null) && !_collation.isEmpty()) {
              if(sb.length() > 0)
                  sb.append(';');
              sb.append("collation=");
              sb.append(_collation);
          }
          if((_encryptionKey != null) && !_encryptionKey.isEmpty()) {
              if(sb.length() > 0)
                  sb.append(';');
              sb.append("dbkey=");
              sb.append(_encryptionKey);
          }

      } else { //SQL Anywhere
          
          // The statement prefix is always written, even when no filename is set.
          sb.append("create database ");

          if((_filename != null) && !_filename.isEmpty()) {
              sb.append('\'');
              sb.append(_filename);
              sb.append('\'');
          }
          if((_collation != null) && !_collation.isEmpty()) {
              sb.append(" collation '");
              sb.append(_collation);
              sb.append('\'');
          }
          if((_ncharCollation != null) && !_ncharCollation.isEmpty()) {
              sb.append(" nchar collation '");
              sb.append(_ncharCollation);
              sb.append('\'');
          }
          if((_encryptionKey != null) && !_encryptionKey.isEmpty()) {
              sb.append(" encrypted key '");
              sb.append(_encryptionKey);
              sb.append('\'');
          }
      }
    if((_tail != null) && !_tail.isEmpty()) {
      // Example: filename a.db, collation x and tail "page size 4096" give "create database 'a.db'
      // collation 'x' page size 4096".
      if(sb.length() > 0)
        sb.append(_isUltraLite ? ';' : ' ');
      sb.append(_tail);
    }
    return sb.toString();
  }
}
