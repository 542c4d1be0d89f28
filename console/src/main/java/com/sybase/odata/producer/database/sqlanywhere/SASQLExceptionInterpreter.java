package com.sybase.odata.producer.database.sqlanywhere;

import com.sybase.odata.producer.database.ISQLExceptionInterpreter;
import com.sybase.odata.producer.util.UnresolvedException;

import java.sql.SQLException;

/**
 * <p>
 * Interprets SQLExceptions thrown by JDBC, returning an UnresolvedException that carries the full meaning of the exception.
 * All the consumer of a data layer interface needs to do is call interpret() and pass the return value back up the
 * stack.
 *
 */
public class SASQLExceptionInterpreter implements ISQLExceptionInterpreter {

    private static volatile SASQLExceptionInterpreter interpreter = null;

    private SASQLExceptionInterpreter() {
    }

    public static SASQLExceptionInterpreter getInstance() {
        if (interpreter == null) {
            synchronized (SASQLExceptionInterpreter.class) {
                if (interpreter == null) {
                    interpreter = new SASQLExceptionInterpreter();
                }
            }
        }
        return interpreter;
    }

    @Override
    public UnresolvedException interpret(SQLException e) {
        UnresolvedException UE;

        // Only the vendor error code decides the mapping. Codes not listed become 40000 and keep
        // the driver's message.
        switch (e.getErrorCode()) {
        case -209:
            // 'Trying to insert the value...' in which the target column was an identity column.
            UE = new UnresolvedException(40040);
            break;
        case -198:
        case -194:
            // Either one:
            //   'The number of values assigned in UPDATE is not the same as the number of SET columns'
            //   'The number of values assigned in INSERT is not the same as the number of columns in the INSERT list'
            UE = new UnresolvedException(40011);
            break;
        case -195:
            UE = new UnresolvedException(40008);
            break;
        case -157:
            UE = new UnresolvedException(40007);
            break;
        case -103:
            // 'The specified security key is invalid or missing'
            UE = new UnresolvedException(40019);
            break;
        case -121:
            // 'invalid or missing permissions <type> on <object>.'
            UE = new UnresolvedException(40010);
            break;
        case -100:
            // 'Failed to find a row to update'
            UE = new UnresolvedException(40016);
            break;
        case -1090:
            // <clause> is only valid for use ...
            UE = new UnresolvedException(40025);
            break;
        case -193:
            // Uniqueness violations
            UE = new UnresolvedException(40002);
            break;
        case -196:
            UE = new UnresolvedException(40018);
            break;
        case -638:
            // Because of table schema changed, names of columns in the host variable list of a prepared cached SQL statement mismatch the real
            // names of columns.
            UE = new UnresolvedException(40024);
            break;
        case -95:
        case -754:
            // Either one:
            //   '<value> is not a valid procedure or function'
            //   '<name> is not a valid procedure or function. The system catalog for <users> may be corrupt.'
            UE = new UnresolvedException(40022);
            break;
        case -154:
            // 'Invalid sort column', might comes from Update/Delete/Insert
            UE = new UnresolvedException(40033);
            break;
        default:
            UE = new UnresolvedException(40000, e.getMessage());
            break;
        }
        return UE;

    }
}
