/*
 * Checks an alias against the naming rules and returns either a localized error message string or
 * a null value when the alias passes. A null or empty alias returns null. A name that is not a
 * reserved XSD instance property must start with a letter and use only letters, digits or '_'.
 * Every alias is then rejected if it appears in usedNames.
 */
package com.torneno.visualquerydesign.functions;

import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.text.ResourceFromBundleAppianInternal;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.config.xsd.XsdDatatypeConstants;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class GetAliasValidation extends Function {

  public static final Id FN_ID = new Id(Domain.SYS, "vqd_getAliasValidation");
  /**
   * The keyword order matters: index 0 is read as the alias and index 1 as usedNames.
   */
  private static final String[] KEYWORDS = { "alias", "usedNames" };

  private static final String BUNDLE_NAME = "text.java.com.torneno.core.designer.visualQueryDesign";
  private static final String BUNDLE_KEY_PREFIX = "contextMenu.editAlias.validation.";

  public GetAliasValidation() {
    super.setKeywords(KEYWORDS);
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] args, AppianScriptContext context) {
    // Exactly two arguments are required, matching the two keywords.
    super.check(args, 2, 2);

    if (Value.isNull(args[0])) {
      return Type.NULL.nullValue();
    }

    if (!args[0].getType().equals(Type.STRING)) {
      throw new ClassCastException(
          "Expected " + KEYWORDS[0] + " parameter of type String but received type " + args[0].getType().toString());
    }

    String alias = (String) args[0].getValue();

    // Returning early here also keeps the charAt(0) call below from running on an empty string.
    if (alias.isEmpty()) {
      return Type.NULL.nullValue();
    }

    String msg = null;
    Locale locale = context.getLocale();

    // Check alias against validations
    // reserved XSD instance property names skip the character checks
    if (!XsdDatatypeConstants.INSTANCE_PROPERTY_RESERVED_NAMES.contains(alias)) {
      // alias must start with an alphabetical character
      if (!Character.isLetter(alias.charAt(0))) {
        msg = BUNDLE_KEY_PREFIX + "invalidStart";
        return Type.STRING.valueOf(getI18nMsg(msg, locale));
      }

      // validate each character
      msg = getCharacterValidationKey(alias);
      // Only the key for the first failing character is used.
      if (msg != null) {
        return Type.STRING.valueOf(getI18nMsg(msg, locale));
      }
    }

    // alias must be unique among used names
    if (!Value.isNull(args[1])) {
      if (!args[1].getType().equals(Type.LIST_OF_STRING)) {
        throw new ClassCastException(
            "Expected " + KEYWORDS[1] + " parameter of type List of String but received type "
                + args[1].getType().toString());
      }

      // contains compares with equals, so the duplicate check is case-sensitive: "Name" does not
      // clash with "name".
      List<String> usedNames = Arrays.asList((String[]) args[1].toTypedValue().getValue());
      if (usedNames.contains(alias)) {
        msg = BUNDLE_KEY_PREFIX + "duplicate";
        return Type.STRING.valueOf(getI18nMsg(msg, locale));
      }
    }

    return Type.NULL.nullValue();
  }

  private static String getI18nMsg(String key, Locale locale) {
    return ResourceFromBundleAppianInternal.getInternationalizedValue(BUNDLE_NAME, key, locale, new Object[0]);
  }

  /**
   * '.' and '-' map to their own unsupportedChar key, and any other non-letter, non-digit
   * character except '_' maps to illegalChar. Example: "a.b" gives unsupportedChar and "a b" gives
   * illegalChar. Character.isLetter also accepts non-ASCII letters.
   */
  private String getCharacterValidationKey(String alias) {
    for (char c: alias.toCharArray()) {
      if (c == '.' || c == '-') {
        return BUNDLE_KEY_PREFIX + "unsupportedChar";
      } else if (!(Character.isLetter(c) || Character.isDigit(c) || c == '_')) {
        return BUNDLE_KEY_PREFIX + "illegalChar";
      }
    }

    return null;
  }
}
