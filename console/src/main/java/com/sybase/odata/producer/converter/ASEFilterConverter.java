/*
 * Rewrites an OData filter expression tree for ASE and adds it to the DBReader as one more AND
 * condition. convert runs up to two passes over the tree. StateVisitor first builds a parallel
 * tree of State nodes recording each expression's nullability and database type, and leaves the
 * root's State in the shared state field. If it saw an IS_NOT, or a NOT over a nullable operand,
 * NotConverter then walks the expression tree and the State tree in step and rebuilds the
 * expression with negations pushed inward. Each of its visits reads state for the node being
 * visited and leaves the rebuilt subtree in root.
 */
package com.sybase.odata.producer.converter;

import com.sybase.odata.producer.database.DBReader;
import com.sybase.odata.producer.database.DBValue;
import com.sybase.odata.producer.expression.BinaryExpression;
import com.sybase.odata.producer.expression.BinaryExpression.BinaryOperator;
import com.sybase.odata.producer.expression.Expression;
import com.sybase.odata.producer.expression.ExpressionVisitor;
import com.sybase.odata.producer.expression.IdentifierExpression;
import com.sybase.odata.producer.expression.LiteralExpression;
import com.sybase.odata.producer.expression.MemberExpression;
import com.sybase.odata.producer.expression.MethodCallExpression;
import com.sybase.odata.producer.expression.ParenExpression;
import com.sybase.odata.producer.expression.TypeExpression;
import com.sybase.odata.producer.expression.UnaryExpression;
import com.sybase.odata.producer.expression.UnaryExpression.UnaryOperator;
import com.sybase.odata.producer.metadata.Column;
import com.sybase.odata.producer.metadata.DBType;
import com.sybase.odata.producer.odata.ODataException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *         This class is responsible for converting a filter condition for ASE.
 * 
 * 
 */
class ASEFilterConverter {

    private DBReader dbReader;
    /**
     * State of the most recently visited node. After StateVisitor this is the root's State, and
     * NotConverter sets it to the matching child State before each recursive visit.
     */
    private State state;
    /**
     * Holds the input tree. NotConverter overwrites it after every visit with the rebuilt subtree,
     * so after that pass it is the rewritten filter.
     */
    private Expression root;
    /**
     * Set during StateVisitor when an IS_NOT, or a NOT whose operand may be null, is found. It
     * decides whether the second pass runs.
     */
    private boolean notExprFound;
    private TypeConverter tConverter;

    /** 
     * Creates a new ASEFilterConverter.
     * 
     * @param fRoot Expression to process
     * @param dbReader the DBReader object
     */
    public ASEFilterConverter(DBReader dbReader, Expression fRoot) {
        this.dbReader = dbReader;
        this.root = fRoot;
        this.state = null;
        notExprFound = false;
        tConverter = TypeConverter.getInstance();
    }

    /**
     * Public method to initiate conversion.
     *  
     * @throws ODataException if the condition cannot be converted
     */
    public void convert() throws ODataException {
        StateVisitor sVisitor = new StateVisitor();
        NotConverter notVisitor = new NotConverter();
        // The State pass must come first: NotConverter reads state and its childState lists. When
        // no flagged node exists, root is added unchanged.
        root.accept(sVisitor);
        if (notExprFound) {
            root.accept(notVisitor);
        }
        // The parentheses keep the filter grouped as one unit when it is ANDed with other
        // conditions.
        dbReader.addAndCondition(new ParenExpression(root));
    }

    /**
     * Inner helper class to walk the Expression tree. Determines the nullibity
     * and type of each Expression.
     *  
     *
     */
    private class StateVisitor implements ExpressionVisitor {
        /**
         * Children are visited before the node, and their States are appended to childState in
         * visiting order (index 0 for the LHS, 1 for the RHS). NotConverter relies on that order.
         * The node is nullable if either side is.
         */
        @Override
        public void visit(BinaryExpression expr) {
            State myState = new State();
            Expression lhs = expr.getLHS();
            Expression rhs = expr.getRHS();

            lhs.accept(this);
            myState.childState.add(state);
            myState.isNullable = state.isNullable;
            rhs.accept(this);
            myState.childState.add(state);
            myState.isNullable = myState.isNullable || state.isNullable;

            switch (expr.getOperator()) {
            case ADD:
            case SUBTRACT:
            case MULTIPLY:
            case DIVIDE:
            case MOD:
                // Here state still holds the RHS, so an arithmetic result takes the right
                // operand's type. For example, column + 1.5 gets the literal's type.
                myState.type = state.type;
                break;
            case EQUAL:
            case NOT_EQUAL:
            case LESS_THAN:
            case LESS_EQUAL:
            case GREATER_THAN:
            case GREATER_EQUAL:
            case AND:
            case OR:
            case IS:
            case IS_DISTINCT:
            case IS_NOT_DISTINCT:
                myState.type = DBType.BOOLEAN;
                break;
            // IS_NOT is flagged for the second pass whatever the operands' nullability.
            case IS_NOT:
                myState.type = DBType.BOOLEAN;
                notExprFound = true;
                break;
            // Any other operator leaves type null.
            default:
                break;
            }
            state = myState;
        }

        @Override
        public void visit(ParenExpression expr) {
            State myState = new State();
            Expression inner = expr.getInnerExpression();

            inner.accept(this);
            myState.childState.add(state);
            myState.type = state.type;
            myState.isNullable = state.isNullable;
            state = myState;
        }

        @Override
        public void visit(LiteralExpression expr) {
            DBValue<?> value = expr.getDBValue();
            State myState = new State();
            // A literal is nullable only when its value is null, and it has no child States.
            myState.isNullable = value.isNull();
            myState.type = value.getType();
            state = myState;
        }

        @Override
        public void visit(IdentifierExpression expr) {
            Column col = expr.getStatementColumn().getColumnMetadata();
            State myState = new State();
            // Nullability and type come from the column's metadata, not from any value.
            myState.isNullable = col.getIsNullable();
            myState.type = col.getDBType();
            state = myState;
        }

        @Override
        public void visit(UnaryExpression expr) {
            State myState = new State();
            Expression innerExpr = expr.getExpression();
            innerExpr.accept(this);
            myState.childState.add(state);
            myState.isNullable = state.isNullable;

            switch (expr.getOperator()) {
            case NEGATE:
                myState.type = state.type;
                break;
            case NOT:
                myState.type = DBType.BOOLEAN;
                // A NOT over a non-nullable operand is not flagged. NotConverter keeps such a NOT
                // as a plain NOT.
                if (myState.isNullable) {
                    notExprFound = true;
                }
                break;
            default:
                break;
            }
            state = myState;
        }

        @Override
        public void visit(MethodCallExpression expr) {
            DBType inputType = null;
            State myState = new State();
            Iterator<Expression> pItr = expr.getParameters();
            while (pItr.hasNext()) {
                pItr.next().accept(this);
                myState.childState.add(state);
                myState.isNullable = myState.isNullable || state.isNullable;
                // The type of the first parameter is kept for calls whose return type is the input
                // type. With no parameters it stays null.
                if (inputType == null) {
                    inputType = state.type;
                }
            }

            if (expr.getReturnTypeIsInputType()) {
                myState.type = inputType;
            } else {
                myState.type = tConverter.convertEdmTypeToDBType(expr
                        .getReturnType());
            }
            state = myState;
        }

        @Override
        public void visit(TypeExpression expr) {
            // A type expression is never nullable and has no child States.
            state = new State();
            state.isNullable = false;
            state.type = expr.getDBType();
        }

        @Override
        public void visit(MemberExpression expr) throws ODataException {
            // Member expressions are rejected, so convert fails before NotConverter runs.
            throw new ODataException(30101);
        }
    }

    /**
     * Inner helper class to walk the Expression tree and convert any
     * Expression containing a not into its negation.
     * If unresolvable ODataException thrown.
     * 
     *
     */
    private class NotConverter implements ExpressionVisitor {
        /**
         * True while the subtree being visited must be emitted in negated form.
         */
        private boolean applyConversion;

        /** 
         * Creates a new NotConverter .
         */
        public NotConverter() {
            applyConversion = false;
        }

        @Override
        public void visit(BinaryExpression expr) throws ODataException {
            final BinaryOperator ISNOT = BinaryOperator.IS_NOT;

            if (!applyConversion) {
                // For x IS_NOT y outside negation, only the LHS is kept and rebuilt in negated
                // form. The RHS is not visited, and childState index 0 is the LHS's State.
                if (expr.getOperator().equals(ISNOT)) {
                    applyConversion = true;
                    state = state.childState.get(0);
                    expr.getLHS().accept(this);
                    applyConversion = false;
                } else {
                    // Other operators are rebuilt with the same operator, operands unchanged and
                    // not parenthesized.
                    traverseOperands(expr, false);
                }                    
            } else {
                switch (expr.getOperator()) {
                case ADD:
                case SUBTRACT:
                case MULTIPLY:
                case DIVIDE:
                case MOD:
                    // Non-boolean expression
                    throw new ODataException(30101);
                case EQUAL:
                    // NOT (a = b) becomes a <> b. The operands are rebuilt without negation, and
                    // the flag is restored for the caller.
                    BinaryExpression equalExpr = new BinaryExpression(
                            expr.getLHS(), BinaryOperator.NOT_EQUAL,
                            expr.getRHS());
                    applyConversion = false;
                    traverseOperands(equalExpr, false);
                    applyConversion = true;
                    break;
                case NOT_EQUAL:
                    BinaryExpression notEqualExpr = new BinaryExpression(
                            expr.getLHS(), BinaryOperator.EQUAL, expr.getRHS());
                    applyConversion = false;
                    traverseOperands(notEqualExpr, false);
                    applyConversion = true;
                    break;
                case LESS_THAN:
                case LESS_EQUAL:
                case GREATER_THAN:
                case GREATER_EQUAL:
                    convertRelational(expr);
                    break;
                case AND:
                    // De Morgan: NOT (a AND b) becomes (NOT a) OR (NOT b). The flag stays true so
                    // both operands are negated, and each is parenthesized.
                    BinaryExpression andExpr = new BinaryExpression(
                            expr.getLHS(), BinaryOperator.OR, expr.getRHS());
                    traverseOperands(andExpr, true);
                    break;
                case OR:
                    BinaryExpression orAndExpr = new BinaryExpression(expr
                            .getLHS(), BinaryOperator.AND, expr.getRHS());
                    traverseOperands(orAndExpr, true);
                    break;
                case IS:
                case IS_NOT_DISTINCT:
                    // IS and IS_NOT_DISTINCT both negate to IS_DISTINCT, with the operands rebuilt
                    // unnegated.
                    BinaryExpression isExpr = new BinaryExpression(expr.getLHS(),
                            BinaryOperator.IS_DISTINCT, expr.getRHS());
                    applyConversion = false;
                    traverseOperands(isExpr, false);
                    applyConversion = true;
                    break;
                case IS_DISTINCT:
                    BinaryExpression isDistinctExpr = new BinaryExpression(
                            expr.getLHS(), BinaryOperator.IS_NOT_DISTINCT, expr
                                    .getRHS());
                    applyConversion = false;
                    traverseOperands(isDistinctExpr, false);
                    applyConversion = true;
                    break;
                case IS_NOT:                    
                        // An IS_NOT under negation cancels it: the LHS is rebuilt unnegated, and
                        // the RHS is again dropped.
                        applyConversion = false;
                        state = state.childState.get(0);
                        expr.getLHS().accept(this);
                    applyConversion = true;
                    break;                    
                }
            }
        }

        /**
         * Negates a relational comparison so it also holds when either operand is null. For
         * example, NOT (price < 10) becomes ((price >= 10) OR (price) IS NULL OR (10) IS NULL).
         * The null literals are typed with each operand's type.
         */
        private void convertRelational(BinaryExpression expr) {
            Expression lhs = null;
            Expression rhs = null;
            BinaryOperator negOp = null;
            Expression notLhsPred = null;
            Expression notRhsPred = null;
            Expression isNotLhsPred = null;
            Expression isNotRhsPred = null;
            // Saved because visiting the operands overwrites state. Index 0 and 1 give the LHS and
            // RHS States.
            State relationalState = state;

            applyConversion = false;
            state = relationalState.childState.get(0);
            DBType lhsType = state.type;
            expr.getLHS().accept(this);
            lhs = root; //This is not the negation
            state = relationalState.childState.get(1);
            DBType rhsType = state.type;
            expr.getRHS().accept(this);
            rhs = root;//This is not the negation
            applyConversion = true;

            switch (expr.getOperator()) {
            case LESS_THAN:
                negOp = BinaryOperator.GREATER_EQUAL;
                break;
            case LESS_EQUAL:
                negOp = BinaryOperator.GREATER_THAN;
                break;
            case GREATER_THAN:
                negOp = BinaryOperator.LESS_EQUAL;
                break;
            case GREATER_EQUAL:
                negOp = BinaryOperator.LESS_THAN;
                break;
            default:
                negOp = expr.getOperator();
                break;
            }
    
            // The same rebuilt operand objects appear twice in the result: once in the comparison
            // and once in the null test.
            notLhsPred = lhs;
            notRhsPred = rhs;
            isNotLhsPred = new ParenExpression(lhs);
            isNotRhsPred = new ParenExpression(rhs);

            Expression negAndLhsExpr = new ParenExpression(new BinaryExpression(
                                                                notLhsPred, 
                                                                negOp, 
                                                                notRhsPred));
            
            Expression negAndRhsExpr = new BinaryExpression(
                                        new BinaryExpression(isNotLhsPred,
                                                             BinaryOperator.IS,
                                                             new LiteralExpression(
                                                                     new DBValue(lhsType, null))), 
                                        BinaryOperator.OR, 
                                        new BinaryExpression(isNotRhsPred,
                                                             BinaryOperator.IS,
                                                             new LiteralExpression(
                                                                     new DBValue(rhsType, null))));
            
            // The outer parentheses keep the OR grouped wherever this result is placed.
            root = new ParenExpression(new BinaryExpression(negAndLhsExpr,
                                                            BinaryOperator.OR, 
                                                            negAndRhsExpr));
        }

        /**
         * Rebuilds expr's operator over its operands, visited with the current applyConversion.
         * The State children match because the new expressions reuse the original operands in the
         * same order.
         */
        private void traverseOperands(BinaryExpression expr,
                boolean parenthesize) {
            State myState = state;
            Expression lhs = null;
            Expression rhs = null;

            state = myState.childState.get(0);
            expr.getLHS().accept(this);
            lhs = root;
            if (parenthesize) {
                lhs = new ParenExpression(lhs);
            }
            state = myState.childState.get(1);
            expr.getRHS().accept(this);
            rhs = root;
            if (parenthesize) {
                rhs = new ParenExpression(rhs);
            }
            root = new BinaryExpression(lhs, expr.getOperator(), rhs);
        }

        @Override
        public void visit(UnaryExpression expr) throws ODataException {
            switch (expr.getOperator()) {
            case NEGATE:
                // The flag passes through a NEGATE unchanged, and the operand is rewrapped.
                state = state.childState.get(0);
                expr.getExpression().accept(this);
                root = new UnaryExpression(UnaryOperator.NEGATE, root);
                break;
            case NOT:
                // A NOT inside a pending negation cancels it: the operand is rebuilt unnegated and
                // the flag restored.
                if (applyConversion) {
                    applyConversion = false;
                    state = state.childState.get(0);
                    expr.getExpression().accept(this);
                    applyConversion = true;
                } else if (state.isNullable) {
                    applyConversion = true;
                    state = state.childState.get(0);
                    expr.getExpression().accept(this);
                    applyConversion = false;
                } else {
                    // A NOT over a non-nullable operand is kept as is.
                    state = state.childState.get(0);
                    expr.getExpression().accept(this);
                    root = new UnaryExpression(UnaryOperator.NOT, root);
                }
                break;
            default:
                break;
            }
        }

        @Override
        public void visit(MethodCallExpression expr) {
            // Parameters are rebuilt with conversion off, because a pending negation applies to
            // the call's result rather than its arguments.
            List<Expression> newParameters = new ArrayList<Expression>(expr
                    .getNumParameters());

            boolean saveApplyConversion = applyConversion;
            applyConversion = false;
            Iterator<Expression> pItr = expr.getParameters();
            State callState = state;
            int paramIndex = 0;
            while (pItr.hasNext()) {
                // childState holds one State per parameter, in the order StateVisitor visited
                // them.
                state = callState.childState.get(paramIndex++);
                pItr.next().accept(this);
                newParameters.add(root);
            }
            applyConversion = saveApplyConversion;
            MethodCallExpression methodExpr = new MethodCallExpression(expr
                    .getMethod(), -1);
            methodExpr.setParameters(newParameters);
            if (applyConversion) {
                // A negated call is wrapped as NOT (call).
                root = new UnaryExpression(UnaryOperator.NOT , new ParenExpression(methodExpr));
            } else {
                root = methodExpr;
            }
        }

        @Override
        public void visit(ParenExpression expr) {
            // A pending negation passes through to the inner expression, which is then rewrapped.
            state = state.childState.get(0);
            expr.getInnerExpression().accept(this);
            root = new ParenExpression(root);
        }

        @Override
        public void visit(LiteralExpression expr) {
            // Literals are reused as they are. A negation that is still pending is not applied
            // to them.
            root = expr;
        }

        @Override
        public void visit(IdentifierExpression expr) {
            if (applyConversion) {
                // A negated column becomes NOT column.
                root = new UnaryExpression(UnaryOperator.NOT, expr);
            } else {
                root = expr;
            }
        }

        @Override
        public void visit(TypeExpression expr) {
            // Type expressions are kept unchanged.
            root = expr;
        }

        @Override
        public void visit(MemberExpression expr) {
            // Kept unchanged. convert cannot reach this, because StateVisitor throws on member
            // expressions first.
            root = expr;
        }
    }

    /**
     * Simple state helper class to help in walking the tree.
     */
    private static class State {
        /**
         * Whether the expression may evaluate to null.
         */
        public boolean isNullable;
        /**
         * Database type of the expression's result. It may be null when StateVisitor sets no type.
         */
        public DBType type;
        /**
         * Child States in visiting order: the LHS and RHS for binary nodes, one entry for paren
         * and unary nodes, and one per parameter for method calls.
         */
        public List<State> childState;

        /** 
         * Creates a new State.
         */
        public State() {
            // A fresh State counts as nullable until a visitor sets the field.
            isNullable = true;
            type = null;
            // Sized for the two operands of a binary node. Method calls may add more entries.
            childState = new ArrayList<State>(2);
        }
    }
}
