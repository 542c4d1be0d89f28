/*
 * Holds the shared constants of the plan viewer: element and tag names from the serialized plan
 * XML, attribute keys, recognized attribute names and values, physical operator type names, and
 * attribute type names paired with small int IDs. The private constructor keeps the class from
 * being instantiated, so it is used only through its static members. The one method,
 * TypeIDForString, turns a type string read from a plan into its int ID, which lets callers switch
 * on an int instead of comparing strings.
 */
package com.sybase.asa.planview;

/**
 * This class contains constant definitions used throughout the planviewer.
 * Elements are grouped roughly by their effect/use. There are essentially three
 * other kinds of constants: - Tags used in the plan xml serialization -
 * Attributes of PlanElements that are String keyed values in child Dicts
 * attributes - Recognized values for the .name field in Dict Attributes These
 * are generally referenced strictly from within PlanElement
 * 
 */

public final class DTDConstants
{
    // xml structural defs

    public static final String TAG_PLAN = "asaPlan";
    /**
     * Structural element names of the serialized plan, following TAG_PLAN above. The tooltip,
     * details, advanced details and xmldetails sections each have their own tag, and dict, enum
     * and senum name container elements.
     */
    public static final String TAG_QUERY = "query";
    public static final String TAG_ORIGINALQUERY = "originalquery";
    public static final String TAG_OPERATOR = "operator";
    public static final String TAG_DETAILS = "details";
    public static final String TAG_ADVANCEDDETAILS = "advanceddetails";
    public static final String TAG_TOOLTIP = "tooltip";
    public static final String TAG_XMLDETAILS = "xmldetails";
    public static final String TAG_ENUM = "enum";
    public static final String TAG_SENUM = "senum";
    public static final String TAG_DICT = "dict";

    // xml tags

    public static final String XML_TAG_GROUPCOLS = "groupcols";
    /**
     * Tags inside an operator's detail sections, following XML_TAG_GROUPCOLS above. Some values
     * repeat elsewhere in this class: XML_TAG_NAME has the same text as ATTRIBUTE_NAME, and
     * XML_TAG_INDEX the same as NAME_INDEX, so an equal string alone does not tell which group a
     * key belongs to.
     */
    public static final String XML_TAG_AGGREGATES = "aggregates";
    public static final String XML_TAG_NODESTATS = "nodestats";
    public static final String XML_TAG_SUBTREESTATS = "subtreestats";
    public static final String XML_TAG_ORDERBYLIST = "orderbylist";
    public static final String XML_TAG_DISTINCTEXPRS = "distinctexprs";
    public static final String XML_TAG_INDEX = "index";
    public static final String XML_TAG_INDEXSTATS = "indexstats";
    public static final String XML_TAG_TABLEREF = "tableref";
    /**
     * The constant says scan predicates, but the tag text is only "preds", so search for the
     * value, not the constant name, when matching plan output.
     */
    public static final String XML_TAG_SCANPREDS = "preds";
    public static final String XML_TAG_RESIDUALPREDS = "residualpreds";
    public static final String XML_TAG_UNUSEDPREDS = "unusedpreds";
    public static final String XML_TAG_PREDICATE = "predicate";
    public static final String XML_TAG_OPTSTATS = "optstats";
    public static final String XML_TAG_SELECTLIST = "selectlist";
    public static final String XML_TAG_ROWLIMIT = "rowlimit";
    public static final String XML_TAG_LIMITOFFSET = "limitoffset";
    public static final String XML_TAG_EXPRESSION = "expression";
    public static final String XML_TAG_EXPR = "expr";
    public static final String XML_TAG_DOMAIN = "domain";
    public static final String XML_TAG_ESTIMATE = "estimate";
    public static final String XML_TAG_ACTUAL = "actual";
    public static final String XML_TAG_ACTUALAVG = "actualavg";
    /**
     * The tag text is the full word accessmethodsconsidered, while the constant uses the shorter
     * AM form.
     */
    public static final String XML_TAG_AMCONSIDERED = 
                                "accessmethodsconsidered";
    public static final String XML_TAG_ACCESSMETHOD = "accessmethod";
    public static final String XML_TAG_METHODTYPE = "methodtype";
    public static final String XML_TAG_SELECTIVITY = "selectivity";
    public static final String XML_TAG_COLUMN = "column";
    public static final String XML_TAG_NAME = "name";
    public static final String XML_TAG_DIRECTION = "direction";
    public static final String XML_TAG_BESTMETHOD = "bestmethod";

    // Attribute Key defs

    public static final String ATTRIBUTE_NAME = "name";
    /**
     * Keys of attributes stored in the child Dicts, following ATTRIBUTE_NAME above. The long and
     * short name keys are lname and sname, and the logical and physical type keys are ltype and
     * ptype.
     */
    public static final String ATTRIBUTE_LONG_NAME = "lname";
    public static final String ATTRIBUTE_SHORT_NAME = "sname";
    public static final String ATTRIBUTE_TYPE = "type";
    public static final String ATTRIBUTE_ATTRIBUTES = "attributes";
    public static final String ATTRIBUTE_LOG_TYPE = "ltype";
    public static final String ATTRIBUTE_PHYS_TYPE = "ptype";
    /**
     * These keys are mixed case, such as ASAversion and percentCost, unlike the lower-case keys
     * above. Under String equality a key with different capitalization does not match.
     */
    public static final String ATTRIBUTE_ASA_VERSION = "ASAversion";
    public static final String ATTRIBUTE_IS_SUBQUERY = "isSubquery";
    public static final String ATTRIBUTE_VALID_QUERY = "validQuery";
    public static final String ATTRIBUTE_MATERIALIZED = "materialized";
    public static final String ATTRIBUTE_PERCENT = "percentCost";
    public static final String ATTRIBUTE_ROW_COUNT = "rowCount";
    public static final String ATTRIBUTE_RUNTIME = "runtime";
    public static final String ATTRIBUTE_SUBQUERIES = "subQueries";
    public static final String ATTRIBUTE_CREATORNAME = "creatorname";
    public static final String ATTRIBUTE_TABLENAME = "tablename";

    // attribute types

    public static final int TYPE_NONE = 0;
    /**
     * Each type name is paired with the int ID on the line after it, and TypeIDForString maps one
     * to the other. TYPE_NONE above has no name and is returned only for a null type string.
     */
    public static final String TYPE_STRING = "string";
    public static final int TYPE_STRING_ID = 1;
    public static final String TYPE_TIMESTAMP = "timestamp";
    public static final int TYPE_TIMESTAMP_ID = 2;
    /**
     * The SQL fragment and SQL statement names share the text "SQL", so both kinds map to the
     * single TYPE_SQL_ID of 3.
     */
    public static final String TYPE_SQL_FRAGMENT = "SQL";
    public static final String TYPE_SQL_STATEMENT = "SQL";
    public static final int TYPE_SQL_ID = 3;
    public static final String TYPE_INTEGER = "int";
    public static final int TYPE_INT_ID = 4;
    public static final String TYPE_FLOAT = "float";
    public static final int TYPE_FLOAT_ID = 5;
    public static final String TYPE_BOOLEAN = "boolean";
    public static final int TYPE_BOOL_ID = 6;
    public static final String TYPE_POINTER = "pointer";
    public static final int TYPE_POINTER_ID = 7;
    /**
     * HTML and SQL are upper case while the other type names are lower case. Matching in
     * TypeIDForString is exact, so "html" is rejected with an exception.
     */
    public static final String TYPE_HTML = "HTML";
    public static final int TYPE_HTML_ID = 8;
    public static final String TYPE_LIST = "list";
    public static final int TYPE_LIST_ID = 9;
    /**
     * TYPE_TABLE_ID is the largest ID, so the IDs run from 0 through 10 with no gaps.
     */
    public static final String TYPE_TABLE = "table";
    public static final int TYPE_TABLE_ID = 10;

    // logical table type

    public static final String LOG_TYPE_SCAN = "Scan";

    // physical type

    public static final String PHY_TYPE_IND_SCAN = "Index";

    // Attribute Names defs

    public static final String NAME_DEBUG = "debug";

    /**
     * Recognized values of the name field in Dict attributes, following NAME_DEBUG above. Several
     * contain spaces, as in "table reference", so they must be written with the space exactly as
     * here.
     */
    public static final String NAME_DEBUG_HTML = "debugHTML";

    public static final String NAME_TABLE_REFERENCE = "table reference";

    public static final String NAME_TABLE_NAME = "table name";

    public static final String NAME_INDEX = "index";

    public static final String NAME_INDEX_NAME = "index name";

    public static final String NAME_CORRELATION_NAME = "correlation name";

    public static final String NAME_IN_LIST = "in list";

    public static final String NAME_EXPRESSION_SQL = "expression SQL";

    public static final String NAME_SELECTIVITY = "selectivity";

    // physical type
    public static final String PHYS_TYPE_INSERT = "Insert";
    /**
     * Physical operator type names, following PHYS_TYPE_INSERT above. They cover data-changing
     * statements, scans, joins, distinct and group-by variants, sorts, cursors and other
     * operators, and parallel variants are separate names, such as ParallelHashJoin beside
     * HashJoin.
     */
    public static final String PHYS_TYPE_LOAD = "Load";
    public static final String PHYS_TYPE_UPDATE = "Update";
    public static final String PHYS_TYPE_MERGE = "Merge";
    public static final String PHYS_TYPE_DELETE = "Delete";
    public static final String PHYS_TYPE_SELECT = "Select";
    /**
     * DetailPlanElementView finds index scans with a substring search for Index on the physical
     * type. So every name here containing Index, such as MultipleIndexScan or
     * ParallelIndexScanOnly, gets the index-scan shape.
     */
    public static final String PHYS_TYPE_TABLESCAN = "TableScan";
    public static final String PHYS_TYPE_INLISTSCAN = "INListScan";
    public static final String PHYS_TYPE_HASHTABLESCAN = "HashTableScan";
    public static final String PHYS_TYPE_ROWIDSCAN = "RowIdScan";
    public static final String PHYS_TYPE_DUMMYSCAN = "DummyScan";
    public static final String PHYS_TYPE_HOSTSCAN = "HostScan";
    public static final String PHYS_TYPE_PARALLELTABLESCAN =
                                    "ParallelTableScan";
    public static final String PHYS_TYPE_MULTIPLEINDEXSCAN =
                                    "MultipleIndexScan";
    public static final String PHYS_TYPE_INDEXSCAN =
                                    "IndexScan";
    public static final String PHYS_TYPE_PARALLELINDEXSCAN =
                                    "ParallelIndexScan";
    public static final String PHYS_TYPE_INDEXSCANONLY =
                                    "IndexScanOnly";
    public static final String PHYS_TYPE_PARALLELINDEXSCANONLY =
                                    "ParallelIndexScanOnly";
    public static final String PHYS_TYPE_HASHJOIN = "HashJoin";
    public static final String PHYS_TYPE_NESTEDBLOCKJOIN =
                                    "NestedBlockJoin";
    public static final String PHYS_TYPE_NESTEDLOOPSJOIN =
                                    "NestedLoopsJoin";
    public static final String PHYS_TYPE_MERGEJOIN =
                                    "MergeJoin";
    public static final String PHYS_TYPE_RECURSIVEHASHJOIN =
                                    "RecursiveHashJoin";
    public static final String PHYS_TYPE_PARALLELHASHJOIN =
                                    "ParallelHashJoin";
    public static final String PHYS_TYPE_WINDOW = "Window";
    public static final String PHYS_TYPE_HASHDISTINCT =
                                    "HashDistinct";
    public static final String PHYS_TYPE_ORDEREDDISTINCT =
                                    "OrderedDistinct";
    public static final String PHYS_TYPE_HASHGROUPBY =
                                    "HashGroupBy";
    public static final String PHYS_TYPE_HASHGROUPBYCLUSTERED =
                                    "HashGroupByClustered";
    public static final String PHYS_TYPE_HASHGROUPBYSETS =
                                    "HashGroupBySets";
    public static final String PHYS_TYPE_SINGLEGROUPBY =
                                    "SingleGroupBy";
    public static final String PHYS_TYPE_ORDEREDGROUPBY =
                                    "OrderedGroupBy";
    public static final String PHYS_TYPE_ORDEREDGROUPBYSETS =
                                    "OrderedGroupBySets";
    public static final String PHYS_TYPE_SORTEDGROUPBYSETS =
                                    "SortedGroupBySets";
    public static final String PHYS_TYPE_PARALLELGROUPBYHASH =
                                    "ParallelGroupByHash";
    public static final String PHYS_TYPE_SORTTOPN = "SortTopN";
    public static final String PHYS_TYPE_SORT = "Sort";
    public static final String PHYS_TYPE_DERIVEDTABLE =
                                    "DerivedTable";
    public static final String PHYS_TYPE_FILTER = "Filter";
    public static final String PHYS_TYPE_PREFILTER = "PreFilter";
    public static final String PHYS_TYPE_KEYSETDRIVENCURSOR =
                                    "KeysetDrivenCursor";
    public static final String PHYS_TYPE_INSENSITIVECURSOR =
                                    "InsensitiveCursor";
    public static final String PHYS_TYPE_LOCK = "Lock";
    public static final String PHYS_TYPE_BLOCK = "Block";
    public static final String PHYS_TYPE_TEMPTABLE = "TempTable";
    public static final String PHYS_TYPE_ROWLIMIT = "RowLimit";
    public static final String PHYS_TYPE_UNIONALL =
                                    "UnionAll";
    public static final String PHYS_TYPE_OPENSTRING =
                                    "OpenString";
    public static final String PHYS_TYPE_PROCCALL = "ProcCall";
    public static final String PHYS_TYPE_BLOOMFILTER =
                                    "BloomFilter";
    public static final String PHYS_TYPE_EXPLODE = "Explode";
    public static final String PHYS_TYPE_RECURSIVETABLE =
                                    "RecursiveTable";
    public static final String PHYS_TYPE_RECURSIVEUNION =
                                    "RecursiveUnion";
    public static final String PHYS_TYPE_EXCHANGE = "Exchange";
    public static final String PHYS_TYPE_PARALLELBLOOMFILTER =
                                    "ParallelBloomFilter";
    public static final String PHYS_TYPE_DECODEPOSTINGS =
                                    "DecodePostings";
    public static final String PHYS_TYPE_TERMBREAK =
                                    "TermBreak";

    // Generic Recognized Attribute values

    public static final String VALUE_TRUE = "true";

    /**
     * Recognized text for boolean attribute values, together with VALUE_TRUE above; both are lower
     * case.
     */
    public static final String VALUE_FALSE = "false";

    /**
     * Attribute name for the original query text; it is the same kind of value as the other NAME_
     * constants, though it sits apart from them.
     */
    public static final String NAME_ORIGINAL_SQL = "original query";    

   private DTDConstants()
    {

    }

    /**
     * Returns the int representation of this type string
     * 
     */
    public static final int TypeIDForString(String type)
    {
        // Should possibly use HashTable or int=String switch
        if (null == type)
        {
            // A missing type maps to TYPE_NONE instead of throwing, so callers can pass an absent
            // type without checking for null first.
            return TYPE_NONE;
        }
        else if (type.equals(TYPE_STRING))
        {
            return TYPE_STRING_ID;
        }
        else if (type.equals(TYPE_TIMESTAMP))
        {
            return TYPE_TIMESTAMP_ID;
        }
        else if (type.equals(TYPE_SQL_FRAGMENT))
        {
            // Both SQL names compare equal to "SQL", so "SQL" returns TYPE_SQL_ID, which is 3,
            // from this branch.
            return TYPE_SQL_ID;
        }
        else if (type.equals(TYPE_SQL_STATEMENT))
        {
            return TYPE_SQL_ID;
        }
        else if (type.equals(TYPE_INTEGER))
        {
            // Worked example: "int" matches TYPE_INTEGER and returns 4, while "integer" or "Int"
            // matches no branch and reaches the throw below.
            return TYPE_INT_ID;
        }
        else if (type.equals(TYPE_FLOAT))
        {
            return TYPE_FLOAT_ID;
        }
        else if (type.equals(TYPE_BOOLEAN))
        {
            return TYPE_BOOL_ID;
        }
        else if (type.equals(TYPE_POINTER))
        {
            return TYPE_POINTER_ID;
        }
        else if (type.equals(TYPE_HTML))
        {
            return TYPE_HTML_ID;
        }
        else if (type.equals(TYPE_LIST))
        {
            return TYPE_LIST_ID;
        }
        else if (type.equals(TYPE_TABLE))
        {
            return TYPE_TABLE_ID;
        }
        else
        {
            // Any non-null string outside the known names reaches here. The caller then gets an
            // unchecked exception whose message includes the string.
            throw new RuntimeException("Unrecognized Type: " + type);
        }
    }

}
