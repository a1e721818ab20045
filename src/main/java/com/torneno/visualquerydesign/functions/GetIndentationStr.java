package com.torneno.visualquerydesign.functions;

import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.google.common.base.Strings;

/**
 * Returns a string to be used for indenting autocompletion rows for visual query expr designer.
 * The string returned is made up of the character ' ' (space) and the number of characters it's
 * repeated is aligned with indentation for displaying the autocomplete popup. To find this
 * indentation, it searches backwards from the index where the cursor is to find the first non-
 * whitespace character of the line, indicating the indentation.
 */
public class GetIndentationStr extends Function {
  public static final Id FN_ID = new Id(Domain.SYS, "queryEditor_getIndentationStr");

  @Override
  public Value eval(EvalPath evalPath, Value[] value, AppianScriptContext context) {
    super.check(value, 2, 2);

    // Get input string value and cursor index and validate
    final String text = (String) value[0].getValue();
    // The cursor index must be a non-null integer, or unboxing fails before any range check.
    final int offset = (Integer)value[1].getValue();

    if (offset == 0) {
      // Nothing precedes the cursor, so there is no indentation.
      return Type.STRING.valueOf("");
    }

    // An offset equal to the text length is allowed because the scan starts at offset - 1.
    if (offset < 0 || offset > text.length()) {
      throw new IllegalArgumentException("Offset out-of-range for indentation calculation: " +
              "offset=" + offset + " string.length=" + text.length());
    }

    // Now do the actual work
    int firstNonWhiteCharacterInLineOffset = offset;
    // Stays 0 when no line break precedes the cursor, meaning the cursor is on the first line.
    int firstCharacterInLineOffset = 0;

    // Start looking at the character before offset, not offset, as the char at offset
    // isn't part of the input string.
    for (int i = offset-1; i >= 0; i--) {
      char c = text.charAt(i);
      // Scanning backwards, a "\r\n" pair stops at the '\n', so both line-ending styles give the
      // same line start.
      if (c == '\n' || c == '\r') {
        firstCharacterInLineOffset = i + 1;
        break;
      }

      // This keeps overwriting, so it ends on the leftmost non-whitespace character in the line
      // before the cursor. If there is none, it stays at the offset.
      if (!Character.isWhitespace(c)) {
        firstNonWhiteCharacterInLineOffset = i;
      }
    }

    // A tab counts as one character, so it becomes one space. For example, in "ab\n    foo" with
    // offset 9, the line starts at 3 and "f" is at 7, giving 4 spaces.
    return Type.STRING.valueOf(Strings.repeat(" ",
        firstNonWhiteCharacterInLineOffset - firstCharacterInLineOffset));
  }
}
