package welredex.ml.design.mapping;

/**
 * A consolidated column that gets the value of an expression on upload, instead of the value of
 * a remote column.
 */
public class ValueMapping extends ColumnMapping {
    private String _expression;

    public ValueMapping() {
    }

    public ValueMapping(TableMapping tableMapping) {
        super(tableMapping);
    }

    public String getExpression() {
        return _expression;
    }

    public void setExpression(String expression) {
        _expression = expression;
    }

    @Override
    public boolean isMapped() {
        // A blank or whitespace-only expression, a disabled mapping or a missing consolidated
        // column all count as not mapped.
        return isEnabled() && getConsolidatedColumn() != null && _expression != null && !_expression.trim().isEmpty();
    }
}
