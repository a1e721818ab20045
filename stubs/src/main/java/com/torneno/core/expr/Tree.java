// Stands in for the Torneno platform's class: a parsed expression.
package com.torneno.core.expr;

import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;

import java.io.Serializable;

public abstract class Tree implements Serializable {
  public abstract Value eval(EvalPath evalPath, AppianScriptContext context) throws ScriptException;
}
