/*
 * Turns the lexer's token stream into an OSDL model with a table-driven shift/reduce parser. parse
 * keeps one lookahead token and asks normalYYAction for a shift or a reduction in the state on top
 * of the stack; on a reduction it pops the rule's symbols and pushes the goto state that
 * GOTOYYAction finds. A state stack and a result stack are grown together. The result stack holds
 * token values and the nodes built by earlier reductions, so each rule's action reads its
 * right-hand side by offset from rtop. Reductions build intermediate nodes, and the top-level
 * rules add the namespace and Entity, Association and ServiceOp objects to the model that the
 * constructor created and parse returns.
 */
package com.sybase.odata.producer.osdl;

import com.sybase.odata.producer.metadata.Multiplicity;
import com.sybase.odata.producer.metadata.SOMultiplicity;
import com.sybase.odata.producer.util.ConfigException;
import com.sybase.odata.producer.util.ProducerMessage;

/**
 * Performs syntax analysis on the tokens found by lexical analysis.  The
 * resulting data structures are saved in "osdlModel" for later use in building
 * the OData model.
 */
final class OSDLParser {

    //
    // Token numbers shared with the lexical analyzer.
    //
    public static final short OPEN_BRACE = 3;
    public static final short CLOSE_BRACE = 4;
    public static final short OPEN_PAREN = 5;
    public static final short CLOSE_PAREN = 6;
    public static final short DOT = 7;
    public static final short COMMA = 8;
    public static final short SEMI_COLON = 9;
    public static final short STRING = 10;
    public static final short SERVICE = 11;
    public static final short NAMESPACE = 12;
    public static final short KEYS = 13;
    public static final short AS = 14;
    public static final short WITH = 15;
    public static final short WITHOUT = 16;
    public static final short ASSOCIATION = 17;
    public static final short DEPENDENT = 18;
    public static final short MULTIPLICITY = 19;
    public static final short PRINCIPAL = 20;
    public static final short NAVIGATES = 21;
    public static final short FROM = 22;
    public static final short ENTITY = 23;
    public static final short OVER = 24;
    public static final short GENERATE = 25;
    public static final short LOCAL = 26;
    public static final short CONCURRENCYTOKEN = 27;
    public static final short SERVICEOP = 28;
    public static final short GET = 29;
    public static final short POST = 30;
    public static final short RETURNS = 31;

    //
    // Parser control tokens.
    //
    public static final short YYNOACTION = 0;
    /**
     * End of input shares the value 0 with YYNOACTION and YYSTART, so these are told apart only by
     * where they are used.
     */
    public static final short YYEOFTOKEN = 0;
    public static final short YYERRTOKEN = 2;
    public static final short YYETOKEN = 2;
    public static final short YYSTART = 0;
    /**
     * parse compares shift targets against this value and leaves its loop when the action equals
     * it, so state 3 acts as the accept action.
     */
    public static final short YYSTOP = 3;

    //
    // These are internal parser states (actually they are
    // fake tokens created to signal them).
    //
    public static final short YYERR = 104;
    /**
     * Reductions come back from normalYYAction as YYUSED plus the rule number, so any action of
     * YYUSED or more is a reduction and anything lower is a shift state.
     */
    public static final short YYUSED = 105;

    /**
     * Return codes of normalYYAction; any code other than P_OK is handed to the lexer as a syntax
     * error.
     */
    private static final int P_OK = 1;
    private static final int P_SYNTAX = 3;

    /**
     * Packed action words: 0x8000 marks a reduction, 0x4000 marks a unit reduction, and RAW_MASK
     * keeps the low 14 bits as the rule number, so 0x8000 + 12 is an ordinary reduction of rule
     * 12.
     */
    private static final int RAW_REDUCTION = 0x8000;
    private static final int RAW_UNIT_REDUCTION = 0x4000;
    private static final int RAW_MASK = RAW_UNIT_REDUCTION - 1;

    /**
     * Initial capacity of both stacks; when the top nears the end, each is copied into an array
     * DEPTH_INCREMENT slots larger.
     */
    private static final int MAX_DEPTH = 500;
    private static final int DEPTH_INCREMENT = 100;

    //
    // These fields are private.
    //
    private OSDLLexer lexer;
    /**
     * Filled by the reduction actions as rules are recognised, and returned from parse.
     */
    private OSDLModel osdlModel;

    /**
     * Default action for each state, used when the state has no explicit entry for the lookahead;
     * 0 means a syntax error, and any other value carries the reduction flags.
     */
    static class   I_yydefaction
    {
        static final int [] yydefaction = {
            0,0,0,32816,0,32769,0,0,0,32772,32790,32773,0,0,0,0,0,0,0,0,
            32768,32770,0,0,32782,0,32774,32777,32775,32771,0,0,0,32793,
            32776,0,32798,0,32794,0,32785,0,0,32791,32779,32812,0,32812,
            0,32792,0,32795,0,0,32808,0,32783,32784,32814,0,0,32814,32780,
            0,0,32788,32796,0,32800,0,32786,0,32811,0,32813,32781,32810,0,
            32804,0,32797,32778,0,32809,0,0,0,32789,0,32787,32815,0,0,
            32802,0,32799,32801,0,0,32803,32805,0,32807,32806,0};
    }


    /**
     * Per-state offset into yybitcheck, to which normalYYAction adds the lookahead token's byte
     * index.
     */
    static class   I_yybitbase
    {
        static final short [] yybitbase = {
            0,5,10,12,17,12,22,26,29,12,33,37,41,41,11,46,48,26,41,26,12,
            12,25,26,52,26,12,12,12,12,26,26,26,12,12,46,2,26,12,57,56,57,
            57,12,12,33,46,33,26,12,26,12,26,60,59,65,12,12,43,26,26,43,
            12,29,70,4,12,26,55,57,12,24,12,60,12,12,12,57,12,26,12,12,57,
            12,26,26,25,12,26,12,12,57,70,4,33,12,12,26,26,12,32,73,12,12,
            12};
    }


    /**
     * Bitset that says whether a state has an explicit action for a token: bit (token & 7) of the
     * byte at (token >> 3) plus the state's base. For token 13 (KEYS), that is byte 1 past the
     * base, mask 1 << 5 = 32.
     */
    static class   I_yybitcheck
    {
        static final short [] yybitcheck = {
            0,8,0,0,0,1,0,0,0,0,8,16,0,0,0,0,0,16,4,130,16,0,8,0,0,0,0,4,
            0,0,0,16,0,0,64,0,0,0,4,130,16,0,2,0,0,0,128,0,0,0,0,96,0,128,
            1,0,0,32,0,0,0,0,8,0,0,32,0,0,2,0,64,0,0,0,0,20,0,0};
    }


    /**
     * Per-state offset into yyaction, to which the lookahead token number is added to find an
     * explicit action.
     */
    static class   I_yyactionbase
    {
        static final short [] yyactionbase = {
            35,0,0,0,0,0,0,32,36,0,36,0,15,13,2,6,0,25,17,17,0,0,34,28,0,23,
            0,0,0,0,29,24,24,0,0,4,35,28,0,0,34,0,0,0,0,34,7,34,35,0,24,0,21,
            35,34,0,0,0,31,33,31,31,0,35,2,11,0,26,36,0,0,34,0,34,0,0,0,0,0,
            21,0,0,2,0,22,30,33,0,27,0,0,0,3,13,35,0,0,27,34,0,36,0,0,0,0};
    }


    /**
     * Per-state offset into yyaction, to which a rule's left-hand symbol is added to find the goto
     * state after a reduction.
     */
    static class   I_yygotobase
    {
        static final short [] yygotobase = {
            50,0,42,0,34,0,50,0,52,0,44,28,0,0,0,0,0,0,0,0,0,0,52,53,44,0,
            0,0,0,0,0,46,45,0,0,0,52,52,0,51,44,49,48,0,0,52,0,51,0,0,44,0,
            52,53,44,47,0,0,53,0,0,52,0,0,0,0,0,0,44,50,0,0,0,0,0,0,0,52,0,
            53,0,0,0,0,0,0,0,0,23,0,0,46,0,0,0,0,0,25,0,0,0,0,0,0,0};
    }


    /**
     * One packed table shared by the explicit token actions and the goto states; the two base
     * tables select which slice a lookup uses.
     */
    static class   I_yyaction
    {
        static final int [] yyaction = {
            3,0,0,4,9,52,29,88,78,96,15,48,7,30,60,41,42,17,102,79,103,97,
            28,19,27,71,34,35,16,32,31,65,89,43,46,33,80,94,39,44,90,75,21,
            74,100,62,2,55,59,98,25,91,37,85,67,77,23,82,101,50,84,69,73,26,
            11,13,18,12,10,14,11,13,18,12,10,6,5,8,92,93,99,93,1,8,20,24,40,
            54,68,81,63,47,45,95,70,57,56,83,53,86,64,87,22,36,49,51,38,66,
            61,58,76,72,0};
    }


    // Number of symbols on the right hand side of each rule.
    static class   I_yyplentab
    {
        /**
         * parse pops this many entries from both stacks on a reduction; an empty rule has length
         * 0, so it only pushes.
         */
        static final byte [] yyplentab = {
            3,2,2,3,2,1,2,2,2,2,6,3,4,3,0,2,2,0,2,4,1,3,0,2,4,2,2,2,3,2,0,
            6,0,4,1,3,3,3,5,5,0,2,5,5,0,2,0,3,2};
    }


    // Left hand side symbol of each rule.
    static class   I_yyplhstab
    {
        /**
         * Read by GOTOYYAction and by unit reductions in normalYYAction to index the goto slice of
         * yyaction.
         */
        static final short [] yyplhstab = {
            32,32,33,34,34,35,35,36,36,36,37,40,40,46,42,42,42,43,43,43,48,
            48,41,41,38,49,50,51,53,54,52,52,45,45,55,55,47,56,56,56,44,44,
            39,39,57,57,58,58,59};
    }


    /**
     * Create a parser reading tokens from the given lexical analyzer.
     *
     * @param lexer
     *            the lexical analyzer to retrieve tokens from
     */
    OSDLParser(OSDLLexer lexer) {
        this.lexer = lexer;
        // Each parser gets its own model, so everything it returns comes from this parser's
        // reductions.
        this.osdlModel = new OSDLModel();
    }

    /**
     * Parse production begins here.
     * 
     * @return osdlModel
     */
    OSDLModel parse() throws ConfigException {
        // stack holds parser states and results holds semantic values; the same offsets are
        // subtracted from stop and rtop on each pop.
        int [] stack = new int[MAX_DEPTH];
        int rtop = 0;
        int stop = 0;
        short token;
        int i;

        int rc;
        int act[] = new int[1];

        // The first lookahead is read before the loop; afterwards a new token is read only after a
        // shift, because a reduction does not use up the lookahead.
        token = lexer.getNextToken();
        OSDLNode [] results = new OSDLNode[MAX_DEPTH];
        OSDLNode result = null;

        // The start state is 0 (YYSTART), and it sits below every shifted state.
        stack[stop] = 0;
        for (;;)
        {
            // act is a one-element array because normalYYAction returns the status code and passes
            // the action back through it.
            rc = normalYYAction(token, stop, stack, act);
            i = act[0];
            if (rc != P_OK)
                lexer.syntaxError();

            // A value below YYUSED is the state to shift into, unless it is the accept state.
            if (i < YYUSED) {
                if (i == YYSTOP)
                    break;

                // Both stacks grow at the same time so that the pre-increment store below stays in
                // bounds.
                if (stop >= stack.length - 1) {
                    stack = enlargeStateStack(stack);
                    results = enlargeResultStack(results);
                }

                stack[++stop] = i;
                // The token's value is pushed with its state, so later reductions can read it by
                // offset from rtop.
                results[rtop++] = lexer.getTokenValue();
                token = lexer.getNextToken();
                continue;
            }

            // Turns the encoded reduction back into the rule number that indexes yyplentab and the
            // action switch.
            i -= YYUSED;
            rc = I_yyplentab.yyplentab[i];
            if (rc != 0) {
                // After the pop, results[rtop + k] is the value of the k-th right-hand symbol; for
                // rule 11, with length 3, these are results[rtop] and results[rtop + 2].
                stop -= rc;
                rtop -= rc;
                // A negative top means the tables asked to pop more than was pushed, which is
                // reported as a fatal ConfigException.
                if (stop < 0)
                    fatalParserError();
            }
            else {
                // An empty rule pops nothing but still pushes a goto state, so it needs the same
                // room check as a shift.
                if (stop >= stack.length - 1) {
                    stack = enlargeStateStack(stack);
                    results = enlargeResultStack(results);
                }
            }

            // The goto is taken from the state uncovered by the pop, combined with the rule's
            // left-hand symbol.
            int goTo = GOTOYYAction(stop, stack, i);
            stack[++stop] = goTo;

            switch(i) {
            //
            // Individual action cases.
            //
            // The number in the "case" clause is the number of the rule
            // being reduced.
            //
            case 0: // rule_0
                result = null;
                break;
            case 1: // rule_1
                result = null;
                break;
            case 2: // rule_2
                result = null;
                // The namespace is the value of the rule's second symbol.
                osdlModel.setNamespace(((StringNode)results[rtop + 1]).getValue());
                break;
            case 3: // rule_3
                result = null;
                break;
            case 4: // rule_4
                result = null;
                break;
            case 5: // rule_5
                result = null;
                break;
            case 6: // rule_6
                result = null;
                break;
            case 7: // rule_7
                result = null;
                break;
            case 8:     // rule_8
                result = null;
                break;
            case 9:     // rule_9
                result = null;
                 break;
            case 10: // rule_10
                result = null;
                // The six values are passed to Entity with position 5 (navigation) ahead of
                // position 4 (columns), so the order of the arguments differs from the order of
                // the symbols.
                osdlModel.addEntity(new Entity(
                        (DBObjectNode)results[rtop + 0],
                        (StringNode)results[rtop + 1],
                        (WithNode)results[rtop + 2],
                        (ColumnNode)results[rtop + 3],
                        (NavigateNode)results[rtop + 5],
                        (ColumnNode)results[rtop + 4]));
                break;
            case 11: // rule_11
                result = new DBObjectNode(
                        (StringNode)results[rtop + 0],
                        (StringNode)results[rtop + 2]);
                break;
            case 12: // rule_12
                // This form reads positions 1 and 3 rather than 0 and 2, so its first symbol adds
                // no value.
                result = new DBObjectNode(
                        (StringNode)results[rtop + 1],
                        (StringNode)results[rtop + 3]);
                break;
            case 13: // rule_13
                result = new DBObjectNode(
                        (StringNode)results[rtop + 0],
                        (StringNode)results[rtop + 2]);
                break;
            case 14:    // rule_14
                // An absent optional clause gives null, so constructors that take this value must
                // accept null; the cast only fixes the static type.
                result = (WithNode)null;
                 break;
            case 15: // rule_15
                 // WithNode copies the linked column chain into its own list; rule 15 gives true
                 // and rule 16 gives false.
                 result = new WithNode(true, (ColumnNode)results[rtop + 1]);
                 break;
            case 16: // rule_16
                 result = new WithNode(false, (ColumnNode)results[rtop + 1]);
                 break;
            case 17:    // rule_17
                result = (ColumnNode)null;
                 break;
            case 18: // rule_18
                 // Passes the value of the second symbol up unchanged as the rule's value.
                 result = results[rtop + 1];
                break;
            case 19: // rule_19
                 result = new ColumnNode(
                        (StringNode)results[rtop + 3],
                        true);
                break;
            case 20: // rule_20
                 result = new ColumnNode(
                        (StringNode)results[rtop + 0]);
                break;
            case 21: // rule_21
                 // The list is right-recursive: the node for the first column is built with the
                 // node of the rest of the list at position 2.
                 result = new ColumnNode(
                        (StringNode)results[rtop + 0],
                        (ColumnNode)results[rtop + 2],
                        false);
                break;
            case 22:    // rule_22
                result = (StringNode)null;
                 break;
            case 23: // rule_23
                result = results[rtop + 1];
                 break;
            case 24: // rule_24
                result = null;
                // Each association is added to the model as soon as its rule is reduced, from the
                // name, two end nodes and an optional table node.
                osdlModel.addAssociation(new Association(
                        (StringNode)results[rtop + 0],
                        (EndNode)results[rtop + 1],
                        (EndNode)results[rtop + 2],
                        (AssociationTableNode)results[rtop + 3]));
                break;
            case 25: // rule_25
                 result = results[rtop + 1];
                 break;
            case 26: // rule_26
                 result = results[rtop + 1];
                 break;
            case 27: // rule_27
                 result = results[rtop + 1];
                 break;
            case 28: // rule_28
                {
                    // An unknown multiplicity string stops parsing with a ConfigException that
                    // names the OSDL file, the lexer's current token position and the bad text.
                    Multiplicity m = Multiplicity.fromString(((StringNode)results[rtop + 2]).getValue());
                    if (m == null)
                        throw new ConfigException(50012, lexer.getOSDLFilename(), ProducerMessage.message(50027, lexer.getTokenLine(), lexer.getTokenOffset(), ((StringNode)results[rtop + 2]).getValue()));
                    result = new EndNode(
                            (StringNode)results[rtop + 0],
                            (ColumnNode)results[rtop + 1],
                            m);
                }
                break;
            case 29: // rule_29
                 result = results[rtop + 1];
                 break;
            case 30: // rule_30
                result = (AssociationTableNode)null;
                 break;
            case 31: // rule_31
                result = new AssociationTableNode(
                        (DBObjectNode)results[rtop + 1],
                        (ColumnNode)results[rtop + 3],
                        (ColumnNode)results[rtop + 5]);
                break;
            case 32:    // rule_32
                result = (NavigateNode)null;
                 break;
            case 33: // rule_33
                 result = results[rtop + 2];
                 break;
            case 34: // rule_34
                 result = results[rtop + 0];
                 break;
            case 35: // rule_35
                 result = results[rtop + 0];
                ((NavigateNode)results[rtop + 0]).addSibling((NavigateNode)results[rtop + 2]);
                break;
            case 36: // rule_36
                 result = results[rtop + 1];
                 break;
            case 37: // rule_37
                 result = new NavigateNode(
                        (StringNode)results[rtop + 0],
                        (StringNode)results[rtop + 2]);
                break;
            case 38: // rule_38
                 result = new NavigateNode(
                        (StringNode)results[rtop + 0],
                        (StringNode)results[rtop + 2],
                        true);
                break;
            case 39: // rule_39
                 result = new NavigateNode(
                        (StringNode)results[rtop + 0],
                        (StringNode)results[rtop + 2],
                        false);
                break;
            case 40:    // rule_40
                result = (ColumnNode)null;
                 break;
            case 41: // rule_41
                 result = results[rtop + 1];
                 break;
            case 42: // rule_42
                result = null;
                // The method is fixed by which rule matched, and ServiceOp leaves the return type
                // null until it is set.
                osdlModel.addServiceOp(new ServiceOp(
                        (DBObjectNode)results[rtop + 2],
                        "GET", // method
                        (StringNode)results[rtop + 3],
                        (StringNode)results[rtop + 4]));
                break;
            case 43: // rule_43
                result = null;
                osdlModel.addServiceOp(new ServiceOp(
                        (DBObjectNode)results[rtop + 2],
                        "POST", // method
                        (StringNode)results[rtop + 3],
                        (StringNode)results[rtop + 4]));
                break;
            case 44:    // rule_44
                result = (StringNode)null;
                 break;
            case 45: // rule_45
                 result = results[rtop + 1];
                 break;
            case 46:    // rule_46
                result = (StringNode)null;
                 break;
            case 47: // rule_47
                  // Multiplicity is only checked here; the raw StringNode is passed on, so
                  // consumers get the text and not a parsed value.
                  if (SOMultiplicity.fromString(((StringNode)results[rtop + 2]).getValue()) == null)
                        throw new ConfigException(50012, lexer.getOSDLFilename(), ProducerMessage.message(50027, lexer.getTokenLine(), lexer.getTokenOffset(), ((StringNode)results[rtop + 2]).getValue()));
                 result = results[rtop + 2];
                 break;
            default:
                // no result is pushed for the remaining rules
                continue;
            }

            // The value goes into the slot that matches the goto state just pushed, keeping the
            // two stacks aligned.
            results[rtop] = result;
            ++rtop;
        }

        // Reached only through the YYSTOP break, after the lexer's input has been accepted.
        return osdlModel;
    }

    /**
     * Finds the action for the lookahead token in the top state. Unit reductions are resolved here
     * by replacing the top state with its goto state and trying again, so they never reach parse's
     * action switch. A unit reduction reads parserstack[yytop - 1], so it needs at least two
     * states on the stack.
     */
    private static int normalYYAction(int yychar, int yytop, int[] parserstack,
            int[] outaction)
    {
        int yyadjusted;
        int yy2;
        int yyaction;
        int i;
        int low;
        int high;

        // Starts from the state on top of the stack; after a unit reduction this is the
        // replacement state.
        yyaction = parserstack[yytop];
        for (;;)
        {
            yyadjusted = yyaction;
            i = yychar >> 3;
            low = 1 << (yychar & 0x7);

            // A set bit means the state has an explicit entry for this token in yyaction.
            if (0 != (I_yybitcheck.yybitcheck[i + I_yybitbase.yybitbase[yyadjusted]] & low))
            {
                yy2 = I_yyactionbase.yyactionbase[yyadjusted];
                yyaction = I_yyaction.yyaction[yychar + yy2];
                // An explicit entry without the reduction flag is a shift; one with the flag falls
                // through to the reduction handling below.
                if ((yyaction & RAW_REDUCTION) == 0) // shift action
                {
                    outaction[0] = yyaction;
                    return P_OK;
                }
            }
            else
            {
                // With no explicit entry, the state's default action is used, which can only be a
                // reduction or an error.
                yyaction = I_yydefaction.yydefaction[yyadjusted];
                if (yyaction == 0)        // define as error action (no default action)
                    return P_SYNTAX;
            }
            yyadjusted = yyaction & RAW_MASK;

            if ((yyaction & RAW_UNIT_REDUCTION) == 0)  // ordinary reduction
            {
                // An ordinary reduction is passed back to parse, which pops the rule's symbols and
                // runs its action.
                outaction[0] = (YYUSED + yyadjusted);
                return P_OK;
            }
            else
            {
                // unit reduce the action of the parser stack
                short lhs = I_yyplhstab.yyplhstab[yyadjusted];
                // The goto for the rule's left-hand symbol is taken from the state beneath the
                // top, as if one symbol had been popped and the new symbol pushed.
                yyaction = I_yyaction.yyaction[lhs + I_yygotobase.yygotobase[parserstack[yytop - 1]]];
                parserstack[yytop] = yyaction;
            }
        }
    }

    /**
     * Returns the state to push after reducing the given rule. tos must be the top after the pop,
     * and the parameter is reused first as the rule number and then as its left-hand symbol.
     */
    private int GOTOYYAction(int tos, int [] stack, int yyaction)
    {
        int i;
        int yy2;
        i = stack [tos];

        // The rule number becomes its left-hand symbol, which indexes the goto slice of yyaction.
        yyaction = I_yyplhstab.yyplhstab[yyaction];

        yy2 = I_yygotobase.yygotobase[i];

        yyaction = I_yyaction.yyaction[yyaction + yy2];

        return yyaction;
    }

    private void fatalParserError() throws ConfigException{
        // Raised only when a reduction would pop below the bottom of the state stack.
        throw new ConfigException(50006);
    }

    /**
     * Copies every state into an array DEPTH_INCREMENT slots longer; the caller replaces its
     * reference with the new array.
     */
    private int[] enlargeStateStack(int[] stack) {
        int[] newStateStack = new int[stack.length + DEPTH_INCREMENT];
        for (int i = 0; i < stack.length; ++i)
            newStateStack[i] = stack[i];
        return newStateStack;
    }

    /**
     * Same growth for the semantic values, so both stacks keep equal capacity.
     */
    private OSDLNode[] enlargeResultStack(OSDLNode[] stack) {
        OSDLNode[] newResultStack = new OSDLNode[stack.length + DEPTH_INCREMENT];
        for (int i = 0; i < stack.length; ++i)
            newResultStack[i] = stack[i];
        return newResultStack;
    }

}
