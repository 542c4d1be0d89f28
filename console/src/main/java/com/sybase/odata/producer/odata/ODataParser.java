/*
 * A table-driven LR parser that turns the token stream of an ODataLexer into an Expression tree.
 * parse() reads one token of lookahead and asks normalYYAction what to do next, using compressed
 * tables held in nested classes. It keeps a stack of parser states and a parallel stack of
 * Expression values: a shift pushes the token's value, and a reduction pops the right-hand side
 * and pushes the node built for that rule. Unit reductions are resolved inside normalYYAction by
 * rewriting the top state, while all other reductions return to parse(), which finds the next
 * state through GOTOYYAction. Both stacks start at 500 entries and grow together by 100.
 */
package com.sybase.odata.producer.odata;

import com.sybase.odata.producer.expression.BinaryExpression;
import com.sybase.odata.producer.expression.Expression;
import com.sybase.odata.producer.expression.IdentifierExpression;
import com.sybase.odata.producer.expression.MemberExpression;
import com.sybase.odata.producer.expression.MethodCallExpression;
import com.sybase.odata.producer.expression.ParenExpression;
import com.sybase.odata.producer.expression.UnaryExpression;

/**
 * Parses an OData filter expression.
 */
final class ODataParser {
    /**
     * Token numbers for the grammar's terminals. normalYYAction uses the current token number both
     * as a byte-and-bit index into yybitcheck and as an offset into yyaction, so these values have
     * to stay in step with the tables below.
     */
    public static final short OR = (short) 3;
    public static final short AND = (short) 4;
    public static final short NOT_EQUAL = (short) 5;
    public static final short EQUAL = (short) 6;
    public static final short GREATER_EQUAL = (short) 7;
    public static final short LESS_EQUAL = (short) 8;
    public static final short GREATER_THAN = (short) 9;
    public static final short LESS_THAN = (short) 10;
    public static final short SUBTRACT = (short) 11;
    public static final short ADD = (short) 12;
    public static final short MOD = (short) 13;
    public static final short DIVIDE = (short) 14;
    public static final short MULTIPLY = (short) 15;
    public static final short NOT = (short) 16;
    public static final short NEGATE = (short) 17;
    public static final short CLOSE_PAREN = (short) 18;
    public static final short OPEN_PAREN = (short) 19;
    public static final short BINARY_LITERAL = (short) 20;
    public static final short BOOLEAN_LITERAL = (short) 21;
    public static final short BYTE_LITERAL = (short) 22;
    public static final short DATETIME_LITERAL = (short) 23;
    public static final short DATETIME_OFFSET_LITERAL = (short) 24;
    public static final short DECIMAL_LITERAL = (short) 25;
    public static final short DOUBLE_LITERAL = (short) 26;
    public static final short GUID_LITERAL = (short) 27;
    public static final short INT16_LITERAL = (short) 28;
    public static final short INT32_LITERAL = (short) 29;
    public static final short INT64_LITERAL = (short) 30;
    public static final short IDENTIFIER = (short) 31;
    public static final short NULL_LITERAL = (short) 32;
    public static final short SBYTE_LITERAL = (short) 33;
    public static final short SINGLE_LITERAL = (short) 34;
    public static final short STRING_LITERAL = (short) 35;
    static final short TIME_LITERAL = (short) 36;
    public static final short COMMA = (short) 37;
    public static final short SLASH = (short) 38;
    public static final short LENGTH_METHOD = (short) 39;
    public static final short ROUND_METHOD = (short) 40;
    public static final short FLOOR_METHOD = (short) 41;
    public static final short CEILING_METHOD = (short) 42;
    static final short TOUPPER_METHOD = (short) 43;
    static final short TOLOWER_METHOD = (short) 44;
    public static final short CAST_METHOD = (short) 45;
    public static final short ISOF_METHOD = (short) 46;
    public static final short INDEX_OF_METHOD = (short) 47;
    public static final short STARTS_WITH_METHOD = (short) 48;
    public static final short ENDS_WITH_METHOD = (short) 49;
    static final short TRIM_METHOD = (short) 50;
    public static final short SUBSTRING_METHOD = (short) 51;
    public static final short SUBSTRING_OF_METHOD = (short) 52;
    public static final short CONCAT_METHOD = (short) 53;
    public static final short YEAR_METHOD = (short) 54;
    public static final short MONTH_METHOD = (short) 55;
    public static final short DAY_METHOD = (short) 56;
    public static final short HOUR_METHOD = (short) 57;
    public static final short MINUTE_METHOD = (short) 58;
    public static final short SECOND_METHOD = (short) 59;
    static final short TRUE_LITERAL = (short) 60;
    public static final short FALSE_LITERAL = (short) 61;
    public static final short NAN_F_LITERAL = (short) 62;
    public static final short NAN_D_LITERAL = (short) 63;
    public static final short INF_F_LITERAL = (short) 64;
    public static final short INF_D_LITERAL = (short) 65;
    public static final short YYNOACTION = 0;
    public static final short YYEOFTOKEN = 0;
    public static final short YYERRTOKEN = 2;
    public static final short YYETOKEN = YYERRTOKEN;
    public static final short YYSTART = 0;
    /**
     * When normalYYAction returns this value as a shift target, parse stops and returns value[0].
     */
    public static final short YYSTOP = 98;
    public static final short YYERR = 201;
    /**
     * Actions below this value are shift targets, that is, state numbers to push. Actions at or
     * above it encode a reduction as rule number plus YYUSED, so rule 20 arrives as 222.
     */
    public static final short YYUSED = 202;
    /**
     * Status codes of normalYYAction. P_OK means action[0] holds a shift or a reduction. P_SYNTAX
     * means the current state has neither an entry for the token nor a default reduction.
     */
    private static final int P_OK = 1;
    private static final int P_SYNTAX = 3;
    /**
     * Layout of a table entry. Bit 0x8000 marks a reduction (normalYYAction tests the literal
     * 0x8000, which equals this value), bit 0x4000 marks a unit reduction, and the low 14 bits
     * hold the rule number. For example, 32768 + 5 is an ordinary reduction by rule 5, while 32768
     * + 16384 + 7 is a unit reduction by rule 7.
     */
    private static final int RAW_REDUCTION = 32768;
    private static final int RAW_UNIT_REDUCTION = 16384;
    private static final int RAW_MASK = 16383;
    private static final int MAX_DEPTH = 500;
    private static final int DEPTH_INCREMENT = 100;
    /**
     * Supplies token numbers, the Expression value of each shifted token and syntax-error
     * reporting to parse.
     */
    private ODataLexer lexer;

    /**
     * One entry per state, read by normalYYAction only when the bit check finds no explicit entry
     * for the token. A zero entry means the state has no default, and the token is then a syntax
     * error. Each table sits in its own nested class, so it is initialized only when first read.
     */
    static class I_yydefaction {
        static final int[] yydefaction = {0, 32826, 32833, 32840, 32829, 32838, 32837, 32827, 32824, 32828, 32836,
                32832, 32831, 32830, 32823, 32825, 32835, 32841, 32839, 32834, 32781, 32786, 32782, 32785, 32784, 32787,
                32822, 32821, 32783, 32778, 32776, 32774, 0, 0, 32773, 0, 32772, 32770, 0, 0, 32769, 32768, 0, 0, 0,
                32771, 0, 32777, 32775, 0, 0, 32780, 32779, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32805, 0, 32804, 0, 32819,
                32820, 32814, 32818, 32816, 32810, 32815, 32812, 32809, 32813, 0, 32817, 32811, 32808, 32807, 32806, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32866, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 32803, 0, 32796, 32864, 32865, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32790, 32791, 32788, 32789,
                32794, 32800, 32798, 32799, 32795, 32801, 32792, 32793, 32802, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32797, 32858,
                0, 32859, 0, 0, 32853, 32860, 0, 32862, 32861, 0, 32863, 32843, 32846, 0, 0, 32842, 0, 32844, 32847,
                32845, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32855, 32857, 32856, 32852, 32851, 32850, 32848, 32849, 0, 32854, 0};
    }

    /**
     * One offset per state, added to the token's byte index (token number >> 3) to find the
     * yybitcheck byte for that state.
     */
    static class I_yybitbase {
        static final short[] yybitbase = {0, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 14, 8,
                14, 8, 8, 8, 8, 8, 8, 22, 22, 8, 22, 8, 8, 22, 22, 8, 8, 22, 22, 22, 8, 22, 8, 8, 22, 22, 8, 8, 22, 32,
                22, 22, 22, 22, 22, 22, 22, 22, 22, 8, 0, 8, 0, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 0, 8, 8, 8, 8, 8, 39, 39,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                8, 49, 8, 8, 8, 49, 59, 49, 59, 59, 49, 49, 59, 49, 49, 59, 49, 69, 69, 79, 89, 98, 8, 107, 116, 69,
                125, 134, 143, 152, 49, 49, 59, 59, 49, 59, 49, 49, 49, 8, 8, 0, 8, 0, 0, 8, 8, 0, 8, 8, 0, 8, 8, 8, 0,
                0, 8, 0, 8, 8, 8, 162, 49, 49, 49, 49, 49, 49, 49, 0, 8, 8, 8, 8, 8, 8, 8, 8, 49, 8, 8};
    }

    /**
     * Bit set shared by all states. A set bit at byte yybitbase[state] + (token >> 3), mask 1 <<
     * (token & 7), means yyaction holds an explicit entry for that state and token.
     */
    static class I_yybitcheck {
        static final short[] yybitcheck = {0, 0, 251, 255, 159, 255, 255, 15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 64, 0, 0, 0,
                0, 0, 8, 0, 0, 0, 0, 0, 0, 0, 249, 255, 0, 0, 0, 0, 0, 0, 0, 0, 128, 0, 0, 0, 0, 0, 0, 248, 255, 4, 0,
                0, 0, 0, 0, 0, 0, 248, 255, 0, 0, 32, 0, 0, 0, 0, 0, 128, 255, 0, 0, 0, 0, 0, 0, 0, 0, 224, 255, 0, 0,
                0, 0, 0, 0, 0, 0, 240, 255, 0, 0, 0, 0, 0, 0, 0, 0, 254, 0, 0, 0, 0, 0, 0, 0, 0, 224, 0, 0, 0, 0, 0, 0,
                0, 0, 240, 0, 0, 0, 0, 0, 0, 0, 0, 128, 0, 0, 0, 0, 0, 0, 0, 0, 252, 0, 0, 0, 0, 0, 0, 0, 0, 255, 0, 0,
                0, 0, 0, 0, 0, 0, 192, 0, 0, 0, 0, 0, 0, 0, 0, 248, 255, 4, 0, 32, 0, 0, 0, 0, 0};
    }

    /**
     * One offset per state, added to the token number to index yyaction for explicit shift and
     * reduce entries.
     */
    static class I_yyactionbase {
        static final short[] yyactionbase = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 144,
                0, 116, 0, 0, 0, 0, 0, 0, 73, 72, 0, 116, 0, 0, 19, 71, 0, 0, 74, 85, 134, 0, 132, 0, 0, 122, 133, 0, 0,
                120, 0, 119, 87, 68, 118, 115, 70, 86, 67, 121, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 505, 0, 0, 0, 489, 166, 457, 57, 70, 409, 393, 105, 361, 345, 118, 313, 0, 0, 0, 0, 182, 0,
                0, 0, 88, 0, 229, 135, 0, 297, 281, 153, 0, 166, 201, 0, 70, 118, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 214, 249, 265, 329, 377, 425, 441, 521, 0, 0, 0, 0, 0, 0, 0, 0, 0, 473, 0, 0};
    }

    /**
     * One offset per state, added to a left-hand-side symbol number to index yyaction for the goto
     * target after a reduction. Both GOTOYYAction and the unit-reduction path in normalYYAction
     * use it.
     */
    static class I_yygotobase {
        static final short[] yygotobase = {474, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 2406, 0, 2364, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2322, 0, 0, 0, 0, 0, 101, 99, 2280, 2238,
                2196, 2154, 2112, 2070, 2028, 1986, 1944, 1902, 1860, 1818, 0, 1776, 1734, 1692, 1650, 1608, 1566, 1524,
                1482, 1440, 1398, 1356, 1314, 1272, 1230, 1188, 1146, 1104, 1062, 1020, 978, 936, 894, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                852, 0, 810, 768, 0, 0, 726, 0, 0, 684, 0, 0, 0, 642, 600, 0, 558, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 516,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Shared array holding both the explicit action entries, located through yyactionbase, and the
     * goto targets, located through yygotobase. Which meaning an entry has depends only on the
     * base table used to reach it.
     */
    static class I_yyaction {
        static final int[] yyaction = {98, 0, 0, 102, 101, 100, 99, 107, 110, 103, 109, 106, 105, 111, 108, 104, 78, 65,
                179, 67, 66, 64, 83, 82, 81, 76, 73, 80, 75, 77, 70, 69, 74, 72, 79, 71, 68, 176, 89, 59, 55, 63, 61,
                56, 62, 58, 60, 57, 50, 44, 42, 33, 39, 38, 32, 35, 43, 49, 46, 53, 102, 101, 100, 99, 107, 110, 103,
                109, 106, 105, 111, 108, 104, 102, 101, 100, 99, 107, 110, 103, 109, 106, 105, 111, 108, 104, 119, 114,
                180, 117, 90, 87, 86, 91, 164, 201, 110, 103, 109, 106, 105, 111, 108, 104, 92, 118, 113, 165, 102, 101,
                100, 99, 107, 110, 103, 109, 106, 105, 111, 108, 104, 102, 101, 100, 99, 107, 110, 103, 109, 106, 105,
                111, 108, 104, 116, 88, 181, 115, 112, 97, 120, 95, 168, 201, 103, 109, 106, 105, 111, 108, 104, 94, 96,
                93, 85, 171, 102, 101, 100, 99, 107, 110, 103, 109, 106, 105, 111, 108, 104, 102, 101, 100, 99, 107,
                110, 103, 109, 106, 105, 111, 108, 104, 84, 125, 177, 124, 0, 0, 0, 0, 175, 201, 109, 106, 105, 111,
                108, 104, 0, 0, 0, 0, 0, 162, 102, 101, 100, 99, 107, 110, 103, 109, 106, 105, 111, 108, 104, 102, 101,
                100, 99, 107, 110, 103, 109, 106, 105, 111, 108, 104, 0, 0, 191, 0, 0, 0, 0, 0, 178, 201, 106, 105, 111,
                108, 104, 0, 0, 0, 0, 0, 0, 190, 102, 101, 100, 99, 107, 110, 103, 109, 106, 105, 111, 108, 104, 0, 0,
                192, 102, 101, 100, 99, 107, 110, 103, 109, 106, 105, 111, 108, 104, 0, 0, 193, 102, 101, 100, 99, 107,
                110, 103, 109, 106, 105, 111, 108, 104, 0, 0, 174, 102, 101, 100, 99, 107, 110, 103, 109, 106, 105, 111,
                108, 104, 0, 0, 173, 102, 101, 100, 99, 107, 110, 103, 109, 106, 105, 111, 108, 104, 0, 0, 172, 102,
                101, 100, 99, 107, 110, 103, 109, 106, 105, 111, 108, 104, 0, 0, 194, 102, 101, 100, 99, 107, 110, 103,
                109, 106, 105, 111, 108, 104, 0, 0, 170, 102, 101, 100, 99, 107, 110, 103, 109, 106, 105, 111, 108, 104,
                0, 0, 169, 102, 101, 100, 99, 107, 110, 103, 109, 106, 105, 111, 108, 104, 0, 0, 195, 102, 101, 100, 99,
                107, 110, 103, 109, 106, 105, 111, 108, 104, 0, 0, 167, 102, 101, 100, 99, 107, 110, 103, 109, 106, 105,
                111, 108, 104, 0, 0, 166, 102, 101, 100, 99, 107, 110, 103, 109, 106, 105, 111, 108, 104, 0, 0, 196,
                102, 101, 100, 99, 107, 110, 103, 109, 106, 105, 111, 108, 104, 0, 0, 197, 102, 101, 100, 99, 107, 110,
                103, 109, 106, 105, 111, 108, 104, 0, 0, 163, 102, 101, 100, 99, 107, 110, 103, 109, 106, 105, 111, 108,
                104, 0, 0, 200, 102, 101, 100, 99, 107, 110, 103, 109, 106, 105, 111, 108, 104, 0, 0, 161, 102, 101,
                100, 99, 107, 110, 103, 109, 106, 105, 111, 108, 104, 0, 0, 160, 102, 101, 100, 99, 107, 110, 103, 109,
                106, 105, 111, 108, 104, 0, 0, 198, 54, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28,
                24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 199, 41, 40,
                37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4,
                13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 189, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20,
                22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 188,
                41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7,
                9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 187, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52,
                51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3,
                17, 186, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8,
                15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 185, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47,
                29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5,
                18, 3, 17, 184, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26,
                14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 183, 41, 40, 37, 45, 36, 34, 31, 48,
                30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16,
                10, 6, 5, 18, 3, 17, 182, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21,
                25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 159, 41, 40, 37, 45, 36,
                34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11,
                2, 19, 16, 10, 6, 5, 18, 3, 17, 158, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24,
                23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 157, 41, 40, 37,
                45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13,
                12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 156, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22,
                28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 155, 41,
                40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9,
                4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 154, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51,
                20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17,
                153, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15,
                1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 152, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29,
                52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18,
                3, 17, 151, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14,
                8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 150, 41, 40, 37, 45, 36, 34, 31, 48, 30,
                47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6,
                5, 18, 3, 17, 149, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27,
                26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 148, 41, 40, 37, 45, 36, 34, 31,
                48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19,
                16, 10, 6, 5, 18, 3, 17, 147, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23,
                21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 146, 41, 40, 37, 45,
                36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12,
                11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 145, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28,
                24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 144, 41, 40,
                37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4,
                13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 143, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20,
                22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 142,
                41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7,
                9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 141, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52,
                51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3,
                17, 140, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8,
                15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 139, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47,
                29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5,
                18, 3, 17, 138, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26,
                14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 137, 41, 40, 37, 45, 36, 34, 31, 48,
                30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16,
                10, 6, 5, 18, 3, 17, 136, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21,
                25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 135, 41, 40, 37, 45, 36,
                34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11,
                2, 19, 16, 10, 6, 5, 18, 3, 17, 134, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24,
                23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 133, 41, 40, 37,
                45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13,
                12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 132, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22,
                28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 131, 41,
                40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9,
                4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 130, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51,
                20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17,
                129, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15,
                1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 128, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29,
                52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18,
                3, 17, 127, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14,
                8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 126, 41, 40, 37, 45, 36, 34, 31, 48, 30,
                47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6,
                5, 18, 3, 17, 123, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27,
                26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 122, 41, 40, 37, 45, 36, 34, 31,
                48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23, 21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19,
                16, 10, 6, 5, 18, 3, 17, 121, 41, 40, 37, 45, 36, 34, 31, 48, 30, 47, 29, 52, 51, 20, 22, 28, 24, 23,
                21, 25, 27, 26, 14, 8, 15, 1, 7, 9, 4, 13, 12, 11, 2, 19, 16, 10, 6, 5, 18, 3, 17, 0};
    }

    /**
     * Number of right-hand-side symbols of each rule, indexed by rule number. parse pops this many
     * entries from both stacks, so each case in its switch reads exactly offsets 0 through length
     * minus 1 from yyvsp.
     */
    static class I_yyplentab {
        static final byte[] yyplentab = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 3, 3, 3, 3, 3, 3,
                3, 3, 2, 3, 3, 3, 3, 3, 3, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 4, 4, 4, 4, 4, 4, 6, 6, 6, 6, 6, 4, 8, 6, 6, 6, 4, 4, 4, 4, 4, 4,
                3, 3, 2};
    }

    /**
     * Left-hand-side symbol number of each rule, indexed by rule number and used as the column for
     * the goto lookup.
     */
    static class I_yyplhstab {
        static final short[] yyplhstab = {66, 66, 66, 66, 66, 66, 66, 66, 66, 66, 66, 66, 66, 66, 66, 66, 66, 66, 66,
                66, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 67, 67, 67, 67, 67, 67, 67, 67, 67,
                67, 67, 67, 67, 67, 67, 67, 84, 85, 85, 85, 85, 85, 85, 85, 85, 85, 85, 85, 85, 85, 85, 85, 85, 85, 85,
                85, 85, 85, 87, 88, 89, 90, 91, 92, 93, 94, 95, 96, 97, 98, 99, 99, 100, 101, 102, 103, 104, 105, 106,
                107, 86, 86, 108};
    }

    /**
     * Creates a new parser instance for an OData filter expression.
     *
     * @param lexer the OData lexer.
     */
    ODataParser(ODataLexer lexer) {
        // The lexer is kept for the parser's lifetime, and parse reads tokens from wherever it
        // currently stands.
        this.lexer = lexer;
    }

    /**
     * Parses the OData expression and generates an expression tree representing the parsed expression.
     *
     * @return the root of the expression tree
     */
    Expression parse() throws ODataException {
        // Each pass of the loop asks normalYYAction for one action on the current lookahead. A
        // shift pushes a state and the token's value and reads a new token. A reduction pops the
        // rule's right-hand side from both stacks, pushes the goto state and then pushes the node
        // built for the rule, without consuming the lookahead.
        int yychar;
        // Initial size of both stacks. enlargeStateStack and enlargeResultStack add 100 each time
        // the state stack is about to fill, for example 500 to 600.
        int YYMAXDEPTH = 500;
        int[] yyss = new int[YYMAXDEPTH];
        int yyssp;
        // Single-slot out parameter: normalYYAction returns its status and writes the chosen
        // action here.
        int[] action = new int[1];
        int yyn;
        int result;

        // One token of lookahead is read before the loop and replaced only after a shift, so
        // reductions see the same token again.
        yychar = lexer.getNextToken();
        // value[i] belongs to the symbol whose state is yyss[i + 1], because yyss[0] holds the
        // start state, which has no value. As a result, yyvsp equals yyssp after every shift and
        // after every reduction that reaches the push at the end of the loop.
        Expression[] value = new Expression[YYMAXDEPTH];
        int yyvsp = 0;
        Expression yyval = null;
        yyssp = 0;
        // Start state 0 sits at the bottom of the state stack. It is never popped on a valid
        // input, and a pop below it triggers fatalParserError.
        yyss[yyssp] = 0;

        for (; ; ) {
            result = normalYYAction(yychar, yyssp, yyss, action);
            yyn = action[0];
            // On a non-OK status the lexer reports the syntax error. action[0] was not written in
            // that call.
            if (result != P_OK) {
                lexer.syntaxError();
            }

            // Values below YYUSED are shift targets, or the stop action.
            if (yyn < YYUSED) {
                if (yyn == YYSTOP) {
                    // The bottom value-stack entry is the expression built for the whole input.
                    return value[0];
                }
                // Growth is checked before the increment, and the length minus 1 leaves room for
                // the new index. The value stack is always grown with the state stack, so their
                // lengths stay equal.
                if (yyssp >= yyss.length - 1) {
                    yyss = enlargeStateStack(yyss);
                    value = enlargeResultStack(value);
                }
                ++yyssp;
                yyss[yyssp] = yyn;
                // Every shifted token gets a value, including operators, parentheses, commas and
                // method names, so that reductions can read source offsets from them. For example,
                // value[yyvsp + 1].getOffset() is the operator's position in a binary rule.
                value[yyvsp] = lexer.getTokenValue();
                ++yyvsp;

                // Get the next token.
                yychar = lexer.getNextToken();

                continue;
            }

            /* Do a reduction.  yyn is the number of a rule to reduce with. */
            yyn -= YYUSED;

            /* Pop the right-hand side of the rule off both stacks. */
            int yylen = I_yyplentab.yyplentab[yyn];
            // After popping, yyvsp points at the first right-hand-side value. For rule 20, whose
            // yyplentab entry is 3, value[yyvsp], value[yyvsp + 1] and value[yyvsp + 2] are the
            // left operand, the operator token and the right operand.
            if (yylen != 0) {
                yyssp -= yylen;
                yyvsp -= yylen;
                // Going below the start state means the tables and stacks disagree, and the parse
                // is aborted with an ODataException.
                if (yyssp < 0) {
                    fatalParserError();
                }
            } else {
                // An empty rule pops nothing but still pushes a goto state and a value, so room is
                // checked here as in the shift path.
                if (yyssp >= yyss.length - 1) {
                    yyss = enlargeStateStack(yyss);
                    value = enlargeResultStack(value);
                }
            }

            // The goto lookup uses the state exposed by the pop, which must happen before yyssp is
            // advanced.
            int yyng = GOTOYYAction(yyssp, yyss, yyn);
            ++yyssp;
            yyss[yyssp] = yyng;

            // Indexes are relative to yyvsp, which now points at the first right-hand-side symbol.
            // The chosen node is written back at that same slot below, replacing the popped
            // values.
            switch (yyn) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
                // Single-symbol rules pass the value of their only symbol through unchanged. Unit
                // reductions handled inside normalYYAction never reach this switch, and the top
                // value simply stands for the left-hand side.
                yyval = value[yyvsp + 0];
                break;
            // Binary rules take the left operand at offset 0 and the right operand at offset 2,
            // and record the operator token's offset at offset 1 as the node's position.
            case 20:
                yyval = new BinaryExpression(value[yyvsp + 0], BinaryExpression.BinaryOperator.AND, value[yyvsp + 2],
                                             value[yyvsp + 1].getOffset());
                break;
            case 21:
                yyval = new BinaryExpression(value[yyvsp + 0], BinaryExpression.BinaryOperator.OR, value[yyvsp + 2],
                                             value[yyvsp + 1].getOffset());
                break;
            case 22:
                yyval = new BinaryExpression(value[yyvsp + 0], BinaryExpression.BinaryOperator.EQUAL, value[yyvsp + 2],
                                             value[yyvsp + 1].getOffset());
                break;
            case 23:
                yyval = new BinaryExpression(value[yyvsp + 0], BinaryExpression.BinaryOperator.NOT_EQUAL,
                                             value[yyvsp + 2], value[yyvsp + 1].getOffset());
                break;
            case 24:
                yyval = new BinaryExpression(value[yyvsp + 0], BinaryExpression.BinaryOperator.LESS_THAN,
                                             value[yyvsp + 2], value[yyvsp + 1].getOffset());
                break;
            case 25:
                yyval = new BinaryExpression(value[yyvsp + 0], BinaryExpression.BinaryOperator.LESS_EQUAL,
                                             value[yyvsp + 2], value[yyvsp + 1].getOffset());
                break;
            case 26:
                yyval = new BinaryExpression(value[yyvsp + 0], BinaryExpression.BinaryOperator.GREATER_THAN,
                                             value[yyvsp + 2], value[yyvsp + 1].getOffset());
                break;
            case 27:
                yyval = new BinaryExpression(value[yyvsp + 0], BinaryExpression.BinaryOperator.GREATER_EQUAL,
                                             value[yyvsp + 2], value[yyvsp + 1].getOffset());
                break;
            case 28:
                // Unary rules take the operator token at offset 0, which gives the node's offset,
                // and the operand at offset 1.
                yyval = new UnaryExpression(UnaryExpression.UnaryOperator.NOT, value[yyvsp + 1],
                                            value[yyvsp + 0].getOffset());
                break;
            case 29:
                // The opening parenthesis at offset 0 gives the position and the inner expression
                // is at offset 1. The closing parenthesis at offset 2 is dropped.
                yyval = new ParenExpression(value[yyvsp + 1], value[yyvsp + 0].getOffset());
                break;
            case 30:
                yyval = new BinaryExpression(value[yyvsp + 0], BinaryExpression.BinaryOperator.ADD, value[yyvsp + 2],
                                             value[yyvsp + 1].getOffset());
                break;
            case 31:
                yyval = new BinaryExpression(value[yyvsp + 0], BinaryExpression.BinaryOperator.SUBTRACT,
                                             value[yyvsp + 2], value[yyvsp + 1].getOffset());
                break;
            case 32:
                yyval = new BinaryExpression(value[yyvsp + 0], BinaryExpression.BinaryOperator.MULTIPLY,
                                             value[yyvsp + 2], value[yyvsp + 1].getOffset());
                break;
            case 33:
                yyval = new BinaryExpression(value[yyvsp + 0], BinaryExpression.BinaryOperator.DIVIDE,
                                             value[yyvsp + 2], value[yyvsp + 1].getOffset());
                break;
            case 34:
                yyval = new BinaryExpression(value[yyvsp + 0], BinaryExpression.BinaryOperator.MOD, value[yyvsp + 2],
                                             value[yyvsp + 1].getOffset());
                break;
            case 35:
                yyval = new UnaryExpression(UnaryExpression.UnaryOperator.NEGATE, value[yyvsp + 1],
                                            value[yyvsp + 0].getOffset());
                break;
            // Method-call rules take their position from the method-name token at offset 0.
            // Arguments are at the even offsets 2, 4 and 6, while the opening parenthesis, commas
            // and closing parenthesis sit at the odd offsets in between and are dropped.
            case 74:
                yyval = new MethodCallExpression(MethodCallExpression.ODataMethod.LENGTH, value[yyvsp + 0].getOffset(),
                                                 value[yyvsp + 2]);
                break;
            case 75:
                yyval = new MethodCallExpression(MethodCallExpression.ODataMethod.ROUND, value[yyvsp + 0].getOffset(),
                                                 value[yyvsp + 2]);
                break;
            case 76:
                yyval = new MethodCallExpression(MethodCallExpression.ODataMethod.CEILING, value[yyvsp + 0].getOffset(),
                                                 value[yyvsp + 2]);
                break;
            case 77:
                yyval = new MethodCallExpression(MethodCallExpression.ODataMethod.FLOOR, value[yyvsp + 0].getOffset(),
                                                 value[yyvsp + 2]);
                break;
            case 78:
                yyval = new MethodCallExpression(MethodCallExpression.ODataMethod.TOUPPER, value[yyvsp + 0].getOffset(),
                                                 value[yyvsp + 2]);
                break;
            case 79:
                yyval = new MethodCallExpression(MethodCallExpression.ODataMethod.TOLOWER, value[yyvsp + 0].getOffset(),
                                                 value[yyvsp + 2]);
                break;
            case 80:
                yyval = new MethodCallExpression(MethodCallExpression.ODataMethod.CAST, value[yyvsp + 0].getOffset(),
                                                 value[yyvsp + 2], value[yyvsp + 4]);
                break;
            case 81:
                yyval = new MethodCallExpression(MethodCallExpression.ODataMethod.ISOF, value[yyvsp + 0].getOffset(),
                                                 value[yyvsp + 2], value[yyvsp + 4]);
                break;
            case 82:
                yyval = new MethodCallExpression(MethodCallExpression.ODataMethod.INDEX_OF, value[yyvsp + 0].getOffset(),
                                                 value[yyvsp + 2], value[yyvsp + 4]);
                break;
            case 83:
                yyval = new MethodCallExpression(MethodCallExpression.ODataMethod.STARTS_WITH,
                                                 value[yyvsp + 0].getOffset(), value[yyvsp + 2], value[yyvsp + 4]);
                break;
            case 84:
                yyval = new MethodCallExpression(MethodCallExpression.ODataMethod.ENDS_WITH,
                                                 value[yyvsp + 0].getOffset(), value[yyvsp + 2], value[yyvsp + 4]);
                break;
            case 85:
                yyval = new MethodCallExpression(MethodCallExpression.ODataMethod.TRIM, value[yyvsp + 0].getOffset(),
                                                 value[yyvsp + 2]);
                break;
            // SUBSTRING has a three-argument rule, here, and a two-argument rule, case 87. Both
            // build the same method kind with a different argument count.
            case 86:
                yyval = new MethodCallExpression(MethodCallExpression.ODataMethod.SUBSTRING,
                                                 value[yyvsp + 0].getOffset(), value[yyvsp + 2], value[yyvsp + 4],
                                                 value[yyvsp + 6]);
                break;
            case 87:
                yyval = new MethodCallExpression(MethodCallExpression.ODataMethod.SUBSTRING,
                                                 value[yyvsp + 0].getOffset(), value[yyvsp + 2], value[yyvsp + 4]);
                break;
            case 88:
                yyval = new MethodCallExpression(MethodCallExpression.ODataMethod.SUBSTRING_OF,
                                                 value[yyvsp + 0].getOffset(), value[yyvsp + 2], value[yyvsp + 4]);
                break;
            case 89:
                yyval = new MethodCallExpression(MethodCallExpression.ODataMethod.CONCAT, value[yyvsp + 0].getOffset(),
                                                 value[yyvsp + 2], value[yyvsp + 4]);
                break;
            case 90:
                yyval = new MethodCallExpression(MethodCallExpression.ODataMethod.YEAR, value[yyvsp + 0].getOffset(),
                                                 value[yyvsp + 2]);
                break;
            case 91:
                yyval = new MethodCallExpression(MethodCallExpression.ODataMethod.MONTH, value[yyvsp + 0].getOffset(),
                                                 value[yyvsp + 2]);
                break;
            case 92:
                yyval = new MethodCallExpression(MethodCallExpression.ODataMethod.DAY, value[yyvsp + 0].getOffset(),
                                                 value[yyvsp + 2]);
                break;
            case 93:
                yyval = new MethodCallExpression(MethodCallExpression.ODataMethod.HOUR, value[yyvsp + 0].getOffset(),
                                                 value[yyvsp + 2]);
                break;
            case 94:
                yyval = new MethodCallExpression(MethodCallExpression.ODataMethod.MINUTE, value[yyvsp + 0].getOffset(),
                                                 value[yyvsp + 2]);
                break;
            case 95:
                yyval = new MethodCallExpression(MethodCallExpression.ODataMethod.SECOND, value[yyvsp + 0].getOffset(),
                                                 value[yyvsp + 2]);
                break;
            // A path of two identifiers separated by the token at offset 1 starts a new
            // MemberExpression. The casts throw ClassCastException if the values at offsets 0 and
            // 2 are not IdentifierExpression instances.
            case 96:
                yyval = new MemberExpression((IdentifierExpression) value[yyvsp + 0],
                                             (IdentifierExpression) value[yyvsp + 2]);
                break;
            // A longer path appends one more identifier to the existing MemberExpression at offset
            // 0 and reuses that same object as the result, so the node is mutated in place rather
            // than copied.
            case 97:
                ((MemberExpression) value[yyvsp + 0]).addProperty((IdentifierExpression) value[yyvsp + 2]);
                yyval = value[yyvsp + 0];
                break;
            // A rule number with no case skips the push below, so yyvsp stays where the pop left
            // it while yyssp has already advanced.
            default:
                continue;
            }
            // The built node goes into the slot of the first right-hand-side symbol, which keeps
            // yyvsp equal to yyssp.
            value[yyvsp] = yyval;
            ++yyvsp;
        }
    }

    /**
     * Finds the action for the state on top of yystack and the lookahead yychar, without popping
     * anything. Its only change to yystack is rewriting the top entry when it resolves unit
     * reductions, and it loops until it reaches a shift, an ordinary reduction or an error.
     */
    private static int normalYYAction(int yychar, int yytop, int[] yystack, int[] action) {
        int yyn;
        int state;     // The current state.
        int yychck;    // Byte index of the token in the bit tables.

        state = yystack[yytop]; // Get the current state.
        // Splits the token number into a byte index and a bit mask. For example, token 31 gives
        // byte 3 and mask 1 << 7 = 128.
        yychck = yychar >> 3; // Get the parse table index for a character.
        int yychbt = 1 << (yychar & 7); // Bit of the token within that byte.

        for (; ; ) {
            // A set bit means yyaction has an explicit entry for this state and token. Otherwise
            // only the state's default reduction applies.
            if ((I_yybitcheck.yybitcheck[yychck + I_yybitbase.yybitbase[state]] & yychbt) != 0) {
                yyn = I_yyaction.yyaction[yychar + I_yyactionbase.yyactionbase[state]];
                // A transition without the reduction bit is a shift.
                if ((yyn & 0x8000) == 0) {
                    action[0] = yyn;
                    return P_OK;
                }
            } else {
                // Fall back to the default reduction of the current state.
                yyn = I_yydefaction.yydefaction[state];
                // A zero default means no reduction is possible here, so the token cannot follow
                // the current input.
                if (yyn == 0) {
                    return P_SYNTAX;
                }
            }

            // Masks off the two flag bits. For example, an entry of 32768 + 16384 + 7 yields rule
            // 7.
            int rule = yyn & RAW_MASK;  // Get the reduction number.

            // An ordinary reduction is handed to parse, which pops the right-hand side and builds
            // the node. For example, rule 20 becomes action 222.
            if ((yyn & RAW_UNIT_REDUCTION) == 0) {
                action[0] = rule + YYUSED;
                return P_OK;
            }

            /* It was a "goto" action (reduction without specifying the LHS.) */
            /* Get the LHS. */
            int yyplhs = I_yyplhstab.yyplhstab[rule];
            /* Get the new state. */
            state = I_yyaction.yyaction[yyplhs + I_yygotobase.yygotobase[yystack[yytop - 1]]];
            // A unit reduction replaces the top state with the goto target taken from the state
            // beneath it, so this path needs the top to be above the start state. The value stack
            // is not touched, and the loop retries the same token against the new state.
            yystack[yytop] = state;
        }
    }

    /**
     * Returns the state to push after reducing by rule yyn. It reads the rule's left-hand-side
     * symbol from yyplhstab, adds it to the yygotobase offset of the state now on top
     * (yysp[yyssp]), and uses the sum as an index into yyaction. parse calls it after the pop and
     * before pushing.
     */
    private int GOTOYYAction(int yyssp, int[] yysp, int yyn) {
        int yyplhs;
        int lhs;

        /* Get the LHS. */
        lhs = I_yyplhstab.yyplhstab[yyn];

        /* Get the state number that corresponds to the LHS. */
        yyplhs = yysp[yyssp];
        // The goto column is the left-hand-side symbol number, which plays the same role as the
        // token number does for an explicit action lookup.
        yyplhs = I_yygotobase.yygotobase[yyplhs] + lhs;
        yyplhs = I_yyaction.yyaction[yyplhs];

        return yyplhs;
    }

    /**
     * Raised when a reduction would pop below the start state. It always throws, with the fixed
     * code 30104.
     */
    private void fatalParserError() throws ODataException {
        throw new ODataException(30104);
    }

    /**
     * Returns a copy of the state stack with room for 100 more entries, for example 500 becomes
     * 600. The caller must replace its reference with the returned array.
     */
    private int[] enlargeStateStack(int oldstack[]){
        int       i;
        final int increase = 100;
        int []    newstate_stack = new int[oldstack.length +increase];

        for (i=0 ; i<oldstack.length ; i++)
        {
            newstate_stack[i] = oldstack[i];
        }
        return newstate_stack;
    }

    /**
     * Same growth as enlargeStateStack for the value stack. parse always calls the two together,
     * so both stacks keep the same length and value[yyvsp] stays in range whenever yyss[yyssp]
     * does.
     */
    private Expression[] enlargeResultStack(Expression[] oldstack)
    {
        int       i;
        final int increase = 100;
        Expression []    newresult_stack = new Expression[oldstack.length +increase];

        for (i=0 ; i<oldstack.length ; i++)
        {
            newresult_stack[i] = oldstack[i];
        }
        return newresult_stack;
    }
}
