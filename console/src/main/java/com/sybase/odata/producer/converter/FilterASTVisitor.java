/*
 * Checks and rewrites a parsed OData filter expression tree into a typed condition, then appends
 * that condition to a DBReader query. performAnalysis starts a depth-first visit. Each visit
 * method records the finished node's type, nullability and literal or column flags in one shared
 * State. Binary nodes copy that State after each child so the operator handler can combine both
 * sides. Handlers fold boolean and null literals, give untyped nulls the other operand's type,
 * turn boolean columns into explicit comparisons and rewrite equality on nullable or computed
 * booleans, while member paths add joins to the DBReader as they are visited.
 */
package com.sybase.odata.producer.converter;

import com.sybase.odata.producer.database.DBReader;
import com.sybase.odata.producer.database.DBUtil;
import com.sybase.odata.producer.database.DBValue;
import com.sybase.odata.producer.database.DatabaseProduct;
import com.sybase.odata.producer.database.StatementColumn;
import com.sybase.odata.producer.expression.BinaryExpression;
import com.sybase.odata.producer.expression.Expression;
import com.sybase.odata.producer.expression.ExpressionType;
import com.sybase.odata.producer.expression.ExpressionVisitor;
import com.sybase.odata.producer.expression.IdentifierExpression;
import com.sybase.odata.producer.expression.LiteralExpression;
import com.sybase.odata.producer.expression.MemberExpression;
import com.sybase.odata.producer.expression.MethodCallExpression;
import com.sybase.odata.producer.expression.ParameterType;
import com.sybase.odata.producer.expression.ParenExpression;
import com.sybase.odata.producer.expression.TypeExpression;
import com.sybase.odata.producer.expression.UnaryExpression;
import com.sybase.odata.producer.metadata.Association;
import com.sybase.odata.producer.metadata.DBType;
import com.sybase.odata.producer.metadata.EdmType;
import com.sybase.odata.producer.metadata.EntitySet;
import com.sybase.odata.producer.metadata.EntityType;
import com.sybase.odata.producer.metadata.EntityTypeMapper;
import com.sybase.odata.producer.metadata.Mapper;
import com.sybase.odata.producer.metadata.MetadataException;
import com.sybase.odata.producer.metadata.Multiplicity;
import com.sybase.odata.producer.metadata.NavigationProperty;
import com.sybase.odata.producer.metadata.NavigationPropertyMapper;
import com.sybase.odata.producer.metadata.Property;
import com.sybase.odata.producer.odata.ODataException;
import com.sybase.odata.producer.servlets.SAPSybaseODataServlet;
import com.sybase.odata.producer.util.UnresolvedException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The FilterASTVisitor class visits each node in the filter expression tree. It checks the
 * operand types, handles null values and boolean literals, and adds the resulting condition
 * to the DBReader.
 * <p>
 * Each visit leaves the type and null information of the visited node in the current state;
 * the parent node uses the states of its children to decide how to rewrite itself.
 */
public class FilterASTVisitor implements ExpressionVisitor {
    /**
     * The single State that every visit overwrites with the facts about the node it just finished;
     * a parent must read or copy it before visiting another child.
     */
    private State state;
    /**
     * Used only to ask whether a method call is supported by the database.
     */
    private DBUtil dbUtil;
    /**
     * Alias of the DBReader's base table; plain identifiers are bound to columns under this alias,
     * while member paths use the alias of their last join.
     */
    private String tAlias;
    /**
     * Entity type, entity set and property mapper of the filtered set; plain identifiers are
     * resolved against them, and member paths start their walk from them.
     */
    private EntityType entity;
    private EntitySet eSet;
    private EntityTypeMapper eTypeMap;
    /**
     * Query that receives the final condition and, during the visit, any joins needed by member
     * paths.
     */
    private DBReader dbReader;
    private SAPSybaseODataServlet servlet;
    private Mapper mapper;
    /**
     * Shared boolean literal nodes used whenever a subtree folds to a constant, so the same
     * instances can appear in many rewritten trees.
     */
    private static final LiteralExpression TRUE = new LiteralExpression(new DBValue(DBType.BOOLEAN,
            Boolean.valueOf(true)));
    private static final LiteralExpression FALSE = new LiteralExpression(new DBValue(DBType.BOOLEAN,
            Boolean.valueOf(false)));
    /**
     * Integer value of boolean true.
     */
    private static final int TRUE_INT = 1;

    /**
     * FilterASTVisitor - Constructor for this class.
     *
     * @param servlet
     *            the servlet handling the request
     * @param eSet
     *            the main EntitySet.
     * @param mapper
     *            the mapper of the entity sets
     * @param queryTree
     *            the DBReader the filter condition is added to
     */
    public FilterASTVisitor(SAPSybaseODataServlet servlet, EntitySet eSet, Mapper mapper,
            DBReader queryTree) {
        // The base alias and entity type mapper are read once here and reused by every visit of
        // this instance.
        this.servlet = servlet;
        this.dbReader = queryTree;
        this.state = new State();
        this.dbUtil = servlet.getDBUtilInstance();
        this.tAlias = queryTree.getBaseTableAlias();
        this.eSet = eSet;
        this.entity = eSet.getEntityType();
        this.eTypeMap = mapper.getEntitySetMapper(eSet).getEntityTypeMapper();
        this.mapper = mapper;
    }

    /**
     * Performs the analysis of the filter node AST tree.
     *
     * @param expr
     *            the Expression at the root of the filter node AST
     * @exception ODataException
     *                an error occurred processing the filter
     */
    public void performAnalysis(Expression expr) throws ODataException {
        // Visiting the root leaves state describing the whole filter; the checks below read only
        // that final state.
        expr.accept(this);

        // A filter must end up boolean; for example a filter of just Price add 1 is rejected here.
        if (!state.type.isBoolean()) {
            throw new ODataException(30111);
        }

        // A filter that folds to literal true adds no condition, so every row passes; literal
        // false falls through to the 1 = 0 condition, which matches no row.
        if (state.isBooleanLiteral) {
            if (!state.booleanValue) {
                LiteralExpression leftHand = new LiteralExpression(new DBValue(DBType.SMALL_INT,
                        Short.valueOf((short) 1)));
                LiteralExpression rightHand = new LiteralExpression(new DBValue(DBType.SMALL_INT,
                        Short.valueOf((short) 0)));
                BinaryExpression val = new BinaryExpression(leftHand, BinaryExpression.BinaryOperator.EQUAL,
                        rightHand);
                dbReader.addAndCondition(new ParenExpression(val));
            }
        } else if (state.isNullLiteral) {
            // A filter that is only a null literal is treated like false and adds the same 1 = 0
            // condition.
            LiteralExpression leftHand = new LiteralExpression(new DBValue(DBType.SMALL_INT,
                    Short.valueOf((short) 1)));
            LiteralExpression rightHand = new LiteralExpression(new DBValue(DBType.SMALL_INT,
                    Short.valueOf((short) 0)));
            BinaryExpression val = new BinaryExpression(leftHand, BinaryExpression.BinaryOperator.EQUAL,
                    rightHand);
            dbReader.addAndCondition(new ParenExpression(val));
        } else {
            // A bare boolean column as the whole filter is turned into a comparison with true
            // before it is added.
            if (state.isBooleanID) {
                state.root = convertBooleanToExpr(state.root, state.isNullable);
            }
            if (servlet.getDatabaseProduct() == DatabaseProduct.ASE) {
                // ASE filters are added through the ASEFilterConverter.
                ASEFilterConverter converter = new ASEFilterConverter(dbReader, state.root);
                converter.convert();
            } else {
                // The root is wrapped in parentheses so it keeps its meaning when ANDed with other
                // conditions already on the reader.
                dbReader.addAndCondition(new ParenExpression(state.root));
            }
        }
    }

    /**
     * {@inheritDoc} .
     */
    public void visit(BinaryExpression binaryExpr) throws ODataException {
        BinaryExpression.BinaryOperator operator = binaryExpr.getOperator();
        Expression lhs = binaryExpr.getLHS();
        Expression rhs = binaryExpr.getRHS();
        Expression newRHS = null;

        // Both children are visited first, left then right; each visit overwrites the shared
        // state, so the left state must be copied before the right child is visited, and the
        // rewritten left root is kept in newLHS.
        lhs.accept(this);
        Expression newLHS = this.state.root;
        State leftVisitState = this.state.copy();
        rhs.accept(this);
        newRHS = this.state.root;
        State rightVisitState = this.state.copy();

        // Each handler sets state to describe the result and usually reattaches newLHS and newRHS
        // to binaryExpr through doDefault; an operator not listed leaves state as the right
        // child's visit left it.
        switch (operator) {
            case MULTIPLY:
            case MOD:
            case DIVIDE:
            case SUBTRACT:
            case ADD: {
                visitArithmeticOperator(newLHS, newRHS, binaryExpr, leftVisitState,
                        rightVisitState);
                break;
            }
            case GREATER_EQUAL:
            case GREATER_THAN:
            case LESS_EQUAL:
            case LESS_THAN: {
                visitRelationalOperator(newLHS, newRHS, binaryExpr, leftVisitState,
                        rightVisitState);
                break;
            }
            case EQUAL: {
                visitEqualOperator(newLHS, newRHS, binaryExpr, leftVisitState,
                        rightVisitState);
                break;
            }
            case NOT_EQUAL: {
                visitNotEqualOperator(newLHS, newRHS, binaryExpr, leftVisitState,
                        rightVisitState);
                break;
            }
            case AND: {
                visitAndOperator(newLHS, newRHS, binaryExpr, leftVisitState,
                        rightVisitState);
                break;
            }
            case OR: {
                visitOrOperator(newLHS, newRHS, binaryExpr, leftVisitState,
                        rightVisitState);
                break;
            }
            default: {
                break;
            }
        }

    }

    /**
     * {@inheritDoc} .
     */
    public void visit(ParenExpression parenExpr) throws ODataException {
        parenExpr.getInnerExpression().accept(this);

        // A parenthesised null literal drops its parentheses so state.root stays a
        // LiteralExpression; the null handlers in the eq and ne visits cast that root to
        // LiteralExpression.
        if (!state.isNullLiteral) {
            parenExpr.setInnerExpression(this.state.root);
            this.state.root = parenExpr;
        }
    }

    /**
     * {@inheritDoc} .
     */
    public void visit(LiteralExpression literalExpr) {
        EdmType type = literalExpr.getEdmType();
        DBValue value = literalExpr.getDBValue();

        // Only an EDM_NULL literal counts as nullable and as a null literal.
        this.state.isNullable = (EdmType.EDM_NULL == type);
        this.state.isNullLiteral = this.state.isNullable;
        this.state.type = type;
        this.state.root = literalExpr;
        // A literal is never flagged as a boolean column, even when its type is boolean.
        this.state.isBooleanID = false;

        if (type == EdmType.EDM_BOOLEAN) {
            this.state.isBooleanLiteral = true;
            this.state.booleanValue = ((Boolean) value.getValue()).booleanValue();
        } else if (type == EdmType.EDM_BOOLEAN_BYTE) {
            this.state.isBooleanLiteral = true;
            this.state.booleanValue = (((Short) value.getValue()).shortValue() == 1);
        } else {
            this.state.isBooleanLiteral = false;
        }
    }

    /**
     * {@inheritDoc} .
     */
    public void visit(IdentifierExpression identExpr) throws ODataException {
        String name = identExpr.getIdentifier();
        Property prop = null;

        // Plain identifiers are looked up on the base entity type only; an unknown name is
        // rejected together with its position in the filter.
        prop = entity.getProperty(name);

        if (prop == null) {
            throw new ODataException(30105, new Object[]{name, Integer.valueOf(
                    identExpr.getOffset())});
        }
        // Generated properties cannot be used in a filter.
        if (prop.getIsGenerated()) {
            throw new ODataException(30148, new Object[]{Integer.valueOf(identExpr.getOffset()),
                    name});
        }
        // Binds the node to the property's mapped column, qualified by the base table alias.
        identExpr.setStatementColumn(new StatementColumn(eTypeMap.getPropertyMapping(prop), tAlias));
        this.state.isNullable = prop.getIsNullable();
        this.state.type = prop.getEdmType();
        this.state.root = identExpr;
        this.state.isNullLiteral = false;
        // Only an EDM_BOOLEAN property is flagged as a boolean column; parents later turn it into
        // an explicit comparison with true.
        this.state.isBooleanID = (this.state.type == EdmType.EDM_BOOLEAN);
        this.state.isBooleanLiteral = false;
    }

    /**
     * {@inheritDoc} .
     */
    public void visit(UnaryExpression unaryExpr) throws ODataException {
        UnaryExpression.UnaryOperator op = unaryExpr.getOperator();
        // The operand's rewritten root replaces the original operand before the operator is
        // checked.
        unaryExpr.getExpression().accept(this);
        unaryExpr.setExpression(this.state.root);

        // Process the unary expression
        switch (op) {
            case NEGATE: {
                // Negating a null literal leaves state as the operand set it, so the result is
                // still the null literal and the NEGATE node is dropped from the rewritten tree.
                if (this.state.isNullLiteral) {
                    return;
                }
                if (!this.state.type.isArithmeticType()) {
                    throw new ODataException(30108, new Object[]{op.toString(),
                            Integer.valueOf(unaryExpr.getOffset())});
                }
                // Any arithmetic type is accepted; the result type comes from promote, as it does
                // for binary arithmetic.
                this.state.type = this.state.type.promote(EdmType.EDM_SBYTE);
                this.state.root = unaryExpr;
                break;
            }
            case NOT: {
                if (!this.state.type.isBoolean()) {
                    throw new ODataException(30108,
                            new Object[]{op.toString(), Integer.valueOf(unaryExpr.getOffset())});
                }
                // A boolean column becomes an explicit comparison: a nullable one uses IS_DISTINCT
                // from true, so a null column counts as not true, and a non-nullable one is
                // compared EQUAL to false.
                if (this.state.isBooleanID) {
                    if (this.state.isNullable) {
                        this.state.root = new BinaryExpression(this.state.root,
                                BinaryExpression.BinaryOperator.IS_DISTINCT,
                                new LiteralExpression(new DBValue(DBType.BIT,
                                        Boolean.valueOf(true))));
                    } else {
                        this.state.root = new BinaryExpression(this.state.root,
                                BinaryExpression.BinaryOperator.EQUAL,
                                new LiteralExpression(new DBValue(DBType.BIT,
                                        Boolean.valueOf(false))));
                    }
                } else if (this.state.isBooleanLiteral) {
                    // NOT of a boolean literal folds to the opposite shared literal.
                    this.state.booleanValue = !this.state.booleanValue;
                    if (this.state.booleanValue) {
                        this.state.root = TRUE;
                    } else {
                        this.state.root = FALSE;
                    }
                } else if (this.state.isNullLiteral) {
                    // NOT of a null literal folds to literal true.
                    this.state.root = TRUE;
                    this.state.isBooleanLiteral = true;
                    this.state.booleanValue = true;
                } else {
                    // A nullable computed boolean is rewritten as (expr) IS_NOT TRUE so a null
                    // operand counts as not true; a non-nullable one keeps the NOT node itself.
                    if (this.state.isNullable) {
                        this.state.root = new BinaryExpression(
                                new ParenExpression(unaryExpr.getExpression()),
                                BinaryExpression.BinaryOperator.IS_NOT, TRUE);
                    } else {
                        this.state.root = unaryExpr;
                    }
                }
                // Every NOT result is a non-nullable boolean that is no longer a bare column; in
                // the literal branches the isBooleanLiteral and booleanValue set above stay in
                // effect.
                this.state.type = EdmType.EDM_BOOLEAN;
                this.state.isNullable = false;
                this.state.isBooleanID = false;
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * {@inheritDoc} .
     */
    public void visit(MethodCallExpression methodExpr) throws ODataException {
        // paramList collects the rewritten parameters in order; for CAST and ISOF a TypeExpression
        // is later inserted into it.
        ArrayList paramList = new ArrayList(methodExpr.getNumParameters());
        Iterator formalParam = methodExpr.getParameterTypes();
        Iterator param = null;
        ParameterType fParam = null;
        int i = 0;
        boolean isNullable = false;
        EdmType nullLType = null;
        MethodCallExpression.ODataMethod method = methodExpr.getMethod();

        // Methods the database does not support are rejected before any parameter is visited.
        if (!dbUtil.isSupported(method)) {
            throw new ODataException(30113, new Object[]{method.toString()});
        }

        // Actual and formal parameters are walked in step; i counts parameters from 1 and is used
        // in error messages and, after the loop, as the parameter count.
        for (param = methodExpr.getParameters(); param.hasNext();) {
            i++;
            // Each parameter is visited before its type is checked against the formal type.
            fParam = (ParameterType) formalParam.next();
            ((Expression) param.next()).accept(this);
            // Insure parameter types match
            if (!fParam.typeMatches(this.state.type)) {
                throw new ODataException(30112,
                        new Object[]{Integer.valueOf(i), method.toString(),
                                Integer.valueOf(state.root.getOffset())});
            }
            // Is it null? Does the parameter specify the type
            // of the null?
            if (this.state.isNullLiteral) {
                // A null literal argument takes the formal parameter's type when that type is not
                // EDM_NULL, so later steps see a typed literal; an unresolved formal type rejects
                // the call.
                try {
                    EdmType t = fParam.getEdmType();
                    if (t != EdmType.EDM_NULL) {
                        this.state.type = t;
                        ((LiteralExpression) state.root).setEdmType(t);
                    }
                } catch (UnresolvedException e) {
                    throw new ODataException(30112,
                            new Object[]{Integer.valueOf(i), method.toString(),
                                    Integer.valueOf(state.root.getOffset())});
                }
            }
            paramList.add(this.state.root);
            // The call is nullable if any argument is; nullLType keeps the first argument's type,
            // after any null typing above.
            isNullable = (isNullable || this.state.isNullable);
            if (nullLType == null) {
                nullLType = this.state.type;
            }
        }
        // Fill state values for method call.
        this.state.root = methodExpr;
        this.state.isNullable = isNullable;
        this.state.isNullLiteral = false;
        this.state.isBooleanLiteral = false;
        // For CAST and ISOF the last argument must be a string literal naming a type, and that
        // name sets the result type.
        if (method == MethodCallExpression.ODataMethod.CAST || method == MethodCallExpression.ODataMethod.ISOF) {
            Expression lastParam = (Expression) paramList.get(i - 1);

            if (lastParam.getExpressionType() != ExpressionType.LITERAL_EXPRESSION) {
                throw new ODataException(30112,
                        new Object[]{Integer.valueOf(i - 1), method.toString(),
                                Integer.valueOf(lastParam.getOffset())});
            }
            LiteralExpression litExpr = (LiteralExpression) lastParam;

            if (litExpr.getEdmType() != EdmType.EDM_STRING) {
                throw new ODataException(30112,
                        new Object[]{Integer.valueOf(i), method.toString(),
                                Integer.valueOf(lastParam.getOffset())});
            }

            // The literal is the type we are casting or testing. Insert
            // a TypeExpression before the last parameter.
            try {
                // An unknown type name is rejected with the literal's position.
                this.state.type = EdmType.typeFromName((String) litExpr.getDBValue().getValue());
            } catch (MetadataException e) {
                throw new ODataException(30119,
                        new Object[]{(String) litExpr.getDBValue().getValue(),
                                Integer.valueOf(lastParam.getOffset())});
            }
            // Example: isof(Price, 'T') gives i = 2 and turns [Price, 'T'] into [Price,
            // TypeExpression(T), 'T']; the string literal stays last.
            paramList.add(i - 1, new TypeExpression(this.state.type));
            // If the first parameter is a null, give it the
            // type named by the last parameter.
            if (nullLType == EdmType.EDM_NULL) {
                lastParam = (Expression) paramList.get(0);
                if (lastParam.getExpressionType() == ExpressionType.LITERAL_EXPRESSION) {
                    litExpr = (LiteralExpression) lastParam;
                    try {
                        litExpr.setEdmType(this.state.type);
                    } catch (UnresolvedException e) {
                        throw new ODataException(30112,
                                new Object[]{Integer.valueOf(1), method.toString(),
                                        Integer.valueOf(state.root.getOffset())});
                    }
                }
            }
            methodExpr.setParameters(paramList);

            // The type is boolean.
            if (method == MethodCallExpression.ODataMethod.ISOF) {
                // ISOF yields boolean; CAST keeps the named type and is flagged as a boolean
                // column only when that type is EDM_BOOLEAN, so parents compare it with true.
                this.state.type = EdmType.EDM_BOOLEAN;
                this.state.isBooleanID = false;
            } else {
                this.state.isBooleanID = (this.state.type == EdmType.EDM_BOOLEAN);
            }

        } else {
            this.state.isBooleanID = false;
            methodExpr.setParameters(paramList);
            // Methods flagged as returning their input type take the first argument's type; all
            // other methods use their declared return type.
            if (methodExpr.getReturnTypeIsInputType()) {
                this.state.type = nullLType;
            } else {
                this.state.type = methodExpr.getReturnType();
            }
        }
    }

    /**
     * {@inheritDoc} .
     */
    public void visit(TypeExpression typeExpr) {
        // this is a noop
    }

    /**
     * {@inheritDoc} .
     */
    public void visit(MemberExpression nexpr) throws ODataException {
        Iterator props = nexpr.getProperties();
        String name = null;
        // All names but the last are navigation properties; for example Order/Customer/Name has
        // three names, giving two navigation steps and the property Name.
        int numProperties = nexpr.getNumProperties() - 1;
        Multiplicity multiplicity = null;
        Property prop = null;
        boolean isOuterJoin = false;

        // Local copies shadow the fields so the walk along the path does not change the base
        // alias, entity or mapper used by other nodes.
        String tAlias = this.tAlias;
        EntityType entity = this.entity;
        EntitySet eSet = this.eSet;
        EntityTypeMapper eTypeMap = this.eTypeMap;

        for (int i = 0; i < numProperties && props.hasNext(); i++) {
            name = (String) props.next();
            NavigationProperty nprop = entity.getNavigationProperty(name);
            if (nprop == null) {
                throw new ODataException(30114, new Object[]{name,
                        entity.getName(), Integer.valueOf(nexpr.getOffset())});
            }
            NavigationPropertyMapper nPropMap = eTypeMap.getNavigationPropertyMapping(nprop);
            Association assoc = nprop.getAssociation();
            // The multiplicity of the far end is taken by navigation direction, from the principal
            // or the dependent side of the association.
            if (nprop.getFromRoleIsDependent()) {
                // From the Dependent to the Principal, so
                // get the Principal Multiplicity.
                multiplicity = assoc.getPrincipalMultiplicity();
            } else {
                multiplicity = assoc.getDependentMultiplicity();
            }
            // Verify that we don't have a multi-value property
            if ((multiplicity == Multiplicity.MANY) || (multiplicity == Multiplicity.ONE_TO_MANY)) {
                // A step to a collection cannot yield a single value to compare, so it is
                // rejected.
                throw new ODataException(30115, new Object[]{name,
                        entity.getName(), Integer.valueOf(nexpr.getOffset())});
            }
            // isOuterJoin is never reset inside the loop, so once a ZERO_TO_ONE step appears,
            // every later join on the path is outer too.
            if (multiplicity == Multiplicity.ZERO_TO_ONE) {
                isOuterJoin = true;
            }
            // Each step adds a join to dbReader during the visit and continues from the alias
            // addJoin returns; the join stays even if the rest of the filter later folds to a
            // literal.
            tAlias = ODataRequestConverter.addJoin(dbReader, tAlias, nPropMap, isOuterJoin, false);
            // The next entity set, type and mapper come from the target of the navigation
            // property.
            eSet = eSet.getEntityContainer().getNextEntitySet(eSet, nprop);
            entity = eSet.getEntityType();
            eTypeMap = mapper.getEntitySetMapper(eSet).getEntityTypeMapper();
        }
        // The last name must be a plain property of the final entity type on the path.
        name = (String) props.next();
        prop = entity.getProperty(name);
        if (null == prop) {
            throw new ODataException(30116, new Object[]{name,
                    entity.getName(), Integer.valueOf(nexpr.getOffset())});
        }
        this.state.type = prop.getEdmType();
        this.state.isNullable = prop.getIsNullable();
        this.state.isNullLiteral = false;
        this.state.isBooleanID = (this.state.type == EdmType.EDM_BOOLEAN);
        this.state.isBooleanLiteral = false;
        // A new IdentifierExpression bound to the last joined alias replaces the member node in
        // the rewritten tree.
        this.state.root = new IdentifierExpression(
                new StatementColumn(eTypeMap.getPropertyMapping(prop), tAlias));
    }

    private void visitArithmeticOperator(Expression lhs, Expression rhs, BinaryExpression binaryExpr,
            State leftVisitState, State rightVisitState) throws ODataException {
        // A null literal on either side makes the whole result that null literal, as in Price add
        // null, by taking that side's saved state whole.
        if (leftVisitState.type.isArithmeticType() && rightVisitState.type.isArithmeticType()) {
            // We promote the types 'til they are the same, but the null
            // state overrides
            if (leftVisitState.isNullLiteral) {
                state = leftVisitState;
                return;
            }
            if (rightVisitState.isNullLiteral) {
                state = rightVisitState;
                return;
            }

            // The two types are combined by promote, and the result is nullable if either side is.
            this.state.type = leftVisitState.type.promote(rightVisitState.type);
            this.state.isNullLiteral = false;
            this.state.isNullable = leftVisitState.isNullable || rightVisitState.isNullable;
            this.doDefault(lhs, rhs, binaryExpr);
        } else {
            throw new ODataException(30110, new Object[]{
                    binaryExpr.getOperator().toString(), Integer.valueOf(binaryExpr.getOffset())});
        }
    }

    private void visitEqualOperator(Expression lhs, Expression rhs, BinaryExpression binaryExpr,
            State leftVisitState, State rightVisitState) throws ODataException {
        Expression newRHS = null;

        // Operands must have comparable types before any rewriting is done.
        if (!leftVisitState.type.isCompareableTo(rightVisitState.type)) {
            throw new ODataException(30110, new Object[]{
                    binaryExpr.getOperator().toString(), Integer.valueOf(binaryExpr.getOffset())});
        }

        // null eq null folds to literal true.
        if (leftVisitState.isNullLiteral) {
            if (rightVisitState.isNullLiteral) {
                state.root = TRUE;
                state.type = EdmType.EDM_BOOLEAN;
                state.isNullLiteral = false;
                state.isNullable = false;
                state.isBooleanLiteral = true;
                state.booleanValue = true;
                return;
            } else {
                // A null literal side takes the other side's type; the cast relies on a
                // null-literal state always having a LiteralExpression root.
                LiteralExpression literal = (LiteralExpression) lhs;
                try {
                    literal.setEdmType(rightVisitState.type);
                } catch (UnresolvedException e) {
                    throw new ODataException(30110, new Object[]{
                            binaryExpr.getOperator().toString(), Integer.valueOf(binaryExpr.getOffset())});
                }
            }

        } else if (rightVisitState.isNullLiteral) {
            LiteralExpression literal = (LiteralExpression) rhs;
            try {
                literal.setEdmType(leftVisitState.type);
            } catch (UnresolvedException e) {
                throw new ODataException(30110, new Object[]{
                        binaryExpr.getOperator().toString(), Integer.valueOf(binaryExpr.getOffset())});
            }
        }

        // The result is boolean and nullable when either side may be null; a null literal side
        // counts as nullable, so x eq null takes the IS_NOT_DISTINCT branch below.
        this.state.type = EdmType.EDM_BOOLEAN;
        this.state.isNullable = leftVisitState.isNullable || rightVisitState.isNullable;
        this.state.isNullLiteral = false;
        this.state.isBooleanID = false;
        this.state.isBooleanLiteral = false;

        // A boolean side that is neither a literal nor an identifier is
        // compared through an NXOR expression.
        if ((leftVisitState.type == EdmType.EDM_BOOLEAN)
                && !leftVisitState.isBooleanLiteral && !leftVisitState.isBooleanID) {
            // Example: (a gt 1) eq Flag becomes ((NOT (a gt 1) AND NOT (Flag = true)) OR ((a gt 1)
            // AND (Flag = true))), with Flag compared by IS_NOT_DISTINCT instead if it is
            // nullable.
            if (rightVisitState.isBooleanLiteral || rightVisitState.isBooleanID) {
                newRHS = convertBooleanToExpr(rhs, rightVisitState.isNullable);
            } else {
                newRHS = new ParenExpression(rhs);
            }
            lhs = new ParenExpression(lhs);
            this.state.root = convertEqToNXOR(lhs, newRHS);

        } else if ((rightVisitState.type == EdmType.EDM_BOOLEAN)
                && !rightVisitState.isBooleanLiteral && !rightVisitState.isBooleanID) {
            Expression newLHS = null;
            if (leftVisitState.isBooleanLiteral || leftVisitState.isBooleanID) {
                newLHS = convertBooleanToExpr(lhs, leftVisitState.isNullable);
            } else {
                newLHS = new ParenExpression(lhs);
            }
            rhs = new ParenExpression(rhs);
            this.state.root = convertEqToNXOR(newLHS, rhs);

        } else if (this.state.isNullable) { // Nullable sides compare with IS NOT DISTINCT
            // Example: Name eq null becomes (Name) IS_NOT_DISTINCT (null), which, unlike EQUAL,
            // can match a null column.
            binaryExpr.setOperator(BinaryExpression.BinaryOperator.IS_NOT_DISTINCT);
            binaryExpr.setLHS(new ParenExpression(lhs));
            binaryExpr.setRHS(new ParenExpression(rhs));
            this.state.root = binaryExpr;
        } else {
            // Two non-nullable operands with no computed boolean side keep the original EQUAL
            // node.
            doDefault(lhs, rhs, binaryExpr);
        }

    }

    private void visitNotEqualOperator(Expression lhs, Expression rhs, BinaryExpression binaryExpr,
            State leftVisitState, State rightVisitState) throws ODataException {
        Expression newRHS = null;

        if (!leftVisitState.type.isCompareableTo(rightVisitState.type)) {
            throw new ODataException(30110, new Object[]{
                    binaryExpr.getOperator().toString(), Integer.valueOf(binaryExpr.getOffset())});
        }

        if (leftVisitState.isNullLiteral) {
            if (rightVisitState.isNullLiteral) {
                // null ne null folds to literal false.
                state.root = FALSE;
                state.type = EdmType.EDM_BOOLEAN;
                state.isNullLiteral = false;
                state.isNullable = false;
                state.isBooleanLiteral = true;
                state.booleanValue = false;
                return;
            } else {
                LiteralExpression literal = (LiteralExpression) lhs;
                try {
                    literal.setEdmType(rightVisitState.type);
                } catch (UnresolvedException e) {
                    throw new ODataException(30110, new Object[]{
                            binaryExpr.getOperator().toString(), Integer.valueOf(binaryExpr.getOffset())});
                }
            }

        } else if (rightVisitState.isNullLiteral) {
            LiteralExpression literal = (LiteralExpression) rhs;
            try {
                literal.setEdmType(leftVisitState.type);
            } catch (UnresolvedException e) {
                throw new ODataException(30110, new Object[]{
                        binaryExpr.getOperator().toString(), Integer.valueOf(binaryExpr.getOffset())});
            }
        }

        // As for eq, a null side makes the result nullable, so x ne null takes the IS_DISTINCT
        // branch below.
        this.state.type = EdmType.EDM_BOOLEAN;
        this.state.isNullable = leftVisitState.isNullable || rightVisitState.isNullable;
        this.state.isNullLiteral = false;
        this.state.isBooleanID = false;
        this.state.isBooleanLiteral = false;

        // A boolean side that is neither a literal nor an identifier is
        // compared through an XOR expression.
        if ((leftVisitState.type == EdmType.EDM_BOOLEAN)
                && !leftVisitState.isBooleanLiteral && !leftVisitState.isBooleanID) {
            // Computed boolean sides are compared through convertEqToXOR, the complement of the eq
            // rewrite, with boolean literals and columns first turned into comparisons.
            if (rightVisitState.isBooleanLiteral || rightVisitState.isBooleanID) {
                newRHS = convertBooleanToExpr(rhs, rightVisitState.isNullable);
            } else {
                newRHS = new ParenExpression(rhs);
            }
            lhs = new ParenExpression(lhs);
            this.state.root = convertEqToXOR(lhs, newRHS);

        } else if ((rightVisitState.type == EdmType.EDM_BOOLEAN)
                && !rightVisitState.isBooleanLiteral && !rightVisitState.isBooleanID) {
            Expression newLHS = null;
            if (leftVisitState.isBooleanLiteral || leftVisitState.isBooleanID) {
                newLHS = convertBooleanToExpr(lhs, leftVisitState.isNullable);
            } else {
                newLHS = new ParenExpression(lhs);
            }
            rhs = new ParenExpression(rhs);
            this.state.root = convertEqToXOR(newLHS, rhs);

        } else if (this.state.isNullable) { // Nullable sides compare with IS DISTINCT
            // Example: Name ne null becomes (Name) IS_DISTINCT (null).
            binaryExpr.setOperator(BinaryExpression.BinaryOperator.IS_DISTINCT);
            binaryExpr.setLHS(new ParenExpression(lhs));
            binaryExpr.setRHS(new ParenExpression(rhs));
            this.state.root = binaryExpr;
        } else {
            doDefault(lhs, rhs, binaryExpr);
        }
    }

    private void visitAndOperator(Expression lhs, Expression rhs, BinaryExpression binaryExpr,
            State leftVisitState, State rightVisitState) throws ODataException {
        // Both operands must be boolean before any folding.
        if (!leftVisitState.type.isBoolean() || !rightVisitState.type.isBoolean()) {
            throw new ODataException(30110, new Object[]{
                    binaryExpr.getOperator().toString(), Integer.valueOf(binaryExpr.getOffset())});
        }

        // A null literal on either side makes the whole AND that null literal, by taking that
        // side's saved state whole.
        if (leftVisitState.isNullLiteral) {
            state = leftVisitState;
            return;
        }
        if (rightVisitState.isNullLiteral) {
            state = rightVisitState;
            return;
        }

        this.state.type = EdmType.EDM_BOOLEAN;
        this.state.isNullLiteral = false;
        this.state.isBooleanID = false;
        // A false takes priority over true and null : AND
        if ((leftVisitState.isBooleanLiteral && !leftVisitState.booleanValue)
                || (rightVisitState.isBooleanLiteral && !rightVisitState.booleanValue)) {
            // A false literal on either side wins; for example Price gt 5 and false folds to
            // literal false and drops the comparison.
            this.state.isNullable = false;
            this.state.root = FALSE;
            this.state.isBooleanLiteral = true;
            this.state.booleanValue = false;
            return;
        }
        // true and true folds to literal true; true and x takes x's saved state whole, root and
        // flags included, so a boolean column stays flagged for its parent to convert.
        if (leftVisitState.isBooleanLiteral && leftVisitState.booleanValue) {
            if (rightVisitState.isBooleanLiteral && rightVisitState.booleanValue) {
                this.state.isNullable = false;
                this.state.root = TRUE;
                this.state.isBooleanLiteral = true;
                this.state.booleanValue = true;
            } else {
                // Return the right side
                this.state = rightVisitState;
            }
        } else if (rightVisitState.isBooleanLiteral && rightVisitState.booleanValue) {
            // Return the left side ... true && x == x
            this.state = leftVisitState;
        } else {
            // Each bare boolean column becomes an explicit comparison with true before being
            // joined by AND; the converted side can no longer be null, so its flag is cleared
            // before the result's nullability is computed.
            if (leftVisitState.isBooleanID) {
                lhs = convertBooleanToExpr(lhs, leftVisitState.isNullable);
                leftVisitState.isNullable = false;
            }

            if (rightVisitState.isBooleanID) {
                rhs = convertBooleanToExpr(rhs, rightVisitState.isNullable);
                rightVisitState.isNullable = false;
            }

            // A converted boolean identifier is no longer nullable. The
            // result is nullable if either remaining side is.
            this.state.isNullable = leftVisitState.isNullable || rightVisitState.isNullable;

            // The AND node is kept and receives the converted sides through doDefault.
            doDefault(lhs, rhs, binaryExpr);
        }
    }

    private void visitOrOperator(Expression lhs, Expression rhs, BinaryExpression binaryExpr,
            State leftVisitState, State rightVisitState) throws ODataException {
        if (!leftVisitState.type.isBoolean() || !rightVisitState.type.isBoolean()) {
            throw new ODataException(30110, new Object[]{
                    binaryExpr.getOperator().toString(), Integer.valueOf(binaryExpr.getOffset())});
        }

        // As for AND, a null literal side makes the whole OR that null literal.
        if (leftVisitState.isNullLiteral) {
            this.state = leftVisitState;
            return;
        }
        if (rightVisitState.isNullLiteral) {
            this.state = rightVisitState;
            return;
        }

        this.state.type = EdmType.EDM_BOOLEAN;
        this.state.isNullLiteral = false;
        this.state.isBooleanID = false;
        // A true literal on either side folds the OR to literal true.
        if ((leftVisitState.isBooleanLiteral && leftVisitState.booleanValue)
                || (rightVisitState.isBooleanLiteral && rightVisitState.booleanValue)) {
            this.state.isNullable = false;
            this.state.root = TRUE;
            this.state.isBooleanLiteral = true;
            this.state.booleanValue = true;
            return;
        }
        // false or false folds to false; false or x and x or false take x's saved state whole.
        if (leftVisitState.isBooleanLiteral && !leftVisitState.booleanValue) {
            if (rightVisitState.isBooleanLiteral && !rightVisitState.booleanValue) {
                this.state.isNullable = false;
                this.state.root = FALSE;
                this.state.isBooleanLiteral = true;
                this.state.booleanValue = false;
            } else {
                // Return the right side
                this.state = rightVisitState;
            }
        } else if (rightVisitState.isBooleanLiteral && !rightVisitState.booleanValue) {
            // Return the left side ... false || x == x
            this.state = leftVisitState;
        } else {
            // Boolean columns are converted as in visitAndOperator, clearing their nullability
            // before the result's is computed.
            if (leftVisitState.isBooleanID) {
                lhs = convertBooleanToExpr(lhs, leftVisitState.isNullable);
                leftVisitState.isNullable = false;
            }

            if (rightVisitState.isBooleanID) {
                rhs = convertBooleanToExpr(rhs, rightVisitState.isNullable);
                rightVisitState.isNullable = false;
            }
            // A converted boolean identifier is no longer nullable. The
            // result is nullable if either remaining side is.
            this.state.isNullable = leftVisitState.isNullable || rightVisitState.isNullable;

            doDefault(lhs, rhs, binaryExpr);
        }
    }

    private void visitRelationalOperator(Expression lhs, Expression rhs, BinaryExpression binaryExpr,
            State leftVisitState, State rightVisitState) throws ODataException {
        if (!leftVisitState.type.isCompareableTo(rightVisitState.type)) {
            throw new ODataException(30110, new Object[]{
                    binaryExpr.getOperator().toString(), Integer.valueOf(binaryExpr.getOffset())});
        }

        // Boolean operands cannot be ordered, so lt, le, gt or ge on a boolean other than a null
        // literal is rejected.
        if ((leftVisitState.type == EdmType.EDM_BOOLEAN) && !leftVisitState.isNullLiteral) {
            throw new ODataException(30110, new Object[]{
                    binaryExpr.getOperator().toString(), Integer.valueOf(binaryExpr.getOffset())});
        }
        if ((rightVisitState.type == EdmType.EDM_BOOLEAN) && !rightVisitState.isNullLiteral) {
            throw new ODataException(30110, new Object[]{
                    binaryExpr.getOperator().toString(), Integer.valueOf(binaryExpr.getOffset())});
        }

        // Any ordering comparison with a null literal folds to literal false; for example Price gt
        // null as the whole filter becomes the 1 = 0 condition and matches no row.
        if (leftVisitState.isNullLiteral || rightVisitState.isNullLiteral) {
            this.state.isNullable = false;
            this.state.isNullLiteral = false;
            this.state.type = EdmType.EDM_BOOLEAN;
            this.state.root = FALSE;
            this.state.isBooleanLiteral = true;
            this.state.booleanValue = false;
            return;
        }

        this.state.type = EdmType.EDM_BOOLEAN;
        this.state.isNullLiteral = false;
        this.state.isNullable = leftVisitState.isNullable || rightVisitState.isNullable;

        doDefault(lhs, rhs, binaryExpr);
    }

    /**
     * Reattaches the rewritten children to the original node and makes it the root; callers set
     * the result type and nullability before calling.
     */
    private void doDefault(Expression leftsideNode, Expression rightsideNode, BinaryExpression binaryExpr) {
        binaryExpr.setLHS(leftsideNode);
        binaryExpr.setRHS(rightsideNode);
        this.state.root = binaryExpr;
        // The result is an operator node, so it is neither a literal nor a bare column.
        this.state.isBooleanLiteral = false;
        this.state.isBooleanID = false;
        return;
    }

    /**
     * Wraps a boolean column or literal as (expr = true), or as (expr IS_NOT_DISTINCT true) when
     * nullable so a null value compares as not true; a fresh BIT literal is built on every call.
     */
    private Expression convertBooleanToExpr(Expression expr, boolean isNullable) {
        return new ParenExpression(new BinaryExpression(expr,
                (isNullable) ? BinaryExpression.BinaryOperator.IS_NOT_DISTINCT
                        : BinaryExpression.BinaryOperator.EQUAL,
                new LiteralExpression(new DBValue(DBType.BIT, Boolean.valueOf(true)))));
    }

    /**
     * Builds boolean equality from AND, OR and NOT; lhs and rhs each appear twice, so the same
     * child objects are shared by both branches of the result.
     */
    private Expression convertEqToNXOR(Expression lhs, Expression rhs) {
        // ( ( NOT lhs and NOT rhs ) or ( lhs and rhs ) )

        // Left hand side contains NOT lhs and NOT rhs
        UnaryExpression leftLNot = new UnaryExpression(UnaryExpression.UnaryOperator.NOT,
                lhs);
        UnaryExpression leftRNot = new UnaryExpression(UnaryExpression.UnaryOperator.NOT,
                rhs);
        ParenExpression lhsExpr = new ParenExpression(new BinaryExpression(
                leftLNot, BinaryExpression.BinaryOperator.AND, leftRNot));

        // Right hand side contains lhs and rhs
        ParenExpression rhsExpr = new ParenExpression(new BinaryExpression(
                lhs, BinaryExpression.BinaryOperator.AND, rhs));

        // Trace: both true satisfies the second branch, both false satisfies the first, and mixed
        // values satisfy neither.
        BinaryExpression bexpr = new BinaryExpression(lhsExpr,
                BinaryExpression.BinaryOperator.OR, rhsExpr);
        return new ParenExpression(bexpr);
    }

    /**
     * Builds boolean inequality as the complement of convertEqToNXOR, likewise sharing the lhs and
     * rhs objects between both branches.
     */
    private Expression convertEqToXOR(Expression lhs, Expression rhs) {
        // ( (lhs and NOT rhs) or (NOT lhs and rhs) )

        // The left-hand side of the "or", lhs and NOT rhs.
        UnaryExpression rhsExpr = new UnaryExpression(UnaryExpression.UnaryOperator.NOT,
                rhs);
        ParenExpression leftExpr = new ParenExpression(new BinaryExpression(lhs,
                BinaryExpression.BinaryOperator.AND, rhsExpr));

        // The right-hand side of the "or", NOT lhs and rhs.
        UnaryExpression lhsExpr = new UnaryExpression(UnaryExpression.UnaryOperator.NOT,
                lhs);
        ParenExpression rightExpr = new ParenExpression(new BinaryExpression(
                lhsExpr, BinaryExpression.BinaryOperator.AND, rhs));

        // Trace: lhs true and rhs false satisfies the first branch, the reverse satisfies the
        // second, and equal values satisfy neither.
        BinaryExpression bexpr = new BinaryExpression(leftExpr,
                BinaryExpression.BinaryOperator.OR, rightExpr);
        return new ParenExpression(bexpr);
    }

    /** State holds the data created by the expression while visiting children. */
    private static class State {
        /**
         * Defaults describe a non-nullable boolean with no root until the first visit fills them
         * in.
         */
        public EdmType type = EdmType.EDM_BOOLEAN;
        public boolean isNullable = false;
        /**
         * The rewritten node that the parent should use in place of the visited one.
         */
        public Expression root = null;
        public boolean isNullLiteral = false;
        /**
         * Set for a bare boolean column, including a CAST to boolean, that still needs turning
         * into a comparison with true.
         */
        public boolean isBooleanID = false;
        /**
         * booleanValue has meaning only while isBooleanLiteral is set.
         */
        public boolean isBooleanLiteral = false;
        public boolean booleanValue = false;

        /**
         * Constructor for the State class.
         */
        public State() {
        }

        /**
         * Make a copy of this class.
         *
         * @return the State class.
         */
        public State copy() {
            // Shallow copy: the copy shares root with the original, so a rewrite of that node is
            // seen through both, while later flag changes on one State do not affect the other.
            State ret = new State();

            ret.type = this.type;
            ret.isNullable = this.isNullable;
            ret.root = this.root;
            ret.isNullLiteral = this.isNullLiteral;
            ret.isBooleanLiteral = this.isBooleanLiteral;
            ret.isBooleanID = this.isBooleanID;
            ret.booleanValue = this.booleanValue;
            return ret;
        }
    }
}

// end FilterASTVisitor
