/*
 * Logs the message argument at debug level on the visual-query-editor logger and always returns a
 * null value.
 */
package com.torneno.visualquerydesign.functions;

import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import org.apache.log4j.Logger;

public class VqdLogger extends Function {
  public static final Id FN_ID = new Id(Domain.SYS, "vqd_logEvent");
  private static final String[] KEYWORDS = new String[] {"message"};
  private static final Logger VQD_LOG = Logger.getLogger("com.torneno.visual-query-editor");

  public VqdLogger() {
    setKeywords(KEYWORDS);
  }

  @Override
  public Value eval(
      final EvalPath evalPath,
      final Value[] value,
      final AppianScriptContext context)
      throws ScriptException {
    check(value, 1, 1);

    if(VQD_LOG.isDebugEnabled()) {
      // The argument arrives as an unevaluated Tree and is evaluated only when debug logging is
      // on, so building the message costs nothing otherwise.
      final Tree messageEvalTree = (Tree) value[0].getValue();
      VQD_LOG.debug(messageEvalTree.eval(evalPath, context));
    }

    return Type.NULL.nullValue();
  }
}
