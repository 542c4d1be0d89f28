/*
 * Parses $filter strings with an ODataLexer feeding an ODataParser and inspects the resulting
 * expression trees. The operator found at the root shows precedence, the literal on the right of
 * eq shows the inferred Edm type, and each malformed input must throw an ODataException with a
 * code from 30000 to 39999.
 */
package com.sybase.odata.producer.odata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sybase.odata.producer.expression.BinaryExpression;
import com.sybase.odata.producer.expression.BinaryExpression.BinaryOperator;
import com.sybase.odata.producer.expression.Expression;
import com.sybase.odata.producer.expression.LiteralExpression;
import com.sybase.odata.producer.expression.MethodCallExpression;
import com.sybase.odata.producer.metadata.EdmType;

import java.io.StringReader;

import org.junit.Test;

/**
 * The $filter grammar: operator precedence, typed literals, method calls and syntax errors.
 */
public class FilterParserTest {

	private static Expression parse(String filter) throws ODataException {
		// A new lexer and parser are built over a StringReader for every input, so no parser state
		// carries over between inputs.
		return new ODataParser(new ODataLexer(new StringReader(filter))).parse();
	}

	/**
	 * Parentheses stay in the tree as ParenExpression nodes; any number of them is stripped so the
	 * operator inside can be checked.
	 */
	private static Expression unwrap(Expression e) {
		while (e instanceof com.sybase.odata.producer.expression.ParenExpression) {
			e = ((com.sybase.odata.producer.expression.ParenExpression) e).getInnerExpression();
		}
		return e;
	}

	@Test
	public void andBindsTighterThanOrAndComparisonTighterThanAnd() throws Exception {
		// Comparison binds before and, and and before or, so this groups as (a eq 1) or ((b gt 2)
		// and (c lt 3)) and OR is the root.
		BinaryExpression or = (BinaryExpression) parse("a eq 1 or b gt 2 and c lt 3");
		assertEquals(BinaryOperator.OR, or.getOperator());
		assertEquals(BinaryOperator.EQUAL, ((BinaryExpression) or.getLHS()).getOperator());
		BinaryExpression and = (BinaryExpression) or.getRHS();
		assertEquals(BinaryOperator.AND, and.getOperator());
		assertEquals(BinaryOperator.GREATER_THAN, ((BinaryExpression) and.getLHS()).getOperator());
	}

	@Test
	public void arithmeticBindsTighterThanComparisonAndParenthesesOverride() throws Exception {
		// Groups as ((price mul 2) add 1) gt 10: the comparison is the root, add sits under it and
		// mul under add.
		BinaryExpression gt = (BinaryExpression) parse("price mul 2 add 1 gt 10");
		assertEquals(BinaryOperator.GREATER_THAN, gt.getOperator());
		BinaryExpression add = (BinaryExpression) gt.getLHS();
		assertEquals(BinaryOperator.ADD, add.getOperator());
		assertEquals(BinaryOperator.MULTIPLY, ((BinaryExpression) add.getLHS()).getOperator());

		// With the parentheses, mul becomes the left side of gt and the add moves inside its right
		// operand.
		BinaryExpression mul = (BinaryExpression) ((BinaryExpression) parse("price mul (2 add 1) gt 10")).getLHS();
		assertEquals(BinaryOperator.MULTIPLY, mul.getOperator());
		assertEquals(BinaryOperator.ADD, ((BinaryExpression) unwrap(mul.getRHS())).getOperator());
	}

	@Test
	public void literalsTakeTheirEdmType() throws Exception {
		// an integer takes the smallest type that holds it
		assertEquals(EdmType.EDM_SBYTE, rhsType("x eq 12"));
		// 1000 is outside the SByte range -128..127, so it is Int16; 100000 is above 32767, so it
		// is Int32; the L, M and D suffixes choose Int64, Decimal and Double whatever the size.
		assertEquals(EdmType.EDM_INT16, rhsType("x eq 1000"));
		assertEquals(EdmType.EDM_INT32, rhsType("x eq 100000"));
		assertEquals(EdmType.EDM_INT64, rhsType("x eq 12L"));
		assertEquals(EdmType.EDM_DECIMAL, rhsType("x eq 12.5M"));
		assertEquals(EdmType.EDM_DOUBLE, rhsType("x eq 12.5D"));
		assertEquals(EdmType.EDM_STRING, rhsType("x eq 'O''Neil'"));
		assertEquals(EdmType.EDM_DATETIME, rhsType("x eq datetime'1815-12-23T00:00'"));
		assertEquals(EdmType.EDM_BOOLEAN, rhsType("x eq true"));
		// A doubled quote inside a string literal stands for one quote in the value.
		assertEquals("O'Neil", ((LiteralExpression) ((BinaryExpression) parse("x eq 'O''Neil'")).getRHS()).getDBValue().getValue());
	}

	private static EdmType rhsType(String filter) throws ODataException {
		return ((LiteralExpression) ((BinaryExpression) parse(filter)).getRHS()).getEdmType();
	}

	@Test
	public void methodCallsKeepTheirArguments() throws Exception {
		MethodCallExpression call = (MethodCallExpression) parse("substringof('War', title)");
		assertEquals(MethodCallExpression.ODataMethod.SUBSTRING_OF, call.getMethod());
		assertEquals(2, call.getNumParameters());
		BinaryExpression eq = (BinaryExpression) parse("year(born) eq 1828");
		assertEquals(MethodCallExpression.ODataMethod.YEAR, ((MethodCallExpression) eq.getLHS()).getMethod());
	}

	@Test
	public void syntaxErrorsAreReported() {
		for (String bad : new String[] { "price gt", "price gt 10 and", "(price gt 10", "x eq 'open", "title eq eq 'x'" }) {
			try {
				parse(bad);
				fail("parsed: " + bad);
			} catch (ODataException e) {
				// Any code from 30000 to 39999 passes, so the test fixes the range of the error
				// code but not its exact value.
				assertTrue(bad + " gave " + e.getCode(), e.getCode() >= 30000 && e.getCode() < 40000);
			}
		}
	}
}
