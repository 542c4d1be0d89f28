/*
 * Translates an ASE SQLException into the UnresolvedException code the rest of the producer
 * reports. One instance is created lazily by getInstance and shared; interpret reads nothing but
 * the exception passed in. It switches on the driver's vendor error code, folding several codes
 * onto one result, and uses the SQL state only when the vendor code is zero. Anything unmatched
 * becomes code 40000 carrying the original code or state plus the driver message.
 */
package com.sybase.odata.producer.database.ase;

import com.sybase.odata.producer.database.ISQLExceptionInterpreter;
import com.sybase.odata.producer.util.UnresolvedException;

import java.sql.SQLException;

/**
 * ASE specific database implementation for SQLException and UnresolvedException
 *
 */
public class ASESQLExceptionInterpreter implements ISQLExceptionInterpreter
{
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ASESQLExceptionInterpreter interpreter = null;
    
    /**
     * Prevent instantiation
     */
    private ASESQLExceptionInterpreter()
    {
        // can't instantiate
    }
    
    /**
     * @return the singleton instance of the ASESQLExceptionInterpreter class
     */
    public static ASESQLExceptionInterpreter getInstance()
    {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer one from each constructing an instance.
        if (interpreter == null) {
            synchronized (ASESQLExceptionInterpreter.class) {
                if (interpreter == null) {
                    interpreter = new ASESQLExceptionInterpreter();
                }
            }
        }
        return interpreter;
    }
    
    /**
     * interpret ASE SQL exceptions 
     *
     * @param sqlEx - the exception to interpret
     * @return UnresolvedException - the corresponding non-SQLException
     */
    
    @Override
    public UnresolvedException interpret(SQLException sqlEx) {
        SQLException exceptionToInterpret = sqlEx;
        
        System.out.println(exceptionToInterpret.getErrorCode());
        int dbVendorCode = exceptionToInterpret.getErrorCode();

        // Codes are grouped, and separate groups can share a result: 17499, 547 and 546 all give
        // 40011.
        switch (dbVendorCode) {
        case 17499:
            return new UnresolvedException(40011);

        case 17565:
        case 17741:
        case 17494:
            return new UnresolvedException(40002);

        case 10369:
        case 584:
            return new UnresolvedException(40026);

        case 7713:
            return new UnresolvedException(40038);

        case 10330:
        case 121:
            return new UnresolvedException(40010);

        case 10749:
        case 249:
        case 247:
        case 241:
            return new UnresolvedException(40007);

        case 515:
        case 233:
        case 195:
        case 23000:
            return new UnresolvedException(40008);
        case 2601:
            return new UnresolvedException(40018);

        case 3624:
        case 9502:
            return new UnresolvedException(40024);
        case 547:
        case 546:
            return new UnresolvedException(40011);
        case 548:
            return new UnresolvedException(40040);
        case 536:
            return new UnresolvedException(40025);
        case 0:
            // no vendor code, so the SQL state identifies the driver error
            String sqlState = exceptionToInterpret.getSQLState();
            if ("JZ0R1".equalsIgnoreCase(sqlState)) {
                return new UnresolvedException(40007);
            }
            else if ("JZ00L".equalsIgnoreCase(sqlState) || "JZ002".equalsIgnoreCase(sqlState)) {
                return new UnresolvedException(40019);
            }
                    
            // An unrecognised state still gives 40000, with the message prefixed "State <state>:
            // ", while the default branch uses the prefix "Code <number>: ".
            return new UnresolvedException(40000, "State " + sqlState + ": " + exceptionToInterpret.getMessage());

        default:
            return new UnresolvedException(40000, "Code " + dbVendorCode + ": " + exceptionToInterpret.getMessage());
        }

    }
  
}
