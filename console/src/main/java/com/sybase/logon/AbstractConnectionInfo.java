package com.sybase.logon;

import java.util.ArrayList;

/**
 * Base class for interfaces to connection specific information classes. Classes that implement this interface
 * should make the following checks when creating new connection information objects:
 * 
 * <ul>
 *   <li>Check to see if values are required and throw/prompt if necessary.</li>
 *   <li>Check to see if values are overlapping/(in)consistent. i.e. Do not try to connect to asdb with a dbs file.</li>
 *   <li>Make remembered passwords secure.</li>
 * </ul>
 * 
 */
public abstract class AbstractConnectionInfo
{
    /**
     * This stays null unless setClassLoader is called, and getClassLoader hands it back as set.
     */
    protected ClassLoader _classLoader = null;

    /**
     * Gets the user name for the connection.
     * @return The user name.
     */
    public abstract String getUserName();
    
    /**
     * Sets the user name for the connection.
     * @param userName The user name to set.
     */
    public abstract void setUserName(final String userName);

    /**
     * Gets the password for the connection. Note that the password may
     * be returned obfuscated, depending on the implementation.
     * @return The password.
     */
    public abstract String getPassword();

    /**
     * Sets the password for the connection. Note that the password may
     * be added without obfuscation, but will be obfuscated immediately.
     * @param password The password to set.
     */
    public abstract void setPassword(final String password);

    /**
     * Gets the JDBC URL for this connection information object.
     * @return The JDBC URL.
     */
    public abstract String getURL();

    /**
     * Create a deep copy of the calling object.
     * @return A clone of the calling object.
     */
    public abstract Object clone();

    /**
     * Packages the properties of the connection information into a string
     * @return A string representation of the properties.
     */
    public abstract String serialize();

    /**
     * Parses a serialized representation of the properties of the caller.
     * @param data A String containing the serialized properties.
     */
    public abstract void deserialize(final String data);
    
    /**
     * Gets a value for the calling object indicating the type of profile. The
     * type can be one of DatabaseTypes.ASA, .ASE, .ULTRALITE, .HANA or 
     * .GENERIC
     *
     * @return The type of profile
     */
    public abstract int getDatabaseType();

    /**
     * Gets the equivalent ODBC connection string. Passwords will not
     * be included in the string.
     *
     * @return An ODBC connection string 
     */
    public abstract String getConnectionString();

    /**
     * Overlays a connection on top of the current information. All 
     * information will be constructed and verified avoiding erroneous
     * states.
     *
     * @param connectionString The connection string
     */
    public abstract void mergeConnectionString(String connectionString);

    /**
     * Verifies that there is sufficient information to attempt a connection.
     *
     * @return true if enough information exists to attempt a connection and 
     * false otherwise.
     */
    public abstract boolean canAttemptConnection();
    
    /** Encrypts the input string to a coded form
     * 
     * @return The encrypted identifier.
     * @param passToEncrypt The string needing encryption
     */
    public static String encryptPassword(String passToEncrypt)
    {
        // A null password throws a NullPointerException here. The result has four hex digits per
        // input character, so an empty password gives an empty string.
        return new String(encryptPassword(passToEncrypt.toCharArray()));
    }
    
    /** Encrypts the input char array to a coded char array
     * 
     * @return The encrypted identifier.
     * @param passChars The character array needing encryption
     */
    public static char[] encryptPassword(char[] passChars)
    {
        // Each char in the password will result in a block of four hex digits
        char[] result = new char[passChars.length * 4];
        
        // Encrypt the password one character at a time
        for (int i = 0; i < passChars.length; i++) {
            
            // Encrypt the character with a number sequence which depends on its index
            // in the char array
            char encChar = passChars[i];
            // The low four bits of the index fill all four hex digits of the mask. Index 3 gives
            // 0x3333 and index 17 gives 0x1111, so the mask repeats every 16 characters.
            encChar ^= ((i & 0xF) << 12) + ((i & 0xF) << 8) + ((i & 0xF) << 4) + (i & 0xF);
            
            // Include the encryption seed value which depends on the length of the entire
            // password string.
            encChar ^= EncryptionSeeds[passChars.length % EncryptionSeeds.length];
            
            // Convert the encrypted character to a hexadecimal value, and add it to 
            // the return array
            result[i*4 + 0] = HexDigits[(encChar >>> 12) & 0xF];
            // With the line above, the value is written most significant digit first, in lower
            // case: 0x1a2b gives "1a2b".
            result[i*4 + 1] = HexDigits[(encChar >>> 8)  & 0xF];
            result[i*4 + 2] = HexDigits[(encChar >>> 4)  & 0xF];
            result[i*4 + 3] = HexDigits[(encChar >>> 0)  & 0xF];
        }
        
        // Return the hexadecimal character array
        return result;
    }
    
    /** Decrypts the input string which has already been encrypted
     * 
     * @return The decrypted identifier.
     * @param passToDecrypt An encrypted string which is to be decrypted
     */
    public static String decryptPassword(String passToDecrypt)
    {
        char[] decChars = decryptPassword(passToDecrypt.toCharArray());
        
        // If decryption failed
        if(decChars == null) {
            // An empty string comes back both for input whose length is not a multiple of 4 and
            // for an empty password.
            return "";
        } else {
            return new String(decChars);
        }
    }
    
    /** Decrypts the input char array which has already been encrypted
     * 
     * @return The decrypted identifier.
     * @param passChars The characters that need to be unobfiscated.
     */
    public static char[] decryptPassword(char[] passChars)
    {
        // If the array length is not divisible by 4,
        // then something must have been corrupted, so bail out
        if((passChars.length & 0x3) != 0) {
            return null;
        }
        
        // We expect to receive a block of hexadecimal character, four per output
        char[] decChars = new char[passChars.length / 4];
        
        // Decrypt the password, four chars at a time
        for(int i = 0; i < decChars.length; i++) {
            
            // Parse the next 4 characters as a hexadecimal number
            int encValue = 0;
            for(int j = 0; j < 4; j++) {
                // Each group of four digits is read most significant first, undoing the order the
                // encryption writes: "1a2b" gives 0x1a2b. Upper- and lower-case digits both parse.
                encValue = (encValue << 4) + Character.digit(passChars[4*i+j], 16);
            }
            
            // Reverse the encryption
            int decValue = encValue;

            // XOR against a sequence which depends on the index of the character in the decrypted 
            // password, which will be the same as the index in the encrypted password.
            decValue ^= ((i & 0xF) << 12) + ((i & 0xF) << 8) + ((i & 0xF) << 4) + (i & 0xF);
            
            // XOR against the same seed value that was used during encryption. Here, the seed
            // value depends on the length of the output array, which is one quarter of the input
            // array.
            decValue ^= EncryptionSeeds[decChars.length % EncryptionSeeds.length];

            decChars[i] = (char)decValue;
        }
        
        return decChars;
    }

    //Common code to serialze keys and values into target object

    /**
     * Seralize the keys and values into the target object using the
     * delimiters necessary to properly deserialize it.
     * @param keys The keys to serialize. No nulls allowed.
     * @param values The values the go with the keys. nulls are not serialized.
     * @return a serialized version of the keys and values.
     */
    protected String defaultSerializer(final String[] keys, final String[] values)
    {
        if (keys == null)
        {
            throw new IllegalArgumentException("keys cannot be null");
        }
        if (values == null)
        {
            throw new IllegalArgumentException("values cannot be null");
        }
        // Keys and values are paired by index, so the two arrays must match in length.
        if (keys.length != values.length)
        {
            throw new IllegalArgumentException("must provide same number of keys and values");
        }

        //The initial buffer. This should not need to grow often
        StringBuffer buffer = new StringBuffer(64);

        // Entries keep the order of the keys. Keys {"user", "pwd"} with values {"a;b", null} give
        // "user=a^003bb".
        for (int i = 0; i < keys.length; i++)
        {
          //Null values are not written out.
          if (values[i] == null)
          {
              continue;
          }
          // The key is checked only after a null value is skipped, so a null key with a null value
          // passes without error.
          if (keys[i] == null)
          {
              throw new IllegalArgumentException("null keys are not allowed");
          }
          //after first one, put ';' in front
          if (buffer.length() > 0)
          {
              // No separator comes before the first entry, and an input with no written entries
              // gives "".
              buffer.append(';');
          }
          //replace special chars with escaped hex
          buffer.append(escape(keys[i]));
          buffer.append("=");
          buffer.append(escape(values[i]));
        }
        return buffer.toString();
    }

    /**
     * Parses a string produced by defaultSerializer into an array of
     * alternating keys and values. Entries without '=' are skipped.
     * @param src The serialized string.
     * @return the keys and values, key first.
     */
    protected String[] defaultDeserializer(final String src)
    {
        // Splitting before unescaping works on defaultSerializer output, because escape writes
        // every ';' inside a key or value as "^003b". Any ';' left is therefore a separator. split
        // drops trailing empty pieces.
        final String[] sa = src.split(";");
        final ArrayList list = new ArrayList(sa.length);
        for (int i = 0; i < sa.length; i++) {
            sa[i] = unescape(sa[i]);
            int equalSign = sa[i].indexOf("=");
            // A piece without '=' is dropped, so "a=1;junk;b=" gives {"a", "1", "b", ""}.
            if (equalSign == -1) {
                continue;
            }
            String keyString = sa[i].substring(0, equalSign);
            // Only the first '=' splits the piece, so the value keeps any later '='.
            String valString = sa[i].substring(equalSign + 1);
            
            list.add(keyString);
            list.add(valString);
        }
        // The array always has an even length, with a key at 2k and its value at 2k+1.
        return (String[])list.toArray(new String[list.size()]);
    }

    //Keys and values are escaped so that special characters survive
    //serialization, and unescaped when they are read back in.
    private char EscapeChar = '^';
    /**
     * These lower-case hex digits are shared by the password coding and escape().
     */
    private static char HexDigits[] =
        { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    /**
     * Process a string to escape special chars to prepare for serialization as a hex string
     * 
     * @param input
     * @return
     */
    private String escape(final String input)
    {
        StringBuffer result = new StringBuffer(input.length()+8);

        for (int idx = 0; idx < input.length(); idx++)
        {
            char c = input.charAt(idx);
            // The escape char is doubled, so "^" becomes "^^" and unescape can tell it apart from
            // an escape sequence.
            if (c == EscapeChar)
            {
                // special case. will have to append escape char for the unescape logic
                result.append(c);
                result.append(c);
            }
            else if (c <= 32 || c > 127 || c == '=' || c == ';')
            {
                // characters to be escaped
                result.append(EscapeChar);
                // Control chars, space, chars above 127, '=' and ';' become '^' plus four hex
                // digits of the char: '=' gives "^003d" and 'é' gives "^00e9". Char 127 itself is
                // kept.
                result.append(HexDigits[(c >>> 12) & 0x0F]);
                result.append(HexDigits[(c >>> 8)  & 0x0F]);
                result.append(HexDigits[(c >>> 4)  & 0x0F]);
                result.append(HexDigits[(c >>> 0)  & 0x0F]);
            }
            else
            {
                // normal characters
                result.append(c);
            }
        }
        return result.toString();
    }
    
    /**
     * This reverses escape: "^^" gives "^", and "^" with four hex digits gives that char. Where no
     * valid sequence follows, the '^' and the char after it are dropped and the rest is kept as
     * plain text, so "^zz" gives "z".
     */
    public String unescape(final String input)
    {
        StringBuffer result = new StringBuffer(input.length());

        for (int idx = 0; idx < input.length(); idx++)
        {
            char c = input.charAt(idx);
            if (c == EscapeChar)
            {
                // escape char found
                idx++;
                if (idx < input.length())
                {
                    c = input.charAt(idx);
                    if (c == EscapeChar)
                    {
                        // append the second escape
                        result.append(c);
                    }
                    else if (idx <= input.length() - 4)
                    {
                        // 4 characters are needed for  unicode
                        try
                        {
                            int cc = Integer.parseInt(input.substring(idx, idx + 4), 16);
                            c = (char)cc;
                            result.append(c);
                            // skip over unicode characters
                            idx += 3;
                        }
                        catch (NumberFormatException nfe)
                        {
                            // do the best we can and skip the escaped character
                        }
                    }
                    // else... just skip it because can't be unicode (not enough characters left in string)
                }
            }
            else
            {
                // not an escaped character
                result.append(c);
            }
        }
        return result.toString();
    }
    
    /** Sets the classLoader to use when searching for Connection classes.
     * @param loader ClassLoader
     */
    public void setClassLoader(ClassLoader loader)
    {
        _classLoader = loader;
    }
    
    /** Returns the currently set ClassLoader. NOTE: May be null.
     * @return ClassLoader in use.
     */
    public ClassLoader getClassLoader()
    {
        return _classLoader;
    }
    

    // One seed for every password length: the table may not be empty, as encrypt and decrypt
    // index it by the length.
    private static int EncryptionSeeds[] = { 0 };
}
