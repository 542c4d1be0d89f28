package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.MessageText;

import java.util.Enumeration;
import java.util.Hashtable;

/** Represents a collection of domain data types that is populated from the
    given database. Domain datatypes define whether certain datatypes accept a
    width parameter or a scale parameter.
*/

public class DomainDatatypes
{
    /** The actual list of all the datatypes, and the flags that are associated
     * with them. The flags for any given datatype will be 0x01 if it takes a
     * width parameter, and 0x2 if it takes a scale parameter. Others are
     * undefined.
     */
    private static Hashtable _allTypes = new Hashtable();

    protected DomainDatatypes()
    {
    }

    public static Enumeration getAllDomainTypes()
    {
        return _allTypes.keys();
    }

    /** Returns true if the given datatype takes a 'width' argument when defining
        Domain Datatypes, false otherwise. Some types, such as 'date' don't take
        the 'width' argument. */
    public boolean takesWidthType( String domain )
    {
        boolean result = false;

        // Lookup is case-sensitive and uses the spelling the driver reported. Unknown types count
        // as taking no width.
        Integer flags = (Integer) _allTypes.get(domain);
        if (flags != null)
            result = ((flags.intValue() & 1) != 0);

        return result;
    }

    /** Returns true if the given datatype takes a 'scale' argument when defining
        Domain Datatypes, false otherwise. Some datatypes, such as 'date' don't
        take the 'scale' argument. Also note that the datatype must take the
        'width' argument to be able to take the 'scale' argument (although this
        is enforced elsewhere). */
    public boolean takesScaleType( String domain )
    {
        boolean result = false;

        Integer flags = (Integer) _allTypes.get(domain);
        if (flags != null)
            result = ((flags.intValue() & 2) != 0);

        return result;
    }

    public String getDisplayName( String domain, long width, long scale )
    {
        String msg = new String();
        if (takesWidthType(domain)) {
            if (takesScaleType(domain)) {
                // Example: numeric, 10, 2 gives "numeric (10, 2)". A type that takes neither
                // argument gives the bare name.
                msg = MessageText.format("{0} ({1}, {2})", domain, new Long(width), new Long(scale)).toString();
            } else {
                msg = MessageText.format("{0} ({1})", domain, new Long(width)).toString();
            }
        } else
            msg = domain;

        return msg;
    }

    /** Populate allTypes with datatype information from a SQL database. */
    public void refreshList( Database db )
    {
        try {
            // Get the type information
            SQLQuery q = db.createQuery();
            if (q.open(db.getDatabaseMetaData().getTypeInfo()) != null) {
                while (q.next()) {
                    String domain = q.getString(1);
                    if (domain == null)
                        domain = "";

                    // Edit the metadata to make it easier for us to work with
                    if (domain.equalsIgnoreCase("numeric") || domain.equalsIgnoreCase("decimal"))
                        _allTypes.put(domain, new Integer(3));
                    else
                        if (domain.equalsIgnoreCase("char") || domain.equalsIgnoreCase("varchar") || domain.equalsIgnoreCase(
                                "binary") || domain.equalsIgnoreCase("varbinary"))
                            _allTypes.put(domain, new Integer(1));
                        else
                            _allTypes.put(domain, new Integer(0));
                }

                q.close();
                q = null;
            }
        } catch (Exception e)
        {
            // leave the list as far as it was filled
        }
    }
}
