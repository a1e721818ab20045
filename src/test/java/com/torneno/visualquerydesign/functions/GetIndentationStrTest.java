/*
 * Checks queryEditor_getIndentationStr, which takes text and a cursor offset and is expected to
 * return the leading whitespace of the line the cursor is on.
 */
package com.torneno.visualquerydesign.functions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.torneno.core.expr.exceptions.ScriptException;

import org.junit.jupiter.api.Test;

class GetIndentationStrTest extends FunctionTestBase {
  private static final String TEXT = "a!queryEntity(\n    fields: ";

  @Test
  void alignsWithTheFirstCharacterOfTheCursorLine() throws ScriptException {
    // The cursor sits at the end of "    fields: ", so the expected result is that line's four
    // leading spaces.
    assertEquals("    ", eval("queryEditor_getIndentationStr", text(TEXT), number(TEXT.length())).getValue());
  }

  @Test
  void hasNoIndentationAtTheStartAndRefusesAnOffsetOutOfRange() throws ScriptException {
    assertEquals("", eval("queryEditor_getIndentationStr", text(TEXT), number(0)).getValue());
    // An offset equal to the length is accepted, but length + 1 must throw
    // IllegalArgumentException.
    assertThrows(IllegalArgumentException.class,
        () -> eval("queryEditor_getIndentationStr", text(TEXT), number(TEXT.length() + 1)));
  }
}
