/*
 * Adapts one RepositoryKey node to the SCProfile interface, so callers read and write named string
 * values and open, list or delete nested sub-profiles. Writes and sub-profile deletions that reach
 * the key are followed by a call to ScjSession.saveUserPreferences. Encrypted values are
 * XOR-chained against a fixed key and then stored as four hex digits per character; reading parses
 * the hex and undoes the chaining, and a value whose hex fails to parse is returned unchanged.
 */
package com.sybase.central.viewer;

import com.sybase.central.SCProfile;

import java.util.Enumeration;
import java.util.Vector;

class ProfilesKey implements SCProfile {

    private RepositoryKey _key;

    ProfilesKey( RepositoryKey key, String subKey ) {
        // Each instance wraps the child key opened here, so openSubProfile nests by wrapping this
        // instance's key again.
        _key = key.openKey( subKey, false );
    }

    public String readString( String name ) {
        if ( name == null ) {
	    return null;
        }
        return _key.getStringValue( name);
    }

    public String readEncryptedString( String name ) {
        String value = readString(name);
        if ( value == null ) {
            return null;
        }
        
        char[] chars = null;
        try{
            // Integer.decode throws NumberFormatException on non-hex digits; a length that is not
            // a multiple of four is not an error and yields the raw characters, which are still
            // run through decryptBlock.
            chars = unMakeHexString(value);
        } catch ( NumberFormatException nfe ) {
            // Abort decryption due to unexpected string.
            return value;
        }
        
        decryptBlock( chars );
        return new String( chars );
    }

    public void writeString(String name, String value ) {
        if ( name == null || name.length() == 0 ) {
            return;
        }

        // A null value removes the entry, which is how deleteString and a null
        // writeEncryptedString delete.
        if ( value == null ) {
            _key.removeValue( name );
        } else {
            _key.setStringValue( name, value );
        }

	ScjSession.saveUserPreferences();
    }

    public void writeEncryptedString( String name, String value) {
        // Null skips encryption and goes straight to removal through writeString.
        if ( value == null ) {
            writeString(name, value);
            return;
        }
        char[] chars = value.toCharArray();
	encryptBlock( chars );
        writeString(name, makeHexString(chars) );
    }

    public void deleteString(String name ) {
        writeString(name, null);
    }

    public String[] getValueNames() {
        return enumToArray(_key.getValues() );
    }

    public SCProfile openSubProfile(String name ) {
        if ( name == null || name.length() == 0 ) {
            return null;
        }
        return new ProfilesKey(_key, name );
    }

    public String[] getSubProfileNames
() {
        return enumToArray(_key.getKeyNames());
    }

    public void deleteSubProfile(String name ) {
        if ( name == null || name.length() == 0 ) {
            return;
        }
	_key.removeKey( name);
	ScjSession.saveUserPreferences();
    }

    //Converts an enumeration to an array of Strings;
    private String[] enumToArray( Enumeration enumeration ) {
        Vector list = new Vector( 5 );
        while ( enumeration.hasMoreElements() ) {
            list.addElement( (String)enumeration.nextElement() );
        }
        // Callers get null, not an empty array, when the key has no values or sub-keys.
        if ( list.size() == 0 ) {
            return null;
        }
        String[] array= new String[list.size() ];
        list.copyInto( array );
        return array;
    }

    //Key for the simple XOR cipher applied to encrypted string values.
    //Please note that this encryption is very simple and extremely weak.
    private static char[] _encryptionKey
	= new char[] { 'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R' };

    /**
     * Each output char is plain ^ key[i % keyLength] ^ previous output, with the first previous
     * output zero; e.g. plain 0x41, key char 0x03 and previous 0x10 give 0x41^0x03^0x10 = 0x52,
     * and 0x52 then feeds the next character.
     */
    static void encryptBlock( char [] chars  ) {
	//XOR Encryption with the Key
	int keyIndex = 0;
	int keyLength = _encryptionKey.length;
        char cryptedOldValue = (char)0;
	char cryptedCurrentValue = (char)0;
	for ( int i = 0; i<chars.length; i++) {
	    cryptedCurrentValue =
		(char)( chars[i] ^ _encryptionKey[ keyIndex%keyLength ] );
	    cryptedCurrentValue = (char)(cryptedCurrentValue ^ cryptedOldValue);
	    keyIndex++;
	    chars[i] = cryptedCurrentValue;
	    //Save current value to apply to next caracter.
	    cryptedOldValue = cryptedCurrentValue;
	}
    }

    /**
     * Reverses encryptBlock in the opposite order: first XOR with the previous ciphertext char to
     * remove the chaining, then XOR with the key char.
     */
    static void decryptBlock( char [] chars ) {
	//XOR Decryption with the Key
	int keyIndex = 0;
	int keyLength = _encryptionKey.length;
	char decryptedCurrentValue = '\0';
        char cryptedOldValue = '\0';
	for ( int i = 0; i<chars.length; i++) {
	    decryptedCurrentValue = (char)( chars[i] ^ cryptedOldValue );

	    decryptedCurrentValue = (char)( decryptedCurrentValue
					    ^ _encryptionKey[ keyIndex%keyLength ] );
	    keyIndex++;
	    //Save current value to apply to next caracter.
	    cryptedOldValue = chars[i];
	    chars[i] = decryptedCurrentValue;
	}
    }

    /**
     * Each char becomes exactly four lowercase hex digits, left-padded with zeros; e.g. 0x52 gives
     * "0052", so the output is always four times the input length.
     */
    static String makeHexString( char [] chars ) {
	StringBuffer buffer = new StringBuffer( 4*chars.length );
	String temp;
	for ( int i = 0; i<chars.length; i++ ) {
            temp = Integer.toHexString( (int)chars[i] );
            //Check that the encrypted string meets our expectation.
            assert temp.length() <= 4
                : "Unexpected size of encrypted string.  It must be 4 characters.";
            for ( int j = 0; j< (4 - temp.length() ); j++ ) {
                buffer.append( '0' );
            }
	    buffer.append( temp );
	}
	return buffer.toString();
    }

    /**
     * Reads back makeHexString output four digits at a time, e.g. "0052" decodes via "0x0052" to
     * char 0x52.
     */
    char[] unMakeHexString( String value )  {
        if ( value.length() % 4 != 0 ) {
            return value.toCharArray();
        }
        char [] chars = new char[ value.length() / 4 ];

        for ( int i = 0; i<chars.length; i++ ) {
            char ch = (char) Integer.decode("0x" + value.substring(i*4,(i+1)*4 )).intValue();
            chars[i] = ch;
        }
        return chars;
    }

}
