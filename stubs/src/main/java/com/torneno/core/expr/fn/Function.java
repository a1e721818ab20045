// Stands in for the Torneno platform's class: a function that expressions call.
package com.torneno.core.expr.fn;

import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;

import java.io.Serializable;

public abstract class Function implements Serializable {
  private String[] keywords;

  public abstract Value eval(EvalPath evalPath, Value[] args, AppianScriptContext context) throws ScriptException;

  public void setKeywords(String[] keywords) {
    this.keywords = keywords;
  }

  public void check(Value[] args, int min, int max) {
    ParameterCountException.check(args, min, max);
  }
}
