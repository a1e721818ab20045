// Stands in for the Torneno platform's class: replaces whole words.
package com.torneno.core.expr.fn.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SubstituteWord {
  private SubstituteWord() {
  }

  public static String substituteWord(String text, String oldWord, String newWord) {
    return Pattern.compile("(?<!\\w)" + Pattern.quote(oldWord) + "(?!\\w)")
        .matcher(text)
        .replaceAll(Matcher.quoteReplacement(newWord));
  }
}
